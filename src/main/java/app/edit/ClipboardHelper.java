/*
 * Reads the first item of the system clipboard's primary clip as a String. It returns null when
 * there is no context, no clipboard service, no clip, no item or no usable text.
 */
package app.edit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public final class ClipboardHelper {

    public static String getClipboardText(final Context context) {
        // The loop body runs only once. Every path inside returns, except a missing
        // ClipboardManager, which breaks out to the final return null.
        while (true) {
            if (context == null) {
                return null;
            }
            try {
                final ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager == null) {
                    break;
                }
                if (clipboardManager.hasPrimaryClip()) {
                    final ClipData primaryClip = clipboardManager.getPrimaryClip();
                    if (primaryClip == null) {
                        return null;
                    }
                    if (primaryClip.getItemCount() == 0) {
                        return null;
                    }
                    final ClipData.Item itemAt = primaryClip.getItemAt(0);
                    if (itemAt == null) {
                        return null;
                    }
                    final CharSequence text = itemAt.getText();
                    if (TextUtils.isEmpty(text)) {
                        // Fall back to the text form of a URI item.
                        String s = null;
                        try {
                            // coerceToText is tried only for an item that has a URI. If it throws,
                            // s stays null and the method returns null.
                            if (itemAt.getUri() != null) {
                                s = itemAt.coerceToText(context).toString();
                            }
                        } catch (Exception unused) {
                        }
                        if (TextUtils.isEmpty(s)) {
                            return null;
                        }
                        return s;
                    }
                    // Non-empty text is returned as plain String content, with any styling of the
                    // CharSequence dropped.
                    return text.toString();
                }
                return null;
            } catch (Throwable t) {
                return null;
            }
        }
        return null;
    }
}
