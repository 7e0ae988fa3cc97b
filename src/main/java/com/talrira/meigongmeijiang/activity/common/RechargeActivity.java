/*
 * Lets the user pick one of five fixed gold top-up amounts and a payment method, then, for WeChat,
 * asks the server to create an order and passes the returned order fields to the WeChat SDK.
 * Tapping an amount row stores its price string in money and its package number in id. The confirm
 * button calls rechargeGold, which checks money and switches on payMethod. For WeChat it calls
 * preparePayByWechat, whose server callback feeds payByWechat. Payment results arrive later as
 * EventBus strings in getEventAction, so the activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.domain.WeChatPayInfo;
import com.talrira.meigongmeijiang.global.EventAction;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity {

    /**
     * Values held in payMethod: the radio-group listener maps rbWXPay to 0 and rbAliPay to 1, and
     * rechargeGold switches on them.
     */
    public static final int WECHAT_PAY = 0;
    public static final int ALI_PAY = 1;
    /**
     * The five amount rows act as one single-choice selector: onViewClicked disables the chosen
     * row and re-enables the others.
     */
    @BindView(R.id.llTwenty)
    LinearLayout llTwenty;
    @BindView(R.id.llFifty)
    LinearLayout llFifty;
    @BindView(R.id.llOneHundred)
    LinearLayout llOneHundred;
    @BindView(R.id.llThreeHundred)
    LinearLayout llThreeHundred;
    @BindView(R.id.llFiveHundred)
    LinearLayout llFiveHundred;
    @BindView(R.id.rbWXPay)
    RadioButton rbWXPay;
    @BindView(R.id.rbAliPay)
    RadioButton rbAliPay;
    @BindView(R.id.rgSelect)
    RadioGroup rgSelect;
    @BindView(R.id.btConfirmPay)
    Button btConfirmPay;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    /**
     * Starts as WECHAT_PAY, so a user who never touches the radio group is routed to WeChat.
     */
    private int payMethod = WECHAT_PAY;//默认微信支付
    /**
     * Null until an amount row is tapped; rechargeGold treats null or empty as no selection and
     * shows a dialog instead of paying.
     */
    private String money;
    /**
     * Sent as the id parameter to create-buy; it stays 0 until a row is tapped, then 1 to 5 match
     * 20, 50, 100, 300 and 500 in onViewClicked.
     */
    private int id = 0;

    //微信支付api
    private IWXAPI mWxapi;
    /**
     * Any message finishes the activity; getEventAction posts one with a 1500 ms delay after a
     * successful payment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding has to follow setContentView so the @BindView fields and @OnClick handlers
        // resolve against the inflated layout.
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("充值");

        // The amount-list response is only logged, so the amounts on offer come from the layout
        // and the values set in onViewClicked.
        initData();//初始化数据

        // Shows the balance cached under user_gold rather than fetching it from the server.
        tvMoney.setText(SPUtils.getInstance().getString("user_gold"));
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button; any other id leaves payMethod as it
                // was.
                switch (i) {
                    case R.id.rbWXPay:
                        payMethod = WECHAT_PAY;
                        break;
                    case R.id.rbAliPay:
                        payMethod = ALI_PAY;
                        break;

                }
            }
        });
        btConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechargeGold();
            }
        });
        // Pairs with the unregister in onDestroy; getEventAction receives pay results only while
        // registered.
        EventBus.getDefault().register(this);
        //微信支付需要通过app_id注册
        mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    /**
     * 初始化数据 获取充值金额信息
     */
    private void initData() {
        // tag(this) labels the request with this activity so OkGo can cancel it by tag, and the
        // callback gets this activity as its context.
        OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/get-buy-gold").tag(this)
                .execute(new JsonDialogCallback<BaseResponse>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        LogUtils.e("----" + response.body().toString());
                    }
                });
    }

    /**
     * Re-enables all five rows first and then disables only the tapped one, so exactly one row
     * looks selected. Example: tapping llOneHundred sets money "100" and id 3; tapping llFifty
     * next re-enables llOneHundred and sets "50" and 2. Each case also hides the soft keyboard.
     */
    @OnClick({R.id.llTwenty, R.id.llFifty, R.id.llFiveHundred, R.id.llOneHundred, R.id.llThreeHundred})
    public void onViewClicked(View view) {
        llTwenty.setEnabled(true);
        llFifty.setEnabled(true);
        llOneHundred.setEnabled(true);
        llThreeHundred.setEnabled(true);
        llFiveHundred.setEnabled(true);
        switch (view.getId()) {
            case R.id.llTwenty:
                KeyboardUtils.hideSoftInput(this);
                llTwenty.setEnabled(false);
                money = "20";
                id = 1;
                break;
            case R.id.llFifty:
                KeyboardUtils.hideSoftInput(this);
                llFifty.setEnabled(false);
                money = "50";
                id = 2;
                break;
            case R.id.llOneHundred:
                KeyboardUtils.hideSoftInput(this);
                llOneHundred.setEnabled(false);
                money = "100";
                id = 3;
                break;
            case R.id.llThreeHundred:
                KeyboardUtils.hideSoftInput(this);
                llThreeHundred.setEnabled(false);
                money = "300";
                id = 4;
                break;
            case R.id.llFiveHundred:
                KeyboardUtils.hideSoftInput(this);
                llFiveHundred.setEnabled(false);
                money = "500";
                id = 5;
                break;

        }
    }

    /**
     * 开始充值
     */
    private void rechargeGold() {
        // money is the only check here, because payMethod starts at WECHAT_PAY and the listener
        // assigns only the two constants.
        if (TextUtils.isEmpty(money)) {
            DialogUtils.showDialogInfo(this, "请选择充值金额");
        } else {
            switch (payMethod) {
                case WECHAT_PAY:
                    showToast("微信支付");
                    preparePayByWechat();

                    break;
                case ALI_PAY:
                    showToast("支付宝支付");
                    break;
            }
        }
    }

    /**
     * 请求服务器生成订单信息
     */
    private void preparePayByWechat() {
        // The install check comes first, so the server creates no order when WeChat is absent.
        if (isWeixinAvilible()) {

            // Sends the chosen package id; the response's data must carry the fields that
            // payByWechat copies into the PayReq.
            OkGo.<BaseResponse<WeChatPayInfo>>post("http://203.0.113.10/index.php?r=api/create-buy").tag(this)
                    .params("id", id)
                    .execute(new JsonDialogCallback<BaseResponse<WeChatPayInfo>>(this) {
                        @Override
                        public void onSuccess(Response<BaseResponse<WeChatPayInfo>> response) {
                            LogUtils.e("----" + response.body().toString());

                            // payByWechat reads body.data directly and expects it to be present.
                            payByWechat(response.body());

                        }
                    });
        } else {
            showToast("您还没有安装微信");
        }
    }

    /**
     * 开始微信支付
     */
    private void payByWechat(BaseResponse<WeChatPayInfo> body) {
        // Copies the server-supplied order fields into a PayReq unchanged. The prepay id also goes
        // into the static EventAction.PREPAY_ID, so it outlives this activity, which finishes
        // right after sending the request.
        WeChatPayInfo info = body.data;
        EventAction.PREPAY_ID = info.prepayid;
        PayReq request = new PayReq();
        request.appId = info.appid;
        request.partnerId = info.partnerid;
        request.prepayId = info.prepayid;
        request.nonceStr = info.noncestr;
        // String.valueOf turns the server's timestamp into the string form that PayReq.timeStamp
        // holds.
        request.timeStamp = String.valueOf(info.timestamp);
        request.packageValue = "Sign=WXPay";
        request.sign = info.sign;
        // Registers with the appid returned in the order response, not with the constant passed to
        // createWXAPI.
        mWxapi.registerApp(info.appid);//注册到微信
        mWxapi.sendReq(request);//调起微信app
        finish();
    }


    /**
     * 判断微信是否安装
     */
    public boolean isWeixinAvilible() {
        // Walks every installed package and returns true on the first com.tencent.mm; a null list
        // or no match gives false.
        PackageManager pm = getPackageManager(); // 获取packagemanager
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Delivered on the main thread because it calls finish and posts to the handler; any string
     * other than the two EventAction constants is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventAction(String action) {
        if (action.equals(EventAction.Action_Pay_Result_Success)) {//支付成功
            //关闭当前页面
            finish();
            handler.sendEmptyMessageDelayed(0, 1500);
        } else if (action.equals(EventAction.Action_Pay_Result_Error)) {//支付失败
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this point no further pay results reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
