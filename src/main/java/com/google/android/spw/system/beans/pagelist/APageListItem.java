/*
 * Carries a page's index and unzoomed size for the list that holds it. The list multiplies
 * pageWidth and pageHeight by its zoom when it measures and places the page, and it compares
 * pageWidth across pages to find the zoom at which the widest page fits.
 */
package com.google.android.spw.system.beans.pagelist;

import android.content.Context;
import android.view.View;

/**
 * One page of a page list: its index and its size at zoom 1, which the list scales by its zoom.
 */
public class APageListItem extends View {
    public final APageListView listView;
    public final int pageIndex;
    public final int pageWidth;
    public final int pageHeight;

    public APageListItem(Context context, APageListView listView, int pageIndex, int pageWidth, int pageHeight) {
        super(context);
        this.listView = listView;
        this.pageIndex = pageIndex;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
