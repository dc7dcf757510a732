/*
 * Wraps one SerialPort behind a lazily built shared instance. openSerialPort closes any previous
 * port, opens the device, keeps its streams and starts a ReadThread. That thread polls the input
 * stream every half second and passes each chunk read to the registered listener. sendCmds writes
 * raw frames to the output stream, and closeSerialPort stops the thread and releases the port. The
 * caller's thread and the reader thread share the stream and listener fields.
 */
package com.welberia.tec.modelbus.SerialPortNative;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 功能：串口工具类
 */
public class SerialPortUtil {
    private String TAG = SerialPortUtil.class.getSimpleName();
    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private ReadThread mReadThread;

    private OnDataReceiveListener onDataReceiveListener = null;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile SerialPortUtil instance;

    public static SerialPortUtil getInstance(){
        if (instance == null) {
            // 同步锁
            synchronized (SerialPortUtil.class) {
                // 第二次判断
                if (instance == null) {
                    // 创建单例对象即可
                    instance = new SerialPortUtil();
                }
            }

        }
        return instance;
    }

    public SerialPortUtil() {

    }

    /**
     * @description 关闭串口
     */
    public void closeSerialPort() {
        // Any exception from interrupting or closing is caught and ignored, so this method never
        // throws.
        try {

            if (mReadThread != null) {
                mReadThread.interrupt();
                mReadThread = null;
            }
            // Nulling the input stream makes a reader that is still running return at its next
            // check.
            mInputStream = null;
            mOutputStream = null;

            if (mSerialPort != null) {
                mSerialPort.close();
                mSerialPort = null;
            }
        } catch (Exception e) {
        }
    }

    public void openSerialPort(String devName, int buadRate, int databits, int stopbits, char parity) throws SecurityException, IOException {
        // Closing first means reopening replaces the old port and reader thread rather than
        // leaking them.
        closeSerialPort();
        File device = new File(devName);
        mSerialPort = new SerialPort(device.getAbsolutePath(), buadRate, databits, stopbits, parity);
        mOutputStream = mSerialPort.getOutputStream();
        mInputStream = mSerialPort.getInputStream();

        if (mReadThread != null) {
            mReadThread.interrupt();
            mReadThread = null;
        }
        mReadThread = new ReadThread();
        mReadThread.start();
    }


    /**
     * @param cmds instruction
     * @description 发送指令
     * @return 是否已写出
     */
    public boolean sendCmds(byte[] cmds) {
        // Returns false when no port is open or the write throws an IOException, and true only
        // after a completed write.
        boolean result = false;
        try {
            if (mOutputStream != null) {
                mOutputStream.write(cmds);
                result = true;
            }

        } catch (IOException ex) {
            System.out.println("modbusErro:"+"错误:"+ex.toString());
        }
        return result;
    }


    // read
    private class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();
            // A read takes at most 100 bytes, so a longer arrival comes in several callbacks. The
            // same array is reused, and each read overwrites the last one.
            byte[] buffer = new byte[100];
            int len = 0;
            int size = 0;
            while (!isInterrupted()) {
                try {
                    if (mInputStream == null) return;
                    // Reading only when available() is positive keeps read from blocking, so the
                    // interrupt flag is rechecked on every loop.
                    size = mInputStream.available();
                    if (size > 0) {

                        len = mInputStream.read(buffer);

                        // The listener runs on this reader thread, not on the caller's thread.
                        if (onDataReceiveListener != null) {
                            onDataReceiveListener.onDataReceive(buffer, len);
                        }
                    }
                    // An interrupt during the sleep throws, the catch below logs it, and the
                    // thread ends. Any other exception also ends the loop.
                    Thread.sleep(500);
                } catch (Exception ex) {
                    System.out.println("modbusErro:"+"异常:"+ex.toString());
                    return;
                }
            }
        }
    }


    public void setOnDataReceiveListener(
            OnDataReceiveListener dataReceiveListener) {
        onDataReceiveListener = dataReceiveListener;
    }

    public interface OnDataReceiveListener {
        /**
         * Only the first size bytes of buffer belong to this read.
         */
        public void onDataReceive(byte[] buffer, int size);
    }


}
