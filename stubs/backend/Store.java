// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the data store. It loads stubs/backend/data.json and keeps what the app creates or changes in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Store {

    /** A form field of a class: [code, label, widget, required, type]. */
    static final class Field {
        String code, label, ref, enumName;
        int widget;
        boolean required;
    }

    /** An error the app shows: becomes the error reply. */
    static final class ApiError extends RuntimeException {
        ApiError(String msg) {
            super(msg);
        }
    }

    final JsonObject data;
    final JsonObject settings;
    final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Verification: token -> {user, code, verified}. */
    final Map<String, JsonObject> verifications = new ConcurrentHashMap<>();
    /** Uploaded and seeded files: attachment path -> bytes; upload key -> path. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, JsonObject> uploads = new ConcurrentHashMap<>();
    final Map<String, String> channelTokens = new ConcurrentHashMap<>();
    /** New objects handed out by createVO, not saved yet: class/oid -> the values the request carried. */
    final Map<String, JsonObject> drafts = new ConcurrentHashMap<>();
    private int seq = 1000;

    Store(JsonObject data) {
        this.data = data;
        this.settings = data.getAsJsonObject("settings");
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("code").getAsString(), u.getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("records").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                list.add(r.getAsJsonObject().deepCopy());
            }
            records.put(e.getKey(), list);
        }
        if (data.has("files")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("files").entrySet()) {
                files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Loads data.json from the class path, next to the classes, or from stubs/backend/ under the working dir. */
    static Store load() {
        try {
            InputStream in = Store.class.getResourceAsStream("/backend/data.json");
            if (in == null) {
                File f = null;
                try {
                    File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                    f = new File(dir, "backend/data.json");
                    if (!f.isFile() && dir.getParentFile() != null && dir.getParentFile().getParentFile() != null) {
                        f = new File(dir.getParentFile().getParentFile(), "stubs/backend/data.json"); // target/classes -> project root
                    }
                } catch (Exception ignored) {
                }
                if (f == null || !f.isFile()) {
                    f = new File("stubs/backend/data.json");
                }
                in = Files.newInputStream(f.toPath());
            }
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Store(JsonParser.parseReader(r).getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend data.json not found: " + e, e);
        }
    }

    synchronized String newOid(String prefix) {
        return prefix + (++seq);
    }

    // ---- classes and fields ----

    JsonObject cls(String code) {
        JsonObject classes = data.getAsJsonObject("classes");
        return code != null && classes.has(code) ? classes.getAsJsonObject(code) : null;
    }

    JsonObject requireClass(String code) {
        JsonObject c = cls(code);
        if (c == null) {
            throw new ApiError("未知的对象类型: " + code);
        }
        return c;
    }

    List<Field> fields(String clsCode) {
        List<Field> out = new ArrayList<>();
        JsonObject c = cls(clsCode);
        if (c == null) {
            return out;
        }
        for (JsonElement e : c.getAsJsonArray("fields")) {
            JsonArray a = e.getAsJsonArray();
            Field f = new Field();
            f.code = a.get(0).getAsString();
            f.label = a.get(1).getAsString();
            f.widget = a.get(2).getAsInt();
            f.required = a.get(3).getAsInt() == 1;
            if (a.size() > 4) {
                String t = a.get(4).getAsString();
                if (t.startsWith("@")) {
                    f.ref = t.substring(1);
                } else if (t.startsWith("#")) {
                    f.enumName = t.substring(1);
                }
            }
            out.add(f);
        }
        return out;
    }

    Field field(String clsCode, String code) {
        for (Field f : fields(clsCode)) {
            if (f.code.equals(code)) {
                return f;
            }
        }
        return null;
    }

    /** A query code's class: the queries table, the class itself, or the code without its query suffix. */
    String classOfQuery(String code) {
        if (code == null) {
            return null;
        }
        JsonObject q = data.getAsJsonObject("queries");
        if (q.has(code)) {
            return q.get(code).getAsString();
        }
        if (cls(code) != null) {
            return code;
        }
        for (String suffix : new String[]{"ListQuery", "Query_app", "Portal_app", "Query", "_app"}) {
            if (code.endsWith(suffix) && cls(code.substring(0, code.length() - suffix.length())) != null) {
                return code.substring(0, code.length() - suffix.length());
            }
        }
        return null;
    }

    String queryOfClass(String clsCode) {
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("queries").entrySet()) {
            if (e.getValue().getAsString().equals(clsCode)) {
                return e.getKey();
            }
        }
        return clsCode + "Query";
    }

    JsonArray enumList(String name) {
        JsonArray out = new JsonArray();
        JsonObject enums = data.getAsJsonObject("enums");
        if (enums.has(name)) {
            for (JsonElement e : enums.getAsJsonArray(name)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getAsJsonArray().get(0).getAsString());
                o.addProperty("name", e.getAsJsonArray().get(1).getAsString());
                out.add(o);
            }
        }
        return out;
    }

    String enumName(String name, String id) {
        for (JsonElement e : enumList(name)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return id;
    }

    /** Options of "#Enum" or "@Class" as [{key,value,id,name,oid}]. */
    JsonArray options(String type) {
        JsonArray out = new JsonArray();
        if (type.startsWith("#")) {
            for (JsonElement e : enumList(type.substring(1))) {
                out.add(option(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "name")));
            }
        } else if (type.startsWith("@")) {
            String c = type.substring(1);
            for (JsonObject r : all(c)) {
                out.add(option(str(r, "oid"), display(c, r)));
            }
        }
        return out;
    }

    static JsonObject option(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        o.addProperty("oid", key);
        o.addProperty("id", key);
        o.addProperty("name", value);
        return o;
    }

    // ---- records ----

    synchronized List<JsonObject> all(String clsCode) {
        return records.computeIfAbsent(clsCode, k -> new ArrayList<>());
    }

    synchronized JsonObject get(String clsCode, String oid) {
        if (oid == null) {
            return null;
        }
        for (JsonObject r : all(clsCode)) {
            if (oid.equals(str(r, "oid"))) {
                return r;
            }
        }
        return null;
    }

    JsonObject require(String clsCode, String oid) {
        requireClass(clsCode);
        JsonObject r = get(clsCode, oid);
        if (r == null) {
            throw new ApiError("记录不存在或已被删除");
        }
        return r;
    }

    synchronized void insert(String clsCode, JsonObject rec) {
        all(clsCode).add(0, rec);
    }

    synchronized boolean remove(String clsCode, String oid) {
        boolean removed = false;
        for (Iterator<JsonObject> it = all(clsCode).iterator(); it.hasNext(); ) {
            if (oid.equals(str(it.next(), "oid"))) {
                it.remove();
                removed = true;
            }
        }
        if (removed) {
            JsonObject c = cls(clsCode);
            if (c != null && c.has("lines")) {
                for (JsonElement l : c.getAsJsonArray("lines")) {
                    String lc = l.getAsJsonArray().get(1).getAsString();
                    all(lc).removeIf(r -> oid.equals(str(r, "parent")));
                }
            }
        }
        return removed;
    }

    static String str(JsonObject o, String key) {
        if (o == null || key == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        if (e.isJsonObject()) {
            JsonObject eo = e.getAsJsonObject();
            return eo.has("oid") ? str(eo, "oid") : str(eo, "key") != null ? str(eo, "key") : str(eo, "id");
        }
        return e.toString();
    }

    String display(String clsCode, JsonObject rec) {
        if (rec == null) {
            return "";
        }
        for (String k : new String[]{"name", "title", "subject", "customerName", "fileName"}) {
            if (str(rec, k) != null) {
                return str(rec, k);
            }
        }
        return str(rec, "oid");
    }

    String display(String clsCode, String oid) {
        JsonObject r = get(clsCode, oid);
        return r == null ? (oid == null ? "" : oid) : display(clsCode, r);
    }

    /** The value of key on rec; "a.b" and "a$$b" follow references. */
    String path(String clsCode, JsonObject rec, String key) {
        String[] parts = key.split("\\.|\\$\\$", 2);
        if (parts.length == 2) {
            Field f = field(clsCode, parts[0]);
            if (f != null && f.ref != null) {
                return path(f.ref, get(f.ref, str(rec, parts[0])), parts[1]);
            }
            return null;
        }
        return str(rec, key);
    }

    // ---- queries ----

    List<JsonObject> query(String clsCode, JsonObject cond) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> copy;
        synchronized (this) {
            copy = new ArrayList<>(all(clsCode));
        }
        for (JsonObject r : copy) {
            if (matches(clsCode, r, cond)) {
                out.add(r);
            }
        }
        return out;
    }

    boolean matches(String clsCode, JsonObject rec, JsonObject cond) {
        if (cond == null) {
            return true;
        }
        for (Map.Entry<String, JsonElement> e : cond.entrySet()) {
            String key = e.getKey();
            JsonElement want = e.getValue();
            if (want == null || want.isJsonNull() || (want.isJsonPrimitive() && want.getAsString().isEmpty())) {
                continue;
            }
            if (key.equalsIgnoreCase("keyword") || key.equals("searchKey") || key.equals("searchText")) {
                if (!rowText(clsCode, rec).contains(want.getAsString())) {
                    return false;
                }
                continue;
            }
            if (key.equals("oids") && want.isJsonArray()) {
                boolean in = false;
                for (JsonElement o : want.getAsJsonArray()) {
                    in |= o.getAsString().equals(str(rec, "oid"));
                }
                if (!in) {
                    return false;
                }
                continue;
            }
            if (key.endsWith("_GTE") || key.endsWith("_LTE")) {
                String base = key.substring(0, key.length() - 4);
                String have = path(clsCode, rec, base);
                if (!known(clsCode, rec, base)) {
                    continue;
                }
                if (have == null || compare(have, want.getAsString()) * (key.endsWith("_GTE") ? 1 : -1) < 0) {
                    return false;
                }
                continue;
            }
            if (!known(clsCode, rec, key) || want.isJsonObject() || want.isJsonArray()) {
                continue; // conditions on properties the class does not have are not filters here
            }
            String have = path(clsCode, rec, key);
            boolean any = false;
            for (String w : want.getAsString().split(OR)) {
                any |= w.equals(have) || w.equals(refName(clsCode, key, have)) || sameDay(w, have);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** The app joins several choices of one filter with ",", some screens with "||": either means "or". */
    static final String OR = "\\|\\||,";

    /** True when have is one of the choices in want. */
    static boolean oneOf(String want, String have) {
        return java.util.Arrays.asList(want.split(OR)).contains(have);
    }

    /** A day condition such as "2024-3-4" matches a time on that day ("2024-03-04 18:00:00"). */
    private static boolean sameDay(String want, String have) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(want);
        return have != null && m.matches()
                && have.startsWith(String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
    }

    private boolean known(String clsCode, JsonObject rec, String key) {
        String head = key.split("\\.|\\$\\$", 2)[0];
        return rec.has(head) || field(clsCode, head) != null || key.equals("oid");
    }

    private String refName(String clsCode, String key, String have) {
        Field f = key.contains(".") || key.contains("$$") ? null : field(clsCode, key);
        if (f != null && f.ref != null) {
            return display(f.ref, have);
        }
        if (f != null && f.enumName != null) {
            return enumName(f.enumName, have);
        }
        return null;
    }

    static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            String x = a.length() > b.length() && a.startsWith(b.substring(0, Math.min(b.length(), a.length()))) ? a.substring(0, b.length()) : a;
            return x.compareTo(b);
        }
    }

    private String rowText(String clsCode, JsonObject rec) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : row(clsCode, rec).entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                sb.append(e.getValue().getAsString()).append('\u0001');
            }
        }
        return sb.toString();
    }

    /** Paged list reply: {dataList, rows, page{currentPage,hasNext,nextPageNumber,totalNumber,totalPage}}. */
    JsonObject page(String clsCode, List<JsonObject> list, int page, int size) {
        JsonArray rows = new JsonArray();
        for (JsonObject r : list) {
            rows.add(clsCode == null ? r : row(clsCode, r));
        }
        return pageOf(rows, page, size);
    }

    static JsonObject pageOf(JsonArray all, int page, int size) {
        page = Math.max(page, 1);
        size = size <= 0 ? 10 : size;
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            slice.add(all.get(i));
        }
        boolean hasNext = page * size < all.size();
        JsonObject p = new JsonObject();
        p.addProperty("currentPage", page);
        p.addProperty("hasNext", hasNext);
        p.addProperty("nextPageNumber", hasNext ? page + 1 : page);
        p.addProperty("totalNumber", all.size());
        p.addProperty("totalPage", (all.size() + size - 1) / size);
        p.addProperty("pageSize", size);
        JsonObject out = new JsonObject();
        out.add("dataList", slice);
        out.add("rows", slice);
        out.add("page", p);
        return out;
    }

    // ---- shapes ----

    /** Flat list row: references as their name plus key$$oid and key$$<property>. */
    JsonObject row(String clsCode, JsonObject rec) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            Field f = field(clsCode, e.getKey());
            String v = str(rec, e.getKey());
            if (f != null && f.ref != null && e.getValue().isJsonPrimitive()) {
                JsonObject ref = get(f.ref, v);
                r.addProperty(e.getKey(), display(f.ref, v));
                r.addProperty(e.getKey() + "$$oid", v);
                if (ref != null) {
                    flatten(r, e.getKey(), f.ref, ref, 2);
                }
            } else if (f != null && f.enumName != null && v != null) {
                r.addProperty(e.getKey(), enumName(f.enumName, v));
                r.addProperty(e.getKey() + "$$id", v);
            } else {
                r.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (!r.has("addInfo")) {
            r.add("addInfo", new JsonObject());
        }
        return r;
    }

    private void flatten(JsonObject r, String prefix, String clsCode, JsonObject rec, int depth) {
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) {
                continue;
            }
            Field f = field(clsCode, e.getKey());
            String k = prefix + "$$" + e.getKey();
            if (f != null && f.ref != null) {
                r.addProperty(k, display(f.ref, e.getValue().getAsString()));
                if (depth > 1) {
                    JsonObject ref = get(f.ref, e.getValue().getAsString());
                    if (ref != null) {
                        flatten(r, k, f.ref, ref, depth - 1);
                    }
                }
            } else if (f != null && f.enumName != null) {
                r.addProperty(k, enumName(f.enumName, e.getValue().getAsString()));
            } else {
                r.add(k, e.getValue());
            }
        }
    }

    /** Detail value object: references as {oid,name,...}, numeric enum ids as numbers. */
    JsonObject vo(String clsCode, JsonObject rec) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            Field f = field(clsCode, e.getKey());
            String v = str(rec, e.getKey());
            if (f != null && f.ref != null && e.getValue().isJsonPrimitive() && !e.getKey().endsWith("Oid")) {
                JsonObject ref = new JsonObject();
                JsonObject target = get(f.ref, v);
                if (target != null) {
                    for (Map.Entry<String, JsonElement> t : target.entrySet()) {
                        if (t.getValue().isJsonPrimitive()) {
                            ref.add(t.getKey(), t.getValue());
                        }
                    }
                }
                ref.addProperty("oid", v);
                ref.addProperty("name", display(f.ref, v));
                r.add(e.getKey(), ref);
            } else if (f != null && f.enumName != null && v != null && v.matches("\\d+")) {
                r.addProperty(e.getKey(), Integer.parseInt(v));
            } else {
                r.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        r.addProperty("oprStatus", 2);
        if (!r.has("addInfo")) {
            r.add("addInfo", new JsonObject());
        }
        return r;
    }

    /** The form fields of a class, filled from rec (null for a new object). */
    JsonArray initData(String clsCode, JsonObject rec, boolean readOnly) {
        JsonArray out = new JsonArray();
        int index = 0;
        for (Field f : fields(clsCode)) {
            if ("parent".equals(f.code)) {
                continue;
            }
            String v = rec == null ? null : str(rec, f.code);
            String shown = v == null ? "" : f.ref != null ? display(f.ref, v) : f.enumName != null ? enumName(f.enumName, v) : v;
            JsonObject d = new JsonObject();
            d.addProperty("label", f.label);
            // no uiType: the app names the widget from muicomponentTypeCon
            d.addProperty("muicomponentTypeCon", f.widget);
            d.addProperty("readOnly", readOnly);
            d.addProperty("value", v == null ? "" : v);
            d.addProperty("propertyPath", f.code);
            JsonObject mp = new JsonObject();
            mp.addProperty("code", f.code);
            mp.addProperty("name", f.label);
            mp.addProperty("nullity", !f.required);
            JsonObject dt = new JsonObject();
            dt.addProperty("code", f.enumName != null ? f.enumName : f.ref != null ? f.ref : "String");
            if (f.enumName != null) {
                JsonObject et = new JsonObject();
                et.add("menumerationLiteralList", enumList(f.enumName));
                dt.add("menumerationType", et);
            }
            mp.add("mdataType", dt);
            JsonObject ai = new JsonObject();
            if (f.ref != null) {
                JsonObject rel = new JsonObject();
                JsonObject mc = new JsonObject();
                mc.addProperty("code", f.ref);
                mc.addProperty("name", str(requireClass(f.ref), "name"));
                rel.add("mclass", mc);
                rel.addProperty("massociationKindCon", 1);
                rel.addProperty("mmultiplicityTypeCon", 1);
                mp.add("mrelation", rel);
                JsonObject qs = new JsonObject();
                qs.addProperty("code", queryOfClass(f.ref));
                qs.addProperty("name", mc.get("name").getAsString());
                d.add("mqueryScheme", qs);
                ai.addProperty("schemeCode", queryOfClass(f.ref));
            }
            d.add("mproperty", mp);
            ai.addProperty("value", v == null ? "" : v);
            ai.addProperty("valueString", shown);
            ai.addProperty("nullity", String.valueOf(!f.required));
            ai.addProperty("hidden", "false");
            ai.addProperty("type", String.valueOf(f.widget));
            ai.addProperty("index", index++);
            d.add("addInfo", ai);
            out.add(d);
        }
        return out;
    }

    /** The fields a form's line table totals (the fourth entry of its line definition), or null. */
    JsonArray totalled(String lineCls) {
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("classes").entrySet()) {
            JsonObject def = e.getValue().getAsJsonObject();
            for (JsonElement l : def.has("lines") ? def.getAsJsonArray("lines") : new JsonArray()) {
                JsonArray a = l.getAsJsonArray();
                if (a.size() > 3 && a.get(1).getAsString().equals(lineCls)) {
                    return a.get(3).getAsJsonArray();
                }
            }
        }
        return null;
    }

    /** The totals of the given fields over a line table's lines (the 合计 tab of a form's detail). */
    JsonArray sum(String lineCls, JsonArray fields, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonElement f : fields) {
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            for (JsonObject r : rows) {
                String v = str(r, f.getAsString());
                total = total.add(new java.math.BigDecimal(v == null || v.isEmpty() ? "0" : v));
            }
            JsonObject row = new JsonObject();
            row.addProperty("label", field(lineCls, f.getAsString()).label);
            row.addProperty("value", total.toPlainString());
            row.addProperty("p", f.getAsString());
            out.add(row);
        }
        return out;
    }

    /** The line tables of a class with the count of rec's lines and the totals its definition asks for. */
    JsonArray lines(String clsCode, JsonObject rec) {
        JsonArray out = new JsonArray();
        JsonObject c = cls(clsCode);
        if (c == null || !c.has("lines")) {
            return out;
        }
        int i = 0;
        for (JsonElement e : c.getAsJsonArray("lines")) {
            JsonArray a = e.getAsJsonArray();
            String lc = a.get(1).getAsString();
            JsonObject cond = new JsonObject();
            String oid = rec == null ? null : str(rec, "oid");
            cond.addProperty("parent", oid == null ? "-" : oid);
            JsonObject l = new JsonObject();
            l.addProperty("index", i++);
            l.addProperty("tab", a.get(2).getAsString());
            l.addProperty("mClassName", a.get(2).getAsString());
            l.addProperty("mClassCode", lc);
            l.addProperty("property", a.get(0).getAsString());
            l.addProperty("parent", oid);
            List<JsonObject> rows = oid == null ? new ArrayList<>() : query(lc, cond);
            l.addProperty("totalCount", rows.size());
            l.addProperty("hidden", false);
            l.add("sum", sum(lc, a.size() > 3 ? a.get(3).getAsJsonArray() : new JsonArray(), rows));
            l.add("initCreateLine", new JsonArray());
            out.add(l);
        }
        return out;
    }

    // ---- saving ----

    /**
     * Saves obj of a class: oprStatus 1 (or an unknown oid) creates, 2 merges into the stored record,
     * 3 removes. Line lists under each line property are saved as records whose parent is the oid.
     * Upload keys under addInfo.fileFields become "path:name" entries, attachments attachment records.
     */
    synchronized JsonObject save(String clsCode, JsonObject obj, String staffOid) {
        return save(clsCode, obj, staffOid, false);
    }

    /** As save; a draft (tempSave) skips the required-field check. */
    synchronized JsonObject save(String clsCode, JsonObject obj, String staffOid, boolean draft) {
        requireClass(clsCode);
        String oid = str(obj, "oid");
        String opr = str(obj, "oprStatus");
        if ("3".equals(opr)) {
            if (oid == null || !remove(clsCode, oid)) {
                throw new ApiError("记录不存在或已被删除");
            }
            return obj;
        }
        JsonObject existing = oid == null ? null : get(clsCode, oid);
        JsonObject started = existing == null && oid != null ? drafts.get(clsCode + "/" + oid) : null;
        if (started != null) {
            // the save of a created object's oid completes it: the request's values over the created ones
            JsonObject merged = started.deepCopy();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                merged.add(e.getKey(), e.getValue());
            }
            obj = merged;
        }
        JsonObject rec = existing == null ? new JsonObject() : existing.deepCopy();
        List<String> lineProps = new ArrayList<>();
        JsonObject c = cls(clsCode);
        if (c.has("lines")) {
            for (JsonElement l : c.getAsJsonArray("lines")) {
                lineProps.add(l.getAsJsonArray().get(0).getAsString());
            }
        }
        List<String> fileFields = new ArrayList<>();
        if (obj.has("addInfo") && obj.get("addInfo").isJsonObject() && obj.getAsJsonObject("addInfo").has("fileFields")) {
            for (JsonElement f : obj.getAsJsonObject("addInfo").getAsJsonArray("fileFields")) {
                fileFields.add(f.getAsString());
            }
        }
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            String k = e.getKey();
            if (k.equals("oprStatus") || k.equals("addInfo") || lineProps.contains(k)) {
                continue;
            }
            JsonElement v = e.getValue();
            if (fileFields.contains(k) && v.isJsonPrimitive()) {
                v = new JsonPrimitive(keysToPaths(v.getAsString(), true));
            } else if (v.isJsonObject()) {
                String ref = str(v.getAsJsonObject(), "oid");
                v = ref == null ? v : new JsonPrimitive(ref);
            } else if (v.isJsonArray() && k.toLowerCase().contains("attachment")) {
                continue; // stored once the record has its oid, as their parent
            }
            rec.add(k, v);
        }
        if (existing == null && staffOid != null && field(clsCode, "gestor") != null && !rec.has("gestor")) {
            rec.addProperty("gestor", staffOid);
        }
        String missing = missingRequired(clsCode, rec);
        if (missing != null && !draft) {
            throw new ApiError(missing + "不能为空");
        }
        if (oid == null) {
            oid = newOid(clsCode.substring(0, Math.min(2, clsCode.length())).toUpperCase());
        }
        rec.addProperty("oid", oid);
        drafts.remove(clsCode + "/" + oid);
        if (!rec.has("createTime") && field(clsCode, "createTime") != null) {
            rec.addProperty("createTime", Services.now());
        }
        if (existing == null) {
            insert(clsCode, rec);
        } else {
            List<JsonObject> list = all(clsCode);
            list.set(list.indexOf(existing), rec);
        }
        if (obj.has("attachments") && obj.get("attachments").isJsonArray()) {
            saveAttachments(obj.getAsJsonArray("attachments"), oid);
        }
        if (c.has("lines")) {
            for (JsonElement l : c.getAsJsonArray("lines")) {
                String prop = l.getAsJsonArray().get(0).getAsString();
                String lc = l.getAsJsonArray().get(1).getAsString();
                if (obj.has(prop) && obj.get(prop).isJsonArray()) {
                    for (JsonElement line : obj.getAsJsonArray(prop)) {
                        JsonObject lo = line.getAsJsonObject().deepCopy();
                        lo.addProperty("parent", oid);
                        String key = lo.has("addInfo") && lo.get("addInfo").isJsonObject() ? str(lo.getAsJsonObject("addInfo"), "uploadKey") : null;
                        if (key != null && !lo.has("path")) {
                            lo.addProperty("path", keysToPaths(key));
                        }
                        lo.remove("addInfo");
                        save(lc, lo, staffOid, draft);
                    }
                }
            }
        }
        return rec;
    }

    String missingRequired(String clsCode, JsonObject rec) {
        for (Field f : fields(clsCode)) {
            if (f.required && (str(rec, f.code) == null || str(rec, f.code).trim().isEmpty())) {
                return f.label;
            }
        }
        return null;
    }

    private void saveAttachments(JsonArray list, String parent) {
        for (JsonElement a : list) {
            if (!a.isJsonObject() || !a.getAsJsonObject().has("addInfo")) {
                continue;
            }
            String key = str(a.getAsJsonObject().getAsJsonObject("addInfo"), "uploadKey");
            JsonObject up = key == null ? null : uploads.get(key);
            if (up == null) {
                continue;
            }
            JsonObject at = new JsonObject();
            at.addProperty("oid", newOid("AT"));
            at.addProperty("fileName", str(up, "name"));
            at.addProperty("realName", str(up, "name"));
            at.addProperty("path", str(up, "path"));
            String n = str(up, "name");
            at.addProperty("suffix", n.contains(".") ? n.substring(n.lastIndexOf('.') + 1) : "");
            at.addProperty("parent", parent);
            at.addProperty("readed", "false");
            insert("Attachment", at);
        }
    }

    /** "k1,k2" upload keys to "attachment/...,attachment/..." paths; unknown entries are kept as they are. */
    String keysToPaths(String keys) {
        return keysToPaths(keys, false);
    }

    /** As keysToPaths; named gives a file field's form that the app reads and writes, "path:name". */
    String keysToPaths(String keys, boolean named) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys.split(",")) {
            if (k.isEmpty()) {
                continue;
            }
            JsonObject up = uploads.get(k);
            sb.append(sb.length() > 0 ? "," : "").append(up == null ? k : str(up, "path") + (named ? ":" + str(up, "name") : ""));
        }
        return sb.toString();
    }
}
