/*
 * AgentWeb middleware that answers a page's file input by opening the system camera through
 * PictureSelector, with a loader that shows local images by URI. The camera's result goes to
 * CameraWebResultCallback, which passes it on to the page's filePathCallback.
 */
package com.aldavio.snb.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import com.just.agentweb.MiddlewareWebChromeBase;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The page's file input takes a photo with the system camera; the photo, or null on a cancel,
 * goes back to the page.
 */
public class CameraMiddlewareWebChrome extends MiddlewareWebChromeBase {

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The web view must have been created with an Activity context, or this cast throws.
        PictureSelector.create((Activity) webView.getContext())
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(new UriImageEngine())
                .forResult(new CameraWebResultCallback(null, filePathCallback));
        // Returning true tells WebView that the app now owns filePathCallback and will answer it.
        return true;
    }

    /**
     * PictureSelector wants an image loader; the images are local, so the ImageView reads them.
     */
    private static class UriImageEngine implements ImageEngine {

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // Local paths or URIs are set directly, with no caching or resizing.
            imageView.setImageURI(Uri.parse(url));
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // The long-image view and the completion callback are ignored; only the plain
            // ImageView is used.
            loadImage(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }
    }
}
