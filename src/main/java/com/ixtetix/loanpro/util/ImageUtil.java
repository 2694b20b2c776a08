package com.ixtetix.loanpro.util;

import com.ixtetix.loanpro.Base.TApplication;

import java.io.File;

/**
 * Paths for images the app writes itself.
 */
public class ImageUtil {

    /**
     * A new path for a compressed photo in the app's cache dir, named by the
     * current time, for example .../cache/photo_1500000000000.jpg.
     */
    public static String getNewPhotoPath() {
        // The cache dir is private to the app and needs no storage permission.
        File dir = TApplication.getInstance().getCacheDir();
        // Two calls in the same millisecond return the same path.
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
