/*
 * Wraps a single MMKV store that init opens under a fixed ID in multi-process mode, so several
 * processes share the same data. Every accessor first checks that init has run and the key is
 * non-null: setters then do nothing and getters return the supplied or built-in default.
 * AdCheckManager keeps its serialized ad config here through setString and getString.
 */
package com.example.gromore.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class AdMmkvUtils {

    /**
     * Null until init is called; no write is persisted and no read reaches the store before then.
     */
    private static MMKV mmkv;

    /**
     * 初始化mmkv
     */
    public static void init() {
        // Must be called before any other method here has an effect.
        mmkv = MMKV.mmkvWithID("project_for_ad", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * 存json字符值
     */
    public static void setString(String key, String value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    /**
     * 取出json字符值，没有默认空字符串
     */
    public static String getString(String key) {
        // Falls back to an empty string when the key is absent or the store is not open.
        return getString(key, "");
    }

    /**
     * 取出json字符值，没有默认defaultValue
     */
    public static String getString(String key, String defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * 存int值
     */
    public static void setInt(String key, int value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    /**
     * 取出int值，没有默认0
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * 取出int值，没有默认defaultValue
     */
    public static int getInt(String key, int defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * 存boolean值
     */
    public static void setBoolean(String key, boolean value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    /**
     * 取出boolean值，没有默认false
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 取出boolean值，没有默认defaultValue
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeBool(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * 存long值
     */
    public static void setLong(String key, long value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    /**
     * 取出long值，没有默认0
     */
    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    /**
     * 存double值
     */
    public static void setDouble(String key, double value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    /**
     * 取出long值，没有默认defaultValue
     */
    public static long getLong(String key, long defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * 存float值
     */
    public static void setFloat(String key, float value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    /**
     * 取出float值，没有默认0
     */
    public static float getFloat(String key) {
        return getFloat(key, 0f);
    }

    /**
     * 取出float值，没有默认defaultValue
     */
    public static float getFloat(String key, float defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeFloat(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * 存String集合值
     */
    public static void setStringSet(String key, Set<String> value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    /**
     * 取出String集合值
     */
    public static Set<String> getStringSet(String key) {
        // Unlike the other single-argument getters, the default here is null, so callers must
        // null-check the result.
        return getStringSet(key, null);
    }

    /**
     * 取出String集合值
     */
    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeStringSet(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * 清除key值数据
     */
    public static void remove(String key) {
        if (mmkv != null && key != null) {
            // Unlike the setters, a removal is followed by commit() on the object that remove
            // returns.
            mmkv.remove(key).commit();
        }
    }

    /**
     * 清理全部数据
     */
    public static void clearAll(){
        if (mmkv != null){
            // Wipes every key in this store, including the saved ad config.
            mmkv.clearAll();
        }
    }


    /**
     * 存Parcelable值
     */
    public static void setParcelableData(String key, Parcelable value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    /**
     * 取出Parcelable值，没有默认null
     */
    public static<T extends Parcelable> T getParcelableData(String key, Class<T> tClass) {
        if (mmkv != null && key != null) {
            // tClass tells MMKV which Parcelable type to rebuild; it should match the type stored
            // by setParcelableData under the same key.
            return mmkv.decodeParcelable(key, tClass);
        } else {
            return null;
        }
    }

    public static void encode(String key, Object value){
        // Dispatches on the boxed runtime type so each value reaches the matching typed encode; a
        // null value or any type outside String, Integer, Float, Boolean, Long and Double, such as
        // a Set or Parcelable, is dropped without a write.
        if (mmkv != null && value != null && key != null){
            if ( value instanceof String){
                // 调用 String encode
                mmkv.encode(key, (String)value);
            } else if (value instanceof Integer){
                // The casts unbox the wrapper so the primitive overload of encode is selected.
                mmkv.encode(key, (int)value);
            } else if (value instanceof Float){
                mmkv.encode(key, (float) value);
            } else if (value instanceof Boolean){
                mmkv.encode(key, (boolean) value);
            } else if (value instanceof Long){
                mmkv.encode(key, (long)value);
            } else if (value instanceof Double){
                mmkv.encode(key, (double)value);
            }
        }
    }


}
