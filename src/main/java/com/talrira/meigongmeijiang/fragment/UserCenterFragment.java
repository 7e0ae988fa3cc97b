/*
 * Shows the signed-in user's profile page and refreshes it on every resume by posting a request
 * for the user's info. The reply fills the name, id, gold balance and avatar, and the gold and
 * avatar path are cached in SPUtils preferences. When the reply carries non-empty weixin_params
 * JSON, the name and avatar from that JSON replace the ones shown. The settings rows open other
 * screens or call inherited dialog and share methods, and the recharge text opens the recharge
 * screen. Views are bound in onCreateView and released in onDestroyView, after any pending request
 * tagged with this fragment has been cancelled.
 */
package com.talrira.meigongmeijiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.leon.lib.settingview.LSettingItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.common.CommonPublishHistoryActivity;
import com.talrira.meigongmeijiang.activity.common.GoldHistoryActivity;
import com.talrira.meigongmeijiang.activity.common.HelpActivity;
import com.talrira.meigongmeijiang.activity.common.JoinUsActivity;
import com.talrira.meigongmeijiang.activity.common.PersonalDataActivity;
import com.talrira.meigongmeijiang.activity.common.RechargeActivity;
import com.talrira.meigongmeijiang.activity.master.CraftsmanClassActivity;
import com.talrira.meigongmeijiang.domain.CommonUserInfo;
import com.talrira.meigongmeijiang.domain.WexinParamInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

public class UserCenterFragment extends BaseFragment {
    @BindView(R.id.itemEight)
    LSettingItem itemEight;
    @BindView(R.id.itemFive)
    LSettingItem itemFive;
    @BindView(R.id.itemFour)
    LSettingItem itemFour;
    @BindView(R.id.itemNine)
    LSettingItem itemNine;
    @BindView(R.id.itemOne)
    LSettingItem itemOne;
    @BindView(R.id.itemSeven)
    LSettingItem itemSeven;
    @BindView(R.id.itemSix)
    LSettingItem itemSix;
    @BindView(R.id.itemThree)
    LSettingItem itemThree;
    @BindView(R.id.itemTwo)
    LSettingItem itemTwo;
    @BindView(R.id.ivUserAvatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tvUserBalance)
    TextView tvUserBalance;
    @BindView(R.id.tvUserID)
    TextView tvUserID;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserRecharge)
    TextView tvUserRecharge;
    /**
     * Set in onCreateView and used in onDestroyView, so onDestroyView depends on onCreateView
     * having run for this view.
     */
    Unbinder unbinder;

    /**
     * The empty Bundle is attached so that getArguments() returns a Bundle instead of null.
     */
    public static UserCenterFragment newInstance() {
        Bundle args = new Bundle();

        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the inherited title view's text and returns the page layout inflated without a parent,
     * using the inherited mActivity as context.
     */
    @Override
    public View initLayout() {
        tvTitle.setText("个人中心");
        return View.inflate(mActivity, R.layout.fragment_user, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the root view returned by the base class, so every @BindView id must
        // exist inside that view. initListener() runs after binding because it uses the bound
        // items.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the refresh happens in onResume, the profile reloads whenever the fragment
        // becomes visible again, for example after returning from PersonalDataActivity or
        // RechargeActivity.
        initShow();
    }

    private void initShow() {
        // The request is tagged with this fragment so onDestroyView can cancel it by the same tag.
        OkGo.<BaseResponse<CommonUserInfo>>post("http://203.0.113.57/index.php?r=api/get-my-info")
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommonUserInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonUserInfo>> response) {
                        LogUtils.e("-----" + response.body().toString());
                        // Each successful reply replaces commonUserInfo, so the field always holds
                        // the most recently received profile.
                        commonUserInfo = response.body().data;
                        // A null or empty name shows the placeholder "--" instead.
                        if (TextUtils.isEmpty(commonUserInfo.name)) {
                            tvUserName.setText("--");
                        } else {
                            tvUserName.setText(commonUserInfo.name);
                        }
                        // For example, id 42 is shown as "id   42", with three spaces after "id".
                        tvUserID.setText("id   " + commonUserInfo.id);
                        // gold is shown as it arrives and is also cached under the key user_gold,
                        // so it can be read elsewhere through SPUtils.
                        tvUserBalance.setText(commonUserInfo.gold);
                        SPUtils.getInstance().put("user_gold", commonUserInfo.gold);
                        // Only the first avatar entry is used. With an empty list, neither the
                        // cached head_path nor the shown image is updated.
                        if (commonUserInfo.avatar.size() != 0) {
                            SPUtils.getInstance().put("head_path", commonUserInfo.avatar.get(0).file_path);
                            LoadLocalImageUtil.getInstance().displayCircleFromWeb(commonUserInfo.avatar.get(0).file_path, ivUserAvatar, R.drawable.icon_avatar_def);
                        }


                        // A WeChat login overrides the name and avatar shown
                        String weixin_params = commonUserInfo.weixin_params;
                        // This runs after the profile block above, so the WeChat name and iconurl
                        // win. The head_path cache still holds the profile avatar, not the WeChat
                        // one.
                        if (!TextUtils.isEmpty(weixin_params)) {
                            Gson gson = new Gson();
                            WexinParamInfo wexinParamInfo = gson.fromJson(weixin_params, WexinParamInfo.class);
                            tvUserName.setText(wexinParamInfo.name);
                            LoadLocalImageUtil.getInstance().displayCircleFromWeb(wexinParamInfo.iconurl, ivUserAvatar, R.drawable.icon_avatar_def);

                        }

                    }
                });

    }

    private CommonUserInfo commonUserInfo;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by tag first means a reply still in flight is cancelled before unbind() nulls
        // the views its callback writes to.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * Each LSettingItem callback receives isChecked, which none of these handlers read. Screens
     * are started with the inherited mActivity as context.
     */
    private void initListener() {
        itemOne.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                startActivity(new Intent(mActivity, PersonalDataActivity.class));
            }
        });
        itemTwo.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                go2PublishActivity();
            }
        });
        itemThree.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                startActivity(new Intent(mActivity, JoinUsActivity.class));

            }
        });
        itemFour.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                startActivity(new Intent(mActivity, CraftsmanClassActivity.class));
            }
        });
        itemFive.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                startActivity(new Intent(mActivity, GoldHistoryActivity.class));
            }
        });
        itemSix.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {


            }
        });
        // showDialog() and thirdShare() are inherited through BaseFragment's hierarchy.
        itemSeven.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                showDialog();
            }
        });
        itemEight.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                thirdShare();

            }
        });
        itemNine.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                startActivity(new Intent(mActivity, HelpActivity.class));
            }
        });
    }

    /**
     * Kept as a separate method, and called from itemTwo's handler, to open the publish-history
     * screen.
     */
    private void go2PublishActivity() {
        startActivity(new Intent(mActivity, CommonPublishHistoryActivity.class));
    }

    /**
     * Registered for the avatar, the recharge text and all nine items, but only tvUserRecharge has
     * a case. Clicks on the other ids reach the default branch and do nothing here.
     */
    @OnClick({R.id.ivUserAvatar, R.id.tvUserRecharge, R.id.itemOne, R.id.itemTwo, R.id.itemThree
            , R.id.itemFour, R.id.itemFive, R.id.itemSix, R.id.itemSeven, R.id.itemEight, R.id.itemNine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvUserRecharge:
                startActivity(new Intent(mActivity, RechargeActivity.class));
                break;
            default:
                break;
        }
    }
}
