/*
 * Builds Modbus RTU request frames for slave 0x01. Each builder lays out the slave byte, a
 * function code (0x03 read, 0x06 write one, 0x10 write many), a two-byte address, then count or
 * data fields, and hands the buffer to GetRTuData, which appends the CRC16. The HD constants are
 * two-byte addresses, high byte first, ready to pass as addr. StartRice and ReadStatusAndProcess
 * build on fixed byte prefixes instead of taking an address.
 */
package com.welberia.tec.modelbus.SerialPortNative;

public class ModBusUitls {
    /**
     * The low byte rises by one from each name to the next.
     */
    public static byte[] HD500 = {(byte) 0xA2, 0x74};
    public static byte[] HD501 = {(byte) 0xA2, 0x75};
    public static byte[] HD502 = {(byte) 0xA2, 0x76};
    public static byte[] HD503 = {(byte) 0xA2, 0x77};
    public static byte[] HD504 = {(byte) 0xA2, 0x78};
    public static byte[] HD505 = {(byte) 0xA2, 0x79};
    public static byte[] HD506 = {(byte) 0xA2, 0x7A};
    public static byte[] HD507 = {(byte) 0xA2, 0x7B};
    public static byte[] HD508 = {(byte) 0xA2, 0x7C};
    public static byte[] HD509 = {(byte) 0xA2, 0x7D};
    public static byte[] HD510 = {(byte) 0xA2, 0x7E};


    public static byte[] HD600 = {(byte) 0xA2, (byte) 0xD8};
    public static byte[] HD601 = {(byte) 0xA2, (byte) 0xD9};
    public static byte[] HD602 = {(byte) 0xA2, (byte) 0xDA};
    public static byte[] HD603 = {(byte) 0xA2, (byte) 0xDB};
    public static byte[] HD604 = {(byte) 0xA2, (byte) 0xDC};
    public static byte[] HD605 = {(byte) 0xA2, (byte) 0xDD};
    public static byte[] HD606 = {(byte) 0xA2, (byte) 0xDE};
    public static byte[] HD607 = {(byte) 0xA2, (byte) 0xDF};
    public static byte[] HD608 = {(byte) 0xA2, (byte) 0xE0};
    public static byte[] HD609 = {(byte) 0xA2, (byte) 0xE1};
    public static byte[] HD610 = {(byte) 0xA2, (byte) 0xE2};
    public static byte[] HD611 = {(byte) 0xA2, (byte) 0xE3};
    public static byte[] HD612 = {(byte) 0xA2, (byte) 0xE4};
    public static byte[] HD613 = {(byte) 0xA2, (byte) 0xE5};
    public static byte[] HD614 = {(byte) 0xA2, (byte) 0xE6};
    public static byte[] HD615 = {(byte) 0xA2, (byte) 0xE7};
    public static byte[] HD616 = {(byte) 0xA2, (byte) 0xE8};



    //读取状态及阶段的指令：从 HD500 起读 3 个寄存器
    public static byte[] readStatusAndProcess = {(byte) 0x01, (byte) 0x03, (byte) 0xA2, 0x74, 0x00, 0x03};


    /**
     * Each value equals its declaration position, 0 to 6, and getValue returns it unchanged.
     */
    public enum TyCode {
        WRITE_DA_MI(0),//开始煮饭
        READ_STATUS_PROCESS(1),//读取煮饭状态及阶段
        READ_SINGLE_REGISTER(2),//读寄存器
        WRITE_SINGLE_REGISTER(3),//写寄存器
        READ_MORE_REGISTER(4),//读多个寄存器
        WRITE_MORE_REGISTER(5),//写多个寄存器
        READ_OTHER(6);//其他读取

        private final int value;

        TyCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    // 发多个读的指令
    //addr 跟的数据是 两个字节   len 长度
    public static byte[] ReadMoreRegister(byte[] addr, int len) {
        // A two-byte addr gives 6 bytes: slave, function, address high and low, count high and
        // low. The CRC then makes an 8-byte frame.
        byte[] buf = new byte[addr.length + 4];
        buf[0] = 0x01;
        buf[1] = 0x03;
        for (int i = 0; i < addr.length; i++) {
            buf[i + 2] = addr[i];
        }
        // The count is masked to 16 bits, so len 3 becomes 0x00 0x03, and bits above 0xFFFF are
        // dropped.
        buf[addr.length + 2] = (byte) ((len & 0xFF00) >> 8);
        buf[addr.length + 3] = (byte) (len & 0x00FF);
        return ModBusUitls.GetRTuData(buf);
    }


