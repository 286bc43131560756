// Plain stand-in for the ad SDK's reward ad type, named by OnRewardVideoListener; ad services are not
// rebuilt, so it is only a type.
package com.bytedance.msdk.api.v2.ad.reward;

public class GMRewardAd {
}
