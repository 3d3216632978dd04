/*
 * Serializable base reply bean with an integer resultCode and a text message, extended by Login_R.
 */
package com.peldadex.nb.model.http.response;

import java.io.Serializable;

/**
 * 基础返回实体类
 */
public class NbBaseResponse implements Serializable{
    private static final long serialVersionUID = -828322761336296999L;
    public int resultCode;
    public String message;
}
