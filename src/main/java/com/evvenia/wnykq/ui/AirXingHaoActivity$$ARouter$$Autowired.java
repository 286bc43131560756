/*
 * Fills the brand name and device entry of the AirXingHaoActivity passed to inject from its
 * starting intent. The name keeps its current value when the extras or the key are missing, and
 * the entry is null when "devData" is absent.
 */
package com.evvenia.wnykq.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;

public class AirXingHaoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AirXingHaoActivity substitute = (AirXingHaoActivity)target;
    substitute.airName = substitute.getIntent().getExtras() == null ? substitute.airName : substitute.getIntent().getExtras().getString("airName", substitute.airName);
    substitute.mDevLxEntity = (AddDevAllDataEntity.DataDTO) substitute.getIntent().getSerializableExtra("devData");
  }
}
