/*
 * Copies intent extras into the public fields of the KzControlActivity passed to inject. A field
 * keeps its current value when the bundle is missing or lacks that key, so the defaults set by
 * field initializers survive.
 */
package com.evvenia.wnykq.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KzControlActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KzControlActivity substitute = (KzControlActivity)target;
    substitute.EdtextName = substitute.getIntent().getExtras() == null ? substitute.EdtextName : substitute.getIntent().getExtras().getString("EdtextName", substitute.EdtextName);
    // The extra key "EdtextBz" fills DevBz, so a sender must use that key, not "DevBz".
    substitute.DevBz = substitute.getIntent().getExtras() == null ? substitute.DevBz : substitute.getIntent().getExtras().getString("EdtextBz", substitute.DevBz);
    substitute.DevPp = substitute.getIntent().getExtras() == null ? substitute.DevPp : substitute.getIntent().getExtras().getString("DevPp", substitute.DevPp);
    substitute.DevName = substitute.getIntent().getExtras() == null ? substitute.DevName : substitute.getIntent().getExtras().getString("DevName", substitute.DevName);
    // getLongExtra returns the current homeDbIndex when the key is absent, so no bundle null check
    // is needed here.
    substitute.homeDbIndex = substitute.getIntent().getLongExtra("homeDbIndex", substitute.homeDbIndex);
    substitute.homeToKzTag = substitute.getIntent().getExtras() == null ? substitute.homeToKzTag : substitute.getIntent().getExtras().getString("homeToKzTag", substitute.homeToKzTag);
  }
}
