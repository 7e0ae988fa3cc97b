// Stand-in for the WeChat app's pay step: answers the app's PayReq the way WeChat does, by
// starting the app's .wxapi.WXPayEntryActivity with a PayResp that the SDK's handleIntent
// accepts. It answers unpaid (user cancelled); only a test subclass may override errCode().
package com.tencent.mm.standin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WeChatPayStandIn {

    /**
     * Answers a pay request given as the Intent the SDK started for WeChat (its extras hold the
     * PayReq and the sending app's package). Returns whether the answer was sent.
     */
    public boolean answer(Context context, Intent request) {
        Bundle extras = request.getExtras();
        PayReq req = new PayReq();
        req.fromBundle(extras);
        String appPackage = extras.getString(ConstantsAPI.APP_PACKAGE, context.getPackageName());
        return send(context, appPackage, req);
    }

    /** The payment outcome: the user cancelled. */
    protected int errCode() {
        return BaseResp.ErrCode.ERR_USER_CANCEL;
    }

    private boolean send(Context context, String appPackage, PayReq req) {
        PayResp resp = new PayResp();
        resp.errCode = errCode();
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // handleIntent only takes intents that carry WeChat's token.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);

        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = appPackage;
        args.targetClassName = appPackage + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        args.launchMode = 1; // a plain startActivity, not a PendingIntent
        // send() adds the _mmessage_* extras and the checksum that handleIntent verifies.
        return MMessageActV2.send(context, args);
    }
}
