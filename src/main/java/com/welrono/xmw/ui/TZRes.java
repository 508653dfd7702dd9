package com.welrono.xmw.ui;

import com.welrono.xmw.R;

public class TZRes {

    public static class layout {
        public static final int tz_activity_web_game = R.layout.tz_activity_web_game;
        public static final int tz_activity_xieyi = R.layout.tz_activity_xieyi;
    }

    public static class id {
        public static final int tz_wv_game = R.id.tz_wv_game;
        public static final int tz_fl_game_login = R.id.tz_fl_game_login;
        public static final int tz_login_andxieyi_layout = R.id.tz_login_andxieyi_layout;
        public static final int tz_btn_login = R.id.tz_btn_login;
        public static final int tz_login_xieyi_layout = R.id.tz_login_xieyi_layout;
        public static final int tz_login_xieyi_checkbox = R.id.tz_login_xieyi_checkbox;
        public static final int tz_login_xieyi_check_tv = R.id.tz_login_xieyi_check_tv;
        public static final int tz_login_xieyi_textview = R.id.tz_login_xieyi_textview;
        public static final int tz_login_prxieyi_textview = R.id.tz_login_prxieyi_textview;
        public static final int tz_xieyi_back = R.id.tz_xieyi_back;
        public static final int tz_xieyi_title = R.id.tz_xieyi_title;
        public static final int tz_xieyi_content = R.id.tz_xieyi_content;
    }

    public static class color {
        public static final int tz_login_webview_resource_color = R.color.tz_login_webview_resource_color;
    }

    public static class string {
        public static final int tz_xieyi_user_title = R.string.tz_xieyi_user_title;
        public static final int tz_xieyi_user_content = R.string.tz_xieyi_user_content;
        public static final int tz_xieyi_privacy_title = R.string.tz_xieyi_privacy_title;
        public static final int tz_xieyi_privacy_content = R.string.tz_xieyi_privacy_content;
    }
}
