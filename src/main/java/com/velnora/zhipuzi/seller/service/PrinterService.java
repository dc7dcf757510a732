package com.velnora.zhipuzi.seller.service;

import android.content.Intent;

import java.util.ArrayList;

/**
 * 蓝牙小票打印服务：接收与 USBGpService 相同的打印请求（action 与 extras），小票也由 USBGpService 生成，
 * 生成的 ESC 指令交给连接着蓝牙打印机（"sureBle"）的 PrinterQueneService 发送。
 */
public class PrinterService extends USBGpService {

    @Override
    protected synchronized void sendPrintData(ArrayList<byte[]> data) {
        Intent intent = new Intent(this, PrinterQueneService.class);
        intent.putExtra("data", data);
        startService(intent);
    }
}
