/*
 * Holds the Custom Tabs callback, which is null until someone sets it.
 */
package app.browser;

import androidx.browser.customtabs.CustomTabsCallback;

/** The Custom Tabs connection's event side: the service's events go on to the callback it holds. */
public class ExtraHost {
    public CustomTabsCallback callback;
}
