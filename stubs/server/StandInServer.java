/*
 * Stand-in for the outside servers the code names, which cannot be reached here: the NB health
 * server (api.health-service.example, POST /nb-iot-health/sys/json/dataPost), the app-update host
 * (update.health-service.example) and the download host (downloads.example), both serving
 * /apk_update/nb_apk/<file> from a folder, and the older ftbc API (203.0.113.10:8080/ftbc/...).
 * Clients reach it as an HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=getPort()), so each
 * request is served by its Host and path and no address in the code changes. All data is kept in
 * memory while it runs; SMS and e-mail codes are "sent" by printing them (see lastCode).
 *
 * NB replies are {resultCode, resultMessage, resultData}; 0 is success, and:
 * login 2 wrong password, 3 not registered; register 1 failed, 2 code empty, 3 wrong code,
 * 4 already registered; modifyPsw 1 failed, 2 wrong code, 4 no such user; bind 1 SN has no IMEI
 * (not added with addSn), 2 SN already bound or the account already has a device of that type;
 * unbind 1 no such device; profile to scale 2 no deviceId, 3 no such scale bound; 9 unknown
 * authKey or a user_id other than the authKey's. Unreadable requests get HTTP 400.
 * Scale readings carry no user type, so body-composition pages and trends ignore userType.
 * Trend (19/05/07) dateType 4 day (param yyyy-MM-dd; one point per reading time), 3 week (param
 * the first day; one point per day, yyyy-MM-dd), 2 month (param yyyy-MM; one point per week of
 * the month, "1".."5" = days 1-7, 8-14, ...), 1 year (param yyyy; one point per month, yyyy-MM).
 * ftbc replies use the same envelope and codes (login 2/3, register 2/3/4, retrieve password
 * 2/4, 3 unknown userId; upload 1 no testDate); pages answer resultData as a list, newest testDate first, and totalCount.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Serves every request through one synchronized handle, so the maps and lists below are touched by
 * one request at a time. handle picks the route from the request's host and path. The host is the
 * absolute URI's host, else the Host header, with any port stripped. A route that matches nothing,
 * or an ftbc path ftbc does not know, answers 404, and any RuntimeException, such as JSON that
 * will not parse, answers 400. NB requests are keyed by bizId/funcId/version: the four account
 * calls need no authKey, and every other key first looks up the user whose authkey matches. One
 * nextId counter numbers users, devices, readings and ftbc records alike.
 */
public class StandInServer {
    static final String NB_HOST = "api.health-service.example", NB_PATH = "/nb-iot-health/sys/json/dataPost";
    static final String UPDATE_HOST = "update.health-service.example", DOWNLOAD_HOST = "downloads.example";
    static final String APK_PATH = "/apk_update/nb_apk/", FTBC_HOST = "203.0.113.10";
    static final int NO_AUTH = 9;
    static final String[] BP = {"systolic", "diastolic", "pulse"};
    static final String[] BC = {"adiposerate", "bmi", "bmr", "bodyScore", "bone", "hart", "moisture", "muscle",
            "physicalAge", "protein", "skeletalMuscle", "visceralfat", "weight"};
    // BC_R2 fields declared int; the others are float
    static final Set<String> BC_CHART_INTS = new HashSet<>(Arrays.asList("bmrMax", "bmrMin", "bodyScoreMax",
            "bodyScoreMin", "physicalAgeMax", "physicalAgeMin"));
    static final Set<String> BC_SUMMARY_INTS = new HashSet<>(BC_CHART_INTS);
    static {
        BC_SUMMARY_INTS.addAll(Arrays.asList("bmrAvg", "hartAvg", "visceralfatAvg"));
    }

    /** An NB account; Gson writes it as the login reply's resultData (transient fields left out). */
    static class User {
        String user_id, authkey, phone, name = "", email = "", birthday = "", modifydate;
        int height, sex = -1, profession;
        float weight;
        transient String pwd;
    }

    /** A bound device, written as BandDeviceListResponse2's ResultDataBean. */
    static class Device {
        int id;
        String type, deviceId, createTime, sn;
        transient String userId;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final File folder;
    private HttpServer http;
    private int nextId = 1;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> snImeis = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final List<JsonObject> bpReadings = new ArrayList<>(), scaleReadings = new ArrayList<>();
    private final List<JsonObject> ftbcUsers = new ArrayList<>(), ftbcBp = new ArrayList<>(), ftbcTemps = new ArrayList<>();

    private StandInServer(File folder) {
        this.folder = folder;
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, Files.createTempDirectory("standin").toFile());
    }

