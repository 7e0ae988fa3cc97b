/*
 * Shows the outcome of a WeChat payment and passes it to the rest of the app. On creation, and
 * again on each new intent, the intent goes to the WeChat API, which calls back into onResp with
 * the result. A zero error code posts a success event on the default EventBus, shows the success
 * text and icon, and sends the prepay id held in EventAction.PREPAY_ID to the server's notify
 * endpoint. Any other code posts an error event and shows the failure view.
 */
package com.talrira.meigongmeijiang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.global.EventAction;
import com.talrira.meigongmeijiang.utils.UiUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so that method relies on onCreate having run
     * first.
     */
    private IWXAPI api;

    @BindView(R.id.ivHint)
    ImageView ivHint;
    @BindView(R.id.tvPayResult)
    TextView tvPayResult;
    @BindView(R.id.iv_base_back)
    ImageView ivBaseBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_result);
        // The layout must be inflated before binding, since ButterKnife finds ivHint, tvPayResult
        // and ivBaseBack in it and wires the back click.
        ButterKnife.bind(this);

        BarUtils.setColor(this, UiUtils.getColor(R.color.colorLoginBg), 1);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Decodes the launching intent and calls onReq or onResp on this activity with the WeChat
        // result.
        api.handleIntent(getIntent(), this);
        LogUtils.e("----"+ EventAction.PREPAY_ID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * When the activity is reused, storing the new intent keeps getIntent current, and the intent
     * is then decoded the same way as in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.e("onPayFinish, errCode = " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e( "----"+ EventAction.PREPAY_ID);
        LogUtils.e("onPayFinish, errCode = " + baseResp.errCode
                + "onPayFinish, openId = " + baseResp.openId
                + "onPayFinish, transaction = " + baseResp.transaction
                + "onPayFinish, errStr = " + baseResp.errStr);
        LogUtils.e("onPayFinish, errCode = " + baseResp.toString());
        // Only error code 0 counts as success, and every other value takes the failure branch.
        if (baseResp.errCode == 0) {
            // Listeners elsewhere learn the result from the event bus before this screen updates
            // its own views.
            EventBus.getDefault().post(EventAction.Action_Pay_Result_Success);

            tvPayResult.setText("支付成功");
            ivHint.setImageResource(R.drawable.ic_pay_success);
            // notify the server that the prepay order was paid
            OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/notify")
                    .tag(this)
                    .params("prepay_id",EventAction.PREPAY_ID)
                    .execute(new JsonCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(Response<BaseResponse> response) {

                        }
                    });
        } else {
            EventBus.getDefault().post(EventAction.Action_Pay_Result_Error);

            tvPayResult.setText("支付失败");
            ivHint.setImageResource(R.drawable.ic_pay_fail);
        }
    }

    /**
     * The back button only closes this screen, and no other action is taken.
     */
    @OnClick(R.id.iv_base_back)
    public void onViewClicked() {
        finish();
    }
}
