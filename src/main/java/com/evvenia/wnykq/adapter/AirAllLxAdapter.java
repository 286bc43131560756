/*
 * Shows a list of plain strings, writing each one into a single text view of the row layout passed
 * to the constructor.
 */
package com.evvenia.wnykq.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvenia.wnykq.R;

public class AirAllLxAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AirAllLxAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // Concatenating with an empty string shows a null item as the text "null" instead of
        // failing.
        helper.setText(R.id.tv_item_airAllLx,""+item);
    }
}
