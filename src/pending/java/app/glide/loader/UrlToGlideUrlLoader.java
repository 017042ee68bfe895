/*
 * Adapts java.net.URL models to the GlideUrl pipeline. Each URL is wrapped in a new GlideUrl, and
 * the request, with its size and options, goes to whichever GlideUrl-to-InputStream loader the
 * multi-factory supplies at build time.
 */
package app.glide.loader;

import java.io.InputStream;
import java.net.URL;

import load.Options;
import model.GlideUrl;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

public final class UrlToGlideUrlLoader implements ModelLoader {
    public final ModelLoader<GlideUrl, InputStream> glideUrlLoader;
    public UrlToGlideUrlLoader(ModelLoader<GlideUrl, InputStream> modelLoader) {
        this.glideUrlLoader = modelLoader;
    }
    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        URL url = (URL) obj;
        GlideUrl model = new GlideUrl(url);
        return this.glideUrlLoader.buildLoadData(model, width, height, options);
    }
    @Override
    public final boolean handles(Object obj) {
        URL model = (URL) obj;
        // Accepts every URL; the wrapped loader's handles is never consulted, only its
        // buildLoadData.
        return true;
    }
    public static final class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public final ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlToGlideUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
