// Stand-in: the Dagger instance factory of Google's transport runtime (internals under a generic name), which
// the SDK cases of PaneAwareProvider and SessionInitializerProvider read; it hands back the instance it holds.
package pdf.reader.helpers;

public final class InstanceHolder {
    public final Object instance;

    public InstanceHolder(Object instance) {
        this.instance = instance;
    }

    public Object get() {
        return instance;
    }
}
