/*
 * Sends commands over a serial port through one shared instance and decodes each reply by which
 * command was sent last. connModBus opens the port and registers this object as its receive
 * listener. Each send method records the command code, plus the address or length needed to check
 * the reply, builds the frame with ModBusUitls and passes it to SerialPortUtil.sendCmds, reporting
 * DataError if sending fails. onDataReceive later checks the received bytes against that recorded
 * command and reports through the one registered ModBusCallBack. Because a newer send overwrites
 * the recorded command, a reply that arrives after another command has been sent is decoded as
 * that newer command.
 */
package com.welberia.tec.modelbus.SerialPortNative;

import android.text.TextUtils;

import java.io.IOException;

public class ModBusSdk implements SerialPortUtil.OnDataReceiveListener {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ModBusSdk instance = null;
    /**
     * The single receiver of all results; while it is null, received frames are copied and then
     * dropped.
     */
    private ModBusCallBack modBusCallBack = null;


    /**
     * Assigned only in connModBus, yet every send method and disconnModBus dereference it, so
     * connModBus must run first.
     */
    private SerialPortUtil serialPortUtil;

    /**
     * Starting at READ_OTHER means frames that arrive before any command are passed on raw through
     * ReturnData.
     */
    private ModBusUitls.TyCode tempCode = ModBusUitls.TyCode.READ_OTHER;

    /**
     * The write-reply checks compare its bytes 0 and 1 with bytes 2 and 3 of the echo, so it needs
     * at least two bytes when such a reply arrives.
     */
    private byte[] tempstartAddress;

    /**
     * Register count from the last ReadMoreRegister; the reply check expects twice this many data
     * bytes.
     */
    private int readlength;

