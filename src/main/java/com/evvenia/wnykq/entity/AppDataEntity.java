/*
 * Models the app configuration reply as a tree: one DataDTO with app-wide values, its list of
 * AppViewsDTO, and under each view a list of AppBannersDTO. Every class exposes getters only, so
 * instances are filled by field-level parsing and read through this API without being changed. To
 * reach a banner a caller goes from Data to AppViews to a view's AppBanners, and each level may be
 * null if it was never filled.
 */
package com.evvenia.wnykq.entity;

import java.util.List;

/**
 * App configuration reply: app settings, views and the banners of each view. Field names are the
 * reply's keys, capital first letters included.
 */
public class AppDataEntity {

    /**
     * A single object here, unlike the list in the category reply; it is null if never set.
     */
    private DataDTO Data;

    public DataDTO getData() {
        return Data;
    }

    public static class DataDTO {
        private String AppCode;
        private String AppName;
        private String UserAgreement;   //用户协议地址
        private String Privacy;         //隐私政策地址
        private String AppVer;
        private String AppResourceUrl;
        /**
         * The int fields default to 0 when never set, so a 0 cannot be told apart from a missing
         * value.
         */
        private int AppUpdateType;
        private int AppUpgradeType;
        private String AdverId;
        private String AdverName;
        /**
         * Never assigned in this class, so it stays null unless a parser fills it; check before
         * iterating.
         */
        private List<AppViewsDTO> AppViews;

        public String getAppCode() {
            return AppCode;
        }

        public String getAppName() {
            return AppName;
        }

        public String getUserAgreement() {
            return UserAgreement;
        }

        public String getPrivacy() {
            return Privacy;
        }

        public String getAppVer() {
            return AppVer;
        }

        public String getAppResourceUrl() {
            return AppResourceUrl;
        }

        public int getAppUpdateType() {
            return AppUpdateType;
        }

        public int getAppUpgradeType() {
            return AppUpgradeType;
        }

        public String getAdverId() {
            return AdverId;
        }

        public String getAdverName() {
            return AdverName;
        }

        public List<AppViewsDTO> getAppViews() {
            return AppViews;
        }

        /**
         * One screen (view) of the app and the ad placements (banners) it shows.
         */
        public static class AppViewsDTO {
            private String ViewCode;
            private String ViewName;
            /**
             * Each view owns its own banner list, and the same null rule applies to it.
             */
            private List<AppBannersDTO> AppBanners;

            public String getViewCode() {
                return ViewCode;
            }

            public String getViewName() {
                return ViewName;
            }

            public List<AppBannersDTO> getAppBanners() {
                return AppBanners;
            }

            public static class AppBannersDTO {
                private String BannerCode;
                private String BannerName;
                private String BannerTag;
                /**
                 * Like the other ints, this reads 0 when absent.
                 */
                private int BannerType;     //广告类型

                public String getBannerCode() {
                    return BannerCode;
                }

                public String getBannerName() {
                    return BannerName;
                }

                public String getBannerTag() {
                    return BannerTag;
                }

                public int getBannerType() {
                    return BannerType;
                }
            }
        }
    }
}
