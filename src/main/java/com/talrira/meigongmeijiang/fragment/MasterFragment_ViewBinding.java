/*
 * Connects MasterFragment's fields to the views of an inflated layout and sends clicks on nine of
 * those views to the fragment's single onViewClicked(View) handler. The constructor finds each
 * view by resource id inside source, casts it to the field's declared type and stores it in the
 * fragment. Views that also get a click handler are kept in this object's own fields as well.
 * unbind() later nulls every fragment field and detaches those nine listeners, so the constructor
 * must run first and unbind() may be called only once per instance.
 */
package com.talrira.meigongmeijiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrira.meigongmeijiang.R;

/**
 * Holds the fragment and nine click-target views between construction and unbind(); the instance
 * is not meant to be reused once unbind() has run.
 */
public class MasterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and null afterwards, which is how unbind() detects
   * that the bindings were already cleared.
   */
  private MasterFragment target;

  /**
   * These nine references exist so unbind() can still reach the views after it has nulled the
   * matching fragment fields. They point to the same View objects as those fields.
   */
  private View btCertificationView;
  private View ivHeadView;
  private View llApplyStopView;
  private View llApplyBeginView;
  private View llPublishOverworkView;
  private View tvHintView;
  private View tvMasterRechargeView;
  private View tvMakeGoldView;
  private View llNoNetView;

  /**
   * Must be called on the UI thread, with source being the root view the fragment's layout was
   * inflated into. Every lookup is a required one, so a layout missing any of these ids, or
   * holding one whose type is incompatible, makes construction throw and leaves the fragment only
   * partly bound. The description strings are used only to build that error message.
   */
  @UiThread
  public MasterFragment_ViewBinding(final MasterFragment target, View source) {
    this.target = target;

    View view;
    // For click targets the untyped view is fetched once and then cast, so the same instance both
    // fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.btCertification, "field 'btCertification' and method 'onViewClicked'");
    target.btCertification = Utils.castView(view, R.id.btCertification, "field 'btCertification'", Button.class);
    btCertificationView = view;
    // DebouncingOnClickListener ignores a click that follows an accepted one too closely, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this class forwards to the same method with the clicked view, so the
        // fragment must tell the nine targets apart by clickedView.getId().
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here, because
    // unbind() only has to null their fragment field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llApplyStop, "field 'llApplyStop' and method 'onViewClicked'");
    target.llApplyStop = Utils.castView(view, R.id.llApplyStop, "field 'llApplyStop'", LinearLayout.class);
    llApplyStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llApplyBegin, "field 'llApplyBegin' and method 'onViewClicked'");
    target.llApplyBegin = Utils.castView(view, R.id.llApplyBegin, "field 'llApplyBegin'", LinearLayout.class);
    llApplyBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPublishOverwork, "field 'llPublishOverwork' and method 'onViewClicked'");
    target.llPublishOverwork = Utils.castView(view, R.id.llPublishOverwork, "field 'llPublishOverwork'", LinearLayout.class);
    llPublishOverworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvHint, "field 'tvHint' and method 'onViewClicked'");
    target.tvHint = Utils.castView(view, R.id.tvHint, "field 'tvHint'", TextView.class);
    tvHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rlEmpty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tvMasterName, "field 'tvMasterName'", TextView.class);
    target.ivRealName = Utils.findRequiredViewAsType(source, R.id.ivRealName, "field 'ivRealName'", ImageView.class);
    target.ivSkill = Utils.findRequiredViewAsType(source, R.id.ivSkill, "field 'ivSkill'", ImageView.class);
    target.tvAddressRange = Utils.findRequiredViewAsType(source, R.id.tvAddressRange, "field 'tvAddressRange'", TextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tvSkill, "field 'tvSkill'", TextView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tvGold, "field 'tvGold'", TextView.class);
    target.tvMasterID = Utils.findRequiredViewAsType(source, R.id.tvMasterID, "field 'tvMasterID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMasterRecharge, "field 'tvMasterRecharge' and method 'onViewClicked'");
    target.tvMasterRecharge = Utils.castView(view, R.id.tvMasterRecharge, "field 'tvMasterRecharge'", TextView.class);
    tvMasterRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAlreadyGold = Utils.findRequiredViewAsType(source, R.id.tvAlreadyGold, "field 'tvAlreadyGold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMakeGold, "field 'tvMakeGold' and method 'onViewClicked'");
    target.tvMakeGold = Utils.castView(view, R.id.tvMakeGold, "field 'tvMakeGold'", TextView.class);
    tvMakeGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMasterType = Utils.findRequiredViewAsType(source, R.id.tvMasterType, "field 'tvMasterType'", TextView.class);
    target.tvWorkAge = Utils.findRequiredViewAsType(source, R.id.tvWorkAge, "field 'tvWorkAge'", TextView.class);
    target.tvPointNum = Utils.findRequiredViewAsType(source, R.id.tvPointNum, "field 'tvPointNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llNoNet, "field 'llNoNet' and method 'onViewClicked'");
    target.llNoNet = Utils.castView(view, R.id.llNoNet, "field 'llNoNet'", LinearLayout.class);
    llNoNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The price label and value views are bound as TextView. The cast only checks assignability,
    // so an EditText, being a TextView subclass, also satisfies it.
    target.etPriceKey1 = Utils.findRequiredViewAsType(source, R.id.etPriceKey1, "field 'etPriceKey1'", TextView.class);
    target.etPrice1 = Utils.findRequiredViewAsType(source, R.id.etPrice1, "field 'etPrice1'", TextView.class);
    target.etPriceKey2 = Utils.findRequiredViewAsType(source, R.id.etPriceKey2, "field 'etPriceKey2'", TextView.class);
    target.etPrice2 = Utils.findRequiredViewAsType(source, R.id.etPrice2, "field 'etPrice2'", TextView.class);
    target.etPriceKey3 = Utils.findRequiredViewAsType(source, R.id.etPriceKey3, "field 'etPriceKey3'", TextView.class);
    target.etPrice3 = Utils.findRequiredViewAsType(source, R.id.etPrice3, "field 'etPrice3'", TextView.class);
    target.etPriceKey = Utils.findRequiredViewAsType(source, R.id.etPriceKey, "field 'etPriceKey'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", TextView.class);
    target.llCon = Utils.findRequiredViewAsType(source, R.id.llCon, "field 'llCon'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivStop = Utils.findRequiredViewAsType(source, R.id.ivStop, "field 'ivStop'", ImageView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared at once, while the fields are still reached
    // through the local, so a failure partway through still counts as unbound.
    MasterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btCertification = null;
    target.ivHead = null;
    target.mRecyclerView = null;
    target.llApplyStop = null;
    target.llApplyBegin = null;
    target.llPublishOverwork = null;
    target.rlContent = null;
    target.tvHint = null;
    target.rlEmpty = null;
    target.tvMasterName = null;
    target.ivRealName = null;
    target.ivSkill = null;
    target.tvAddressRange = null;
    target.tvSkill = null;
    target.tvGold = null;
    target.tvMasterID = null;
    target.tvMasterRecharge = null;
    target.tvAlreadyGold = null;
    target.tvMakeGold = null;
    target.tvMasterType = null;
    target.tvWorkAge = null;
    target.tvPointNum = null;
    target.llNoNet = null;
    target.etPriceKey1 = null;
    target.etPrice1 = null;
    target.etPriceKey2 = null;
    target.etPrice2 = null;
    target.etPriceKey3 = null;
    target.etPrice3 = null;
    target.etPriceKey = null;
    target.etPrice = null;
    target.llCon = null;
    target.scrollView = null;
    target.ivStop = null;
    target.ivStart = null;

    // Listeners are removed through this class's saved references because the fragment's fields
    // are already null here. Clearing them also drops each anonymous listener's captured reference
    // to the fragment.
    btCertificationView.setOnClickListener(null);
    btCertificationView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    llApplyStopView.setOnClickListener(null);
    llApplyStopView = null;
    llApplyBeginView.setOnClickListener(null);
    llApplyBeginView = null;
    llPublishOverworkView.setOnClickListener(null);
    llPublishOverworkView = null;
    tvHintView.setOnClickListener(null);
    tvHintView = null;
    tvMasterRechargeView.setOnClickListener(null);
    tvMasterRechargeView = null;
    tvMakeGoldView.setOnClickListener(null);
    tvMakeGoldView = null;
    llNoNetView.setOnClickListener(null);
    llNoNetView = null;
  }
}
