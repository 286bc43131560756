/*
 * Copies the launching Intent's extras into a Bj2Activity when ARouter injects it: homeDbIndex
 * from a long extra, DevName and DevName2 from string extras. Each field keeps its current value
 * when its key is absent.
 */
package com.evvenia.wnykq.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Bj2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Bj2Activity substitute = (Bj2Activity)target;
    substitute.homeDbIndex = substitute.getIntent().getLongExtra("homeDbIndex", substitute.homeDbIndex);
    // The getExtras null check is needed because getString is called on the bundle itself;
    // getLongExtra above takes the default without a bundle.
    substitute.DevName = substitute.getIntent().getExtras() == null ? substitute.DevName : substitute.getIntent().getExtras().getString("DevName", substitute.DevName);
    substitute.DevName2 = substitute.getIntent().getExtras() == null ? substitute.DevName2 : substitute.getIntent().getExtras().getString("DevName2", substitute.DevName2);
  }
}
