/*
 * Screen for renaming a saved device. ARouter injection fills homeDbIndex, DevName and DevName2,
 * initView prefills the two edit boxes from those names, and But_finish writes the trimmed edits
 * back to the device database row picked by homeDbIndex. onCreate also requests a banner ad, but
 * only when an ad code comes back and the network is connected, and shows tv_qf only in that case.
 * onResume and onPause bracket the page time under the id "7002".
 */
package com.evvenia.wnykq.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.db.MyDevDbUtils;
import com.evvenia.wnykq.db.entity.MyDevEntity;
import com.evvenia.wnykq.http.OnlineTimeUtil;
import com.evvenia.wnykq.http.RequestSaveLogUtil;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AppBannsLxUtil;
import com.jaeger.library.StatusBarUtil;
import com.platform.lib.listener.OnExpressAdListener;
import com.platform.lib.widget.ExpressView;

import java.util.List;

@Route(path = "/app/Bj2Activity")
public class Bj2Activity extends AppCompatActivity {
    private ImageView ivBjImage;

    /**
     * Key of the device row to update; it stays 0 when the launching Intent omits it.
     */
    @Autowired(name = "homeDbIndex")
    public long homeDbIndex;
    @Autowired(name = "DevName")
    public String DevName;


    private TextView tvSheBName;
    private EditText edShebName;

    @Autowired(name = "DevName2")
    public String DevName2;
    private EditText edShebName2;
    private TextView tvSheBName2;
    private TextView tvqf;
    private TextView textViewXh;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bj2);
        StatusBarUtil.setTransparent(this);
        // Must run before initView, because initView reads DevName and DevName2 to fill the boxes;
        // in the reverse order both would still be null there.
        ARouter.getInstance().inject(this);
        initView();

        // A null code means this screen has no banner, so tv_qf is hidden and no request is made;
        // being offline has the same effect.
        String axvBanLx = AppBannsLxUtil.bannerId(this, AdConfig.ir_binJi_id);
        if (axvBanLx != null && NetworkUtils.isConnected()) {
            tvqf.setVisibility(View.VISIBLE);
            ExpressView adv_banner = findViewById(R.id.adv_banner);

            adv_banner.setAdType("3");
            adv_banner.setAdCode(axvBanLx);
            adv_banner.setShowErrorInfo(true);
            adv_banner.requst();
            // The listener is attached after requst(), and only onClick does anything: it logs the
            // ad slot id together with the banner code.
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


    }

    private void initView() {
        textViewXh = findViewById(R.id.textViewXh);
        tvqf = findViewById(R.id.tv_qf);
        ivBjImage = findViewById(R.id.iv_bjImage);
        tvSheBName = findViewById(R.id.tv_sheBName);
        edShebName = findViewById(R.id.ed_shebName);
        tvSheBName2 = findViewById(R.id.tv_sheBName2);
        edShebName2 =findViewById(R.id.ed_shebName2);
        // A null name leaves its box as laid out; the empty-string concatenation just turns the
        // name into text.
        if (DevName != null) {
            edShebName.setText("" + DevName);
        }
        if(DevName2 != null){
            edShebName2.setText(""+DevName2);
        }

        Log.i("--ss", "initView1: " + DevName);
        Log.i("--ss", "initView2: " + DevName2);

    }

    /**
     * Leaves the screen without touching the database.
     */
    public void Iv_break(View view) {
        onBackPressed();
    }

    /**
     * Reads both boxes with surrounding whitespace trimmed, updates the row at homeDbIndex, then
     * logs every row queryAll returns for that index so the change can be checked.
     */
    public void But_finish(View view) {
        String sbname = edShebName.getText().toString().trim();//修改
        String sbname2 = edShebName2.getText().toString().trim();//修改
        Log.i("--ss", "更改id: "+homeDbIndex);
        Log.i("--ss", "更改后name: "+sbname);
        Log.i("--ss", "更改后bz: "+sbname2);
        MyDevDbUtils.updateDev(this, homeDbIndex, sbname,sbname2);
        List<MyDevEntity> mlist = MyDevDbUtils.queryAll(this,homeDbIndex);
        for(MyDevEntity entity : mlist){
            Log.i("--ss", "改后c: "+entity.getId());
            Log.i("--ss", "改后c: "+entity.getEdtextName());
            Log.i("--ss", "改后c: "+entity.getEdtextBz());
        }
        // Opens the main screen and then calls onBackPressed on this one, so the edit form is left
        // after the save.
        ARouter.getInstance().build("/app/MainActivity").navigation();
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page id as onPause so the start and end calls pair up.
        OnlineTimeUtil.onPageStart("7002");
    }

    @Override
    public void onPause() {
        super.onPause();
        OnlineTimeUtil.onPageEnd(this, "7002");
    }

}
