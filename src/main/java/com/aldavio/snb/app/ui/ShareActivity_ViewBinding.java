/*
 * Wires ShareActivity's four clickable views, the two WeChat share buttons, cancel and the space
 * view, to its onClickEvent through debouncing listeners found under the given root. No view is
 * stored into the activity; the binding keeps its own references only so unbind can detach the
 * listeners. unbind may run once: it drops the activity reference, removes all four listeners and
 * clears the references.
 */
package com.aldavio.snb.app.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldavio.snb.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View btnShareWxSessionView;

  private View btnShareWxTimelineView;

  private View btnCancelView;

  private View spaceView;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view as the search root when no other source is given.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not found under the root, so
    // every id listed here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btn_share_wx_session, "method 'onClickEvent'");
    btnShareWxSessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_wx_timeline, "method 'onClickEvent'");
    btnShareWxTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickEvent'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.space, "method 'onClickEvent'");
    spaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    btnShareWxSessionView.setOnClickListener(null);
    btnShareWxSessionView = null;
    btnShareWxTimelineView.setOnClickListener(null);
    btnShareWxTimelineView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    spaceView.setOnClickListener(null);
    spaceView = null;
  }
}
