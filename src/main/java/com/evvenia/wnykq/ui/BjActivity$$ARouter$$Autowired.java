/*
 * Fills a BjActivity's routed fields from the launching Intent when ARouter injects it: airName
 * from "airName", devName from "DevName", devName2 from "DevName2", and mDevLxEntity from the
 * serializable "devData" extra. The string fields keep their current values when a key, or the
 * whole extras bundle, is missing.
 */
package com.evvenia.wnykq.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;

public class BjActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BjActivity substitute = (BjActivity)target;
    substitute.airName = substitute.getIntent().getExtras() == null ? substitute.airName : substitute.getIntent().getExtras().getString("airName", substitute.airName);
    substitute.devName = substitute.getIntent().getExtras() == null ? substitute.devName : substitute.getIntent().getExtras().getString("DevName", substitute.devName);
    substitute.devName2 = substitute.getIntent().getExtras() == null ? substitute.devName2 : substitute.getIntent().getExtras().getString("DevName2", substitute.devName2);
    // Unlike the strings, no current value is kept here: a missing "devData" extra leaves
    // mDevLxEntity null.
    substitute.mDevLxEntity = (AddDevAllDataEntity.DataDTO) substitute.getIntent().getSerializableExtra("devData");
  }
}
