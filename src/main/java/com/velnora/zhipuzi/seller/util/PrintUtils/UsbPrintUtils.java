/*
 * Drives a networked receipt printer. An instance opens a TCP connection, and each writer turns a
 * command string built by the inner PrinterCMD helper into bytes and writes them straight to the
 * socket stream. Separate static methods build lists of byte arrays that lay out one order line
 * (name, price, count, amount) in columns for 58 mm or 88 mm paper. Open must succeed before any
 * writer is called, and Close releases the socket. Writers share the socket and overwrite command
 * and outbytes at each step. The layout methods measure text with blength, wrap long names into
 * fixed-size chunks and place each column with addSetAbsolutePrintPosition; PrintAllBytes can then
 * write the arrays as they are.
 */
package com.velnora.zhipuzi.seller.util.PrintUtils;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Sends printer commands over a TCP socket opened by Open, and builds byte chunks for order lines
 * in static helpers. Every writer returns true once its bytes are written, and false when a write
 * fails (the exception is printed). Without an open socket, each call returns false.
 */
public class UsbPrintUtils {
    /**
     * Shared builder of command strings. It keeps no state of its own, so one instance serves
     * every writer.
     */
    PrinterCMD pcmd = new PrinterCMD();
    /**
     * Connection used by every writer. It is null until Open runs and again after Close. A failed
     * Open can leave it holding a socket that never connected.
     */
    public Socket socket;
    /**
     * Set only by Open: true after a connect succeeds, false when any step throws.
     */
    public boolean IFOpen = false;
    /**
     * Read timeout in milliseconds, passed to setSoTimeout after connecting. It bounds blocking
     * reads, not connect or writes, and a change takes effect only at the next Open.
     */
    public int Net_ReceiveTimeout = 1500;
    /**
     * Last string a writer encoded. Each step overwrites it, so it shows only the final write;
     * after PrintText it holds the plain text rather than a command.
     */
    public String command = "";
    /**
     * Bytes of the most recent encoded write, kept in step with command. PrintAllBytes leaves it
     * unchanged.
     */
    public byte[] outbytes;

    /**
     * Job identifiers. Callers compare them as exact strings, and the values mix upper- and
     * lower-case forms, so any new constant needs a value distinct from all the others.
     */
    public static final String ACTION_PRINT_Dinner = "ACTION_PRINT_Dinner";// 点餐
    public static final String ACTION_PRINT_Rapid_Cash = "ACTION_PRINT_Rapid_Cash";// 极速现金
    public static final String ACTION_PRINT_Fast_Food = "ACTION_PRINT_Fast_Food";// 快餐
    public static final String ACTION_PRINT_zhengcan_jiesuan_order = "action_print_zhengcan_jiesuanorder";// 正餐结算小票
    public static final String ACTION_PRINT_zhengcan_tuicai = "ACTION_PRINT_zhengcan_tuicai";// 正餐退菜
    public static final String ACTION_PRINT_Weight = "ACTION_PRINT_Weight";// 称重
    public static final String ACTION_PRINT_Eat_In = "action_print_Eat_In";// 堂食点餐
    public static final String ACTION_PRINT_Take_Out = "action_print_Take_Out";// 外卖点餐
    public static final String ACTION_Take_Out_Sure = "action_Take_Out_Sure";// 外卖接单
    public static final String ACTION_PRINT_Take_Out_Now = "action_print_Take_Out_Now";// 外卖马上打印
    public static final String ACTION_THIRD_PUSH_CANCEL_REFUND_NOW = "action_third_push_cancel_refund_now";// 第三方外卖马上打印-取消退单
    public static final String ACTION_Eat_In_Sure = "action_Eat_In_Sure";// 堂食接单
    public static final String ACTION_PUSH_WEIXIN = "action_push_weixin";// 微信推送
    public static final String ACTION_PUSH_WAIMAI = "action_push_waimai";
    public static final String ACTION_PRINT_Eat_In_Now = "action_print_Eat_In_Now";// 堂食马上打印
    public static final String ACTION_PRINT_Shouyintai = "action_print_shouyintai";// 收银台
    public static final String ACTION_PRINT_SCAN_CASHIER = "action_print_scan_cashier";//扫码收银
    public static final String ACTION_PRINT_SCAN_CASHIER_DETAIL = "action_print_scan_cashier_detail";//扫码收银详情
    public static final String ACTION_PRINT_zhengcan_yulan_order = "action_print_zhengcan_yulan_order";// 正餐预览小票
    public static final String ACTION_PRINT_kuaican_jiesuan_order = "action_print_kuaican_jiesuanorder";// 快餐结算小票
    public static final String ACTION_PRINT_zhengcan_h5_order = "action_print_h5_order";// 正餐h5小票
    public static final String ACTION_PRINT_Shouyintai_now = "action_print_shouyintai_now";// 收银台马上打印
    public static final String ACTION_PRINT_Shouyintai_now_info = "action_print_shouyintai_now_info";// 收银台马上打印
    public static final String ACTION_PRINT_Test = "action_print_test";
    public static final String ACTION_PRINT_Lineup_order = "action_print_lineup_order";// 排号打印
    public static final String ACTION_PRINT_Integral = "action_print_Integral";// 积分打印
    public static final String ACTION_PRINT_Booking_order = "action_print_booking_order";// 预订单

    public static final String ACTION_PRINT_saoma = "ACTION_PRINT_saoma";
    public static final String ACTION_THIRD_PUSH_CANCEL_REFUND = "action_third_push_type";// 第三方外卖打印 取消和退单


