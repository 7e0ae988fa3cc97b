/*
 * Shows the merchant centre tab. Each time the fragment resumes, it checks connectivity, posts the
 * stored token to the user-info endpoint, and picks which panel to show from the returned account
 * type and approval fields. Views are bound by ButterKnife after BaseFragment has built the shell.
 * The fetched CompanyInfo is kept so the company-data item can pass it on. Setting items and
 * tapped views open related activities, and tapping the no-network panel retries the fetch.
 * Requests are tagged with the fragment so onDestroyView can cancel them before unbinding.
 */
package com.talrira.meigongmeijiang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.leon.lib.settingview.LSettingItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.business.BusinessCertificationActivity;
import com.talrira.meigongmeijiang.activity.business.ModifyCompanyDataActivity;
import com.talrira.meigongmeijiang.activity.business.PublishMangerActivity;
import com.talrira.meigongmeijiang.activity.common.PaymentCertificationActivity;
import com.talrira.meigongmeijiang.activity.company.CompanyOrderListActivity;
import com.talrira.meigongmeijiang.domain.CompanyInfo;
import com.talrira.meigongmeijiang.global.GlobalUrl;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

public class BusinessFragment extends BaseFragment {

    /**
     * All bound views are valid only between the bind in onCreateView and the unbind in
     * onDestroyView.
     */
    @BindView(R.id.btCertification)
    Button btCertification;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvCompanyType)
    TextView tvCompanyType;
    @BindView(R.id.tvGold)
    TextView tvGold;
    @BindView(R.id.itemOne)
    LSettingItem itemOne;
    @BindView(R.id.itemTwo)
    LSettingItem itemTwo;
    @BindView(R.id.itemThree)
    LSettingItem itemThree;
    @BindView(R.id.itemFour)
    LSettingItem itemFour;
    @BindView(R.id.itemFive)
    LSettingItem itemFive;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.llNoNet)
    LinearLayout llNoNet;
    /**
     * Stays null until the first successful response, so an itemOne click before that sends a null
     * "companyInfo" extra; each later response replaces it.
     */
    private CompanyInfo info;

    /**
     * Arguments are an empty Bundle; no state is passed in.
     */
    public static BusinessFragment newInstance() {
        Bundle args = new Bundle();
        BusinessFragment fragment = new BusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from BaseFragment.onCreateView after tvTitle is resolved, so setting the title here
     * works. Inflating with a null parent means the root's layout params in fragment_business are
     * not applied.
     */
    @Override
    public View initLayout() {
        tvTitle.setText("商家中心");
        return View.inflate(mActivity, R.layout.fragment_business, null);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super.onCreateView, because the bound views live inside the content
        // frame it fills. The call below resolves to this class's private initListener, not
        // BaseFragment's.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the panels after returning from the certification,
        // payment or edit screens.
        initUserState();
    }

    private void initUserState() {

        // The offline branch runs only when both the connectivity check and the ping check fail.
        if (!NetworkUtils.isConnected() && !NetworkUtils.isAvailableByPing()) {
            ToastUtils.showToast("请检查网络");
            llNoNet.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            // Returning here sends no request and leaves svContent as it was.
            return;
        }

        llNoNet.setVisibility(View.GONE);

        OkGo.<BaseResponse<CompanyInfo>>post(GlobalUrl.USER_INFO_URL)
                .params("token", SPUtils.getInstance().getString("token"))
                .tag(this)
                .execute(new JsonDialogCallback<BaseResponse<CompanyInfo>>(mActivity) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CompanyInfo>> response) {

                        LogUtils.e("-----" + response.body().toString());
                        info = response.body().data;

                        // The codes are compared as strings. A type, approval or company-type
                        // value not listed below leaves the views unchanged from their previous
                        // state.
                        switch (info.type) {

                            case "1"://用户，引导认证商家
                                svContent.setVisibility(View.GONE);
                                rlEmpty.setVisibility(View.VISIBLE);
                                break;
                            // For type "2", a red hint shows in the empty panel and the
                            // certification button is hidden, so that panel offers no way to
                            // certify.
                            case "2":
                                tvHint.setText("你已认证师傅");
                                tvHint.setTextColor(Color.RED);
                                btCertification.setVisibility(View.GONE);
                                rlEmpty.setVisibility(View.VISIBLE);
                                svContent.setVisibility(View.GONE);
                                break;
                            // For type "3", approve is checked first; approve_gold matters only
                            // while approve is "0".
                            case "3"://商家需要判断是否充值
                                switch (info.approve) {

                                    case "0"://未认证
                                        switch (info.approve_gold) {

                                            // In this case, tapping the blue hint goes through
                                            // onViewClicked to the payment certification screen.
                                            case "0"://未充值
                                                rlEmpty.setVisibility(View.VISIBLE);
                                                tvHint.setText("点击充值后开始审核");
                                                tvHint.setTextColor(Color.BLUE);
                                                tvHint.setTextSize(20);
                                                btCertification.setVisibility(View.GONE);
                                                break;
                                            case "1"://已充值
                                                rlEmpty.setVisibility(View.VISIBLE);
                                                tvHint.setText("审核中，审核需要2-3工作日");
                                                tvHint.setTextColor(Color.RED);
                                                btCertification.setVisibility(View.GONE);
                                                break;
                                        }
                                        break;
                                    // Only this case reveals svContent and fills the name, gold
                                    // balance and the phone number, which is shown as itemThree's
                                    // left text.
                                    case "1"://已认证
                                        svContent.setVisibility(View.VISIBLE);
                                        rlEmpty.setVisibility(View.GONE);

                                        tvCompanyName.setText(info.name);
                                        tvGold.setText(info.gold);
                                        itemThree.setLeftText(info.tel);
                                        String company_type = info.company.company_type;

                                        //头像
                                        if (info.avatar.size() != 0) {
                                            LogUtils.e(info.avatar.get(0));
                                            LoadLocalImageUtil.getInstance().displayCircleFromWeb(info.avatar.get(0).file_path, ivAvatar,
                                                    R.drawable.icon_avatar_def);
                                        }
                                        switch (company_type){
                                            case "1":
                                                tvCompanyType.setText("装饰公司");
                                                break;
                                            case "2":
                                                tvCompanyType.setText("建筑公司");
                                                break;
                                            case "3":
                                                tvCompanyType.setText("建材公司");
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                    }

                    // The superclass's error handling runs first; the no-network panel is then
                    // shown so tapping it retries initUserState.
                    @Override
                    public void onError(Response<BaseResponse<CompanyInfo>> response) {
                        super.onError(response);
                        llNoNet.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling tagged requests before unbinding keeps a late callback from reaching views
        // that are about to be released.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * itemOne opens the company-data editor with the last fetched info, itemTwo the publish
     * manager, and itemFour the company order list. itemThree does nothing, and itemFive opens the
     * logout dialog from BaseFragment.
     */
    private void initListener() {

        itemOne.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                Intent intent = new Intent(mActivity, ModifyCompanyDataActivity.class);
                intent.putExtra("companyInfo", info);
                startActivity(intent);
            }
        });

        itemTwo.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                startActivity(new Intent(mActivity, PublishMangerActivity.class));
            }
        });

        itemThree.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {

            }
        });

        itemFour.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                startActivity(new Intent(mActivity, CompanyOrderListActivity.class));
            }
        });

        itemFive.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                showDialog();
            }
        });
    }

    /**
     * ButterKnife routes clicks on the listed ids here; itemOne and itemThree have no case, so
     * their clicks do nothing in this method.
     */
    @OnClick({R.id.tvHint, R.id.llNoNet, R.id.btCertification, R.id.itemOne, R.id.itemTwo, R.id.itemThree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btCertification:
                startActivity(new Intent(mActivity, BusinessCertificationActivity.class));
                break;
            case R.id.itemTwo:
                startActivity(new Intent(mActivity, PublishMangerActivity.class));
                break;
            case R.id.tvHint:
                Intent intent = new Intent(mActivity, PaymentCertificationActivity.class);
                // Passes the integer extra "code" set to 1 to the payment screen.
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.llNoNet:
                // Tapping the no-network panel re-runs the whole connectivity check and fetch.
                initUserState();
                break;
        }
    }
}
