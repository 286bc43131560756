// Plain stand-in for the ad platform library (com.platform.lib), whose ad services are not rebuilt:
// the reward video load listener, as BjActivity implements it.
package com.platform.lib.listener;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

public interface OnRewardVideoListener {
    void onLoading();

    void onSuccess(GMRewardAd ad);

    void onShow();

    void onClick(GMRewardAd ad);

    void onRewardVerify();

    void onError(int code, String message, String extra);

    void onClose(String rewardType, String rewardValue);
}
