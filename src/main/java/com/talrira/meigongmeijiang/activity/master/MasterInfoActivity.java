/*
 * Shows one master's profile from a MasterInfo passed in the launching Intent, and charges coins
 * before revealing the phone number. onCreate binds the views, sets the title and calls initData.
 * initData fills the text fields, up to four price rows parsed from JSON, a work-type label, a
 * banner of work images and an avatar. The call button opens a confirmation dialog. Confirming
 * posts a viewMaster action to the gold endpoint, and only a response code of 200 opens the
 * dialer. The info field set in initData is shared with callPhone, so initData must have run
 * before the button is used.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.domain.MasterInfo;
import com.talrira.meigongmeijiang.domain.PriceInfo;
import com.talrira.meigongmeijiang.utils.GlideImageLoader;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class MasterInfoActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvID)
    TextView tvID;
    @BindView(R.id.llHead)
    LinearLayout llHead;
    @BindView(R.id.tvMasterName)
    TextView tvMasterName;
    @BindView(R.id.tvWorkType)
    TextView tvWorkType;
    @BindView(R.id.tvWorkAge)
    TextView tvWorkAge;
    @BindView(R.id.tvPointNum)
    TextView tvPointNum;
    @BindView(R.id.ivRealName)
    ImageView ivRealName;
    @BindView(R.id.ivSkill)
    ImageView ivSkill;
    @BindView(R.id.rlInfo)
    LinearLayout rlInfo;
    @BindView(R.id.tvServiceRange)
    TextView tvServiceRange;
    @BindView(R.id.tvSkillRange)
    TextView tvSkillRange;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvWorkPrice)
    TextView tvWorkPrice;
    @BindView(R.id.llRecharge)
    LinearLayout llRecharge;
    @BindView(R.id.llCall)
    LinearLayout llCall;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.etPriceKey1)
    TextView etPriceKey1;
    @BindView(R.id.etPrice1)
    TextView etPrice1;
    @BindView(R.id.etPriceKey2)
    TextView etPriceKey2;
    @BindView(R.id.etPrice2)
    TextView etPrice2;
    @BindView(R.id.etPriceKey3)
    TextView etPriceKey3;
    @BindView(R.id.etPrice3)
    TextView etPrice3;
    @BindView(R.id.etPriceKey)
    TextView etPriceKey;
    @BindView(R.id.etPrice)
    TextView etPrice;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;

    /**
     * Set once by initData from the Intent extra; callPhone later reads tel and master.member_id
     * from it.
     */
    private MasterInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_info);
        // Binding must follow setContentView, since it looks the ids up in that layout, and
        // precede initData, which writes to the bound views.
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("师傅信息");
        initData();
    }

    private void initData() {
        // Indexed by master_type minus one: "1" maps to index 0 and "4" to index 3.
        String[] masterItems = {"装修师傅", "安装师傅", "建筑师傅", "货车师傅"};
        // The caller must put a MasterInfo under exactly this "masterInfo" key.
        info = (MasterInfo) getIntent().getSerializableExtra("masterInfo");
        LogUtils.e("info----" + info.toString());
        tvID.setText("ID  " + info.id);
        tvMasterName.setText(info.name);
        tvPointNum.setText(info.view_count);
        tvDes.setText(info.master.description);
        // City and county are joined with no separator, so "A" and "B" display as "AB".
        tvServiceRange.setText(info.master.city.concat(info.master.county));
        // A work_age of "5" displays as "工龄5年".
        tvWorkAge.setText("工龄".concat(info.master.work_age).concat("年"));

        String price = info.master.price;

        // Only a value wrapped in square brackets is parsed as a JSON array of PriceInfo; any
        // other string leaves every price row as the layout defines it.
        if (price.startsWith("[") && price.endsWith("]")) {
            Gson gson = new Gson();
            ArrayList<PriceInfo> priceInfos = gson.fromJson(price, new TypeToken<ArrayList<PriceInfo>>() {
            }.getType());
            LogUtils.e("priceInfo---" + priceInfos.toString());
            // Rows fill in order: entries 0 to 2 go to rows 1 to 3, and a fourth entry goes to the
            // unnumbered row. An empty list, or one with more than four entries, fills nothing.
            if (priceInfos.size() == 1) {
                etPriceKey1.setText(priceInfos.get(0).priceKey);
                etPrice1.setText(priceInfos.get(0).price);
            } else if (priceInfos.size() == 2) {
                etPriceKey1.setText(priceInfos.get(0).priceKey);
                etPrice1.setText(priceInfos.get(0).price);
                etPriceKey2.setText(priceInfos.get(1).priceKey);
                etPrice2.setText(priceInfos.get(1).price);
            } else if (priceInfos.size() == 3) {
                etPriceKey1.setText(priceInfos.get(0).priceKey);
                etPrice1.setText(priceInfos.get(0).price);
                etPriceKey2.setText(priceInfos.get(1).priceKey);
                etPrice2.setText(priceInfos.get(1).price);
                etPriceKey3.setText(priceInfos.get(2).priceKey);
                etPrice3.setText(priceInfos.get(2).price);
            } else if (priceInfos.size() == 4) {
                etPriceKey1.setText(priceInfos.get(0).priceKey);
                etPrice1.setText(priceInfos.get(0).price);
                etPriceKey2.setText(priceInfos.get(1).priceKey);
                etPrice2.setText(priceInfos.get(1).price);
                etPriceKey3.setText(priceInfos.get(2).priceKey);
                etPrice3.setText(priceInfos.get(2).price);
                etPriceKey.setText(priceInfos.get(3).priceKey);
                etPrice.setText(priceInfos.get(3).price);
            }
        }

        String master_type = info.master.master_type;
        String masterType = "";
        // Any value other than "1" to "4" keeps the empty label.
        switch (master_type) {
            case "1":
                masterType = masterItems[0];
                break;
            case "2":
                masterType = masterItems[1];
                break;
            case "3":
                masterType = masterItems[2];
                break;
            case "4":
                masterType = masterItems[3];
                break;
        }
        tvWorkType.setText(masterType);
        tvSkillRange.setText(info.master.category);
        List<MasterInfo.MasterBean.WorkImgBean> workImgBeans = info.master.work_img;
        ArrayList<String> viewList = new ArrayList<>();
        // A null or empty image list leaves viewList empty, which selects the default-background
        // branch below.
        if (workImgBeans != null && workImgBeans.size() != 0) {
            for (MasterInfo.MasterBean.WorkImgBean workImgBean : workImgBeans) {
                viewList.add(workImgBean.file_path);
            }
        }
        // With at least one path, the banner cycles images every 2500 ms with a centred indicator.
        // Otherwise a default drawable becomes its background.
        if (viewList.size() != 0) {
            banner.setDelayTime(2500);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setBannerAnimation(Transformer.Default);
            banner.setImageLoader(new GlideImageLoader()).setImages(viewList).start();
            // Clicks on banner images are accepted but do nothing.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });
        } else {
            banner.setBackgroundResource(R.drawable.iv_banner_def);
        }

        // Only the first avatar's file_path is loaded; with no avatars the default drawable is set
        // directly.
        if (info.avatar.size() != 0) {
            LoadLocalImageUtil.getInstance().displayCircleFromWeb(info.avatar.get(0).file_path, ivAvatar, R.drawable.icon_avatar_def);
        } else {
            ivAvatar.setImageResource(R.drawable.icon_avatar_def);
        }

    }


    /**
     * Opens only the confirmation dialog; nothing is charged until the user confirms.
     */
    @OnClick(R.id.btCall)
    public void onViewClicked() {
        new CanDialog.Builder(this)
                .setIconType(14)
                .setTitle("温馨提示")
                .setMessage("联系师傅是要扣除5个金币的哟")
                .setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_RIGHT)
                .setNegativeButton("确定", true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanDialog dialog, int checkItem, CharSequence text, boolean[] checkItems) {
                        callPhone();
                    }
                }).setPositiveButton("取消", true, null)
                .show();
    }

    private void callPhone() {
        String tel = info.tel;
        // The server applies the charge from the viewMaster action and the master's member_id as
        // target_id. tag(this) ties the request to this activity so it can be cancelled by tag.
        OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/gold").params("action", "viewMaster").params("target_id", info.master.member_id).tag(this)
                .execute(new JsonDialogCallback<BaseResponse>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        LogUtils.e("----" + response.body().toString());
                        // Any other code is reported as insufficient coins. ACTION_DIAL only fills
                        // in the dialer; the user still places the call.
                        if (response.body().code == 200) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            showToast("你的金币不足，请充值");
                        }
                    }
                });
    }
}
