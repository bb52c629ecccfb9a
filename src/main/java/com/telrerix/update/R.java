package com.telrerix.update;

public final class R {
    public static final class anim {
        public static final int pop_in = 2130968592;
        public static final int pop_out = 2130968593;
    }

    public static final class color {
        public static final int selector_text = 2131558581;
    }

    public static final class drawable {
        public static final int c_white = 2130837635;
        public static final int ck_active = 2130837659;
        public static final int ck_normal = 2130837660;
        public static final int ck_selector = 2130837661;
    }

    public static final class id {
        public static final int cancel = 2131624414;
        public static final int confirm_dialog_left_ll = 2131624114;
        public static final int confirm_dialog_right_ll = 2131624118;
        public static final int content = 2131624604;
        public static final int iv_ignore = 2131624701;
        public static final int ll_ignore = 2131624700;
        public static final int ok = 2131624606;
        public static final int set = 2131624605;
        public static final int title = 2131624015;
    }

    public static final class layout {
        public static final int notify_dialog = 2130903197;
        public static final int notify_install_fail_dialog = 2130903198;
        public static final int update_dialog = 2130903233;
    }

    public static final class string {
        public static final int app_name = 2131165329;
    }

    public static final class style {
        public static final int WindowAnimation = 2131362138;
        public static final int dialog = 2131362145;
    }
}
