package union.plugin;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int tt_cj_pay_activity_fade_in_animation = 2130771988;
        public static final int tt_cj_pay_activity_fade_out_animation = 2130771989;
        private anim() {
        }
    }
}
