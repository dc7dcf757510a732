/*
 * Reply listing the value-added services and whether they are switched on.
 */
package com.velnora.zhipuzi.seller.bean;

public class GetServiceResponse {
    public String errcode;//返回的错误信息
    public String errmsg;//返回的错误信息
    public ServiceInfo data;//返回的数据

    public class ServiceInfo{
        public String open_addservice;//是否开启
        public ValueService[] addservice;
    }
}
