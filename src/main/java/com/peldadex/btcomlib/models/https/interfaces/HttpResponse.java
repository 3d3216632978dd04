package com.peldadex.btcomlib.models.https.interfaces;

/**
 * @param <T> 解析出的实体类
 */
public interface HttpResponse<T> {
    /**
     * @param isSuccess 请求成功且解析成功
     * @param desc      结果描述
     * @param data      解析出的实体,失败为null
     * @param raw       服务器返回的原文,HTTP错误时为状态码
     */
    void result(boolean isSuccess, String desc, T data, String raw);
}
