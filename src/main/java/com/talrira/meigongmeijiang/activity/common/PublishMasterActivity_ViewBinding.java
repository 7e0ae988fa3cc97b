/*
 * Wires a PublishMasterActivity to its layout. Each required view is looked up by id and cast into
 * the matching activity field, and clicks on tvCity, etMethod, btPublish, etType and etTypeSon all
 * go to the activity's single onViewClicked, which switches on the view id. Those five clickable
 * views are also kept here, so unbind can remove their listeners after clearing the activity
 * fields. A binding can be released only once.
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

public class PublishMasterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; null means the binding was already released.
   */
  private PublishMasterActivity target;

  private View tvCityView;

  private View etMethodView;

  private View btPublishView;

  private View etTypeView;

  private View etTypeSonView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public PublishMasterActivity_ViewBinding(PublishMasterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishMasterActivity_ViewBinding(final PublishMasterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing, and the message
    // carries this field-and-method description.
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
    tvCityView = view;
    // The debouncing listener suppresses rapid repeated clicks, so one quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.etDetailAddress, "field 'etDetailAddress'", EditText.class);
    target.etLinkman = Utils.findRequiredViewAsType(source, R.id.etLinkman, "field 'etLinkman'", EditText.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.etIntroduce, "field 'etIntroduce'", EditText.class);
    // etMethod is an EditText but still gets a click listener, because its click opens the payment
    // choice in onViewClicked.
    view = Utils.findRequiredView(source, R.id.etMethod, "field 'etMethod' and method 'onViewClicked'");
    target.etMethod = Utils.castView(view, R.id.etMethod, "field 'etMethod'", EditText.class);
    etMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPhone gets no listener; the activity only reads its text when publishing.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btPublish, "field 'btPublish' and method 'onViewClicked'");
    target.btPublish = Utils.castView(view, R.id.btPublish, "field 'btPublish'", Button.class);
    btPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etType and etTypeSon both get listeners that lead to the same branch of onViewClicked.
    view = Utils.findRequiredView(source, R.id.etType, "field 'etType' and method 'onViewClicked'");
    target.etType = Utils.castView(view, R.id.etType, "field 'etType'", EditText.class);
    etTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etTypeSon, "field 'etTypeSon' and method 'onViewClicked'");
    target.etTypeSon = Utils.castView(view, R.id.etTypeSon, "field 'etTypeSon'", EditText.class);
    etTypeSonView = view;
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
    PublishMasterActivity target = this.target;
    // Throws on a second call because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.etDetailAddress = null;
    target.etLinkman = null;
    target.etIntroduce = null;
    target.etMethod = null;
    target.tvPhone = null;
    target.btPublish = null;
    target.etType = null;
    target.etTypeSon = null;

    // Removing each listener stops later clicks from reaching an activity whose view fields are
    // now null.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    etMethodView.setOnClickListener(null);
    etMethodView = null;
    btPublishView.setOnClickListener(null);
    btPublishView = null;
    etTypeView.setOnClickListener(null);
    etTypeView = null;
    etTypeSonView.setOnClickListener(null);
    etTypeSonView = null;
  }
}
