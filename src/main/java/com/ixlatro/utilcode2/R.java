package com.ixlatro.utilcode2;

/**
 * Android 自动生成
 */
public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 0x7f08018c;
        public static final int ic_launcher_foreground = 0x7f08018d;
    }

    public static final class id {
        private id() {}

        public static final int initBtn = 0x7f0b0275;
        public static final int pageNow = 0x7f0b03ac;
        public static final int pageSize = 0x7f0b03ad;
        public static final int progressBar = 0x7f0b03e8;
        public static final int queryInput = 0x7f0b03f4;
        public static final int queryLangBtn = 0x7f0b03f5;
        public static final int queryNameBtn = 0x7f0b03f6;
        public static final int querySingerBtn = 0x7f0b03f7;
        public static final int querySpellBtn = 0x7f0b03f8;
        public static final int queryZuHeBtn = 0x7f0b03f9;
        public static final int resultText = 0x7f0b0419;
        public static final int statusText = 0x7f0b04e7;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 0x7f0e001f;
    }
}
