/*
 * Settings screen. It shows a banner ad when an ad code exists and the network is connected, wires
 * the back icon, and binds the swit_zd switch to the persisted boolean "settingzd". Each of the
 * four link handlers opens another routed screen. onResume and onPause bracket the page time under
 * the id "9".
 */
package com.evvenia.wnykq.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.base.BaseActivity;
import com.evvenia.wnykq.http.OnlineTimeUtil;
import com.evvenia.wnykq.http.RequestSaveLogUtil;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AppBannsLxUtil;
import com.evvenia.wnykq.utils.MmkvUtils;
import com.platform.lib.listener.OnExpressAdListener;
import com.platform.lib.widget.ExpressView;
import com.tencent.mmkv.MMKV;

@Route(path = "/app/SettingsMActivity")
public class SettingsMActivity extends BaseActivity {
    private ImageView ivBreak;
    private Switch switZd;

    //=====================统计时长id======================
    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page id as onPause so the start and end calls pair up.
        OnlineTimeUtil.onPageStart("9");
    }

    @Override
    public void onPause() {
        super.onPause();
        OnlineTimeUtil.onPageEnd(this, "9");
    }
    //=====================统计时长id======================

    @Override
    public int bindLayout() {
        return R.layout.activity_settings_mactivity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The light-status-bar flag exists only from API 23, so older versions skip it; passing
        // this one flag also clears any other system UI flags on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // No label is toggled here; with no code or no network, the banner view is simply never
        // requested.
        String axvBanLx = AppBannsLxUtil.bannerId(this, AdConfig.ir_setting_id);
        if (axvBanLx != null && NetworkUtils.isConnected()) {
            ExpressView adv_banner = findViewById(R.id.adv_banner);

            adv_banner.setAdType("3");
            adv_banner.setAdCode(axvBanLx);
            adv_banner.setShowErrorInfo(true);
            adv_banner.requst();
            adv_banner.setOnExpressAdListener(new OnExpressAdListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String message, String extra) {

                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClick() {
                    RequestSaveLogUtil.saveLog(AdConfig.ir_setting_id,axvBanLx);
                }

                @Override
                public void onClose() {

                }

                @Override
                public void onAdViewHeight(int height, int viewWidth) {

                }
            });

        }


        ivBreak = findViewById(R.id.iv_break);
        ivBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        switZd = findViewById(R.id.swit_zd);

        // On first run the key is absent, so the setting is written as true, making "on" the
        // default.
        if (!MMKV.defaultMMKV().contains("settingzd")) {
            switZd.setChecked(true);
            MmkvUtils.putBoolean("settingzd", true);
        }

        // The switch is set before its listener is attached, so this initial setChecked does not
        // write back to storage.
        if (MmkvUtils.getBoolean("settingzd")) {

            switZd.setChecked(true);
        } else {

            switZd.setChecked(false);
        }

        // Each toggle stores the new state at once; there is no separate save step.
        switZd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    MmkvUtils.putBoolean("settingzd", true);
                } else {
                    MmkvUtils.putBoolean("settingzd", false);

                }
            }
        });
    }

    @Override
    public void initData() {

    }

    public void serverXy(View view) {//服务协议
        ARouter.getInstance().build("/app/ServerXyActivity").navigation();
    }

    public void toYinSiAct(View view) {//隐私协议
        ARouter.getInstance().build("/app/YinSicActivity").navigation();
    }

    public void feedBack(View view) {//意见反馈
        ARouter.getInstance().build("/app/FeedbackActivity").navigation();
    }

    public void aboutUsa(View view) {//关于我们
        ARouter.getInstance().build("/app/AboutMyActivity").navigation();
    }
}
