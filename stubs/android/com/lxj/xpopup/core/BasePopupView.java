/*
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served here): a view that covers the
 * activity's window with a dim backdrop; a tap on the backdrop or back closes it where allowed.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {

    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    private boolean mCreated;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (dismissOnBackPressed && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        });
    }

    /**
     * Adds the view straight onto the decor view with no opening animation, unlike XPopup, which
     * animates the popup in.
     */
    public BasePopupView show() {
        if (!mCreated) {
            mCreated = true;
            initPopupContent();
            onCreate();
        }
        if (getParent() == null) {
            ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestFocus();
        return this;
    }

    /**
     * Removes the view at once, unlike XPopup, which plays a closing animation first.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }
}
