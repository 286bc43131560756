/*
 * Shows a list of names the user can pick; each pick opens the model screen with the chosen name
 * and the same device data. The full list comes from an encrypted request built by getBoby and
 * sent by the presenter in initData. showMyAllAir decrypts the reply, pulls out every quoted
 * string with extractContent and keeps the result in mMAirxinghaoData. Typing in the search box
 * rebuilds the adapter's list from that copy through filterData. A fixed recommended grid is
 * filled only for one category code, and a failed request empties it and locks the search box.
 */
package com.evvenia.wnykq.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.adapter.AirAllLxAdapter;
import com.evvenia.wnykq.adapter.AirTuiJinAdapter;
import com.evvenia.wnykq.base.BaseActivity;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;
import com.evvenia.wnykq.entity.AirAllLeiXListEntity;
import com.evvenia.wnykq.http.OnlineTimeUtil;
import com.evvenia.wnykq.mvp.contract.AirAllLeXContract;
import com.evvenia.wnykq.mvp.presenter.AirAllLeXPresenter;
import com.evvenia.wnykq.utils.AesUtil;
import com.evvenia.wnykq.utils.DevDataUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route(path = "/app/AirPinPaiListActivity")
@SuppressLint("NotifyDataSetChanged")
public class AirPinPaiListActivity extends BaseActivity<AirAllLeXContract.IAirAllLexView, AirAllLeXPresenter> implements AirAllLeXContract.IAirAllLexView {

    @Override
    public int bindLayout() {
        return R.layout.activity_air_pin_pai_list;
    }

    /**
     * Set by ARouter.inject in initView from the "devData" extra, and passed on unchanged to the
     * model screen on every click.
     */
    @Autowired(name = "devData")
    public AddDevAllDataEntity.DataDTO mDevLxEntity;
    private AirAllLxAdapter mAirAllLxAdapter;
    private AirTuiJinAdapter mAirTuiJinAdapter;
    private EditText edSearch;
    private RecyclerView rvAll;
    private RecyclerView rvReMen;
    private ImageView ivEdDeleAll, errorImage, ivSearchNull;
    /**
     * Fixed recommended entries, filled once in initView and then copied into the grid adapter.
     */
    private List<AirAllLeiXListEntity> mRvTuiJianList = new ArrayList<>();
    /**
     * mMAirxinghaoData holds the full server list that every search reads from; mSearchList is
     * scratch space that filterData refills before copying it into the list adapter.
     */
    private List<String> mMAirxinghaoData = new ArrayList<>(), mSearchList = new ArrayList<>();

