/*
 * Controls an infrared air conditioner by keeping its wanted state (power, mode, fan speed, fan
 * direction, temperature) in fields. Each control click changes one field, sets power to ON and
 * calls mPresenter.MyAllAir with the body from getBoby, which is that state as JSON, AES-encrypted
 * and wrapped under "data". The reply arrives in showMyAllAir, which decrypts it, shows the
 * reported values and sends the returned infrared code through IrSendUtil. initView must call
 * ARouter inject before it reads the intent-filled fields, and mPresenter is only created in
 * initData, so it must exist before any click handler runs. A popup menu leads to editing or,
 * after a confirm dialog, deleting the stored device by homeDbIndex.
 */
package com.evvenia.wnykq.ui;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.evvenia.wnykq.db.MyDevDbUtils;
import com.evvenia.wnykq.db.entity.MyDevEntity;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.platform.lib.bean.Result;
import com.platform.lib.listener.OnExpressAdListener;
import com.platform.lib.listener.OnPlayListener;
import com.platform.lib.manager.TableScreenManager;
import com.platform.lib.widget.ExpressView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route(path = "/app/KzControlActivity")
@RequiresApi(api = Build.VERSION_CODES.N)
public class KzControlActivity extends BaseActivity<AirAllLeXContract.IAirAllLexView, AirAllLeXPresenter> implements AirAllLeXContract.IAirAllLexView {
    private TextView textViewXh, tvBeiZ, bjDevOFF, tvDevZt, tvMode, tvFenSu, tvFengX;
    private ConstraintLayout con, conGuanBiDev;
    private ImageView ivBreak, ivCaiDan, tvWenDuJian, tvWenDuJia;
    private LinearLayout conModems, conFengSu, conFengX, conGengD;
    /**
     * Index of the next entry that the mode, fan-speed and direction buttons pick, in that order.
     * With autoIndex = 1 the first mode click picks "制冷", with designIndex = 2 the first speed
     * click picks "高风", and with windIndex = 2 the first direction click picks "扫风3".
     */
    private int autoIndex = 1;
    private int designIndex = 2;
    private int windIndex = 2;
    /**
     * Filled from the launching intent by ARouter inject in initView. Before that call these
     * fields are null, or 0 for homeDbIndex.
     */
    @Autowired(name = "EdtextName")
    public String EdtextName; //名称
    @Autowired(name = "EdtextBz")
    public String DevBz; //备注
    @Autowired(name = "DevPp")
    public String DevPp; //品牌
    @Autowired(name = "DevName")
    public String DevName; //型号
    /**
     * Index passed to MyDevDbUtils.deleteDev and to the edit screen. The edit menu overwrites it
     * when homeToKzTag is null.
     */
    @Autowired(name = "homeDbIndex")
    public long homeDbIndex;
    @Autowired(name = "homeToKzTag")
    public String homeToKzTag;
    /**
     * Last ciphertext made by getBoby. If encryption throws, it keeps its earlier value, which is
     * null before the first success.
     */
    public String mEncrypt = null;
    /**
     * brand and model go into every request body. They stay "" when DevPp or DevName was not
     * supplied.
     */
    public String brand = "";
    public String model = "";
    /**
     * Either "ON" or "OFF". Dev_ON_OFF picks its branch from it, and every control click resets it
     * to "ON".
     */
    public String switcha = "ON";
    public String auto = "自动";
    public String design = "自动";
    public String wind = "自动扫风";
    /**
     * Target temperature sent as "heat". The plus and minus buttons clamp it to 16..30, starting
     * from 24.
     */
    public int heat = 24;
    /**
     * The four arrays are the only values the click handlers assign to switcha, auto, design and
     * wind. The extra assignment auto = "送风" in Dev_ON_OFF is also one of the autoArr entries.
     */
    private String switchaArr[] = {"ON", "OFF"};
    private String autoArr[] = {"自动", "制冷", "制热", "除湿", "送风"};
    private String designArr[] = {"低风", "中风", "高风", "自动"};
    private String windArr[] = {"扫风1", "扫风2", "扫风3", "扫风4", "自动扫风"};
    private IrSendUtil mIrSendUtil;
    private TextView tvWenDu, tvTextWd, tvTextFs, tvDingS, tvTextFx, tvTextDs, tvbaif, tvBaif;

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        //显示状态栏内容为暗色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before the null checks below, or DevPp and DevName are always null and brand
        // and model stay "".
        ARouter.getInstance().inject(this);
        Log.i("--ss", "homeDbIndexinitView: " + homeDbIndex);
        if (DevPp != null) {
            brand = DevPp;
        }
        if (DevName != null) {
            model = DevName;
        }
        //红外初始化
        mIrSendUtil = new IrSendUtil(KzControlActivity.this);
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/Hanson-Bold.ttf");
        tvWenDu = findViewById(R.id.tv_wenDu);
        tvWenDu.setTypeface(tf);
        textViewXh = findViewById(R.id.textViewXh);
        tvBeiZ = findViewById(R.id.tv_beiZ);
        textViewXh.setText("" + EdtextName);
        tvBeiZ.setText("" + DevBz);
        bjDevOFF = findViewById(R.id.bj_DevOFF);
        tvDevZt = findViewById(R.id.tv_DevZt);
        tvMode = findViewById(R.id.tv_mode);
        tvFenSu = findViewById(R.id.tv_fenSu);
        tvFengX = findViewById(R.id.tv_fengX);
        conGuanBiDev = findViewById(R.id.con_guanBiDev);
        tvWenDuJian = findViewById(R.id.tv_wenDuJian);
        tvWenDuJia = findViewById(R.id.tv_wenDuJia);
        conModems = findViewById(R.id.con_modems);
        conFengSu = findViewById(R.id.con_fengSu);
        conFengX = findViewById(R.id.con_FengX);
        conGengD = findViewById(R.id.con_gengD);
        con = findViewById(R.id.con);
        ivCaiDan = findViewById(R.id.iv_caiDan);
        tvTextWd = findViewById(R.id.tv_textWd);
        tvTextFs = findViewById(R.id.tv_textFs);
        tvDingS = findViewById(R.id.tv_dingS);
        tvTextFx = findViewById(R.id.tv_textFx);
        tvTextDs = findViewById(R.id.tv_textDs);
        tvbaif = findViewById(R.id.tv_baif);
        ivBreak = findViewById(R.id.iv_break);
        // Looked up with the same id as tvbaif, so both fields point to one view.
        tvBaif = findViewById(R.id.tv_baif);

