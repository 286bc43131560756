// Plain stand-in for the ad platform library (com.platform.lib), whose ad services are not rebuilt:
// only the check the committed InitHelper calls, which has nothing to check here.
package com.platform.lib.utils;

public class PlatformUtils {
    private static final PlatformUtils INSTANCE = new PlatformUtils();

    public static PlatformUtils getInstance() {
        return INSTANCE;
    }

    public void checkedPreferencesExist() {
    }
}
