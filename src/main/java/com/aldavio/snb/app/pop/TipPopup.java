/*
 * Reusable confirm dialog with an optional title, content, sure button and cancel button. Builder
 * collects the texts, listeners and canClose flag, then build copies them into a new TipPopup and
 * wraps it with XPopup.Builder. When the popup is created, onCreate finds the views first and then
 * applies the texts, hiding any view whose text is empty. A click on either button calls the
 * matching listener, if one is set, and then dismisses the popup.
 */
package com.aldavio.snb.app.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldavio.snb.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * @Desc 提示弹窗
 */
public class TipPopup extends CenterPopupView implements View.OnClickListener {

    /**
     * These texts are read only in onCreate, so they must be set, as build does, before the popup
     * is first created.
     */
    private String mTitleText;
    private String mContentText;
    private String mSureText;
    private String mCancelText;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mBtnSureText;
    private TextView mBtnCancelText;

    /**
     * Either listener may be null, and a null listener is simply skipped on click.
     */
    private OnSureListener mOnSureListener;
    private OnCancelListener mOnCancelListener;

    @Override
    public void onClick(View v) {
        // Whichever button is pressed, dismiss follows the listener call, so a listener cannot
        // keep the dialog open.
        int id = v.getId();
        if (id == R.id.btn_sure) {
            if (mOnSureListener != null) mOnSureListener.onSure();
        } else if (id == R.id.btn_cancel) {
            if (mOnCancelListener != null) mOnCancelListener.onCancel();
        }
        dismiss();
    }


    public interface OnSureListener {
        void onSure();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public TipPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first because initDisplay writes into the views that it looks up.
        initView();
        initDisplay();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mBtnSureText = findViewById(R.id.btn_sure);
        mBtnCancelText = findViewById(R.id.btn_cancel);

        mBtnSureText.setOnClickListener(this);
        mBtnCancelText.setOnClickListener(this);
    }

    private void initDisplay() {
        setText(mTvTitle, mTitleText);
        setText(mTvContent, mContentText);
        setText(mBtnSureText, mSureText);
        setText(mBtnCancelText, mCancelText);
    }

    /**
     * A null or empty string hides the view with GONE. For example, omitting cancelText gives a
     * dialog with only the sure button.
     */
    private <T extends TextView> void setText(T view, String str) {
        if (TextUtils.isEmpty(str)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            view.setText(str);
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Fluent setters store values only; nothing is created until build is called.
     */
    public static class Builder {

        private Context context;
        private String title;
        private String content;
        private String sureText;
        private String cancelText;
        /**
         * Defaults to false, so the back key and taps outside the popup do not dismiss it unless
         * canClose(true) is called.
         */
        private boolean canClose;
        private OnSureListener onSureListener;
        private OnCancelListener onCancelListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder sureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder cancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder onSureListener(OnSureListener onSureListener) {
            this.onSureListener = onSureListener;
            return this;
        }

        public Builder onCancelListener(OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder canClose(boolean b) {
            this.canClose = b;
            return this;
        }

        /**
         * Each call creates a fresh TipPopup, so a single Builder can produce several independent
         * dialogs.
         */
        public BasePopupView build() {
            TipPopup tipPopup = new TipPopup(context);
            tipPopup.mTitleText = title;
            tipPopup.mContentText = content;
            tipPopup.mSureText = sureText;
            tipPopup.mCancelText = cancelText;
            tipPopup.mOnSureListener = onSureListener;
            tipPopup.mOnCancelListener = onCancelListener;
            // canClose drives both back-press dismissal and outside-touch dismissal, so the two
            // cannot be set separately through this builder.
            return new XPopup.Builder(context)
                    .dismissOnBackPressed(canClose)
                    .dismissOnTouchOutside(canClose)
                    .asCustom(tipPopup);
        }
    }
}
