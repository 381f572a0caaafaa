package com.android.volley;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int photo_crop_stroke_width = 2131099871;
        public static final int photo_crop_width = 2131099872;
        public static final int photo_preview_size = 2131099873;
    }

    public static final class string {
        private string() {
        }

        public static final int auth_failed = 2131623981;
        public static final int generic_error = 2131624010;
        public static final int generic_server_down = 2131624011;
        public static final int generic_server_timeout = 2131624012;
        public static final int no_internet = 2131624019;
        public static final int no_network_connection = 2131624020;
        public static final int parsing_failed = 2131624021;
    }

    public static final class color {
        private color() {
        }

        public static final int photo_crop_dim_color = 2131034241;
        public static final int photo_crop_highlight_color = 2131034242;
        public static final int solid_black = 2131034258;

    }
}
