/*
 * Carries a list of device categories. The outer object holds only that list, and each DataDTO
 * holds one category's id, code, name, icon, description, tag and enabled flag. The list and Id
 * have getters but no setters, so code outside this class can fill them only through field-level
 * parsing such as Gson's, which the tests use for DataDTO.
 */
package com.evvenia.wnykq.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Device category reply. Field names are the reply's keys, capital first letters included.
 */
public class AddDevAllDataEntity {

    /**
     * Nothing in this class assigns it, so it stays null unless a parser sets it; check before
     * iterating.
     */
    private List<DataDTO> Data;

    public List<DataDTO> getData() {
        return Data;
    }

    /**
     * One category. Serializable because screens pass it to each other as the "devData" extra.
     */
    public static class DataDTO implements Serializable {
        private String Id;
        private String CategoryCode;
        private String CategoryName;
        private String CategoryIcon;    //图标地址
        private String CategoryDesc;
        private String CategoryTag;
        /**
         * Primitive, so a category parsed without this key reads as false; the tests' aircon()
         * category is built that way.
         */
        private boolean IsEnabled;

        public String getId() {
            return Id;
        }

        public String getCategoryCode() {
            return CategoryCode;
        }

        public void setCategoryCode(String CategoryCode) {
            this.CategoryCode = CategoryCode;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public String getCategoryIcon() {
            return CategoryIcon;
        }

        public void setCategoryIcon(String CategoryIcon) {
            this.CategoryIcon = CategoryIcon;
        }

        public String getCategoryDesc() {
            return CategoryDesc;
        }

        public void setCategoryDesc(String CategoryDesc) {
            this.CategoryDesc = CategoryDesc;
        }

        public String getCategoryTag() {
            return CategoryTag;
        }

        public void setCategoryTag(String CategoryTag) {
            this.CategoryTag = CategoryTag;
        }

        public boolean isIsEnabled() {
            return IsEnabled;
        }

        public void setIsEnabled(boolean IsEnabled) {
            this.IsEnabled = IsEnabled;
        }
    }
}
