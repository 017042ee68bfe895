package app.assets;

import app.analytics.ComponentRegistrar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import logging.Logger;

import java.util.HashMap;

public final class ImageAssets {
    public static final Object lock = new Object();

    public final Context context;
    public String imageFolder;
    public final HashMap bitmaps;

    public ImageAssets(Drawable.Callback callback, String folder, HashMap assetMap) {
        this.imageFolder = folder;
        if (!TextUtils.isEmpty(folder) && ComponentRegistrar.charAtFromEnd(1, folder) != '/') {
            this.imageFolder = folder.concat("/");
        }
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.context = null;
            this.bitmaps = new HashMap();
        } else {
            this.context = ((View) callback).getContext();
            this.bitmaps = assetMap;
        }
    }
}
