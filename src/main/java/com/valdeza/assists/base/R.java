package com.valdeza.assists.base;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_1 = 2131165308;
        public static final int ic_launcher = 2131165386;
        public static final int icon_close = 2131165400;
        public static final int minimize = 2131165472;
        public static final int move = 2131165473;
        public static final int scale = 2131165629;
    }

    public static final class id {
        private id() {
        }

        public static final int fl_container = 2131231059;
        public static final int iv_close = 2131231154;
        public static final int iv_minimize = 2131231159;
        public static final int iv_move = 2131231160;
        public static final int iv_scale = 2131231167;
        public static final int tv_title = 2131231661;
    }

    public static final class layout {
        private layout() {
        }

        public static final int assists_window_layout_wrapper = 2131427397;
        public static final int view_window = 2131427614;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131623951;
    }

    public static final class string {
        private string() {
        }

        public static final int assists_description = 2131820574;
    }

    public static final class xml {
        private xml() {
        }

        public static final int assists_provider_paths = 2132017152;
        public static final int assists_service = 2132017153;
    }
}
