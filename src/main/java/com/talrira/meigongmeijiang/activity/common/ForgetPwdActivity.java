/*
 * Resets a password on one screen in two steps: request an SMS code for a phone number, then
 * submit the phone, code and new password. The get-code tap validates the phone, starts a
 * 30-second TimeCount that locks the get-code text and counts down, and sends the code request
 * through RequestUtils. The next tap checks that a code is present and that getPwd accepts the
 * password, then posts all three fields with OkGo. A 200 reply shows a success dialog, and the
 * handler finishes the screen after 1.5 seconds. Validation messages go both to a toast and to
 * tvWrongInfo.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.http.RequestUtils;
import com.talrira.meigongmeijiang.utils.http.SimpleRequest;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.talrira.meigongmeijiang.view.ClearEditText;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    ClearEditText etPhone;
    @BindView(R.id.etCode)
    ClearEditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etPwd)
    ClearEditText etPwd;
    @BindView(R.id.btNext)
    Button btNext;
    @BindView(R.id.tvWrongInfo)
    TextView tvWrongInfo;

    /**
     * Holds the last phone number read from the input; both resetPwd and getVcode write it.
     */
    private String phone;
    /**
     * Created on the first code request and reused afterwards; cancelled in onDestroy.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("重置密码");
    }

    /**
     * One handler serves both views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.btNext, R.id.tvGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btNext:
                resetPwd();
                break;
            case R.id.tvGetCode:
                getVcode();
                break;
            default:
        }
    }

    /**
     * Checks run in a fixed order. An empty code stops first, then getPwd reports its own error,
     * and the request is sent only when both pass. For example, an empty code with a valid
     * password stops at the code message.
     */
    private void resetPwd() {
        //1.得到输入的信息
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // The phone is taken as typed here; getPhone's format check runs only on the get-code
        // path.
        phone = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            tvWrongInfo.setText("请输入验证码");
        }else if (getPwd(pwd)) {
            //网络重置密码
            OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/forgot-pwd")
                    .params("tel",phone)
                    .params("code",code)
                    .params("pwd",pwd)
                    .execute(new JsonDialogCallback<BaseResponse>(this) {
                        @Override
                        public void onSuccess(Response<BaseResponse> response) {
                            LogUtils.e(response.body().toString());
                            // Only code 200 counts as success; other codes show the server's msg
                            // and keep the screen open.
                            if (response.body().code==200){
                                DialogUtils.showDialogSuccess(ForgetPwdActivity.this, response.body().msg);
                                handler.sendEmptyMessageDelayed(0, 1500);
                            }else {
                                DialogUtils.showDialogError(ForgetPwdActivity.this, response.body().msg);
                            }

                        }

                        @Override
                        public void onError(Response<BaseResponse> response) {
                            super.onError(response);
                            // A transport failure shows a fixed failure message instead of a
                            // server message.
                            DialogUtils.showDialogError(ForgetPwdActivity.this, "修改失败");
                        }
                    });
        }
    }

    /**
     * finish页面
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    /**
     * getPhone returns null for invalid input, which is how this method skips the request.
     */
    private void getVcode() {
        phone = getPhone();
        if (phone != null) {
            getCodeFromService(phone);
        }
    }


    /**
     * The countdown starts before the request is sent, so it runs whether or not the request
     * succeeds. Calling start on the existing timer restarts the full 30 seconds.
     */
    private void getCodeFromService(String phone) {
        if (timeCount == null) {
            timeCount = new TimeCount(30000, 1000);
            timeCount.start();
        } else {
            timeCount.start();
        }
        RequestUtils.getInstance()
                .addParams("tel", phone)
                .requestPost(this, "http://203.0.113.10/index.php?r=api/send-forgot-pwd-msg", new SimpleRequest() {
                    @Override
                    public void RequestSuccess(Response<String> response) {
                        LogUtils.e("----" +response.body().toString());
                    }
                });
    }

    /**
     * Returns the trimmed number when it passes RegexUtils.isMobileSimple. Otherwise it shows a
     * message and returns null.
     */
    @Nullable
    private String getPhone() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) && !RegexUtils.isMobileSimple(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            tvWrongInfo.setText("请输入手机号码");
            phone = null;
        } else if (!RegexUtils.isMobileSimple(phone)) {
            Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
            tvWrongInfo.setText("手机号码格式错误");
            phone = null;
        }
        return phone;
    }


    /**
     * Returns true only for a trimmed, non-empty password of at least six characters, and then
     * hides tvWrongInfo. Otherwise it shows the reason and returns false; for example, "12345"
     * fails the length check.
     */
    private boolean getPwd(String pwd) {
        //判断密码是否合法
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
            tvWrongInfo.setVisibility(View.VISIBLE);
            tvWrongInfo.setText("密码不能为空");
        } else if (pwd.length() < 6) {
            showToast("密码至少六位");
            tvWrongInfo.setVisibility(View.VISIBLE);
            tvWrongInfo.setText("密码至少六位");
        } else {
            tvWrongInfo.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops tick and finish callbacks from touching the views after the activity is
        // destroyed.
        if (timeCount != null) timeCount.cancel();
    }

    /**
     * An inner class so it can reach tvGetCode. It blocks clicks on the label while counting and
     * makes the label clickable again with a resend text when the count ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvGetCode.setText("重发验证码");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvGetCode.setClickable(false);
            tvGetCode.setEnabled(true);
            // Integer division truncates, so 12500 ms remaining shows 12.
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }
}
