/*
 * Shows the master service layout under a title bar titled 师傅服务; it loads no data and binds no
 * views.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.os.Bundle;

import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;

public class MasterServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_service);
        setTitleBar();
        tvTitle.setText("师傅服务");
    }
}
