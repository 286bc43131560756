/*
 * Copies launch extras from the starting intent into the public fields of the AirTextActivity
 * passed to inject: the brand name, the starting index into the model list, the device entry and
 * the model-name list itself.
 */
package com.evvenia.wnykq.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;

import java.util.ArrayList;

public class AirTextActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AirTextActivity substitute = (AirTextActivity)target;
    // The Bundle is null-checked first because getString is called on it directly. If there are no
    // extras or no "airName" key, the field keeps its current value.
    substitute.airName = substitute.getIntent().getExtras() == null ? substitute.airName : substitute.getIntent().getExtras().getString("airName", substitute.airName);
    substitute.subId = substitute.getIntent().getIntExtra("subId", substitute.subId);
    // A missing "devData" or "dataEntity" extra leaves the field null, because the cast result is
    // assigned without a fallback.
    substitute.mDevLxEntity = (AddDevAllDataEntity.DataDTO) substitute.getIntent().getSerializableExtra("devData");
    substitute.dataEntity = (ArrayList<String>) substitute.getIntent().getSerializableExtra("dataEntity");
  }
}
