/*
 * Shows a single field for a new password, with an icon that switches the field between masked and
 * visible text and a confirm button that validates the input. A TextWatcher removes a trailing
 * character that is not an ASCII letter or digit. On confirm the text is trimmed, and getPwd shows
 * an error label for an empty or too-short value and hides the label otherwise. A Handler, when it
 * receives a message, clears the autoLogin preference and returns to LoginActivity.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.ivShow)
    ImageView ivShow;
    @BindView(R.id.btConfirm)
    Button btConfirm;
    @BindView(R.id.tvWrongInfo)
    TextView tvWrongInfo;

    private String key;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("重设密码");
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Only the last character is examined, but edt.delete fires this watcher again, so
            // trailing invalid characters are peeled off one by one. Example: pasting "ab#$"
            // removes '$', then '#', leaving "ab". The accepted ranges are '0'-'9' (48-57),
            // 'A'-'Z' (65-90) and 'a'-'z' (97-122).
            @Override
            public void afterTextChanged(Editable edt) {
                //只允许输入数字和字母
                try {
                    String text = edt.toString();
                    // On empty text this is charAt(-1), which throws; the catch below swallows it,
                    // and that is how an empty field is skipped.
                    char lastChar = text.charAt(text.length() - 1);
                    if (!((lastChar >= 48 && lastChar <= 57) || (lastChar >= 65 && lastChar <= 90) || (lastChar >= 97 && lastChar <= 122))) {
                        edt.delete(text.length() - 1, text.length());
                    }
                } catch (Exception e) {
                    // 输入为空时忽略
                }
            }
        });
    }

    @OnClick({R.id.btConfirm, R.id.ivShow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btConfirm:
                /**
                 * 更新password
                 * */
                updatePwd();
                break;
            case R.id.ivShow:
                /**
                 * 修改密码的显示类型
                 * */
                changePwdType();
                break;
        }
    }

    /**
     * 更新修改的密码
     * */
    private void updatePwd() {
        String pwd = etPwd.getText().toString().trim();
        // getPwd only validates and updates tvWrongInfo.
        getPwd(pwd);
    }
    /**
     * 修改密码的显示类型
     * */
    private void changePwdType() {
        //修改密码类型
        if (etPwd.getInputType() == (InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            // The test matches the exact TEXT|PASSWORD combination: a masked field switches to
            // visible with the look icon, and any other input type, visible included, goes back to
            // masked.
            ivShow.setImageResource(R.drawable.register_password_look);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ivShow.setImageResource(R.drawable.register_password_unlook);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Nullable
    private void getPwd(String pwd) {
        // pwd was trimmed in updatePwd, so all-space input counts as empty. Example: "abc12" has
        // length 5 and shows 密码至少六位, while "abc123" passes and hides the label.
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
            tvWrongInfo.setVisibility(View.VISIBLE);
            tvWrongInfo.setText("密码不能为空");
        } else if (pwd.length()<6){
            showToast("密码至少六位");
            tvWrongInfo.setVisibility(View.VISIBLE);
            tvWrongInfo.setText("密码至少六位");
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // between attempts.
            tvWrongInfo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 清除自动登录并跳转回登录界面
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // autoLogin is removed before LoginActivity opens, and finish takes this screen off
            // the back stack.
            SPUtils.getInstance().remove("autoLogin");
            startActivity(new Intent(ResetPwdActivity.this,LoginActivity.class));
            finish();
        }
    };

}
