package com.velnora.zhipuzi.seller.service;

import com.igexin.sdk.PushService;

//消息保持服务
public class PushwService extends PushService {

}
