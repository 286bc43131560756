/*
 * Sends infrared patterns through the platform ConsumerIrManager and can vibrate as feedback. The
 * constructor gets the IR and vibrator services and shows a toast saying whether an emitter
 * exists. The string overload parses a comma-separated code into a frequency and a pattern and
 * hands them to the int overload.
 */
package com.evvenia.wnykq.utils;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class IrSendUtil {
    private final ConsumerIrManager mConsumerIrManager;
    private final Vibrator mVibrator;
    public IrSendUtil(Context context) {
        // 初始化红外遥控管理器
        mConsumerIrManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // 检查是否支持红外遥控
        if (mConsumerIrManager != null && mConsumerIrManager.hasIrEmitter()) {
            Toast.makeText(context, "红外线已就绪", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "该手机不支持红外线发射", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Transmit errors are caught and logged, so the vibration below still runs even when no signal
     * went out. It vibrates only when the device has a vibrator and the stored boolean settingzd
     * is true.
     */
    public void sendIRCode(int carrierFreq,int[] pattern) {
        // pattern 为红外信号交替的通断时长数组
        try {
            mConsumerIrManager.transmit(carrierFreq, pattern);
        }catch (Exception e){
            e.printStackTrace();
            Log.i("--ss", "sendIRCode: "+e.getMessage());
        }

        if (mVibrator.hasVibrator()&& MmkvUtils.getBoolean("settingzd")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 对于 Android 8.0 及以上版本
                VibrationEffect effect = VibrationEffect.createOneShot(200, 255);
                mVibrator.vibrate(effect);
            } else {
                // 对于 Android 8.0 以下版本
                mVibrator.vibrate(300);
            }
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void sendIRCode(String irCode) {
        // 格式：载波频率,时长1,时长2,...
        List<Integer> integerList = new ArrayList<>();

        // For example, 38000,9000,4500 gives frequency 38000 and pattern {9000, 4500}. Any
        // non-numeric field throws NumberFormatException.
        String[] strArray = irCode.split(",");

        int f = Integer.parseInt(strArray[0]);

        for (int i = 1;i<strArray.length;i++){
            integerList.add(Integer.parseInt(strArray[i]));
        }
        sendIRCode(f,
                integerList.stream()
                        .mapToInt(Integer::intValue)
                        .toArray());
    }
}
