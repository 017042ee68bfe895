/*
 * Static entry points for WebView features reached through a provider boundary. Each feature call
 * first checks a support flag and throws the exception from unsupportedOperation when it is
 * missing. wrapWebView asks the provider holder for a boundary object for the given WebView and
 * stores it in a new wrapper, which the listener methods then call.
 */
package math.function;

import app.bridge2.DocxListAdapter;
import app.bridge2.LoadTask;
import app.bridge2.RescanTask;
import app.bridge2.SecondaryAdController;

import android.net.Uri;
import android.webkit.WebView;

import boundary.BoundaryProxy;

import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewCompat {
    public static final int DEFAULT_FLAGS = 0;

    static {
        Uri.parse("*");
        Uri.parse("");
    }

    public interface WebMessageListener {
        void onPostMessage(WebView view, WebMessage message, Uri originUri, boolean isMainFrame, ReplyProxy replyProxy);
    }

    public static void addWebMessageListener(WebView webView, String str, Set<String> set, WebMessageListener webMessageListener) {
        if (!DocxListAdapter.WEB_MESSAGE_LISTENER.isSupported()) {
            throw DocxListAdapter.unsupportedOperation();
        }
        SecondaryAdController wrapWebView = wrapWebView(webView);
        // Allowed origins are copied into an array before crossing the boundary.
        String[] strArr = set.toArray(new String[0]);
        // The app listener is held by an adapter, which is itself wrapped in a delegating handler
        // that the boundary calls.
        RescanTask adapter = new RescanTask();
        adapter.listener = webMessageListener;
        BoundaryProxy.DelegatingHandler handler = new BoundaryProxy.DelegatingHandler(adapter);
        wrapWebView.boundary.addWebMessageListener(str, strArr, handler);
    }

    public static SecondaryAdController wrapWebView(WebView webView) {
        WebViewProviderBoundaryInterface createWebView = LoadTask.Holder.INSTANCE.createWebView(webView);
        SecondaryAdController wrapper = new SecondaryAdController();
        wrapper.boundary = createWebView;
        return wrapper;
    }

    public static String getVariationsHeader() {
        if (!DocxListAdapter.GET_VARIATIONS_HEADER.isSupported()) {
            throw DocxListAdapter.unsupportedOperation();
        }
        return LoadTask.Holder.INSTANCE.getStatics().getVariationsHeader();
    }

    public static void removeWebMessageListener(WebView webView, String str) {
        if (!DocxListAdapter.WEB_MESSAGE_LISTENER.isSupported()) {
            throw DocxListAdapter.unsupportedOperation();
        }
        // Removal is by the same name used when adding; a fresh wrapper is created on each call.
        wrapWebView(webView).boundary.removeWebMessageListener(str);
    }
}
