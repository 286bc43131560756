// Stand-in for ARouter's launcher: the served arouter-api finds routes only by scanning dex files or through
// code its Gradle plugin injects, so it routes nothing on the JVM. This one uses the committed
// route table and injectors.
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.ISyringe;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application app) {
        application = app;
    }

    public Postcard build(String path) {
        return new Postcard(application, path);
    }

    // Runs the committed <target class>$$ARouter$$Autowired.
    public void inject(Object target) {
        try {
            ((ISyringe) Class.forName(target.getClass().getName() + "$$ARouter$$Autowired")
                    .getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    // No services are registered.
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }
}
