/*
 * Finds the banner code for a screen code by scanning every stored banner entry, or returns null
 * if no entry of a listed type matches.
 */
package com.evvenia.wnykq.utils;

import android.content.Context;

import com.evvenia.wnykq.db.AppBannerUtil;
import com.evvenia.wnykq.db.entity.AppBannerEntity;

import java.util.List;

public class AppBannsLxUtil {

    public static String bannerId(Context context, String viewCode){
        String bannerId = null;
        List<AppBannerEntity> appBannersList = AppBannerUtil.queryAll(context);

        for(AppBannerEntity item: appBannersList){
            // viewCode is the receiver here, so a null argument throws NullPointerException, while
            // an entry with a null view code simply does not match.
            if (viewCode.equals(item.getViewCode())){
                // 只取广告类型 2-5 的广告位，最后一个匹配的生效
                switch (item.getBannerType()){
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        bannerId =item.getBannerCode();
                        break;
                }

            }
        }

        return bannerId;
    }
}
