/*
 * Shared result fields extended by each response type: raw response text, numeric result code and
 * result message.
 */
package com.peldadex.btcomlib.models.https.responses;

/**
 * 服务器返回的基础字段
 */
public class BaseResponse {
    public String responseStr;
    public int resultCode;
    public String resultMessage;

    public BaseResponse() {
    }
}
