/*
 * Binds the certification screen's views to fields on a BusinessCertificationActivity and routes
 * clicks on nine of them to its single onViewClicked handler. The constructor looks up each view
 * under a root view, typing it to the field's class; the ButterKnife helpers throw if a required
 * view is missing or has another type. Each clickable view is also kept in its own field here so
 * that unbind can detach its listener later. unbind clears the activity's fields and those
 * listeners, and may run only once per binding.
 */
package com.talrira.meigongmeijiang.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrira.meigongmeijiang.R;

public class BusinessCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which also marks the binding as
   * already cleared.
   */
  private BusinessCertificationActivity target;

  /**
   * Holds the bt_confirm view so unbind can remove its listener; each view field below does the
   * same for one other clickable view.
   */
  private View view2131230793;

  private View view2131230976;

  private View view2131230895;

  private View view2131230826;

  private View view2131230827;

  private View view2131230828;

  private View view2131230829;

  private View view2131230893;

  private View view2131230968;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set with
   * setContentView or the required lookups fail.
   */
  @UiThread
  public BusinessCertificationActivity_ViewBinding(BusinessCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields from views found under source and attaches click listeners; target
   * is final because the anonymous listeners capture it.
   */
  @UiThread
  public BusinessCertificationActivity_ViewBinding(final BusinessCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and typed in one call.
    target.etBusinessName = Utils.findRequiredViewAsType(source, R.id.etBusinessName, "field 'etBusinessName'", EditText.class);
    target.etBusinessPhone = Utils.findRequiredViewAsType(source, R.id.etBusinessPhone, "field 'etBusinessPhone'", EditText.class);
    target.rgSelect = Utils.findRequiredViewAsType(source, R.id.rgSelect, "field 'rgSelect'", RadioGroup.class);
    // Clickable views take two steps, find then cast, so the untyped reference can also be stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    view2131230793 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before passing one on to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onViewClicked, so the activity must tell the views
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLicence, "field 'ivLicence' and method 'onViewClicked'");
    target.ivLicence = Utils.castView(view, R.id.ivLicence, "field 'ivLicence'", ImageView.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etComSize = Utils.findRequiredViewAsType(source, R.id.etComSize, "field 'etComSize'", EditText.class);
    // This EditText is clickable as well as editable, so a tap also reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.etServiceRange, "field 'etServiceRange' and method 'onViewClicked'");
    target.etServiceRange = Utils.castView(view, R.id.etServiceRange, "field 'etServiceRange'", EditText.class);
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etServiceExpertise = Utils.findRequiredViewAsType(source, R.id.etServiceExpertise, "field 'etServiceExpertise'", EditText.class);
    target.etStyle = Utils.findRequiredViewAsType(source, R.id.etStyle, "field 'etStyle'", EditText.class);
    target.etSpecialService = Utils.findRequiredViewAsType(source, R.id.etSpecialService, "field 'etSpecialService'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.comImg1, "field 'comImg1' and method 'onViewClicked'");
    target.comImg1 = Utils.castView(view, R.id.comImg1, "field 'comImg1'", ImageView.class);
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comImg2, "field 'comImg2' and method 'onViewClicked'");
    target.comImg2 = Utils.castView(view, R.id.comImg2, "field 'comImg2'", ImageView.class);
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comImg3, "field 'comImg3' and method 'onViewClicked'");
    target.comImg3 = Utils.castView(view, R.id.comImg3, "field 'comImg3'", ImageView.class);
    view2131230828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comImg4, "field 'comImg4' and method 'onViewClicked'");
    target.comImg4 = Utils.castView(view, R.id.comImg4, "field 'comImg4'", ImageView.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is bound without a listener, so its clicks do not reach onViewClicked.
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.etServiceCity, "field 'etServiceCity' and method 'onViewClicked'");
    target.etServiceCity = Utils.castView(view, R.id.etServiceCity, "field 'etServiceCity'", EditText.class);
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivComLogo, "field 'ivComLogo' and method 'onViewClicked'");
    target.ivComLogo = Utils.castView(view, R.id.ivComLogo, "field 'ivComLogo'", ImageView.class);
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases every reference taken by the constructor; a subclass overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    BusinessCertificationActivity target = this.target;
    // A second call throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views it no longer uses.
    target.etBusinessName = null;
    target.etBusinessPhone = null;
    target.rgSelect = null;
    target.btConfirm = null;
    target.ivLicence = null;
    target.etComSize = null;
    target.etServiceRange = null;
    target.etServiceExpertise = null;
    target.etStyle = null;
    target.etSpecialService = null;
    target.etContent = null;
    target.comImg1 = null;
    target.comImg2 = null;
    target.comImg3 = null;
    target.comImg4 = null;
    target.cbCheck = null;
    target.etServiceCity = null;
    target.ivComLogo = null;

    // Each listener captures target, so removing it keeps the views from holding the activity
    // after unbinding.
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
  }
}
