package app.rate;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import config.ConfigStore;

import app.storage.StoragePermissions;

import debug.DebugLogger;

import word.office.pelrevik.document.docx.reader.ReaderApplication;

public final class RateConfig extends ConfigStore {

    public static RateConfig instance;

    public long rateShowTime;
    public int rateCount;
    public boolean rated5Stars;
    public int previewCount;
    public boolean isShowedAsk;
    public long rateTime;
    public String allRateScenes;
    public String currentScene;

    public static RateConfig getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            RateConfig config = new RateConfig();

            config.rateShowTime = 0L;
            config.rateCount = 0;
            config.rated5Stars = false;
            config.rateTime = 0L;
            config.allRateScenes = "";
            config.currentScene = "";

            String json = ConfigStore.getString(appContext, "rate_config", "rate_config_key");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject obj = new JSONObject(json);
                    config.setPreviewCount(obj.optInt("preview_count", 0));
                    config.isShowedAsk = obj.optBoolean("is_showed_ask", false);
                    config.rateTime = obj.optLong("rate_time", 0L);
                    config.rateShowTime = obj.optLong("rate_show_time", 0L);
                    config.rated5Stars = obj.optBoolean("rate_5stars", false);
                    config.allRateScenes = obj.optString("all_rate_scene", "");
                    config.setCurScene(obj.optString("cur_scene", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            instance = config;
        }
        return instance;
    }

    public final void save(Context context) {
        try {
            JSONObject obj = new JSONObject();
            Object[] keys = {
                    "preview_count",
                    "is_showed_ask",
                    "rate_time",
                    "rate_show_time",
                    "rate_5stars",
                    "all_rate_scene",
                    "cur_scene",
            };
            Object[] values = {
                    previewCount,
                    isShowedAsk,
                    rateTime,
                    rateShowTime,
                    rated5Stars,
                    allRateScenes,
                    currentScene,
            };
            for (int i = 0; i < keys.length; i++) {
                obj.put((String) keys[i], values[i]);
            }
            ConfigStore.putString(context, obj.toString(), "rate_config", "rate_config_key");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setCurScene(String scene) {
        if (!StoragePermissions.hasStorageAccess(ReaderApplication.getAppContext())) {
            DebugLogger.report();
            return;
        }
        if (!TextUtils.isEmpty(currentScene) && !TextUtils.isEmpty(scene)) {
            return;
        }
        currentScene = scene;
    }

    public final void setPreviewCount(int count) {
        if (!StoragePermissions.hasStorageAccess(ReaderApplication.getAppContext())) {
            DebugLogger.report();
            return;
        }
        previewCount = count;
    }

    public RateConfig() {
        super(0);
    }
}
