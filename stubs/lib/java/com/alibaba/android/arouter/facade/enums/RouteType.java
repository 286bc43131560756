// Stand-in for ARouter's RouteType (arouter-api cannot route on the JVM); only the type the
// committed route table uses.
package com.alibaba.android.arouter.facade.enums;

public enum RouteType {
    ACTIVITY
}
