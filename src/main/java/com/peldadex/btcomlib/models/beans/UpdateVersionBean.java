/*
 * Latest version code and file name; Serializable, so it can be put in an Intent or Bundle as a
 * whole.
 */
package com.peldadex.btcomlib.models.beans;

import java.io.Serializable;

/**
 * 服务器上的最新版本信息
 */
public class UpdateVersionBean implements Serializable {
    private String verCode;
    private String fileName = "";

    public String getVerCode() {
        return verCode;
    }

    public String getFileName() {
        // Never returns null, even if the field was set to null.
        return fileName == null ? "" : fileName;
    }

    @Override
    public String toString() {
        return "UpdateVersionBean{" +
                "verCode='" + verCode + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
