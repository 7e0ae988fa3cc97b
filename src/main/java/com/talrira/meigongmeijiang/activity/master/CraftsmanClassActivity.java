/*
 * Displays the activity_craftsman_class layout under the base title bar with its own title; it
 * loads and wires nothing else.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.os.Bundle;

import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;

public class CraftsmanClassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_craftsman_class);
        setTitleBar();
        tvTitle.setText("工匠课堂");
    }
}
