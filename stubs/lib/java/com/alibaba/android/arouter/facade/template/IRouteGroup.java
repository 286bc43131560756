// Stand-in for ARouter's IRouteGroup (arouter-api cannot route on the JVM), as the committed
// ARouter$$Group$$app implements it.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