    /**
     * queries instance
     *
     * @return
     */
    public static ModBusSdk getInstance() {
        // The unlocked check skips the lock once the instance exists, and the check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ModBusSdk.class) {
                if (instance == null) {
                    instance = new ModBusSdk();
                } else {
                    return instance;
                }
            }
        } else {
            return instance;
        }
        return instance;
    }

    /**
     * read more register
     * @param startAddress
     * @param readlength
     */
    public void ReadMoreRegister(byte[] startAddress, int readlength) {
        // State is set before sending so that a reply arriving immediately is decoded as this
        // command.
        tempCode = ModBusUitls.TyCode.READ_MORE_REGISTER;
        tempstartAddress = startAddress;
        this.readlength = readlength;
        boolean result = serialPortUtil.sendCmds(ModBusUitls.ReadMoreRegister(startAddress, readlength));
        if (!result) {
            if (modBusCallBack != null) {
                modBusCallBack.DataError(tempCode);
            }
        }
    }

    /**
     * read single register
     * @param startAddress
     */
    public void ReadSingleRegister(byte[] startAddress) {
        tempCode = ModBusUitls.TyCode.READ_SINGLE_REGISTER;
        tempstartAddress = startAddress;
        boolean result = serialPortUtil.sendCmds(ModBusUitls.ReadSingleRegister(startAddress));
        if (!result) {
            if (modBusCallBack != null) {
                modBusCallBack.DataError(tempCode);
            }
        }
    }

    /**
     * read status and process
     */
    public void ReadStatusAndProcess() {
        tempCode = ModBusUitls.TyCode.READ_STATUS_PROCESS;
        boolean result = serialPortUtil.sendCmds(ModBusUitls.ReadStatusAndProcess());
        if (!result) {
            if (modBusCallBack != null) {
                modBusCallBack.DataError(tempCode);
            }
        }
    }

    /**
     * start rice
     * @param Da_MiCode
     */
    public void StartRice(int Da_MiCode) {
        tempCode = ModBusUitls.TyCode.WRITE_DA_MI;
        boolean result = serialPortUtil.sendCmds(ModBusUitls.StartRice(Da_MiCode));
        if (!result) {
            if (modBusCallBack != null) {
                modBusCallBack.DataError(tempCode);
            }
        }
    }

    /**
     * write and read datas
     * @param writedata
     */
    public void WriteAndReadDatas(byte[] writedata) {
        tempCode = ModBusUitls.TyCode.READ_OTHER;
        // Replies to this call get no checks and reach the callback only through ReturnData as
        // READ_OTHER.
        boolean result = serialPortUtil.sendCmds(ModBusUitls.GetRTuData(writedata));
        if (!result) {
            if (modBusCallBack != null) {
                modBusCallBack.DataError(tempCode);
            }
        }
    }

    /**
     * write more register
     * @param startAddress
     * @param wlength
     * @param writedata
     */
    public void WriteMoreRegister(byte[] startAddress, int wlength, byte[] writedata) {
        tempCode = ModBusUitls.TyCode.WRITE_MORE_REGISTER;
        tempstartAddress = startAddress;
        boolean result = serialPortUtil.sendCmds(ModBusUitls.WriteMoreRegister(startAddress, wlength, writedata));
        if (!result) {
            if (modBusCallBack != null) {
                modBusCallBack.DataError(tempCode);
            }
        }
    }

    /**
     * write single register
     * @param startAddress
     * @param writedata
     */
    public void WriteSingleRegister(byte[] startAddress, byte[] writedata) {
        tempCode = ModBusUitls.TyCode.WRITE_SINGLE_REGISTER;
        tempstartAddress = startAddress;
        boolean result = serialPortUtil.sendCmds(ModBusUitls.WriteSingleRegister(startAddress, writedata));
        if (!result) {
            if (modBusCallBack != null) {
                modBusCallBack.DataError(tempCode);
            }
        }
    }

    /**
     * singe conn update
     *
     * @param port default port:/dev/ttyS3
     */
    public void connModBus(String port) throws SecurityException, IOException {
        // TextUtils.isEmpty is true for null as well as for an empty string, so both fall back to
        // the default port.
        if (TextUtils.isEmpty(port)) {
            port = "/dev/ttyS3";
        }
        serialPortUtil = SerialPortUtil.getInstance();
        // The port is opened with fixed line settings, so the device on the other end must use the
        // same settings.
        serialPortUtil.openSerialPort(port, 19200, 8, 1, 'E');
        serialPortUtil.setOnDataReceiveListener(this);
    }

    public void disconnModBus() {
        serialPortUtil.closeSerialPort();
    }

    @Override
    public void onDataReceive(byte[] buffer, int size) {
        // Copying only the first size bytes trims the receive buffer, which may be longer than the
        // frame, to exactly what arrived.
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = buffer[i];
        }
        if (modBusCallBack == null) {
            return;
        }
        // The branch depends on tempCode at the moment the frame arrives, not at the moment the
        // command was sent.
        switch (tempCode) {
            case READ_OTHER:
                modBusCallBack.ReturnData(ModBusUitls.TyCode.READ_OTHER, data);
                break;
            case WRITE_DA_MI:
                boolean success = false;
                // A frame shorter than the minimum fires neither Success nor DataError, only the
                // ReturnData below.
                if (size >= 6) {
                    // Bytes are signed, so 0xa2 read from a byte is -94 and would never equal the
                    // int 162 without the 0xff mask; the size check guarantees that indices 0 to 5
                    // exist.
                    if (data[0] == 0x01 & data[1] == 0x10 & (data[2] & 0xff) == 0xa2 & (data[3] & 0xff) == 0xd8 & data[4] == 0x00 & data[5] == 0x02) {
                        success = true;
                        modBusCallBack.Success(ModBusUitls.TyCode.WRITE_DA_MI);
                    }
                    if (!success) {
                        modBusCallBack.DataError(ModBusUitls.TyCode.WRITE_DA_MI);
                    }
                }
                // Each handled case ends by passing the whole raw frame to ReturnData, after any
                // Success, DataError or value callback.
                modBusCallBack.ReturnData(ModBusUitls.TyCode.WRITE_DA_MI, data);
                break;
            case WRITE_SINGLE_REGISTER:
                boolean success3 = false;
                if (size >= 4) {
                    // A match needs the fixed leading bytes plus bytes 2 and 3 echoing the
                    // register address that was sent.
                    if (data[0] == 0x01 && data[1] == 0x06 && data[2] == tempstartAddress[0] && data[3] == tempstartAddress[1]) {
                        success3 = true;
                        modBusCallBack.Success(ModBusUitls.TyCode.WRITE_SINGLE_REGISTER);
                    }
                    if (!success3) {
                        modBusCallBack.DataError(ModBusUitls.TyCode.WRITE_SINGLE_REGISTER);
                    }
                }
                modBusCallBack.ReturnData(ModBusUitls.TyCode.WRITE_SINGLE_REGISTER, data);
                break;
            case WRITE_MORE_REGISTER:
                boolean success4 = false;
                if (size >= 4) {
                    if (data[0] == 0x01 && data[1] == 0x10 && data[2] == tempstartAddress[0] && data[3] == tempstartAddress[1]) {
                        success4 = true;
                        modBusCallBack.Success(ModBusUitls.TyCode.WRITE_MORE_REGISTER);
                    }
                    if (!success4) {
                        modBusCallBack.DataError(ModBusUitls.TyCode.WRITE_MORE_REGISTER);
                    }
                }
                modBusCallBack.ReturnData(ModBusUitls.TyCode.WRITE_MORE_REGISTER, data);
                break;
            case READ_SINGLE_REGISTER:
                boolean success2 = false;
                if (size >= 5) {
                    // The reply must carry a count byte of 2, and the two value bytes that follow
                    // it are handed to ReadReturnData.
                    if (data[0] == 0x01 & data[1] == 0x03 & data[2] == 0x02) {
                        success2 = true;
                        byte[] _data = new byte[]{data[3], data[4]};
                        modBusCallBack.ReadReturnData(ModBusUitls.TyCode.READ_SINGLE_REGISTER, _data);
                    }
                    if (!success2) {
                        modBusCallBack.DataError(ModBusUitls.TyCode.READ_SINGLE_REGISTER);
                    }
                }
                modBusCallBack.ReturnData(ModBusUitls.TyCode.READ_SINGLE_REGISTER, data);
                break;
            case READ_MORE_REGISTER:
                boolean success22 = false;
                // Worked example: with readlength 3, returnlength is 6, so the frame needs at
                // least 10 bytes, byte 2 must equal 6, and bytes 3 to 8 are copied out.
                int returnlength = readlength * 2;
                if (size >= returnlength + 4) {

                    // The 0xff mask keeps counts above 127 comparable: readlength 100 gives 200,
                    // which a byte holds as -56.
                    if (data[0] == 0x01 & data[1] == 0x03 & (data[2] & 0xff) == (returnlength)) {
                        success22 = true;
                        byte[] _data2 = new byte[returnlength];
                        for (int i = 0; i < returnlength; i++) {
                            _data2[i] = data[i + 3];
                        }
                        modBusCallBack.ReadReturnData(ModBusUitls.TyCode.READ_MORE_REGISTER, _data2);
                    }
                    if (!success22) {
                        modBusCallBack.DataError(ModBusUitls.TyCode.READ_MORE_REGISTER);
                    }
                }
                modBusCallBack.ReturnData(ModBusUitls.TyCode.READ_MORE_REGISTER, data);
                break;
            case READ_STATUS_PROCESS:
                boolean success22222 = false;
                if (size >= 9) {
                    // Byte 4 selects the report: 0 signals Success, 1 signals progress, and 2
                    // signals an error code; any other value falls through to DataError.
                    if (data[0] == 0x01 & data[1] == 0x03 & data[2] == 0x06 & data[3] == 0x00) {
                        if (data[4] == 0x00) {
                            success22222 = true;
                            modBusCallBack.Success(ModBusUitls.TyCode.READ_STATUS_PROCESS);
                        } else if (data[4] == 0x01) {
                            //获取进度
                            if (data[7] == 0x00 && (data[8] >= 0 & data[8] <= 100)) {
                                // Progress is reported only when byte 7 is 0 and byte 8 lies from
                                // 0 to 100, so a byte read as negative fails the check.
                                success22222 = true;
                                modBusCallBack.Process(ModBusUitls.TyCode.READ_STATUS_PROCESS, data[8]);
                            }
                        } else if (data[4] == 0x02) {
                            success22222 = true;
                            // Worked example: bytes 5 and 6 of 0 and 7 report 7; bytes of 1 and 0
                            // report 1 shifted left by 8, that is 256.
                            long datalength = data[5] & 0xff;
                            long dataValheight = data[6] & 0xff;
                            if (datalength != 0) {
                                dataValheight = datalength << ((int) (dataValheight + 8));
                            }
                            modBusCallBack.Error(ModBusUitls.TyCode.READ_STATUS_PROCESS, dataValheight);
                        }
                    }
                    // DataError also covers a frame whose header bytes do not match, or whose
                    // progress value is out of range.
                    if (!success22222) {
                        modBusCallBack.DataError(ModBusUitls.TyCode.READ_STATUS_PROCESS);
                    }
                }
                modBusCallBack.ReturnData(ModBusUitls.TyCode.READ_STATUS_PROCESS, data);
                break;
        }
    }

    /**
     * Replaces any earlier callback, so only one receiver is served; passing null stops delivery.
     */
    public void setOnModBusCallBack(ModBusCallBack modBusCallBack) {
        this.modBusCallBack = modBusCallBack;
    }
}
