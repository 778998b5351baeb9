/*
 * Banner item backed only by a drawable resource: getBannerImgUrl returns null and getBannerImgRes
 * returns imgRes, with Lombok generating accessors and both constructors.
 */
package com.aldavio.snb.app.vo;

import com.aldavio.snb.base.banner.IBannerImgUrl;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GuideVo implements IBannerImgUrl {
    public int imgRes;


    @Override
    public String getBannerImgUrl() {
        return null;
    }

    @Override
    public int getBannerImgRes() {
        return getImgRes();
    }
}
