/*
 * Lets the user edit a display name of up to 10 characters and save it from the title bar's
 * right-hand action. updateName trims the input, rejects an empty result with a toast, and posts
 * the name. On response code 200 it returns the name in the launching intent with RESULT_OK, shows
 * a success dialog, and finishes 1.5 seconds later through the handler.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.talrira.meigongmeijiang.view.ClearEditText;

public class UpdateNickNameActivity extends BaseActivity {
    @BindView(R.id.etNickName)
    ClearEditText etNickName;
    private String nickName;
    /**
     * Any message finishes the activity; it serves only as the delayed finish that keeps the
     * success dialog visible for 1500 ms.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick_name);
        ButterKnife.bind(this);
        setTitleBar();

        // Caps typed or pasted text at 10 characters; trimming happens only when saving.
        etNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        initView();
    }

    public void initView() {
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("修改名称");

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateName();
            }
        });
    }

    private void updateName() {
        // Trimmed first, so input of only spaces counts as empty.
        nickName = etNickName.getText().toString().trim();
        if (StringUtils.isEmpty(nickName)) {
            showToast("请填写名称");
        } else {
            PostRequest request = OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/update-name")
                    .tag(this)
                    .params("name", nickName);
            request.execute(new JsonDialogCallback<BaseResponse>(this) {
                @Override
                public void onSuccess(final Response<BaseResponse> response) {
                    LogUtils.e("----" + response);
                    // For a non-200 code nothing visible happens: no toast, no result and no
                    // finish.
                    if (response.body().code == 200) {
                        // Reuses the starting intent, so the result also carries every extra this
                        // screen was started with.
                        Intent intent = getIntent();
                        intent.putExtra("name", nickName);
                        setResult(RESULT_OK, intent);

                        DialogUtils.showDialogSuccess(UpdateNickNameActivity.this, response.body().msg);
                        handler.sendEmptyMessageDelayed(0, 1500);
                    }
                }
            });
        }
    }
}
