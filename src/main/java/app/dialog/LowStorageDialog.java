package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashSet;
import java.util.List;

import app.ui.dialog.BaseBottomSheetDialog;
import strings.StringDecoder;

public final class LowStorageDialog extends BaseBottomSheetDialog {
    public final float sizeMb;

    public LowStorageDialog(Context context, float sizeMb) {
        super(context);
        this.sizeMb = sizeMb;


        initialize();
    }

    public static SpannableString highlightText(int color, String text, String highlight) {
        SpannableString spannableString = new SpannableString(text);
        int length = highlight.length();
        int indexOf = text.indexOf(highlight);
        if (indexOf < 0) {
            indexOf = 0;
            length = 0;
        }
        spannableString.setSpan(new TextAppearanceSpan(null, 1, -1, ColorStateList.valueOf(color), null), indexOf, length + indexOf, 33);
        return spannableString;
    }

    @Override
    public final int getLayoutId() {
        return 2131624065;
    }

    @Override
    public final void beforeInflate() {
    }

    @Override
    public final void afterInflate() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.expandFully = false;


        AppCompatTextView  textView  = (AppCompatTextView) findViewById(2131429282);
        AppCompatTextView  textView2 = (AppCompatTextView) findViewById(2131429306);

        if (getContext() != null) {
            String fileSize = Formatter.formatFileSize(getContext(), (long) this.sizeMb * 1024 * 1024);


            StringDecoder.decode("", "");
            String shortFileSize = Formatter.formatShortFileSize(getContext(), 50000000);


            String storageText = getContext().getString(2131952329, fileSize);
            String strong = getContext().getString(2131951963, shortFileSize);


            textView.setText(highlightText(-768964, storageText, fileSize));
            textView2.setText(highlightText(-15021179, strong, shortFileSize));

        }


        findViewById(2131427547).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LowStorageDialog dialog = LowStorageDialog.this;
                boolean success = false;

                Context context = dialog.getContext();
                if (context != null) {
                    try {
                        success = openFileManager(context);

                        if (!success) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            try {
                                context.startActivity(intent);
                            } catch (Throwable ignored) {
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                dialog.cancel();
            }


            private boolean openFileManager(Context context) {
                boolean success = false;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                String bestPackage = null;

                HashSet<String> processed = new HashSet<>();
                for (ResolveInfo info : list) {
                    ActivityInfo activityInfo = info.activityInfo;
                    if (activityInfo != null) {
                        String pkg = activityInfo.packageName;
                        if (!TextUtils.isEmpty(pkg) && !processed.contains(pkg)) {
                            processed.add(pkg);
                            int score = 0;
                            if (pkg.toLowerCase().contains("file")) {
                                score += 10;
                            }

                            String name = activityInfo.name;
                            if ((name != null) && name.toLowerCase().contains("file")) {
                                score += 10;
                            }

                            ApplicationInfo applicationInfo = activityInfo.applicationInfo;
                            if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                score += 40;
                            }

                            if (pkg.startsWith("com.android")) {
                                score -= 1;
                            }

                            if (score >= 50) {
                                bestPackage = pkg;
                                break;
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(bestPackage)) {
                    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.setPackage(bestPackage);
                    try {
                        List<ResolveInfo> launchers = pm.queryIntentActivities(launchIntent, 0);
                        if (launchers.size() > 0) {
                            ActivityInfo launcherInfo = launchers.get(0).activityInfo;
                            if (launcherInfo != null) {
                                launchIntent.setClassName(launcherInfo.packageName, launcherInfo.name);
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(launchIntent);
                                success = true;
                            }
                        }
                    } catch (Exception ignored) {
                        // ignore
                    }
                }
                return success;
            }

        });
    }
}
