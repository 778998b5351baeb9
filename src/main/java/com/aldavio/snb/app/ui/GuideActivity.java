/*
 * Shows a four-page swipe guide of local images and, once the user reaches the last page, offers a
 * button that routes onward. Tapping it reads the stored user info from Hawk. With none, the user
 * is sent to LoginActivity; otherwise the saved access token is exchanged for an IM signature
 * through Model.imSign, and WebActivity opens on success. Each route that navigates also finishes
 * this activity. The button stays hidden until onPageSelected reports the last page, using the
 * page count from the adapter held in mBannerAdapter.
 */
package com.aldavio.snb.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.aldavio.snb.R;
import com.aldavio.snb.app.Model;
import com.aldavio.snb.app.adapter.GuideAdapter;
import com.aldavio.snb.app.vo.GuideVo;
import com.aldavio.snb.app.vo.IMSignVo;
import com.aldavio.snb.app.vo.UserInfoVo;
import com.aldavio.snb.base.BaseActivity;
import com.aldavio.snb.base.banner.BannerUtil;
import com.aldavio.snb.base.banner.BaseBannerAdapter;
import com.aldavio.snb.base.banner.OnBannerPageChangeListener;
import com.aldavio.snb.constant.Constants;
import com.aldavio.snb.http.Callback;
import com.aldavio.snb.util.VerifyUtil;
import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner<GuideVo, GuideAdapter> mBanner;
    @BindView(R.id.btn_next_page)
    Button mBtnNextPage;

    /**
     * Returned by BannerUtil.init and read in onPageSelected for the real page count, so it must
     * be set before the first page change arrives.
     */
    private BaseBannerAdapter<GuideVo> mBannerAdapter;

    @Override
    @OnClick({R.id.btn_next_page})
    public void onClickEvent(View view) {
        UserInfoVo vo = Hawk.get(Constants.SPKey.USER_INFO, null);
        // Without saved user info there is no token to sign with, so the user goes to login
        // instead.
        if (VerifyUtil.isEmpty(vo)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        imSign(vo.getAccessToken());
    }

    @Override
    public void immersionBar() {
        ImmersionBar.hideStatusBar(getWindow());
        super.immersionBar();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        List<GuideVo> guideVos = new ArrayList<>();
        guideVos.add(new GuideVo(R.mipmap.guide1));
        guideVos.add(new GuideVo(R.mipmap.guide2));
        guideVos.add(new GuideVo(R.mipmap.guide3));
        guideVos.add(new GuideVo(R.mipmap.guide4));
        mBannerAdapter = BannerUtil.init(mBanner, new GuideAdapter(guideVos));
        // Auto looping is off, so pages change only by swiping and the user can stay on the last
        // page where the button appears.
        mBanner.isAutoLoop(false).addOnPageChangeListener(new OnBannerPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int count = mBannerAdapter.getRealCount();
                // With the four pages added above, only position 3 shows the button and positions
                // 0 to 2 hide it. The count check keeps an empty adapter from matching position
                // -1.
                if (count != 0 && count - 1 == position) {
                    mBtnNextPage.setVisibility(View.VISIBLE);
                    return;
                }
                mBtnNextPage.setVisibility(View.GONE);
            }
        });
    }

    private void imSign(String accessToken) {
        Model.imSign(this, accessToken, new Callback<IMSignVo>() {
            @Override
            public void onSuccess(IMSignVo vo) {
                // Only success navigates; there is no failure override here, so after an error the
                // user remains on the guide.
                startActivity(new Intent(GuideActivity.this, WebActivity.class));
                finish();
            }
        });
    }

}
