// Stand-in for the cn.bertsir.zbar QR/bar-code scanner library's QrConfig, which no registry
// serves: the look of the scan screen (title, colours, scan frame type) and the kind of code to
// scan, built with QrConfig.Builder. Scan types: 1 QR code, 2 bar code, 3 both; scan view types:
// 1 square frame (QR), 2 wide frame (bar code).
package cn.bertsir.zbar;

import com.velnora.zhipuzi.seller.R;

public class QrConfig {
    private boolean showTitle = true;
    private String titleText = "";
    private int titleTextColor;
    private int titleBackgroudColor;
    private boolean showLight = true;
    private boolean showDes = true;
    private boolean showAlbum = true;
    private int scanViewType = 1;
    private int scanType = 3;
    private int lineSpeed = 3000;
    private int lineColor;
    private int cornerColor;

    /** Raw resource id of the beep played after a successful scan. */
    public static int getDing_path() {
        return R.raw.qrcode;
    }





    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setShowTitle(boolean showTitle) {
            config.showTitle = showTitle;
            return this;
        }

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            config.titleBackgroudColor = color;
            return this;
        }

        public Builder setShowLight(boolean showLight) {
            config.showLight = showLight;
            return this;
        }

        public Builder setShowDes(boolean showDes) {
            config.showDes = showDes;
            return this;
        }

        public Builder setShowAlbum(boolean showAlbum) {
            config.showAlbum = showAlbum;
            return this;
        }

        public Builder setScanViewType(int type) {
            config.scanViewType = type;
            return this;
        }

        public Builder setScanType(int type) {
            config.scanType = type;
            return this;
        }

        public Builder setLineSpeed(int millis) {
            config.lineSpeed = millis;
            return this;
        }

        public Builder setLineColor(int color) {
            config.lineColor = color;
            return this;
        }

        public Builder setCornerColor(int color) {
            config.cornerColor = color;
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
