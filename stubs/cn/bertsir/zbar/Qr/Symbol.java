// Stand-in for the cn.bertsir.zbar scanner library's Qr.Symbol settings: which codes the decoder
// looks for (scanType 1 QR, 2 bar code, 3 both; scanFormat -1 any format) and whether only the
// centre of the picture is decoded.
package cn.bertsir.zbar.Qr;

public class Symbol {
    public static int scanType = 3;
    public static int scanFormat = -1;
    public static boolean is_only_scan_center = false;
}
