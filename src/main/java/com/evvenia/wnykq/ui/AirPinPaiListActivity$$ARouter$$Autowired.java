/*
 * Fills the activity's devData field from its launching Intent whenever ARouter injection is run
 * on that activity.
 */
package com.evvenia.wnykq.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;

public class AirPinPaiListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AirPinPaiListActivity substitute = (AirPinPaiListActivity)target;
    // The extra is read as a Serializable and cast, so a missing extra leaves the field null.
    substitute.mDevLxEntity = (AddDevAllDataEntity.DataDTO) substitute.getIntent().getSerializableExtra("devData");
  }
}
