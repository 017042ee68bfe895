/*
 * Glide model loader that serves small requests for image content URIs from media-store
 * thumbnails. handles claims the URI. buildLoadData returns load data keyed by the URI, whose
 * ThumbFetcher opens the thumbnail through a ThumbnailStreamOpener built with an image query;
 * larger requests get null.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;

import java.io.InputStream;

import load.Options;
import math.function.MathFunction;
import mediastore.ThumbFetcher;
import mediastore.ThumbnailStreamOpener;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import signature.ObjectKey;

public final class MediaStoreImageLoader implements ModelLoader {
    public final Context appContext;
    public MediaStoreImageLoader(Context ctx) {
        // Keeps the application context, not the one the caller passed in.
        this.appContext = ctx.getApplicationContext();
    }
    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        Uri model = (Uri) obj;
        ModelLoader.LoadData loadData = null;
        // Only thumbnail-sized requests are served
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
            loadData = new LoadData<>(new ObjectKey(model), new ThumbFetcher(model, new ThumbnailStreamOpener(Glide.b(this.appContext).d.e(), new ThumbFetcher.ImageThumbnailQuery(this.appContext.getContentResolver()), Glide.b(this.appContext).e, this.appContext.getContentResolver())));
        }
        return loadData;
    }
    @Override
    public final boolean handles(Object obj) {
        Uri model = (Uri) obj;
        // contains matches whole path segments, so a URI counts as an image unless one segment is
        // exactly video; the video loader claims those.
        return MathFunction.isMediaContentUri(model) && !model.getPathSegments().contains("video");
    }
    public static final class MediaStoreImageLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;
        public MediaStoreImageLoaderFactory(Context ctx) {
            this.context = ctx;
        }
        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreImageLoader(this.context);
        }
    }
}
