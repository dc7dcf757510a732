/*
 * Holds serial port settings (device path, baud rate, data bits, stop bits and a parity character)
 * in public fields that the constructor sets and callers may change afterwards.
 */
package com.welberia.tec.modelbus.SerialPortNative;

/**
 * 功能：串口参数配置
 */
public class SerialParam {
    public int baudrate;
    public String device;
    public int databits;//数据位
    public int stopbits;//停止位
    public char parity;//校验位

    public SerialParam(int baudrate, String device, int databits, int stopbits, char parity) {
        this.baudrate = baudrate;
        this.device = device;
        this.databits = databits;
        this.stopbits = stopbits;
        this.parity = parity;
    }


}
