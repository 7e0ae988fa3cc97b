/*
 * Lets the user pick a new avatar image, upload it as a multipart POST, and return the chosen path
 * to the calling screen. The current avatar is loaded as a circle from the path stored in SPUtils
 * under "head_path", with a default drawable as fallback. The change button calls selectImg with
 * the key "btChangeAvatar", and updateAvatar later reads the file path from SPUtils under that
 * same key, so a pick has to happen before saving. On a 200 reply the path goes into the result
 * intent, a success dialog is shown, and a delayed handler message closes the screen after 1.5
 * seconds.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.io.File;

public class AvatarActivity extends BaseActivity {


    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.btChangeAvatar)
    Button btChangeAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("头像");
        // The right-hand title text acts as the save button that triggers the upload.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");

        LoadLocalImageUtil.getInstance().displayCircleFromWeb(SPUtils.getInstance().getString("head_path"), ivAvatar, R.drawable.icon_avatar_def);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //上传头像
                updateAvatar();
            }
        });
    }

    /**
     * Two guards run before any network call: an empty stored path and a path whose file does not
     * exist both show the same failure toast and send nothing.
     */
    private void updateAvatar() {
        //做非空判断
        String avatarPath = SPUtils.getInstance().getString("btChangeAvatar");
        LogUtils.e("avatarPath---" + avatarPath);
        if (TextUtils.isEmpty(avatarPath)) {
            ToastUtils.showToast("头像上传失败");
        } else {
            File avatarFile = new File(avatarPath);
            if (!avatarFile.exists()) {
                ToastUtils.showToast("头像上传失败");
            } else {

                //网络请求

                OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/update-avatar")
                        .tag(this)
                        .isMultipart(true)
                        .params("avatar", avatarFile)
                        .execute(new JsonDialogCallback<BaseResponse>(this) {
                            @Override
                            public void onSuccess(Response<BaseResponse> response) {
                                LogUtils.e("----" + response.body().toString());


                                // Only code 200 sets RESULT_OK with the path under the extra
                                // "avatar". Any other code shows the server's msg and leaves the
                                // result unset.
                                if (response.body().code == 200) {
                                    //设置头像数据回传
                                    Intent intent = getIntent();
                                    intent.putExtra("avatar", avatarPath);
                                    setResult(RESULT_OK, intent);
                                    DialogUtils.showDialogSuccess(AvatarActivity.this, response.body().msg);
                                    // The 1500 ms delay keeps the success dialog visible before
                                    // the handler finishes the activity.
                                    handler.sendEmptyMessageDelayed(0, 1500);
                                } else {
                                    DialogUtils.showDialogError(AvatarActivity.this, response.body().msg);
                                }

                            }
                        });
            }
        }
    }

    /**
     * Any message posted here finishes the activity; the message's what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
           finish();
        }
    };



    /**
     * Wired through the generated view binding, which wraps it in a debounced click listener.
     */
    @OnClick(R.id.btChangeAvatar)
    public void onViewClicked() {
        selectImg(ivAvatar,"btChangeAvatar");
    }

}
