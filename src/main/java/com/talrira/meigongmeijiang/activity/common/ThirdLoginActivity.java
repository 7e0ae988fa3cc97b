/*
 * Completes a sign-up that links a phone number to an external account whose id and data arrive as
 * the uid and masterInfo extras. The send-code button runs checkPhone, which validates the number
 * and then calls getCodeFromService; that starts a 30-second TimeCount that locks the button and
 * posts tel to the SMS endpoint. The submit button runs attemptRegister, which checks the phone,
 * the code and the agreement checkbox before register posts all four values. On response code 200,
 * register stores the token and autoLogin, posts THIRD_LOGIN_FINISH on EventBus and opens
 * MainActivity.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.domain.LoginInfo;
import com.talrira.meigongmeijiang.global.EventAction;
import com.talrira.meigongmeijiang.utils.JsonObjectUtils;
import com.talrira.meigongmeijiang.utils.http.RequestUtils;
import com.talrira.meigongmeijiang.utils.http.SimpleRequest;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import org.greenrobot.eventbus.EventBus;

public class ThirdLoginActivity extends BaseActivity {
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.bt_register_post)
    Button btRegisterPost;
    @BindView(R.id.cb_register_read)
    CheckBox cbRegisterRead;
    @BindView(R.id.bt_register_register)
    Button btRegisterRegister;
    /**
     * Created on the first code request and reused for later ones.
     */
    private TimeCount timeCount;
    /**
     * Both are read once in onCreate and sent unchanged as weixin_params and weixin_id; they are
     * null if the extras are absent.
     */
    private String thirdData;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("绑定手机");

        Intent intent = getIntent();
        thirdData = intent.getStringExtra("masterInfo");
        uid = intent.getStringExtra("uid");
        LogUtils.e("--"+thirdData);



    }

    @OnClick({R.id.bt_register_post, R.id.bt_register_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_register_post:
                checkPhone();
                break;
            case R.id.bt_register_register:
                attemptRegister();
                break;
        }
    }

    /**
     * All checks run before any decision, so both fields can show errors at once. focusView ends
     * as the last failing field, which is the code field when both fail.
     */
    private void attemptRegister() {
        // Reset errors.
        etRegisterPhone.setError(null);
        etRegisterCode.setError(null);

        // Store values at the time of the login attempt.
        String tel = etRegisterPhone.getText().toString().trim();
        String code = etRegisterCode.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid phone number.
        if (TextUtils.isEmpty(tel)) {
            etRegisterPhone.setError("请输入手机号码");
            showToast("请输入手机号码");
            focusView = etRegisterPhone;
            cancel = true;
        } else if (!RegexUtils.isMobileSimple(tel)) {
            etRegisterPhone.setError("您输入的手机号码有误");
            showToast("您输入的手机号码有误");
            focusView = etRegisterPhone;
            cancel = true;
        }

        if (TextUtils.isEmpty(code)) {
            etRegisterCode.setError("请输入验证码");
            showToast("请输入验证码");
            focusView = etRegisterCode;
            cancel = true;
        }

        // cancel is only ever set together with focusView, so focusView is non-null here. The
        // agreement checkbox is checked only after both inputs pass.
        if (cancel) {
            focusView.requestFocus();
        } else if (cbRegisterRead.isChecked()) {
            register(tel, code);
        } else {
            showToast("请阅读并同意协议");
        }

    }

    /**
     * 注册
     */
    private void register(String tel, String code) {
        // tag(this) puts the request under this activity for OkGo's tag-based cancellation.
        PostRequest request = OkGo.<BaseResponse<LoginInfo>>post("http://203.0.113.10/index.php?r=api/wx-register")
                .tag(this)
                .params("tel", tel)
                .params("code", code)
                .params("weixin_id", uid)
                .params("weixin_params", thirdData);
        request.execute(new JsonDialogCallback<BaseResponse<LoginInfo>>(this) {
            @Override
            public void onSuccess(final Response<BaseResponse<LoginInfo>> response) {
                LogUtils.e(response.body().toString());
                String msg = response.body().msg;
                // Only code 200 counts as success; any other code shows the server's msg, and the
                // user stays here to retry.
                if (response.body().code == 200) {
                    saveString("token", response.body().data.token);
                    saveBoolean("autoLogin",true);

                    //通知登录界面结束
                    EventBus.getDefault().post(EventAction.THIRD_LOGIN_FINISH);

                    startActivity(new Intent(ThirdLoginActivity.this, MainActivity.class),true);
                } else {
                    showToast(msg);
                }

            }


        });

    }

    //=====================================电话验证=======================================
    /**
     * 对手机号码的检验
     */
    private void checkPhone() {
        // Store values at the time of the login attempt.
        String tel = etRegisterPhone.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid phone number.

        if (TextUtils.isEmpty(tel)) {
            // Unlike attemptRegister, a failure here only sets the field error and shows no toast.
            etRegisterPhone.setError("请输入手机号码");
            focusView = etRegisterPhone;
            cancel = true;
        } else if (!RegexUtils.isMobileSimple(tel)) {
            etRegisterPhone.setError("您输入的手机号码有误");
            focusView = etRegisterPhone;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the form field with an error.
            focusView.requestFocus();
        } else {
            //获取验证码
            getCodeFromService(tel);
        }
    }

    /**
     * 从服务器上获取短信验证码
     */
    private void getCodeFromService(String tel) {
        // The countdown starts before the request is sent and does not depend on its result, so
        // the button locks even if the SMS request fails.
        if (timeCount == null) {
            //总共30秒，每秒跳一次
            timeCount = new TimeCount(30 * 1000, 1 * 1000);
            timeCount.start();
        } else {
            timeCount.start();
        }

        // The response is only logged; no screen state depends on it.
        RequestUtils.getInstance()
                .addParams("tel", tel)
                .requestPost(this, "http://203.0.113.10/index.php?r=api/send-register-msg", new SimpleRequest() {
                    @Override
                    public void RequestSuccess(Response<String> response) {
                        LogUtils.e("----" + response.body().toString());
                    }

                });
    }


    /**
     * Non-static inner class, so it can reach btRegisterPost. onTick locks the button and onFinish
     * unlocks it with the resend label.
     */
    class TimeCount extends CountDownTimer {
        //millisInFutrue    总时长
        //countDownInterval 时间间隔
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btRegisterPost.setText("重发验证码");
            btRegisterPost.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The lock is applied on each tick rather than when the timer starts, and onFinish is
            // the only place that lifts it.
            btRegisterPost.setClickable(false);
            // Integer division drops the remainder: with 12,400 ms left the label shows 12.
            btRegisterPost.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }


}