    /** Starts on 127.0.0.1 (port 0 = a free port), serving version.json and APKs from folder. */
    public static StandInServer start(int port, File folder) throws IOException {
        StandInServer s = new StandInServer(folder);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public File getFolder() {
        return folder;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS or e-mail code sent to this phone number or address (null if none). */
    public synchronized String lastCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    /** Registers a device SN with its IMEI, so the SN can be bound; unknown SNs answer 1. */
    public synchronized void addSn(String sn, String imei) {
        snImeis.put(sn, imei);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        File folder = new File(args.length > 1 ? args[1] : ".");
        StandInServer s = start(port, folder);
        log("proxy on 127.0.0.1:" + s.getPort() + ", files from " + folder.getAbsolutePath());
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        host = host.replaceAll(":\\d+$", "");
        String path = uri.getPath();
        int status = 200;
        byte[] out;
        try {
            String body = new String(readAll(ex.getRequestBody()), "UTF-8");
            if (host.equals(NB_HOST) && path.equals(NB_PATH)) {
                out = nb(JsonParser.parseString(body).getAsJsonObject()).getBytes("UTF-8");
            } else if (host.equals(FTBC_HOST) && path.startsWith("/ftbc/")) {
                String json = ftbc(path.substring(5), JsonParser.parseString(body).getAsJsonObject());
                out = json == null ? null : json.getBytes("UTF-8");
            } else if ((host.equals(UPDATE_HOST) || host.equals(DOWNLOAD_HOST)) && path.startsWith(APK_PATH)
                    && !path.substring(APK_PATH.length()).contains("/")
                    && new File(folder, path.substring(APK_PATH.length())).isFile()) {
                out = readAll(new FileInputStream(new File(folder, path.substring(APK_PATH.length()))));
            } else {
                out = null;
            }
            if (out == null) {
                status = 404;
                out = ("not found: " + host + path).getBytes("UTF-8");
            }
        } catch (RuntimeException e) {
            status = 400;
            out = ("bad request: " + e).getBytes("UTF-8");
        }
        log(ex.getRequestMethod() + " " + host + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", status != 200 ? "text/plain; charset=utf-8"
                : path.startsWith(APK_PATH) ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---------------------------------------------------------------- NB API

    private String nb(JsonObject env) {
        String key = str(env, "bizId") + "/" + str(env, "funcId") + "/" + str(env, "version");
        JsonObject d = env.has("data") ? env.getAsJsonObject("data") : new JsonObject();
        switch (key) {
            case "01/05/08": return phoneCode(str(d, "phone"));
            case "01/05/07": return register(d);
            case "01/05/05": return login(d);
            case "01/05/09": return modifyPsw(d);
        }
        User u = null;
        for (User x : users.values()) {
            if (x.authkey.equals(str(env, "authKey"))) u = x;
        }
        if (u == null || (d.has("user_id") && !u.user_id.equals(str(d, "user_id")))
                || (d.has("userId") && !u.user_id.equals(str(d, "userId")))) {
            return reply(NO_AUTH, "unknown authKey or user_id", null);
        }
        switch (key) {
            case "02/03/01": return bind(u, d);
            case "02/04/01": return reply(0, "ok", devicesOf(u));
            case "02/05/01": return unbind(u, num(d, "device_id"));
            case "19/05/11":
                setProfile(u, d);
                return reply(0, "ok", null);
            case "02/07/01": return profileToScale(u, d);
            case "19/05/06": return upload(u, d, bpReadings, BP);
            case "19/05/10":
                d.add("bmr", d.get("basalMetabolism"));
                return upload(u, d, scaleReadings, BC);
            case "19/05/12": return bpPage(u, d);
            case "19/05/13": return bcPage(u, d);
            case "19/05/07": return trend(u, d);
        }
        throw new IllegalArgumentException("no such request " + key);
    }

    private String phoneCode(String phone) {
        if (phone.isEmpty()) return reply(1, "no phone", null);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        log("code for " + phone + ": " + code);
        return reply(0, "ok", null);
    }

    private String register(JsonObject d) {
        String phone = str(d, "phone"), code = str(d, "checkCode");
        if (code.isEmpty()) return reply(2, "code empty", null);
        if (phone.isEmpty() || str(d, "pwd").isEmpty()) return reply(1, "phone and password needed", null);
        if (users.containsKey(phone)) return reply(4, "already registered", null);
        if (!code.equals(codes.get(phone))) return reply(3, "wrong code", null);
        codes.remove(phone);
        User u = new User();
        u.user_id = String.valueOf(nextId++);
        u.authkey = UUID.randomUUID().toString().replace("-", "");
        u.phone = phone;
        u.pwd = str(d, "pwd");
        users.put(phone, u);
        setProfile(u, d);
        return reply(0, "ok", null);
    }

    private String login(JsonObject d) {
        User u = users.get(str(d, "loginName"));
        if (u == null) return reply(3, "not registered", null);
        if (!u.pwd.equals(str(d, "pwd"))) return reply(2, "wrong password", null);
        return reply(0, "ok", u);
    }

    private String modifyPsw(JsonObject d) {
        String phone = str(d, "phone");
        User u = users.get(phone);
        if (u == null) return reply(4, "no such user", null);
        if (str(d, "checkCode").isEmpty() || !str(d, "checkCode").equals(codes.get(phone))) {
            return reply(2, "wrong code", null);
        }
        if (str(d, "newPassword").isEmpty()) return reply(1, "no password", null);
        codes.remove(phone);
        u.pwd = str(d, "newPassword");
        return reply(0, "ok", null);
    }

    private void setProfile(User u, JsonObject d) {
        if (d.has("name")) u.name = str(d, "name");
        if (d.has("birthday")) u.birthday = str(d, "birthday");
        if (d.has("sex")) u.sex = (int) num(d, "sex");
        if (d.has("height")) u.height = (int) num(d, "height");
        if (d.has("weight")) u.weight = (float) num(d, "weight");
        if (d.has("profession")) u.profession = (int) num(d, "profession");
        u.modifydate = now();
    }

    private String bind(User u, JsonObject d) {
        String sn = str(d, "sn"), type = String.valueOf((int) num(d, "type"));
        if (!snImeis.containsKey(sn)) return reply(1, "SN has no IMEI", null);
        for (Device x : devices) {
            if (x.sn.equals(sn) || (x.userId.equals(u.user_id) && x.type.equals(type))) {
                return reply(2, "already bound", null);
            }
        }
        Device dev = new Device();
        dev.id = nextId++;
        dev.userId = u.user_id;
        dev.type = type;
        dev.sn = sn;
        dev.deviceId = snImeis.get(sn);
        dev.createTime = now();
        devices.add(dev);
        return reply(0, "ok", null);
    }

    private List<Device> devicesOf(User u) {
        List<Device> list = new ArrayList<>();
        for (Device x : devices) {
            if (x.userId.equals(u.user_id)) list.add(x);
        }
        return list;
    }

    private String unbind(User u, double id) {
        for (Device x : devicesOf(u)) {
            if (x.id == id) {
                devices.remove(x);
                return reply(0, "ok", null);
            }
        }
        return reply(1, "no such device", null);
    }

    private String profileToScale(User u, JsonObject d) {
        String imei = str(d, "deviceId");
        if (imei.isEmpty()) return reply(2, "deviceId empty", null);
        for (Device x : devicesOf(u)) {
            if (x.deviceId.equals(imei) && x.type.equals("1")) {
                log("profile sent to scale " + imei + ": " + d);
                return reply(0, "ok", null);
            }
        }
        return reply(3, "no such scale bound", null);
    }

    private String upload(User u, JsonObject d, List<JsonObject> readings, String[] metrics) {
        if (str(d, "time").isEmpty()) return reply(1, "no time", null);
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId++);
        r.addProperty("userId", u.user_id);
        r.addProperty("userType", str(d, "userType"));
        r.addProperty("time", str(d, "time"));
        for (String m : metrics) r.addProperty(m, num(d, m));
        readings.add(r);
        return reply(0, "ok", null);
    }

    /** The user's readings (of one user type when userType is given), newest first. */
    private List<JsonObject> readingsOf(User u, List<JsonObject> readings, String userType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : readings) {
            if (str(r, "userId").equals(u.user_id) && (userType == null || str(r, "userType").equals(userType))) {
                list.add(r);
            }
        }
        list.sort((a, b) -> {
            int c = str(b, "time").compareTo(str(a, "time"));
            return c != 0 ? c : Double.compare(num(b, "id"), num(a, "id"));
        });
        return list;
    }

    private String bpPage(User u, JsonObject d) {
        List<JsonObject> all = readingsOf(u, bpReadings, str(d, "userType"));
        int no = (int) num(d, "pageNo"), size = (int) num(d, "pageSize");
        if (no < 1 || size < 1) return reply(1, "bad page", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject r : page(all, (no - 1) * size, size)) {
            Map<String, Object> m = values(r, BP, null);
            m.put("time", str(r, "time"));
            m.put("medicId", str(r, "id"));
            list.add(m);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("totleCount", String.valueOf(all.size()));
        info.put("totlePage", String.valueOf((all.size() + size - 1) / size));
        info.put("pageNo", String.valueOf(no));
        info.put("pageSize", String.valueOf(size));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageInfo", info);
        data.put("dataList", list);
        return reply(0, "ok", data);
    }

    private String bcPage(User u, JsonObject d) {
        int no = (int) num(d, "pageNo"), size = (int) num(d, "pageSize");
        if (no < 1 || size < 1) return reply(1, "bad page", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject r : page(readingsOf(u, scaleReadings, null), (no - 1) * size, size)) {
            Map<String, Object> m = values(r, BC, new HashSet<String>());
            m.put("time", str(r, "time"));
            list.add(m);
        }
        return reply(0, "ok", Collections.singletonMap("dataList", list));
    }

    private static <T> List<T> page(List<T> all, int from, int size) {
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private String trend(User u, JsonObject d) {
        int dateType = (int) num(d, "dateType");
        String p = str(d, "param");
        boolean bp = str(d, "measureType").equals("1");
        if (dateType < 1 || dateType > 4) throw new IllegalArgumentException("dateType " + dateType);
        String weekEnd = dateType == 3 ? LocalDate.parse(p).plusDays(6).toString() : null;
        Map<String, List<JsonObject>> points = new TreeMap<>();
        List<JsonObject> inRange = new ArrayList<>();
        for (JsonObject r : readingsOf(u, bp ? bpReadings : scaleReadings, bp ? str(d, "userType") : null)) {
            String t = str(r, "time"), day = t.length() >= 10 ? t.substring(0, 10) : t, key;
            if (dateType == 4 && day.equals(p)) key = t;
            else if (dateType == 3 && day.compareTo(p) >= 0 && day.compareTo(weekEnd) <= 0) key = day;
            else if (dateType == 2 && t.startsWith(p + "-")) key = String.valueOf((Integer.parseInt(t.substring(8, 10)) - 1) / 7 + 1);
            else if (dateType == 1 && t.startsWith(p + "-")) key = t.substring(0, 7);
            else continue;
            inRange.add(r);
            if (!points.containsKey(key)) points.put(key, new ArrayList<JsonObject>());
            points.get(key).add(r);
        }
        List<Map<String, Object>> chart = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : points.entrySet()) {
            Map<String, Object> m = bp ? stats(e.getValue(), BP, false, null) : stats(e.getValue(), BC, true, BC_CHART_INTS);
            m.put("timeParam", e.getKey());
            chart.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dateType", dateType);
        data.put("measureType", (int) num(d, "measureType"));
        data.put("chartList", chart);
        data.put("summaryList", Arrays.asList(bp ? stats(inRange, BP, true, null) : stats(inRange, BC, true, BC_SUMMARY_INTS)));
        return reply(0, "ok", data);
    }

    /** Avg (and Max, Min) of each metric over the readings, all zero for none; ints null = all int. */
    private static Map<String, Object> stats(List<JsonObject> rs, String[] metrics, boolean minMax, Set<String> ints) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : metrics) {
            double min = 0, max = 0, sum = 0;
            for (int i = 0; i < rs.size(); i++) {
                double v = num(rs.get(i), k);
                sum += v;
                min = i == 0 ? v : Math.min(min, v);
                max = i == 0 ? v : Math.max(max, v);
            }
            put(m, k + "Avg", rs.isEmpty() ? 0 : sum / rs.size(), ints);
            if (minMax) {
                put(m, k + "Max", max, ints);
                put(m, k + "Min", min, ints);
            }
        }
        return m;
    }

    private static Map<String, Object> values(JsonObject r, String[] metrics, Set<String> ints) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : metrics) put(m, k, num(r, k), ints);
        return m;
    }