    /**
     * Clears the field after closing so the next Open builds a fresh socket instead of reusing a
     * closed one. With no socket, the NullPointerException is caught and printed and nothing
     * changes.
     */
    public void Close() {
        try {
            socket.close();
            socket = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds the given number of lines, then sends the cut command. Each is followed by a newline
     * and goes out as its own write to the same stream.
     */
    public boolean CutPage(int lines) {
        OutputStream outputStream;
        try {
            outputStream = this.socket.getOutputStream();
            // CMD_PageGO packs lines into one char, and ASCII encoding keeps only 0–127 unchanged,
            // so lines must stay in that range. For example, 4 becomes ESC, 'd', byte 4 and '\n'.
            byte[] pageBytes = (this.command = (this.pcmd.CMD_PageGO(lines) + this.pcmd.CMD_Enter())).getBytes(Charset.forName("ASCII"));
            this.outbytes = pageBytes;
            outputStream.write(pageBytes);
            // Reached only if the feed write returned. If that write throws, no cut is sent and
            // the method returns false.
            byte[] cutBytes = (this.command = (this.pcmd.CMD_CutPage() + this.pcmd.CMD_Enter())).getBytes(Charset.forName("ASCII"));
            this.outbytes = cutBytes;
            outputStream.write(cutBytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Connects to host and port and reports the result through IFOpen. Both branches build the
     * socket the same way; the second first closes the existing one, so calling Open again
     * replaces the connection rather than adding a second one.
     */
    public boolean Open(String host, int port) {
        try {
            if (socket == null) {
                InetSocketAddress address = new InetSocketAddress(host, port);
                socket = new Socket();
                // connect has no timeout argument here, so an unreachable host blocks until the
                // system gives up.
                socket.connect(address);
                // The read timeout is applied only after the connect, so it never shortens the
                // connect itself.
                socket.setSoTimeout(Net_ReceiveTimeout);
                IFOpen = true;
            } else {
                // If this close throws, the catch sets IFOpen to false and the old socket stays in
                // the field.
                socket.close();
                InetSocketAddress address = new InetSocketAddress(host, port);
                socket = new Socket();
                socket.connect(address);
                socket.setSoTimeout(Net_ReceiveTimeout);
                IFOpen = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unknown host, refused connection and close errors all end here. The field may then
            // hold a socket that never connected, so a later write fails and returns false.
            IFOpen = false;
        }
        return IFOpen;
    }

    // Sends the cash drawer pulse command
    public boolean OpenQianXiang() {
        try {
            OutputStream outputStream = this.socket.getOutputStream();
            // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the sequence's last
            // char, which is above 127, arrives as a single byte. ASCII would replace it.
            byte[] drawerBytes = (this.command = ("" + this.pcmd.CMC_QianXiang())).getBytes(Charset.forName("ISO-8859-1"));
            this.outbytes = drawerBytes;
            outputStream.write(drawerBytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes bytes the caller has already prepared, such as the arrays from the static layout
     * helpers, with no encoding step.
     */
    public boolean PrintAllBytes(byte[] bytes) {
        try {
            socket.getOutputStream().write(bytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes a single newline, encoded as ASCII.
     */
    public boolean PrintEnter() {
        try {
            this.command = this.pcmd.CMD_Enter();
            OutputStream outputStream = this.socket.getOutputStream();
            byte[] enterBytes = this.command.getBytes(Charset.forName("ASCII"));
            this.outbytes = enterBytes;
            outputStream.write(enterBytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resets the size with CMD_FontSize(0) before feeding, then writes one newline per pass. A
     * count of zero or less sends only the size command. For example, count 3 makes four writes:
     * the size command and three '\n' bytes.
     */
    public boolean PrintNewLines(int count) {
        OutputStream outputStream;
        try {
            outputStream = this.socket.getOutputStream();
            byte[] fontBytes = (this.command = this.pcmd.CMD_FontSize(0)).getBytes(Charset.forName("ASCII"));
            outbytes = fontBytes;
            outputStream.write(fontBytes);
            int i = 0;
            while (i < count) {
                byte[] enterBytes = (this.command = ("" + this.pcmd.CMD_Enter())).getBytes(Charset.forName("ASCII"));
                outbytes = enterBytes;
                outputStream.write(enterBytes);
                i++;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes alignment, then size, then the text, all encoded as GB2312. Chinese characters become
     * two-byte GB2312 codes, and characters GB2312 cannot map are replaced by the encoder.
     */
    public boolean PrintText(String text, int align, int fontSize, int printType) {
        try {
            OutputStream os = this.socket.getOutputStream();
            // align is cast to one char, so only small values reach the printer as a single byte.
            byte[] alignBytes = (this.command = this.pcmd.CMD_TextAlign(align)).getBytes(Charset.forName("GB2312"));
            this.outbytes = alignBytes;
            os.write(alignBytes);
            // printType 1 sends two size commands in a row, first from CMD_FontSize_BTP_M280 and
            // then from CMD_FontSize_BTP_M2801. Every other printType uses CMD_FontSize.
            if (printType == 1) {
                byte[] fontBytes1 = (this.command = this.pcmd.CMD_FontSize_BTP_M280(fontSize)).getBytes(Charset.forName("GB2312"));
                this.outbytes = fontBytes1;
                os.write(fontBytes1);
                byte[] fontBytes2 = (this.command = this.pcmd.CMD_FontSize_BTP_M2801(fontSize)).getBytes(Charset.forName("GB2312"));
                this.outbytes = fontBytes2;
                os.write(fontBytes2);
            } else {
                // CMD_FontSize returns an empty string for sizes outside -1 to 12. The write then
                // sends zero bytes, and no size command reaches the printer.
                byte[] fontBytes = (this.command = this.pcmd.CMD_FontSize(fontSize)).getBytes(Charset.forName("GB2312"));
                this.outbytes = fontBytes;
                os.write(outbytes);
            }
            this.command = text;
            // No newline is appended. The caller ends the line, for example with PrintEnter, or
            // the next text continues on the same line.
            byte[] printBytes = text.getBytes(Charset.forName("GB2312"));
            this.outbytes = printBytes;
            os.write(printBytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends barcode height, width, text position, alignment and font size, then the barcode data.
     * These are six writes in that order, so every setting is sent before the data.
     */
    public boolean PrintTiaoMa(String code, int height, int width, int position, int align, int fontSize) {
        try {
            OutputStream outputStream = this.socket.getOutputStream();
            // height, width and position are each cast to one char and ASCII-encoded, so they must
            // be 0–127 to arrive unchanged.
            byte[] heightBytes = (this.command = this.pcmd.CMD_TiaoMaHeight(height)).getBytes(Charset.forName("ASCII"));
            this.outbytes = heightBytes;
            outputStream.write(outbytes);
            byte[] widthBytes = (this.command = this.pcmd.CMD_TiaoMaWidth(width)).getBytes(Charset.forName("ASCII"));
            this.outbytes = widthBytes;
            outputStream.write(outbytes);
            byte[] positionBytes = (this.command = this.pcmd.CMD_TiaoMaWeiZi(position)).getBytes(Charset.forName("ASCII"));
            this.outbytes = positionBytes;
            outputStream.write(outbytes);
            byte[] alignBytes = (this.command = this.pcmd.CMD_TextAlign(align)).getBytes(Charset.forName("ASCII"));
            this.outbytes = alignBytes;
            outputStream.write(outbytes);
            // Uses the same size table as PrintText; a size outside -1 to 12 sends nothing here.
            byte[] fontBytes = (this.command = pcmd.CMD_FontSize(fontSize)).getBytes(Charset.forName("ASCII"));
            this.outbytes = fontBytes;
            outputStream.write(outbytes);
            // The code string sits between a fixed GS 'k' header and a trailing char 0. It must be
            // ASCII, because the encoder replaces any other character.
            byte[] codeBytes = (this.command = this.pcmd.CMD_TiaoMaPrint(code))
                    .getBytes(Charset.forName("ASCII"));
            this.outbytes = codeBytes;
            outputStream.write(outbytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends the text produced by CMD_SetPos, which is the two ASCII digits "91", not a control
     * sequence.
     */
    public boolean Set() {
        try {
            this.command = this.pcmd.CMD_SetPos();
            OutputStream outputStream = this.socket.getOutputStream();
            byte[] setBytes = this.command.getBytes(Charset.forName("ASCII"));
            this.outbytes = setBytes;
            outputStream.write(setBytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds command strings from control characters: '\033' is ESC (27), '\035' is GS (29),
     * '\034' is FS (28) and '\020' is DLE (16). Each method returns a new String, and the caller
     * picks the encoding, so a char above 127 survives only under an encoding that maps it to a
     * single byte.
     */
    class PrinterCMD {
        PrinterCMD() {
        }

        /**
         * This five-char sequence ends with a char above 127, which is why OpenQianXiang encodes
         * with ISO-8859-1 instead of ASCII.
         */
        public String CMC_QianXiang() {
            return String.valueOf('\033') + "p" + '\000' + '<' + '\377';
        }

        public String CMD_CutPage() {
            return String.valueOf('\033') + "m";
        }

        public String CMD_Enter() {
            return String.valueOf('\n');
        }

        /**
         * Maps a size index to the char that follows GS '!'. -1 and 0 share one char, and 1
         * through 12 each pick their own. Any other index returns an empty string, not a command.
         * For example, size 3 yields GS, '!' and char 17.
         */
        public String CMD_FontSize(int size) {
            char c = 0;

            switch (size) {
                // default is written first, but it is taken only when no case matches, and it
                // returns at once without building a command.
                default:

                    return "";
                case -1:
                case 0:
                    c = '\000';
                    break;
                case 1:
                    c = '\001';
                    break;
                case 2:
                    c = '\020';
                    break;
                case 3:
                    c = '\021';
                    break;
                case 4:
                    c = '\002';
                    break;
                case 5:
                    c = ' ';
                    break;
                case 6:
                    c = '"';
                    break;
                case 7:
                    c = '\003';
                    break;
                case 8:
                    c = '0';
                    break;
                case 9:
                    c = '3';
                    break;
                case 10:
                    c = '\004';
                    break;
                case 11:
                    c = '@';
                    break;
                case 12:
                    // This last case needs no break because the switch ends right after it.
                    c = 'D';
            }

            StringBuilder builder = new StringBuilder();
            builder.append(String.valueOf('\035'));
            builder.append('!');
            builder.append(c);
            return builder.toString();
        }

        /**
         * Builds FS, a mode char and a value. Sizes 1 and 2 switch the mode to '!'; size 3 keeps
         * 'W' with value 1; every other size keeps 'W' with value 0. Unlike CMD_FontSize, it never
         * returns an empty string.
         */
        public String CMD_FontSize_BTP_M280(int size) {
            char c = 0;
            char mode = 'W';
            switch (size) {
                default:
                    c = '\000';
                    break;
                case 1:
                    mode = '!';
                    c = '\b';
                    break;
                case 2:
                    mode = '!';
                    c = '\004';
                    break;
                case 3:
                    c = '\001';
                    break;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(String.valueOf('\034'));
            builder.append(mode);
            builder.append(c);
            return builder.toString();
        }

        /**
         * Builds ESC '!' followed by a value. Sizes 1, 2 and 3 each pick their own char, and any
         * other size falls back to char 1. PrintText sends it right after CMD_FontSize_BTP_M280
         * with the same size.
         */
        public String CMD_FontSize_BTP_M2801(int size) {
            char c = 0;
            switch (size) {
                default:
                    c = '\001';
                    break;
                case 1:
                    c = '\021';
                    break;
                case 2:
                    c = '!';
                    break;
                case 3:
                    // No break is needed at the end of the switch.
                    c = '1';
            }
            StringBuilder builder = new StringBuilder();
            builder.append(String.valueOf('\033'));
            builder.append('!');
            builder.append(c);
            return builder.toString();
        }

        /**
         * lines is cast to char, and CutPage encodes it as ASCII, so lines must be 0–127 to arrive
         * as one unchanged byte.
         */
        public String CMD_PageGO(int lines) {
            return String.valueOf('\033') + "d" + (char) lines;
        }

        /**
         * Builds DLE, char 4 and then n cast to a single char.
         */
        public String CMD_ReturnStatus(int n) {
            return String.valueOf('\020') + "\004" + (char) n;
        }

        public String CMD_SetPos() {
            // Appending the int 91 produces the two-char string "91", not the single char with
            // code 91.
            return new StringBuffer().append(91).toString();
        }

        /**
         * align is cast to one char; for example, 1 yields ESC, 'a' and char 1.
         */
        public String CMD_TextAlign(int align) {
            return String.valueOf('\033') + "a" + (char) align;
        }

        public String CMD_TiaoMaHeight(int height) {
            return String.valueOf('\035') + "h" + (char) height;
        }

        /**
         * The code sits between GS, 'k', char 4 and a trailing char 0. The caller encodes the
         * whole string as ASCII.
         */
        public String CMD_TiaoMaPrint(String code) {
            return String.valueOf('\035') + "k" + '\004' + code + '\000';
        }

        public String CMD_TiaoMaWeiZi(int position) {
            return String.valueOf('\035') + "H" + (char) position;
        }

        public String CMD_TiaoMaWidth(int width) {
            return String.valueOf('\035') + "w" + (char) width;
        }
    }

    /**
     * Each call returns a new array, so a caller may change its copy without affecting later
     * calls.
     */
    public static byte[] setChinesesDouble() {//设置中文倍高倍款字体
        byte[] fontSize = new byte[]{28, 33, 12};
        return fontSize;
    }

    public static byte[] setNoChinesesDouble() {//恢复正常字体
        byte[] fontSize = new byte[]{28, 33, 0};
        return fontSize;
    }

    public static byte[] setChineses() {
        byte[] fontSize = new byte[]{27, 64};
        return fontSize;
    }

    /**
     * Uses the same GS '!' prefix as CMD_FontSize, but size is the raw value byte, not a 0–12
     * index. The cast keeps only the low eight bits, so 256 becomes 0.
     */
    public static byte[] setSize(int size) {
        byte[] fontSize = new byte[]{0x1D, 0x21, (byte) size};
        return fontSize;
    }

    /**
     * Lays out one name-and-price line as byte chunks. The name comes first and wraps when its
     * blength exceeds 24; the price follows at an absolute position computed from its char count.
     * Names of width 8 or less keep the price on the same line; wider names end with a newline so
     * the price moves to the next line. Encoding errors or a null argument are caught and printed,
     * and the list built so far is returned.
     */
    public static ArrayList<byte[]> PrintOrderList58mmType3(String title, String price) {
        ArrayList<byte[]> list_bytes_print = new ArrayList<>();
        try {
            if (blength(title) > 8) {
                // Long names are cut every 12 chars, while the width tests use blength; 12
                // full-width chars take 24 columns. For example, a 30-char Chinese name gives num
                // 2: two full lines plus a 6-char remainder.
                if (blength(title) > 24) {
                    String title1 = title;
                    int num = (title1.length()) / 12;
                    for (int i = 0; i < num; i++) {
                        list_bytes_print.add((title1.substring(12 * i, 12 * (i + 1)) + "\n").getBytes("GB2312"));
                    }
                    // A remainder exists only when the length is not a multiple of 12. With none,
                    // the last full chunk already ended in a newline, and the price sits alone on
                    // the next line.
                    if (title1.length() % 12 != 0) {
                        String titleE = title1.substring(12 * num, title1.length());
                        // A remainder wider than 8 gets its own line. A narrower one is left open,
                        // so the price prints beside it.
                        if (blength(titleE) > 8) {
                            list_bytes_print.add((titleE + "\n").getBytes("GB2312"));
                            // name_kong moves the price 36 dots for each char it differs from 2. A
                            // price longer than 4 chars skips that and starts at 288.
                            int name_kong = 2 - price.length();
                            if (price.length() > 4) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 288));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            } else {
                                // For example, price "5" gives 2-1=1, so 288+36=324; price "12.5"
                                // gives 2-4=-2, so 288-72=216; price "12" stays at 288.
                                int title_all = 288 + name_kong * 36;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            }
                        } else {
                            // Written without a newline, so the positioned price lands on this
                            // same line.
                            list_bytes_print.add(titleE.getBytes("GB2312"));
                            int name_kong = 2 - price.length();
                            if (price.length() > 4) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 288));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            } else {
                                int title_all = 288 + name_kong * 36;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            }
                        }
                    } else {
                        // The name length is an exact multiple of 12, so only the price remains,
                        // on the line after the last chunk.
                        int name_kong = 2 - price.length();
                        if (price.length() > 4) {
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) 288));
                            list_bytes_print.add((price + "\n").getBytes("GB2312"));
                        } else {
                            int title_all = 288 + name_kong * 36;
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                            list_bytes_print.add((price + "\n").getBytes("GB2312"));
                        }
                    }
                } else {
                    // Names of width 9 to 24 take one line of their own, and the price goes on the
                    // next line.
                    list_bytes_print.add((title + "\n").getBytes("GB2312"));
                    int name_kong = 2 - price.length();
                    if (price.length() > 4) {
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) 288));
                        list_bytes_print.add((price + "\n").getBytes("GB2312"));
                    } else {
                        int title_all = 288 + name_kong * 36;
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                        list_bytes_print.add((price + "\n").getBytes("GB2312"));
                    }
                }
            } else {
                // Width 8 or less: there is no newline, so the name and price share one line.
                list_bytes_print.add(title.getBytes("GB2312"));
                int name_kong = 2 - price.length();
                if (price.length() > 4) {
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) 288));
                    list_bytes_print.add((price + "\n").getBytes("GB2312"));
                } else {
                    int title_all = 288 + name_kong * 36;
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                    list_bytes_print.add((price + "\n").getBytes("GB2312"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list_bytes_print;
    }

    /**
     * Same shape as PrintOrderList58mmType3 with wider limits. Names wider than 10 go on their own
     * line, and names wider than 32 wrap every 16 chars. The price starts at 240 dots and moves
     * right 24 dots for each char it is shorter than 6. Exceptions are swallowed without printing,
     * and the partial list is returned.
     */
    public static ArrayList<byte[]> PrintOrderList58mmType2(String title, String price) {
        ArrayList<byte[]> list_bytes_print = new ArrayList<>();
        try {
            if (blength(title) > 10) {
                if (blength(title) > 32) {
                    String title1 = title;
                    // For example, a 40-char name gives num 2, chunks 0–16 and 16–32, and an
                    // 8-char remainder that is checked against width 10.
                    int num = (title1.length()) / 16;
                    for (int i = 0; i < num; i++) {
                        list_bytes_print.add((title1.substring(16 * i, 16 * (i + 1)) + "\n").getBytes("GB2312"));
                    }
                    // With no remainder, the last chunk's newline leaves the price alone on the
                    // next line.
                    if (title1.length() % 16 != 0) {
                        String titleE = title1.substring(16 * num, title1.length());
                        if (blength(titleE) > 10) {
                            list_bytes_print.add((titleE + "\n").getBytes("GB2312"));
                            // For example, price "9.9" gives 6-3=3, so 240+72=312; a price of six
                            // or more chars starts at 240.
                            int name_kong = 6 - price.length();
                            if (name_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 240));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            } else {
                                int title_all = 240 + name_kong * 24;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            }
                        } else {
                            // A remainder of width 10 or less stays open for the price beside it.
                            list_bytes_print.add(titleE.getBytes("GB2312"));
                            int name_kong = 6 - price.length();
                            if (name_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 240));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            } else {
                                int title_all = 240 + name_kong * 24;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            }
                        }
                    } else {
                        int name_kong = 6 - price.length();
                        if (name_kong <= 0) {
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) 240));
                            list_bytes_print.add((price + "\n").getBytes("GB2312"));
                        } else {
                            int title_all = 240 + name_kong * 24;
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                            list_bytes_print.add((price + "\n").getBytes("GB2312"));
                        }
                    }
                } else {
                    // Width 11 to 32: the name takes its own line and the price goes below it.
                    list_bytes_print.add((title + "\n").getBytes("GB2312"));
                    int name_kong = 6 - price.length();
                    if (name_kong <= 0) {
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) 240));
                        list_bytes_print.add((price + "\n").getBytes("GB2312"));
                    } else {
                        int title_all = 240 + name_kong * 24;
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                        list_bytes_print.add((price + "\n").getBytes("GB2312"));
                    }
                }
            } else {
                // Width 10 or less: the name shares its line with the price.
                list_bytes_print.add(title.getBytes("GB2312"));
                int name_kong = 6 - price.length();
                if (name_kong <= 0) {
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) 240));
                    list_bytes_print.add((price + "\n").getBytes("GB2312"));
                } else {
                    int title_all = 240 + name_kong * 24;
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                    list_bytes_print.add((price + "\n").getBytes("GB2312"));
                }
            }

        } catch (Exception e) {

        }
        return list_bytes_print;
    }

    /**
     * Name-and-price line for 88 mm paper. Names wider than 12 take their own line, and names
     * wider than 16 wrap every 8 chars. The price starts at 432 dots plus 36 for each char it is
     * shorter than 4. Exceptions are printed, and the partial list is returned.
     */
    public static ArrayList<byte[]> PrintOrderList88mmType3(String title, String price) {
        ArrayList<byte[]> list_bytes_print = new ArrayList<>();
        try {
            if (blength(title) > 12) {
                if (blength(title) > 16) {
                    String title1 = title;
                    // For example, a 20-char name gives num 2, chunks 0–8 and 8–16, and a
                    // remainder from 16 to 20.
                    int num = (title1.length()) / 8;
                    for (int i = 0; i < num; i++) {
                        list_bytes_print.add((title1.substring(8 * i, 8 * (i + 1)) + "\n").getBytes("GB2312"));
                    }
                    if (title1.length() % 8 != 0) {
                        String titleE = title1.substring(8 * num, title1.length());
                        if (blength(titleE) > 12) {
                            list_bytes_print.add((titleE + "\n").getBytes("GB2312"));
                            // For example, price "8" gives 4-1=3, so 432+108=540; a price of four
                            // or more chars starts at 432.
                            int name_kong = 4 - price.length();
                            if (name_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            } else {
                                int title_all = 432 + name_kong * 36;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            }
                        } else {
                            // The short remainder stays open, so the price prints on its line.
                            list_bytes_print.add(titleE.getBytes("GB2312"));
                            int name_kong = 4 - price.length();
                            if (name_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            } else {
                                int title_all = 432 + name_kong * 36;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            }
                        }
                    } else {
                        // The length is a multiple of 8, so the price sits alone on the line after
                        // the last chunk.
                        int name_kong = 4 - price.length();
                        if (name_kong <= 0) {
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                            list_bytes_print.add((price + "\n").getBytes("GB2312"));
                        } else {
                            int title_all = 432 + name_kong * 36;
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                            list_bytes_print.add((price + "\n").getBytes("GB2312"));
                        }
                    }
                } else {
                    // Width 13 to 16: the name takes its own line.
                    list_bytes_print.add((title + "\n").getBytes("GB2312"));
                    int name_kong = 4 - price.length();
                    if (name_kong <= 0) {
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                        list_bytes_print.add((price + "\n").getBytes("GB2312"));
                    } else {
                        int title_all = 432 + name_kong * 36;
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                        list_bytes_print.add((price + "\n").getBytes("GB2312"));
                    }
                }
            } else {
                list_bytes_print.add(title.getBytes("GB2312"));
                int name_kong = 4 - price.length();
                // This branch tests < 0 where the others test <= 0. At zero the else gives 432+0,
                // so the result is the same.
                if (name_kong < 0) {
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                    list_bytes_print.add((price + "\n").getBytes("GB2312"));
                } else {
                    int title_all = 432 + name_kong * 36;
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                    list_bytes_print.add((price + "\n").getBytes("GB2312"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list_bytes_print;
    }

    /**
     * Like PrintOrderList88mmType3, but with 24-dot steps. Names wider than 18 take their own
     * line, and names wider than 24 wrap every 12 chars. The price starts at 432 plus 24 for each
     * char it is shorter than 6. Exceptions are swallowed.
     */
    public static ArrayList<byte[]> PrintOrderList88mmType2(String title, String price) {
        ArrayList<byte[]> list_bytes_print = new ArrayList<>();
        try {
            if (blength(title) > 18) {
                if (blength(title) > 24) {
                    String title1 = title;
                    // For example, 15 Chinese chars (width 30) give num 1: one 12-char line, then
                    // a 3-char remainder of width 6 that stays on the price line.
                    int num = (title1.length()) / 12;
                    for (int i = 0; i < num; i++) {
                        list_bytes_print.add((title1.substring(12 * i, 12 * (i + 1)) + "\n").getBytes("GB2312"));
                    }
                    if (title1.length() % 12 != 0) {
                        String titleE = title1.substring(12 * num, title1.length());
                        if (blength(titleE) > 18) {
                            list_bytes_print.add((titleE + "\n").getBytes("GB2312"));
                            // For example, price "12.5" gives 6-4=2, so 432+48=480.
                            int name_kong = 6 - price.length();
                            if (name_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            } else {
                                int title_all = 432 + name_kong * 24;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            }
                        } else {
                            list_bytes_print.add(titleE.getBytes("GB2312"));
                            int name_kong = 6 - price.length();
                            if (name_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            } else {
                                int title_all = 432 + name_kong * 24;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((price + "\n").getBytes("GB2312"));
                            }
                        }
                    } else {
                        // The length is a multiple of 12, so the price goes on its own line after
                        // the chunks.
                        int name_kong = 6 - price.length();
                        if (name_kong <= 0) {
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                            list_bytes_print.add((price + "\n").getBytes("GB2312"));
                        } else {
                            int title_all = 432 + name_kong * 24;
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                            list_bytes_print.add((price + "\n").getBytes("GB2312"));
                        }
                    }
                } else {
                    list_bytes_print.add((title + "\n").getBytes("GB2312"));
                    int name_kong = 6 - price.length();
                    if (name_kong <= 0) {
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                        list_bytes_print.add((price + "\n").getBytes("GB2312"));
                    } else {
                        int title_all = 432 + name_kong * 24;
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                        list_bytes_print.add((price + "\n").getBytes("GB2312"));
                    }
                }
            } else {
                // Width 18 or less: the name and price share one line.
                list_bytes_print.add(title.getBytes("GB2312"));
                int name_kong = 6 - price.length();
                if (name_kong <= 0) {
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                    list_bytes_print.add((price + "\n").getBytes("GB2312"));
                } else {
                    int title_all = 432 + name_kong * 24;
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                    list_bytes_print.add((price + "\n").getBytes("GB2312"));
                }
            }

        } catch (Exception e) {

        }
        return list_bytes_print;
    }

    /**
     * Four-column order line for 88 mm paper: the name, then the price near 336 dots, the count
     * near 432 and the amount near 504, and only the amount ends with a newline. Names wider than
     * 28 get their own line, and names wider than 48 wrap every 24 chars. A null argument or an
     * encoding error stops the build silently and returns the list so far.
     */
    public static ArrayList<byte[]> PrintOrderList88mm(String title, String price, String count, String goods_price) {
        ArrayList<byte[]> list_bytes_print = new ArrayList<>();
        try {
            if (blength(title) > 28) {
                if (blength(title) > 48) {
                    String title1 = title;
                    // For example, 30 Chinese chars (width 60) give num 1: one 24-char line and a
                    // 6-char remainder of width 12.
                    int num = (title1.length()) / 24;

                    for (int i = 0; i < num; i++) {
                        list_bytes_print.add((title1.substring(24 * i, 24 * (i + 1)) + "\n").getBytes("GB2312"));
                    }
                    if (title1.length() % 24 != 0) {
                        String titleE = title1.substring(24 * num, title1.length());

                        if (blength(titleE) > 28) {
                            list_bytes_print.add((titleE + "\n").getBytes("GB2312"));
                            // The price and count shifts use integer halving, (8 - length) / 2 *
                            // 12. For example, price "12.50" gives 3/2=1, so 336+12=348; price "5"
                            // gives 7/2=3, so 372.
                            int name_kong = 8 - price.length();
                            if (name_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 336));
                                list_bytes_print.add(price.getBytes("GB2312"));
                            } else {
                                int title_all = 336 + name_kong / 2 * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add(price.getBytes("GB2312"));
                            }
                            // For example, count "2" gives (6-1)/2=2, so 432+24=456; a count of
                            // six or more chars starts at 432.
                            int count_kong = 6 - count.length();
                            if (count_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                                list_bytes_print.add(count.getBytes("GB2312"));

                            } else {
                                int title_all = 432 + count_kong / 2 * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add(count.getBytes("GB2312"));
                            }
                            // The amount shift is not halved: (6 - length) * 12, so "25.00" lands
                            // at 516. Concatenating with "" turns a null goods_price into "null",
                            // which has length 4.
                            int price_kong = 6 - ("" + goods_price).length();
                            if (price_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 504));
                                // Only the amount ends with a newline, so all three columns share
                                // one printed line.
                                list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                            } else {
                                int title_all = 504 + price_kong * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                            }
                        } else {
                            // A short remainder gets no newline, so the three columns print beside
                            // it.
                            list_bytes_print.add(titleE.getBytes("GB2312"));


                            int name_kong = 8 - price.length();
                            if (name_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 336));
                                list_bytes_print.add(price.getBytes("GB2312"));
                            } else {
                                int title_all = 336 + name_kong / 2 * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add(price.getBytes("GB2312"));
                            }
                            int count_kong = 6 - count.length();
                            if (count_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                                list_bytes_print.add(count.getBytes("GB2312"));

                            } else {
                                int title_all = 432 + count_kong / 2 * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add(count.getBytes("GB2312"));
                            }
                            int price_kong = 6 - ("" + goods_price).length();
                            if (price_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 504));
                                list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                            } else {
                                int title_all = 504 + price_kong * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                            }
                        }
                    } else {
                        // The length is a multiple of 24, so the columns print on the line after
                        // the last chunk.
                        int name_kong = 8 - price.length();
                        if (name_kong <= 0) {
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) 336));
                            list_bytes_print.add(price.getBytes("GB2312"));
                        } else {
                            int title_all = 336 + name_kong / 2 * 12;
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                            list_bytes_print.add(price.getBytes("GB2312"));
                        }
                        int count_kong = 6 - count.length();
                        if (count_kong <= 0) {
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                            list_bytes_print.add(count.getBytes("GB2312"));

                        } else {
                            int title_all = 432 + count_kong / 2 * 12;
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                            list_bytes_print.add(count.getBytes("GB2312"));
                        }
                        int price_kong = 6 - ("" + goods_price).length();
                        if (price_kong <= 0) {
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) 504));
                            list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                        } else {
                            int title_all = 504 + price_kong * 12;
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                            list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                        }
                    }
                } else {
                    // Width 29 to 48: the name takes its own line and the columns go below it.
                    list_bytes_print.add((title + "\n").getBytes("GB2312"));

                    int name_kong = 8 - price.length();
                    if (name_kong <= 0) {
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) 336));
                        list_bytes_print.add(price.getBytes("GB2312"));
                    } else {
                        int title_all = 336 + name_kong / 2 * 12;
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                        list_bytes_print.add(price.getBytes("GB2312"));
                    }
                    int count_kong = 6 - count.length();
                    if (count_kong <= 0) {
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                        list_bytes_print.add(count.getBytes("GB2312"));

                    } else {
                        int title_all = 432 + count_kong / 2 * 12;
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                        list_bytes_print.add(count.getBytes("GB2312"));
                    }
                    int price_kong = 6 - ("" + goods_price).length();
                    if (price_kong <= 0) {
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) 504));
                        list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                    } else {
                        int title_all = 504 + price_kong * 12;
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                        list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                    }
                }
            } else {
                // Width 28 or less: the name and all three columns share one line.
                list_bytes_print.add(title.getBytes("GB2312"));
                int name_kong = 8 - price.length();
                if (name_kong <= 0) {
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) 336));
                    list_bytes_print.add(price.getBytes("GB2312"));
                } else {
                    int title_all = 336 + name_kong / 2 * 12;
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                    list_bytes_print.add(price.getBytes("GB2312"));
                }
                int count_kong = 6 - count.length();
                if (count_kong <= 0) {
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) 432));
                    list_bytes_print.add(count.getBytes("GB2312"));

                } else {
                    int title_all = 432 + count_kong / 2 * 12;
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                    list_bytes_print.add(count.getBytes("GB2312"));
                }
                int price_kong = 6 - ("" + goods_price).length();
                if (price_kong <= 0) {
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) 504));
                    list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                } else {
                    int title_all = 504 + price_kong * 12;
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                    list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                }
            }

        } catch (Exception e) {

        }
        return list_bytes_print;
    }

    /**
     * Four-column line for 58 mm paper, built like PrintOrderList88mm but with columns starting at
     * 144, 240 and 312 dots. Names wider than 12 get their own line, and names wider than 32 wrap
     * every 16 chars. Failures are swallowed, and the partial list is returned.
     */
    public static ArrayList<byte[]> PrintOrderList58mm(String title, String price, String count, String goods_price) {
        ArrayList<byte[]> list_bytes_print = new ArrayList<>();
        try {

            if (blength(title) > 12) {
                if (blength(title) > 32) {
                    // For example, 20 Chinese chars (width 40) give num 1: one 16-char line and a
                    // 4-char remainder of width 8 that stays on the column line.
                    int num = (title.length()) / 16;

                    for (int i = 0; i < num; i++) {
                        list_bytes_print.add((title.substring(16 * i, 16 * (i + 1)) + "\n").getBytes("GB2312"));
                    }
                    if (title.length() % 16 != 0) {
                        String titleE = title.substring(16 * num, title.length());
                        if (blength(titleE) > 12) {
                            list_bytes_print.add((titleE + "\n").getBytes("GB2312"));
                            // For example, price "3.5" gives (8-3)/2=2, so 144+24=168.
                            int name_kong = 8 - price.length();
                            if (name_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 144));
                                list_bytes_print.add(price.getBytes("GB2312"));
                            } else {
                                int title_all = 144 + name_kong / 2 * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add(price.getBytes("GB2312"));
                            }
                            // For example, count "10" gives (6-2)/2=2, so 240+24=264.
                            int count_kong = 6 - count.length();
                            if (count_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 240));
                                list_bytes_print.add(count.getBytes("GB2312"));

                            } else {
                                int title_all = 240 + count_kong / 2 * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add(count.getBytes("GB2312"));
                            }
                            // For example, amount "35.0" gives (6-4)*12=24, so 312+24=336.
                            int price_kong = 6 - ("" + goods_price).length();
                            if (price_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 312));
                                list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                            } else {
                                int title_all = 312 + price_kong * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                            }
                        } else {
                            // A remainder of width 12 or less gets no newline, so the columns
                            // follow it on the same line.
                            list_bytes_print.add(titleE.getBytes("GB2312"));


                            int name_kong = 8 - price.length();
                            if (name_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 144));
                                list_bytes_print.add(price.getBytes("GB2312"));
                            } else {
                                int title_all = 144 + name_kong / 2 * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add(price.getBytes("GB2312"));
                            }
                            int count_kong = 6 - count.length();
                            if (count_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 240));
                                list_bytes_print.add(count.getBytes("GB2312"));

                            } else {
                                int title_all = 240 + count_kong / 2 * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add(count.getBytes("GB2312"));
                            }
                            int price_kong = 6 - ("" + goods_price).length();
                            if (price_kong <= 0) {
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) 312));
                                list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                            } else {
                                int title_all = 312 + price_kong * 12;
                                list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                                list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                            }
                        }
                    } else {
                        // The length is an exact multiple of 16, so the columns go on the next
                        // line.
                        int name_kong = 8 - price.length();
                        if (name_kong <= 0) {
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) 144));
                            list_bytes_print.add(price.getBytes("GB2312"));
                        } else {
                            int title_all = 144 + name_kong / 2 * 12;
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                            list_bytes_print.add(price.getBytes("GB2312"));
                        }
                        int count_kong = 6 - count.length();
                        if (count_kong <= 0) {
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) 240));
                            list_bytes_print.add(count.getBytes("GB2312"));

                        } else {
                            int title_all = 240 + count_kong / 2 * 12;
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                            list_bytes_print.add(count.getBytes("GB2312"));
                        }
                        int price_kong = 6 - ("" + goods_price).length();
                        if (price_kong <= 0) {
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) 312));
                            list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                        } else {
                            int title_all = 312 + price_kong * 12;
                            list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                            list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                        }
                    }
                } else {
                    // Width 13 to 32: the name takes its own line.
                    list_bytes_print.add((title + "\n").getBytes("GB2312"));

                    int name_kong = 8 - price.length();
                    if (name_kong <= 0) {
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) 144));
                        list_bytes_print.add(price.getBytes("GB2312"));
                    } else {
                        int title_all = 144 + name_kong / 2 * 12;
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                        list_bytes_print.add(price.getBytes("GB2312"));
                    }
                    int count_kong = 6 - count.length();
                    if (count_kong <= 0) {
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) 240));
                        list_bytes_print.add(count.getBytes("GB2312"));

                    } else {
                        int title_all = 240 + count_kong / 2 * 12;
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                        list_bytes_print.add(count.getBytes("GB2312"));
                    }
                    int price_kong = 6 - ("" + goods_price).length();
                    if (price_kong <= 0) {
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) 312));
                        list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                    } else {
                        int title_all = 312 + price_kong * 12;
                        list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                        list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                    }
                }
            } else {
                // Width 12 or less: the name and all columns share one line.
                list_bytes_print.add(title.getBytes("GB2312"));
                int name_kong = 8 - price.length();
                if (name_kong <= 0) {
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) 144));
                    list_bytes_print.add(price.getBytes("GB2312"));
                } else {
                    int title_all = 144 + name_kong / 2 * 12;
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                    list_bytes_print.add(price.getBytes("GB2312"));
                }
                int count_kong = 6 - count.length();
                if (count_kong <= 0) {
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) 240));
                    list_bytes_print.add(count.getBytes("GB2312"));

                } else {
                    int title_all = 240 + count_kong / 2 * 12;
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                    list_bytes_print.add(count.getBytes("GB2312"));
                }
                int price_kong = 6 - ("" + goods_price).length();
                if (price_kong <= 0) {
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) 312));
                    list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                } else {
                    int title_all = 312 + price_kong * 12;
                    list_bytes_print.add(addSetAbsolutePrintPosition((short) title_all));
                    list_bytes_print.add((goods_price + "\n").getBytes("GB2312"));
                }
            }
        } catch (Exception e) {
        }

        return list_bytes_print;
    }

    // ESC $ nL nH: move to an absolute horizontal print position
    public static byte[] addSetAbsolutePrintPosition(short absolutePosition) {
        byte[] bytes_location = {(byte) 0x1B, (byte) 0x24, (byte) 0x00, (byte) 0x00};
        // Low byte first, then high byte; for example, 288 gives 32 and 1, and 504 gives 248 and
        // 1. The layout helpers pass only 144 to 576, so both bytes are small and non-negative.
        bytes_location[2] = (byte) (absolutePosition % 256);
        bytes_location[3] = (byte) (absolutePosition / 256);
        return bytes_location;
    }

    // Display width of the text: full-width characters count as two columns
    public static int blength(String value) {
        int length = 0;
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            // Every char from U+0391 to U+FFE5 counts 2, which covers Greek, Cyrillic, CJK and
            // full-width forms. ASCII letters, digits and '.' count 1; for example, "可乐2" gives 5.
            // Each char is tested alone, so a character outside the basic plane, stored as two
            // surrogate chars inside this range, counts 4. A null value throws
            // NullPointerException.
            if (temp.matches("[\u0391-\uFFE5]")) {
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }
}
