/*
 * Attaches LoginActivity's layout to it. The constructor finds the mobile and code inputs, the
 * code button and the agreement checkbox, and stores them into the activity's fields. It gives the
 * code, skip, login and agreement buttons a debouncing listener that calls onClickEvent, and the
 * logo one that calls onChangeHost. The binding keeps a reference to each clickable view only so
 * unbind can remove those listeners. unbind clears the activity's four fields and all five
 * listeners, and may run only once.
 */
package com.aldavio.snb.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldavio.snb.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnGetCodeView;

  private View btnSkipView;

  private View btnLoginView;

  private View btnAgreementView;

  private View ivLogoView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view when no other root is supplied.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // The code button is both a field and a click target, so one lookup serves both and the cast
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClickEvent'");
    target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mCbAgreement'", CheckBox.class);
    // Skip, login and agreement are click-only; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onClickEvent'");
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickEvent'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agreement, "method 'onClickEvent'");
    btnAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The logo goes to onChangeHost rather than onClickEvent, which feeds the tap counter.
    view = Utils.findRequiredView(source, R.id.iv_logo, "method 'onChangeHost'");
    ivLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeHost(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMobile = null;
    target.mEtCode = null;
    target.mBtnGetCode = null;
    target.mCbAgreement = null;

    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnAgreementView.setOnClickListener(null);
    btnAgreementView = null;
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
  }
}
