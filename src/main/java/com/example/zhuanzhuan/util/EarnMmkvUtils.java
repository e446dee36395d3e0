/*
 * Static helpers over one MMKV store with the ID project_for_ad, opened in multi-process mode so
 * other processes opening the same ID share its data. init must run before use. Until then, and
 * for any null key, writes are dropped silently and reads return the caller's default: an empty
 * string, 0, false, or null for sets and parcelables. Each typed getter without a default
 * delegates to the overload that takes one.
 */
package com.example.zhuanzhuan.util;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class EarnMmkvUtils {
    /**
     * Null until init; every method checks it rather than throwing.
     */
    private static MMKV mmkv;

    public static void init() {
        // Calling init again replaces the reference with a handle for the same ID.
        mmkv = MMKV.mmkvWithID("project_for_ad", MMKV.MULTI_PROCESS_MODE);
    }

    public static void setString(String key, String value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, not null.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeString(key, defaultValue);
        }
        return defaultValue;
    }

    public static void setInt(String key, int value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static void setBoolean(String key, boolean value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeBool(key, defaultValue);
        }
        return defaultValue;
    }

    public static void setLong(String key, long value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    public static void setDouble(String key, double value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static void setFloat(String key, float value) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    public static float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public static float getFloat(String key, float defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeFloat(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 存储Set<String>类型数据
     */
    public static void setList(String key, Set<String> value) {
        // Stores a Set; read it back with getStringSet.
        if (mmkv != null && key != null) {
            mmkv.encode(key, value);
        }
    }

    public static Set<String> getStringSet(String key) {
        // A missing key gives null here, unlike the other getters, whose defaults are non-null.
        return getStringSet(key, null);
    }

    /**
     * 取出Set<String>类型数据
     *
     * @param defaultValue 默认返回数据
     */
    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (mmkv != null && key != null) {
            return mmkv.decodeStringSet(key, defaultValue);
        }
        return defaultValue;
    }

    public static void remove(String key) {
        if (mmkv != null && key != null) {
            mmkv.remove(key).commit();
        }
    }

    /**
     * 清除全部存储
     */
    public static void clearAll() {
        if (mmkv != null) {
            // Wipes every key in this store, which in multi-process mode also affects other
            // processes using the same ID.
            mmkv.clearAll();
        }

    }

    public static void setParcelableData(String key, Parcelable obj) {
        if (mmkv != null && key != null) {
            mmkv.encode(key, obj);
        }
    }

    public static <T extends Parcelable> T getParcelableData(String key, Class<T> clazz) {
        if (mmkv != null && key != null) {
            // Returns null when the store is not initialized or the key is null.
            return mmkv.decodeParcelable(key, clazz);
        }
        return null;
    }

    public static void encode(String key, Object object) {
        // 仅支持 String、int、float、boolean、long、double，其他类型忽略
        if (mmkv != null && object != null && key != null) {
            // A null object leaves any stored value in place rather than removing it. Each cast
            // picks the matching typed encode overload, unboxing the wrapper.
            if (object instanceof String) {
                mmkv.encode(key, (String) object);
            } else if (object instanceof Integer) {
                mmkv.encode(key, (Integer) object);
            } else if (object instanceof Float) {
                mmkv.encode(key, (Float) object);
            } else if (object instanceof Boolean) {
                mmkv.encode(key, (Boolean) object);
            } else if (object instanceof Long) {
                mmkv.encode(key, (Long) object);
            } else if (object instanceof Double) {
                mmkv.encode(key, (Double) object);
            }
        }
    }

}
