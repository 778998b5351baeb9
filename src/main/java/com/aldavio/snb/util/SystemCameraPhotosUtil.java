/*
 * Turns PictureSelector results into file paths, one per item and in order; a null list gives an
 * empty list.
 */
package com.aldavio.snb.util;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SystemCameraPhotosUtil {

    /**
     * The file path of each picked item: its real path where the picker gives one, else its path.
     */
    public static List<String> getFilePath(List<LocalMedia> result) {
        List<String> paths = new ArrayList<>();
        if (result == null) {
            return paths;
        }
        for (LocalMedia media : result) {
            // Prefers the real path; the item's plain path goes in only when VerifyUtil finds the
            // real path empty.
            paths.add(VerifyUtil.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
        }
        return paths;
    }
}
