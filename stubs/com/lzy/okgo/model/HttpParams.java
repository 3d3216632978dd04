// Stand-in for OkGo 2.x's HttpParams (com.lzy.okgo.model): form fields of a POST request.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();
}
