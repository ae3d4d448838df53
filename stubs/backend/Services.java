// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the serviceCode dispatcher, the reply envelopes, and the login / account services.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Services {

    /** One invoke request. */
    static final class Call {
        final Store store;
        final JsonObject body;
        final JsonArray params;
        final String sid;
        final JsonObject user;
        final String host;

        Call(Store store, JsonObject body, JsonObject user, String host) {
            this.store = store;
            this.body = body;
            this.params = BackendServer.arr(body.get("serviceParamList"));
            this.sid = Store.str(body, "sessionID");
            this.user = user;
            this.host = host;
        }

        int size() {
            return params.size();
        }

        String s(int i) {
            if (i >= params.size() || params.get(i).isJsonNull()) {
                return null;
            }
            JsonElement e = params.get(i);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(int i, int def) {
            try {
                return Integer.parseInt(s(i));
            } catch (Exception e) {
                return def;
            }
        }

        JsonObject o(int i) {
            return i < params.size() && params.get(i).isJsonObject() ? params.get(i).getAsJsonObject() : new JsonObject();
        }

        JsonArray a(int i) {
            return BackendServer.arr(i < params.size() ? params.get(i) : null);
        }

        String staff() {
            return user == null ? null : Store.str(user, "staff");
        }

        JsonObject staffRec() {
            return store.get("Staff", staff());
        }
    }

    interface Service {
        JsonObject run(Call c);
    }

    static final Map<String, Service> TABLE = new HashMap<>();
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "login", "logout", "sendVerificationCode", "checkVerificationCode", "resetPassword"));

    static {
        TABLE.put("login", Services::login);
        TABLE.put("logout", Services::logout);
        TABLE.put("getPermissionData", c -> ok(c, companies(c)));
        TABLE.put("settingInfo", Services::settingInfo);
        TABLE.put("getMsgCount", Services::getMsgCount);
        TABLE.put("sendVerificationCode", Services::sendVerificationCode);
        TABLE.put("checkVerificationCode", Services::checkVerificationCode);
        TABLE.put("resetPassword", Services::resetPassword);
        TABLE.put("updateUserPassword", Services::updateUserPassword);
        ObjectServices.register(TABLE);
        AttendanceServices.register(TABLE);
        WorkServices.register(TABLE);
        SaleServices.register(TABLE);
        AirportServices.register(TABLE);
        HouseServices.register(TABLE);
        CustomerServices.register(TABLE);
        MessageServices.register(TABLE);
        CostServices.register(TABLE);
        ToolsServices.register(TABLE);
        HomeServices.register(TABLE);
        PlanServices.register(TABLE);
        ImageServices.register(TABLE);
        DecisionServices.register(TABLE);
        SaleReportServices.register(TABLE);
        RentServices.register(TABLE);
        ChannelServices.register(TABLE);
    }

    static JsonObject invoke(Store store, JsonObject req, String host) {
        String code = Store.str(req, "serviceCode");
        Service s = code == null ? null : TABLE.get(code);
        if (s == null) {
            return fail("不支持的服务: " + code);
        }
        String sid = Store.str(req, "sessionID");
        String userOid = sid == null ? null : store.sessions.get(sid);
        JsonObject user = null;
        for (JsonObject u : store.users.values()) {
            if (u.get("oid").getAsString().equals(userOid)) {
                user = u;
            }
        }
        if (user == null && !PUBLIC.contains(code)) {
            return fail("未登录或登录已超时,请重新登录!");
        }
        try {
            synchronized (store) {
                return s.run(new Call(store, req, user, host));
            }
        } catch (Store.ApiError e) {
            return fail(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail("请求参数错误: " + e.getMessage());
        }
    }

    // ---- envelopes ----

    static JsonObject ok(Call c, JsonElement result) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        r.addProperty("sessionID", c.sid);
        r.addProperty("persistence", false);
        r.add("result", result == null ? JsonNull.INSTANCE : result);
        return r;
    }

    static JsonObject ok(Call c, Number n) {
        JsonObject r = ok(c, (JsonElement) null);
        r.addProperty("result", n);
        return r;
    }

    static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        JsonArray m = new JsonArray();
        m.add(msg);
        r.add("result", m);
        r.add("error", m.deepCopy());
        return r;
    }

    /** The generic operation result: {success,msg,oid,oprStatus,status,newPath,...}. */
    static JsonObject done(Call c, boolean success, String msg, String oid) {
        JsonObject res = new JsonObject();
        res.addProperty("success", success);
        res.addProperty("msg", msg);
        res.addProperty("info", msg);
        if (oid != null) {
            res.addProperty("oid", oid);
        }
        res.addProperty("status", success ? 1 : 0);
        return ok(c, res);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static JsonObject ref(Store store, String cls, String oid) {
        JsonObject o = new JsonObject();
        o.addProperty("oid", oid);
        o.addProperty("name", store.display(cls, oid));
        return o;
    }

    // ---- account ----

    private static JsonObject login(Call c) {
        String name = c.s(0);
        String pw = c.s(1);
        JsonObject u = name == null ? null : c.store.users.get(name);
        if (u == null || pw == null || !pw.equals(Store.str(u, "password"))) {
            return fail("用户名或密码错误!");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        c.store.sessions.put(sid, Store.str(u, "oid"));
        Call as = new Call(c.store, c.body, u, c.host);
        JsonObject res = c.store.settings.deepCopy();
        res.remove("pushSetting");
        res.remove("setting");
        JsonObject staff = c.store.get("Staff", Store.str(u, "staff"));
        JsonObject user = new JsonObject();
        user.addProperty("oid", Store.str(u, "oid"));
        user.addProperty("code", Store.str(u, "code"));
        if (staff != null) {
            JsonObject s = new JsonObject();
            for (String k : new String[]{"oid", "code", "name", "cellphone"}) {
                s.addProperty(k, Store.str(staff, k));
            }
            s.add("company", ref(c.store, "Company", Store.str(staff, "company")));
            if (Store.str(staff, "department") != null) {
                s.add("department", ref(c.store, "Department", Store.str(staff, "department")));
            }
            user.add("company", s.get("company"));
            user.add("staff", s);
            res.addProperty("userPicture", Store.str(staff, "userPicture"));
        }
        res.add("user", user);
        res.add("company", companies(as));
        res.addProperty("channelUrl", "http://" + c.host + "/channel/");
        res.get("otherSettings").getAsJsonObject().addProperty("modifyPassword", String.valueOf(u.get("modifyPassword").getAsBoolean()));
        JsonArray wb = new JsonArray();
        for (JsonElement w : c.store.data.has("workBench") ? c.store.data.getAsJsonArray("workBench") : new JsonArray()) {
            JsonObject link = new JsonObject();
            link.addProperty("name", w.getAsJsonArray().get(0).getAsString());
            link.addProperty("url", "http://" + c.host + w.getAsJsonArray().get(1).getAsString() + "?code=" + sid);
            wb.add(link);
        }
        res.add("workBenchLists", wb);
        JsonObject r = ok(c, res);
        r.addProperty("sessionID", sid);
        return r;
    }

    /** The companies with their menus, projects (key/value) and sales people. */
    static JsonArray companies(Call c) {
        JsonArray menus = new JsonArray();
        for (JsonElement m : c.store.data.getAsJsonArray("menus")) {
            JsonArray a = m.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("oid", "MN" + a.get(0).getAsString());
            o.addProperty("struId", a.get(0).getAsString());
            o.addProperty("code", a.get(1).getAsString());
            o.addProperty("name", a.get(2).getAsString());
            o.addProperty("order", a.get(3).getAsInt());
            o.addProperty("leaf", a.get(0).getAsString().length() > 8);
            o.addProperty("url", "");
            menus.add(o);
        }
        JsonArray out = new JsonArray();
        for (JsonObject comp : c.store.all("Company")) {
            String oid = Store.str(comp, "oid");
            JsonObject o = new JsonObject();
            o.addProperty("oid", oid);
            o.addProperty("name", Store.str(comp, "name"));
            o.addProperty("code", Store.str(comp, "code"));
            o.add("format", comp.has("format") ? comp.get("format") : new JsonArray());
            o.add("menus", menus);
            JsonArray sales = new JsonArray();
            JsonObject cond = new JsonObject();
            cond.addProperty("company", oid);
            for (JsonObject s : c.store.query("Staff", cond)) {
                JsonObject sale = ref(c.store, "Staff", Store.str(s, "oid"));
                // a salesman as the customer screens read him: the staff and his sales group
                sale.add("projectStaff", ref(c.store, "Staff", Store.str(s, "oid")));
                sale.add("parent", ref(c.store, "Department", Store.str(s, "department")));
                sales.add(sale);
            }
            JsonArray projects = new JsonArray();
            for (JsonObject p : c.store.query("Project", cond)) {
                JsonObject kv = new JsonObject();
                kv.addProperty("key", Store.str(p, "oid"));
                kv.addProperty("value", Store.str(p, "name"));
                kv.addProperty("moduleCon", Store.str(p, "moduleCon"));
                kv.addProperty("isSale", "true".equals(Store.str(p, "isSale")));
                kv.addProperty("isRent", "true".equals(Store.str(p, "isRent")));
                kv.addProperty("isSporadic", false);
                kv.add("projectStages", p.has("projectStages") ? p.get("projectStages") : new JsonArray());
                kv.add("sales", sales.deepCopy());
                projects.add(kv);
            }
            o.add("project", projects);
            // all the company's projects, of which each module offers those of its moduleCon
            o.add("allProject", projects);
            o.add("sales", sales);
            JsonObject setting = new JsonObject();
            setting.addProperty("startDay", "1");
            setting.addProperty("monthType", "1");
            o.add("setting", setting);
            out.add(o);
        }
        return out;
    }

    private static JsonObject logout(Call c) {
        if (c.sid != null) {
            c.store.sessions.remove(c.sid);
        }
        return done(c, true, "已退出", null);
    }

    private static JsonObject settingInfo(Call c) {
        String mode = c.s(0);
        JsonObject arg = c.o(c.size() - 1);
        JsonObject push = c.user.has("pushSetting") ? c.user.getAsJsonObject("pushSetting")
                : c.store.settings.getAsJsonObject("pushSetting").deepCopy();
        c.user.add("pushSetting", push);
        if ("modifyPushId".equals(mode)) {
            JsonObject staff = c.store.require("Staff", Store.str(arg, "staff") == null ? c.staff() : Store.str(arg, "staff"));
            staff.addProperty("pushId", Store.str(arg, "pushId"));
            staff.addProperty("systemInfo", Store.str(arg, "systemInfo"));
            return done(c, true, "推送设置已更新", Store.str(staff, "oid"));
        }
        if ("init".equals(mode) || "modify".equals(mode)) {
            if ("modify".equals(mode)) {
                String[][] keys = {{"pushable", "pushable"}, {"pushmsg", "pushMsg"}, {"pushnews", "pushNews"},
                        {"pushnotice", "pushNotice"}, {"pushworkflower", "pushWorkFlower"}};
                for (String[] k : keys) {
                    if (arg.has(k[0])) {
                        push.addProperty(k[1], "true".equals(Store.str(arg, k[0])) || "1".equals(Store.str(arg, k[0])) ? "1" : "0");
                    }
                }
            }
            JsonObject res = new JsonObject();
            res.add("pushSetting", push);
            res.addProperty("success", true);
            res.addProperty("msg", "init".equals(mode) ? "" : "设置成功");
            res.addProperty("oprStatus", "success");
            return ok(c, res);
        }
        if ("checkDistribute".equals(mode)) {
            JsonObject so = c.store.get("SaleOpporunity", Store.str(arg, "saleOpporunity"));
            JsonObject sale = c.store.get("Staff", Store.str(arg, "sale"));
            if (so == null || sale == null) {
                return done(c, false, so == null ? "销售机会不存在" : "置业顾问不存在", null);
            }
            boolean same = Store.str(sale, "oid").equals(Store.str(so, "sales"));
            return done(c, !same, same ? "该客户已属于" + Store.str(sale, "name") : "可以分配", Store.str(so, "oid"));
        }
        if ("PlanFollow".equals(mode)) {
            String cls = Store.str(arg, "tableName");
            JsonObject rec = c.store.require(cls == null ? "ProjectPlanTask" : cls, Store.str(arg, "oid"));
            // each user follows for himself
            JsonArray followers = rec.has("followers") ? rec.getAsJsonArray("followers") : new JsonArray();
            followers.remove(new JsonPrimitive(c.staff()));
            if ("1".equals(Store.str(arg, "status"))) {
                followers.add(c.staff());
            }
            rec.add("followers", followers);
            return done(c, true, "1".equals(Store.str(arg, "status")) ? "已关注" : "已取消关注", Store.str(rec, "oid"));
        }
        // "project" / "company": the settings of a project
        JsonObject res = c.store.settings.getAsJsonObject("setting").deepCopy();
        String project = Store.str(arg, "project");
        if (project != null && c.store.get("Project", project) == null) {
            return fail("项目不存在");
        }
        return ok(c, res);
    }

    private static JsonObject getMsgCount(Call c) {
        JsonObject arg = c.o(0);
        String code = Store.str(arg, "code");
        int n = 0;
        if ("traceWarn".equals(code)) {
            JsonObject cond = new JsonObject();
            cond.addProperty("sales", c.staff());
            for (JsonObject so : c.store.query("SaleOpporunity", cond)) {
                JsonObject tc = new JsonObject();
                tc.addProperty("saleOpporunity", Store.str(so, "oid"));
                n += c.store.query("SaleOpporunityTrace", tc).isEmpty() ? 1 : 0;
            }
        } else {
            JsonObject cond = new JsonObject();
            cond.addProperty("receiver", c.staff());
            cond.addProperty("readed", "false");
            if ("true".equals(Store.str(arg, "lockNumber"))) {
                cond.addProperty("lock", "true");
            }
            n = c.store.query("MessageCenter", cond).size();
        }
        return ok(c, n);
    }

    private static JsonObject sendVerificationCode(Call c) {
        JsonObject u = c.s(0) == null ? null : c.store.users.get(c.s(0));
        if (u == null) {
            return fail("用户不存在!");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String code = String.format("%06d", new Random().nextInt(1000000));
        JsonObject v = new JsonObject();
        v.addProperty("user", Store.str(u, "code"));
        v.addProperty("code", code);
        v.addProperty("verified", false);
        c.store.verifications.put(token, v);
        System.out.println("[backend] 验证码 " + Store.str(u, "code") + " (" + Store.str(u, "cellphone") + "): " + code);
        JsonObject r = ok(c, new com.google.gson.JsonPrimitive(true));
        r.addProperty("oid", token);
        return r;
    }

    private static JsonObject checkVerificationCode(Call c) {
        String token = Store.str(c.body, "oid");
        JsonObject v = token == null ? null : c.store.verifications.get(token);
        boolean good = v != null && Store.str(v, "code").equals(c.s(0));
        if (good) {
            v.addProperty("verified", true);
        }
        JsonObject r = ok(c, new com.google.gson.JsonPrimitive(good));
        r.addProperty("oid", token);
        r.addProperty("msg", good ? "验证成功" : "验证码错误");
        return r;
    }

    private static JsonObject resetPassword(Call c) {
        String token = Store.str(c.body, "oid");
        JsonObject v = token == null ? null : c.store.verifications.get(token);
        String pw = c.s(0);
        boolean good = v != null && v.get("verified").getAsBoolean() && pw != null && !pw.isEmpty();
        if (good) {
            JsonObject u = c.store.users.get(Store.str(v, "user"));
            u.addProperty("password", pw);
            c.store.verifications.remove(token);
        }
        JsonObject r = ok(c, new com.google.gson.JsonPrimitive(good));
        r.addProperty("msg", good ? "密码已重置" : "验证已失效,请重新获取验证码");
        return r;
    }

    private static JsonObject updateUserPassword(Call c) {
        String old = c.s(0);
        String pw = c.s(1);
        if (old == null || !old.equals(Store.str(c.user, "password"))) {
            return fail("原密码错误!");
        }
        if (pw == null || pw.length() < 6) {
            return fail("新密码长度不能少于6位!");
        }
        c.user.addProperty("password", pw);
        c.user.addProperty("modifyPassword", false);
        JsonObject r = ok(c, (JsonElement) null);
        r.remove("result");
        return r;
    }
}
