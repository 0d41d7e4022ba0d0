package com.andremion.music.cover;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131492893;

        private string() {
        }
    }

    public static final class id {
        public static final int circle = 2131230857;
        public static final int rectangle = 2131231107;

        private id() {
        }
    }

    public static final class attr {
        public static final int shape = 2130903457;
        public static final int trackColor = 2130903606;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int MusicCoverView_shape = 0x00000000;
        public static final int MusicCoverView_trackColor = 0x00000001;

        public static final int[] MusicCoverView = {
                R.attr.shape,
                R.attr.trackColor
        };

        private styleable() {
        }

    }
}
