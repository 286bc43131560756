/*
 * Shows the saved devices from the local database. Each row gets an image with rounded corners, a
 * name and an optional note. The name's constraints are rewritten on every bind, so it sits
 * vertically centred when there is no note and keeps its top position when there is one.
 */
package com.evvenia.wnykq.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.db.entity.MyDevEntity;

public class MyDevAdapter extends BaseQuickAdapter<MyDevEntity, BaseViewHolder> {
    public MyDevAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MyDevEntity item) {
        ImageView iv_mydevIcon = helper.getView(R.id.iv_mydevIcon);
        // The image source is whatever getHomename() returns. CenterInside runs before
        // RoundedCorners(10), so the rounding applies to the scaled image. There is no
        // placeholder, only the error drawable.
        Glide.with(getContext())
                .load(item.getHomename())
                .transform(new CenterInside(), new RoundedCorners(10))
                .error(R.drawable.qt_icon_deverror)
                .into(iv_mydevIcon);
        TextView tv_mydevName = helper.getView(R.id.tv_mydevName);
        helper.setText(R.id.tv_mydevName,item.getEdtextName());
        TextView tv_mydevBz = helper.getView(R.id.tv_mydevBz);
        // The note is set first so that the check below reads the text actually shown in the view.
        helper.setText(R.id.tv_mydevBz,item.getEdtextBz());
        // 没有备注时名称在父布局中垂直居中
        if(TextUtils.isEmpty(tv_mydevBz.getText().toString().trim())){
            // The name is anchored to both the parent's top and bottom with zero margins. Together
            // these anchors centre it vertically.
            ConstraintLayout.LayoutParams parms = (ConstraintLayout.LayoutParams) tv_mydevName.getLayoutParams();
            parms .bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            parms .topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            parms.topMargin = 0;
            parms.bottomMargin = 0;
            tv_mydevName.setLayoutParams(parms );
        }else{
            // A recycled row may carry the centring above: back to the layout's top anchor.
            ConstraintLayout.LayoutParams parms = (ConstraintLayout.LayoutParams) tv_mydevName.getLayoutParams();
            parms.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            // topToTop keeps the parent anchor from the centring branch, so only the bottom anchor
            // and the top margin are restored here. The 14 dp margin becomes 14 × density pixels,
            // for example 42 px at density 3.
            parms.topMargin = SizeUtils.dp2px(14);
            tv_mydevName.setLayoutParams(parms);
        }

    }
}
