/*
 * Gives Banner's OnPageChangeListener empty bodies for the scrolled, selected and scroll-state
 * events, so a subclass that overrides one leaves the other two as no-ops.
 */
package com.aldavio.snb.base.banner;

import com.youth.banner.listener.OnPageChangeListener;

/**
 * Banner's page-change listener with empty methods, so a caller overrides only what it needs.
 */
public class OnBannerPageChangeListener implements OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
