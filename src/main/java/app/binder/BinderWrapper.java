/*
 * Wraps a given IBinder as an IInterface, and asBinder returns that same stored reference, which
 * may be null.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

public class BinderWrapper implements IInterface {

    public final IBinder remote;

    public BinderWrapper(final IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
