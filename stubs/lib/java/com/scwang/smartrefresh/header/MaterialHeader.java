// Stand-in for SmartRefreshLayout 1.x's MaterialHeader: 1.x is not served. Only a view to hand to
// setRefreshHeader; SwipeRefreshLayout draws its own material spinner.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

public class MaterialHeader extends View {

    public MaterialHeader(Context context) {
        super(context);
    }
}
