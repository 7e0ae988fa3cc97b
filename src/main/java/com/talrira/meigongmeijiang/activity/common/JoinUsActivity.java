/*
 * Opens a screen with a title bar, then posts to the join-us URL and puts the returned data string
 * into tvInfo while a progress HUD covers the request.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.global.GlobalUrl;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

/**
 * Shows the join-us text the server returns as data.
 */
public class JoinUsActivity extends BaseActivity {

    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us);
        // Binding has to happen before initData, because onSuccess writes to tvInfo.
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("加入我们");
        initData();
    }

    private void initData() {
        // Tagged with the activity so the request can be found by that tag; the anonymous subclass
        // lets JsonCallback read BaseResponse<String> from its generic superclass.
        OkGo.<BaseResponse<String>>post(GlobalUrl.JOIN_US_URL)
                .tag(this)
                .execute(new JsonDialogCallback<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        tvInfo.setText(response.body().data);
                    }
                });
    }
}
