/*
 * Returns a picture-selector result to a WebView file chooser. onResult turns the first selected
 * file into a file Uri and hands it to whichever pending ValueCallback exists; onCancel answers
 * both with null. Each callback is nulled after use, so it receives at most one value.
 */
package com.aldavio.snb.web;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.aldavio.snb.util.SystemCameraPhotosUtil;
import com.aldavio.snb.util.VerifyUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;

public class CameraWebResultCallback implements OnResultCallbackListener<LocalMedia> {

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public CameraWebResultCallback(ValueCallback<Uri> uploadMessage, ValueCallback<Uri[]> uploadMessageAboveL) {
        this.uploadMessage = uploadMessage;
        this.uploadMessageAboveL = uploadMessageAboveL;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // When no paths come back, cancelling still answers the page's request with null, so it is
        // not left pending.
        List<String> paths = SystemCameraPhotosUtil.getFilePath(result);
        if (VerifyUtil.isEmpty(paths)) {
            onCancel();
            return;
        }
        Uri fileUri = Uri.fromFile(new File(paths.get(0)));
        // Only the first path is used. The array callback takes priority, so if both are set the
        // single-Uri one gets nothing here.
        if (uploadMessageAboveL != null) {
            Uri[] uris = new Uri[1];
            uris[0] = fileUri;
            uploadMessageAboveL.onReceiveValue(uris);
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(fileUri);
            uploadMessage = null;
        }
    }

    @Override
    public void onCancel() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }
}
