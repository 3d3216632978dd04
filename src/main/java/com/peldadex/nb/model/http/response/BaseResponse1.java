/*
 * Serializable reply bean holding only an integer resultCode.
 */
package com.peldadex.nb.model.http.response;

import java.io.Serializable;

public class BaseResponse1 implements Serializable {

    private static final long serialVersionUID = -828322761336296999L;
    public int resultCode;
}