    /** Whole numbers for int fields of the beans, one decimal for float ones. */
    private static void put(Map<String, Object> m, String name, double v, Set<String> ints) {
        m.put(name, ints == null || ints.contains(name) ? (Object) Math.round(v) : (Object) (Math.round(v * 10) / 10.0));
    }

    // ---------------------------------------------------------------- ftbc API

    private String ftbc(String path, JsonObject d) {
        switch (path) {
            case "/user/send/validate/code": return phoneCode(str(d, "email"));
            case "/user/send/validate/code2": return phoneCode(str(d, "mobilePhone"));
            case "/user/register": return ftbcRegister(d, true);
            case "/user/register3": return ftbcRegister(d, false);
            case "/user/login": {
                JsonObject u = ftbcUser(d.has("nickName") ? "nickName" : "email", d);
                if (u == null) return reply(3, "unknown user", null);
                if (!str(u, "password").equals(str(d, "password"))) return reply(2, "wrong password", null);
                JsonObject view = u.deepCopy();
                view.remove("password");
                return reply(0, "ok", view);
            }
            case "/user/retrieve/password":
            case "/user/retrieve/password2": {
                String field = path.endsWith("2") ? "mobilePhone" : "email";
                JsonObject u = ftbcUser(field, d);
                if (u == null) return reply(4, "no such user", null);
                if (str(d, "code").isEmpty() || !str(d, "code").equals(codes.get(str(d, field)))) return reply(2, "wrong code", null);
                codes.remove(str(d, field));
                u.add("password", d.get("newPassword"));
                return reply(0, "ok", null);
            }
            case "/user/update/info": {
                JsonObject u = ftbcUser(d.has("userId") ? "userId" : "nickName", d);
                if (u == null) return reply(3, "unknown user", null);
                for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                    if (!e.getKey().equals("userId")) u.add(e.getKey(), e.getValue());
                }
                return reply(0, "ok", null);
            }
            case "/blood/pressure/upload": return ftbcUpload(d, ftbcBp);
            case "/temperature/upload": return ftbcUpload(d, ftbcTemps);
            case "/blood/pressure/get/page/data":
            case "/blood/pressure/get/page/data/extend": return ftbcPage(d, ftbcBp, null);
            case "/temperature/get/page/data": return ftbcPage(d, ftbcTemps, null);
            case "/temperature/get/late/data": return ftbcPage(d, ftbcTemps, str(d, "testDate"));
        }
        return null;
    }

    private JsonObject ftbcUser(String field, JsonObject d) {
        for (JsonObject u : ftbcUsers) {
            if (!str(d, field).isEmpty() && str(u, field).equals(str(d, field))) return u;
        }
        return null;
    }

    /** With a code (register) the code sent to the e-mail or phone is checked; register3 adds a member without one. */
    private String ftbcRegister(JsonObject d, boolean withCode) {
        String address = d.has("email") ? str(d, "email") : str(d, "mobilePhone");
        if (withCode && str(d, "code").isEmpty()) return reply(2, "code empty", null);
        if (ftbcUser("nickName", d) != null || ftbcUser("email", d) != null || ftbcUser("mobilePhone", d) != null) {
            return reply(4, "already registered", null);
        }
        if (withCode && !str(d, "code").equals(codes.get(address))) return reply(3, "wrong code", null);
        if (str(d, "nickName").isEmpty()) return reply(1, "no nickName", null);
        if (withCode) codes.remove(address);
        JsonObject u = d.deepCopy();
        u.remove("code");
        u.addProperty("userId", (long) nextId++);
        ftbcUsers.add(u);
        JsonObject data = new JsonObject();
        data.add("userId", u.get("userId"));
        return reply(0, "ok", data);
    }

    private String ftbcUpload(JsonObject d, List<JsonObject> records) {
        if (ftbcUser("userId", d) == null) return reply(3, "unknown user", null);
        if (str(d, "testDate").isEmpty()) return reply(1, "no testDate", null);
        JsonObject r = d.deepCopy();
        r.addProperty("id", (long) nextId++);
        records.add(r);
        return reply(0, "ok", null);
    }

    /** Records of userId within startTime..endTime (or on the day of onDay), newest testDate first. */
    private String ftbcPage(JsonObject d, List<JsonObject> records, String onDay) {
        if (ftbcUser("userId", d) == null) return reply(3, "unknown user", null);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : records) {
            String t = str(r, "testDate");
            if (str(r, "userId").equals(str(d, "userId"))
                    && (onDay == null || t.startsWith(onDay.length() >= 10 ? onDay.substring(0, 10) : onDay))
                    && (str(d, "startTime").isEmpty() || t.compareTo(str(d, "startTime")) >= 0)
                    && (str(d, "endTime").isEmpty() || t.compareTo(str(d, "endTime")) <= 0)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> str(b, "testDate").compareTo(str(a, "testDate")));
        int size = d.has("pageSize") ? (int) num(d, "pageSize") : list.size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", 0);
        m.put("resultMessage", "ok");
        m.put("totalCount", list.size());
        m.put("resultData", page(list, (int) num(d, "startIndex"), size));
        return gson.toJson(m);
    }

    // ---------------------------------------------------------------- helpers

    private String reply(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMessage", message);
        if (data != null) m.put("resultData", data);
        return gson.toJson(m);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String k) {
        String s = str(o, k).trim();
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static void log(String line) {
        System.out.println("[StandInServer] " + line);
    }
}
