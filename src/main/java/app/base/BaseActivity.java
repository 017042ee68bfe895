package app.base;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;
import app.ui.dispatch.MultiCallbackHandler;
import systembar.SystemBarHelper;
import app.util.LocaleUtils;
import app.util.StatusBarUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsetsController;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import lib.android.libbase.utils.ActivityUtils;
import lib.android.libbase.utils.LayoutObserver;

import word.office.pelrevik.document.docx.reader.ui.activity.ShareAct;

public abstract class BaseActivity extends AppCompatActivity {

    public Context context;
    public String pendingCode = "";
    public String pendingDocPath;
    public String pendingDocName;

    public boolean crashed = false;
    public boolean paused = false;
    public int pendingRequestId = -1;

    public LayoutObserver globalLayoutHelper;

    // Permission launcher
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            (ActivityResultCallback) new MultiCallbackHandler(this, 4));

    // Open tree launcher
    public final ActivityResultLauncher<Intent> openTreeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback() {
                @Override
                public final void onActivityResult(Object o) {
                    ActivityResult result = (ActivityResult) o;
                    BaseActivity.handleResult(BaseActivity.this, result, false);
                }
            });

    // Open tree launcher (alternate)
    public final ActivityResultLauncher<Intent> openTreeLauncherAlt = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback() {
                @Override
                public final void onActivityResult(Object o) {
                    ActivityResult result = (ActivityResult) o;
                    BaseActivity.handleResult(BaseActivity.this, result, true);
                }
            });

    // --- Abstract methods ---

    public abstract int getLayoutResId();

    public boolean isShareActivity() {
        return this instanceof ShareAct;
    }

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    public ViewBinding createBinding() {
        return null;
    }

    // Hook
    public void onReady() {}
    public void onStateChanged(boolean state) {}
    public void onThemeChanged(boolean isDark) {}
    public void onSettingChanged(int flag) {}
    public void onDocumentPicked(Intent data, boolean valid, boolean altMode) {}

    // --- Utility ---
    public final boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }

    public final boolean isValidState() {
        return !isDestroyed() && !isFinishing();
    }

    public final boolean isNightMode() {
        int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    // --- UI core ---

    public final void setupLayoutListener() {
        if (globalLayoutHelper == null) {
            globalLayoutHelper = new LayoutObserver();
        }
        LayoutObserver helper = globalLayoutHelper;
        BooleanInvoker invoker = new BooleanInvoker(this);
        // Watch global layout changes of the content view
        View view = findViewById(android.R.id.content);
        helper.view = view;
        if (view != null) {
            if (helper.listener == null) {
                helper.listener = new LayoutObserver.Listener(view, invoker);
            }
            LayoutObserver.Listener listener = helper.listener;
            if (listener != null) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                if (observer != null) {
                    observer.addOnGlobalLayoutListener(listener);
                }
            }
        }
    }

    // --- Permission / document picking ---

    public final void openDocumentPicker(String path, String mime, String filter, boolean isSingle) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        Intent check = intent;
        if (check.resolveActivity(getPackageManager()) == null) {
            intent.setType("*/*");
        }
        Intent finalCheck = intent;
        if (finalCheck.resolveActivity(getPackageManager()) == null) return;

        this.pendingCode = path;
        this.pendingDocName = mime;
        this.pendingDocPath = filter;

        if (isSingle) {
            ActivityResultLauncher<Intent> launcher = openTreeLauncherAlt;
            if (launcher != null) launcher.launch(intent);
        } else {
            ActivityResultLauncher<Intent> launcher = openTreeLauncher;
            if (launcher != null) launcher.launch(intent);
        }
    }

    public final void safeStartActivity(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void applyStatusBarStyle(boolean lightIcons) {
        if (!lightIcons) {
            StatusBarUtils.setDarkStyle(false, this);
        } else {
            StatusBarUtils.setLightStyle(true, this);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            SystemBarHelper.applyWindow(this.getWindow());
        }
    }

    public final void setLightStatusBar(boolean light) {
        Window win = this.getWindow();
        if (win == null) return;
        View decor = win.getDecorView();
        if (decor == null) return;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = decor.getWindowInsetsController();
            if (controller != null) {
                if (light) {
                    controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                } else {
                    controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 27) {
            WindowInsetsControllerCompat controller2 = ViewCompat.getWindowInsetsController(decor);
            if (controller2 != null) {
                controller2.setAppearanceLightStatusBars(light);
            }
        }
    }

    // --- Lifecycle ---

    @Override
    public void attachBaseContext(Context base) {
        this.context = base;
        Context wrapped = LocaleUtils.applyLocale(base);
        super.attachBaseContext(wrapped);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // reapply locale
        HashMap<String, String> sp = LocaleUtils.languageNames;
        try {
            Resources resources = this.getResources();
            Configuration configuration = resources.getConfiguration();
            String savedLocaleLanguage = LocaleUtils.getSavedLanguage(this);
            Locale locale = LocaleUtils.resolveLocale(savedLocaleLanguage);
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isShareActivity()) return;
        try {
            initData();
            int layoutResId = getLayoutResId();
            if (layoutResId != 0) {
                setContentView(layoutResId);
            } else {
                ViewBinding binding = createBinding();
                if (binding != null) {
                    setContentView(binding.getRoot());
                }
            }
            setupLayoutListener();
            initViews();
            initListeners();
            onReady();
        } catch (Throwable th) {
            crashed = true;
            ActivityUtils.reportException(th);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LayoutObserver helper = globalLayoutHelper;
        if (helper != null) {
            View view = helper.view;
            if (view != null) {
                LayoutObserver.Listener listener = helper.listener;
                if (listener != null) {
                    ViewTreeObserver observer = view.getViewTreeObserver();
                    if (observer != null) {
                        observer.removeOnGlobalLayoutListener(listener);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
    }

    public static void handleResult(BaseActivity self, ActivityResult result, boolean altMode) {
        if (result.getResultCode() != -1) return;
        Intent data = result.getData();
        if (data != null && data.getData() != null) {
            Intent ok = data;
            String shortCode = "";
            try {
                shortCode = self.pendingCode.substring(9, 18);
            } catch (Exception ignored) {}
            // A code of the form XXXX-XXXX must appear in the returned URI
            java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("^[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$");
            boolean valid = shortCode.isEmpty() || !pattern.matcher(shortCode).matches()
                    || pattern.matcher(shortCode).matches() && ok.getDataString().contains(shortCode);
            self.onDocumentPicked(
                    ok,
                    valid,
                    altMode);
        }
    }
}
