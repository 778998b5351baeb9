/*
 * Two ways to attach a BaseBannerAdapter to a Banner with a rectangle indicator: one builds an
 * empty default adapter, the other takes the caller's adapter.
 */
package com.aldavio.snb.base.banner;

import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;

public class BannerUtil {

    /**
     * Description：使用默认样式初始化Adapter
     *
     * @param banner ImageBanner
     */
    public static <T extends IBannerImgUrl> BaseBannerAdapter<T> init(Banner<T, BaseBannerAdapter<T>> banner) {
        // The adapter starts with an empty list for addAll to fill later; pages rotate every 5000
        // ms and the click listener does nothing.
        BaseBannerAdapter<T> adapter = new BaseBannerAdapter<>(new ArrayList<>());
        banner.setAdapter(adapter)
                .setIndicator(new RectangleIndicator(banner.getContext()));
        banner.setLoopTime(5000);
        adapter.setOnBannerListener((vo, position) -> {
        });
        return adapter;
    }

    /**
     * Description：使用自定义Adapter初始化
     *
     * @param banner  ImageBanner
     * @param adapter BaseBannerAdapter
     */
    public static <T extends IBannerImgUrl, BA extends BaseBannerAdapter<T>> BaseBannerAdapter<T> init(Banner<T, BA> banner, BA adapter) {
        // Unlike the default init, no loop time or click listener is set here, so the banner keeps
        // its own settings.
        banner.setAdapter(adapter)
                .setIndicator(new RectangleIndicator(banner.getContext()));
        return adapter;
    }
}
