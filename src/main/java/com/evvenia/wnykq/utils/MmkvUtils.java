/*
 * Wraps MMKV key-value storage with static put, get, remove and clear helpers for strings, ints,
 * longs, booleans, floats and doubles. Methods without an ID use the default MMKV instance, which
 * is cached in a static field on first use. The Mmkv-suffixed variants open the instance for the
 * given ID on each call. MMKV has to be initialized by the app before any of these run.
 */
package com.evvenia.wnykq.utils;

import com.tencent.mmkv.MMKV;

public class MmkvUtils {
    // 默认的 MMKV ID
    private static final String DEFAULT_MMKV_ID = "default_mmkv";
    /**
     * Filled on the first getDefaultMMKV call and then kept for the life of the process. Every
     * default-store method reaches it through that call.
     */
    private static MMKV mmkv;
    // 获取默认的 MMKV 实例
    public static MMKV getDefaultMMKV() {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV();
        }
        return mmkv;
    }

    // 获取自定义 MMKV 实例
    public static MMKV getMMKV(String mmkvId) {
        // Nothing is cached here. The ID string selects the store, so the same ID reaches the same
        // data across calls.
        return MMKV.mmkvWithID(mmkvId);
    }

    // String 类型
    public static void putString(String key, String value) {
        getDefaultMMKV().encode(key, value);
    }

    /**
     * Stores exactly like putString. The value is already a string, so any entity must be
     * serialized by the caller first.
     */
    public static void putEntity(String key, String value) {
        getDefaultMMKV().encode(key, value);
    }

    // String 类型 自定义 MMKV ID
    public static void putStringMmkv(String mmkvId, String key, String myWord) {
        getMMKV(mmkvId).encode(key, myWord);
    }

    // String 类型（先删除，再存储）
    public static void putStringReplace(String key, String value) {
        // The key is removed first when present, so a value of another type stored under it is
        // dropped before the new string is written.
        if (getDefaultMMKV().contains(key)) {
            getDefaultMMKV().remove(key);
        }
        getDefaultMMKV().encode(key, value);
    }

    // String 类型（先删除，再存储）自定义 MMKV ID
    public static void putStringReplaceMmkv(String mmkvId, String key, String value) {
        MMKV mmkv = getMMKV(mmkvId);
        if (mmkv.contains(key)) {
            mmkv.remove(key);
        }
        mmkv.encode(key, value);
    }

    // Boolean 类型（先删除，再存储）
    public static void putBooleanReplace(String key, boolean value) {
        if (getDefaultMMKV().contains(key)) {
            getDefaultMMKV().remove(key);
        }
        getDefaultMMKV().encode(key, value);
    }

    // Boolean 类型（先删除，再存储）自定义 MMKV ID
    public static void putBooleanReplaceMmkv(String mmkvId, String key, boolean value) {
        MMKV mmkv = getMMKV(mmkvId);
        if (mmkv.contains(key)) {
            mmkv.remove(key);
        }
        mmkv.encode(key, value);
    }

    public static String getString(String key) {
        // Returns null when the key is absent.
        return getDefaultMMKV().decodeString(key);
    }

    // String 类型自定义 MMKV ID
    public static String getStringMmkv(String mmkvId, String key) {
        return getMMKV(mmkvId).decodeString(key);
    }

    // Int 类型
    public static void putInt(String key, int value) {
        getDefaultMMKV().encode(key, value);
    }

    // Int 类型自定义 MMKV ID
    public static void putIntMmkv(String mmkvId, String key, int value) {
        getMMKV(mmkvId).encode(key, value);
    }

    public static int getInt(String key) {
        // A missing key decodes to 0, so a stored zero and an absent key look the same. Use
        // contains on the MMKV instance to tell them apart.
        return getDefaultMMKV().decodeInt(key);
    }

    // Int 类型自定义 MMKV ID
    public static int getIntMmkv(String mmkvId, String key) {
        return getMMKV(mmkvId).decodeInt(key);
    }

    // Long 类型
    public static void putLong(String key, long value) {
        getDefaultMMKV().encode(key, value);
    }

    // Long 类型自定义 MMKV ID
    public static void putLongMmkv(String mmkvId, String key, long value) {
        getMMKV(mmkvId).encode(key, value);
    }

    public static long getLong(String key) {
        return getDefaultMMKV().decodeLong(key);
    }

    // Long 类型自定义 MMKV ID
    public static long getLongMmkv(String mmkvId, String key) {
        return getMMKV(mmkvId).decodeLong(key);
    }

    //boolean
    public static void putBoolean(String key, boolean value) {
        getDefaultMMKV().encode(key, value);
    }

    // boolean 类型自定义 MMKV ID
    public static void putBooleanMmkv(String mmkvId, String key, boolean value) {
        getMMKV(mmkvId).encode(key, value);
    }

    public static boolean getBoolean(String key) {
        // An absent key reads as false, so switches such as the vibration flag read by IrSendUtil
        // are off until set.
        return getDefaultMMKV().decodeBool(key);
    }

    // boolean 类型自定义 MMKV ID
    public static boolean getBooleanMmkv(String mmkvId, String key) {
        return getMMKV(mmkvId).decodeBool(key);
    }

    // Float 类型
    public static void putFloat(String key, float value) {
        getDefaultMMKV().encode(key, value);
    }

    // Float 类型自定义 MMKV ID
    public static void putFloatMmkv(String mmkvId, String key, float value) {
        getMMKV(mmkvId).encode(key, value);
    }

    public static float getFloat(String key) {
        // An absent key reads as 0.
        return getDefaultMMKV().decodeFloat(key);
    }

    // Float 类型自定义 MMKV ID
    public static float getFloatMmkv(String mmkvId, String key) {
        return getMMKV(mmkvId).decodeFloat(key);
    }

    // Double 类型
    public static void putDouble(String key, double value) {
        getDefaultMMKV().encode(key, value);
    }

    // Double 类型自定义 MMKV ID
    public static void putDoubleMmkv(String mmkvId, String key, double value) {
        getMMKV(mmkvId).encode(key, value);
    }

    public static double getDouble(String key) {
        // An absent key reads as 0.
        return getDefaultMMKV().decodeDouble(key);
    }

    // Double 类型自定义 MMKV ID
    public static double getDoubleMmkv(String mmkvId, String key) {
        return getMMKV(mmkvId).decodeDouble(key);
    }

    // 删除单个键值对
    public static void remove(String key) {
        getDefaultMMKV().remove(key);
    }

    // 删除单个键值对自定义 MMKV ID
    public static void removeMmkv(String mmkvId, String key) {
        getMMKV(mmkvId).remove(key);
    }

    // 清空所有键值对
    public static void clear() {
        // Removes every key in the default store, including values that any other code keeps
        // there.
        getDefaultMMKV().clearAll();
    }

    // 清空所有键值对自定义 MMKV ID
    public static void clearMmkv(String mmkvId) {
        getMMKV(mmkvId).clearAll();
    }
}
