/*
 * Registers a new account by phone number. The user requests an SMS code, fills in the code,
 * password and confirmation, and ticks the agreement box; the form is then posted to the register
 * endpoint. onViewClicked routes the three clickable views. The code button goes through
 * checkPhone to getCodeFromService, which also starts a 30-second TimeCount that locks the button.
 * The register button goes through attemptRegister to register and parseJson, which saves the
 * phone and password locally and finishes when the server answers with code 200.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.utils.JsonObjectUtils;
import com.talrira.meigongmeijiang.utils.http.RequestUtils;
import com.talrira.meigongmeijiang.utils.http.SimpleRequest;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.bt_register_post)
    Button btRegisterPost;
    @BindView(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @BindView(R.id.et_register_confirm)
    EditText etRegisterConfirm;
    @BindView(R.id.cb_register_read)
    CheckBox cbRegisterRead;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.bt_register_register)
    Button btRegisterRegister;

    /**
     * Created on the first code request and reused for later ones; it is cancelled in onDestroy so
     * its callbacks stop touching btRegisterPost once the activity is gone.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("注册");
    }


    @OnClick({R.id.bt_register_post, R.id.bt_register_register,R.id.tvAgreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_register_post:
                /**
                * 获取验证码
                * */
                checkPhone();
                break;
            case R.id.bt_register_register:
                /**
                 * 注册
                 * */
                attemptRegister();

                break;
            case R.id.tvAgreement:
                Intent intent = new Intent(this, HelpDetailActivity.class);
                // putExtra with an int stores an int extra, so the receiving screen has to read it
                // as an int.
                intent.putExtra("name", 3);//3为注册协议
                startActivity(intent);
                break;
        }
    }

    //##################注册######################
    /**
     * 尝试注册的方法需要填写正确的格式
     */
    private void attemptRegister() {

        // Reset errors.
        etRegisterPhone.setError(null);
        etRegisterCode.setError(null);

        // Store values at the time of the register attempt.
        String phone = etRegisterPhone.getText().toString().trim();
        // All four values are trimmed, so surrounding spaces are neither validated nor sent.
        String code = etRegisterCode.getText().toString().trim();
        String pwd = etRegisterPwd.getText().toString().trim();
        String confirmPwd = etRegisterConfirm.getText().toString().trim();


        // Every check runs even after an earlier one fails, so several toasts and errors can
        // appear at once, and focusView ends on the last failing field. Example: an empty code
        // plus mismatched passwords both fail, and focus lands on etRegisterConfirm.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone)) {
            etRegisterPhone.setError("请输入手机号码");
            showToast("请输入手机号码");
            focusView = etRegisterPhone;
            cancel = true;
        } else if (!RegexUtils.isMobileSimple(phone)) {
            etRegisterPhone.setError("您输入的手机号码有误");
            showToast("您输入的手机号码有误");
            focusView = etRegisterPhone;
            cancel = true;
        }
        //验证验证码
        if (TextUtils.isEmpty(code)) {
            etRegisterCode.setError("请输入验证码");
            showToast("请输入验证码");
            focusView = etRegisterCode;
            cancel = true;
        }

        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            etRegisterPwd.setError("请输入密码");
            focusView = etRegisterPwd;
            cancel = true;

        }
        if (TextUtils.isEmpty(confirmPwd)) {
            showToast("请确认密码");
            etRegisterConfirm.setError("请确认密码");
            focusView = etRegisterConfirm;
            cancel = true;
        }

        // When both passwords are empty they compare equal and this passes, but the two emptiness
        // checks above have already set cancel.
        if (!confirmPwd.equals(pwd)) {
            showToast("密码不一致");
            etRegisterConfirm.setError("密码不一致");
            focusView = etRegisterConfirm;
            cancel = true;
        }
        // focusView is non-null whenever cancel is true, since every branch that sets cancel also
        // sets focusView.
        if (cancel) {
            /**
             * 有一项填写格式有误则获得焦点
             * */
            focusView.requestFocus();
        } else {
            // The agreement box is checked only after every field passes, so its toast appears
            // only for an otherwise valid form.
            if (cbRegisterRead.isChecked()) {
                register(phone, code, pwd, confirmPwd);

            } else {
                showToast("请阅读并同意协议");

            }

        }
    }

    /**
     * phone and pwd are final so the anonymous callback can pass them to parseJson; both password
     * fields are sent, under pwd and rpwd.
     */
    private void register(final String phone, String code, final String pwd, String confirmPwd) {
        RequestUtils.getInstance().
                addParams("tel", phone)
                .addParams("code", code)
                .addParams("pwd", pwd)
                .addParams("rpwd", confirmPwd)
                .requestPost(this, "http://203.0.113.10/index.php?r=api/register", new SimpleRequest() {
                    @Override
                    public void RequestSuccess(Response<String> response) {
                        LogUtils.e(response.body().toString());
                        parseJson(response.body(), phone, pwd);

                    }
                });

    }

    /**
     * json解析
     */
    private void parseJson(String body, String phone, String pwd) {

        // Success is decided only by a code of 200; in either case the server's msg text is shown
        // as the toast.
        if (JsonObjectUtils.getCode(body) == 200) {
            showToast(JsonObjectUtils.getMsg(body));
            //将账号密码存到本地
            saveString("tel", phone);
            saveString("pwd", pwd);
            //关闭页面
            finish();

        } else {
            showToast(JsonObjectUtils.getMsg((body)));
        }
    }
    //################注册########################

    /**
     * 校验手机号后获取验证码
     */
    private void checkPhone() {

        // Applies the same phone rules as attemptRegister, but shows errors only on the field,
        // with no toast.
        String phone = etRegisterPhone.getText().toString().trim();


        boolean cancel = false;
        View focusView = null;

        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone)) {
            etRegisterPhone.setError("请输入手机号码");
            focusView = etRegisterPhone;
            cancel = true;
        } else if (!RegexUtils.isMobileSimple(phone)) {
            etRegisterPhone.setError("您输入的手机号码有误");
            focusView = etRegisterPhone;
            cancel = true;
        }

        if (cancel) {
            /**
             * 有一项填写格式有误则获得焦点
             * */
            focusView.requestFocus();
        } else {
            getCodeFromService(phone);

        }
    }

    /**
     * The countdown starts before the request is sent, so the button is locked even if the request
     * fails; the response itself is only logged.
     */
    private void getCodeFromService(final String phone) {
        if (timeCount == null) {
            // 30000 ms in total, with a tick every 1000 ms.
            timeCount = new TimeCount(30000, 1000);
            timeCount.start();
        } else {
            timeCount.start();

        }

        RequestUtils.
                getInstance().
                addParams("tel", phone)
                .requestPost(this, "http://203.0.113.10/index.php?r=api/send-register-msg", new SimpleRequest() {
                    @Override
                    public void RequestSuccess(Response<String> response) {
                        LogUtils.e("----" + response.body().toString());


                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) timeCount.cancel();
    }

    /**
     * 验证码30秒内不可重复获取
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the 30 s run out, the button becomes clickable again and reads as a resend
            // label.
            btRegisterPost.setText("重发验证码");
            btRegisterPost.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btRegisterPost.setClickable(false);
            // Integer division drops the fraction: with 12500 ms left the label reads 12秒后可重发.
            btRegisterPost.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }
}
