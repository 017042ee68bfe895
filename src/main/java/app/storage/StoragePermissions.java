package app.storage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import word.office.pelrevik.document.docx.reader.MainActivityController;

public final class StoragePermissions {
    public static MainActivityController document;

    /**
     * Checks if the app already has access to external storage.
     * On Android 11 (API 30) and above this means all-files access; below that,
     * both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be granted.
     */
    public static boolean hasStorageAccess(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? Environment.isExternalStorageManager()
                : ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void openAllFilesAccessSettings(String packageName, Activity activity) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        try {
            // Opens the all-files access screen for this app
            activity.startActivityForResult(intent, 30);
        } catch (Throwable e1) {
            // Falls back to the general all-files access screen
            Intent intent2 = new Intent();
            intent2.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            try {
                activity.startActivityForResult(intent2, 30);
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
    }
}
