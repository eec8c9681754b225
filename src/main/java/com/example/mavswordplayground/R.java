package com.example.mavswordplayground;

/** Resource IDs. */
public final class R {

    private R() {}

    /** Drawable resources. */
    public static final class drawable {
        private drawable() {}

        public static int learning_playground_logo = 0x7f040006;
    }

    /** Mipmap resources. */
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_round = 0x7f080001;
    }

    /** Style resources. */
    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f0a0000;
    }
}
