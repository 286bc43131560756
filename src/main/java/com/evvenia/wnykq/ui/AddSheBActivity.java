/*
 * Shows the device categories a user can add, as a two-column grid, with an optional banner ad at
 * the top. initData first reads the categories cached in the local database. Only when none are
 * cached does it ask DevAllDataPresenter to fetch them. showDevAllData then decrypts that reply,
 * shows it and rewrites the cache. Tapping an enabled category opens the brand list with that
 * item, while a disabled one shows a centred popup and dims the window until it closes. Request
 * failures arrive in Onerror, which toasts and shows the error image, and page time is tracked
 * between onResume and onPause.
 */
package com.evvenia.wnykq.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.adapter.DevLxAdapter;
import com.evvenia.wnykq.base.BaseActivity;
import com.evvenia.wnykq.db.DevAllLxDbUtil;
import com.evvenia.wnykq.db.entity.DevLxEntity;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;
import com.evvenia.wnykq.http.OnlineTimeUtil;
import com.evvenia.wnykq.http.RequestSaveLogUtil;
import com.evvenia.wnykq.mvp.contract.DevAllDataContract;
import com.evvenia.wnykq.mvp.presenter.DevAllDataPresenter;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AesUtil;
import com.evvenia.wnykq.utils.AppBannsLxUtil;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.platform.lib.listener.OnExpressAdListener;
import com.platform.lib.widget.ExpressView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * ARouter registers this screen under this path, the same kind of path this class uses to open the
 * brand list.
 */
@Route(path = "/app/AddSheBActivity")
public class AddSheBActivity extends BaseActivity<DevAllDataContract.IDevAllDataView,DevAllDataPresenter>  implements DevAllDataContract.IDevAllDataView{

    private RecyclerView rv;
    /**
     * Backs the grid. Its data list is filled either by initData from the cache or by
     * showDevAllData from the server reply.
     */
    private DevLxAdapter mDevLxAdapter;
    /**
     * The error image is made visible by Onerror and hidden whenever category data is shown from
     * the cache or the network.
     */
    private ImageView iverror;

