/*
 * Two constructors fix the mode and fill the owner, context, key and extra slots. Mode 0 forwards
 * an f7_2, a Context, the key and a Y6_2 to f7_2.a. Mode 1 copies data from a MetadataEvent into
 * its recorder under the key: first the source's reference when present, then the map, then the
 * list.
 */
package app.tasks3;

import android.content.Context;

import com.inmobi.media.Y6_2;
import com.inmobi.media.f7_2;

import event.metadata.MetadataEvent;

import java.util.List;
import java.util.Map;

public final class ReferenceSyncTask implements Runnable {
    public final int mode;

    public final Object owner;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                f7_2.a((f7_2) owner, (Context) context, key, (Y6_2) extra);
                return;
            default:
                final MetadataEvent event = (MetadataEvent) owner;
                final String ref = event.source.getReference();
// If ref is recognized (not null), it is sent over to EventRecorder
                if (ref != null) {
                    event.recorder.putReference(key, event.source.getReference());
                }
                // The map and list must be non-null, and an empty one is skipped rather than
                // written, so an event with nothing to add makes no recorder calls.
                if (!((Map) context).isEmpty()) {
                    event.recorder.putMap((Map) context, key, false);
                }
                if (!((List) extra).isEmpty()) {
                    event.recorder.putList(key, (List) extra);
                }
        }
    }

    public final String key;

    public final Object context;

    public final Object extra;

    /**
     * The map goes into context and the list into extra, the same slots the f7_2 path uses for its
     * Context and Y6_2.
     */
    public ReferenceSyncTask(MetadataEvent event, String postTypeKey, Map message, List list) {
        mode = 1;
        this.owner = event;
        this.key = postTypeKey;
        context = message;
        extra = list;
    }

    public ReferenceSyncTask(f7_2 loader, Context context, String adType, Y6_2 request) {
        mode = 0;
        owner = loader;
        this.context = context;
        key = adType;
        extra = request;
    }
}
