/*
 * Implementations supply a CustomPageIndex built for whichever Context the caller passes in.
 */
package app.pageindex;

import android.content.Context;

import lib.android.wps.viewer.widget.CustomPageIndex;

/**
 * 创建 CustomPageIndex 的工厂接口。
 */
public interface PageIndexFactory {
    CustomPageIndex createPageIndex(Context context);
}
