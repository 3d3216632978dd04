/*
 * Static helpers that turn hex text into an int, turn byte arrays into hex text, and join two byte
 * arrays. No state is shared, so each method can be called on its own in any order.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

public class HexUtil {
    /**
     * Reads the string from its last character to its first and weights each digit by 16 to the
     * power of its distance from the right. For example, "1A" gives 10*1 + 1*16 = 26. Letters are
     * upper-cased and mapped by subtracting 55, so 'A' to 'F' become 10 to 15. An empty string
     * returns 0.
     */
    public static int hexStringToAlgorism(String s) {
        s = s.toUpperCase();
        int max = s.length();
        int result = 0;
        for (int i = max; i > 0; i--) {
            char c = s.charAt(i - 1);
            int algorism = 0;
            if (c >= '0' && c <= '9') {
                algorism = c - '0';
            } else {
                algorism = c - 55;
            }
            result += Math.pow(16, max - i) * algorism;
        }
        return result;
    }


    //合并字节数组
    public static byte[] arraycat(byte[] buf1, byte[] buf2) {
        // A null array counts as length zero. When both inputs are null or empty the result is
        // null, not an empty array. Otherwise buf1's bytes come first, followed by buf2's.
        int len1 = buf1!=null?buf1.length:0;
        int len2 = buf2!=null?buf2.length:0;
        int total = len1+len2;
        byte[] result = (total>0)?new byte[total]:null;
        if(len1>0)System.arraycopy(buf1, 0, result, 0, len1);
        if(len2>0)System.arraycopy(buf2, 0, result, len1, len2);
        return result;
    }

    /**
     * Produces two lowercase hex characters per byte and pads a single digit with a leading zero,
     * so 0x0A becomes "0a". A null or empty array returns null.
     */
    public static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking drops sign extension, so byte -1 becomes 255 and prints "ff" rather than
            // "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
