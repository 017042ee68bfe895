/*
 * Glide model loader for video content URIs that mirrors the image loader but builds its
 * ThumbFetcher with a video thumbnail query. Load data is produced only for small requests whose
 * options also carry the required value, and it is keyed by the URI. Every other request gets
 * null.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

import load.Options;
import math.function.MathFunction;
import mediastore.ThumbFetcher;
import mediastore.ThumbnailStreamOpener;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import signature.ObjectKey;

public final class MediaStoreVideoLoader implements ModelLoader {
    public final Context appContext;
    public MediaStoreVideoLoader(Context ctx) {
        this.appContext = ctx.getApplicationContext();
    }
    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        Uri model = (Uri) obj;
        ModelLoader.LoadData loadData = null;
        // Only thumbnail-sized requests are served
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
            Long timestampUs = options.c(VideoDecoder.d);
            // The Long read for VideoDecoder.d must be present and exactly -1. A missing value, or
            // any other value such as 0 or 1000000, gives null even at thumbnail size.
            if (timestampUs != null && timestampUs.longValue() == -1) {
                loadData = new LoadData<>(new ObjectKey(model), new ThumbFetcher(model, new ThumbnailStreamOpener(Glide.b(this.appContext).d.e(), new ThumbFetcher.VideoThumbnailQuery(this.appContext.getContentResolver()), Glide.b(this.appContext).e, this.appContext.getContentResolver())));
            }
        }
        return loadData;
    }
    @Override
    public final boolean handles(Object obj) {
        Uri model = (Uri) obj;
        // Claims exactly the media URIs the image loader turns away: those accepted by
        // MathFunction.isMediaContentUri that also have a path segment equal to video.
        return MathFunction.isMediaContentUri(model) && model.getPathSegments().contains("video");
    }
    public static final class MediaStoreVideoLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;
        public MediaStoreVideoLoaderFactory(Context ctx) {
            this.context = ctx;
        }
        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreVideoLoader(this.context);
        }
    }
}
