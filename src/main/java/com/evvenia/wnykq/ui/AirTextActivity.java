/*
 * Tests infrared codes for one air-conditioner brand by stepping through a list of model names.
 * The injected subId is an index into dataEntity, and every action requests the code for
 * dataEntity.get(subId) through the presenter. The previous, next and "change" handlers move that
 * index with wrap-around. The presenter answers in showMyAllAir, which decrypts the reply, reads
 * the infrared string and hands it to SendIr to transmit. The bottom panel (conButtom and viewAll)
 * is shown while testing, hidden by Iv_butHidden, and hidden again before Tv_NextXYB moves on with
 * the chosen model.
 */
package com.evvenia.wnykq.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.base.BaseActivity;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;
import com.evvenia.wnykq.entity.MyIrEntity;
import com.evvenia.wnykq.http.OnlineTimeUtil;
import com.evvenia.wnykq.http.RequestSaveLogUtil;
import com.evvenia.wnykq.mvp.contract.AirAllLeXContract;
import com.evvenia.wnykq.mvp.presenter.AirAllLeXPresenter;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AesUtil;
import com.evvenia.wnykq.utils.AppBannsLxUtil;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.evvenia.wnykq.utils.IrSendUtil;
import com.evvenia.wnykq.utils.MmkvUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.platform.lib.listener.OnExpressAdListener;
import com.platform.lib.widget.ExpressView;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressLint("DefaultLocale")
@RequiresApi(api = Build.VERSION_CODES.N)
@Route(path = "/app/AirTextActivity")
public class AirTextActivity extends BaseActivity<AirAllLeXContract.IAirAllLexView, AirAllLeXPresenter> implements AirAllLeXContract.IAirAllLexView {
    @Autowired(name = "airName")
    public String airName;
    @Autowired(name = "devData")
    public AddDevAllDataEntity.DataDTO mDevLxEntity;
    @Autowired(name = "subId")
    public int subId;
    /**
     * Holds the model names. subId must stay within 0..size-1, since every handler indexes this
     * list directly.
     */
    @Autowired(name = "dataEntity")
    public ArrayList<String> dataEntity;
    private ConstraintLayout conButtom;
    private ImageView ivButtomHide;
    private TextView tvXiaYB;
    private TextView tvNext;
    private IrSendUtil mIrSendUtil;
    /**
     * Overwritten on each send with the numbers from the last infrared string.
     */
    private int[] mPattern = null;
    private View viewAll;
    private ImageView tvShang;
    private ImageView tvxiaNext;

