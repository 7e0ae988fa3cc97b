/*
 * Connects BargainShopDetailActivity's annotated fields to their views and its call row to
 * onViewClicked, then undoes this on unbind. The one-argument constructor searches the activity's
 * decor view. The two-argument constructor looks up each id under the given root, assigns the
 * matching field, and keeps the llCall view so its listener can be removed later. unbind nulls the
 * target, every field and the listener, and may only run once.
 */
package com.talrira.meigongmeijiang.activity.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrira.meigongmeijiang.R;
import com.youth.banner.Banner;

public class BargainShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws IllegalStateException.
   */
  private BargainShopDetailActivity target;

  /**
   * Kept apart from target.llCall so unbind can still detach the listener after that field has
   * been nulled.
   */
  private View llCallView;

  @UiThread
  public BargainShopDetailActivity_ViewBinding(BargainShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BargainShopDetailActivity_ViewBinding(final BargainShopDetailActivity target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws, naming the field, when the id is missing under
    // source or the view has another type, so layout mismatches show up at bind time.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvComName = Utils.findRequiredViewAsType(source, R.id.tvComName, "field 'tvComName'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tvRange, "field 'tvRange'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tvViewCount, "field 'tvViewCount'", TextView.class);
    target.tvActivityDes = Utils.findRequiredViewAsType(source, R.id.tvActivityDes, "field 'tvActivityDes'", TextView.class);
    target.comImg1 = Utils.findRequiredViewAsType(source, R.id.comImg1, "field 'comImg1'", ImageView.class);
    target.comImg2 = Utils.findRequiredViewAsType(source, R.id.comImg2, "field 'comImg2'", ImageView.class);
    target.comImg3 = Utils.findRequiredViewAsType(source, R.id.comImg3, "field 'comImg3'", ImageView.class);
    target.comImg4 = Utils.findRequiredViewAsType(source, R.id.comImg4, "field 'comImg4'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llCall, "field 'llCall' and method 'onViewClicked'");
    target.llCall = Utils.castView(view, R.id.llCall, "field 'llCall'", LinearLayout.class);
    llCallView = view;
    // ButterKnife's DebouncingOnClickListener drops taps that arrive in quick succession, so a
    // rapid double tap on the call row sends one request.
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
    BargainShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvComName = null;
    target.tvRange = null;
    target.tvAddress = null;
    target.tvViewCount = null;
    target.tvActivityDes = null;
    target.comImg1 = null;
    target.comImg2 = null;
    target.comImg3 = null;
    target.comImg4 = null;
    target.llCall = null;

    llCallView.setOnClickListener(null);
    llCallView = null;
  }
}
