/* Stand-in for the maker's AdMob adapter (com.obrobex.admob, not served): its reading of the ad order into AdMob entries. No AdMob account answers here, so it adds no entry, as the ad factory's request lists hold none. */
package com.obrobex.admob;

import android.os.Bundle;

import java.util.ArrayList;

import app.ads.AdItem;
import app.layout.LayoutConfig;

public final class h_2 {
    private h_2() {
    }

    public static void a(ArrayList<AdItem> list, String order, LayoutConfig layout, Bundle extras, Object position) {
    }
}
