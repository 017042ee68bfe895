/*
 * Local Binder that is also an IInterface whose asBinder returns the object itself.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BinderStub extends Binder implements IInterface {

    public final IBinder asBinder() {
        return this;
    }
}
