/*
 * Holds permission name strings as compile-time constants inside a nested permission class, so
 * code can refer to them by field.
 */
package com.peldadex.nb;

/**
 * 功能描述:设置一下权限
 */
public final class Manifest {
    public final static class permission {
        public static final String MIPUSH_RECEIVE =
                "com.peldadex.nb.permission.MIPUSH_RECEIVE";
        public static final String JPUSH_MESSAGE =
                "com.peldadex.nb.permission.JPUSH_MESSAGE";
        public static final String nb =
                "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.peldadex.nb";
    }
}
