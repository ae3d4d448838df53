// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the generic object services, working on the store by class code and query code.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class ObjectServices {

    static void register(Map<String, Service> t) {
        t.put("findDataListByCond", c -> list(c, c.s(0), c.i(1, 1), c.i(2, 10), c.o(3)));
        t.put("findListByCond", c -> list(c, c.s(0), c.i(1, 1), c.i(2, 10), c.o(3)));
        t.put("findListBySQLCond", c -> list(c, c.s(0), c.i(1, 1), c.i(2, 10), c.o(3)));
        t.put("findTranscationListData", c -> list(c, c.s(0), c.i(1, 1), c.i(2, 10), c.o(3)));
        t.put("findDataListCountsByCond", c -> Services.ok(c, rows(c, c.s(0), c.o(1)).size()));
        t.put("findUnReadedCountsByCond", ObjectServices::unread);
        t.put("findValueObjectPageInfo", ObjectServices::detail);
        t.put("findValueObjectPageInfoByConds", ObjectServices::detailByConds);
        t.put("createValueObject", ObjectServices::createValueObject);
        t.put("createVO", c -> form(c, c.s(0), null, c.o(1), false));
        t.put("saveValueObject", c -> save(c, false));
        t.put("saveVO", c -> save(c, false));
        t.put("tempSaveValueObject", c -> save(c, true));
        t.put("modifyValueObject", ObjectServices::modifyValueObject);
        t.put("modifyVO", c -> form(c, c.s(0), c.store.require(c.s(0), c.s(1)), c.o(2), false));
        t.put("showInformation", ObjectServices::showInformation);
        t.put("showInfoByConds", ObjectServices::showInfoByConds);
        t.put("removeValueObject", ObjectServices::remove);
        t.put("deleteAll", ObjectServices::deleteAll);
        t.put("checkBeforeSave", ObjectServices::checkBeforeSave);
        t.put("findQueryFilter", ObjectServices::findQueryFilter);
        t.put("findQuerySchemeDataByCode", c -> scheme(c, c.s(0)));
        t.put("findProjectPlanTaskQueryScheme", c -> scheme(c, "findProjectPlanTaskQueryScheme"));
        t.put("setReaded", c -> readed(c, c.s(0), null, c.s(1) == null || c.s(1).isEmpty() ? null : c.s(1)));
        t.put("setAllReaded", c -> readed(c, c.s(0), c.o(1).has("oids") ? c.o(1).getAsJsonArray("oids") : null, null));
        t.put("setTopProperty", ObjectServices::setTop);
        t.put("uploadImg", ObjectServices::uploadImg);
    }

    static String classOf(Call c, String code) {
        String cls = c.store.classOfQuery(code);
        if (cls == null) {
            throw new Store.ApiError("未知的查询方案或对象类型: " + code);
        }
        return cls;
    }

    /** Records of a query, scoped to the user where the class has a receiver or is a workflow mail. */
    static List<JsonObject> rows(Call c, String code, JsonObject cond) {
        String cls = classOf(c, code);
        JsonObject q = cond.deepCopy();
        if ("WfBizMail".equals(cls)) {
            return WorkServices.mails(c, q);
        }
        if (c.store.field(cls, "receiver") != null && !q.has("receiver")) {
            q.addProperty("receiver", c.staff());
        }
        return c.store.query(cls, q);
    }

    static JsonObject list(Call c, String code, int page, int size, JsonObject cond) {
        String cls = classOf(c, code);
        List<JsonObject> found = rows(c, code, cond);
        JsonObject res = c.store.page(cls, found, page, size);
        if ("WfBizMail".equals(cls)) {
            for (JsonElement r : res.getAsJsonArray("dataList")) {
                WorkServices.decorateMail(c, r.getAsJsonObject());
            }
        }
        return Services.ok(c, res);
    }

    private static JsonObject unread(Call c) {
        int n = 0;
        for (JsonObject r : rows(c, c.s(0), c.o(1))) {
            n += "true".equals(Store.str(r, "readed")) ? 0 : 1;
        }
        return Services.ok(c, n);
    }

    /** Finds a record by oid in every class (for calls that pass only an oid). */
    static String classOfOid(Call c, String oid) {
        for (Map.Entry<String, List<JsonObject>> e : c.store.records.entrySet()) {
            if (c.store.get(e.getKey(), oid) != null) {
                return e.getKey();
            }
        }
        throw new Store.ApiError("记录不存在或已被删除");
    }

    /** The attachments stored under the record oid, as rows. */
    static JsonArray attachmentsOf(Call c, String oid) {
        JsonObject cond = new JsonObject();
        cond.addProperty("parent", oid);
        JsonArray atts = new JsonArray();
        for (JsonObject a : c.store.query("Attachment", cond)) {
            atts.add(c.store.row("Attachment", a));
        }
        return atts;
    }

    static JsonObject detailOf(Call c, String cls, JsonObject rec) {
        JsonObject res = new JsonObject();
        JsonObject vo = c.store.vo(cls, rec);
        JsonObject cond = new JsonObject();
        cond.addProperty("parent", Store.str(rec, "oid"));
        vo.add("attachments", attachmentsOf(c, Store.str(rec, "oid")));
        JsonObject clsDef = c.store.cls(cls);
        if (clsDef != null && clsDef.has("lines")) {
            for (JsonElement l : clsDef.getAsJsonArray("lines")) {
                JsonArray lines = new JsonArray();
                String lc = l.getAsJsonArray().get(1).getAsString();
                for (JsonObject line : c.store.query(lc, cond)) {
                    lines.add(c.store.vo(lc, line));
                }
                vo.add(l.getAsJsonArray().get(0).getAsString(), lines);
            }
        }
        res.add("valueObject", vo);
        res.add("initData", c.store.initData(cls, rec, true));
        res.addProperty("oid", Store.str(rec, "oid"));
        res.addProperty("oprStatus", 2);
        return res;
    }

    private static JsonObject detail(Call c) {
        String cls = c.size() == 1 ? classOfOid(c, c.s(0)) : c.s(0);
        String oid = c.size() == 1 ? c.s(0) : c.s(1);
        return Services.ok(c, detailOf(c, cls, c.store.require(cls, oid)));
    }

    private static JsonObject detailByConds(Call c) {
        String cls = c.s(0);
        c.store.requireClass(cls);
        List<JsonObject> found = c.store.query(cls, c.o(1));
        if (found.isEmpty()) {
            return Services.fail("没有找到符合条件的记录");
        }
        return Services.ok(c, detailOf(c, cls, found.get(0)));
    }

    private static JsonObject createValueObject(Call c) {
        String cls = c.s(0);
        c.store.requireClass(cls);
        JsonObject seed = c.o(1).deepCopy();
        for (Map.Entry<String, JsonElement> e : c.o(1).entrySet()) {
            if (e.getValue().isJsonPrimitive() && c.store.field(cls, e.getKey()) == null
                    && c.store.field(cls, e.getKey().replace("Oid", "")) != null) {
                seed.add(e.getKey().replace("Oid", ""), e.getValue()); // taskSingleOid -> taskSingle style seeds
            }
        }
        if (c.store.field(cls, "gestor") != null && !seed.has("gestor")) {
            seed.addProperty("gestor", c.staff());
        }
        JsonObject vo = c.store.vo(cls, seed);
        vo.addProperty("oid", c.store.newOid(cls.substring(0, 2).toUpperCase()));
        vo.addProperty("oprStatus", 1);
        JsonObject res = new JsonObject();
        res.add("valueObject", vo);
        res.add("initData", c.store.initData(cls, seed, false));
        res.addProperty("oid", vo.get("oid").getAsString());
        res.addProperty("oprStatus", 1);
        return Services.ok(c, res);
    }

    /** The form (InitListDataBean): a new object when rec is null, else the stored one. */
    static JsonObject form(Call c, String cls, JsonObject rec, JsonObject seed, boolean readOnly) {
        JsonObject clsDef = c.store.requireClass(cls);
        JsonObject values = rec == null ? new JsonObject() : rec.deepCopy();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonPrimitive() && !"gestor".equals(e.getKey()) || c.store.field(cls, e.getKey()) != null) {
                values.add(e.getKey(), e.getValue());
            }
        }
        JsonObject res = new JsonObject();
        String oid = rec == null ? c.store.newOid(cls.substring(0, 2).toUpperCase()) : Store.str(rec, "oid");
        if (rec == null) {
            // a new object's field values wait for the save of its oid (which may carry only the rest)
            JsonObject draft = new JsonObject();
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                if (c.store.field(cls, e.getKey()) != null) {
                    draft.add(e.getKey(), e.getValue());
                }
            }
            c.store.drafts.put(cls + "/" + oid, draft);
        }
        res.addProperty("oid", oid);
        res.addProperty("oprStatus", rec == null ? 1 : 2);
        res.addProperty("name", Store.str(clsDef, "name"));
        res.addProperty("classCode", cls);
        // a voucher without its own project or company is the caller's company's, as the app stores both
        String company = Store.str(values, "company") != null || c.staffRec() == null ? Store.str(values, "company") : Store.str(c.staffRec(), "company");
        res.addProperty("project", Store.str(values, "project") == null ? "" : Store.str(values, "project"));
        res.addProperty("company", company == null ? "" : company);
        res.addProperty("msg", "");
        JsonObject addInfo = new JsonObject();
        addInfo.add("initData", c.store.initData(cls, values, readOnly));
        addInfo.add("lines", c.store.lines(cls, rec));
        res.add("addInfo", addInfo);
        return Services.ok(c, res);
    }

    private static JsonObject save(Call c, boolean draft) {
        String cls = c.s(0);
        JsonObject rec = c.store.save(cls, c.o(1), c.staff(), draft);
        JsonObject res = detailOf(c, cls, rec);
        res.addProperty("success", true);
        res.addProperty("msg", draft ? "暂存成功" : "保存成功");
        return Services.ok(c, res);
    }

    private static JsonObject modifyValueObject(Call c) {
        String cls = c.s(0);
        JsonObject rec = c.store.require(cls, c.s(1));
        JsonObject res = detailOf(c, cls, rec);
        res.add("initData", c.store.initData(cls, rec, false));
        return Services.ok(c, res);
    }

    private static JsonObject showInformation(Call c) {
        String cls = c.size() == 1 || c.s(0) == null ? classOfOid(c, c.s(c.size() - 1)) : c.s(0);
        String oid = c.s(c.size() - 1);
        return form(c, cls, c.store.require(cls, oid), new JsonObject(), true);
    }

    private static JsonObject showInfoByConds(Call c) {
        JsonObject cond = c.o(c.size() - 1);
        List<String> classes = new ArrayList<>();
        for (int i = 0; i < c.size() - 1; i++) {
            if (c.s(i) != null && c.store.cls(c.s(i)) != null) {
                classes.add(c.s(i));
            }
        }
        if (classes.isEmpty() && "tools".equals(c.s(0)) && Store.str(cond, "oid") != null) {
            String cls = classOfOid(c, Store.str(cond, "oid"));
            return form(c, cls, c.store.require(cls, Store.str(cond, "oid")), new JsonObject(), true);
        }
        for (String cls : classes) {
            List<JsonObject> found = c.store.query(cls, cond);
            if (!found.isEmpty()) {
                return form(c, cls, found.get(0), new JsonObject(), true);
            }
        }
        return Services.fail("没有找到相关单据");
    }

    private static JsonObject remove(Call c) {
        String cls = c.s(0);
        c.store.requireClass(cls);
        if (c.s(1) == null || !c.store.remove(cls, c.s(1))) {
            return Services.fail("记录不存在或已被删除");
        }
        return Services.done(c, true, "删除成功", c.s(1));
    }

    private static JsonObject deleteAll(Call c) {
        String cls = c.s(0);
        c.store.requireClass(cls);
        int n = 0;
        for (JsonObject r : rows(c, cls, c.o(1))) {
            n += c.store.remove(cls, Store.str(r, "oid")) ? 1 : 0;
        }
        return Services.done(c, true, "已删除" + n + "条记录", null);
    }

    private static JsonObject checkBeforeSave(Call c) {
        String cls = c.s(0);
        c.store.requireClass(cls);
        JsonObject obj = c.o(1);
        JsonObject merged = obj.has("oid") && c.store.get(cls, Store.str(obj, "oid")) != null
                ? c.store.get(cls, Store.str(obj, "oid")).deepCopy()
                : c.store.drafts.getOrDefault(cls + "/" + Store.str(obj, "oid"), new JsonObject()).deepCopy();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            merged.add(e.getKey(), e.getValue());
        }
        String level = "0";
        String warn = "";
        String missing = c.store.missingRequired(cls, merged);
        if (missing != null) {
            level = "2";
            warn = missing + "不能为空";
        } else if ("Customer".equals(cls) ? Store.str(merged, "officeTel") != null : Store.str(merged, "linkTel") != null) {
            // a customer's phone is its officeTel, a contact's its linkTel
            String tel = "Customer".equals(cls) ? "officeTel" : "linkTel";
            JsonObject cond = new JsonObject();
            cond.addProperty(tel, Store.str(merged, tel));
            for (JsonObject dup : c.store.query(cls, cond)) {
                if (!Store.str(dup, "oid").equals(Store.str(merged, "oid"))) {
                    level = "1";
                    warn = "手机号已存在(" + c.store.display(cls, dup) + "),是否继续保存?";
                }
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("checkLevel", level);
        res.addProperty("warnInfo", warn);
        return Services.ok(c, res);
    }

    private static JsonObject findQueryFilter(Call c) {
        String code = c.s(0);
        JsonObject filters = c.store.data.getAsJsonObject("filters");
        JsonArray defs = new JsonArray();
        if (filters.has(code)) {
            defs = filters.getAsJsonArray(code);
        } else {
            String cls = classOf(c, code);
            for (Store.Field f : c.store.fields(cls)) {
                if (f.enumName != null || (f.ref != null && !"parent".equals(f.code))) {
                    JsonArray d = new JsonArray();
                    d.add(f.label);
                    d.add(f.code);
                    d.add(f.enumName != null ? "#" + f.enumName : "@" + f.ref);
                    defs.add(d);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : defs) {
            JsonArray d = e.getAsJsonArray();
            JsonObject f = new JsonObject();
            f.addProperty("name", d.get(0).getAsString());
            f.addProperty("property", d.get(1).getAsString());
            // ExpandFilterAdapter keys a group (and its request condition) by type, and draws datas
            f.addProperty("type", d.get(1).getAsString());
            f.addProperty("filterType", "1");
            f.add("items", c.store.options(d.get(2).getAsString()));
            f.add("datas", c.store.options(d.get(2).getAsString()));
            out.add(f);
        }
        return Services.ok(c, out);
    }

    static JsonObject scheme(Call c, String code) {
        JsonObject schemes = c.store.data.getAsJsonObject("schemes");
        JsonObject qs = new JsonObject();
        if (schemes.has(code)) {
            for (Map.Entry<String, JsonElement> e : schemes.getAsJsonObject(code).entrySet()) {
                qs.add(e.getKey(), c.store.options(e.getValue().getAsString()));
            }
        } else {
            for (Store.Field f : c.store.fields(classOf(c, code))) {
                if (f.enumName != null) {
                    qs.add(f.code, c.store.options("#" + f.enumName));
                } else if (f.ref != null && !"parent".equals(f.code)) {
                    qs.add(f.code, c.store.options("@" + f.ref));
                }
            }
        }
        JsonObject res = new JsonObject();
        res.add("qsInitData", qs);
        return Services.ok(c, res);
    }

    /** Marks one record (oid), the listed oids, or (neither) all of the user's records as read. */
    private static JsonObject readed(Call c, String cls, JsonArray oids, String oid) {
        c.store.requireClass(cls);
        List<JsonObject> targets = new ArrayList<>();
        if (oid != null) {
            targets.add(c.store.require(cls, oid));
        } else if (oids != null && oids.size() > 0) {
            for (JsonElement o : oids) {
                targets.add(c.store.require(cls, o.getAsString()));
            }
        } else {
            targets.addAll(rows(c, cls, new JsonObject()));
        }
        for (JsonObject t : targets) {
            t.addProperty("readed", "true");
        }
        return Services.done(c, true, "已读" + targets.size() + "条", oid);
    }

    private static JsonObject setTop(Call c) {
        JsonObject rec = c.store.require(c.s(0), c.s(1));
        rec.addProperty("topping", c.s(2));
        // topped records come first in the class's lists
        List<JsonObject> all = c.store.all(c.s(0));
        if ("1".equals(c.s(2))) {
            all.remove(rec);
            all.add(0, rec);
        }
        return Services.done(c, true, "1".equals(c.s(2)) ? "置顶成功" : "已取消置顶", c.s(1));
    }

    private static JsonObject uploadImg(Call c) {
        String cls = c.s(0);
        JsonObject up = c.s(1) == null ? null : c.store.uploads.get(c.s(1));
        if (up == null) {
            return Services.fail("上传的文件不存在");
        }
        JsonObject rec = c.store.require(cls, c.s(2));
        String path = Store.str(up, "path");
        rec.addProperty("Staff".equals(cls) ? "userPicture" : "customerPhoto", path);
        JsonObject r = Services.done(c, true, "上传成功", c.s(2));
        r.getAsJsonObject("result").add("newPath", new JsonPrimitive(path));
        return r;
    }
}
