/*
 * Wires MainActivity's layout into its fields: the two-argument constructor looks up each required
 * view under a root view and stores it on the activity. It also gives the five container layouts a
 * debouncing click listener that forwards every click to the activity's onViewClicked. Those five
 * views are also kept here so that unbind can detach their listeners, and unbind may run only
 * once.
 */
package com.talrira.meigongmeijiang.activity;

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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MainActivity target;

  /**
   * Clickable containers kept only so unbind can remove their listeners without looking them up
   * again.
   */
  private View view2131231046;

  private View view2131231042;

  private View view2131231047;

  private View view2131231049;

  private View view2131231050;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and the quoted
    // description names the field in the error, so a layout that drops an id fails here rather
    // than later on a null field.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.mFirstImg = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'mFirstImg'", ImageView.class);
    target.mFirstText = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'mFirstText'", TextView.class);
    // Where a view also gets a listener, the untyped view is kept in this object's field while the
    // cast copy goes onto the activity.
    view = Utils.findRequiredView(source, R.id.ll_first, "field 'mFirstContainer' and method 'onViewClicked'");
    target.mFirstContainer = Utils.castView(view, R.id.ll_first, "field 'mFirstContainer'", LinearLayout.class);
    view2131231046 = view;
    // Repeated taps that arrive before the previous click is handled are dropped, so a double tap
    // calls onViewClicked once; all five containers share that handler, which receives the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBusinessImg = Utils.findRequiredViewAsType(source, R.id.iv_business, "field 'mBusinessImg'", ImageView.class);
    target.mBusinessText = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mBusinessText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_business, "field 'mBusinessContainer' and method 'onViewClicked'");
    target.mBusinessContainer = Utils.castView(view, R.id.ll_business, "field 'mBusinessContainer'", LinearLayout.class);
    view2131231042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish, "field 'mPublishContainer' and method 'onViewClicked'");
    target.mPublishContainer = Utils.castView(view, R.id.ll_publish, "field 'mPublishContainer'", LinearLayout.class);
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSmithImg = Utils.findRequiredViewAsType(source, R.id.iv_smith, "field 'mSmithImg'", ImageView.class);
    target.mSmithText = Utils.findRequiredViewAsType(source, R.id.tv_smith, "field 'mSmithText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_smith, "field 'mSmithContainer' and method 'onViewClicked'");
    target.mSmithContainer = Utils.castView(view, R.id.ll_smith, "field 'mSmithContainer'", LinearLayout.class);
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mUserImg'", ImageView.class);
    target.mUserText = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mUserText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'mUserContainer' and method 'onViewClicked'");
    target.mUserContainer = Utils.castView(view, R.id.ll_user, "field 'mUserContainer'", LinearLayout.class);
    view2131231050 = view;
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
    MainActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException instead of a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.mFirstImg = null;
    target.mFirstText = null;
    target.mFirstContainer = null;
    target.mBusinessImg = null;
    target.mBusinessText = null;
    target.mBusinessContainer = null;
    target.mPublishContainer = null;
    target.mSmithImg = null;
    target.mSmithText = null;
    target.mSmithContainer = null;
    target.mUserImg = null;
    target.mUserText = null;
    target.mUserContainer = null;

    // Detaching the anonymous listeners removes each view's path back to the activity before the
    // stored views are dropped.
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131231042.setOnClickListener(null);
    view2131231042 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
  }
}
