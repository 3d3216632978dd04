// Stand-in for OkGo 2.x's CacheMode (com.lzy.okgo.cache): the one mode the code sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the network; nothing is cached. */
    NO_CACHE
}
