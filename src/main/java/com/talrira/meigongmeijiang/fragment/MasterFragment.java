/*
 * Shows the signed-in user's tradesperson center: on every resume it posts to the user-info
 * endpoint and, depending on the returned account type and certification state, either fills a
 * profile card or shows a hint panel. The card is filled by initShow and showPriceView. Order
 * taking is toggled by two buttons through changeWorkState. The chosen state is kept in the shared
 * field isOrder and persisted in SPUtils under "code", so initData can restore the selection marks
 * when the view is rebuilt. A two-column grid built in initData opens the related screens. All
 * requests are tagged with the fragment so they can be cancelled together in onDestroyView.
 */
package com.talrira.meigongmeijiang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.common.HelpActivity;
import com.talrira.meigongmeijiang.activity.common.PaymentCertificationActivity;
import com.talrira.meigongmeijiang.activity.common.PersonalDataActivity;
import com.talrira.meigongmeijiang.activity.common.RechargeActivity;
import com.talrira.meigongmeijiang.activity.master.MasterCertificationActivity;
import com.talrira.meigongmeijiang.activity.master.MasterOrderListActivity;
import com.talrira.meigongmeijiang.activity.master.MasterPublishHistoryActivity;
import com.talrira.meigongmeijiang.activity.master.MasterServiceActivity;
import com.talrira.meigongmeijiang.activity.master.OverworkListActivity;
import com.talrira.meigongmeijiang.activity.master.OverworkPublishActivity;
import com.talrira.meigongmeijiang.activity.master.TricksStudentsActivity;
import com.talrira.meigongmeijiang.adapter.UserCenterItemAdapter;
import com.talrira.meigongmeijiang.domain.MasterInfo;
import com.talrira.meigongmeijiang.domain.PriceInfo;
import com.talrira.meigongmeijiang.domain.TypeInfo;
import com.talrira.meigongmeijiang.global.GlobalUrl;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.util.ArrayList;

/**
 * View fields are injected by ButterKnife in onCreateView and released in onDestroyView, so they
 * may only be touched between those two calls.
 */
