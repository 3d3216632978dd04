/*
 * Reply bean whose resultMessage is plain text, not an object. NbNetUtils parses account, binding
 * and trend replies into it.
 */
package com.peldadex.nb.model.http.response;

import java.io.Serializable;

public class NbBaseResponse2 implements Serializable {
    private static final long serialVersionUID = -828322761336296999L;
    public int resultCode;
    public String resultMessage;
    @Override
    public String toString() {
        return "NbBaseResponse2{" +
                "resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
