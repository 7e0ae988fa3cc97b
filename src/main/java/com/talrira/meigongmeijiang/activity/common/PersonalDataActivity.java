/*
 * Shows and edits the signed-in user's profile. On creation it posts to the get-my-info endpoint
 * and fills the bound views from the returned CommonUserInfo, which it keeps for later clicks. The
 * photo and nickname rows open editor screens with request codes 11 and 22, and onActivityResult
 * puts the returned avatar URL or name into the views. For users of type "2", the address row
 * opens a province/city/county picker built from the city.json asset. Picking a value writes the
 * text into the row and at once posts that text as the work area.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.domain.CommonUserInfo;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;

public class PersonalDataActivity extends BaseActivity {

    @BindView(R.id.iv_info_photo)
    ImageView ivInfoPhoto;
    @BindView(R.id.rl_info_photo)
    RelativeLayout rlInfoPhoto;
    @BindView(R.id.tv_info_item_name)
    TextView tvInfoItemName;
    @BindView(R.id.rl_info_name)
    RelativeLayout rlInfoName;
    @BindView(R.id.tvID)
    TextView tvID;
    @BindView(R.id.tvAddressRange)
    TextView tvAddressRange;
    @BindView(R.id.rl_info_sex)
    RelativeLayout rlInfoSex;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.rl_info_email)
    RelativeLayout rlInfoEmail;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.rlRange)
    RelativeLayout rlRange;
    @BindView(R.id.rlSkill)
    RelativeLayout rlSkill;
    @BindView(R.id.tvIDCard)
    TextView tvIDCard;
    @BindView(R.id.tvSkill)
    TextView tvSkill;
    @BindView(R.id.tvThirdBind)
    TextView tvThirdBind;
    /**
     * Null until the get-my-info request succeeds; onViewClicked checks it before reading the user
     * type.
     */
    private CommonUserInfo commonUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("个人资料");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        // Runs after ButterKnife.bind, because the request callback writes straight into the bound
        // views.
        initShow();

    }

    private void initShow() {
        // The callback's type argument makes the body parse as BaseResponse<CommonUserInfo>; OkGo
        // calls onSuccess on the main thread, so views are updated directly.
        OkGo.<BaseResponse<CommonUserInfo>>post("http://203.0.113.10/index.php?r=api/get-my-info").execute(new JsonDialogCallback<BaseResponse<CommonUserInfo>>(PersonalDataActivity.this) {
            @Override
            public void onSuccess(Response<BaseResponse<CommonUserInfo>> response) {
                LogUtils.e("-----" + response.body().toString());
                commonUserInfo = response.body().data;
                tvPhone.setText(commonUserInfo.tel);
                tvID.setText(commonUserInfo.id);
                tvInfoItemName.setText(commonUserInfo.name);
                // Only the emptiness of id_number is used: the screen shows a bound/unbound label,
                // never the number itself.
                if (!TextUtils.isEmpty(commonUserInfo.id_number)) {
                    tvIDCard.setText("已绑定");
                } else {
                    tvIDCard.setText("未绑定");
                }
                // Type "2" shows the work-range and skill rows; every other type hides both, which
                // matches the address click handling below.
                if (commonUserInfo.type.equals("2")) {
                    rlRange.setVisibility(View.VISIBLE);
                    rlSkill.setVisibility(View.VISIBLE);
                } else {
                    rlRange.setVisibility(View.GONE);
                    rlSkill.setVisibility(View.GONE);
                }
                if (commonUserInfo.master != null) {
                    // The two names are joined with no separator, so a city "X" and a county "Y"
                    // display as "XY".
                    tvAddressRange.setText(commonUserInfo.master.city.concat(commonUserInfo.master.county));
                    // An empty skill_img list shows "未添加"; any entry shows "已添加". Without a master
                    // object, both fields show "--".
                    if (commonUserInfo.master.skill_img.size() != 0) {
                        tvSkill.setText("已添加");
                    } else {
                        tvSkill.setText("未添加");
                    }
                } else {
                    tvAddressRange.setText("--");
                    tvSkill.setText("--");
                }
                // Only the first avatar entry is used. Its path is saved under the preference key
                // "head_path" and loaded as a round image, with icon_avatar_def as the
                // placeholder.
                if (commonUserInfo.avatar.size() != 0) {
                    SPUtils.getInstance().put("head_path", commonUserInfo.avatar.get(0).file_path);
                    LoadLocalImageUtil.getInstance().displayCircleFromWeb(commonUserInfo.avatar.get(0).file_path, ivInfoPhoto, R.drawable.icon_avatar_def);
                }
            }
        });
    }

    /**
     * Request codes 11 and 22 must match the cases in onActivityResult. The password screen is
     * started without a result.
     */
    @OnClick({R.id.rl_info_photo, R.id.rl_info_name,R.id.tvUpdatePwd,R.id.tvRight,R.id.tvAddressRange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_info_photo:
                startActivityForResult(new Intent(this,AvatarActivity.class), 11);
                break;
            case R.id.rl_info_name:
                startActivityForResult(new Intent(this,UpdateNickNameActivity.class), 22);
                break;
            case R.id.tvUpdatePwd:
                startActivity(new Intent(this,ForgetPwdActivity.class));
                break;
            case R.id.tvAddressRange:
                // Before the profile has loaded the user type is unknown, so the tap is ignored.
                if (commonUserInfo == null) break;
                // Only type "2" opens the picker; types "1" and "3" and any other value do
                // nothing.
                switch (commonUserInfo.type){
                    case "1":
                        break;
                    case "2":
                        showAddressDialog(tvAddressRange);
                        break;
                    case "3":
                        break;
                }
                break;
        }
    }

    @Override
    protected void showAddressDialog(final TextView tvShow) {
        ArrayList<Province> data = new ArrayList<>();
        String json = null;
        try {
            json = ConvertUtils.toString(getAssets().open("city.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic list type, so Gson builds Province objects rather than
        // untyped maps.
        ArrayList<Province> provinces = gson.fromJson(json, new TypeToken<ArrayList<Province>>() {
        }.getType());
        data.addAll(provinces);

        AddressPicker picker = new AddressPicker(this, data);
        // Preselects 陕西省 / 西安市 / 雁塔区; the three columns get equal width.
        picker.setSelectedItem("陕西省", "西安市", "雁塔区");
        picker.setColumnWeight(1.0f, 1.0f, 1.0f);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Writes the inherited areaName, cityName and countyName fields, so other
                // BaseActivity code can read the last pick.
                areaName = province.getAreaName();
                cityName = city.getAreaName();
                countyName = county.getAreaName();
                // When province and city share a name, the city is left out. For example, province
                // and city "P" with county "C" display "PC", not "PPC".
                if (areaName.equals(cityName)) {
                    tvShow.setText(areaName.concat(countyName));
                }else{
                    tvShow.setText(areaName.concat(cityName).concat(countyName));
                }

                // updateWorkArea reads the text back from tvAddressRange, so it must run after
                // setText. tvShow is tvAddressRange for the only caller here.
                updateWorkArea();
            }
        });
        picker.show();

    }

    private void updateWorkArea() {
        // The displayed, joined text is sent as one work_area value, not as separate parts.
        String work_area = tvAddressRange.getText().toString().trim();
        OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/update-work-area").params("work_area", work_area).execute(new JsonDialogCallback<BaseResponse>(PersonalDataActivity.this) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // Code 200 shows the server message in a success dialog; any other code shows it
                // as an error.
                if (response.body().code==200) {
                    DialogUtils.showDialogSuccess(PersonalDataActivity.this,response.body().msg);
                }else{
                    DialogUtils.showDialogError(PersonalDataActivity.this,response.body().msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so data is read only when the result is RESULT_OK.
        if (resultCode==RESULT_OK){
            switch (requestCode) {
                case 11:
                    // Request 11 comes from AvatarActivity and carries the uploaded image URL
                    // under "avatar".
                    String avatar = data.getStringExtra("avatar");
                    if (avatar != null) {
                        //显示上传的照片
                        LoadLocalImageUtil.getInstance().displayCircleFromWeb(avatar, ivInfoPhoto, R.drawable.icon_avatar_def);
                    }
                    break;
                case 22:
                    // Request 22 comes from UpdateNickNameActivity; a missing "name" extra leaves
                    // the old text in place.
                    String name = data.getStringExtra("name");
                    if (name != null) {
                        tvInfoItemName.setText(name);
                    }
                    break;
            }
        }
    }

}
