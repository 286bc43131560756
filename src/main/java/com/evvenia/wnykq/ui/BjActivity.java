/*
 * Screen for adding a chosen device. ARouter fills the brand, device names and category entity;
 * initView prefills the name boxes, loads the category icon, and requests a banner and a reward
 * video. When a reward-video code exists and the network is up, But_finish plays the video and
 * stores the device only from its onRewardVerify callback; otherwise it stores the device at once.
 * Both paths insert a MyDevEntity built from the injected values and the trimmed box text, then
 * route to the control screen with the same names. onResume and onPause bracket the page time
 * under the id "7".
 */
package com.evvenia.wnykq.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.base.BaseActivity;
import com.evvenia.wnykq.db.MyDevDbUtils;
import com.evvenia.wnykq.db.entity.MyDevEntity;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;
import com.evvenia.wnykq.http.OnlineTimeUtil;
import com.evvenia.wnykq.http.RequestSaveLogUtil;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AppBannsLxUtil;
import com.platform.lib.bean.Result;
import com.platform.lib.listener.OnExpressAdListener;
import com.platform.lib.listener.OnPlayListener;
import com.platform.lib.listener.OnRewardVideoListener;
import com.platform.lib.manager.PlatformManager;
import com.platform.lib.manager.PlayManager;
import com.platform.lib.widget.ExpressView;

