/*
 * Lists the model names for one brand and lets the user filter them and pick one to test. initData
 * sends the encrypted brand to the presenter. showMyAllAir decrypts the reply, pulls every
 * double-quoted string into airxinghaoData and shows them. The search field rebuilds the adapter's
 * list from airxinghaoData on every text change. A tap opens the test screen with the whole
 * unfiltered list and the tapped model's index in it, so filtering never changes which list the
 * test screen steps through.
 */
package com.evvenia.wnykq.ui;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.adapter.AirXingHAdapter;
import com.evvenia.wnykq.base.BaseActivity;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;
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

@Route(path = "/app/AirXingHaoActivity")
public class AirXingHaoActivity extends BaseActivity<AirAllLeXContract.IAirAllLexView, AirAllLeXPresenter> implements AirAllLeXContract.IAirAllLexView {
    @Autowired(name = "airName")
    public String airName;
    @Autowired(name = "devData")
    public AddDevAllDataEntity.DataDTO mDevLxEntity;
    private RecyclerView rv;
    /**
     * Master list of every model name. Search results are copied out of it and never written back.
     */
    private ArrayList<String> airxinghaoData = new ArrayList<>();
    private AirXingHAdapter mAirXingHAdapter;
    private ImageView iverror;
    private EditText edSearch;
    /**
     * After showMyAllAir this refers to the same list object as airxinghaoData, because
     * extractContent returns that list.
     */
    private List<String> mAirxinghaoData = new ArrayList<>();
    /**
     * Scratch list rebuilt on each search and then copied into the adapter's data.
     */
    private List<String> mSearchList = new ArrayList<>();
    private ImageView ivEdDeleAll;
    private ImageView ivSearchNull;

    @Override
    public int bindLayout() {
        return R.layout.activity_air_xing_hao;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        rv = findViewById(R.id.rv);
        iverror = findViewById(R.id.iv_error);
        edSearch = findViewById(R.id.ed_search);
        ivEdDeleAll = findViewById(R.id.iv_edDeleAll);
        ivSearchNull = findViewById(R.id.iv_searchNull);


        rv.setLayoutManager(new LinearLayoutManager(this));
        mAirXingHAdapter = new AirXingHAdapter(R.layout.item_air_xinghao);
        rv.setAdapter(mAirXingHAdapter);
        mAirXingHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Log.i("--ss", "onItemClick: " + position);
                Log.i("--ss", "onItemClick: " + airName);
                // Sends the full airxinghaoData list. AirTextActivity steps through it by index,
                // starting from subId, the tapped model's index in that list.
                ARouter.getInstance().build("/app/AirTextActivity")
                        .withInt("subId", airxinghaoData.indexOf(mAirXingHAdapter.getItem(position)))
                        .withString("airName", airName)
                        .withStringArrayList("dataEntity", airxinghaoData)
                        .withSerializable("devData", mDevLxEntity)
                        .navigation();

            }
        });


        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input of spaces only counts as empty and shows the whole
                // list.
                String searchText = s.toString().trim();
                filterData(searchText);
            }
        });
        ivEdDeleAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearch.setText("");
            }
        });

    }

    /**
     * Matching is a case-sensitive substring test. With models ["KFR-35", "KF-26"], "KFR" keeps
     * only "KFR-35", and "kfr" matches nothing and shows the empty-result image.
     */
    private void filterData(String searchText) {
        mSearchList.clear();
        // The adapter's data is cleared in place and refilled below, so the list always shows
        // exactly mSearchList.
        mAirXingHAdapter.getData().clear();
        if (searchText.isEmpty()) {
            ivEdDeleAll.setVisibility(View.GONE);
            ivSearchNull.setVisibility(View.GONE);
        } else {
            ivEdDeleAll.setVisibility(View.VISIBLE);
        }
        if (searchText.isEmpty()) {
            mSearchList.addAll(airxinghaoData);
        } else {
            for (String item : airxinghaoData) {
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
        mAirXingHAdapter.getData().addAll(mSearchList);
        mAirXingHAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        mPresenter = new AirAllLeXPresenter();
        // Requests the brand's model list. The reply arrives in showMyAllAir, or in Onerror on
        // failure.
        mPresenter.MyAllAir(getBoby());
    }

    @Override
    public void Onerror(String errer) {
        super.Onerror(errer);
        Toast.makeText(this, errer + "请重试", Toast.LENGTH_LONG).show();
        iverror.setVisibility(View.VISIBLE);
        // On a failed load the search field is made unfocusable and unclickable, since there is no
        // list to filter.
        edSearch.setFocusable(false);
        edSearch.setClickable(false);
        edSearch.setCursorVisible(false);
    }

    public void Iv_break(View view) {
        super.onBackPressed();
    }

    @Override
    public void showMyAllAir(String allAir) {
        try {
            iverror.setVisibility(View.GONE);
            String decrypt = AesUtil.decrypt(allAir);
            // The pattern takes the shortest text between two quote characters. For a decrypted
            // '["A1","B2"]' this yields A1 and B2.
            mAirxinghaoData = extractContent(decrypt, "\"(.*?)\"");
            // Appends rather than replaces, so a second reply would add its names after the
            // existing ones.
            mAirXingHAdapter.getData().addAll(mAirxinghaoData);
            mAirXingHAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("--ss", "Failed to handle showMyAllAir.", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OnlineTimeUtil.onPageStart("5");
    }

    @Override
    public void onPause() {
        super.onPause();
        OnlineTimeUtil.onPageEnd(this, "5");
    }

    /**
     * 根据正则表达式获取想要的结果
     *
     * @param str             需要处理的字符串
     * @param strPatten 正则表达式, 第一个分组为要取的值
     * @return 获取str中指定值的列表
     */
    private List<String> extractContent(String str, String strPatten) {
        // With an empty input or pattern, nothing is added and the current master list is returned
        // unchanged.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(strPatten)) {
            return airxinghaoData;
        }

        // 正则表达式
        Pattern pattern = Pattern.compile(strPatten);
        Matcher matcher = pattern.matcher(str);

        while (matcher.find()) {
            // Group 1 is the text inside the quotes. Results are appended straight into
            // airxinghaoData.
            airxinghaoData.add(matcher.group(1));
        }

        return airxinghaoData;
    }

    /**
     * The body carries only the brand and the sign and timestamp from DevDataUtil, encrypted and
     * wrapped as {"data": <ciphertext>}. If encryption throws, data is null and the wrapper is
     * still sent.
     */
    public RequestBody getBoby() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("brand", airName);
        jsonObject.addProperty("sign", DevDataUtil.sign);
        jsonObject.addProperty("timestamp", DevDataUtil.timestamp);
        Log.i("--ss", "getBoby: " + jsonObject);
        String data = null;
        try {
            data = AesUtil.encrypt(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject json = new JsonObject();
        json.addProperty("data", data);
        Log.i("--ss", "getBoby: " + json);
        return RequestBody.create(MediaType.parse("application/json"), json.toString());
    }
}
