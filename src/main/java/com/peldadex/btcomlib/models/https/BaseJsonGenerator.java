/*
 * Builds JSON request bodies as plain strings for the account endpoints: validation-code,
 * registration and login payloads. Most builders fill a HashMap and hand it to getMapRJ, which
 * writes each entry as a quoted string or a bare number, boolean or null. getRegisterRJ and
 * getLoginRJ instead append their fields by hand in a fixed order. Every string value goes through
 * escape first, so a quote or backslash inside a value cannot end the JSON string early. HashMap
 * order is unspecified, so the key order of map-built bodies can differ from the put order.
 */
package com.peldadex.btcomlib.models.https;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BaseJsonGenerator {

    /**
     * Produces an object with email, type and local keys in map order; type is written as a bare
     * number, and a null email or local becomes a bare JSON null.
     */
    public String getEmailValidateRJ(String email, int type, String local) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("email", email);
        map.put("type", type);
        map.put("local", local);
        return getMapRJ(map);
    }

    public String getPhoneValidateRJ(String mobilePhone, int type, String local) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("mobilePhone", mobilePhone);
        map.put("type", type);
        map.put("local", local);
        return getMapRJ(map);
    }

    /**
     * Fields are written in this fixed order, with strings quoted and escaped and ints bare. A
     * null string argument becomes the quoted text "null", not JSON null, because escape returns
     * null and string concatenation renders it as that word.
     */
    public String getRegisterRJ(String nickName, String email, String password, String birthday, int height, int weight, int sex, int profession, String code, int type) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"nickName\":\"" + escape(nickName) + "\",");         //昵称
        builder.append("\"email\":\"" + escape(email) + "\",");             //邮箱
        builder.append("\"password\":\"" + escape(password) + "\",");           //密码
        builder.append("\"birthday\":\"" + escape(birthday) + "\",");         //生日
        builder.append("\"height\":" + height + ",");           //身高
        builder.append("\"weight\":" + weight + ",");           //体重
        builder.append("\"sex\":" + sex + ",");              //性别
        builder.append("\"profession\":" + profession + ",");
        builder.append("\"code\":\"" + escape(code) + "\",");       //验证码
        // The last field carries no trailing comma, so the closing brace still gives valid JSON.
        builder.append("\"type\":" + type + "");           //注册方式
        builder.append("}");
        return builder.toString();
    }

    public String getRegisterRJ2(Long mainId, String nickName, String email, String password, String birthday, int height, int sex, int profession, int type) {
        Map<String, Serializable> map = new HashMap<>();
        // mainId is unboxed for this test, so it must not be null; a zero or negative id leaves
        // the key out entirely.
        if (mainId > 0) map.put("mainId", mainId);
        map.put("nickName", nickName);
        // email and password are sent only when non-null and non-empty, so an empty password omits
        // the key rather than sending "".
        if (!TextUtils.isEmpty(email)) map.put("email", email);             //邮箱
        if (!TextUtils.isEmpty(password))
            map.put("password", password);           //密码
        map.put("birthday", birthday);         //生日
        map.put("height", height);           //身高
        map.put("sex", sex);              //性别
        map.put("profession", profession);
        map.put("type", type);           //注册方式
        return getMapRJ(map);
    }

    /**
     * 登录
     *
     * @param type     true 邮箱登录，false 昵称登录
     * @param account  登录账号
     * @param password 密码
     * @return json
     */
    public String getLoginRJ(boolean type, String account, String password) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // false selects the nickName key and true the email key, and the account value follows
        // either way: (true, "a@b", "p") gives {"email":"a@b","password":"p"}.
        if (!type)
            builder.append("\"nickName\":");
        else
            builder.append("\"email\":");
        builder.append("\"").append(escape(account)).append("\",");          //邮箱或者昵称
        builder.append("\"password\":\"").append(escape(password)).append("\"");        //密码
        builder.append("}");
        return builder.toString();
    }

    /**
     * Keys are written without escaping, so they must not contain quotes; a null map yields "{}".
     */
    public String getMapRJ(Map<String, Serializable> map) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (map != null) {
            Set<String> strings = map.keySet();
            for (String key : strings) {
                sb.append("\"");
                sb.append(key);
                sb.append("\":");
                Serializable serializable = map.get(key);
                // Strings are quoted after escaping; Integer, Float, Long, Boolean, Double and
                // null values are written bare through StringBuilder.append, so a null value
                // becomes the literal null.
                if (serializable instanceof String) {
                    String value = (String) serializable;
                    sb.append("\"");
                    sb.append(escape(value));
                    sb.append("\"");
                } else if (serializable instanceof Integer) {
                    sb.append(serializable);
                } else if (serializable instanceof Float) {
                    sb.append(serializable);
                } else if (serializable instanceof Long) {
                    sb.append(serializable);
                } else if (serializable == null || serializable instanceof Boolean || serializable instanceof Double) {
                    sb.append(serializable);
                }
                // A comma follows every entry, so a non-empty map always ends with one surplus
                // comma: {"a":1,"b":"x", becomes {"a":1,"b":"x" below.
                sb.append(",");
            }
            // an empty map leaves no trailing comma to remove
            int lastComma = sb.lastIndexOf(",");
            if (lastComma >= 0) {
                sb.deleteCharAt(lastComma);
            }
        }
        sb.append("}");
        return sb.toString();
    }

    // Escapes backslashes and quotes so a value stays inside its JSON string
    private static String escape(String value) {
        // Null passes through so that each caller decides how to render it. Backslashes are
        // doubled before quotes are escaped, so the backslashes added for quotes are not doubled
        // again: a"b becomes a\"b.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }


}
