/*
 * Login screen that signs the user in either by phone and password or through WeChat
 * authorisation, then opens MainActivity. onCreate binds the views and starts the chained
 * permission requests, which run through LoginActivity$$PermissionsProxy. A password login posts
 * the credentials and passes the reply to parseJson, which stores the token and, if the box is
 * ticked, an autoLogin flag. A WeChat login goes from UMShareAPI through umAuthListener to
 * checkInfo, which either opens MainActivity or sends the user to ThirdLoginActivity. An EventBus
 * event closes this screen when that third-party flow finishes.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.annotation.PermissionsRationale;
import com.joker.annotation.PermissionsRequestSync;
import com.joker.api.Permissions4M;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.domain.LoginInfo;
import com.talrira.meigongmeijiang.global.EventAction;
import com.talrira.meigongmeijiang.utils.JsonObjectUtils;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.talrira.meigongmeijiang.utils.http.RequestUtils;
import com.talrira.meigongmeijiang.utils.http.SimpleRequest;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The code and permission arrays pair up by position, so location goes with LOCATION_CODE and
 * WRITE_EXTERNAL_STORAGE with READ_STORAGE_CODE. The proxy class uses the same pairing, and the
 * two must be kept in step.
 */
@PermissionsRequestSync(
        value = {LoginActivity.LOCATION_CODE, LoginActivity.READ_STORAGE_CODE, LoginActivity.WRITE_STORAGE_CODE, LoginActivity.CAMERA_CODE, LoginActivity.READ_PHONE_CODE},
        permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE})
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_phone) EditText etLoginPhone;
    @BindView(R.id.et_login_pwd) EditText etLoginPwd;
    @BindView(R.id.bt_login_login) Button btLoginLogin;
    @BindView(R.id.tv_login_forget) TextView tvLoginForget;
    @BindView(R.id.tv_login_register) TextView tvLoginRegister;
    @BindView(R.id.cb_auto_login) CheckBox cbAutoLogin;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWeChat;

    // Request codes shared with the permissions proxy. They must stay distinct because the proxy's
    // switch statements use them to pick the next step.
    public final static int LOCATION_CODE = 9;
    public final static int WRITE_STORAGE_CODE = 5;
    public final static int READ_STORAGE_CODE = 8;
    public final static int CAMERA_CODE = 7;
    public final static int READ_PHONE_CODE = 1;
    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        rlTitle.setVisibility(View.GONE);
        setTitleBar();
        // Kept so that wechatLogin can start authorisation without fetching the instance again.
        mShareAPI = UMShareAPI.get(this);
        // Starts the permission chain at location. Each later request is made from the proxy's
        // granted or denied callback.
        Permissions4M.get(this).requestSync();

        cbAutoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // Paired with the unregister in onDestroy. Without it, getEventAction would never receive
        // the third-party finish event.
        EventBus.getDefault().register(this);
    }

    // Called by the proxy for each grant, before it requests the next permission in the chain.
    @PermissionsGranted({LOCATION_CODE, READ_STORAGE_CODE, WRITE_STORAGE_CODE, CAMERA_CODE, READ_PHONE_CODE})
    public void syncGranted(int code) {
        switch (code) {
            case LOCATION_CODE:
                break;
            case WRITE_STORAGE_CODE:
                break;
            case READ_STORAGE_CODE:
                break;
            case CAMERA_CODE:
                break;
            case READ_PHONE_CODE:
                break;

        }
    }

    @PermissionsRationale({LOCATION_CODE, READ_STORAGE_CODE, WRITE_STORAGE_CODE, CAMERA_CODE, READ_PHONE_CODE})
    public void syncRationale(int code) {
        switch (code) {
            case LOCATION_CODE:
                break;
            case WRITE_STORAGE_CODE:
                break;
            case READ_STORAGE_CODE:
                break;
            case CAMERA_CODE:
                break;
            case READ_PHONE_CODE:
                break;

        }
    }

    // READ_PHONE_CODE is not listed here because a refusal of the last permission in the chain
    // calls nothing on this activity.
    @PermissionsDenied({LOCATION_CODE, READ_STORAGE_CODE, WRITE_STORAGE_CODE, CAMERA_CODE})
    public void syncDenied(int code) {
        switch (code) {
            case LOCATION_CODE:
                break;
            case WRITE_STORAGE_CODE:
                break;
            case READ_STORAGE_CODE:
                break;
            case CAMERA_CODE:
                break;
        }
    }

    @OnClick({R.id.bt_login_login, R.id.tv_login_forget, R.id.tv_login_register,R.id.iv_login_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login_login:
                submit();
                break;
            case R.id.tv_login_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.iv_login_wechat:
                wechatLogin();
                break;
        }
    }

    // Checks the fields in order: empty phone, then phone format, then empty password. Each
    // failure shows a toast, marks the field with an error and returns before any request is made.
    // Both values are trimmed first, so input made only of spaces counts as empty.
    private void submit() {

        String tel = etLoginPhone.getText().toString().trim();
        String pwd = etLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(this, "手机号码未填写", Toast.LENGTH_SHORT).show();
            etLoginPhone.setError("手机号码未填写");
            return;
        } else if (!RegexUtils.isMobileSimple(tel)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            etLoginPhone.setError("手机号格式不正确");
            return;
        }

        LogUtils.e(tel + "----");
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码未填写", Toast.LENGTH_SHORT).show();
            etLoginPwd.setError("密码未填写");
            return;
        }

        // Posts tel and pwd as form parameters. Only the success callback is handled here, and it
        // passes the raw body string to parseJson.
        RequestUtils.getInstance().addParams("tel", tel)
                .addParams("pwd", pwd).requestPost(LoginActivity.this, "http://203.0.113.10/index.php?r=api/login", new SimpleRequest() {
            @Override
            public void RequestSuccess(Response<String> response) {
                String json = response.body().toString();
                LogUtils.e("-----"+json);
                parseJson(json);
            }
        });

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventAction(String event) {
        if (event.equals(EventAction.THIRD_LOGIN_FINISH)) {
            finish();
        }
    }
    // A code of 200 counts as success, and any other code only shows the server message. On
    // success, a missing or malformed token is caught and logged, yet the method still goes on to
    // open MainActivity.
    private void parseJson(String result) {
        if (JsonObjectUtils.getCode(result) == 200) {
            showToast(JsonObjectUtils.getMsg(result));
            JSONObject object = JsonObjectUtils.getData(result);
            try {
                String token = object.getString("token");
                saveString("token", token);
                LogUtils.e("token saved");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // autoLogin is written only when the box is ticked. An unticked box leaves any earlier
            // stored value as it is.
            if (cbAutoLogin.isChecked())
                saveBoolean("autoLogin", true);
            startActivity(new Intent(this, MainActivity.class), true);
        }else {
            showToast(JsonObjectUtils.getMsg(result));
        }
    }

    private void wechatLogin() {
        // Starts WeChat authorisation. The result comes back through onActivityResult and is then
        // delivered to umAuthListener.
        mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);

    }
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtils.showToast("授权成功");
            LogUtils.e("----"+data.toString());
            checkInfo(data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showToast("授权取消");
        }
    };

    // Sends the WeChat uid as weixin_id. Code 100 opens ThirdLoginActivity with the platform data
    // as JSON plus the uid, and this screen stays open until THIRD_LOGIN_FINISH arrives. Code 200
    // stores the returned token and opens MainActivity. Any other code does nothing.
    private void checkInfo(final Map<String, String> data) {
        OkGo.<BaseResponse<LoginInfo>>post("http://203.0.113.10/index.php?r=api/wx-login")
                .tag(this)
                .params("weixin_id",data.get("uid"))
                .execute(new JsonDialogCallback<BaseResponse<LoginInfo>>(LoginActivity.this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<LoginInfo>> response) {
                        LogUtils.e(response.body().toString());
                        if (response.body().code==100){
                            Intent intent = new Intent(LoginActivity.this,ThirdLoginActivity.class);
                            intent.putExtra("masterInfo",new Gson().toJson(data));
                            intent.putExtra("uid",data.get("uid"));
                            startActivity(intent);
                        }else if (response.body().code==200){
                            saveString("token",response.body().data.token);
                            startActivity(new Intent(LoginActivity.this,MainActivity.class),true);
                            if (cbAutoLogin.isChecked())
                                saveBoolean("autoLogin", true);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI. Without this call the WeChat authorisation callbacks
        // in umAuthListener would not be triggered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests made under this activity, and unregisters from EventBus to match
        // the register call in onCreate.
        RequestUtils.getInstance().cancelRequest(this);
        EventBus.getDefault().unregister(this);
    }
}
