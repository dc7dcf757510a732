// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.model): the result of a transfer.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;
}
