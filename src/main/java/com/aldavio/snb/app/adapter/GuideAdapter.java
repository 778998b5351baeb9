/*
 * Banner adapter for the guide pages: each GuideVo supplies a drawable resource, which is shown in
 * an ImageView inflated from item_banner.
 */
package com.aldavio.snb.app.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldavio.snb.R;
import com.aldavio.snb.app.vo.GuideVo;
import com.aldavio.snb.base.banner.BaseBannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class GuideAdapter extends BaseBannerAdapter<GuideVo> {

    public GuideAdapter(List<GuideVo> data) {
        super(data);
    }

    @Override
    public ImageView createImageView(ViewGroup parent) {
        // The cast assumes that the root view of item_banner is an ImageView.
        return (ImageView) BannerUtils.getView(parent, R.layout.item_banner);
    }

    @Override
    public void onBindView(BannerHolder holder, GuideVo data, int position, int size) {
        // The drawable is set as the background rather than the image source, so it stretches to
        // the view's bounds.
        holder.imageView.setBackgroundResource(data.getBannerImgRes());
    }

}
