/*
 * Holds a Context, a provider for the Firebase analytics connector and an empty map, all set at
 * construction and exposed as public final fields.
 */
package app.cache;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashMap;

import com.google.firebase.inject.Provider;

public final class ResourceCache {
    public final Provider<AnalyticsConnector> loader;
    public final HashMap cache=new HashMap();
    
    public final Context context;
    
	
	public ResourceCache(Context context, Provider<AnalyticsConnector> loader) {
		this.context = context;
		this.loader = loader;
	}


}