        //banner广告
        String bannerId = AppBannsLxUtil.bannerId(this, AdConfig.ir_control_id);
        if (bannerId != null) {
            ExpressView mBannerAdView = findViewById(R.id.adv_banner);
            mBannerAdView.setAdType("3");
            mBannerAdView.setAdCode(bannerId);
            mBannerAdView.setShowErrorInfo(true);
            mBannerAdView.requst();
            mBannerAdView.setOnExpressAdListener(new OnExpressAdListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClick() {
                    // Only ad clicks are logged, tagged with the placement constant and the
                    // resolved id.
                    RequestSaveLogUtil.saveLog(AdConfig.ir_control_id, bannerId);
                }

                @Override
                public void onClose() {

                }

                @Override
                public void onError(int code, String message, String test) {
                }

                @Override
                public void onAdViewHeight(int width, int height) {
                }

            });
        }

        tvWenDuJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrement first, then clamp. At heat 16 a click gives 15, which resets to 16
                // with a toast, and the request is still sent with 16.
                heat--;
                switcha = switchaArr[0];
                if (heat < 16) {
                    heat = 16;
                    Toast.makeText(KzControlActivity.this, "最低温度啦", Toast.LENGTH_SHORT).show();
                }
                mPresenter.MyAllAir(getBoby());
                Log.i("--ss", "onClick:温度-： " + heat);
            }
        });
        tvWenDuJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the minus button. At heat 30 a click gives 31, which clamps back to 30
                // and sends 30.
                heat++;
                switcha = switchaArr[0];
                if (heat > 30) {
                    heat = 30;
                    Toast.makeText(KzControlActivity.this, "最高温度啦", Toast.LENGTH_SHORT).show();
                }
                mPresenter.MyAllAir(getBoby());
                Log.i("--ss", "onClick:温度+： " + heat);
            }
        });
        // 模式
        conModems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post-increment, then wrap. For example, autoIndex = 4 picks "送风" and becomes 5,
                // which exceeds length − 1 = 4, so it resets to 0 and the next click picks "自动".
                auto = autoArr[autoIndex++];
                switcha = switchaArr[0];
                if (autoIndex > autoArr.length - 1) {
                    autoIndex = 0;
                }
                // The request goes out before the restyling below. The switch only changes the
                // background and calls isModeColor: true (dark text) for the light 自动, 除湿 and 送风
                // backgrounds, false (white text) for 制冷 and 制热.
                mPresenter.MyAllAir(getBoby());
                switch (auto) {
                    case "自动":
                        Toast.makeText(KzControlActivity.this, "自动模式不可调节温度哦", Toast.LENGTH_SHORT).show();
                        con.setBackground(getDrawable(R.drawable.lan_bai_jb));
                        isModeColor(true);
                        break;
                    case "制冷":
                        con.setBackground(getDrawable(R.drawable.lan_lan_jb));
                        isModeColor(false);
                        break;
                    case "制热":
                        con.setBackground(getDrawable(R.drawable.cheng_cheng_jb));
                        isModeColor(false);
                        break;
                    case "除湿":
                        con.setBackground(getDrawable(R.drawable.hui_hui_jb));
                        isModeColor(true);
                        break;
                    case "送风":
                        con.setBackground(getDrawable(R.drawable.lv_lv_jb));
                        isModeColor(true);
                        break;
                }
                Log.i("--ss", "onClick模式: " + auto);
            }
        });
        //风速
        conFengSu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same wrap as the mode button over four entries: index 3 picks "自动", then
                // designIndex resets to 0.
                design = designArr[designIndex++];
                switcha = switchaArr[0];
                if (designIndex > designArr.length - 1) {
                    designIndex = 0;
                }
                mPresenter.MyAllAir(getBoby());
            }
        });
        //风向按键
        conFengX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same wrap over five entries. windIndex 4 picks "自动扫风" and becomes 5, which
                // exceeds 4, so it resets to 0 and the next click picks "扫风1".
                wind = windArr[windIndex++];
                switcha = switchaArr[0];
                if (windIndex > windArr.length - 1) {
                    windIndex = 0;
                }
                mPresenter.MyAllAir(getBoby());
                Log.i("--ss", "onClick风向: " + wind);
            }
        });
        //更多
        conGengD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(KzControlActivity.this, "尽请期待!", Toast.LENGTH_SHORT).show();
            }
        });
        //弹框
        ivCaiDan.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // A new popup is inflated on every menu click. It is shown 400 px to the left of
                // the menu icon.
                View view = LayoutInflater.from(KzControlActivity.this).inflate(R.layout.item_bj_delete, null);
                PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //点击屏幕或者点击返回键使popupwindow消失
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(v, -400, 0);
                //使popupwindow根据内容来自适应大小
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int targetWidth = view.getMeasuredWidth();
                int targetHeight = view.getMeasuredHeight();
                if (targetWidth > 0 && targetHeight > 0) {
                    popupWindow.setWidth(targetWidth);
                    popupWindow.setHeight(targetHeight);
                }
                //背景变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the whole window to 40% while the popup is open. The dismiss listener below
                // restores it to 1.0.
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);

                //编辑
                TextView tvBj = view.findViewById(R.id.tv_item_bj);
                tvBj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MyDevEntity> lss = MyDevDbUtils.queryAll(KzControlActivity.this);
                        // With homeToKzTag null, homeDbIndex becomes the number of stored devices;
                        // for example, three stored devices give 3. The field keeps that value, so
                        // a later delete uses it too.
                        if (homeToKzTag == null) {
                            homeDbIndex = lss.size();
                        }
                        Log.i("--ss", "修改下标: " + homeDbIndex);
                        // The edit screen gets the shown name as "DevName" and the remark as
                        // "DevName2", both read from the labels and trimmed.
                        ARouter.getInstance().build("/app/Bj2Activity")
                                .withLong("homeDbIndex", homeDbIndex)
                                .withString("DevName", textViewXh.getText().toString().trim())
                                .withString("DevName2", tvBeiZ.getText().toString().trim())
                                .navigation();
                        popupWindow.dismiss();
                    }
                });
                //删除
                TextView tvDelete = view.findViewById(R.id.tv_item_delete);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first runs the dismiss listener, which restores full opacity
                        // before deleteMyItem dims the window again for the confirm dialog.
                        popupWindow.dismiss();
                        deleteMyItem();
                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //背景恢复原先的样子
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
            }
        });
        Log.i("--ss", "initView: " + heat);
    }

    @Override
    public void initData() {
        // The first request sends the state as it stands here: power ON, mode and fan speed 自动,
        // direction 自动扫风, 24 degrees.
        mPresenter = new AirAllLeXPresenter();
        mPresenter.MyAllAir(getBoby());
    }


    @Override
    public void Onerror(String message) {
        super.Onerror(message);
        // Shows the presenter's message with a retry hint appended, after the base class has
        // handled it.
        Toast.makeText(this, message + "请重试", Toast.LENGTH_LONG).show();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_kz_control;

    }

    @Override
    public void showMyAllAir(String request) {
        Log.i("--ss", "showMyAllAir: " + request);
        // Any failure in decryption, parsing or view updates is caught and printed. Steps after
        // the failing one are skipped, including sending the infrared code.
        try {
            String decrypted = AesUtil.decrypt(request);
            Log.i("--ss", "showMyAllAir: 解密红外:" + decrypted);
            MyIrEntity allAir = new Gson().fromJson(decrypted, MyIrEntity.class);
            Log.i("--ss", "温度t: " + allAir.getHeat());
            Log.i("--ss", "模式: " + allAir.getAuto());
            Log.i("--ss", "风速: " + allAir.getDesign());
            Log.i("--ss", "风向: " + allAir.getWind());
            // The labels show the values from the server reply, not the local fields, so they can
            // differ from what was asked for.
            tvWenDu.setText(allAir.getHeat() + "");
            tvMode.setText(allAir.getAuto() + "模式");
            tvFenSu.setText(allAir.getDesign() + "");
            tvFengX.setText(allAir.getWind() + "");
            // The infrared code is sent only after all four labels have been set from the same
            // reply.
            mIrSendUtil.sendIRCode(allAir.getInfraredCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除 设备
     */
    private void deleteMyItem() {
        // Confirm dialog centred on the decor view. It uses the same measure, resize, dim and
        // restore steps as the menu popup.
        View view = LayoutInflater.from(this).inflate(R.layout.item_delete, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击屏幕或者点击返回键使popupwindow消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //使popupwindow根据内容来自适应大小
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int targetWidth = view.getMeasuredWidth();
        int targetHeight = view.getMeasuredHeight();
        if (targetWidth > 0 && targetHeight > 0) {
            popupWindow.setWidth(targetWidth);
            popupWindow.setHeight(targetHeight);
        }
        //背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        //取消删除
        TextView tvCancer = view.findViewById(R.id.tv_popQx);
        tvCancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //确认删除
        TextView tvsure = view.findViewById(R.id.tv_pop_queD);
        tvsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device count is queried before and after the delete only to log both sizes;
                // the delete itself uses homeDbIndex alone.
                List<MyDevEntity> ls = MyDevDbUtils.queryAll(KzControlActivity.this);
                Log.i("--ss", "onClick: " + ls.size());
                MyDevDbUtils.deleteDev(KzControlActivity.this, homeDbIndex);
                ls = MyDevDbUtils.queryAll(KzControlActivity.this);
                Log.i("--ss", "onClick: " + ls.size());
                // Opens the main screen route after deleting; this activity is left in place.
                ARouter.getInstance().build("/app/MainActivity").navigation();
                Toast.makeText(KzControlActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //背景恢复原先的样子
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * 返回
     */
    public void Iv_break(View view) {
        ARouter.getInstance().build("/app/MainActivity").navigation();
    }


    @Override
    public void onBackPressed() {
        // Opens the main screen first, then super.onBackPressed finishes this activity.
        ARouter.getInstance().build("/app/MainActivity").navigation();
        super.onBackPressed();
    }

    /**
     * Switches the four control rows and both temperature buttons together. The menu icon and the
     * power toggle are not included, so they stay usable while the device is off.
     */
    public void isGClick(boolean judge) {
        conGengD.setClickable(judge);
        conFengX.setClickable(judge);
        conFengSu.setClickable(judge);
        conModems.setClickable(judge);
        tvWenDuJia.setClickable(judge);
        tvWenDuJian.setClickable(judge);
    }

    /**
     * 开关设备
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void Dev_ON_OFF(View view) {
        //开关
        if ("ON".equals(switcha)) {
            // Turning off can show an interstitial ad, but only when an ad id resolves and the
            // network is connected. The rest of the switch-off runs either way.
            String codeId = AppBannsLxUtil.bannerId(KzControlActivity.this, AdConfig.ir_control2_id);
            if (codeId != null) {
                if (NetworkUtils.isConnected()) {
                    TableScreenManager.getInstance().showInsert(codeId, new OnPlayListener() {
                        @Override
                        public void onClick() {
                            super.onClick();
                            RequestSaveLogUtil.saveLog(AdConfig.ir_control2_id, codeId);
                        }

                        @Override
                        public void onError(int code, String message, String test) {
                        }

                        @Override
                        public void onClose(Result result) {
                        }

                    });
                }
            }
            con.setBackgroundColor(getColor(R.color.white245));
            StatusBarUtil.setTransparent(KzControlActivity.this);
            bjDevOFF.setVisibility(View.VISIBLE);
            conGuanBiDev.setBackground(getDrawable(R.drawable.bj_lan_r10));
            // switcha must be set to "OFF" before getBoby runs, so the request carries the off
            // state.
            switcha = switchaArr[1];
            mPresenter.MyAllAir(getBoby());
            tvDevZt.setText("开启设备");
            ivBreak.setImageDrawable(getDrawable(R.drawable.qt_icon_break_black));
            ivCaiDan.setImageDrawable(getDrawable(R.drawable.qt_icon_caid_break));
            tvBeiZ.setTextColor(getColor(R.color.blackt60));
            textViewXh.setTextColor(getColor(R.color.black));
            // Controls are disabled while off, so a control click cannot flip switcha back to "ON"
            // behind the off overlay.
            isGClick(false);

        } else if ("OFF".equals(switcha)) {
            bjDevOFF.setVisibility(View.GONE);
            conGuanBiDev.setBackground(getDrawable(R.drawable.bjr10_hongs));
            switcha = switchaArr[0];
            // Turning on always sends mode 送风 with its green background, but autoIndex is left
            // unchanged. With autoIndex 1, the next mode click still picks "制冷".
            auto = "送风";
            isModeColor(true);
            con.setBackground(getDrawable(R.drawable.lv_lv_jb));
            mPresenter.MyAllAir(getBoby());
            tvDevZt.setText("关闭设备");
            isGClick(true);
            StatusBarUtil.setTransparent(KzControlActivity.this);

        }
    }

    /**
     * 获取boby
     */
    public RequestBody getBoby() {
        // sign and timestamp are read from static fields of DevDataUtil at call time, not computed
        // here.
        JsonObject object = new JsonObject();
        object.addProperty("brand", brand);
        object.addProperty("model", model);
        object.addProperty("switch", switcha);
        object.addProperty("auto", auto);
        object.addProperty("design", design);
        object.addProperty("wind", wind);
        object.addProperty("heat", heat);
        object.addProperty("sign", DevDataUtil.sign);
        object.addProperty("timestamp", DevDataUtil.timestamp);
        Log.i("--ss", "getBoby: " + object);
        try {
            // If encryption throws, the catch leaves mEncrypt unchanged. A first failure then
            // sends "data": null, and a later one resends the previous ciphertext.
            mEncrypt = AesUtil.encrypt(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject data = new JsonObject();
        data.addProperty("data", mEncrypt);
        Log.i("--ss", "getBoby: " + data);
        // The request body is only {"data": ciphertext}, sent as application/json.
        return RequestBody.create(MediaType.parse("application/json"), data.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        /*页面统计*/
        OnlineTimeUtil.onPageStart("8");
    }

    @Override
    public void onPause() {
        super.onPause();
        OnlineTimeUtil.onPageEnd(this, "8");
    }

    /**
     * 按模式切换配色
     */
    public void isModeColor(boolean isBai) {
        // true sets dark icons and text for light backgrounds, false sets white variants for the
        // strong 制冷 and 制热 backgrounds.
        if (isBai) {
            ivBreak.setImageDrawable(getDrawable(R.drawable.qt_icon_break_black));
            ivCaiDan.setImageDrawable(getDrawable(R.drawable.qt_icon_caid_break));
            textViewXh.setTextColor(getColor(R.color.black));
            tvBeiZ.setTextColor(getColor(R.color.hui));
            tvWenDuJian.setImageDrawable(getDrawable(R.drawable.qt_icon_bai__jian));
            tvWenDuJia.setImageDrawable(getDrawable(R.drawable.qt_icon_bai_jia));
            tvTextWd.setTextColor(getColor(R.color.black));
            tvWenDu.setTextColor(getColor(R.color.black));
            tvbaif.setTextColor(getColor(R.color.black));
            tvMode.setTextColor(getColor(R.color.blackt60));
            tvMode.setBackground(getDrawable(R.drawable.bj_bai_r10_t80));
            tvTextFs.setTextColor(getColor(R.color.blackt60));
            tvTextFx.setTextColor(getColor(R.color.blackt60));
            tvTextDs.setTextColor(getColor(R.color.blackt60));
            tvFenSu.setTextColor(getColor(R.color.blackt60));
            tvFengX.setTextColor(getColor(R.color.blackt60));
            tvDingS.setTextColor(getColor(R.color.blackt60));
        } else {
            ivBreak.setImageDrawable(getDrawable(R.drawable.qt_icon_fanhui));
            ivCaiDan.setImageDrawable(getDrawable(R.drawable.qt_icon_caid));
            textViewXh.setTextColor(getColor(R.color.white));
            tvBeiZ.setTextColor(getColor(R.color.white60));
            tvWenDuJian.setImageDrawable(getDrawable(R.drawable.qt_icon_bait_jian));
            tvWenDuJia.setImageDrawable(getDrawable(R.drawable.qt_icon_bait_jia));
            tvTextWd.setTextColor(getColor(R.color.white));
            tvWenDu.setTextColor(getColor(R.color.white));
            tvbaif.setTextColor(getColor(R.color.white));
            tvMode.setTextColor(getColor(R.color.white));
            tvMode.setBackground(getDrawable(R.drawable.bj_bai_r10_t20));
            tvTextFs.setTextColor(getColor(R.color.white60));
            tvTextFx.setTextColor(getColor(R.color.white60));
            tvTextDs.setTextColor(getColor(R.color.white60));
            tvFenSu.setTextColor(getColor(R.color.white60));
            tvFengX.setTextColor(getColor(R.color.white60));
            tvDingS.setTextColor(getColor(R.color.white60));

        }
    }
}
