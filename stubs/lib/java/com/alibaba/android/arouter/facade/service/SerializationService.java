// Stand-in for ARouter's SerializationService (arouter-api cannot route on the JVM): only a
// type, since no provider is registered and ARouter.navigation answers null for it.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
