/*
 * Glide model loader that turns a GlideUrl into load data fetched by HttpUrlFetcher. The factory
 * creates one ModelCache and hands that same cache to every loader it builds. buildLoadData
 * consults that cache, reads the timeout option, and pairs the resulting model with a fetcher.
 */
package app.glide.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;

import load.Option;
import load.Options;
import model.GlideUrl;
import model.ModelCache;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import util.LruCache;

public final class GlideUrlLoader implements ModelLoader {
    public static final Option<Integer> TIMEOUT = Option.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final ModelCache<GlideUrl, GlideUrl> urlCache;
    public GlideUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.urlCache = modelCache;
    }
    @Override
    public final ModelLoader.LoadData buildLoadData(Object obj, int width, int height, Options options) {
        GlideUrl model = (GlideUrl) obj;
        ModelCache<GlideUrl, GlideUrl> cache = this.urlCache;
        // With a null cache, the incoming model is used unchanged; width and height never affect
        // the result.
        if (cache != null) {
            LruCache memCache = cache.a;
            ModelCache.ModelKey key = ModelCache.ModelKey.a(model);
            GlideUrl resolved = (GlideUrl)memCache.a(key);
            key.b();
            // A null result calls d with a freshly made key and the model. Otherwise the returned
            // GlideUrl replaces the incoming one, both as the key and as the fetcher's input.
            if (resolved == null) {
                memCache.d(ModelCache.ModelKey.a(model), model);
            } else {
                model = resolved;
            }
        }
        int timeout = options.c(TIMEOUT).intValue();
        return new ModelLoader.LoadData<>(model, new HttpUrlFetcher(model, timeout));
    }
    @Override
    public final boolean handles(Object obj) {
        GlideUrl model = (GlideUrl) obj;
        // Every GlideUrl is accepted; a non-null object of another type fails the cast.
        return true;
    }
    public static final class GlideUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final ModelCache<GlideUrl, GlideUrl> urlCache = new ModelCache<>();
        @Override
        public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new GlideUrlLoader(this.urlCache);
        }
    }
}
