package app.cache;

import android.content.Context;

import app.connector.EventConnector;

import java.util.HashMap;

import pelrevik.callback.CacheIndex;

/**
 * Holds a context, a loader index and an untyped HashMap that starts empty.
 */
public final class ResourceCache {
    public final CacheIndex<EventConnector> loader;
    public final HashMap cache=new HashMap();
    
    public final Context context;
    
	
	public ResourceCache(Context context, CacheIndex<EventConnector> loader) {
		this.context = context;
		this.loader = loader;
	}


}
