/*
 * Fills each row of a list with one AirAllLeiXListEntity, showing only the value returned by
 * getBn() in the row's text view.
 */
package com.evvenia.wnykq.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.entity.AirAllLeiXListEntity;

public class AirTuiJinAdapter extends BaseQuickAdapter<AirAllLeiXListEntity, BaseViewHolder> {

    public AirTuiJinAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AirAllLeiXListEntity item) {
        // The empty-string prefix turns a null getBn() value into the text "null" rather than
        // throwing.
        helper.setText(R.id.tv_item_kongTReMen,""+item.getBn());
    }
}
