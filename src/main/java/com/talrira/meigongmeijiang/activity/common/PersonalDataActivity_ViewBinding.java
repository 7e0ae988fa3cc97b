/*
 * Butter Knife binding for PersonalDataActivity. The constructor finds each bound view by id under
 * the source view and assigns it to the activity's fields. For the five click ids it attaches a
 * DebouncingOnClickListener that forwards the clicked view to onViewClicked, where the id chooses
 * the action. It keeps its own references to those five views so that unbind can detach their
 * listeners. unbind clears everything and may run only once.
 */
package com.talrira.meigongmeijiang.activity.common;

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

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private PersonalDataActivity target;

  /**
   * These five references exist only so unbind can remove the click listeners. tvUpdatePwd and
   * tvRight have no field on the activity at all.
   */
  private View rlInfoPhotoView;
  private View rlInfoNameView;
  private View tvAddressRangeView;
  private View tvUpdatePwdView;
  private View tvRightView;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ivInfoPhoto = Utils.findRequiredViewAsType(source, R.id.iv_info_photo, "field 'ivInfoPhoto'", ImageView.class);
    // One lookup serves both the field and the click listener. castView checks the type
    // separately, since findRequiredView returns a plain View.
    view = Utils.findRequiredView(source, R.id.rl_info_photo, "field 'rlInfoPhoto' and method 'onViewClicked'");
    target.rlInfoPhoto = Utils.castView(view, R.id.rl_info_photo, "field 'rlInfoPhoto'", RelativeLayout.class);
    rlInfoPhotoView = view;
    // The debouncing listener drops a click that follows another too quickly, so one tap cannot
    // start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfoItemName = Utils.findRequiredViewAsType(source, R.id.tv_info_item_name, "field 'tvInfoItemName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_info_name, "field 'rlInfoName' and method 'onViewClicked'");
    target.rlInfoName = Utils.castView(view, R.id.rl_info_name, "field 'rlInfoName'", RelativeLayout.class);
    rlInfoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'tvID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddressRange, "field 'tvAddressRange' and method 'onViewClicked'");
    target.tvAddressRange = Utils.castView(view, R.id.tvAddressRange, "field 'tvAddressRange'", TextView.class);
    tvAddressRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlInfoSex = Utils.findRequiredViewAsType(source, R.id.rl_info_sex, "field 'rlInfoSex'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rlInfoEmail = Utils.findRequiredViewAsType(source, R.id.rl_info_email, "field 'rlInfoEmail'", RelativeLayout.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.tvIDCard = Utils.findRequiredViewAsType(source, R.id.tvIDCard, "field 'tvIDCard'", TextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tvSkill, "field 'tvSkill'", TextView.class);
    target.tvThirdBind = Utils.findRequiredViewAsType(source, R.id.tvThirdBind, "field 'tvThirdBind'", TextView.class);
    target.rlRange = Utils.findRequiredViewAsType(source, R.id.rlRange, "field 'rlRange'", RelativeLayout.class);
    target.rlSkill = Utils.findRequiredViewAsType(source, R.id.rlSkill, "field 'rlSkill'", RelativeLayout.class);
    // Bound only for clicks: there is no activity field, so only this class holds the view.
    view = Utils.findRequiredView(source, R.id.tvUpdatePwd, "method 'onViewClicked'");
    tvUpdatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as unbound from this point on.
    this.target = null;

    target.ivInfoPhoto = null;
    target.rlInfoPhoto = null;
    target.tvInfoItemName = null;
    target.rlInfoName = null;
    target.tvID = null;
    target.tvAddressRange = null;
    target.rlInfoSex = null;
    target.tvPhone = null;
    target.rlInfoEmail = null;
    target.llUserInfo = null;
    target.tvIDCard = null;
    target.tvSkill = null;
    target.tvThirdBind = null;
    target.rlRange = null;
    target.rlSkill = null;

    // Removing the listeners drops the views' references to the activity through the forwarding
    // lambdas.
    rlInfoPhotoView.setOnClickListener(null);
    rlInfoPhotoView = null;
    rlInfoNameView.setOnClickListener(null);
    rlInfoNameView = null;
    tvAddressRangeView.setOnClickListener(null);
    tvAddressRangeView = null;
    tvUpdatePwdView.setOnClickListener(null);
    tvUpdatePwdView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
