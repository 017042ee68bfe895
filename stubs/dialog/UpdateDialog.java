/*
 * Stand-in for the ltd.lippu update library's update dialog, which no registry serves: it offers
 * the new version that the update server announced. Update opens its store page and marks the
 * version as offered; Later puts the offer off, so that the start asks again after five more starts.
 */
package dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import preferences.PreferenceReader;
import word.office.pelrevik.document.docx.reader.R;

public final class UpdateDialog {

    private UpdateDialog() {
    }

    public static void show(Activity activity, String urlMarket, String title, String info, int updateVersion) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(info)
                .setPositiveButton(R.string.update_now, (dialog, which) -> {
                    PreferenceReader.get(activity).edit().putInt("update_version", updateVersion).apply();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlMarket)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(R.string.update_later, (dialog, which) ->
                        PreferenceReader.get(activity).edit().putInt("update_later_count", 1).apply())
                .show();
    }
}
