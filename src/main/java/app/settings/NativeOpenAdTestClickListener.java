/*
 * Resets the ad log limits tied to the native open ad test element. AdManager, QuickCloseAdManager
 * and QuickCloseManager each build a map for that element from the view's context. The first key
 * of each map is read, the three keys go to resetLogLimits in that order, and a toast follows.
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

public final class NativeOpenAdTestClickListener
    extends Object 
    implements View.OnClickListener 
{

    @Override 
    public final void onClick(View view) {
        AdManager manager = AdManager.INSTANCE;
        Context context = view.getContext();
        QuickCloseTestBElement element = QuickCloseTestBElement.NATIVE_OPEN_AD;

        // These getClass() calls serve only as null checks on the singletons and leave the maps
        // unchanged.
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
        // If any map is empty, next() throws NoSuchElementException before resetLogLimits runs, so
        // neither the reset nor the toast happens.
        String key1 = (String)adMap.keySet().iterator().next();
        String key2 = (String)adsByType.keySet().iterator().next();
        String key3 = (String)map3.keySet().iterator().next();

        adLogStore.getClass();
        adLogStore.resetLogLimits(key1, key2, key3);

        context = view.getContext();
        CommonCallbacks.showToast(context, "sa6H59iu1ojY5eaf", "QPlYYZoX", Toast.LENGTH_SHORT);
    }
}
