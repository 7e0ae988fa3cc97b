/*
 * Wires a PublishDecoraComActivity to its layout. The constructor looks up each required view by
 * id, casts it into the matching activity field, and sends clicks on tvCity and btPublish to the
 * activity's onViewClicked. It also keeps those two clickable views in its own fields, so that
 * unbind can remove their listeners after nulling the activity fields. A binding can be released
 * only once.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrira.meigongmeijiang.R;

public class PublishDecoraComActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks a binding that has already been released.
   */
  private PublishDecoraComActivity target;

  private View tvCityView;

  private View btPublishView;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView has
   * inflated the layout, or the required lookups fail.
   */
  @UiThread
  public PublishDecoraComActivity_ViewBinding(PublishDecoraComActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDecoraComActivity_ViewBinding(final PublishDecoraComActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and the
    // message carries this field-and-method description.
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
    tvCityView = view;
    // The debouncing listener suppresses rapid repeated clicks before delegating, so a quick
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.etDetailAddress, "field 'etDetailAddress'", EditText.class);
    target.etSquare = Utils.findRequiredViewAsType(source, R.id.etSquare, "field 'etSquare'", EditText.class);
    target.etPreCost = Utils.findRequiredViewAsType(source, R.id.etPreCost, "field 'etPreCost'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etLinkman = Utils.findRequiredViewAsType(source, R.id.etLinkman, "field 'etLinkman'", EditText.class);
    target.etApartmentLayout = Utils.findRequiredViewAsType(source, R.id.etApartmentLayout, "field 'etApartmentLayout'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btPublish, "field 'btPublish' and method 'onViewClicked'");
    target.btPublish = Utils.castView(view, R.id.btPublish, "field 'btPublish'", Button.class);
    btPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDecMethod = Utils.findRequiredViewAsType(source, R.id.etDecMethod, "field 'etDecMethod'", EditText.class);
    target.etDecStyle = Utils.findRequiredViewAsType(source, R.id.etDecStyle, "field 'etDecStyle'", EditText.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.etIntroduce, "field 'etIntroduce'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDecoraComActivity target = this.target;
    // Guards against a second unbind, since this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.etDetailAddress = null;
    target.etSquare = null;
    target.etPreCost = null;
    target.etPhone = null;
    target.etLinkman = null;
    target.etApartmentLayout = null;
    target.btPublish = null;
    target.etDecMethod = null;
    target.etDecStyle = null;
    target.etIntroduce = null;

    // Removing the listeners stops later clicks from reaching an activity whose view fields are
    // now null.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    btPublishView.setOnClickListener(null);
    btPublishView = null;
  }
}
