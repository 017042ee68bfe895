package app.assets;

import com.airbnb.lottie.model.MutablePair;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;

public final class FontAssets {
    public final String fontExtension;
    public final HashMap fonts;
    public final MutablePair<String> fontFamilies = new MutablePair<>();
    public final HashMap images = new HashMap();
    public final AssetManager assets;

    public FontAssets(Drawable.Callback callback) {
        this.fonts = new HashMap();
        this.fontExtension = ".ttf";
        if (callback instanceof View) {
            this.assets = ((View) callback).getContext().getAssets();
        } else {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
        }
    }
}
