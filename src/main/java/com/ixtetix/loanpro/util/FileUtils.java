package com.ixtetix.loanpro.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns content:// and file:// Uris into files on disk.
 */
public class FileUtils {

    /**
     * @return the file behind uri, or null when it has no path
     */
    public static File getUriFile(Context context, Uri uri) {
        String path = getUriPath(context, uri);
        // A null path gives null rather than a File.
        return path == null ? null : new File(path);
    }

    /**
     * A file Uri gives its path; a content Uri gives the MediaStore DATA column of its row.
     *
     * @return the path, or null for other schemes or when the provider has no DATA
     */
    public static String getUriPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain path, so "/sdcard/a.jpg" comes back
        // unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Other schemes, such as http, have no local path and give null.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            // A null or empty cursor leaves path null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(proj[0]);
                // getColumnIndex gives -1 when the provider did not return the column.
                if (index >= 0) {
                    // The DATA value itself can be null, and then getUriFile returns null as well.
                    path = cursor.getString(index);
                }
            }
        } catch (IllegalArgumentException e) {
            // the provider has no DATA column
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path. Exceptions other than IllegalArgumentException
            // still propagate, after the close.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