    @Override
    public void initView(Bundle savedInstanceState) {

        // The banner block below runs only when this id is non-null and the device has a network
        // connection; otherwise the ad view is never configured or requested.
        String bannerId = AppBannsLxUtil.bannerId(this, AdConfig.ir_addSheBei_id);

        //请求横幅广告
        if (bannerId!=null&&NetworkUtils.isConnected()) {

            ExpressView adv_banner = findViewById(R.id.adv_banner);
            adv_banner.setAdType("3");
            //设置横幅广告
            adv_banner.setAdCode(bannerId);
            adv_banner.setShowErrorInfo(true);
            //横幅广告请求
            adv_banner.requst();
            // Of these callbacks only onClick acts: it reports the click with the config id and
            // the resolved banner id, and the others are left empty.
            adv_banner.setOnExpressAdListener(new OnExpressAdListener() {
                @Override
                public void onShow() {

                }

                @Override
                public void onAdViewHeight(int height, int state) {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int errorCode, String errorMsg, String refId) {

                }

                @Override
                public void onClick() {
                    //横幅广告点击
                    RequestSaveLogUtil.saveLog(AdConfig.ir_addSheBei_id,bannerId);
                }

                @Override
                public void onClose() {
                    //点击了关闭

                }
            });

        }


        iverror=findViewById(R.id.iv_error);
        rv = findViewById(R.id.rv);


        // Two columns laid out vertically. The staggered layout lets cells of different heights
        // pack without aligned rows.
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        rv.setLayoutManager(sgm);
         // Each cell uses item_dev_lx. The adapter is built with no data and is filled later by
         // initData or showDevAllData.
         mDevLxAdapter = new DevLxAdapter(R.layout.item_dev_lx);

        rv.setAdapter(mDevLxAdapter);

        // Each tap is decided by the isEnabled flag of the item at that position in the adapter's
        // current list.
        mDevLxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Enabled categories open the brand list with the whole item.
                if (mDevLxAdapter.getData().get(position).isIsEnabled()) {
                    // The whole DataDTO is passed as a Serializable under the key devData for the
                    // brand list screen to read.
                    ARouter.getInstance().build("/app/AirPinPaiListActivity")
                            .withSerializable("devData", mDevLxAdapter.getData().get(position))
                            .navigation();
                } else {
                    // For a disabled category, a notice popup is inflated with no parent, because
                    // PopupWindow supplies its own container.
                    View contentView = LayoutInflater.from(AddSheBActivity.this).inflate(R.layout.item_popwindow, null);
                    PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 设置点击外部可消失
                    popupWindow.setFocusable(true);
                    // Focusable plus outside-touchable lets a tap outside or the back key close
                    // the popup, and those closes also go through the dismiss listener below.
                    popupWindow.setOutsideTouchable(true);
                    // 显示PopupWindow
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    // Measured with unspecified specs after showing, to get the content's natural
                    // size. If either measured dimension is zero, the wrap-content size is kept.
                    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int width = contentView.getMeasuredWidth();
                    int height = contentView.getMeasuredHeight();
                    if (width > 0 && height > 0) {
                        popupWindow.setWidth(width); // 设置宽度为内容宽度
                        popupWindow.setHeight(height); // 设置高度为内容高度
                    }
                    // 设置背景变暗
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // The dimming changes the activity window's own attributes, so it has to be
                    // undone explicitly when the popup goes away.
                    lp.alpha = 0.7f; // 背景透明度
                    getWindow().setAttributes(lp);
                    // Both buttons, hide and acknowledge, only dismiss the popup, and restoring
                    // the brightness is left to the shared dismiss listener.
                    TextView tvHidePopup = contentView.findViewById(R.id.tv_hidePopup);
                    tvHidePopup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 隐藏PopupWindow
                            popupWindow.dismiss();
                        }
                    });
                    TextView tvIsSee=contentView.findViewById(R.id.tv_iSee);
                    tvIsSee.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    // 设置PopupWindow的dismiss listener
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        // Runs on every way the popup can close, whether by button, outside tap or
                        // back key, so the window returns to full alpha however it was closed.
                        @Override
                        public void onDismiss() {
                            // 恢复背景透明度
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            getWindow().setAttributes(lp);
                        }
                    });
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts the page timer under id 3. onPause ends the same id, so the two calls must keep
        // matching ids.
        OnlineTimeUtil.onPageStart("3");
    }
    @Override
    public void onPause() {
        super.onPause();
        OnlineTimeUtil.onPageEnd(this,"3");
    }

    /**
     * Works cache first: within this class the table is written only by showDevAllData, so a
     * non-empty table means no network request is made.
     */
    @Override
    public void initData() {
        List<DevLxEntity> devLxEntities = DevAllLxDbUtil.queryAll(this);
        if
       (devLxEntities.size() > 0) {
            iverror.setVisibility(View.GONE);
            Log.i("--ss", "initData: 走数据库" + devLxEntities.size());
            // Each cached row is copied field by field into a DataDTO, the type the adapter holds,
            // so cached and fetched categories look the same to the adapter and the click handler.
            List<AddDevAllDataEntity.DataDTO> dataDTOList = new ArrayList<>();
            for (DevLxEntity devLx : devLxEntities) {
                AddDevAllDataEntity.DataDTO dataDTO = new AddDevAllDataEntity.DataDTO();
                dataDTO.setCategoryCode(devLx.getCategoryCode());
                dataDTO.setCategoryName(devLx.getCategoryName());
                dataDTO.setCategoryIcon(devLx.getCategoryIcon());
                dataDTO.setCategoryDesc(devLx.getCategoryDesc());
                dataDTO.setCategoryTag(devLx.getCategoryTag());
                dataDTO.setIsEnabled(devLx.getIsEnabled());
                dataDTOList.add(dataDTO);
            }
            // Clearing before adding replaces the list rather than appending, so calling initData
            // again does not duplicate cells.
            mDevLxAdapter.getData().clear();
            mDevLxAdapter.getData().addAll(dataDTOList);
            mDevLxAdapter.notifyDataSetChanged();
        } else {
            // A new presenter is assigned here just before the request is made. On this path
            // nothing came from the cache, so the reply's append in showDevAllData builds the
            // list.
            mPresenter = new DevAllDataPresenter();
            mPresenter.DevAllData(mRequestBody());
        }
    }

    @Override
    public void Onerror(String errorText) {
        super.Onerror(errorText);
        // The mapped error text gets a retry prompt appended and is shown as a long toast, and the
        // error image stays visible until data is shown.
        Toast.makeText(this, errorText+"请重试", Toast.LENGTH_LONG).show();
        iverror.setVisibility(View.VISIBLE);

    }
  /**
   * Takes a View so it can act as a click handler, and performs the normal back navigation.
   */
  public void Iv_Break(View v){
        super.onBackPressed();
  }
    @Override
    public void showDevAllData(String encrypted) {
        // A failure while decrypting, parsing, updating the list or writing the cache lands in the
        // catch, which only prints the trace. Steps already done stay done, and no error is shown
        // to the user.
        try {
            iverror.setVisibility(View.GONE);
            //解密
            String decrypted = AesUtil.decrypt(encrypted);
            Log.i("--ss", "showDevAllData: "+decrypted);
            Gson gson = new Gson();
            // The decrypted text is JSON, and its data array becomes the list of categories.
            AddDevAllDataEntity addDevAllDataEntity = gson.fromJson(decrypted, AddDevAllDataEntity.class);
            Log.i("--ss", "show"+addDevAllDataEntity);
            List<AddDevAllDataEntity.DataDTO> data = addDevAllDataEntity.getData();

            // Appends to the adapter's current list and redraws before any caching, so the
            // categories appear even if the database write then fails.
            mDevLxAdapter.getData().addAll(data);
            mDevLxAdapter.notifyDataSetChanged();
            List<DevLxEntity> devLxEntities=new ArrayList<>();
            for (AddDevAllDataEntity.DataDTO dataDTO : data) {
                Log.i("--ss", "CategoryCode: "+dataDTO.getCategoryCode());

                Log.i("--ss", "CategoryName: "+dataDTO.getCategoryName());
                Log.i("--ss", "CategoryTag: "+dataDTO.getCategoryTag());
                Log.i("--ss", "CategoryDesc: "+dataDTO.getCategoryDesc());
                Log.i("--ss", "CategoryIcon: "+dataDTO.getCategoryIcon());
                Log.i("--ss", "isIsEnabled: "+dataDTO.isIsEnabled());
                // This mirrors the conversion in initData in the other direction. The tag goes
                // through String.valueOf, so the entity receives its text form.
                DevLxEntity devLxEntity=new DevLxEntity();
                devLxEntity.setCategoryCode(dataDTO.getCategoryCode());
                devLxEntity.setCategoryName(dataDTO.getCategoryName());
                devLxEntity.setCategoryIcon(dataDTO.getCategoryIcon());
                devLxEntity.setIsEnabled(dataDTO.isIsEnabled());
                devLxEntity.setCategoryTag(String.valueOf(dataDTO.getCategoryTag()));
                devLxEntity.setCategoryDesc(dataDTO.getCategoryDesc());
                devLxEntities.add(devLxEntity);

            }

            //保存数据（先删除在保存）
            DevAllLxDbUtil.deleteAll(this);

            // Inserted right after deleteAll, so the previous rows are not kept alongside the new
            // ones, and the next initData serves this reply from the cache.
            DevAllLxDbUtil.insertdev(this, devLxEntities);


            // Reads the table back only to log what was stored, and nothing else uses this list.
            List<DevLxEntity> devLxEntityList = DevAllLxDbUtil.queryAll(this);
            for (DevLxEntity devLxEntity : devLxEntityList) {
                Log.i("--ss", "showDevAllData: "+ devLxEntity.getCategoryCode());
                Log.i("--ss", "showDevAllData: "+devLxEntity.getCategoryName());
                Log.i("--ss", "showDevAllData: "+devLxEntity.getIsEnabled());
                Log.i("--ss", "showDevAllData: "+devLxEntity.getCategoryIcon());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the POST body. Device id, app code, sign and timestamp go into a JSON object, and
     * that object's text is encrypted with AesUtil. The ciphertext is sent as the only field,
     * data, so the body looks like {"data":"<ciphertext>"} with type application/json.
     */
    private RequestBody mRequestBody() {
        JsonObject jsonObject = null;
        try {
            JsonObject params = new JsonObject();
            params.addProperty("deviceCode", DevDataUtil.getDeviceId(this));
            params.addProperty("deviceAppCode", DevDataUtil.deviceAppCode);
            params.addProperty("sign", DevDataUtil.sign);
            params.addProperty("timestamp", DevDataUtil.timestamp);

            jsonObject = new JsonObject();
            jsonObject.addProperty("data", AesUtil.encrypt(params.toString()));
            Log.i("--ss", "用户应用大类模块列表: " + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json");
        return RequestBody.create(mediaType, jsonObject.toString());
    }

    /**
     * Layout for this screen, holding the grid, the error image and the banner view that initView
     * looks up.
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_add_she_bactivity;
    }
}
