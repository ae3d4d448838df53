// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// a plan task's detail (任务详情, "ProjectPlanTaskBook"), its urging (催办, TaskDivision) and its
// progress reports (汇报, ProjectPlanExecuteFeedBack).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class JobServices {

    private static final String TASK = "ProjectPlanTask";
    private static final String REPORT = "ProjectPlanExecuteFeedBack";
    private static final String URGE = "TaskDivision";

    static void register(Map<String, Service> t) {
        Service detail = t.get("findValueObjectPageInfo");
        t.put("findValueObjectPageInfo", c -> "ProjectPlanTaskBook".equals(c.s(0)) ? task(c, c.store.require(TASK, c.s(1))) : detail.run(c));
        for (String code : new String[]{"findListBySQLCond", "findDataListByCond"}) {
            Service list = t.get(code);
            t.put(code, c -> "TaskDivisionListQuery".equals(c.s(0)) ? urgings(c) : list.run(c));
        }
        Service create = t.get("createValueObject");
        t.put("createValueObject", c -> {
            JsonObject r = create.run(c);
            String cls = c.s(0);
            JsonObject res = r.has("result") && r.get("result").isJsonObject() ? r.getAsJsonObject("result") : null;
            String taskOid = Store.str(c.o(1), "taskSingleOid");
            if ((URGE.equals(cls) || REPORT.equals(cls)) && res != null && res.has("valueObject") && taskOid != null) {
                JsonObject vo = res.getAsJsonObject("valueObject");
                JsonObject seed = new JsonObject();
                seed.addProperty("taskSingleOid", taskOid);
                if (REPORT.equals(cls)) {
                    // a task's later report starts where its earlier reports started the work
                    List<JsonObject> earlier = reports(c, taskOid);
                    String started = earlier.isEmpty() ? null : Store.str(earlier.get(earlier.size() - 1), "realStartDate");
                    if (started != null) {
                        vo.addProperty("realStartDate", started);
                    }
                    vo.add("gestor", Services.ref(c.store, "Staff", c.staff()));
                    // the feedback form's 状态 list: the report states
                    JsonObject addInfo = vo.has("addInfo") && vo.get("addInfo").isJsonObject() ? vo.getAsJsonObject("addInfo") : new JsonObject();
                    addInfo.add("progressStatus", c.store.options("#ScheduleStatus"));
                    vo.add("addInfo", addInfo);
                }
                // the task it was created for waits with the new oid (its save names only the oid)
                c.store.drafts.put(cls + "/" + Store.str(vo, "oid"), seed);
            }
            return r;
        });
        for (String code : new String[]{"checkBeforeSave", "saveVO"}) {
            Service form = t.get(code);
            t.put(code, c -> {
                String refused = REPORT.equals(c.s(0)) ? refusal(c.o(1)) : null;
                if (refused == null) {
                    JsonObject r = form.run(c);
                    if ("saveVO".equals(code) && REPORT.equals(c.s(0)) && r.get("status").getAsInt() == 1) {
                        reported(c, c.o(1));
                    }
                    return r;
                }
                if ("checkBeforeSave".equals(code)) {
                    JsonObject res = new JsonObject();
                    res.addProperty("checkLevel", "2");
                    res.addProperty("warnInfo", refused);
                    return Services.ok(c, res);
                }
                return Services.fail(refused);
            });
        }
        Service save = t.get("saveValueObject");
        t.put("saveValueObject", c -> {
            String cls = c.s(0);
            if (!URGE.equals(cls) && !REPORT.equals(cls)) {
                return save.run(c);
            }
            JsonObject obj = c.o(1);
            String refused = REPORT.equals(cls) ? refusal(obj) : null;
            if (refused != null) {
                return Services.fail(refused);
            }
            JsonObject seed = c.store.drafts.get(cls + "/" + Store.str(obj, "oid"));
            if (seed != null && !obj.has("taskSingleOid")) {
                obj.add("taskSingleOid", seed.get("taskSingleOid"));
            }
            if (URGE.equals(cls)) {
                obj.addProperty("divisionDate", Services.today());
                obj.addProperty("divisionPerson", c.staff());
            } else {
                obj.addProperty("gestor", c.staff());
                if (!obj.has("feedBackDate")) {
                    obj.addProperty("feedBackDate", Services.now());
                }
            }
            JsonObject r = save.run(c);
            if (REPORT.equals(cls) && r.get("status").getAsInt() == 1) {
                reported(c, obj);
            }
            return r;
        });
    }

    /**
     * The urge tab's rows (TaskDivisionListQuery): divisionStatus 1 the urgings this user received (as the task's
     * person in charge or a copied person), 2 those this user sent; keyword matches the task or the urging person.
     */
    private static JsonObject urgings(Call c) {
        JsonObject cond = c.o(3);
        boolean sent = "2".equals(Store.str(cond, "divisionStatus"));
        String keyword = Store.str(cond, "keyword");
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject u : c.store.all(URGE)) {
            JsonObject task = urged(c, u, sent, keyword);
            if (task == null) {
                continue;
            }
            String person = c.store.display("Staff", Store.str(u, "divisionPerson"));
            JsonObject row = c.store.row(TASK, task);
            row.addProperty("classCode", "ProjectPlanLine");
            row.addProperty("taskSingleOid", Store.str(task, "oid"));
            row.addProperty("taskDivisionOid", Store.str(u, "oid"));
            row.addProperty("divisionPerson", person);
            row.addProperty("date", Store.str(u, "divisionDate"));
            row.addProperty("finallyRemark", Store.str(u, "remark"));
            row.addProperty("readed", "true".equals(Store.str(u, "readed")));
            found.add(row);
        }
        return Services.ok(c, c.store.page(null, found, c.i(1, 1), c.i(2, 10)));
    }

    /** The task of an urging this user sent (or received), where the keyword matches the task or the urging person; else null. */
    static JsonObject urged(Call c, JsonObject u, boolean sent, String keyword) {
        JsonObject task = c.store.get(TASK, Store.str(u, "taskSingleOid"));
        String me = c.staff();
        if (task == null || me == null) {
            return null;
        }
        boolean mine = sent ? me.equals(Store.str(u, "divisionPerson")) : me.equals(Store.str(task, "dutyPerson")) || copied(u, me);
        String person = c.store.display("Staff", Store.str(u, "divisionPerson"));
        boolean found = keyword == null || keyword.isEmpty() || String.valueOf(Store.str(task, "name")).contains(keyword)
                || person != null && person.contains(keyword);
        return mine && found ? task : null;
    }

    private static boolean copied(JsonObject urge, String staff) {
        if (urge.has("ccPerson") && urge.get("ccPerson").isJsonArray()) {
            for (JsonElement p : urge.getAsJsonArray("ccPerson")) {
                if (staff.equals(p.isJsonObject() ? Store.str(p.getAsJsonObject(), "oid") : p.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<JsonObject> reports(Call c, String taskOid) {
        JsonObject cond = new JsonObject();
        cond.addProperty("taskSingleOid", taskOid);
        return c.store.query(REPORT, cond);
    }

    /**
     * A report's status needs its date, as the report screens ask: a finished one (1, 5, 7) its real end date,
     * a delayed one (2, 6) its expected end date.
     */
    private static String refusal(JsonObject report) {
        String status = Store.str(report, "scheduleStatus");
        if (("1".equals(status) || "5".equals(status) || "7".equals(status)) && empty(Store.str(report, "realEndDate"))) {
            return "实际完成日期不能为空!";
        }
        if (("2".equals(status) || "6".equals(status)) && empty(Store.str(report, "expecteEndDate"))) {
            return "预计完成日期不能为空!";
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A finished report ends the task; a delayed one moves its expected end; any other keeps it going. */
    private static void reported(Call c, JsonObject report) {
        JsonObject task = c.store.get(TASK, Store.str(report, "taskSingleOid"));
        if (task == null) {
            return;
        }
        String status = Store.str(report, "scheduleStatus");
        if ("1".equals(status) || "5".equals(status) || "7".equals(status)) {
            task.addProperty("realEndDate", Store.str(report, "realEndDate"));
            task.addProperty("planStatus", "4");
        } else if ("2".equals(status) || "6".equals(status)) {
            task.addProperty("expecteEndDate", Store.str(report, "expecteEndDate"));
            task.addProperty("planStatus", "3");
        } else {
            task.addProperty("planStatus", "2");
        }
    }

    /** The task's detail: its fields as text, its reports and urgings, and whether this user reports on it. */
    private static JsonObject task(Call c, JsonObject rec) {
        String oid = Store.str(rec, "oid");
        JsonObject vo = c.store.row(TASK, rec);
        vo.addProperty("code", oid);
        vo.addProperty("taskSingleOid", oid);
        List<JsonObject> reports = reports(c, oid);
        String progress = reports.isEmpty() ? "0" : Store.str(reports.get(0), "schedule");
        vo.addProperty("progress", (progress == null ? "0" : progress) + "%");
        if (!reports.isEmpty()) {
            vo.addProperty("realBeginDate", Store.str(reports.get(reports.size() - 1), "realStartDate"));
        }
        String end = Store.str(rec, "realEndDate");
        String expected = Store.str(rec, "expecteEndDate");
        vo.addProperty("dateInfo", "计划完成 " + Store.str(rec, "planEndDate")
                + (end != null ? "，实际完成 " + end : expected != null ? "，预计完成 " + expected : ""));
        vo.addProperty("feedbackInfo", reports.isEmpty() ? "暂无汇报"
                : "已汇报" + reports.size() + "次，最新进度" + progress + "%");

        JsonArray reportRows = new JsonArray();
        for (JsonObject r : reports) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"oid", "feedBackDate", "schedule", "scheduleStatus", "remark"}) {
                row.addProperty(k, Store.str(r, k));
            }
            reportRows.add(row);
        }
        JsonObject cond = new JsonObject();
        cond.addProperty("taskSingleOid", oid);
        JsonArray urgeRows = new JsonArray();
        for (JsonObject u : c.store.query(URGE, cond)) {
            JsonObject row = new JsonObject();
            row.addProperty("oid", Store.str(u, "oid"));
            row.addProperty("remark", Store.str(u, "remark"));
            JsonArray cc = new JsonArray();
            if (u.has("ccPerson") && u.get("ccPerson").isJsonArray()) {
                for (JsonElement p : u.getAsJsonArray("ccPerson")) {
                    String staff = p.isJsonObject() ? Store.str(p.getAsJsonObject(), "oid") : p.getAsString();
                    cc.add(Services.ref(c.store, "Staff", staff));
                }
            }
            row.add("ccPerson", cc);
            urgeRows.add(row);
        }
        JsonObject addInfo = new JsonObject();
        addInfo.addProperty("canBackFeed", c.staff() != null && c.staff().equals(Store.str(rec, "dutyPerson")));
        JsonObject reportList = new JsonObject();
        reportList.add("dataList", reportRows);
        addInfo.add("projectPlanExecuteFeedBackList", reportList);
        JsonObject urgeList = new JsonObject();
        urgeList.add("dataList", urgeRows);
        addInfo.add("taskDivisionList", urgeList);
        vo.add("addInfo", addInfo);

        JsonObject res = new JsonObject();
        res.add("valueObject", vo);
        res.addProperty("oid", oid);
        return Services.ok(c, res);
    }
}
