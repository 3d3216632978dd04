/*
 * Holds four strings and an int, all public and mutable, assigned by the constructor exactly as
 * given.
 */
package com.peldadex.nb.beans;

public class TrendScaleAdaperBean {
    public String title1;
    public String title2;
    public String title3;
    public String title4;
    public int srcRes;

    public TrendScaleAdaperBean(String title1, String title2, String title3, String title4, int srcRes) {
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.srcRes = srcRes;
    }
}
