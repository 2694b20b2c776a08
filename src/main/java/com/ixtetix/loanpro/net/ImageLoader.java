package com.ixtetix.loanpro.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads network images into views through Picasso.
 */
public class ImageLoader {

    /**
     * Loads url into view; a null or empty url leaves the view as it is.
     */
    public static void load(Context context, String url, ImageView view) {
        // Picasso rejects an empty path. Returning early also keeps whatever the view already
        // shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(context).load(url).into(view);
    }
}
