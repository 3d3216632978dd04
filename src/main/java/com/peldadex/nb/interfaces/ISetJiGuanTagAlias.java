/*
 * Callback with two argument-free outcomes, success and failure, for a JPush tag or alias
 * operation.
 */
package com.peldadex.nb.interfaces;

/**
 * 极光推送Tag和Alias设置结果回调
 */
public interface ISetJiGuanTagAlias {
    void success();

    void failure();
}
