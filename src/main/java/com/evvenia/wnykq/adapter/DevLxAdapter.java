/*
 * Fills each category row with its name, its icon loaded through Glide, and a marker view whose
 * visibility depends on whether the category is enabled. Rows are recycled, so every field is set
 * on each bind.
 */
package com.evvenia.wnykq.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.entity.AddDevAllDataEntity;

public class DevLxAdapter extends BaseQuickAdapter<AddDevAllDataEntity.DataDTO, BaseViewHolder> {

    public DevLxAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AddDevAllDataEntity.DataDTO item) {
        helper.setText(R.id.tv_item_homeName,""+item.getCategoryName());
        ImageView iv_item_homeIcon = helper.getView(R.id.iv_item_homeIcon);
        // Both the original and the transformed image are kept in the disk cache. The same
        // fallback drawable is shown while loading and when the load fails, so a slow icon looks
        // the same as a missing one.
        Glide.with(getContext())
                .load(item.getCategoryIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterInside())
                .placeholder(R.drawable.qt_icon_deverror)
                .error(R.drawable.qt_icon_deverror)
                .into(iv_item_homeIcon);
        TextView tv_topThread = helper.getView(R.id.tv_topThread);
        // Both branches set the visibility explicitly, so a recycled row never keeps the marker
        // state of the item it showed before. The marker is visible only for disabled categories.
        if(item.isIsEnabled()){
            tv_topThread.setVisibility(View.GONE);
        }else{
            tv_topThread.setVisibility(View.VISIBLE);
        }

    }
}
