/*
 * Connects MasterInfoActivity's annotated fields to the views in its layout and routes btCall
 * clicks to onViewClicked, then undoes all of it in unbind. The one-argument constructor searches
 * the activity's window decor view. The two-argument constructor looks up each id under the given
 * root and assigns the matching field. btCallView is kept so unbind can detach the listener
 * installed on it.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrira.meigongmeijiang.R;
import com.youth.banner.Banner;

public class MasterInfoActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the binding as already released.
     */
    private MasterInfoActivity target;

    private View btCallView;

    @UiThread
    public MasterInfoActivity_ViewBinding(MasterInfoActivity target) {
        // The decor view covers the whole window, so any id in the content view is found;
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MasterInfoActivity_ViewBinding(final MasterInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent under source or the view
        // cannot be cast to the stated type, so a layout mismatch fails here at bind time.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'tvID'", TextView.class);
        target.llHead = Utils.findRequiredViewAsType(source, R.id.llHead, "field 'llHead'", LinearLayout.class);
        target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tvMasterName, "field 'tvMasterName'", TextView.class);
        target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tvWorkType, "field 'tvWorkType'", TextView.class);
        target.tvWorkAge = Utils.findRequiredViewAsType(source, R.id.tvWorkAge, "field 'tvWorkAge'", TextView.class);
        target.tvPointNum = Utils.findRequiredViewAsType(source, R.id.tvPointNum, "field 'tvPointNum'", TextView.class);
        target.ivRealName = Utils.findRequiredViewAsType(source, R.id.ivRealName, "field 'ivRealName'", ImageView.class);
        target.ivSkill = Utils.findRequiredViewAsType(source, R.id.ivSkill, "field 'ivSkill'", ImageView.class);
        target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rlInfo, "field 'rlInfo'", LinearLayout.class);
        target.tvServiceRange = Utils.findRequiredViewAsType(source, R.id.tvServiceRange, "field 'tvServiceRange'", TextView.class);
        target.tvSkillRange = Utils.findRequiredViewAsType(source, R.id.tvSkillRange, "field 'tvSkillRange'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
        target.tvWorkPrice = Utils.findRequiredViewAsType(source, R.id.tvWorkPrice, "field 'tvWorkPrice'", TextView.class);
        target.llRecharge = Utils.findRequiredViewAsType(source, R.id.llRecharge, "field 'llRecharge'", LinearLayout.class);
        target.llCall = Utils.findRequiredViewAsType(source, R.id.llCall, "field 'llCall'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
        target.etPriceKey1 = Utils.findRequiredViewAsType(source, R.id.etPriceKey1, "field 'etPriceKey1'", TextView.class);
        target.etPrice1 = Utils.findRequiredViewAsType(source, R.id.etPrice1, "field 'etPrice1'", TextView.class);
        target.etPriceKey2 = Utils.findRequiredViewAsType(source, R.id.etPriceKey2, "field 'etPriceKey2'", TextView.class);
        target.etPrice2 = Utils.findRequiredViewAsType(source, R.id.etPrice2, "field 'etPrice2'", TextView.class);
        target.etPriceKey3 = Utils.findRequiredViewAsType(source, R.id.etPriceKey3, "field 'etPriceKey3'", TextView.class);
        target.etPrice3 = Utils.findRequiredViewAsType(source, R.id.etPrice3, "field 'etPrice3'", TextView.class);
        target.etPriceKey = Utils.findRequiredViewAsType(source, R.id.etPriceKey, "field 'etPriceKey'", TextView.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", TextView.class);
        target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
        // btCall has no field; it is looked up only to attach the click handler, and the
        // description names the method for the failure message.
        View view = Utils.findRequiredView(source, R.id.btCall, "method 'onViewClicked'");
        btCallView = view;
        // The debouncing listener drops clicks that arrive before the main thread re-enables it,
        // so a quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterInfoActivity target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every reference the activity holds to the bound views.
        target.banner = null;
        target.ivAvatar = null;
        target.tvID = null;
        target.llHead = null;
        target.tvMasterName = null;
        target.tvWorkType = null;
        target.tvWorkAge = null;
        target.tvPointNum = null;
        target.ivRealName = null;
        target.ivSkill = null;
        target.rlInfo = null;
        target.tvServiceRange = null;
        target.tvSkillRange = null;
        target.tvDes = null;
        target.tvWorkPrice = null;
        target.llRecharge = null;
        target.llCall = null;
        target.llShare = null;
        target.etPriceKey1 = null;
        target.etPrice1 = null;
        target.etPriceKey2 = null;
        target.etPrice2 = null;
        target.etPriceKey3 = null;
        target.etPrice3 = null;
        target.etPriceKey = null;
        target.etPrice = null;
        target.activityMain = null;

        // The listener references target, so it is detached before the view reference is dropped.
        btCallView.setOnClickListener(null);
        btCallView = null;
    }
}
