// Stand-in for the native serial port class (JNI open/close of /dev/tty*) that SerialPortUtil opens.
// No device is touched: what the app writes is kept per device path (written), and the input
// stream hands back the bytes a test or setting gave with feed(path, bytes).
package com.welberia.tec.modelbus.SerialPortNative;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class SerialPort {
    private static final Map<String, ByteArrayOutputStream> WRITTEN = new HashMap<>();
    private static final Map<String, java.util.ArrayDeque<Byte>> INPUT = new HashMap<>();

    private final String path;
    private boolean closed;

    public SerialPort(String path, int baudrate, int databits, int stopbits, char parity) throws SecurityException, IOException {
        this.path = path;
    }

    /** Queues bytes for the app to read from the port at this path. */
    public static void feed(String path, byte[] bytes) {
        synchronized (INPUT) {
            java.util.ArrayDeque<Byte> q = INPUT.get(path);
            if (q == null) {
                q = new java.util.ArrayDeque<>();
                INPUT.put(path, q);
            }
            for (byte b : bytes) {
                q.add(b);
            }
        }
    }

    /** Every byte the app has written to the port at this path. */
    public static byte[] written(String path) {
        synchronized (WRITTEN) {
            ByteArrayOutputStream out = WRITTEN.get(path);
            return out == null ? new byte[0] : out.toByteArray();
        }
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                if (closed) {
                    throw new IOException("serial port closed");
                }
                synchronized (WRITTEN) {
                    ByteArrayOutputStream out = WRITTEN.get(path);
                    if (out == null) {
                        out = new ByteArrayOutputStream();
                        WRITTEN.put(path, out);
                    }
                    out.write(b);
                }
            }
        };
    }

    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int available() {
                synchronized (INPUT) {
                    java.util.ArrayDeque<Byte> q = INPUT.get(path);
                    return q == null ? 0 : q.size();
                }
            }

            @Override
            public int read() throws IOException {
                if (closed) {
                    throw new IOException("serial port closed");
                }
                synchronized (INPUT) {
                    java.util.ArrayDeque<Byte> q = INPUT.get(path);
                    return q == null || q.isEmpty() ? -1 : (q.poll() & 0xff);
                }
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = 0;
                while (n < len && available() > 0) {
                    b[off + n] = (byte) read();
                    n++;
                }
                return n == 0 && len > 0 ? -1 : n;
            }
        };
    }

    public void close() {
        closed = true;
    }
}
