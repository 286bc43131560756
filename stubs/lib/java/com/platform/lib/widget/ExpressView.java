// Plain stand-in for the ad platform library (com.platform.lib), whose ad services are not rebuilt:
// once requested, the banner shows a plain labelled placeholder, reports success and show (posted, as the
// callers set the listener after requst()), and a tap on it reports onClick.
package com.platform.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.platform.lib.listener.OnExpressAdListener;

public class ExpressView extends FrameLayout {
    private OnExpressAdListener listener;

    public ExpressView(Context context) {
        super(context);
    }

    public ExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdType(String adType) {
    }

    public void setAdCode(String adCode) {
    }

    public void setShowErrorInfo(boolean showErrorInfo) {
    }

    public void setOnExpressAdListener(OnExpressAdListener listener) {
        this.listener = listener;
    }

    public void requst() {
        TextView label = new TextView(getContext());
        label.setText("广告");
        addView(label);
        setOnClickListener(v -> listener.onClick());
        post(() -> {
            listener.onSuccess();
            listener.onShow();
        });
    }
}
