package app.files2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import lib.android.pdfeditor.viewer.model.PdfPreviewEntity;

import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

import app.ads3.AdLifecycleTracker;
import app.base.BaseActivity;
import debug.DebugLogger;
import strings.StringDecoder;
import app.log.LogUtil;

public final class ViewerLauncher {

    public static final String typeFiveLabel;

    static {
        StringDecoder.decode("", "");
        typeFiveLabel = StringDecoder.decode("", "");
    }

    public static String getTypeLabel(int fileType) {
        StringDecoder.decode("", "");
        DebugLogger.log();
        String label = StringDecoder.decode("", "");
        switch (fileType) {
            case 1:
                label = StringDecoder.decode("", "");
                break;
            case 2:
                label = StringDecoder.decode("", "");
                break;
            case 3:
                label = StringDecoder.decode("", "");
                break;
            case 4:
                label = StringDecoder.decode("", "");
                break;
            case 5:
                label = typeFiveLabel;
                break;
            case 6:
                label = StringDecoder.decode("", "");
                break;
            default:
                break;
        }
        return label;
    }

    public static int classifyFile(BaseActivity ctx, String filePath) {
        int detectedType;
        if (FileUtils.hasTypeFiveExtension(filePath)) {
            detectedType = 5;
        } else if (FileUtils.hasTypeThreeExtension(filePath)) {
            detectedType = 3;
        } else if (FileUtils.hasTypeTwoExtension(filePath)) {
            detectedType = 2;
        } else if (FileUtils.hasTypeOneExtension(ctx, filePath)) {
            detectedType = 1;
        } else if (FileUtils.hasTypeFourExtension(filePath)) {
            detectedType = 4;
        } else {
            String candidateName = new File(filePath).getName();
            boolean matchesTypeSix = false;
            int dotPos = candidateName.lastIndexOf(StringDecoder.decode("", ""));
            if (dotPos > 0 && dotPos < candidateName.length() - 1) {
                String ext = candidateName.substring(dotPos + 1);
                matchesTypeSix = FileUtils.typeSixExtensions.contains(ext.toLowerCase());
            }
            detectedType = matchesTypeSix ? 6 : 0;
        }
        LogUtil.log("HGEvOW4-Cj4GYQZpHWE9ZRJ0J2xaLUctQS1MZzF0KWkIZRV5KWV2eRhhBGhacCh0LyBzIA==", "laTdeVf8",
                "dCBZaT9lM3kSZVg9IA==", "wpX4Rgv7");
        return detectedType;
    }

    public static void openPdfViewer(Activity activity, PdfPreviewEntity item, boolean allowResume, boolean fromOnResume, String sourceTag, String launchMode) {
        if (activity == null || TextUtils.isEmpty(item.getPath())) {
            StringDecoder.decode("", "");
            item.getPath();
            DebugLogger.log();
            return;
        }
        File pdfFile = new File(item.getPath());
        boolean fileValid = pdfFile.exists() && pdfFile.length() >= 0 || TextUtils.equals(sourceTag, StringDecoder.decode("", "")) || TextUtils.equals(launchMode, StringDecoder.decode("", ""));

        if (fileValid) {
            StringDecoder.decode("", "");
            item.getPath();
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            DebugLogger.log();

            Intent viewerIntent = new Intent(activity, PDFViewerActivity.class);
            viewerIntent.setAction(StringDecoder.decode("", ""));
            viewerIntent.setData(Uri.fromFile(pdfFile));
            viewerIntent.putExtra(StringDecoder.decode("", ""), item);
            viewerIntent.putExtra(StringDecoder.decode("", ""), allowResume);
            viewerIntent.putExtra(StringDecoder.decode("", ""), sourceTag);
            viewerIntent.putExtra(StringDecoder.decode("", ""), fromOnResume);
            viewerIntent.putExtra(StringDecoder.decode("", ""), launchMode);

            if (!TextUtils.isEmpty("")) {
                viewerIntent.putExtra(StringDecoder.decode("", ""), "");
            }

            try {
                if (StringDecoder.decode("", "").equals(launchMode)) {
                    AdLifecycleTracker.skipNextAd = true;
                    activity.overridePendingTransition(0, 0);
                    activity.startActivity(viewerIntent);
                } else {
                    activity.startActivityForResult(viewerIntent, 3000);
                }
            } catch (Exception ex) {
                StringDecoder.decode("", "");
                ex.getMessage();
                DebugLogger.log();
                ex.printStackTrace();
            }
        } else {
            StringDecoder.decode("", "");
            DebugLogger.log();
            try {
                Toast.makeText(activity, activity.getResources().getString(R.string.ad032), Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }
}
