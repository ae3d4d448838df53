// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// problems (问题反馈, project and meeting jobs): their release date and publisher on the default record and on save.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class PlanServices {

    static void register(Map<String, Service> t) {
        Service create = t.get("createValueObject");
        t.put("createValueObject", c -> {
            JsonObject r = create.run(c);
            JsonObject vo = valueObject(r);
            if ("ProblemFeedback".equals(c.s(0)) && vo != null) {
                vo.addProperty("releaseDate", Services.now());
                vo.add("releasePerson", Services.ref(c.store, "Staff", c.staff()));
            }
            return r;
        });
        Service save = t.get("saveValueObject");
        Service tempSave = t.get("tempSaveValueObject");
        t.put("saveValueObject", c -> released(c, save));
        t.put("tempSaveValueObject", c -> released(c, tempSave));
        Service scheme = t.get("findQuerySchemeDataByCode");
        t.put("findQuerySchemeDataByCode", c -> "ProblemFeedBackQuery_app".equals(c.s(0)) ? problemScheme(c, scheme.run(c)) : scheme.run(c));
        for (String code : new String[]{"findDataListByCond", "findListByCond"}) {
            Service list = t.get(code);
            t.put(code, c -> "ProblemFeedBackQuery_app".equals(c.s(0)) ? problemRows(c, list.run(c)) : list.run(c));
        }
        // a plan line is its own task book: the detail's feedback and urging name it as taskSingleOid
        for (String code : new String[]{"findDataListByCond", "findListByCond", "findListBySQLCond"}) {
            Service list = t.get(code);
            if (list != null) {
                t.put(code, c -> "ProjectPlanTask".equals(c.store.classOfQuery(c.s(0))) ? taskRows(list.run(c)) : list.run(c));
            }
        }
        // a plan's feedbacks (FeedBack) with their writer, status and comments, as the feedback list and detail show them
        for (String code : new String[]{"findListBySQLCond", "findDataListByCond"}) {
            Service list = t.get(code);
            t.put(code, c -> "FeedBack".equals(c.s(0)) ? feedBacks(c, list.run(c)) : list.run(c));
        }
        for (String code : new String[]{"findProjectPlanTaskList", "findProjectPlanTaskListByCompleteStatus"}) {
            Service list = t.get(code);
            t.put(code, c -> taskRows(list.run(namePart(c))));
        }
        Service detail = t.get("findValueObjectPageInfo");
        t.put("findValueObjectPageInfo", c -> "ImageProgressEeport".equals(c.s(0)) ? imageReport(detail.run(c)) : detail.run(c));
        JobServices.register(t);
    }

    /** A project plan's name search finds the tasks whose name holds the text (the last parameter is the condition). */
    private static Call namePart(Call c) {
        JsonObject cond = c.o(c.params.size() - 1);
        String name = Store.str(cond, "name");
        if (name != null && !name.isEmpty()) {
            JsonArray oids = new JsonArray();
            for (JsonObject task : c.store.all("ProjectPlanTask")) {
                if (String.valueOf(Store.str(task, "name")).contains(name)) {
                    oids.add(Store.str(task, "oid"));
                }
            }
            cond.remove("name");
            cond.add("oids", oids);
        }
        return c;
    }

    /** Each plan row names its task book (the task itself) as taskSingleOid. */
    private static JsonObject taskRows(JsonObject reply) {
        JsonElement res = reply.get("result");
        if (res != null && res.isJsonObject() && res.getAsJsonObject().has("dataList")) {
            for (JsonElement e : res.getAsJsonObject().getAsJsonArray("dataList")) {
                JsonObject row = e.getAsJsonObject();
                if (!row.has("taskSingleOid") && row.has("oid")) {
                    row.add("taskSingleOid", row.get("oid"));
                }
            }
        }
        return reply;
    }

    /** Each feedback names its writer as staff$$..., its date, and carries its comments (FeedBackRemark) oldest first. */
    private static JsonObject feedBacks(Call c, JsonObject reply) {
        JsonElement res = reply.get("result");
        if (res == null || !res.isJsonObject() || !res.getAsJsonObject().has("dataList")) {
            return reply;
        }
        for (JsonElement e : res.getAsJsonObject().getAsJsonArray("dataList")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject rec = c.store.get("ProjectPlanExecuteFeedBack", Store.str(row, "oid"));
            if (rec == null) {
                continue;
            }
            writer(c, row, Store.str(rec, "gestor"));
            row.addProperty("status", Store.str(row, "scheduleStatus"));
            row.addProperty("date", Store.str(rec, "feedBackDate"));
            JsonObject cond = new JsonObject();
            cond.addProperty("feedBackOid", Store.str(rec, "oid"));
            JsonArray comments = new JsonArray();
            for (JsonObject r : c.store.query("FeedBackRemark", cond)) {
                JsonObject comment = new JsonObject();
                comment.addProperty("oid", Store.str(r, "oid"));
                comment.addProperty("remark", Store.str(r, "commentRemark"));
                comment.addProperty("date", Store.str(r, "createTime"));
                writer(c, comment, Store.str(r, "gestor"));
                comments.add(comment);
            }
            row.add("comments", comments);
            row.add("attachments", new JsonArray());
        }
        return reply;
    }

    private static void writer(Call c, JsonObject row, String staffOid) {
        JsonObject staff = c.store.get("Staff", staffOid);
        row.addProperty("staff$$oid", staffOid);
        row.addProperty("staff$$name", staff == null ? null : Store.str(staff, "name"));
        row.addProperty("staff$$picture", staff == null ? null : Store.str(staff, "picture"));
    }

    /** An image report's detail names its project as plain text, which the report detail shows as it is. */
    private static JsonObject imageReport(JsonObject reply) {
        JsonObject vo = valueObject(reply);
        if (vo != null && vo.has("project") && vo.get("project").isJsonObject()) {
            vo.add("project", vo.getAsJsonObject("project").get("name"));
        }
        return reply;
    }

    /** The problems' (and image reports') filter also offers each company with its projects, which a new one picks from. */
    static JsonObject problemScheme(Call c, JsonObject reply) {
        JsonElement res = reply.get("result");
        if (res == null || !res.isJsonObject() || !res.getAsJsonObject().has("qsInitData")) {
            return reply;
        }
        JsonArray companies = new JsonArray();
        for (JsonObject comp : c.store.all("Company")) {
            String oid = Store.str(comp, "oid");
            JsonObject o = new JsonObject();
            o.addProperty("oid", oid);
            o.addProperty("name", Store.str(comp, "name"));
            o.addProperty("value", Store.str(comp, "name"));
            JsonArray projects = new JsonArray();
            JsonObject cond = new JsonObject();
            cond.addProperty("company", oid);
            for (JsonObject p : c.store.query("Project", cond)) {
                JsonObject kv = new JsonObject();
                kv.addProperty("key", Store.str(p, "oid"));
                kv.addProperty("value", Store.str(p, "name"));
                projects.add(kv);
            }
            o.add("project", projects);
            companies.add(o);
        }
        res.getAsJsonObject().getAsJsonObject("qsInitData").add("company", companies);
        return reply;
    }

    /**
     * A problem row names its people as text ("张三,李四"); the lists themselves, with oid and name,
     * go into addInfo.valueObject, where the list screens read them.
     */
    private static JsonObject problemRows(Call c, JsonObject reply) {
        JsonElement res = reply.get("result");
        if (res == null || !res.isJsonObject() || !res.getAsJsonObject().has("dataList")) {
            return reply;
        }
        for (JsonElement e : res.getAsJsonObject().getAsJsonArray("dataList")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject vo = new JsonObject();
            for (String key : new String[]{"checkPerson", "responsePeople", "ccPerson"}) {
                JsonArray staffs = new JsonArray();
                StringBuilder names = new StringBuilder();
                if (row.has(key) && row.get(key).isJsonArray()) {
                    for (JsonElement p : row.getAsJsonArray(key)) {
                        String oid = p.isJsonObject() ? Store.str(p.getAsJsonObject(), "oid") : p.getAsString();
                        staffs.add(Services.ref(c.store, "Staff", oid));
                        names.append(names.length() > 0 ? "," : "").append(c.store.display("Staff", oid));
                    }
                    row.addProperty(key, names.toString());
                }
                vo.add(key, staffs);
            }
            String type = Store.str(row, "rectificationType");
            vo.addProperty("rectificationType", type != null && type.matches("\\d+") ? Integer.parseInt(type) : 0);
            JsonObject addInfo = row.has("addInfo") && row.get("addInfo").isJsonObject() ? row.getAsJsonObject("addInfo") : new JsonObject();
            addInfo.add("valueObject", vo);
            addInfo.addProperty("readed", "true".equals(Store.str(row, "readed")));
            row.add("addInfo", addInfo);
        }
        return reply;
    }

    private static JsonObject valueObject(JsonObject reply) {
        JsonElement res = reply.get("result");
        if (res == null || !res.isJsonObject() || !res.getAsJsonObject().has("valueObject")) {
            return null;
        }
        return res.getAsJsonObject().getAsJsonObject("valueObject");
    }

    /** A problem keeps the date and person of its first save as its release date and publisher. */
    private static JsonObject released(Call c, Service save) {
        JsonObject r = save.run(c);
        if (!"ProblemFeedback".equals(c.s(0)) || r.get("status").getAsInt() != 1) {
            return r;
        }
        JsonObject rec = c.store.get("ProblemFeedback", Store.str(c.o(1), "oid"));
        if (rec != null && Store.str(rec, "releaseDate") == null) {
            rec.addProperty("releaseDate", Services.now());
            rec.addProperty("releasePerson", c.staff());
            if (Store.str(rec, "status") == null) {
                rec.addProperty("status", "提交");
            }
        }
        return r;
    }
}
