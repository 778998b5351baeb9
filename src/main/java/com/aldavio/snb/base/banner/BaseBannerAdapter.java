/*
 * Banner adapter that inflates item_banner as one ImageView per page, applying a scale type when
 * one has been set. The list given to the constructor is kept in mList and grown by addAll, which
 * then refreshes the whole banner. onBindView does nothing, so no image from the items is placed
 * in the views here.
 */
package com.aldavio.snb.base.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldavio.snb.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BaseBannerAdapter<T extends IBannerImgUrl> extends BannerAdapter<T, BaseBannerAdapter.BannerHolder> {
    private List<T> mList;
    private ImageView.ScaleType mScaleType;

    public BaseBannerAdapter(List<T> data) {
        super(data);
        this.mList = data;
    }

    @Override
    public BaseBannerAdapter.BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = createImageView(parent);
        // The scale type only reaches holders created after setScaleType, so it must be set before
        // the banner builds its pages.
        if (mScaleType != null) {
            imageView.setScaleType(mScaleType);
        }
        return new BannerHolder(imageView);
    }

    public ImageView createImageView(ViewGroup parent) {
        // The cast needs the root view of item_banner to be an ImageView.
        return (ImageView) BannerUtils.getView(parent, R.layout.item_banner);
    }

    @Override
    public void onBindView(BaseBannerAdapter.BannerHolder holder, T data, int position, int size) {
    }

    public void addAll(List<T> list) {
        // With a null starting list the new items are dropped, but the banner is still notified.
        if (mList != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.mScaleType = scaleType;
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerHolder(View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }
}
