/*
 * Receives the outcome of each command, keyed by its TyCode: raw frames, read values, success,
 * progress, error codes and failures.
 */
package com.welberia.tec.modelbus.SerialPortNative;

public interface  ModBusCallBack {
    void ReturnData(ModBusUitls.TyCode tyCode,byte[] returndata);
    void DataError(ModBusUitls.TyCode tyCode);
    void Success(ModBusUitls.TyCode tyCode);
    void Process(ModBusUitls.TyCode tyCode,int process);
    void Error(ModBusUitls.TyCode tyCode,long error);
    void ReadReturnData(ModBusUitls.TyCode tyCode,byte[] returndata);
}