    @Override
    public int bindLayout() {
        return R.layout.activity_air_text;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before the logging and the setText below, which read the injected fields.
        ARouter.getInstance().inject(this);
        mIrSendUtil = new IrSendUtil(this);
        Log.i("--ss", "initView: 传：：" + airName);
        Log.i("--ss", "initView: 传：：" + subId);
        Log.i("--ss", "initView: 传：：" + mDevLxEntity.getCategoryName());
        Log.i("--ss", "initView: 传：：" + dataEntity.size());

        conButtom = findViewById(R.id.con_buttom);
        ivButtomHide = findViewById(R.id.iv_buttomHide);
        tvXiaYB = findViewById(R.id.tv_xiaYB);
        viewAll = findViewById(R.id.viewAll);
        tvNext = findViewById(R.id.tv_next);
        tvShang = findViewById(R.id.tv_shang);
        tvxiaNext = findViewById(R.id.tv_xiaNext);

        tvNext.setText("正在测试型号:" + dataEntity.get(subId));

        tvShang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               StatusBarUtil.setColor(AirTextActivity.this, Color.rgb(245, 245, 245));
                viewAll.setVisibility(View.VISIBLE);
                conButtom.setVisibility(View.VISIBLE);
                int size = dataEntity.size();
                Log.i("--sss", "当前列表大小: " + size);
                // Wraps backwards: with 5 models and subId 0, the decrement gives -1, which
                // becomes 4.
                subId--;
                if (subId == -1) {
                    subId = size - 1;
                }
                Log.i("--sss", "上一个: " + subId);
                tvNext.setText("正在测试型号:" + dataEntity.get(subId));
                mPresenter.MyAllAir(getBoby(dataEntity.get(subId)));

            }
        });


        tvxiaNext.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                StatusBarUtil.setColor(AirTextActivity.this, Color.rgb(245, 245, 245));
                viewAll.setVisibility(View.VISIBLE);
                conButtom.setVisibility(View.VISIBLE);
                int size = dataEntity.size();
                Log.i("--sss", "当前列表大小: " + size);
                // Wraps forwards: with 5 models and subId 4, the increment reaches 5, which
                // becomes 0.
                subId++;
                if (subId == size) {
                    subId = 0;
                }
                Log.i("--sss", "下一个: " + subId);
                tvNext.setText("正在测试型号:" + dataEntity.get(subId));
                mPresenter.MyAllAir(getBoby(dataEntity.get(subId)));
            }
        });


    }

    @Override
    public void initData() {
        mPresenter = new AirAllLeXPresenter();
        // Requests the code for the injected starting model, so dataEntity and subId must already
        // be set.
        mPresenter.MyAllAir(getBoby(dataEntity.get(subId)));
    }

    public void Iv_break(View view) {
        onBackPressed();
    }

    /**
     * The banner is loaded only when an ad id is configured and the network is up. The panel is
     * shown and the current model's code is re-requested in every case.
     */
    public void TextON_OFF(View view) {
        String id = AppBannsLxUtil.bannerId(this, AdConfig.ir_textRemote_id);
        if (id != null && NetworkUtils.isConnected()) {
            ExpressView adExpress = findViewById(R.id.adv_banner);
            adExpress.setAdType("3");
            adExpress.setAdCode(id);
            adExpress.setShowErrorInfo(true);
            adExpress.requst();
            adExpress.setOnExpressAdListener(new OnExpressAdListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int errorCode, String msg, String s2) {

                }

                @Override
                public void onAdViewHeight(int height, int width) {

                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClick() {
                    // Only a click on the ad is logged, with the config key and the resolved id.
                    RequestSaveLogUtil.saveLog(AdConfig.ir_textRemote_id, id);
                }

                @Override
                public void onClose() {

                }
            });
        }
        StatusBarUtil.setColor(this, Color.rgb(245, 245, 245));
        viewAll.setVisibility(View.VISIBLE);
        conButtom.setVisibility(View.VISIBLE);
        mPresenter.MyAllAir(getBoby(dataEntity.get(subId)));
    }

    public void Iv_butHidden(View view) {
        conButtom.setVisibility(View.GONE);
        viewAll.setVisibility(View.GONE);
        // Reverses the panel setup: the status bar becomes transparent instead of the grey set
        // when testing starts.
        StatusBarUtil.setTransparent(this);
    }

    public void Tv_HanYH(View view) {
        int size = dataEntity.size();
        Log.i("--sss", "Tv_HanYH: " + size);
        // Same forward wrap as the next arrow, but the toast appears only when the index wraps to
        // 0, meaning every model has been tried once from this side of the list.
        subId = subId + 1;
        if (subId == size) {
            subId = 0;
            Toast.makeText(this, "还没有反应?,试试其他遥控器", Toast.LENGTH_SHORT).show();
        }
        Log.i("--sss", "换一换: " + subId);
        tvNext.setText("正在测试型号:" + dataEntity.get(subId));
        mPresenter.MyAllAir(getBoby(dataEntity.get(subId)));
    }

    @Override
    public void showMyAllAir(String alAir) {
        try {
            String decrypt = AesUtil.decrypt(alAir);
            Log.i("--ss", "showMyAllAir: 解密红外:" + decrypt);
            Gson gson = new Gson();
            MyIrEntity myIrEntity = gson.fromJson(decrypt, MyIrEntity.class);
            Log.i("--ss", "showMyAllAir: " + myIrEntity.getInfraredCode());
            // SendIr is annotated for API 26 (O) because of VibrationEffect, hence the version
            // check around the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SendIr(myIrEntity.getInfraredCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the brand, the model currently under test and the device entry on to the next screen.
     */
    public void Tv_NextXYB(View view) {
        conButtom.setVisibility(View.GONE);
        viewAll.setVisibility(View.GONE);
        ARouter.getInstance().build("/app/BjActivity")
                .withString("airName", airName)
                .withString("DevName", dataEntity.get(subId))
                .withSerializable("devData", mDevLxEntity)
                .navigation();
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void SendIr(String infrared) {
        Log.i("--ss", "SendIr: 接收红外——————————————————：" + infrared);
        if (infrared != null) {
            ArrayList<String> result = new ArrayList<>(Arrays.asList(infrared.split(",")));

            result.remove(0); // 删除第一个数字

            mPattern = new int[result.size()];
            for (int i = 0; i < result.size(); i++) {
                // A non-numeric item throws NumberFormatException here. It is outside the try
                // below, so it is not caught in this method.
                mPattern[i] = Integer.parseInt(result.get(i));
            }

            try {
                // 38000 is always passed with the pattern, regardless of the first value removed
                // above.
                mIrSendUtil.sendIRCode(38000, mPattern);
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.cancel();
                // Vibrates for 200 ms at amplitude 200 only if the device has a vibrator and the
                // "settingzd" preference is true. Any earlier vibration is cancelled first.
                if (vibrator.hasVibrator() && MmkvUtils.getBoolean("settingzd")) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, 200));
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.i("--ss", "红外发射失败: " + e.getMessage());
            }

        } else {
            Toast.makeText(this, "该手机不支持红外线发射", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-time tracking is keyed "6" here. onPause ends the same key.
        OnlineTimeUtil.onPageStart("6");
    }

    @Override
    public void onPause() {
        super.onPause();
        OnlineTimeUtil.onPageEnd(this, "6");
    }

    /**
     * Builds the encrypted request for one model. Brand and model vary, while the power, mode,
     * wind and temperature (20) fields are fixed, so every model is tested with the same settings.
     * The JSON is AES-encrypted and wrapped as {"data": <ciphertext>}.
     */
    public RequestBody getBoby(String dev_name) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("brand", airName);
        jsonObject.addProperty("model", dev_name);
        jsonObject.addProperty("switch", "ON");
        jsonObject.addProperty("auto", "自动");
        jsonObject.addProperty("design", "自动");
        jsonObject.addProperty("wind", "自动扫风");
        jsonObject.addProperty("heat", 20);
        jsonObject.addProperty("sign", DevDataUtil.sign);
        jsonObject.addProperty("timestamp", DevDataUtil.timestamp);
        Log.i("--ss", "getBoby: " + jsonObject);
        // If encryption throws, data stays null and the wrapper is still built and returned.
        String data = null;
        try {
            data = AesUtil.encrypt(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject json = new JsonObject();
        json.addProperty("data", data);
        Log.i("--ss", "getBoby7777: " + json);
        return RequestBody.create(MediaType.parse("application/json"), json.toString());
    }
}
