// Stand-in for ARouter's Postcard (arouter-api cannot route on the JVM): collects the extras
// and starts the route's activity, found in the committed ARouter$$Group$$<group> classes.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Postcard {
    private static final Map<String, RouteMeta> ATLAS = new HashMap<>();
    private final Context context;
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withStringArrayList(String key, ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    /**
     * Returns nothing and throws on an unknown route, while ARouter's navigation() returns an
     * Object and reports a lost route rather than throwing.
     */
    public void navigation() {
        if (!ATLAS.containsKey(path)) {
            // The group is the path's first segment: "/app/MainActivity" -> ARouter$$Group$$app.
            String group = path.substring(1, path.indexOf('/', 1));
            try {
                ((IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group)
                        .getDeclaredConstructor().newInstance()).loadInto(ATLAS);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        Intent intent = new Intent(context, ATLAS.get(path).getDestination());
        // Always added here, while ARouter adds it only when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
