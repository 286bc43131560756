/*
 * Main screen that lists the user's saved devices from a local database in a pull-to-refresh list,
 * sending a tap to a control screen and a long press to an edit/delete menu. At startup it may
 * show an insert ad and an update dialog when a newer version is stored. It also uploads
 * online-time records saved earlier, deleting each row as it is handled. initData asks for
 * location and storage permissions; once they are settled it makes sure a token exists, registers
 * the device once through the presenter (remembered by the "isRequest" flag that showMyUserData
 * sets) and fetches banner data. A refusal instead leaves a pending popup in mPopupWindow, which
 * onWindowFocusChanged shows when the window next gains focus; onResume and onPause bracket
 * online-time tracking for this page.
 */
package com.evvenia.wnykq;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.evvenia.wnykq.adapter.MyDevAdapter;
import com.evvenia.wnykq.base.BaseActivity;
import com.evvenia.wnykq.db.MyDevDbUtils;
import com.evvenia.wnykq.db.UpTimeDbUtil;
import com.evvenia.wnykq.db.entity.MyDevEntity;
import com.evvenia.wnykq.db.entity.UpTimeEntity;
import com.evvenia.wnykq.entity.UserDrespEntity;
import com.evvenia.wnykq.http.AppDataUtil;
import com.evvenia.wnykq.http.OnlineTimeUtil;
import com.evvenia.wnykq.http.RequeTokenUtil;
import com.evvenia.wnykq.http.RequestSaveLogUtil;
import com.evvenia.wnykq.mvp.contract.MyUserContract;
import com.evvenia.wnykq.mvp.presenter.MyUserPresenter;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AesUtil;
import com.evvenia.wnykq.utils.AppBannsLxUtil;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.evvenia.wnykq.utils.MmkvUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.platform.lib.bean.Result;
import com.platform.lib.listener.OnPlayListener;
import com.platform.lib.manager.TableScreenManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity<MyUserContract.IMyUserView, MyUserPresenter>  implements MyUserContract.IMyUserView{
    private SmartRefreshLayout smt;
    private RecyclerView rv;
    /**
     * Holds the in-memory copy of the MyDevDbUtils rows; list positions index into its data list
     * for routing, editing and deleting, so it must stay in step with the table.
     */
    private MyDevAdapter myDevAdapter;
    /**
     * Shows the empty-state text only while the list holds no rows, and is cleared as soon as one
     * row exists.
     */
    private TextView tvNull;
    @Override
    public void onRestart() {
        // autoRefresh runs the refresh listener set in initView, so devices added, edited or
        // deleted on other screens show up on return.
        super.onRestart();
        //当此页面从后台跳到前台，刷新一次数据
        smt.autoRefresh();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        //广告
        String bannerId= AppBannsLxUtil.bannerId(this, AdConfig.ir_home_id);
        // The ad is only requested when a banner id is configured for the home slot and the
        // network is connected; otherwise it is skipped with no message.
        if(bannerId!=null){
            if(NetworkUtils.isConnected()){
                // The close and error callbacks do nothing; only a click is reported, logging the
                // slot id together with the banner id that was shown.
                TableScreenManager.getInstance().showInsert(bannerId, new OnPlayListener(){
                    @Override
                    public void onClose(Result result) {

                    }

                    @Override
                    public void onError(int errorCode, String message, String dspId) {

                    }
                    @Override
                    public void onClick() {
                        super.onClick();
                        RequestSaveLogUtil.saveLog(AdConfig.ir_home_id,bannerId);
                    }
                });
            }
        }

        rv=findViewById(R.id.rv);
        tvNull=findViewById(R.id.tv_null);
        smt=findViewById(R.id.smt);
        rv.setLayoutManager(new LinearLayoutManager(this));
        myDevAdapter=new MyDevAdapter(R.layout.item_mydev);
        rv.setAdapter(myDevAdapter);

        // Clear-then-add makes the list mirror the table exactly rather than append to earlier
        // rows; the refresh listener repeats the same sequence.
        myDevAdapter.getData().clear();
        List<MyDevEntity> devEntities = MyDevDbUtils.queryAll(this);
        myDevAdapter.getData().addAll(devEntities);
        myDevAdapter.notifyDataSetChanged();

        // Zero stored devices leaves both sizes at 0 and shows the placeholder; any stored row
        // clears it.
        if(devEntities.size()==0||myDevAdapter.getData().size()==0){
            tvNull.setText("暂未添加设备");
        }else{
            tvNull.setText("");
        }

        myDevAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Passes the row's name fields, a "home" origin tag and the row's database id, so
                // the control screen can address the same stored record.
                ARouter.getInstance().build("/app/KzControlActivity")
                        .withString("DevPp",myDevAdapter.getData().get(i).getDevPp())
                        .withString("DevName",myDevAdapter.getData().get(i).getDevName())
                        .withString("EdtextName",myDevAdapter.getData().get(i).getEdtextName())
                        .withString("EdtextBz",myDevAdapter.getData().get(i).getEdtextBz())
                        .withString("homeToKzTag","home")
                        .withLong("homeDbIndex",myDevAdapter.getData().get(i).getId())
                        .navigation();
            }
        });

        //app长按事件
        myDevAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {

                // The menu is inflated fresh on every long press; showAsDropDown places it 300 px
                // right of and 300 px above the pressed item's lower-left corner.
                View inflate = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_bj_delete, null);
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //弹出框获得焦点
                popupWindow.setFocusable(true);
                //点击其他地方 取消
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(view, 300, -300);

                // 测量视图的默认宽度和高度
                inflate.measure(0, 0);
                // measure(0, 0) uses unspecified specs, giving the layout's natural size; it runs
                // after showing, so a positive measurement resizes the popup in place and a zero
                // keeps wrap_content.
                int width = inflate.getMeasuredWidth();
                int height = inflate.getMeasuredHeight();

                if (width > 0 && height > 0) {
                    // 使用测得的宽度和高度
                    popupWindow.setWidth(width);
                    popupWindow.setHeight(height);
                }

                // 设置背景半透明：参数设置： 1：完全不透明  0：完全透明
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // Dimming the whole activity window to 0.4 alpha sets the menu apart; the dismiss
                // listener below puts it back to 1.
                layoutParams.alpha = 0.4f;
                getWindow().setAttributes(layoutParams);

                inflate.findViewById(R.id.tv_item_bj).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //编辑
                        popupWindow.dismiss();
                        // Sends the row's edited name and note as DevName and DevName2 along with
                        // its id; position i is the one captured when the long press happened.
                        ARouter.getInstance().build("/app/Bj2Activity")
                                .withLong("homeDbIndex",myDevAdapter.getData().get(i).getId())
                                .withString("DevName",myDevAdapter.getData().get(i).getEdtextName())
                                .withString("DevName2",myDevAdapter.getData().get(i).getEdtextBz())
                                .navigation();
                    }
                });

                inflate.findViewById(R.id.tv_item_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除
                        popupWindow.dismiss();
                        // Delete does not remove anything yet; deleteMyItem first asks for
                        // confirmation with a second popup.
                        deleteMyItem(i);
                    }
                });

                //监听PopupWindow关闭的事件
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores full opacity however the menu closes: outside touch, back key,
                        // or either option calling dismiss.
                        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                        layoutParams.alpha = 1f;
                        getWindow().setAttributes(layoutParams);
                    }
                });

                // Returning true marks the long press as handled.
                return true;
            }
        });

        smt.setRefreshHeader(new MaterialHeader(this));
        smt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-reads every row instead of diffing, so inserts, edits and deletions made
                // elsewhere are all picked up by one query.
                myDevAdapter.getData().clear();
                List<MyDevEntity> devEntities = MyDevDbUtils.queryAll(MainActivity.this);
                myDevAdapter.getData().addAll(devEntities);
                myDevAdapter.notifyDataSetChanged();
                // finishRefresh(200) ends the header animation after a 200 ms delay; the list
                // itself is already updated.
                refreshLayout.finishRefresh(200);
                if(devEntities.size()==0||myDevAdapter.getData().size()==0){
                    tvNull.setText("暂未添加设备");
                }else{
                    tvNull.setText("");
                }
            }
        });

        // checkAppVersion is true only when a stored latest version exists and is higher than the
        // installed one, so the dialog never shows without a stored version.
        if(checkAppVersion()){
            //应用更新
            appUpdate();
        }else{
            Log.i("--ss", "app是最新版");
        }

        //上传本地保存的在线时长数据
        List<UpTimeEntity> upTimeEntityList = UpTimeDbUtil.queryAlLUserTime(this);
        // Each stored record is sent as its own request; the loop does not wait for one callback
        // before starting the next upload.
        if(upTimeEntityList.size()!=0){
            for(final UpTimeEntity upTimeEntity:upTimeEntityList){

                Log.i("--ss","id: "+upTimeEntity.getId());
                Log.i("--ss","c: "+upTimeEntity.getAppViewCode());
                Log.i("--ss","start: "+upTimeEntity.getStartTime());
                Log.i("--ss","end: "+upTimeEntity.getEndTime());

                // The record is captured as final so each callback deletes exactly the row it
                // uploaded, whatever order the responses arrive in.
                OnlineTimeUtil.uploadOnlineTime(this, upTimeEntity.getAppViewCode(),
                        upTimeEntity.getStartTime(),upTimeEntity.getEndTime(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //上传失败时会重新保存一条，删除旧的，避免重复
                        UpTimeDbUtil.deleteIdUserTime(MainActivity.this, upTimeEntity.getId());
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //成功后，删除数据库数据
                        if (response.isSuccessful()) {
                            // Only a successful HTTP status removes the row; any other status
                            // keeps it for the next launch to send again.
                            UpTimeDbUtil.deleteIdUserTime(MainActivity.this, upTimeEntity.getId());
                        }
                    }
                });

            }
        }

    }

    //主界面权限组
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, //模糊定位
            Manifest.permission.ACCESS_FINE_LOCATION, //精确定位
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE


    };

    private void requestPermissions() {
        // Only the permissions not yet granted are collected, so a user who already granted all
        // four skips the system dialog and goes straight to the startup calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 先判断有没有权限
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }

            if (permissionsToRequest.isEmpty()) {//不需要请求权限
                // "isYs" is set only on this all-granted path, below API 23 and in the granted
                // branch of the result handler; a refusal leaves it as it was.
                SPUtils.getInstance().put("isYs", true);
                String token = MmkvUtils.getString("token");
                // A null stored token triggers RequeTokenUtil.UpToken; an existing token is
                // reused.
                if (token == null) {
                    RequeTokenUtil.UpToken();
                }
                // isRequest stays false until showMyUserData decodes a response, so registration
                // is attempted on every launch until one succeeds.
                boolean isRequest = SPUtils.getInstance().getBoolean("isRequest");
                Log.i("--ss", "initData: " + isRequest);
                if (!isRequest) {
                    mPresenter = new MyUserPresenter();
                    mPresenter.MyUserHData(phoneData());
                }

                AppDataUtil.appBanners("Irremote", this);

            } else {//需要请求权限
                // The outcome arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
                requestPermissions(permissionsToRequest.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        } else {//版本低于23
            // Below API 23 permissions are granted at install time, so the same startup calls run
            // without asking.
            SPUtils.getInstance().put("isYs", true);
            String token = MmkvUtils.getString("token");
            if (token == null) {
                RequeTokenUtil.UpToken();
            }
            boolean isRequest = SPUtils.getInstance().getBoolean("isRequest");
            Log.i("--ss", "initData: " + isRequest);
            if (!isRequest) {
                mPresenter = new MyUserPresenter();
                mPresenter.MyUserHData(phoneData());
            }

            AppDataUtil.appBanners("Irremote", this);

        }
    }


    /**
     * The update dialog's storage request uses this same code, so its result also runs the startup
     * branch of onRequestPermissionsResult rather than starting a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Records whether the last request under PERMISSION_REQUEST_CODE came back with every
     * permission granted.
     */
    private boolean mAllPermissionsGranted;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Starts true and turns false at the first denial; an empty result array, as when the
            // request is interrupted, leaves it true.
            mAllPermissionsGranted = true;
            for (int result : grantResults) {// 检查用户授予的结果
                if (result != PackageManager.PERMISSION_GRANTED) {
                    mAllPermissionsGranted = false;
                    break;
                }
            }
            if (mAllPermissionsGranted) {// 处理获得权限的情况
                SPUtils.getInstance().put("isYs", true);
                String token = MmkvUtils.getString("token");
                if (token == null) {
                    RequeTokenUtil.UpToken();
                }
                // Registration is still guarded by "isRequest", so a second grant, for example
                // from the update dialog, does not register the device again.
                if (!SPUtils.getInstance().getBoolean("isRequest")) {
                    mPresenter = new MyUserPresenter();
                    mPresenter.attach(this);//onCreate之后创建，需自行绑定V层
                    mPresenter.MyUserHData(phoneData());
                }

                AppDataUtil.appBanners("Irremote", this);

            } else {// 处理权限被拒绝的情况
                // After a refusal the token and banner data are still fetched; only device
                // registration and the "isYs" flag are skipped.
                String token = MmkvUtils.getString("token");
                if (token == null) {
                    RequeTokenUtil.UpToken();
                }
                //广告数据接口
                AppDataUtil.appBanners("Irremote", this);

                //弹出popupWindow，点击取消仍停留在页面中，点击确定至设置-应用程序中开启权限
                popPrivacyDialog();

            }
        }
    }


    /**
     * Non-null while the permission popup is pending or open; onWindowFocusChanged shows it and
     * its dismiss listener clears it.
     */
    private PopupWindow mPopupWindow;

    //主界面权限弹出框
    private void popPrivacyDialog() {
        //一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popwind_homeqx, null);
        // The popup is built here but not shown; display waits for onWindowFocusChanged, which
        // fires once this window regains focus after the system permission dialog.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither focusable nor closed by outside touches, so only its own buttons end it.
        mPopupWindow.setFocusable(false);//弹出框不可获得焦点
        mPopupWindow.setOutsideTouchable(false);//点击其他地方，不取消

        // 测量视图的默认宽度和高度
        contentView.measure(0, 0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        if (width > 0 && height > 0) {// 使用测得的宽度和高度
            mPopupWindow.setWidth(width);
            mPopupWindow.setHeight(height);
        }

        //设置背景变暗
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims to 0.7, lighter than the 0.4 of the item menus; lp is shared with the dismiss
        // listener, which sets it back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        //监听PopupWindow关闭的事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                mPopupWindow = null;//关闭后不再随窗口聚焦弹出
            }
        });

        contentView.findViewById(R.id.tv_popQx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel makes sure a token exists before closing; the dismiss listener then
                // restores the window and clears the field.
                String token = MmkvUtils.getString("token");
                if (token == null) {
                    RequeTokenUtil.UpToken();
                }

                mPopupWindow.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_pop_queD).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到系统设置页面，手动授予权限
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's details page in system settings; the Uri scheme comes from a
                // string resource and the package name fills the scheme-specific part. This button
                // does not dismiss the popup.
                intent.setData(Uri.fromParts(getString(R.string.get_package), getPackageName(), null));
                startActivity(intent);
            }
        });

    }


    /**
     * onWindowFocusChanged窗口聚焦变换
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //在窗口获取到焦点时显示PopupWindow
        if (hasFocus) {
            // Because the field stays set until dismissal, each later focus gain calls
            // showAtLocation again for the same popup.
            if(mPopupWindow != null){
                mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //主页的界面代码为2
        OnlineTimeUtil.onPageStart("2");
    }
    @Override
    public void onPause() {
        super.onPause();
        //主页的界面代码为2
        OnlineTimeUtil.onPageEnd(this,"2");
    }

    /**
     * 保存的最新版本，进行对比，如果比当前版本号高，需要更新
     * 如果相同或者更低，不进行更新
     */
    private boolean checkAppVersion(){
        String appVer = MmkvUtils.getString("appVer");
        // Without a stored latest version the method returns false and no update is offered.
        if(appVer!=null){
            // Compared part by part as numbers: the longer digit run is the larger, so 1.10 > 1.9.
            String[] current=AppUtils.getAppVersionName().split("\\."), latest=appVer.split("\\.");
            int i=0;
            // Stops at the first differing part, and a missing part counts as "0". Installed 2.3
            // against stored 2.3.1: parts 0 and 1 match, part 2 compares "0" with "1", i becomes
            // -1 and an update is offered; stored 2.3.0 leaves i at 0.
            for(int k=0;i==0&&k<Math.max(current.length,latest.length);k++){
                String c=k<current.length?current[k]:"0", l=k<latest.length?latest[k]:"0";
                // Parts of equal length fall back to String.compareTo, which follows numeric order
                // for plain digit strings.
                i=c.length()!=l.length()?c.length()-l.length():c.compareTo(l);
            }
            if(i<0){
                return true;
            }
            return false;
        }
        return false;
    }

    private String AppResourceUrl;//资源地址
    private int AppUpdateType;//更新来源，1是浏览器，默认商店
    //应用更新
    private void appUpdate(){
        Log.i("--ss", "getAppVersionName当前版本: "+AppUtils.getAppVersionName());
        String appVer = MmkvUtils.getString("appVer");
        Log.i("--ss", "app最新版: "+appVer);

        AppResourceUrl = MmkvUtils.getString("AppResourceUrl");
        // Both values are read into fields because the update button's listener uses them later,
        // after this method has returned.
        AppUpdateType = MmkvUtils.getInt("AppUpdateType");
        //更新类型，为3时显示关闭按钮
        int AppUpgradeType = MmkvUtils.getInt("AppUpgradeType");
        Log.i("--ss", "是否强制更新: "+AppUpgradeType);
        Log.i("--ss", "appUpdate: 需要更新");
        Log.i("--ss", "appUpdate: 地址:"+AppResourceUrl);
        Log.i("--ss", "appUpdate: 来源："+AppUpdateType);

        // The dialog cannot be closed with back or outside taps; unless the upgrade type is 3 its
        // only exit is the update button.
        Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.item_updatepopwin);
        dialog.setTitle("自定义弹窗");
        dialog.setCancelable(false);//按返回键，点击外面，不可取消

        TextView tvUpdate=dialog.findViewById(R.id.tv_butupdate);
        TextView tvVer=dialog.findViewById(R.id.tv_up_Content);
        // appVer is non-null here because appUpdate only runs after checkAppVersion has returned
        // true.
        tvVer.setText(appVer+"");
        ImageView iv_upX=dialog.findViewById(R.id.iv_upX);
        if(AppUpgradeType==3){
            iv_upX.setVisibility(View.VISIBLE);
        }else{
            iv_upX.setVisibility(View.GONE);
        }
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            // checkSelfPermission on an Activity exists from API 23, which this annotation
            // declares for the listener.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                //有存储权限时开始下载（Android 10 起下载到公共目录无需此权限，且该权限不再授予）
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Type 1 downloads AppResourceUrl through DownloadManager; any other value
                    // opens the store page for this package.
                    if(AppUpdateType==1){
                        downloadFromBrowser(AppResourceUrl);
                    }else {
                        downloadFromAppStore();
                    }
                }else{
                    //点击更新，需要申请权限，否则无法将下载的更新包存至手机存储空间中
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }
                // The dialog closes in both branches, so a grant from the request above does not
                // start the download by itself.
                dialog.dismiss();
            }
        });

        iv_upX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    //更新方式一：浏览器下载
    private void downloadFromBrowser(String url) {
        //创建下载管理器
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The system DownloadManager does the transfer and shows progress plus a completion
        // notification; this method neither waits for it nor installs the file.
        request.setTitle("应用程序更新");
        request.setDescription("正在下载应用程序更新包...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        //下载apk文件MimeType类型：application/vnd.android.package-archive
        request.setMimeType("application/vnd.android.package-archive");
        // The file goes into the public Downloads folder under a fixed name, not one taken from
        // the URL.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "appName.apk");//公共下载地址下，创建一个appName.apk具体文件
        //开始下载
        downloadManager.enqueue(request);
    }

    //更新方式二：商店下载
    private void downloadFromAppStore() {
        // Opens the market URI for this package; which app handles it depends on what the device
        // has installed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        startActivity(intent);
    }

    //首页设备的删除确认弹出框
    private void deleteMyItem(final int i){
        View view = LayoutInflater.from(this).inflate(R.layout.item_delete, null);
        // Focusable and closed by outside touches, so tapping away cancels the delete without
        // touching the database.
        final PopupWindow delPopupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        delPopupWindow.setFocusable(true);
        delPopupWindow.setOutsideTouchable(true);//设置popwin以外可点击
        // Centered on the decor view; position i is the row that was long-pressed before the menu
        // was shown.
        delPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // 测量视图的默认宽度和高度
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        if (width > 0 && height > 0) {// 使用测得的宽度和高度
            delPopupWindow.setWidth(width);
            delPopupWindow.setHeight(height);
        }
        // 设置背景半透明：参数设置： 1：完全不透明  0：完全透明
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        // Same 0.4 dimming as the long-press menu; the dismiss listener below returns it to 1.
        getWindow().setAttributes(layoutParams);


        TextView tvNo=view.findViewById(R.id.tv_popQx);
        TextView tvYes=view.findViewById(R.id.tv_pop_queD);

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; the dismiss listener restores opacity and the list
                // is left unchanged.
                delPopupWindow.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entity is read before removal so the database delete uses that row's id;
                // both the stored row and the list entry go, so no reload is needed.
                MyDevEntity adapterMyDev = myDevAdapter.getData().get(i);
                MyDevDbUtils.deleteDev(MainActivity.this,adapterMyDev.getId());

                //移除列表数据
                myDevAdapter.getData().remove(i);
                //刷新适配器
                myDevAdapter.notifyDataSetChanged();
                // Deleting the last device brings the empty-state text back at once.
                if(myDevAdapter.getData().size()==0){
                    tvNull.setText("暂未添加设备");
                }else{
                    tvNull.setText("");
                }

                delPopupWindow.dismiss();

            }
        });

        //监听PopupWindow关闭的事件
        delPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });

    }

    @Override
    public void initData() {

        //检查并申请权限
        requestPermissions();

    }
    private RequestBody phoneData() {
        // Plain device fields go into a JSON object, the whole object is AES-encrypted, and the
        // body sent is a JSON object whose "data" property holds the ciphertext.
        JsonObject params = null;
        try {
            //Aes加密传参数
            JsonObject dataParams = new JsonObject();
            dataParams.addProperty("deviceCode", DevDataUtil.getDeviceId(this));
            dataParams.addProperty("deviceName", DevDataUtil.phoneType);
            dataParams.addProperty("appVer", AppUtils.getAppVersionName());
            dataParams.addProperty("channelCode", DevDataUtil.normal);
            dataParams.addProperty("deviceAppCode", DevDataUtil.deviceAppCode);
            dataParams.addProperty("sign", DevDataUtil.sign);
            dataParams.addProperty("timestamp", DevDataUtil.timestamp);

            params = new JsonObject();
            // If encryption throws, params already exists, so the body is sent as an empty JSON
            // object.
            String data = AesUtil.encrypt(dataParams.toString());//Aes进行加密和解密传参数
            params.addProperty("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), params.toString());
    }

    @Override
    public void showMyUserData(String user) {

        try {
            //Aes解密返回的数据
            String decrypt = AesUtil.decrypt(user);
            // If decryption or parsing throws, the flag below is never set and registration runs
            // again on the next launch.
            UserDrespEntity userDrespEntity = new Gson().fromJson(decrypt, UserDrespEntity.class);
            int code = userDrespEntity.getCode();
            Log.i("--ss", "创建更新用户信息设备成功:"+code);
            //只请求一次
            SPUtils.getInstance().put("isRequest",true);
            boolean isRequest = SPUtils.getInstance().getBoolean("isRequest");
            Log.i("--ss", "showMyUserData: "+isRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 添加设备
     * @param view
     */
    public void But_addSheB(View view){
        // Public with a single View parameter, the signature a layout's android:onClick attribute
        // can call.
        ARouter.getInstance().build("/app/AddSheBActivity").navigation();
    }

    /**
     * 跳转到设置
     * @param view
     */
    public void toSettings(View view) {
        // Same form as the add-device handler; it only navigates and passes no extras.
        ARouter.getInstance().build("/app/SettingsMActivity").navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A permission popup still showing is closed here so its window does not outlive the
        // activity.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


    @Override
    public int bindLayout() {
        // Content layout this screen hands to BaseActivity.
        return R.layout.activity_main;
    }
}
