/*
 * Shows a single order from the MasterOrderInfo passed under "masterInfo", with no network
 * request. initData copies the order's news fields into the text views and formats the creation
 * time with DateUtils. It also makes the call label open the dialer with the order's phone number.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.domain.MasterOrderInfo;
import com.talrira.meigongmeijiang.utils.DateUtils;

public class MasterOrderDetailActivity extends BaseActivity {

    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvMasterType)
    TextView tvMasterType;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvCall)
    TextView tvCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_order_detil);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("订单详情");
        initData();
    }


    private void initData() {
        MasterOrderInfo orderInfo = (MasterOrderInfo) getIntent().getSerializableExtra("masterInfo");
        String tel = orderInfo.news.tel;
        String description = orderInfo.news.description;
        String created_at = orderInfo.news.created_at;
        String type = orderInfo.news.type;
        String category = orderInfo.news.category;
        // created_at must be a decimal number string; otherwise Long.valueOf throws
        // NumberFormatException before any view is filled.
        Long date = Long.valueOf(created_at);
        tvDate.setText(DateUtils.millisecondToDate(date));
        tvDes.setText(description);
        tvPhone.setText(tel);
        // A type "A" with category "B" displays as "急需A | B".
        tvMasterType.setText("急需".concat(type).concat(" | ").concat(category));
        // tel is captured when the listener is built. ACTION_DIAL opens the dialer prefilled
        // without placing the call, and no coin request precedes it, unlike the master profile
        // screen.
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
