/*
 * Settings screen that shows the app version, read from MMKV under "appVer", with a fallback of
 * 1.0.0 when that value is null or empty; the layout comes from bindLayout.
 */
package com.evvenia.wnykq.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.base.BaseActivity;
import com.evvenia.wnykq.utils.MmkvUtils;

@Route(path = "/app/AboutMyActivity")
public class AboutMyActivity extends BaseActivity {
    private ImageView ivAppIcon;
    private TextView tvVersionNum;

    @Override
    public void initView(Bundle savedInstanceState) {
        ivAppIcon = findViewById(R.id.iv_appIcon);
        tvVersionNum = findViewById(R.id.tv_versionNum);
        String versionInfo=MmkvUtils.getString("appVer");
        if(TextUtils.isEmpty(versionInfo)){
            tvVersionNum.setText("当前版本：V"+"1.0.0");
        }else {
            tvVersionNum.setText("当前版本：V"+versionInfo);
        }

    }

    /**
     * Takes a View so it fits the android:onClick signature, and simply runs the normal back
     * handling.
     */
    public void toHomeAct(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_about_my;
    }
}
