/*
 * For the native interstitial test element, asks AdManager, QuickCloseAdManager and
 * QuickCloseManager each for a map built from the view's context. It then takes the first key of
 * each map, passes the three keys in that order to AdLogStore.resetLogLimits, and finally shows a
 * toast.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.Map;

import app.ads4.AdManager;
import app.ads4.QuickCloseAdManager;
import app.ads4.QuickCloseManager;
import app.logs.AdLogStore;
import word.office.pelrevik.document.docx.reader.general.config.QuickCloseTestBElement;

public final class NativeInterstitialTestClickListener
    extends Object 
    implements View.OnClickListener 
{

    @Override 
    public final void onClick(View view) {
        AdManager manager = AdManager.INSTANCE;
        Context context = view.getContext();
        QuickCloseTestBElement element = QuickCloseTestBElement.NATIVE_INTERSTITIAL;

        // Calling getClass() on a singleton has no effect on the result; it only throws a
        // NullPointerException if that INSTANCE is null. The two later calls do the same.
        manager.getClass();
        Map adMap = manager.buildAdMap(context, element);

        QuickCloseAdManager adInstance = QuickCloseAdManager.INSTANCE;
        context = view.getContext();
        adInstance.getClass();
        Map adsByType = adInstance.buildAdsByType(context, element);

        QuickCloseManager quickCloseManager = QuickCloseManager.INSTANCE;
        context = view.getContext();
        quickCloseManager.getClass();
        Map map3 = quickCloseManager.buildAdMap(context, element);

        AdLogStore adLogStore = AdLogStore.INSTANCE;
        // Each map must hold at least one key, since next() on an empty key set throws
        // NoSuchElementException. Which key comes first depends on each map's iteration order.
        String key1 = (String)adMap.keySet().iterator().next();
        String key2 = (String)adsByType.keySet().iterator().next();
        String key3 = (String)map3.keySet().iterator().next();

        adLogStore.getClass();
        adLogStore.resetLogLimits(key1, key2, key3);

        context = view.getContext();
        CommonCallbacks.showToast(context, "ja7_5-Su0ojY5fqf", "tvBO0xwT", Toast.LENGTH_SHORT);
    }
}
