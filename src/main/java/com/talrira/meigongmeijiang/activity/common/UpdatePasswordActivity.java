/*
 * Checks a password change when the OK button is pressed. resetPassword trims the old and new
 * entries and passes them to checkPassword. If either is empty, both fields shake and a toast asks
 * for input; a new password shorter than 6 characters gets its own toast.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.talrira.meigongmeijiang.view.ClearEditText;

public class UpdatePasswordActivity extends BaseActivity {
    @BindView(R.id.et_old_pwd)
    ClearEditText etOld;
    @BindView(R.id.et_new_pwd)
    ClearEditText etNew;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("修改密码");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });

    }

    private void resetPassword() {
        String oldPwd = etOld.getText().toString().trim();
        String newPwd = etNew.getText().toString().trim();

        if (checkPassword(oldPwd, newPwd)) {

        }
    }

    /**
     * Returns true only when both values are non-empty and the new one is long enough; the old
     * password's length is never checked.
     */
    private boolean checkPassword(String oldPwd, String newPwd) {
        //  校验密码：新密码至少6位
        if (StringUtils.isEmpty(oldPwd) || (StringUtils.isEmpty(newPwd))) {
            etOld.setShakeAnimation();
            etNew.setShakeAnimation();
            ToastUtils.showToast("请输入密码");
        } else if (!isPasswordValid(newPwd)) {
            ToastUtils.showToast("密码至少六位");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 对密码进行校验
     */
    private boolean isPasswordValid(String password) {
        // The length is counted after trimming, so " abcde " gives 5 and fails.
        return password.length() >= 6;
    }
}
