package com.SeltaDex;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int abomb_explosion=0x7f040000;
        public static final int back=0x7f040001;
        public static final int bomb_blast=0x7f040002;
        public static final int bomb_blast2=0x7f040003;
        public static final int bomb_blast3=0x7f040004;
        public static final int bonus=0x7f040005;
        public static final int game_over=0x7f040006;
        public static final int hospital_hit=0x7f040007;
        public static final int level_complete=0x7f040008;
        public static final int miss_noise=0x7f040009;
        public static final int missile_release=0x7f04000a;
        public static final int no_bonus=0x7f04000b;
        public static final int plane_select=0x7f04000c;
        public static final int purchase=0x7f04000d;
        public static final int score_pop_up=0x7f04000e;
        public static final int select=0x7f04000f;
        public static final int star_explosion=0x7f040010;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
