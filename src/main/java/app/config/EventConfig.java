package app.config;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.files2.PreferencesCache;
import config.ConfigStore;
import app.executor2.TaskExecutor;
import strings.StringDecoder;

public final class EventConfig extends ConfigStore {


    public static EventConfig instance;
    public String oneTimeEventValues;
    public long oneTimesOpenFiles;
    public int appOpenIntervalTime;
    public long firstOpenTime;
    public long firstOpenTime24;
    public long lastOpenTime;
    public int appOpenTime;
    public int show10PermDiaTimes;
    public boolean appFileOpenOne;

    public static EventConfig getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            EventConfig tempInstance = new EventConfig();
            tempInstance.oneTimeEventValues = "";
            tempInstance.oneTimesOpenFiles = 0;
            tempInstance.appOpenIntervalTime = 0;
            tempInstance.firstOpenTime = -1L;
            tempInstance.firstOpenTime24 = -1L;
            tempInstance.lastOpenTime = -1L;
            tempInstance.appOpenTime = 0;
            tempInstance.appFileOpenOne = false;
            String configValue = getString(appContext, "g_event_config", "g_event_config_key");
            if (!TextUtils.isEmpty(configValue)) {
                try {
                    JSONObject object = new JSONObject(configValue);
                    tempInstance.oneTimeEventValues = object.optString("oneTimeEventValues", "");
                    tempInstance.oneTimesOpenFiles =
                            object.optLong("one_times_open_files", 0);

                    tempInstance.appOpenIntervalTime =
                            object.optInt("app_open_interval_time", 0);
                    tempInstance.firstOpenTime = object.optLong("first_open_time", -1L);
                    tempInstance.firstOpenTime24 = object.optLong("first_open_time_24", -1L);
                    tempInstance.lastOpenTime = object.optLong("last_open_time", -1L);
                    tempInstance.appOpenTime = object.optInt("app_open_time", 0);
                    tempInstance.show10PermDiaTimes = object.optInt("show_10_perm_dia_times", 0);
                    tempInstance.appFileOpenOne = object.optBoolean("app_file_open_one", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            instance = tempInstance;
        }
        return instance;
    }

    public final void save(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decode("", ""), oneTimeEventValues);
                    object.put(StringDecoder.decode("", ""),
                            oneTimesOpenFiles);

                    object.put(StringDecoder.decode("", ""),
                            appOpenIntervalTime);
                    object.put(StringDecoder.decode("", ""), firstOpenTime);
                    object.put(StringDecoder.decode("", ""), firstOpenTime24);
                    object.put(StringDecoder.decode("", ""), lastOpenTime);
                    object.put(StringDecoder.decode("", ""), appOpenTime);
                    object.put(StringDecoder.decode("", ""),
                            show10PermDiaTimes);
                    object.put(StringDecoder.decode("", ""), appFileOpenOne);

                    putString(context, object.toString(), "g_event_config", "g_event_config_key");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public EventConfig() {
        super(0);
    }
}
