// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// problems (问题反馈, project and meeting jobs): their release date, publisher, department, voucher date and first
// state on save, and their people named in rows and details;
// plan lists: their conditions, sort and row texts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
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
            t.put(code, c -> "ProblemFeedBackQuery_app".equals(c.s(0)) ? problemRows(c, list.run(namePart(c, "ProblemFeedback", "taskName"))) : list.run(c));
        }
        // a plan line is its own task book: the detail's feedback and urging name it as taskSingleOid
        for (String code : new String[]{"findDataListByCond", "findListByCond", "findListBySQLCond"}) {
            Service list = t.get(code);
            if (list != null) {
                t.put(code, c -> "ProjectPlanTask".equals(c.store.classOfQuery(c.s(0))) ? taskRows(c, planRows(c)) : list.run(c));
            }
        }
        // a plan's feedbacks (FeedBack) with their writer, status and comments, as the feedback list and detail show them
        for (String code : new String[]{"findListBySQLCond", "findDataListByCond"}) {
            Service list = t.get(code);
            t.put(code, c -> "FeedBack".equals(c.s(0)) ? feedBacks(c, list.run(c)) : list.run(c));
        }
        for (String code : new String[]{"findProjectPlanTaskList", "findProjectPlanTaskListByCompleteStatus"}) {
            Service list = t.get(code);
            t.put(code, c -> taskRows(c, list.run(urgedPart(namePart(c, "ProjectPlanTask")))));
        }
        Service detail = t.get("findValueObjectPageInfo");
        t.put("findValueObjectPageInfo", c -> "ImageProgressEeport".equals(c.s(0)) ? imageReport(detail.run(c)) : detail.run(c));
        // a problem's detail and edit form name its people, as its rows do
        for (String code : new String[]{"findValueObjectPageInfo", "modifyValueObject"}) {
            Service one = t.get(code);
            t.put(code, c -> "ProblemFeedback".equals(c.s(0)) ? problemPeople(c, one.run(c)) : one.run(c));
        }
        JobServices.register(t);
    }

    /** A name search finds the records whose name holds the text (the last parameter is the condition). */
    static Call namePart(Call c, String cls) {
        return namePart(c, cls, "name");
    }

    /** As namePart, for the field key that holds the name (a problem's title is its taskName). */
    static Call namePart(Call c, String cls, String key) {
        JsonObject cond = c.o(c.params.size() - 1);
        String name = Store.str(cond, key);
        if (name != null && !name.isEmpty()) {
            JsonArray oids = new JsonArray();
            for (JsonObject rec : c.store.all(cls)) {
                if (String.valueOf(Store.str(rec, key)).contains(name)) {
                    oids.add(Store.str(rec, "oid"));
                }
            }
            cond.remove(key);
            cond.add("oids", oids);
        }
        return c;
    }

    /** The old urge list's tasks (divisionStatus 1 received, 2 sent), nameOrDivisionPerson matching the task or the urging person. */
    private static Call urgedPart(Call c) {
        JsonObject cond = c.o(c.params.size() - 1);
        String status = Store.str(cond, "divisionStatus");
        if (status != null) {
            JsonArray oids = new JsonArray();
            for (JsonObject u : c.store.all("TaskDivision")) {
                JsonObject task = JobServices.urged(c, u, "2".equals(status), Store.str(cond, "nameOrDivisionPerson"));
                if (task != null && !oids.contains(task.get("oid"))) {
                    oids.add(task.get("oid"));
                }
            }
            cond.remove("divisionStatus");
            cond.remove("nameOrDivisionPerson");
            cond.add("oids", oids);
        }
        return c;
    }

    /**
     * A plan query's conditions as the store reads them: completeStatus is the planStatus, taskType (任务跟进's groups)
     * the planType, and planMode warnJob keeps the unfinished tasks that the user is in charge of or checks.
     * Status 5 (预计延期) is no stored status: it takes the unfinished tasks past their planned end, as the counts do.
     */
    static JsonObject planCond(Call c, JsonObject q) {
        if (q.has("completeStatus")) {
            q.add("planStatus", q.remove("completeStatus"));
        }
        if (q.has("taskType")) {
            q.add("planType", q.remove("taskType"));
        }
        JsonElement mode = q.remove("planMode");
        if (mode != null && "warnJob".equals(mode.getAsString())) {
            JsonArray oids = new JsonArray();
            for (JsonObject t : c.store.all("ProjectPlanTask")) {
                if (!"4".equals(Store.str(t, "planStatus"))
                        && (c.staff().equals(Store.str(t, "dutyPerson")) || c.staff().equals(Store.str(t, "checkPerson")))) {
                    oids.add(Store.str(t, "oid"));
                }
            }
            q.add("oids", oids);
        }
        String status = Store.str(q, "planStatus");
        if (status != null && Store.oneOf(status, "5")) {
            JsonArray oids = new JsonArray();
            for (JsonObject t : c.store.all("ProjectPlanTask")) {
                String st = Store.str(t, "planStatus");
                if ((Store.oneOf(status, st) || !"4".equals(st) && WorkServices.overdue(t))
                        && (!q.has("oids") || q.getAsJsonArray("oids").contains(t.get("oid")))) {
                    oids.add(Store.str(t, "oid"));
                }
            }
            q.remove("planStatus");
            q.add("oids", oids);
        }
        return q;
    }

    /** Whether the staff follows the task (关注 is each user's own). */
    static boolean follows(JsonObject task, String staff) {
        return task.has("followers") && task.getAsJsonArray("followers").contains(new JsonPrimitive(staff));
    }

    /** A plan list's page, in the order its sort key asks (the sort menu of the plan tabs). */
    private static JsonObject planRows(Call c) {
        JsonObject q = planCond(c, c.o(3).deepCopy());
        JsonElement sort = q.remove("sort");
        List<JsonObject> tasks = new ArrayList<>(c.store.query("ProjectPlanTask", q));
        String me = c.staff();
        String today = Services.today();
        Comparator<JsonObject> order = null;
        switch (sort == null ? "" : sort.getAsString()) {
            case "startDateDesc":
                order = Comparator.comparing((JsonObject t) -> String.valueOf(Store.str(t, "planBeginDate"))).reversed();
                break;
            case "finishDateDesc":
                order = Comparator.comparing((JsonObject t) -> String.valueOf(Store.str(t, "planEndDate"))).reversed();
                break;
            case "delayDaysDesc": // the later the end (or today) after the planned end, the longer the delay
                order = Comparator.comparingLong((JsonObject t) -> ChronoUnit.DAYS.between(LocalDate.parse(Store.str(t, "planEndDate")),
                        LocalDate.parse(Store.str(t, "realEndDate") == null ? today : Store.str(t, "realEndDate")))).reversed();
                break;
            case "myJob":
                order = Comparator.comparing((JsonObject t) -> !me.equals(Store.str(t, "dutyPerson")));
                break;
            case "follow":
                order = Comparator.comparing((JsonObject t) -> !follows(t, me));
                break;
            case "startJob":
                order = Comparator.comparing((JsonObject t) -> !"2".equals(Store.str(t, "planStatus")));
                break;
            case "endJob":
                order = Comparator.comparing((JsonObject t) -> "4".equals(Store.str(t, "planStatus")) + String.valueOf(Store.str(t, "planEndDate")));
                break;
            default:
                break;
        }
        if (order != null) {
            tasks.sort(order);
        }
        return Services.ok(c, c.store.page("ProjectPlanTask", tasks, c.i(1, 1), c.i(2, 10)));
    }

    /**
     * Each plan row names its task book (the task itself) as taskSingleOid, its departments and people as text,
     * and how many reports (and comments on them) it has.
     */
    private static JsonObject taskRows(Call c, JsonObject reply) {
        JsonElement res = reply.get("result");
        if (res != null && res.isJsonObject() && res.getAsJsonObject().has("dataList")) {
            for (JsonElement e : res.getAsJsonObject().getAsJsonArray("dataList")) {
                JsonObject row = e.getAsJsonObject();
                if (!row.has("taskSingleOid") && row.has("oid")) {
                    row.add("taskSingleOid", row.get("oid"));
                }
                JsonObject task = c.store.get("ProjectPlanTask", Store.str(row, "oid"));
                row.remove("followers");
                row.addProperty("follow", task != null && follows(task, c.staff()));
                row.addProperty("responseDepart", Store.str(row, "master"));
                row.addProperty("checkPeople", Store.str(row, "checkPerson"));
                row.addProperty("responsePeople", Store.str(row, "dutyPerson"));
                if (!row.has("coorDepart")) {
                    row.addProperty("coorDepart", "");
                }
                JsonObject cond = new JsonObject();
                cond.addProperty("taskSingleOid", Store.str(row, "oid"));
                int comments = 0;
                List<JsonObject> reports = c.store.query("ProjectPlanExecuteFeedBack", cond);
                for (JsonObject r : reports) {
                    JsonObject rc = new JsonObject();
                    rc.addProperty("feedBackOid", Store.str(r, "oid"));
                    comments += c.store.query("FeedBackRemark", rc).size();
                }
                row.addProperty("feedbackNum", reports.size());
                row.addProperty("commentNum", comments);
            }
        }
        return reply;
    }

    /**
     * Each feedback names its writer as staff$$..., its date, and carries its comments (FeedBackRemark) oldest first under
     * their count's tag, and its attachments.
     */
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
            row.addProperty("commentsTag", "评论(" + comments.size() + ")");
            row.add("attachments", ObjectServices.attachmentsOf(c, Store.str(rec, "oid")));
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
     * go into addInfo.valueObject, where the list screens read them, and so does the publisher.
     */
    private static JsonObject problemRows(Call c, JsonObject reply) {
        JsonElement res = reply.get("result");
        if (res == null || !res.isJsonObject() || !res.getAsJsonObject().has("dataList")) {
            return reply;
        }
        for (JsonElement e : res.getAsJsonObject().getAsJsonArray("dataList")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject vo = new JsonObject();
            for (String key : PEOPLE) {
                JsonArray staffs = staffs(c, row.get(key));
                if (row.has(key) && row.get(key).isJsonArray()) {
                    StringBuilder names = new StringBuilder();
                    for (JsonElement p : staffs) {
                        names.append(names.length() > 0 ? "," : "").append(Store.str(p.getAsJsonObject(), "name"));
                    }
                    row.addProperty(key, names.toString());
                }
                vo.add(key, staffs);
            }
            // the row names the publisher; the stored problem holds the oid
            JsonObject stored = c.store.get("ProblemFeedback", Store.str(row, "oid"));
            String releasePerson = stored == null ? null : Store.str(stored, "releasePerson");
            if (releasePerson != null) {
                vo.add("releasePerson", Services.ref(c.store, "Staff", releasePerson));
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

    /** The people lists of a problem: who checks it, who is in charge, who is copied. */
    private static final String[] PEOPLE = {"checkPerson", "responsePeople", "ccPerson"};

    /** The staff of a people list (oids or {oid}) as {oid, name} from the store; none where there is no list. */
    private static JsonArray staffs(Call c, JsonElement people) {
        JsonArray staffs = new JsonArray();
        if (people != null && people.isJsonArray()) {
            for (JsonElement p : people.getAsJsonArray()) {
                staffs.add(Services.ref(c.store, "Staff", p.isJsonObject() ? Store.str(p.getAsJsonObject(), "oid") : p.getAsString()));
            }
        }
        return staffs;
    }

    /** A problem's value object names the staff of its people lists. */
    private static JsonObject problemPeople(Call c, JsonObject reply) {
        JsonObject vo = valueObject(reply);
        for (String key : PEOPLE) {
            if (vo != null && vo.has(key)) {
                vo.add(key, staffs(c, vo.get(key)));
            }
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

    /**
     * A problem keeps the date and person of its first save as its release date and publisher, the publisher's
     * department as its own and the day as its voucher date (a meeting job's group is its meeting type and day).
     */
    private static JsonObject released(Call c, Service save) {
        JsonObject r = save.run(c);
        if (!"ProblemFeedback".equals(c.s(0)) || r.get("status").getAsInt() != 1) {
            return r;
        }
        JsonObject rec = c.store.get("ProblemFeedback", Store.str(c.o(1), "oid"));
        if (rec != null && Store.str(rec, "releaseDate") == null) {
            rec.addProperty("releaseDate", Services.now());
            rec.addProperty("releasePerson", c.staff());
            rec.addProperty("department", Store.str(c.staffRec(), "department"));
            rec.addProperty("voucherDate", Services.today());
            if (Store.str(rec, "status") == null) {
                rec.addProperty("status", "2"); // 提交
            }
            // a new problem (or project or meeting job) starts 未完结 (2); 完结 sets 1
            if (Store.str(rec, "taskStatus") == null) {
                rec.addProperty("taskStatus", "2");
            }
        }
        return r;
    }
}
