// Stand-in for ARouter's @Route (arouter-api cannot route on the JVM); the committed route
// table already holds what it declares.
package com.alibaba.android.arouter.facade.annotation;

public @interface Route {
    String path();
}
