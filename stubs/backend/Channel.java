// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the channel API (ApiCommon/Common/..., ApiOperator/Operator/...) at the login reply's channelUrl,
// with the token of GetToken checked on the Authorization header.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Channel {

    static JsonObject handle(Store store, String op, Map<String, String> q, String auth, byte[] body) {
        synchronized (store) {
            if ("GetToken".equals(op)) {
                return token(store, q);
            }
            String staffOid = auth == null ? null : store.channelTokens.get(auth);
            if (staffOid == null) {
                return msg(401, "token无效或已过期");
            }
            JsonObject json = body.length > 0 && body[0] == '{'
                    ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            switch (op) {
                case "GetFilingDetail":
                    JsonObject f = store.get("Filing", q.get("id"));
                    return f == null ? Services.fail("报备不存在") : data(filing(store, f));
                case "GetFilingDetailByIds":
                    return byIds(store, json);
                case "GetTaker":
                    return takers(store, q.get("estateId"));
                case "CreateTaking":
                    return take(store, list(q.get("filingId")), q.get("userId"), q.get("scanCodeId"), q.get("newPhoneNum"), q.get("newUserName"));
                case "CreateBantchTaking":
                    List<String> ids = new ArrayList<>();
                    for (JsonElement e : BackendServer.arr(json.get("FilingIds"))) {
                        ids.add(e.getAsString());
                    }
                    return take(store, ids, Store.str(json, "UserId"), Store.str(json, "scanCodeId"), null, null);
                default:
                    return msg(404, "未知的接口: " + op);
            }
        }
    }

    private static List<String> list(String one) {
        List<String> l = new ArrayList<>();
        if (one != null) {
            l.add(one);
        }
        return l;
    }

    private static JsonObject msg(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject data(JsonElement d) {
        JsonObject r = msg(0, "成功");
        r.add("data", d);
        return r;
    }

    private static JsonObject token(Store store, Map<String, String> q) {
        JsonObject staff = null;
        for (JsonObject s : store.all("Staff")) {
            if (s.get("code").getAsString().equals(q.get("userNo"))) {
                staff = s;
            }
        }
        JsonObject r;
        if (staff == null || !Store.str(store.settings, "channelSecretKey").equals(q.get("secretKey"))) {
            r = msg(1, staff == null ? "用户不存在" : "密钥错误");
            r.addProperty("token", "");
            return r;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.channelTokens.put(token, Store.str(staff, "oid"));
        JsonObject d = new JsonObject();
        JsonObject comp = store.get("Company", Store.str(staff, "company"));
        d.addProperty("CompanyId", Store.str(comp, "oid"));
        d.addProperty("CompanyName", Store.str(comp, "name"));
        d.addProperty("CompanyNo", Store.str(comp, "code"));
        d.addProperty("DeptName", store.display("Department", Store.str(staff, "department")));
        d.addProperty("Name", Store.str(staff, "name"));
        d.addProperty("RoleName", Store.str(staff, "firmPosition"));
        d.addProperty("UserId", Store.str(staff, "oid"));
        r = data(d);
        r.addProperty("token", token);
        return r;
    }

    private static JsonObject filing(Store store, JsonObject f) {
        JsonObject d = new JsonObject();
        JsonObject project = store.get("Project", Store.str(f, "estateId"));
        d.addProperty("estateName", store.display("Project", project));
        d.addProperty("estateId", Store.str(f, "estateId"));
        d.addProperty("companyName", Store.str(f, "companyName"));
        d.addProperty("userName", Store.str(f, "customerName"));
        d.addProperty("userTel", Store.str(f, "userTel"));
        d.addProperty("status", Store.str(f, "status"));
        d.addProperty("takingerName", store.display("Staff", Store.str(f, "takinger")));
        d.addProperty("pickEmployeeName", Store.str(f, "userName"));
        d.addProperty("createDate", Store.str(f, "createDate"));
        d.addProperty("canTaking", String.valueOf(Store.str(f, "takinger") == null));
        JsonObject takinger = new JsonObject();
        takinger.addProperty("id", Store.str(f, "takinger"));
        d.add("takinger", takinger);
        return d;
    }

    private static JsonObject byIds(Store store, JsonObject json) {
        List<String> estates = new ArrayList<>(), customers = new ArrayList<>(), companies = new ArrayList<>(), takers = new ArrayList<>();
        boolean can = true;
        String estateId = null;
        for (JsonElement e : BackendServer.arr(json.get("FilingIds"))) {
            JsonObject f = store.get("Filing", e.getAsString());
            if (f == null) {
                return Services.fail("报备不存在: " + e.getAsString());
            }
            estateId = Store.str(f, "estateId");
            add(estates, store.display("Project", estateId));
            add(customers, Store.str(f, "customerName"));
            add(companies, Store.str(f, "companyName"));
            add(takers, store.display("Staff", Store.str(f, "takinger")));
            can &= Store.str(f, "takinger") == null;
        }
        JsonObject d = new JsonObject();
        d.addProperty("EstateName", String.join("、", estates));
        d.addProperty("CompanyName", String.join("、", companies));
        d.addProperty("CustomerName", String.join("、", customers));
        d.addProperty("TakingerName", String.join("、", takers));
        d.addProperty("canTaking", String.valueOf(can && estateId != null));
        d.addProperty("estateId", estateId);
        return data(d);
    }

    private static void add(List<String> l, String v) {
        if (v != null && !v.isEmpty() && !l.contains(v)) {
            l.add(v);
        }
    }

    private static JsonObject takers(Store store, String estateId) {
        JsonObject project = store.get("Project", estateId);
        if (project == null) {
            return msg(404, "楼盘不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : store.all("Staff")) {
            if (Store.str(project, "company").equals(Store.str(s, "company"))) {
                JsonObject o = new JsonObject();
                o.addProperty("empId", Store.str(s, "oid"));
                o.addProperty("empName", Store.str(s, "name"));
                out.add(o);
            }
        }
        return data(out);
    }

    private static JsonObject take(Store store, List<String> ids, String userId, String scan, String phone, String name) {
        if (ids.isEmpty() || store.get("Staff", userId) == null) {
            return msg(1, "参数错误,带看未完成");
        }
        for (String id : ids) {
            JsonObject f = store.get("Filing", id);
            if (f == null || Store.str(f, "takinger") != null) {
                return msg(1, f == null ? "报备不存在" : "该客户已被带看");
            }
        }
        for (String id : ids) {
            JsonObject f = store.get("Filing", id);
            f.addProperty("takinger", userId);
            f.addProperty("scanCodeId", scan);
            f.addProperty("status", "已带看");
            if (phone != null && !phone.isEmpty()) {
                f.addProperty("userTel", phone);
            }
            if (name != null && !name.isEmpty()) {
                f.addProperty("customerName", name);
            }
        }
        return msg(0, "带看完成");
    }
}
