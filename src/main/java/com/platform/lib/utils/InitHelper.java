/*
 * Runs the PlatformUtils preference-existence check from both init and unInit, swallowing any
 * Throwable so neither call can fail its caller.
 */
package com.platform.lib.utils;

import android.text.TextUtils;

public class InitHelper {

    public static void init(String sid) {
        try {
            // A null or empty sid skips the check entirely; unInit runs it unconditionally.
            if (!TextUtils.isEmpty(sid)) {
                PlatformUtils.getInstance().checkedPreferencesExist();
            }
        } catch (Throwable ignored) {
        }
    }

    public static void unInit() {
        try {
            PlatformUtils.getInstance().checkedPreferencesExist();
        } catch (Throwable ignored) {
        }
    }

}
