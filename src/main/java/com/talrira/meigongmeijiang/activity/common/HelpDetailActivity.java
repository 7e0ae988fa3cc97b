/*
 * Shows one help text chosen by the integer "name" extra: values 0 to 3 each set a title and a
 * string resource on tvInfo.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;

public class HelpDetailActivity extends BaseActivity {

    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        ButterKnife.bind(this);
        setTitleBar();
        // -1 when the extra is missing matches no case, so the title and text stay as the layout
        // leaves them.
        int type = getIntent().getIntExtra("name", -1);
        switch (type){
            case 0:            //金币
                setTitleText("金币扣费须知");
                tvInfo.setText(getText(R.string.goldFeeKnow));
                break;
            case 1:
                setTitleText("溢工发布收益");
                tvInfo.setText(getText(R.string.overworkPublish));
                break;
            case 2:
                setTitleText("充值须知");
                tvInfo.setText(getText(R.string.rechargeKnow));
                break;
            case 3:
                setTitleText("美工美匠服务协议");
                tvInfo.setText(getText(R.string.app_agreement));
                break;
        }
    }
}
