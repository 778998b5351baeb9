/*
 * Connects GuideActivity's layout to its fields and click handler. The constructor looks up the
 * banner and the next-page button under the given root view, stores them into the activity, and
 * sends the button's clicks to onClickEvent through a debouncing listener. unbind reverses this
 * and may run only once.
 */
package com.aldavio.snb.app.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldavio.snb.R;
import com.youth.banner.Banner;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View btnNextPageView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the window's decor view as the root to search when no other source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.btn_next_page, "field 'mBtnNextPage' and method 'onClickEvent'");
    target.mBtnNextPage = Utils.castView(view, R.id.btn_next_page, "field 'mBtnNextPage'", Button.class);
    // Kept so unbind can detach the listener later.
    btnNextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mBtnNextPage = null;

    btnNextPageView.setOnClickListener(null);
    btnNextPageView = null;
  }
}
