package com.prolificinteractive.parallaxpager;

public final class R {
    private R() {}

    public static final class id {
        public static final int parallax_pager = 2131298428;
        public static final int parallax_view_tag = 2131298429;

        private id() {}
    }

    public static final class attr {
        public static final int a_in = 2130968578;
        public static final int a_out = 2130968579;
        public static final int override_visibility = 2130969017;
        public static final int x_in = 2130969381;
        public static final int x_out = 2130969382;
        public static final int y_in = 2130969383;
        public static final int y_out = 2130969384;

        private attr() {}
    }
}
