/*
 * Help screen with a support dial button and a set of topic links. The boolean extra "masterInfo"
 * decides which of two support numbers the button dials. The topic rows open HelpDetailActivity
 * with an integer "name" extra, which that screen maps to a title and a text.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.btnCall)
    Button btnCall;

    private boolean isMaster;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvGoldNeedKnow)
    TextView tvGoldNeedKnow;
    @BindView(R.id.tvProfit)
    TextView tvProfit;
    @BindView(R.id.tvRechargeKnow)
    TextView tvRechargeKnow;
    @BindView(R.id.tvOrder)
    TextView tvOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("帮助");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Defaults to false when the extra is missing, so the second number is dialed.
        isMaster = getIntent().getBooleanExtra("masterInfo",false);
    }

    @OnClick(R.id.btnCall)
    public void onViewClicked() {

        Uri uri = null;
        if(isMaster){
            uri = Uri.parse("tel:10000000001");
        }else{
            uri = Uri.parse("tel:10000000002");
        }
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL,uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * ButterKnife routes these ids here by annotation, separately from the no-argument handler
     * bound to btnCall.
     */
    @OnClick({R.id.tvGoldNeedKnow, R.id.tvProfit, R.id.tvRechargeKnow, R.id.tvOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGoldNeedKnow:   //金币
                Intent intent = new Intent(HelpActivity.this,HelpDetailActivity.class);
                // The values 0, 1 and 2 must match the cases in HelpDetailActivity, which picks
                // the title and text from them.
                intent.putExtra("name", 0);
                startActivity(intent);
                break;
            case R.id.tvProfit:
                Intent intent1 = new Intent(HelpActivity.this,HelpDetailActivity.class);
                intent1.putExtra("name", 1);
                startActivity(intent1);
                break;
            case R.id.tvRechargeKnow:
                Intent intent3 = new Intent(HelpActivity.this,HelpDetailActivity.class);
                intent3.putExtra("name", 2);
                startActivity(intent3);
                break;

        }
    }
}
