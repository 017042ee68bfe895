package app.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.assetpacks.H_2;
import com.google.android.play.core.assetpacks.I0_2;
import com.google.android.play.core.assetpacks.P_2;
import com.google.android.play.core.assetpacks.c1_2;
import com.google.android.spw.system.beans.pagelist.APageListView;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.cache.ExpiringCache;
import app.components.ComponentProvider;
import app.drawable.LazyDrawableResource;
import app.encoding.JsonEncoderConfig;
import app.encoding.JsonEncoderContext;
import app.inject.LazyProvider;
import app.inject.Transformer;
import app.load.LoadOptions;
import app.loader.RemoteLoader;
import app.pageview.PageContainer;
import app.resource.ResourceHandle;
import app.serialization.Serializer;
import app.tasks.Task;
import app.tracking.TaskTracker;
import app.viewer.ThumbnailCallback;
import lib.android.thumbnail.ThumbnailStore;
import lib.android.wps.viewer.BaseWPSViewerActivity;
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

// Shared adapter; "kind" selects which of the implemented behaviours applies to "target".
public final class CallbackAdapter implements TaskTracker, Transformer, OnSuccessListener, Serializer, Task {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object create() {
        switch (this.kind) {
            case 2:
                ComponentProvider componentProvider = new ComponentProvider((androidx.datastore.core.h_2) this.target, 8);
                LazyProvider lazyProvider = new LazyProvider(componentProvider);
                return new P_2(lazyProvider);
            default:
                androidx.datastore.core.h_2 holder = (androidx.datastore.core.h_2) this.target;
                Context context = ((c1_2) holder.b).a;
                return new I0_2(context);
        }
    }

    @Override
    public ResourceHandle transform(ResourceHandle drawable, LoadOptions requestOptions) {
        Resources res = (Resources) this.target;
        ResourceHandle result = LazyDrawableResource.wrap(res, drawable);
        return result;
    }

    @Override
    public void run() {
        FileListManager manager = (FileListManager) this.target;
        manager.scanDocuments(manager.scanCallback, false);
    }

    public String serialize(Object obj) {
        StringWriter sw = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.target;
            JsonEncoderContext encoderContext = new JsonEncoderContext(sw, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            encoderContext.writeValue(obj);
            encoderContext.finish();
            encoderContext.jsonWriter.flush();
        } catch (IOException e) {
        }
        String out = sw.toString();
        return out;
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 4:
                List<String> list = (List<String>) obj;
                H_2 storage = (H_2) this.target;
                int expectedValue = storage.b.a();
                ArrayList<File> files = (ArrayList<File>) storage.f();
                Iterator<File> it = files.iterator();
                while (it.hasNext()) {
                    File next = it.next();
                    if (!list.contains(next.getName()) && H_2.b(next, true) != expectedValue) {
                        H_2.h(next);
                    }
                }
                return;
            default:
                Boolean returnDeviceProtectedApplicationContext = (Boolean) obj;
                RemoteLoader.lastLoadTime = System.currentTimeMillis();
                ((RemoteLoader) this.target).loading = false;
                return;
        }
    }

    public CallbackAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                this.target = new ExpiringCache(timeUnit);
                return;
            default:
                Object obj = new AtomicInteger(0);
                this.target = obj;
                return;
        }
    }

    @Override
    public void loadThumbnail(int position, int width, int height, int flags, int extra, ThumbnailCallback callback) {
        BaseWPSViewerActivity viewerActivity = (BaseWPSViewerActivity) target;
        APageListView listView = null;
        WPSViewerScrollHandleInter listCtrl = viewerActivity.scrollHandle;
        if (listCtrl != null) {
            listView = listCtrl.getListView();
        }
        if (viewerActivity.isFinishing() || viewerActivity.isDestroyed() || listView == null) {
            viewerActivity.logMessage("thumbnail----not attach position " + position);
            return;
        }
        float targetWidth = width;
        try {
            if (!TextUtils.isEmpty(viewerActivity.thumbnailKey) && ThumbnailStore.hasCachedThumbnail(position, width, height, viewerActivity.thumbnailKey)) {
                Bitmap loadedBitmap = ThumbnailStore.loadThumbnail(position, width, height, viewerActivity.thumbnailKey);
                if (loadedBitmap != null) {
                    callback.cacheBitmap(loadedBitmap, position);
                    return;
                }
            }
            Point pagePx = new Point(0, 0);
            FrameLayout mListPageNumberListener = listView.pageContainer;
            if (mListPageNumberListener != null) {
                PageContainer pageNumberListener = (PageContainer) mListPageNumberListener;
                Rect pageSizeInfo = pageNumberListener.getPageBounds(position);
                pagePx = new Point(pageSizeInfo.width(), pageSizeInfo.height());
            }
            float ratio = targetWidth / ((float) pagePx.x);
            FrameLayout mListPageNumberListener2 = listView.pageContainer;
            Bitmap bmp = null;
            if (mListPageNumberListener2 != null) {
                PageContainer pageNumberListener2 = (PageContainer) mListPageNumberListener2;
                bmp = pageNumberListener2.renderThumbnail(ratio, position);
            }
            if (bmp == null) {
                viewerActivity.logMessage("thumbnail----null position " + position);
                return;
            }
            callback.cacheBitmap(bmp, position);
            if (!TextUtils.isEmpty(viewerActivity.thumbnailKey)) {
                ThumbnailStore.saveThumbnail(viewerActivity.thumbnailKey, position, bmp);
            }
        } catch (Exception e) {
        }
    }
}
