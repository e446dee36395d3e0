/*
 * Wraps one named MMKV instance in static typed getters and setters keyed by string. init must run
 * first: it initializes MMKV once with the application instance and then opens the instance. Until
 * then mmkv is null, so every setter does nothing and every getter returns its default, which is
 * also what happens for any call with a null key.
 */
package base.util;

import android.os.Parcelable;

import com.fenrelix.project.App;
import com.tencent.mmkv.MMKV;

import java.util.Set;

public class MMKVUtils {

    /**
     * Null until init runs; each method checks it before use.
     */
    private static MMKV mmkv;

    private static boolean isInit;

    public static void init() {
        checkInit();
        // Opened on every init call, after MMKV itself is initialized; repeat calls just replace
        // the field.
        mmkv = MMKV.mmkvWithID("project_for_ad", 2);
    }

    /**
     * Checked again under the class lock, so MMKV.initialize runs at most once even if init is
     * called repeatedly or from several threads.
     */
    private static void checkInit() {
        if (!isInit) {
            synchronized (MMKVUtils.class) {
                if (!isInit) {
                    MMKV.initialize(App.Companion.getInstance());
                    isInit = true;
                }
            }
        }
    }

    public static void setString(String key, String val) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, val);
        }
    }

    public static String getString(String key) {
        // Missing keys read as the empty string; the numeric and boolean getters below default to
        // 0 or false.
        return getString(key, "");
    }

    public static String getString(String key, String defaultVal) {
        if (mmkv != null && key != null) {
            return mmkv.decodeString(key, defaultVal);
        }
        return defaultVal;
    }

    public static void setInt(String key, int val) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, val);
        }
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultVal) {
        if (mmkv != null && key != null) {
            return mmkv.decodeInt(key, defaultVal);
        }
        return defaultVal;
    }

    public static void setBoolean(String key, boolean val) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, val);
        }
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        if (mmkv != null && key != null) {
            return mmkv.decodeBool(key, defaultVal);
        }
        return defaultVal;
    }

    public static void setLong(String key, long val) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, val);
        }
    }

    public static void setDouble(String key, double val) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, val);
        }
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defaultVal) {
        if (mmkv != null && key != null) {
            return mmkv.decodeLong(key, defaultVal);
        }
        return defaultVal;
    }

    public static void setFloat(String key, float val) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, val);
        }
    }

    public static float getFloat(String key) {
        return getFloat(key, 0);
    }

    public static float getFloat(String key, float defaultVal) {
        if (mmkv != null && key != null) {
            return mmkv.decodeFloat(key, defaultVal);
        }
        return defaultVal;
    }

    /**
     * Stores a Set of strings, which is read back with getStringSet.
     */
    public static void setList(String key, Set<String> itemSet) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, itemSet);
        }
    }

    public static Set<String> getStringSet(String key) {
        // The default here is null, so callers must handle a missing set.
        return getStringSet(key, null);
    }

    public static Set<String> getStringSet(String key, Set<String> defaultVal) {
        if (mmkv != null && key != null) {
            return mmkv.decodeStringSet(key, defaultVal);
        }
        return defaultVal;
    }

    public static void remove(String key) {
        if (mmkv != null && key != null) {
            mmkv.remove(key).commit();
        }
    }

    public static void clearAll() {
        if (mmkv != null) {
            // Clears every key in this one instance.
            mmkv.clearAll();
        }
    }

    public static void setParcelableData(String key, Parcelable bean) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, bean);
        }
    }

    /**
     * Returns null before init or for a null key; clazz tells MMKV which type to rebuild.
     */
    public static <T extends Parcelable> T getParcelableData(String key, Class<T> clazz) {
        if (mmkv != null && key != null) {
            return mmkv.decodeParcelable(key, clazz);
        }
        return null;
    }

    /**
     * Dispatches on the runtime type of val and unboxes it to the matching typed encode. A null
     * value, or a type other than String, Integer, Float, Boolean, Long or Double (such as a Set
     * or Parcelable), is silently dropped. For example, an Integer 5 is stored as an int, while a
     * Short is not stored.
     */
    public static void encode(String key, Object val) {
        if (mmkv == null || val == null || key == null) {
            return;
        }
        if (val instanceof String) {
            mmkv.encode(key, (String) val);
        } else if (val instanceof Integer) {
            mmkv.encode(key, (int) val);
        } else if (val instanceof Float) {
            mmkv.encode(key, (float) val);
        } else if (val instanceof Boolean) {
            mmkv.encode(key, (boolean) val);
        } else if (val instanceof Long) {
            mmkv.encode(key, (long) val);
        } else if (val instanceof Double) {
            mmkv.encode(key, (double) val);
        }
    }
}
