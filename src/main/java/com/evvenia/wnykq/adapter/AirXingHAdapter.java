/*
 * Shows a list of plain strings, putting each one into a single text view of the row layout given
 * at construction.
 */
package com.evvenia.wnykq.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvenia.wnykq.R;

public class AirXingHAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AirXingHAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // Concatenating with "" renders a null item as "null" instead of throwing.
        helper.setText(R.id.tv_item_airXingH,""+item);
    }
}
