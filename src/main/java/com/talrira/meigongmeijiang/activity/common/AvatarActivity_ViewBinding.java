/*
 * Connects AvatarActivity's views and click handler to its layout and undoes that wiring in
 * unbind. The constructor finds the change-avatar button and the avatar image under the given root
 * view, failing if either is missing. It routes debounced clicks on the button to onViewClicked.
 * The button view is kept in a field so unbind can remove its listener later.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrira.meigongmeijiang.R;

public class AvatarActivity_ViewBinding implements Unbinder {
  private AvatarActivity target;

  private View view2131230785;

  @UiThread
  public AvatarActivity_ViewBinding(AvatarActivity target) {
    // The one-argument form searches from the window's decor view, so it can only be used after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarActivity_ViewBinding(final AvatarActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btChangeAvatar, "field 'btChangeAvatar' and method 'onViewClicked'");
    target.btChangeAvatar = Utils.castView(view, R.id.btChangeAvatar, "field 'btChangeAvatar'", Button.class);
    // The button is stored here so unbind can reach the same view to detach its listener.
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarActivity target = this.target;
    // A second unbind throws, because the first call clears target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btChangeAvatar = null;
    target.ivAvatar = null;

    // Removing the listener drops the anonymous listener's reference back to the activity.
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
  }
}
