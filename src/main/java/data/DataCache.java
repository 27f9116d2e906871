package data;

import android.content.Context;

import util.PrefsUtils;

/**
 * The app's key-value store (steps per day, coins, check-ins, the step plan), kept in one prefs file.
 */
public class DataCache {
    public static final String FILE = "data_cache";
    public Context context;

    public DataCache(Context context) {
        this.context = context;
    }

    public Object get(String key, Object defaultValue) {
        return PrefsUtils.get(context, FILE, key, defaultValue);
    }

    public void put(String key, Object value) {
        PrefsUtils.put(context, FILE, key, value);
    }
}
