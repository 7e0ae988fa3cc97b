/*
 * Edits a company's description and up to four images. initData fills the form from a CompanyInfo
 * passed in the intent, loading existing images into the slots in order. Tapping a slot calls
 * selectImg with its own key, ModifyComImg1 to ModifyComImg4, and modifyData reads those keys back
 * when submitting. Only slots with a stored path are uploaded, together with the description.
 * onDestroy clears all four keys.
 */
package com.talrira.meigongmeijiang.activity.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.domain.CompanyInfo;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.io.File;
import java.util.List;

public class ModifyCompanyDataActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.btSubmit)
    Button btSubmit;
    @BindView(R.id.comImg1)
    ImageView comImg1;
    @BindView(R.id.comImg2)
    ImageView comImg2;
    @BindView(R.id.comImg3)
    ImageView comImg3;
    @BindView(R.id.comImg4)
    ImageView comImg4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_company_data);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("修改资料");
        initData();
    }

    /**
     * Precondition: the intent carries a CompanyInfo under "companyInfo"; without it, reading
     * companyInfo.company throws.
     */
    private void initData() {
        CompanyInfo companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        String description = companyInfo.company.description;
        etContent.setText(description);

        List<CompanyInfo.CompanyBean.ImgsBean> imgs = companyInfo.company.imgs;
        // Images fill the slots in order: with three images, comImg1 to comImg3 load and comImg4
        // keeps its layout image. A list of any other size, including empty or more than four,
        // loads nothing.
        if (imgs.size() == 1) {
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(0).file_path, comImg1, R.drawable.icon_avatar_def);
        } else if (imgs.size() == 2) {
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(0).file_path, comImg1, R.drawable.icon_avatar_def);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(1).file_path, comImg2, R.drawable.icon_avatar_def);
        } else if (imgs.size() == 3) {
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(0).file_path, comImg1, R.drawable.icon_avatar_def);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(1).file_path, comImg2, R.drawable.icon_avatar_def);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(2).file_path, comImg3, R.drawable.icon_avatar_def);
        } else if (imgs.size() == 4) {
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(0).file_path, comImg1, R.drawable.icon_avatar_def);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(1).file_path, comImg2, R.drawable.icon_avatar_def);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(2).file_path, comImg3, R.drawable.icon_avatar_def);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(3).file_path, comImg4, R.drawable.icon_avatar_def);
        }
    }


    @OnClick({R.id.comImg1, R.id.comImg2, R.id.comImg3, R.id.comImg4, R.id.btSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btSubmit:
                modifyData();
                break;
            case R.id.comImg1:
                // Each slot uses its own key, which modifyData reads back under the same name.
                selectImg(comImg1, "ModifyComImg1");
                break;
            case R.id.comImg2:
                selectImg(comImg2, "ModifyComImg2");
                break;
            case R.id.comImg3:
                selectImg(comImg3, "ModifyComImg3");
                break;
            case R.id.comImg4:
                selectImg(comImg4, "ModifyComImg4");
                break;
        }
    }

    /**
     * 提交数据
     */
    private void modifyData() {
        // The text is read from etContent and sent as "description"; the four paths are whatever
        // was stored under each slot's key, if anything.
        String activityDes = etContent.getText().toString().trim();
        String comImgPath1 = SPUtils.getInstance().getString("ModifyComImg1");
        String comImgPath2 = SPUtils.getInstance().getString("ModifyComImg2");
        String comImgPath3 = SPUtils.getInstance().getString("ModifyComImg3");
        String comImgPath4 = SPUtils.getInstance().getString("ModifyComImg4");

        // An empty description blocks the whole submit, even if only images were changed.
        if (TextUtils.isEmpty(activityDes)) {
            showToast("请输入活动内容");
        }
        else {
            // The description is always sent; image fields are added below only for slots the user
            // filled.
            PostRequest<BaseResponse> request = OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/update-company-img").tag(this)
                    .params("description", activityDes);

            // A slot with no stored path is left out, so changing only the third image sends just
            // description and imgs3.
            if (!TextUtils.isEmpty(comImgPath1)) {
                request.params("imgs1", new File(comImgPath1));

            }
            if (!TextUtils.isEmpty(comImgPath2)) {
                request.params("imgs2", new File(comImgPath2));

            }
            if (!TextUtils.isEmpty(comImgPath3)) {
                request.params("imgs3", new File(comImgPath3));

            }

            if (!TextUtils.isEmpty(comImgPath4)) {
                request.params("imgs4", new File(comImgPath4));

            }

            // Only onSuccess is overridden here, so a failed request is left to
            // JsonDialogCallback.
            request.execute(new JsonDialogCallback<BaseResponse>(ModifyCompanyDataActivity.this) {
                @Override
                public void onSuccess(Response<BaseResponse> response) {
                    LogUtils.e("----" + response.body().toString());
                    // Code 200 shows a success dialog but, unlike the publish screen, the activity
                    // stays open; other codes show the server's msg as an error.
                    if (response.body().code == 200) {
                        DialogUtils.showDialogSuccess(ModifyCompanyDataActivity.this, response.body().msg);
                    } else {
                        DialogUtils.showDialogError(ModifyCompanyDataActivity.this, response.body().msg);
                    }
                }
            });
        }
    }

    /**
     * Clears all four keys so selections from this visit are not uploaded on the next one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.getInstance().remove("ModifyComImg1");
        SPUtils.getInstance().remove("ModifyComImg2");
        SPUtils.getInstance().remove("ModifyComImg3");
        SPUtils.getInstance().remove("ModifyComImg4");
    }
}