public class MasterFragment extends BaseFragment {
    /**
     * Display names for master_type codes "1" to "4", looked up by code minus one in initShow.
     */
    String[] masterItems = {"装修师傅", "安装师傅", "建筑师傅", "货车师傅"};
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvAddressRange)
    TextView tvAddressRange;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tvMasterRecharge)
    TextView tvMasterRecharge;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvMasterName)
    TextView tvMasterName;
    @BindView(R.id.tvMasterType)
    TextView tvMasterType;
    @BindView(R.id.tvSkill)
    TextView tvSkill;
    @BindView(R.id.tvWorkAge)
    TextView tvWorkAge;
    @BindView(R.id.ivRealName)
    ImageView ivRealName;
    @BindView(R.id.ivSkill)
    ImageView ivSkill;
    @BindView(R.id.tvGold)
    TextView tvGold;
    @BindView(R.id.btCertification)
    Button btCertification;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tvPointNum)
    TextView tvPointNum;
    @BindView(R.id.tvMakeGold)
    TextView tvMakeGold;
    @BindView(R.id.tvAlreadyGold)
    TextView tvAlreadyGold;
    @BindView(R.id.tvMasterID)
    TextView tvMasterID;
    @BindView(R.id.etPrice)
    TextView etPrice;
    @BindView(R.id.etPriceKey)
    TextView etPriceKey;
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
    @BindView(R.id.ivStart)
    ImageView ivStart;
    @BindView(R.id.ivStop)
    ImageView ivStop;
    /**
     * Set by the start and stop buttons just before changeWorkState sends its request, and read
     * again in that request's success callback. A second tap before the reply arrives therefore
     * changes which icon the first reply selects.
     */
    private boolean isOrder;
    @BindView(R.id.llApplyBegin)
    LinearLayout llApplyBegin;
    @BindView(R.id.llApplyStop)
    LinearLayout llApplyStop;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.llNoNet)
    LinearLayout llNoNet;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.llPublishOverwork)
    LinearLayout llPublishOverwork;
    @BindView(R.id.llCon)
    LinearLayout llCon;
    /**
     * Returned by ButterKnife.bind and kept so the bindings can be released when the view is
     * destroyed.
     */
    Unbinder unbinder;


    /**
     * Attaches an empty Bundle, so the fragment carries no arguments.
     */
    public static MasterFragment newInstance() {
        Bundle args = new Bundle();
        MasterFragment fragment = new MasterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reloads the server state each time the fragment becomes visible again, so returning from
     * certification or recharge screens shows fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        initShow();
    }

    /**
     * Chooses one of three panels: the no-network panel, the hint panel (rlEmpty) or the profile
     * card (rlContent), based on the user-info reply.
     */
    private void initShow() {
        // Proceeds if the device reports a connection or a ping succeeds. Otherwise it falls
        // through to the offline branch without sending a request.
        if (NetworkUtils.isConnected() || NetworkUtils.isAvailableByPing()) {
            llNoNet.setVisibility(View.GONE);
            // The reply is parsed as BaseResponse<MasterInfo>. Tagging with this lets
            // onDestroyView cancel the request if the view goes away first.
            OkGo.<BaseResponse<MasterInfo>>post(GlobalUrl.USER_INFO_URL).tag(this).execute(new JsonDialogCallback<BaseResponse<MasterInfo>>(mActivity) {
                @Override
                public void onSuccess(Response<BaseResponse<MasterInfo>> response) {
                    LogUtils.e("-----" + response.body().toString());
                    // Only code 200 drives the panels and code 0 only replaces the hint text. Any
                    // other code leaves the views as they were.
                    if (response.body().code == 200) {
                        MasterInfo data = response.body().data;
                        // type "3" is a merchant, "2" a master and "1" an ordinary user. Any other
                        // value changes nothing.
                        switch (data.type) {
                            case "3"://商家
                                rlEmpty.setVisibility(View.VISIBLE);
                                tvHint.setText("你已认证商家");
                                tvHint.setTextColor(Color.RED);
                                btCertification.setVisibility(View.GONE);
                                break;
                            case "2"://师傅
                                // Only approve "1" (certified) fills the profile card. Approve "0"
                                // shows a hint chosen by payment state, and other values change
                                // nothing.
                                switch (data.approve) {
                                    case "1"://已认证
                                        tvMasterName.setText(data.name);
                                        tvGold.setText(data.gold);
                                        tvMasterID.setText("ID " + data.id);
                                        // The gold balance is also saved under "user_gold" in
                                        // SPUtils, alongside being shown.
                                        SPUtils.getInstance().put("user_gold", data.gold);
                                        String masterType = "";
                                        // Maps the code to a name, for example "3" gives
                                        // masterItems[2]. An unmatched code leaves masterType
                                        // empty, so the type label is cleared.
                                        switch (data.master.master_type) {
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
                                        tvMasterType.setText(masterType);
                                        // City and county are joined with no separator, so city
                                        // "A" and county "B" display as "AB".
                                        tvAddressRange.setText(data.master.city.concat(data.master.county));
                                        tvPointNum.setText(data.view_count);
                                        tvWorkAge.setText("工龄" + data.master.work_age + "年");
                                        tvSkill.setText(data.master.category);
                                        // The first avatar's file_path is loaded as a circle, with
                                        // icon_avatar_def as placeholder. With an empty avatar
                                        // list, ivHead keeps its current image.
                                        if (data.avatar.size() != 0) {
                                            LoadLocalImageUtil.getInstance().displayCircleFromWeb(data.avatar.get(0).file_path, ivHead, R.drawable.icon_avatar_def);
                                        }
                                        // Price fields are filled before the card is made visible,
                                        // in the same callback.
                                        showPriceView(data);
                                        rlEmpty.setVisibility(View.GONE);
                                        rlContent.setVisibility(View.VISIBLE);
                                        break;
                                    // approve_gold "0" means the certification fee is unpaid: the
                                    // hint asks the user to recharge, and tapping it opens
                                    // PaymentCertificationActivity. "1" means paid and under
                                    // review.
                                    case "0"://未认证
                                        switch (data.approve_gold) {
                                            case "0"://未支付
                                                rlEmpty.setVisibility(View.VISIBLE);
                                                tvHint.setText("点击充值后开始审核");
                                                tvHint.setTextColor(Color.BLUE);
                                                tvHint.setTextSize(20);
                                                btCertification.setVisibility(View.GONE);
                                                break;
                                            case "1"://已支付
                                                rlEmpty.setVisibility(View.VISIBLE);
                                                tvHint.setText("审核中，审核需要2-3工作日");
                                                tvHint.setTextColor(Color.RED);
                                                btCertification.setVisibility(View.GONE);
                                                break;
                                        }
                                        break;
                                }
                                break;
                            // Ordinary users see only the hint panel with its certification
                            // button, and the profile card is hidden.
                            case "1"://普通用户
                                rlEmpty.setVisibility(View.VISIBLE);
                                rlContent.setVisibility(View.GONE);
                                break;
                        }
                    } else if (response.body().code == 0) {
                        // With code 0 the server message replaces the hint text and the
                        // certification button is hidden. Panel visibility is left unchanged.
                        tvHint.setText(response.body().msg);
                        btCertification.setVisibility(View.GONE);
                    }
                }

                // A failed request shows the no-network panel, which retries initShow when tapped.
                @Override
                public void onError(Response<BaseResponse<MasterInfo>> response) {
                    super.onError(response);
                    llNoNet.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Offline: shows a toast asking the user to check the network, reveals the retry panel
            // and hides the hint panel.
            ToastUtils.showToast("请检查网络");
            llNoNet.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes master.price, a JSON array stored as a string, into PriceInfo entries and spreads
     * them over four key/price text pairs.
     */
    private void showPriceView(MasterInfo data) {
        String priceJson = data.master.price;
        // Parsing is attempted only when the string starts with '[' and ends with ']'. Any other
        // value leaves the price fields untouched.
        if (priceJson.startsWith("[") && priceJson.endsWith("]")) {
            Gson gson = new Gson();
            ArrayList<PriceInfo> priceInfo = gson.fromJson(priceJson, new TypeToken<ArrayList<PriceInfo>>() {
            }.getType());
            LogUtils.e("priceInfo---" + priceInfo.toString());
            // Entries fill pairs 1, 2 and 3 in order, and a fourth entry goes to the unnumbered
            // pair. For example, two entries set pairs 1 and 2 and leave pair 3 and the unnumbered
            // pair as they were. An empty list or more than four entries sets nothing.
            if (priceInfo.size() == 1) {
                etPriceKey1.setText(priceInfo.get(0).priceKey);
                etPrice1.setText(priceInfo.get(0).price);
            } else if (priceInfo.size() == 2) {
                etPriceKey1.setText(priceInfo.get(0).priceKey);
                etPrice1.setText(priceInfo.get(0).price);
                etPriceKey2.setText(priceInfo.get(1).priceKey);
                etPrice2.setText(priceInfo.get(1).price);
            } else if (priceInfo.size() == 3) {
                etPriceKey1.setText(priceInfo.get(0).priceKey);
                etPrice1.setText(priceInfo.get(0).price);
                etPriceKey2.setText(priceInfo.get(1).priceKey);
                etPrice2.setText(priceInfo.get(1).price);
                etPriceKey3.setText(priceInfo.get(2).priceKey);
                etPrice3.setText(priceInfo.get(2).price);
            } else if (priceInfo.size() == 4) {
                etPriceKey1.setText(priceInfo.get(0).priceKey);
                etPrice1.setText(priceInfo.get(0).price);
                etPriceKey2.setText(priceInfo.get(1).priceKey);
                etPrice2.setText(priceInfo.get(1).price);
                etPriceKey3.setText(priceInfo.get(2).priceKey);
                etPrice3.setText(priceInfo.get(2).price);
                etPriceKey.setText(priceInfo.get(3).priceKey);
                etPrice.setText(priceInfo.get(3).price);
            }
        }
    }

    /**
     * Supplies the fragment_master layout and sets the title to "master center".
     */
    @Override
    public View initLayout() {
        tvTitle.setText("师傅中心");
        return View.inflate(mActivity, R.layout.fragment_master, null);
    }


    /**
     * The root view comes from the base class and is bound here. initData must run after bind
     * because it uses ivStart, ivStop and mRecyclerView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }


    /**
     * Cancelling this fragment's tagged requests before unbinding stops pending callbacks from
     * writing to released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }


    /**
     * ivHead is registered here but has no case in the switch, so tapping it does nothing.
     */
    @OnClick({R.id.tvHint, R.id.llNoNet, R.id.btCertification, R.id.tvMasterRecharge, R.id.tvMakeGold, R.id.llApplyBegin, R.id.llApplyStop, R.id.llPublishOverwork, R.id.ivHead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the payment certification screen with extra "code" = 2.
            case R.id.tvHint:
                Intent intent = new Intent(mActivity, PaymentCertificationActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
                break;
            case R.id.llPublishOverwork:
                startActivity(new Intent(mActivity, OverworkPublishActivity.class));
                break;
            // The no-network panel doubles as a retry button.
            case R.id.llNoNet:
                initShow();
                break;
            case R.id.btCertification:
                startActivity(new Intent(mActivity, MasterCertificationActivity.class));
                break;
            case R.id.tvMasterRecharge://充值
                startActivity(new Intent(mActivity, RechargeActivity.class));
                break;
            case R.id.tvMakeGold://赚金币
                thirdShare();
                break;
            // Start and stop send status "1" and "2" respectively. isOrder is set first so the
            // callback knows which icon to select.
            case R.id.llApplyBegin://接单
                isOrder = true;
                changeWorkState("1");
                break;
            case R.id.llApplyStop://停单
                isOrder = false;
                changeWorkState("2");
                break;
        }
    }

    /**
     * Posts the new order-taking status. Only on code 200 does it swap the selection icon and
     * persist isOrder under "code". Any other code, or a failed request, shows an error dialog and
     * leaves the icons and stored value as they were.
     */
    private void changeWorkState(String status) {
        OkGo.<BaseResponse>post(GlobalUrl.CHANGE_MASTER_STATUS_URL).params("status", status).tag(this).execute(new JsonDialogCallback<BaseResponse>(mActivity) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                LogUtils.e("====" + response.body().toString());
                if (response.body().code == 200) {
                    // Exactly one of ivStart and ivStop shows ic_apply_select, and the other's
                    // image is cleared.
                    if (isOrder) {
                        ivStart.setImageResource(R.drawable.ic_apply_select);
                        ivStop.setImageBitmap(null);
                    } else {
                        ivStop.setImageResource(R.drawable.ic_apply_select);
                        ivStart.setImageBitmap(null);
                    }
                    SPUtils.getInstance().put("code", isOrder);
                    DialogUtils.showDialogSuccess(mActivity, response.body().msg);
                } else {
                    // A non-200 reply shows the server message in an error dialog.
                    DialogUtils.showDialogError(mActivity, response.body().msg);
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                // Network failures show a fixed "application failed" message.
                DialogUtils.showDialogError(mActivity, "申请失败");
            }
        });
    }

    /**
     * Restores the order-taking icons from SPUtils and builds the two-column menu grid.
     */
    private void initData() {
        // The default of true makes "start taking orders" appear selected until a stop request has
        // succeeded.
        if (SPUtils.getInstance().getBoolean("code", true)) {
            ivStart.setImageResource(R.drawable.ic_apply_select);
            ivStop.setImageBitmap(null);
        } else {
            ivStop.setImageResource(R.drawable.ic_apply_select);
            ivStart.setImageBitmap(null);
        }
        mRecyclerView.setHasFixedSize(true);
        // Two columns, so the eight entries form four rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));

        // The list order must match the position switch below. Inserting or reordering an entry
        // changes which screen each tile opens.
        ArrayList<TypeInfo> types = new ArrayList<>();
        types.add(new TypeInfo("个人资料", R.drawable.ic_person_data));
        types.add(new TypeInfo("我的订单", R.drawable.ic_master_history));
        types.add(new TypeInfo("找学徒", R.drawable.ic_master_help));
        types.add(new TypeInfo("历史记录", R.drawable.ic_earn_gold));
        types.add(new TypeInfo("溢工单", R.drawable.ic_earn_gold));
        types.add(new TypeInfo("师傅服务", R.drawable.ic_earn_gold));
        types.add(new TypeInfo("帮助", R.drawable.ic_master_find));
        types.add(new TypeInfo("退出登录", R.drawable.ic_change_account));

        UserCenterItemAdapter centerItemAdapter = new UserCenterItemAdapter(types);
        mRecyclerView.setAdapter(centerItemAdapter);
        centerItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position is the index into types: 0 personal data, 1 orders, 2 apprentices, 3
                // history, 4 overwork list, 5 master services, 6 help, 7 log out.
                switch (position) {
                    case 0:
                        startActivity(new Intent(mActivity, PersonalDataActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(mActivity, MasterOrderListActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(mActivity, TricksStudentsActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(mActivity, MasterPublishHistoryActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(mActivity, OverworkListActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(mActivity, MasterServiceActivity.class));
                        break;
                    // Help is opened with extra "masterInfo" = true.
                    case 6:
                        Intent intent = new Intent(mActivity, HelpActivity.class);
                        intent.putExtra("masterInfo", true);
                        startActivity(intent);
                        break;
                    // The log-out tile opens a dialog via showDialog instead of starting an
                    // activity.
                    case 7:
                        showDialog();
                        break;
                }
            }
        });
    }

}
