/*
 * Base for menu actions, with a fixed enabled flag and a no-op onSelect that subclasses override.
 */
package lib.android.pdfeditor;

public class MenuItemAction {
    public MenuItemAction(boolean enabled) {
        this.enabled = enabled;
    }
    public final boolean enabled;


    public void onSelect(ActionContext actionContext) {
    }
}
