/*
 * Offers two choices and opens PublishMasterActivity or PublishDecoraComActivity for whichever
 * button is tapped.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;

public class SelectPublishTypeActivity extends BaseActivity {

    @BindView(R.id.btFindMaster)
    Button btFindMaster;
    @BindView(R.id.btFindDecorCom)
    Button btFindDecorCom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_publish_type);
        ButterKnife.bind(this);
        setTitleBar();
        setTitleText("您需要");
    }

    /**
     * Both buttons share one handler keyed by view id, and this activity is not finished, so Back
     * from either screen returns here.
     */
    @OnClick({R.id.btFindMaster,R.id.btFindDecorCom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btFindMaster:
                startActivity(new Intent(this,PublishMasterActivity.class));
                break;
            case R.id.btFindDecorCom:
                startActivity(new Intent(this,PublishDecoraComActivity.class));
                break;
        }
    }

}
