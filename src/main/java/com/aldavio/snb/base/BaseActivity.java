/*
 * Common base for the app's screens: onCreate registers the screen in AppManager, sets the
 * subclass's layout, binds views with ButterKnife, applies a dark-font status bar, then hands over
 * to initView. It also offers one reusable loading dialog, toasts and never-null intent extras,
 * and onDestroy undoes the setup in reverse order.
 */
package com.aldavio.snb.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.aldavio.snb.util.AppManager;
import com.aldavio.snb.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that AppManager.currentActivity, which Callback uses for its popups,
        // already sees this screen during initView.
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId(savedInstanceState));
        // Binding needs the layout set just above; the Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
        immersionBar();
        // Runs last, so subclasses find their views bound and the status bar set.
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId(Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState);

    public void immersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    public void onClickEvent(View view) {
    }

    public void showLoading() {
        // Made once and then reused; the user cannot cancel it, so hideLoading must close it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showToast(int resId) {
        ToastUtil.show(resId);
    }

    public Bundle getIntentExtras() {
        Bundle extras = getIntent().getExtras();
        return extras == null ? new Bundle() : extras;
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        mUnbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
