// Stand-in for the cn.bertsir.zbar scanner library's ScanCallback: told the text of each code the
// CameraPreview reads.
package cn.bertsir.zbar;

public interface ScanCallback {
    void onScanResult(String result);
}
