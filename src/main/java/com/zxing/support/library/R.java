package com.zxing.support.library;

public final class R {
    private R(){
    }

    /*
    color资源文件
     */
    public static final class color{
        private color(){ }

        public static final int possible_result_points = 2131099781;
        public static final int result_view = 2131099793;
        public static final int viewfinder_frame = 2131099820;
        public static final int viewfinder_laser = 2131099821;
        public static final int viewfinder_mask = 2131099822;
    }

    /*
    mipmap资源文件
     */
    public static final class mipmap{
        private mipmap(){ }

        public static final int scan_corner_bottom_left = 2131558791;
        public static final int scan_corner_bottom_right = 2131558792;
        public static final int scan_corner_top_left = 2131558793;
        public static final int scan_corner_top_right = 2131558794;
        public static final int scan_laser = 2131558795;
    }
}
