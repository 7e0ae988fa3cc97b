/*
 * Payment screen for the certification fee, which currently pays only through WeChat. initData
 * reads the fee tier from the launching intent's "code" extra. The user picks a method, and the
 * chosen method is kept in the static PAY_WAY, which the check icons reflect. Paying with WeChat
 * first checks that WeChat is installed, then asks the server to create an order and turns the
 * reply into a PayReq for the WeChat SDK. After handing that request over, the screen finishes.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.domain.WeChatPayInfo;
import com.talrira.meigongmeijiang.global.EventAction;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class PaymentCertificationActivity extends BaseActivity {
    public static final String ALI_PAY = "ALI PAY";
    public static final String WECHAT_PAY = "WECHAT PAY";
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.rl_wechatpay)
    RelativeLayout rlWechatpay;
    @BindView(R.id.iv_wechat_select)
    ImageView ivWechatSelect;
    @BindView(R.id.iv_alipay_select)
    ImageView ivAlipaySelect;
    @BindView(R.id.btnPayOrderFee)
    Button btnPayOrderFee;
    @BindView(R.id.tvFee)
    TextView tvFee;

    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;

    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    /**
     * Static, so the choice is shared by every instance and carries over to the next time this
     * screen opens in the same process. It starts as WECHAT_PAY.
     */
    public static String PAY_WAY = WECHAT_PAY;
    private IWXAPI mWxapi;
    /**
     * Fee tier from the intent extra, or -1 if the extra is absent. It selects both the shown
     * price and the order id sent to the server.
     */
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_certification);
        ButterKnife.bind(this);
        setTitleBar();
        initData();
        setTitleText("资料已提交，请缴纳认证费");
        showSelectIcon();
        mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

    }

    private void initData() {
        // A code other than 1 or 2, including the default -1, leaves tvFee with its layout text.
        code = getIntent().getIntExtra("code", -1);
        switch (code){
            case 1:
                tvFee.setText("500元=500金币");
                break;
            case 2:
                tvFee.setText("100元=100金币");
                break;
        }
    }

    @OnClick({R.id.rl_alipay, R.id.rl_wechatpay, R.id.btnPayOrderFee})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay:
                PAY_WAY = ALI_PAY;
                showSelectIcon();
                break;
            case R.id.rl_wechatpay:
                PAY_WAY = WECHAT_PAY;
                showSelectIcon();
                break;
            case R.id.btnPayOrderFee:
                payMoney();
                break;
        }
    }

    private void showSelectIcon() {
        // Shows exactly one check icon, for whichever of the two constants PAY_WAY holds.
        switch (PAY_WAY) {
            case ALI_PAY:
                ivAlipaySelect.setVisibility(View.VISIBLE);
                ivWechatSelect.setVisibility(View.GONE);
                break;
            case WECHAT_PAY:
                ivAlipaySelect.setVisibility(View.GONE);
                ivWechatSelect.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void payMoney() {
        switch (PAY_WAY) {
            case ALI_PAY:
                break;
            case WECHAT_PAY:
                preparePayByWeChat();
                break;
        }
    }

    private void preparePayByWeChat() {
        if (isWeixinAvilible()) {
            OkGo.<BaseResponse<WeChatPayInfo>>post("http://203.0.113.10/index.php?r=api/create-buy")
                    .tag(this)
                    .params("id",code==1?7:6)
                    .execute(new JsonDialogCallback<BaseResponse<WeChatPayInfo>>(PaymentCertificationActivity.this) {
                        @Override
                        public void onSuccess(Response<BaseResponse<WeChatPayInfo>> response) {
                            LogUtils.e("----" + response.body().toString());
                            payByWechat(response.body());

                        }
                    });

        } else {
            showToast("您还没有安装微信");
        }
    }

    private void payByWechat(BaseResponse<WeChatPayInfo> body) {
        WeChatPayInfo info = body.data;
        // The prepay id is stored in the shared static EventAction.PREPAY_ID before the request is
        // sent, so other code can read it once the payment returns.
        EventAction.PREPAY_ID = info.prepayid;
        PayReq req = new PayReq();
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.nonceStr = info.noncestr;
        req.timeStamp = String.valueOf(info.timestamp);
        req.packageValue = "Sign=WXPay";
        req.sign = info.sign;
        // Registers the app id returned by the server, which is also the id set on the request,
        // before sendReq.
        mWxapi.registerApp(info.appid);
        mWxapi.sendReq(req);
        // Closes this screen right after the request is handed to WeChat. The payment result is
        // not handled here.
        finish();
    }

    /**
     * Scans every installed package for the WeChat package name. Returns false when the list is
     * null or has no match.
     */
    public boolean isWeixinAvilible() {
        final PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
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

}