@Route(path = "/app/BjActivity")
public class BjActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_bj;
    }

    /**
     * The category chosen earlier. initView and both save paths call its getters with no null
     * check, so the launching route has to pass "devData".
     */
    @Autowired(name = "devData")
    public AddDevAllDataEntity.DataDTO mDevLxEntity;

    @Autowired(name = "airName")
    public String airName;

    @Autowired(name = "DevName")
    public String devName;

    @Autowired(name = "DevName2")
    public String devName2;

    private EditText edShebName2;

    private EditText edShebName;
    private ConstraintLayout butFinish;
    private TextView tvVideo;
    private TextView tvqf;

    private ImageView ivVideo;
    private ImageView ivBjImage;

    /**
     * Reward-video ad code. A null value means no video: the button is restyled in initView, and
     * But_finish saves straight away.
     */
    private String mVideoId;


    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        //路由接收初始化
        ARouter.getInstance().inject(this);
        edShebName = findViewById(R.id.ed_shebName);
        edShebName2 = findViewById(R.id.ed_shebName2);
        butFinish = findViewById(R.id.but_finish);
        tvVideo = findViewById(R.id.tv_video);
        tvqf = findViewById(R.id.tv_qf);
        ivVideo = findViewById(R.id.iv_video);
        ivBjImage =findViewById(R.id.iv_bjImage);

        // The banner is shown only with a code and a connection; otherwise tv_qf is hidden and
        // nothing is requested. A click logs the slot id with the code.
        String axvBanLx = AppBannsLxUtil.bannerId(this, AdConfig.ir_binJi_id);
        if (axvBanLx != null && NetworkUtils.isConnected()) {
            tvqf.setVisibility(View.VISIBLE);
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
                    RequestSaveLogUtil.saveLog(AdConfig.ir_binJi_id,axvBanLx);
                }

                @Override
                public void onClose() {

                }

                @Override
                public void onAdViewHeight(int height, int viewWidth) {

                }
            });

        } else {

            tvqf.setVisibility(View.GONE);
        }

        //初始化激励视频
        mVideoId = AppBannsLxUtil.bannerId(this, AdConfig.ir_binJi2_id);
        // With a code, the video is preloaded here so But_finish can start it, and a successful
        // load is logged with the slot id and code.
        if (mVideoId != null) {
            PlatformManager.getInstance().loadRewardVideo(this, mVideoId, new OnRewardVideoListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(GMRewardAd ad) {
                    RequestSaveLogUtil.saveLog(AdConfig.ir_binJi2_id,mVideoId);
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClick(GMRewardAd ad) {

                }

                @Override
                public void onRewardVerify() {
                }

                @Override
                public void onError(int code, String message, String extra) {

                }

                @Override
                public void onClose(String rewardType, String rewardValue) {

                }
            });
        } else {
            // Without a video, the button switches to the plain background, reads "添加设备" and hides
            // the video icon, because a tap now saves directly.
            butFinish.setBackground(getDrawable(R.drawable.bj_lan_r10));
            tvVideo.setText("添加设备");
            ivVideo.setVisibility(View.GONE);
        }

        // The first box is filled from airName, not devName, and the second from devName2; devName
        // is only logged and stored.
        if (airName != null) {
            edShebName.setText(airName);
        }
        if (devName2 != null) {
            edShebName2.setText("" + devName2);
        }
        // Loads the category icon from the entity, scaled down if needed to fit inside the view
        // without cropping.
        Glide.with(this)
                .load(mDevLxEntity.getCategoryIcon())
                .transform(new CenterInside())
                .into(ivBjImage);

        Log.i("--ss", "initView: "+airName);
        Log.i("--ss", "initView: "+devName);
        Log.i("--ss", "initView: "+mDevLxEntity.getCategoryCode());
        Log.i("--ss", "initView: "+mDevLxEntity.getCategoryName());

    }

    @Override
    public void initData() {

    }

    public void Iv_break(View view) {
        onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void But_finish(View view) {
        // Saving waits for the video only when both a code and a connection exist; offline, the
        // device is saved without playing anything.
        if (mVideoId != null&&NetworkUtils.isConnected()) {
            RewardVideo(mVideoId);
        } else {
            Toast.makeText(getApplicationContext(), "添加设备成功", Toast.LENGTH_SHORT).show();
            Log.i("--ss", "onRewardVerify:添加设备成功 ");
            MyDevEntity dev = new MyDevEntity();
            dev.setDevPp(airName);
            dev.setDevName(devName);
            // On this path the home id is the category code and the home name is the category
            // icon.
            dev.setHomeId(mDevLxEntity.getCategoryCode());
            dev.setHomename(mDevLxEntity.getCategoryIcon());
            dev.setEdtextName(edShebName.getText().toString().trim());
            dev.setEdtextBz(edShebName2.getText().toString().trim());
            MyDevDbUtils.insertDev(BjActivity.this, dev);
            Log.i("--ss", "But_finish: 数据库添加完成");
            // The control screen gets the untrimmed box text, while the database row above got the
            // trimmed text.
            ARouter.getInstance().build("/app/KzControlActivity")
                    .withString("DevPp", airName)
                    .withString("DevName", devName)
                    .withString("EdtextName", edShebName.getText().toString())
                    .withString("EdtextBz", edShebName2.getText().toString())
                    .navigation();
        }
    }

    /**
     * 激励视频播放
     */
    private void RewardVideo(String mVideoId) {
        // Only onRewardVerify stores the device. onClose just shows a toast when a result is
        // present, so if onRewardVerify never fires, no row is added and no navigation happens.
        PlayManager.getInstance().startVideo(mVideoId, new OnPlayListener() {

            @Override
            public void onClose(Result result) {
                if (result != null) {
                    Log.d("--ss", "onClose-->result:" + result.toString());
                    Toast.makeText(getApplicationContext(), "播放结束", Toast.LENGTH_SHORT).show();
                    Log.i("--ss", "onClose: 播放结束");
                }
            }

            @Override
            public void onShow() {
                Toast.makeText(getApplicationContext(), "开始播放", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardVerify() {
                Toast.makeText(getApplicationContext(), "添加设备成功", Toast.LENGTH_SHORT).show();
                Log.i("--ss", "onRewardVerify:添加设备成功 ");
                MyDevEntity dev = new MyDevEntity();
                dev.setDevPp(airName);
                dev.setDevName(devName);
                // On this path the home id is the entity's id and the home name is its category
                // name.
                dev.setHomeId(mDevLxEntity.getId());
                dev.setHomename(mDevLxEntity.getCategoryName());
                dev.setEdtextName(edShebName.getText().toString().trim());
                dev.setEdtextBz(edShebName2.getText().toString().trim());
                MyDevDbUtils.insertDev(BjActivity.this, dev);
                Log.i("--ss", "But_finish: 数据库添加完成");
                ARouter.getInstance().build("/app/KzControlActivity")
                        .withString("DevPp", airName)
                        .withString("DevName", devName)
                        .withString("EdtextName", edShebName.getText().toString())
                        .withString("EdtextBz", edShebName2.getText().toString())
                        .navigation();
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page id as onPause so the start and end calls pair up.
        OnlineTimeUtil.onPageStart("7");
    }

    @Override
    public void onPause() {
        super.onPause();
        OnlineTimeUtil.onPageEnd(this, "7");
    }

}
