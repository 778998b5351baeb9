/*
 * Image source for a banner item: a URL or a drawable resource id.
 */
package com.aldavio.snb.base.banner;

public interface IBannerImgUrl {
    String getBannerImgUrl();

    int getBannerImgRes();
}