    // 发单个读的指令
    public static byte[] ReadSingleRegister(byte[] addr) {
        byte[] buf = new byte[addr.length + 4];
        buf[0] = 0x01;
        buf[1] = 0x03;
        for (int i = 0; i < addr.length; i++) {
            buf[i + 2] = addr[i];
        }

        // The register count is fixed at one, so only addr varies.
        buf[addr.length + 2] = 0x00;
        buf[addr.length + 3] = 0x01;
        return ModBusUitls.GetRTuData(buf);
    }

    //发写的命令  writeBuf 每个寄存器的值
    public static byte[] WriteMoreRegister(byte[] addr, int len, byte[] writeBuf) {
        // The byte count is cast to byte, so lengths above 255 wrap. len and writeBuf.length are
        // written independently and nothing here ties them together.
        int byteCount = writeBuf.length;
        // With a 2-byte addr and 4 data bytes this is 2+2+2+1+4 = 11 bytes, or 13 with the CRC.
        byte[] buf = new byte[addr.length + writeBuf.length + 5];
        buf[0] = 0x01;
        buf[1] = 0x10;
        for (int i = 0; i < addr.length; i++) {
            buf[i + 2] = addr[i];
        }
        buf[addr.length + 2] = (byte) ((len & 0xFF00) >> 8);
        buf[addr.length + 3] = (byte) (len & 0x00FF);
        buf[addr.length + 4] = (byte) byteCount;

        for (int i = 0; i < writeBuf.length; i++) {
            buf[i + addr.length + 5] = writeBuf[i];
        }


        return ModBusUitls.GetRTuData(buf);
    }


    //读取煮饭状态及阶段
    public static byte[] ReadStatusAndProcess() {

        return ModBusUitls.GetRTuData(readStatusAndProcess);
    }


    //发写单个的指令  writeBuf 每个寄存器的值
    public static byte[] WriteSingleRegister(byte[] addr, byte[] writeBuf) {
        // No count or byte-count field is written; writeBuf follows the address directly, so a
        // 2-byte value gives 6 bytes plus the CRC.
        byte[] buf = new byte[addr.length + writeBuf.length + 2];
        buf[0] = 0x01;
        buf[1] = 0x06;
        for (int i = 0; i < addr.length; i++) {
            buf[i + 2] = addr[i];
        }

        for (int i = 0; i < writeBuf.length; i++) {
            buf[i + addr.length + 2] = writeBuf[i];
        }

        return ModBusUitls.GetRTuData(buf);
    }


    //添加CRC16校验（低字节在前）
    public static byte[] GetRTuData(byte[] b) {
        // Copies b into s while computing CRC-16 with start value 0xFFFF and reflected polynomial
        // 0xA001, one byte per outer pass and one bit per inner pass.
        byte[] s = new byte[b.length + 2];
        //CRC校验值
        int b2 = 0xffff;
        //最低位
        int s1;
        for (int i = 0; i < b.length; i++) {
            s[i] = b[i];
            //CRC校验值与有符号byte类型数组异或
            b2 = b2 ^ (b[i] & 0xff);
            for (int j = 0; j < 8; j++) {
                s1 = b2 & 0x01;
                //右移一位
                b2 = b2 >> 1;
                if (s1 == 1) {
                    //与0xA001异或
                    b2 = b2 ^ 0xa001;
                }
            }
        }
        // The low CRC byte goes first, then the high byte.
        s[b.length] = (byte) (b2 & 0xff);
        s[b.length + 1] = (byte) ((b2 & 0xff00) >> 8);
        return s;
    }

    //开始
    private static byte[] writeDami = {(byte) 0x01, 0x10, (byte) 0xA2, (byte) 0xD8, 0x00, 0x02, 0x04, 0x00, 0x01};

    public static byte[] StartRice(int i) {
        // Scales the argument by 500: i = 2 gives 1000 = 0x03E8, written as 0x03 then 0xE8.
        // Results above 0xFFFF, from i = 132 up, lose their high bits.
        i=i*500;
        byte[] buf = new byte[writeDami.length + 2];
        for (int j = 0; j < writeDami.length; j++) {
            buf[j] = writeDami[j];
        }
        buf[writeDami.length] = (byte) ((i & 0xFF00) >> 8);
        buf[writeDami.length + 1] = (byte) ((i & 0x00FF));


        return GetRTuData(buf);
    }
}
