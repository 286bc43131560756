// Stand-in for ARouter's ISyringe (arouter-api cannot route on the JVM), as the committed
// *$$ARouter$$Autowired classes implement it.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
