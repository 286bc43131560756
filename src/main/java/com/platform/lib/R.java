package com.platform.lib;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int lib_bg_close = 2131165544;
        public static final int lib_native_bg_btn = 2131165545;
        public static final int lib_native_bg_from = 2131165546;
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 2131034160;
        public static final int white = 2131034380;
    }

    public static final class style {
        private style() {
        }

        public static final int ExpressTextView = 2131820790;
        public static final int NotAnimation = 2131820802;
        public static final int VideoTheme = 2131821086;
    }

    public static final class layout {
        private layout() {
        }

        public static final int lib_activity_reward = 2131427547;
        public static final int lib_native_render = 2131427548;
        public static final int lib_view_express_layout = 2131427549;
        public static final int lib_view_loading = 2131427550;
    }

    public static final class id {
        private id() {
        }

        public static final int lib_ad_container = 2131231581;
        public static final int lib_loading_view = 2131231582;
        public static final int lib_native_ad_container = 2131231583;
        public static final int lib_native_ad_logo = 2131231584;
        public static final int lib_native_btn = 2131231585;
        public static final int lib_native_close = 2131231586;
        public static final int lib_native_container = 2131231587;
        public static final int lib_native_cover = 2131231588;
        public static final int lib_native_desc = 2131231589;
        public static final int lib_native_describe = 2131231590;
        public static final int lib_native_from = 2131231591;
        public static final int lib_native_icon = 2131231592;
        public static final int lib_native_title = 2131231593;
        public static final int lib_tv_close = 2131231594;
        public static final int lib_view_content = 2131231595;
        public static final int lib_view_progress = 2131231596;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int lib_close = 2131558402;
    }
}
