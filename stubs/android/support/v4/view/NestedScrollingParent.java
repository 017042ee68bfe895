/* Stand-in for the old support library's interface (android.support.v4.view), which the served SmartRefreshLayout
   2.1.0 kernel is built against: the served support-compat AAR brings resources that clash with AndroidX core's,
   and the app inflates no SmartRefreshLayout, so only the type is needed, for calls on MainActivity.refreshLayout. */
package android.support.v4.view;

/** A view group that takes part in nested scrolling. */
public interface NestedScrollingParent {
}