    //封装一个获取加密json体的方法
    public static RequestBody getBoby() {//制定协议格式
        // Puts the shared sign and timestamp values from DevDataUtil into JSON, encrypts that JSON
        // as a whole, and sends only the ciphertext under a single "data" key.
        JsonObject object = new JsonObject();
        object.addProperty("sign", DevDataUtil.sign); //添加自定义参数
        object.addProperty("timestamp", DevDataUtil.timestamp);
        String stringEncry = null;
        try {//对要传递的内容加密
            stringEncry = AesUtil.encrypt(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption throws, the trace is printed and stringEncry stays null, so Gson writes
        // "data" as a JSON null and the body is still built.
        JsonObject json = new JsonObject();
        //添加内容
        json.addProperty("data", stringEncry);
        Log.i("--ss", "getBoby: " + json);
        return RequestBody.create(MediaType.parse("application/json"), json.toString());
    }

    //返回键
    public void Iv_break(View view) {
        onBackPressed();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 设置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A light status bar makes its icons dark; the flag exists only from API 23, hence the
            // version check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before mDevLxEntity is read below, because this injection is the only place
        // that field gets filled.
        ARouter.getInstance().inject(this);
        //推荐型号
        rvReMen = findViewById(R.id.rv_reMen);
        errorImage = findViewById(R.id.iv_error);
        //所有品牌型号列表
        rvAll = findViewById(R.id.rvAll);
        //所有品牌型号列表数据展示
        mAirAllLxAdapter = new AirAllLxAdapter(R.layout.item_air_alllx);
        rvAll.setLayoutManager(new LinearLayoutManager(this));
        rvAll.setAdapter(mAirAllLxAdapter);
        //推荐型号数据展示
        mAirTuiJinAdapter = new AirTuiJinAdapter(R.layout.item_air_kongtremen);
        rvReMen.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvReMen.setAdapter(mAirTuiJinAdapter);
        //搜索框
        edSearch = findViewById(R.id.ed_search);
        //删除搜索框
        ivEdDeleAll = findViewById(R.id.iv_edDeleAll);
        //没有搜索到内容
        ivSearchNull = findViewById(R.id.iv_searchNull);
        //推荐品牌数据
        if ("1".equals(mDevLxEntity.getCategoryCode())) {
            mRvTuiJianList.add(new AirAllLeiXListEntity("美的"));
            mRvTuiJianList.add(new AirAllLeiXListEntity("格力"));
            mRvTuiJianList.add(new AirAllLeiXListEntity("海尔"));
            mRvTuiJianList.add(new AirAllLeiXListEntity("海信"));
            mRvTuiJianList.add(new AirAllLeiXListEntity("松下"));
            mRvTuiJianList.add(new AirAllLeiXListEntity("奥克斯"));
            mRvTuiJianList.add(new AirAllLeiXListEntity("新飞"));
            mRvTuiJianList.add(new AirAllLeiXListEntity("TCL"));
            // The adapter's own backing list is extended in place, so the list has to be refreshed
            // by hand to redraw.
            mAirTuiJinAdapter.getData().addAll(mRvTuiJianList);//取到所有数据
            mAirTuiJinAdapter.notifyDataSetChanged();//刷新列表
        }
        //推荐数据点击方法
        mAirTuiJinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ARouter.getInstance()
                        .build("/app/AirXingHaoActivity")
                        .withString("airName", String.valueOf(mAirTuiJinAdapter.getData().get(position).getBn()))
                        .withSerializable("devData", mDevLxEntity)
                        .navigation();
            }
        });
        //点击了全部机型数据列表
        mAirAllLxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ARouter.getInstance()
                        .build("/app/AirXingHaoActivity")
                        .withString("airName", String.valueOf(mAirAllLxAdapter.getData().get(position)))//此处传递字符串类
                        .withSerializable("devData", mDevLxEntity)
                        .navigation();
            }
        });
        //搜索框监听
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed so that text of only spaces counts as empty and brings back the full
                // list.
                String searchText = editable.toString().trim();
                filterData(searchText); // 根据搜索文本过滤数据
                // The no-result icon is hidden here because filterData only changes it when the
                // text is non-empty.
                if (searchText.isEmpty()) {
                    ivEdDeleAll.setVisibility(View.GONE);
                    ivSearchNull.setVisibility(View.GONE);
                } else {
                    ivEdDeleAll.setVisibility(View.VISIBLE);
                }
            }
        });
        //删除键
        ivEdDeleAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which restores the full list and hides
                // both icons.
                edSearch.setText("");
            }
        });
    }

    // 根据搜索文本过滤数据
    private void filterData(String searchText) {
        // Rebuilds the shown list from mMAirxinghaoData each time instead of narrowing the current
        // view, so deleting characters widens the results again.
        mSearchList.clear();
        mAirAllLxAdapter.getData().clear(); // 清空列表数据
        if (searchText.isEmpty()) {
            mSearchList.addAll(mMAirxinghaoData); // 如果搜索文本为空，则显示所有数据
        } else {
            for (String item : mMAirxinghaoData) {
                // This is a case-sensitive substring match: with data A1, B1, A2 and the text A,
                // the entries A1 and A2 are kept.
                if (item.contains(searchText)) {
                    mSearchList.add(item);
                }
            }
            if (mSearchList.size() == 0) {
                ivSearchNull.setVisibility(View.VISIBLE);
            } else {
                ivSearchNull.setVisibility(View.GONE);
            }
        }
        mAirAllLxAdapter.getData().addAll(mSearchList);
        mAirAllLxAdapter.notifyDataSetChanged(); // 刷新列表
    }

    @Override
    public void initData() {
        //请求所有空调品牌
        mPresenter = new AirAllLeXPresenter();
        // The body is built fresh here, so the sign and timestamp are read at the moment of the
        // request.
        mPresenter.MyAllAir(getBoby());
    }

    //网络请求错误数据返回
    @Override
    public void Onerror(String error) {
        super.Onerror(error);
        Toast.makeText(this, error + "请重试", Toast.LENGTH_LONG).show();
        // Empties the recommended grid, shows the error image and makes the search box unusable,
        // since there is no list to search.
        mAirTuiJinAdapter.getData().clear();
        mAirTuiJinAdapter.notifyDataSetChanged();
        errorImage.setVisibility(View.VISIBLE);
        edSearch.setFocusable(false);
        edSearch.setClickable(false);
        edSearch.setCursorVisible(false);
    }

    //请求所有空调品牌数据加载
    @Override
    public void showMyAllAir(String result) {
        Log.i("--ss", "showMyAllAir: 品牌OK:" + result);
        try {
            // The error image is hidden before decrypting, so it stays hidden even if handling the
            // reply fails.
            errorImage.setVisibility(View.GONE);
            // The reply is decrypted with the same AesUtil used for the request, and each quoted
            // string becomes one entry, so the text ["x","y"] gives x and y; any failure is logged
            // below.
            String responseStr = AesUtil.decrypt(result);
            // 提取引号中的内容
            mMAirxinghaoData = extractContent(responseStr, "\"(.*?)\"");
            //取到所有数据
            mAirAllLxAdapter.getData().addAll(mMAirxinghaoData);
            // The new names are appended to the adapter's list rather than replacing it.
            mAirAllLxAdapter.notifyDataSetChanged();//刷新列表
        } catch (Exception e) {
            Log.e("--ss", "Failed to handle showMyAllAir.", e);
        }

    }

    //在线时长统计
    @Override
    public void onResume() {
        super.onResume();
        // Page id "4" starts the online-time record here, and the matching onPageEnd in onPause
        // closes it, so both ids must stay the same.
        OnlineTimeUtil.onPageStart("4");
    }

    @Override
    public void onPause() {
        super.onPause();
        OnlineTimeUtil.onPageEnd(this, "4");
    }


    //返回所有匹配项的第一个分组
    private List<String> extractContent(String input, String pattern) {
        // An empty input or pattern gives an empty list, not null.
        List<String> content = new ArrayList<>();
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(pattern)) {
            return content;
        }

        // The pattern must contain a capture group, because only group 1 of each match is kept;
        // the caller's non-greedy group ends each match at the next quote.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        while (m.find()) {
            content.add(m.group(1));
        }
        return content;
    }

}
