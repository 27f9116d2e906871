/*
 * Reads and writes single values in a named private SharedPreferences file, picking the typed
 * accessor from the runtime type of the value or default passed.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name; a value is read back as the type of the default given (String, Integer or Boolean).
 */
public class PrefsUtils {

    public static Object get(Context context, String file, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Any other type, and a null default, is read as a String.
        return sp.getString(key, (String) defaultValue);
    }

    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply stores the value asynchronously, but later reads in this process see it at once.
        editor.apply();
    }
}
