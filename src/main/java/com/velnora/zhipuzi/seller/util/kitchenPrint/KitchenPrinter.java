/*
 * Keeps one worker thread per printer address that takes queued jobs in order and writes each one
 * to a fresh TCP connection. The constructor splits the address into host and port and starts the
 * thread. AddPrintData only enqueues, loop drives send with retries, and ClosePrinter ends both
 * the queue and the thread.
 */
package com.velnora.zhipuzi.seller.util.kitchenPrint;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 一台网络厨房打印机：打印任务（一组 ESC/POS 字节块）排队，由自己的线程依次通过 TCP 发到
 * 打印机地址。地址来自打印机设置里的 ip，可以写成 "ip" 或 "ip:端口"，不写端口用网口打印机的 9100。
 * 连接失败的任务重试几次后丢弃，不影响后面的任务。
 */
public class KitchenPrinter {

    private static final int DEFAULT_PORT = 9100;
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int RETRY_TIMES = 3;

    private final String printerIp;
    private final String host;
    private final int port;
    private final LinkedBlockingQueue<ArrayList<byte[]>> queue = new LinkedBlockingQueue<ArrayList<byte[]>>();
    private volatile boolean running = true;
    private final Thread worker;

    public KitchenPrinter(String ip) {
        this.printerIp = ip == null ? "" : ip.trim();
        int colon = printerIp.lastIndexOf(':');
        int p = DEFAULT_PORT;
        String h = printerIp;
        if (colon > 0 && printerIp.indexOf(':') == colon) {
            try {
                p = Integer.parseInt(printerIp.substring(colon + 1).trim());
                h = printerIp.substring(0, colon).trim();
            } catch (NumberFormatException e) {
                p = DEFAULT_PORT;
            }
        }
        this.host = h;
        this.port = p;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "KitchenPrinter-" + printerIp);
        // The thread starts in the constructor, so every instance owns a live thread until
        // ClosePrinter.
        worker.start();
    }

    public String getPrinterIp() {
        return printerIp;
    }

    /**
     * 加入一个打印任务，立即返回。
     */
    public void AddPrintData(ArrayList<byte[]> data) {
        // Null or empty jobs, and any job after ClosePrinter, are dropped. The queue has no set
        // capacity, so offer does not reject.
        if (data == null || data.isEmpty() || !running) return;
        queue.offer(data);
    }

    /**
     * 停止线程，没打完的任务丢弃。
     */
    public void ClosePrinter() {
        // The flag is cleared first so loop and AddPrintData stop, then interrupt wakes the worker
        // from take or sleep.
        running = false;
        queue.clear();
        worker.interrupt();
    }

    private void loop() {
        while (running) {
            ArrayList<byte[]> job;
            try {
                job = queue.take();
            } catch (InterruptedException e) {
                break;
            }
            // A job gets at most RETRY_TIMES attempts with one-second pauses, including after the
            // last failure. It then moves on, and it stops early once the printer is closed.
            for (int i = 0; i < RETRY_TIMES && running; i++) {
                if (send(job)) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private boolean send(ArrayList<byte[]> job) {
        // Each attempt opens a new socket with a 5-second connect timeout and closes it in
        // finally. Null blocks are skipped. Any IOException, even mid-write, counts as a failure,
        // and the whole job is sent again.
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            OutputStream out = socket.getOutputStream();
            for (byte[] bytes : job) {
                if (bytes != null) {
                    out.write(bytes);
                }
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
