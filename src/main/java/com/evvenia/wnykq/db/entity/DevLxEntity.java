/*
 * Holds one row of the device-category table: five text fields and one boolean flag, each with a
 * getter and a setter. DevLxEntityDao builds new objects through the full constructor when it
 * reads rows and fills existing ones through the setters. It reads the getters when it binds
 * values, storing the flag as 1 or 0.
 */
package com.evvenia.wnykq.db.entity;

/**
 * One stored device category (the DevLx table, no key).
 */
public class DevLxEntity {

    private String CategoryCode;    //类型编号
    private String CategoryName;    //类型名称
    private String CategoryIcon;    //图标地址
    private String CategoryDesc;    //描述
    private String CategoryTag;     //标签
    /**
     * Defaults to false when the empty constructor is used, and is stored as the integer 1 or 0.
     */
    private boolean IsEnabled;      //是否可用

    /**
     * The argument order must match the column order that DevLxEntityDao.readEntity passes by
     * position.
     */
    public DevLxEntity(String CategoryCode, String CategoryName, String CategoryIcon,
                       String CategoryDesc, String CategoryTag, boolean IsEnabled) {
        this.CategoryCode = CategoryCode;
        this.CategoryName = CategoryName;
        this.CategoryIcon = CategoryIcon;
        this.CategoryDesc = CategoryDesc;
        this.CategoryTag = CategoryTag;
        this.IsEnabled = IsEnabled;
    }

    /**
     * Lets an object be filled field by field through the setters.
     */
    public DevLxEntity() {
    }

    public String getCategoryCode() {
        return this.CategoryCode;
    }

    public void setCategoryCode(String CategoryCode) {
        this.CategoryCode = CategoryCode;
    }

    public String getCategoryName() {
        return this.CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getCategoryIcon() {
        return this.CategoryIcon;
    }

    public void setCategoryIcon(String CategoryIcon) {
        this.CategoryIcon = CategoryIcon;
    }

    public String getCategoryDesc() {
        return this.CategoryDesc;
    }

    public void setCategoryDesc(String CategoryDesc) {
        this.CategoryDesc = CategoryDesc;
    }

    public String getCategoryTag() {
        return this.CategoryTag;
    }

    public void setCategoryTag(String CategoryTag) {
        this.CategoryTag = CategoryTag;
    }

    /**
     * Named getIsEnabled rather than isIsEnabled, and DevLxEntityDao calls it under this name.
     */
    public boolean getIsEnabled() {
        return this.IsEnabled;
    }

    public void setIsEnabled(boolean IsEnabled) {
        this.IsEnabled = IsEnabled;
    }
}
