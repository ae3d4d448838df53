// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the paths of the outside services the code names by fixed address (weather city info, the update check,
// the airport module's server) and the report page, answered from the store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Outside {

    /** A JsonElement (JSON reply), a String (HTML page), or null (not found). */
    static Object handle(Store store, String path, Map<String, String> q, String contentType, byte[] body, String host) throws Exception {
        synchronized (store) {
            if (path.startsWith("/data/cityinfo/") && path.endsWith(".html")) {
                String city = path.substring("/data/cityinfo/".length(), path.length() - 5);
                JsonObject w = store.data.getAsJsonObject("weather");
                if (!w.has(city)) {
                    return null;
                }
                JsonObject info = w.getAsJsonObject(city).deepCopy();
                info.addProperty("cityid", city);
                JsonObject r = new JsonObject();
                r.add("weatherinfo", info);
                return r;
            }
            if (path.endsWith("/apiv2/app/check")) {
                JsonObject r = new JsonObject();
                r.addProperty("code", 0);
                r.addProperty("message", "");
                JsonObject d = store.data.getAsJsonObject("appVersion").deepCopy();
                d.addProperty("downloadURL", "http://" + host + "/attachment/app/app.apk");
                r.add("data", d);
                return r;
            }
            if (path.endsWith("/cleaner/getToiletInfo")) {
                for (JsonObject t : store.all("Toilet")) {
                    if (t.get("mac").getAsString().equalsIgnoreCase(String.valueOf(q.get("mac")))) {
                        JsonObject info = new JsonObject();
                        info.addProperty("toiletId", Store.str(t, "oid"));
                        info.addProperty("sex", Store.str(t, "sex"));
                        info.addProperty("staffId", Store.str(t, "staff"));
                        return reply(0, "成功", info);
                    }
                }
                return reply(1, "未找到该信标对应的卫生间", null);
            }
            if (path.endsWith("/ibeacon/getMacList")) {
                JsonArray out = new JsonArray();
                for (JsonObject t : store.all("Toilet")) {
                    JsonObject b = new JsonObject();
                    b.addProperty("mac", Store.str(t, "mac"));
                    b.addProperty("limits", Double.parseDouble(Store.str(t, "limits")));
                    out.add(b);
                }
                return reply(0, "成功", out);
            }
            if (path.endsWith("/toiletAssess/assess")) {
                JsonObject a = new JsonObject();
                for (String k : new String[]{"toiletId", "toiletType", "staffId", "inspectorAccount", "inspectorName", "inspectorPhone", "toiletScore"}) {
                    if (q.containsKey(k)) {
                        a.addProperty(k, q.get(k));
                    }
                }
                if (store.get("Toilet", Store.str(a, "toiletId")) == null || Store.str(a, "toiletScore") == null) {
                    return reply(1, "卫生间或评分缺失", null);
                }
                a.addProperty("oid", store.newOid("TA"));
                a.addProperty("images", body.length + " 字节");
                store.insert("ToiletAssess", a);
                return reply(0, "评价成功", null);
            }
            if (path.endsWith("/app/index.html")) {
                String sid = q.get("code");
                if (sid == null || !store.sessions.containsKey(sid)) {
                    return "<html><body>未登录或登录已超时</body></html>";
                }
                StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>报表</h3><table>");
                for (Map.Entry<String, java.util.List<JsonObject>> e : store.records.entrySet()) {
                    JsonObject cls = store.cls(e.getKey());
                    sb.append("<tr><td>").append(cls == null ? e.getKey() : Store.str(cls, "name"))
                            .append("</td><td>").append(e.getValue().size()).append("</td></tr>");
                }
                return sb.append("</table></body></html>").toString();
            }
            return null;
        }
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }
}
