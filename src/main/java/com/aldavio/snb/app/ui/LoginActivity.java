/*
 * Runs phone-number login by SMS code. sendSmsCode validates the number, asks the server for a
 * code and, on success, starts a countdown that disables the request button. login validates the
 * number and code, requires the agreement checkbox, and calls Model.loginCode. A successful login
 * stores the user info in Hawk and chains into imSign, which fetches an IM signature and logs into
 * IM before WebActivity opens and this screen finishes. Separately, repeated taps on the logo open
 * two dialogs that save API and H5 host choices to Hawk.
 */
package com.aldavio.snb.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldavio.snb.R;
import com.aldavio.snb.app.Model;
import com.aldavio.snb.app.pop.AgreementPopup;
import com.aldavio.snb.app.vo.IMSignVo;
import com.aldavio.snb.app.vo.UserInfoVo;
import com.aldavio.snb.base.BaseActivity;
import com.aldavio.snb.constant.Constants;
import com.aldavio.snb.http.Callback;
import com.aldavio.snb.http.VoidVo;
import com.aldavio.snb.im.IMUtil;
import com.aldavio.snb.im.SnbTIMCallBack;
import com.aldavio.snb.util.VerifyUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.cb_agreement)
    CheckBox mCbAgreement;
    /**
     * Subscription of the running countdown; null when none is active, and disposed in onDestroy.
     */
    private Disposable mDisposable;

    @Override
    @OnClick({R.id.btn_get_code, R.id.btn_login, R.id.btn_skip, R.id.btn_agreement})
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        switch (view.getId()) {
            case R.id.btn_get_code:
                sendSmsCode();
                break;
            case R.id.btn_login:
                // Only login needs the ticked agreement box; a toast explains the block and no
                // request is sent.
                if (!mCbAgreement.isChecked()) {
                    showToast("请先同意隐私协议所有的条款");
                    return;
                }
                login();
                break;
            case R.id.btn_skip:
                startActivity(new Intent(this, WebActivity.class));
                finish();
                break;
            case R.id.btn_agreement:
                new XPopup.Builder(this)
                        .asCustom(new AgreementPopup(this))
                        .show();
                break;
        }
    }

    @OnClick({R.id.iv_logo})
    public void onChangeHost(View view) {
        countLogoClick();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    private void sendSmsCode() {

        String mobile = mEtMobile.getText().toString().trim();

        // The regex describes an eleven-digit number starting with 1, such as 13812345678. The two
        // string ids are the tips for empty and malformed input.
        if (!VerifyUtil.isVerify(mobile, "(1[0-9])\\d{9}$", R.string.tip_mobile, R.string.tip_error_mobile)) {
            return;
        }

        Model.sendSmsCode(this, mobile, new Callback<VoidVo>() {
            @Override
            public void onSuccess(VoidVo dataVo) {
                // The countdown starts only once the server accepts the request, so a failed send
                // leaves the button enabled.
                smsCodeClock();
            }
        });
    }

    private void login() {
        String mobile = mEtMobile.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();

        if (!VerifyUtil.isVerify(mobile, "(1[0-9])\\d{9}$", R.string.tip_mobile, R.string.tip_error_mobile)) {
            return;
        }
        if (VerifyUtil.isEmptyTip(code, R.string.tip_code)) {
            return;
        }

        // Loading stays up across both the login and the signature request. It is hidden on either
        // failure, or when the signature arrives.
        showLoading();
        Model.loginCode(mobile, code, new Callback<UserInfoVo>() {
            @Override
            public void onSuccess(UserInfoVo vo) {
                imSign(vo.getAccessToken());
                // Runs right after the signature request is issued, so the saved info is what
                // GuideActivity later reads to decide between login and signing.
                Hawk.put(Constants.SPKey.USER_INFO, vo);
            }

            @Override
            public void onFailure(String status, String msg) {
                hideLoading();
                super.onFailure(status, msg);
            }
        });
    }

    private void imSign(String accessToken) {
        Model.imSign(accessToken, new Callback<IMSignVo>() {
            @Override
            public void onSuccess(IMSignVo vo) {
                hideLoading();
                // WebActivity opens only after the IM login reports success. No other path here
                // navigates, so an IM failure leaves the user on this screen.
                IMUtil.imLogin(vo.getAppId(), vo.getImUid(), vo.getSign(), new SnbTIMCallBack() {
                    @Override
                    public void onSuccess(long unReadMessage) {
                        startActivity(new Intent(LoginActivity.this, WebActivity.class));
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(String status, String msg) {
                hideLoading();
                super.onFailure(status, msg);
            }
        });
    }

    private void smsCodeClock() {
        // interval emits 0, 1, 2 and so on each second, starting at once. With N =
        // SMS_CODE_RESET_TIME_SECOND, take(N+1) and the map turn that into N down to 0. For N = 60
        // the button shows 60 through 0 over 60 seconds, then completes. doOnSubscribe disables
        // the button before the first tick.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(Constants.SMS_CODE_RESET_TIME_SECOND + 1)
                .map(aLong -> Constants.SMS_CODE_RESET_TIME_SECOND - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mBtnGetCode.setEnabled(false))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so onDestroy can stop the ticks if the activity goes away
                        // mid-countdown.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long second) {
                        mBtnGetCode.setText(String.format(getString(R.string.format_code_count_down), second));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Restores the button and clears the handle, so onDestroy has nothing left
                        // to dispose.
                        mBtnGetCode.setEnabled(true);
                        mBtnGetCode.setText(getString(R.string.btn_get_code));
                        mDisposable = null;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running, so no later tick touches the destroyed views.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * No super call, so the back key does nothing and this screen cannot be left that way.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Start time in milliseconds of the current logo-tap window. At 0 the first tap always opens a
     * new window.
     */
    private long mClickLogoTime = 0L;
    private int mClickLogoNum = 0;

    // Six taps on the logo within two seconds of the first one open the host switch dialogs.
    private void countLogoClick() {
        // A tap more than two seconds after the window began starts a new window counting this tap
        // as 1; later taps do not extend it. Taps at 0, 300, 600, 900, 1200 and 1500 ms reach 6
        // and open the dialog, while a sixth tap at 2100 ms would restart the count at 1.
        if (System.currentTimeMillis() - mClickLogoTime > 2000) {
            mClickLogoTime = System.currentTimeMillis();
            mClickLogoNum = 1;
            return;
        }

        if (++mClickLogoNum > 5) {
            // Reset to 0, so until the window expires further taps count up from 0 again.
            mClickLogoNum = 0;
            apiHost();
        }
    }

    private void apiHost() {
        // The dialog cannot be dismissed by back or an outside touch, so a choice must be made.
        // The title shows the stored index, or 0 when none was saved.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCenterList("\"接口\"切换,当前为:" + Hawk.get(Constants.SPKey.TEST_HOST_API, 0), new String[]{"0.生产", "1.dev", "2.test", "3.green"}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Stores the chosen list index, 0 to 3, and then opens the H5 dialog, so
                        // both hosts are chosen one after the other.
                        Hawk.put(Constants.SPKey.TEST_HOST_API, position);
                        showToast("\"接口\"切换,当前为:" + text);
                        h5Host();
                    }
                })
                .show();
    }

    private void h5Host() {
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCenterList("\"H5\"切换,当前为:" + Hawk.get(Constants.SPKey.TEST_HOST_H5, 0), new String[]{"0.生产", "1.dev", "2.test", "3.green"}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Stores the H5 index the same way, which ends the sequence.
                        Hawk.put(Constants.SPKey.TEST_HOST_H5, position);
                        showToast("\"H5\"切换,当前为:" + text);
                    }
                })
                .show();
    }

}
