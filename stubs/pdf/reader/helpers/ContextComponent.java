// Stand-in: the transport runtime's backend registry (internals under a generic name), which the SDK case of
// PaneAwareProvider builds from the application context and its ComponentConfig.
package pdf.reader.helpers;

import android.content.Context;

public final class ContextComponent {
    public final Context context;
    public final ComponentConfig config;

    public ContextComponent(Context context, ComponentConfig config) {
        this.context = context;
        this.config = config;
    }
}
