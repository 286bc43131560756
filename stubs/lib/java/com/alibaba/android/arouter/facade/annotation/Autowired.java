// Stand-in for ARouter's @Autowired (arouter-api cannot route on the JVM); the committed
// *$$ARouter$$Autowired classes do the injection.
package com.alibaba.android.arouter.facade.annotation;

public @interface Autowired {
    String name();
}
