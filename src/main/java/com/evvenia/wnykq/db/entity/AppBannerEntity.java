/*
 * Holds one row of the banner table in six fields, each with a getter and a setter.
 * AppBannerEntityDao builds new objects through the full constructor when it reads rows, refreshes
 * existing objects through the setters, and reads the fields through the getters when it binds an
 * insert or an update.
 */
package com.evvenia.wnykq.db.entity;

/**
 * One ad placement (banner) of one view, as stored in the AppBanner table. The table has no key.
 */
public class AppBannerEntity {

    private String ViewCode;        //视图编号
    private String ViewName;        //视图名称
    private String BannerCode;      //广告位编号
    private String BannerName;      //广告位名称
    private String BannerTag;       //广告位标签
    /**
     * This is a primitive int, so an object made with the empty constructor holds 0, and the
     * column it maps to can never be NULL.
     */
    private int BannerType;         //广告类型

    /**
     * The argument order must match readEntity, which passes columns offset+0 to offset+5 by
     * position.
     */
    public AppBannerEntity(String ViewCode, String ViewName, String BannerCode,
                           String BannerName, String BannerTag, int BannerType) {
        this.ViewCode = ViewCode;
        this.ViewName = ViewName;
        this.BannerCode = BannerCode;
        this.BannerName = BannerName;
        this.BannerTag = BannerTag;
        this.BannerType = BannerType;
    }

    /**
     * Lets an object be filled field by field through the setters.
     */
    public AppBannerEntity() {
    }

    public String getViewCode() {
        return this.ViewCode;
    }

    public void setViewCode(String ViewCode) {
        this.ViewCode = ViewCode;
    }

    public String getViewName() {
        return this.ViewName;
    }

    public void setViewName(String ViewName) {
        this.ViewName = ViewName;
    }

    public String getBannerCode() {
        return this.BannerCode;
    }

    public void setBannerCode(String BannerCode) {
        this.BannerCode = BannerCode;
    }

    public String getBannerName() {
        return this.BannerName;
    }

    public void setBannerName(String BannerName) {
        this.BannerName = BannerName;
    }

    public String getBannerTag() {
        return this.BannerTag;
    }

    public void setBannerTag(String BannerTag) {
        this.BannerTag = BannerTag;
    }

    public int getBannerType() {
        return this.BannerType;
    }

    public void setBannerType(int BannerType) {
        this.BannerType = BannerType;
    }
}
