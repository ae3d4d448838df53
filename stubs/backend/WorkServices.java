// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// workflow mail and approval steps, plans and tasks, feedback and urging, messages, comments and thumbs.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class WorkServices {

    static void register(Map<String, Service> t) {
        t.put("bizMailAuditSubmit", WorkServices::auditSubmit);
        t.put("bizMailRemove", WorkServices::mailRemove);
        t.put("findPlusSignInfo", c -> staffsReply(c, mail(c, c.s(0)), true));
        t.put("bizMailPlusSign", WorkServices::plusSign);
        t.put("bizMailWfSimulation", WorkServices::simulation);
        t.put("findAuditReplysByAuditNoparent", WorkServices::replies);
        t.put("bizMailAuditReply", WorkServices::reply);
        t.put("findEncyclicInfo", c -> staffsReply(c, mail(c, c.s(0)), false));
        t.put("bizMailEncyclic", WorkServices::encyclic);
        t.put("findProjectPlanTaskList", c -> planList(c, c.i(0, 1), c.i(1, 10), c.o(2)));
        t.put("findProjectPlanTaskListByCompleteStatus", c -> {
            JsonObject cond = new JsonObject();
            cond.addProperty("planStatus", c.s(2));
            cond.addProperty("company", c.s(3));
            return planList(c, c.i(0, 1), c.i(1, 10), cond);
        });
        t.put("findProjectPlanTaskCounts", c -> {
            JsonObject cond = new JsonObject();
            cond.addProperty("company", c.s(0));
            return counts(c, cond);
        });
        t.put("findMonthPlanTaskCounts", c -> counts(c, c.o(0)));
        t.put("findProjectPlanCounts", c -> counts(c, c.o(0)));
        t.put("findProjectPlanGroup", c -> groups(c, "ProjectPlanTask", c.o(0), "project"));
        // 任务跟进's groups are its task types, which its group lists ask for (taskType)
        t.put("findGroupListByCond", c -> groups(c, ObjectServices.classOf(c, c.s(0)), c.o(1),
                "MonthPlanAdjustLineQuery".equals(c.s(0)) ? "planType" : "project"));
        t.put("saveBySQL", c -> {
            JsonObject rec = c.store.save(c.s(0), c.o(1), c.staff());
            return Services.done(c, true, "3".equals(Store.str(c.o(1), "oprStatus")) ? "删除成功" : "保存成功", Store.str(rec, "oid"));
        });
        t.put("setThumbComments", WorkServices::thumbComments);
        t.put("findCommentMsgDataList", c -> {
            JsonObject cond = new JsonObject();
            cond.addProperty("parent", Store.str(c.o(3), "oid"));
            return Services.ok(c, c.store.page("NewComments", c.store.query("NewComments", cond), c.i(1, 1), c.i(2, 10)));
        });
        t.put("getWorkLogCounts", WorkServices::workLogCounts);
        t.put("selectFirmPosition", c -> {
            JsonObject s = c.store.require("Staff", c.s(0));
            JsonArray out = new JsonArray();
            out.add(Store.option(Store.str(s, "oid"), Store.str(s, "firmPosition")));
            return Services.ok(c, out);
        });
        t.put("findProblemFeedbackGroup", WorkServices::problemGroups);
        t.put("initMeetingProblem", c -> {
            JsonObject res = new JsonObject();
            res.add("inspectionType", c.store.options("@InspectionType"));
            res.add("project", c.store.options("@Project"));
            res.add("dutyPerson", c.store.options("@Staff"));
            return Services.ok(c, res);
        });
        t.put("trainPersonLogin", c -> {
            JsonObject p = c.o(0);
            if (Store.str(p, "name") == null || Store.str(p, "id") == null) {
                return Services.fail("请填写姓名和身份证号");
            }
            JsonObject rec = p.deepCopy();
            rec.addProperty("oid", c.store.newOid("TP"));
            rec.addProperty("loginTime", Services.now());
            c.store.insert("TrainPerson", rec);
            JsonObject r = Services.done(c, true, "登录成功", Store.str(rec, "oid"));
            JsonObject staff = c.staffRec();
            r.getAsJsonObject("result").addProperty("companyOid", staff == null ? null : Store.str(staff, "company"));
            return r;
        });
    }

    // ---- workflow mail ----

    static JsonObject mail(Call c, String oid) {
        return c.store.require("WfBizMail", oid);
    }

    private static boolean in(JsonObject rec, String key, String oid) {
        if (rec.has(key) && rec.get(key).isJsonArray()) {
            for (JsonElement e : rec.getAsJsonArray(key)) {
                if (e.getAsString().equals(oid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void addTo(JsonObject rec, String key, String oid) {
        if (!rec.has(key) || !rec.get(key).isJsonArray()) {
            rec.add(key, new JsonArray());
        }
        if (!in(rec, key, oid)) {
            rec.getAsJsonArray(key).add(oid);
        }
    }

    /**
     * auditStatus 1 (or none) = waiting for me (its mailType 2: copied to me), 2 = handled or passed to me,
     * 3 = started by me; the done search's people and stage, the filter bar's projects and business tags.
     */
    static List<JsonObject> mails(Call c, JsonObject cond) {
        String status = Store.str(cond, "auditStatus");
        cond.remove("auditStatus");
        boolean todo = !"2".equals(status) && !"3".equals(status);
        boolean copies = todo && "2".equals(take(cond, "mailType"));
        String startMan = take(cond, "startMan");
        String encyclicMan = take(cond, "encyclicMan");
        String transmitMan = take(cond, "transmitMan");
        String stage = take(cond, "activityName_LIKE");
        String projects = take(cond, "projectName");
        String tags = take(cond, "auditTag");
        String me = c.staff();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : c.store.query("WfBizMail", cond)) {
            boolean pick;
            if ("2".equals(status)) {
                pick = in(m, "handledBy", me) || in(m, "encyclic", me);
            } else if ("3".equals(status)) {
                pick = me.equals(Store.str(m, "addresser"));
            } else {
                pick = copies ? in(m, "encyclic", me) : me.equals(Store.str(m, "handler"));
            }
            pick &= startMan == null || startMan.equals(Store.str(m, "addresser"));
            pick &= encyclicMan == null || in(m, "encyclic", encyclicMan);
            // nothing here hands a mail on to another's charge: no mail has a transmitter
            pick &= transmitMan == null || transmitMan.equals(Store.str(m, "transmitBy"));
            pick &= stage == null || String.valueOf(Store.str(m, "activityName")).contains(stage);
            pick &= projects == null || java.util.Arrays.asList(projects.split(","))
                    .contains(c.store.display("Project", Store.str(m, "project")));
            pick &= tags == null || java.util.Arrays.asList(tags.split(",")).contains(Store.str(m, "auditTag"));
            if (pick) {
                out.add(m);
            }
        }
        return out;
    }

    /** Takes a condition the mail's own fields don't answer out of cond: its text, or null when empty. */
    private static String take(JsonObject cond, String key) {
        JsonElement v = cond.remove(key);
        return v == null || v.isJsonNull() || v.getAsString().isEmpty() ? null : v.getAsString();
    }

    private static List<JsonObject> audits(Call c, String mailOid) {
        JsonObject cond = new JsonObject();
        cond.addProperty("mail", mailOid);
        List<JsonObject> list = new ArrayList<>(c.store.query("WfAudit", cond));
        java.util.Collections.reverse(list);
        return list;
    }

    static void decorateMail(Call c, JsonObject row) {
        JsonObject m = mail(c, Store.str(row, "oid"));
        JsonObject addInfo = new JsonObject();
        JsonObject handleType = new JsonObject();
        handleType.addProperty("classCode", Store.str(m, "metaClass"));
        handleType.addProperty("info", Store.str(m, "subject"));
        handleType.addProperty("srcOid", Store.str(m, "oid"));
        boolean copy = in(m, "encyclic", c.staff()) && !c.staff().equals(Store.str(m, "handler"));
        handleType.addProperty("auditType", copy ? "CopyTo" : m.has("returnTo") ? "PlusSign" : "Audit_Create");
        JsonObject wfAudit = new JsonObject();
        wfAudit.addProperty("publicX", "true".equals(Store.str(m, "plusPublic")));
        wfAudit.addProperty("remark", Store.str(m, "plusRemark"));
        handleType.add("wfAuditVO", wfAudit);
        addInfo.add("handleType", handleType);
        addInfo.addProperty("canPlusSign", c.staff().equals(Store.str(m, "handler")) && !m.has("returnTo"));
        JsonArray results = new JsonArray();
        results.add(kv("1", "同意"));
        results.add(kv("2", "不同意"));
        addInfo.add("_resultByActivity", results);
        JsonArray infos = new JsonArray();
        for (JsonObject a : audits(c, Store.str(m, "oid"))) {
            infos.add(auditInfo(c, a));
        }
        addInfo.add("auditInfoList", infos);
        JsonObject vo = new JsonObject();
        String h = Store.str(m, "handler");
        vo.add("destNode", h == null || h.isEmpty() ? kv("end", "结束") : Services.ref(c.store, "Staff", h));
        addInfo.add("valueObject", vo);
        row.add("addInfo", addInfo);
        JsonObject sender = c.store.get("Staff", Store.str(m, "addresser"));
        row.addProperty("picture", sender == null ? null : Store.str(sender, "userPicture"));
    }

    /** A done step (an opinion), as the mail's auditInfoList and its progress list read it. */
    private static JsonObject auditInfo(Call c, JsonObject a) {
        JsonObject i = new JsonObject();
        String handler = c.store.display("Staff", Store.str(a, "handler"));
        i.addProperty("oid", Store.str(a, "oid"));
        i.addProperty("name", Store.str(a, "nodeName"));
        i.addProperty("nodeName", Store.str(a, "nodeName"));
        i.addProperty("handler", handler);
        i.addProperty("participators", handler);
        i.addProperty("handled", "true");
        i.addProperty("auditTime", Store.str(a, "auditTime"));
        i.addProperty("opinion", Store.str(a, "opinion"));
        i.addProperty("result", "1".equals(Store.str(a, "result")) ? "同意" : "不同意");
        JsonObject rc = new JsonObject();
        rc.addProperty("audit", Store.str(a, "oid"));
        i.addProperty("reply", c.store.query("WfAuditReply", rc).size());
        i.add("gestor", Services.ref(c.store, "Staff", Store.str(a, "handler")));
        i.add("opinionPathList", new JsonArray());
        return i;
    }

    private static JsonObject kv(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        o.addProperty("oid", key);
        o.addProperty("name", value);
        return o;
    }

    private static JsonObject auditSubmit(Call c) {
        JsonObject m = mail(c, c.s(0));
        JsonObject arg = c.o(1);
        if (!c.staff().equals(Store.str(m, "handler"))) {
            return Services.fail("您不是当前环节的处理人");
        }
        boolean agree = !"2".equals(Store.str(arg, "result"));
        JsonObject a = new JsonObject();
        a.addProperty("oid", c.store.newOid("AU"));
        a.addProperty("mail", Store.str(m, "oid"));
        a.addProperty("handler", c.staff());
        a.addProperty("opinion", Store.str(arg, "opinion") == null ? Store.str(arg, "remark") : Store.str(arg, "opinion"));
        a.addProperty("result", agree ? "1" : "2");
        a.addProperty("nodeName", Store.str(m, "activityName"));
        a.addProperty("auditTime", Services.now());
        if (Store.str(arg, "uploadKey") != null) {
            a.addProperty("path", c.store.keysToPaths(Store.str(arg, "uploadKey")));
        }
        c.store.insert("WfAudit", a);
        addTo(m, "handledBy", c.staff());
        JsonArray next = BackendServer.arr(arg.get("participator"));
        if (m.has("returnTo")) {
            m.addProperty("handler", Store.str(m, "returnTo"));
            m.remove("returnTo");
            m.addProperty("activityName", "加签回复");
        } else if (!agree) {
            m.addProperty("handler", "");
            m.addProperty("statusStr", "已驳回");
            m.addProperty("activityName", "结束");
        } else if (next.size() > 0) {
            m.addProperty("handler", next.get(0).getAsString());
            m.addProperty("activityName", "下一环节审批");
        } else {
            m.addProperty("handler", "");
            m.addProperty("statusStr", "已通过");
            m.addProperty("activityName", "结束");
        }
        m.addProperty("receiveTime", Services.now());
        return Services.done(c, true, "提交成功", Store.str(m, "oid"));
    }

    private static JsonObject mailRemove(Call c) {
        JsonObject m = mail(c, c.s(0));
        if (!c.staff().equals(Store.str(m, "addresser"))) {
            return Services.fail("只有发起人可以撤销");
        }
        for (JsonObject a : audits(c, c.s(0))) {
            c.store.remove("WfAudit", Store.str(a, "oid"));
        }
        c.store.remove("WfBizMail", c.s(0));
        return Services.done(c, true, "撤销成功", c.s(0));
    }

    /** The staff who can be added (plus-sign) or copied to (encyclic): everyone but me and those already in. */
    private static JsonObject staffsReply(Call c, JsonObject m, boolean plus) {
        JsonArray staffs = new JsonArray();
        for (JsonObject s : c.store.all("Staff")) {
            String oid = Store.str(s, "oid");
            if (!oid.equals(c.staff()) && !in(m, plus ? "participants" : "encyclic", oid)) {
                staffs.add(c.store.row("Staff", s));
            }
        }
        JsonObject res = new JsonObject();
        res.add("staffs", staffs);
        if (plus) {
            JsonObject info = new JsonObject();
            info.addProperty("publicX", "true".equals(Store.str(m, "plusPublic")));
            info.addProperty("remark", Store.str(m, "plusRemark"));
            res.add("plusSignInfo", info);
        }
        return Services.ok(c, res);
    }

    private static JsonObject plusSign(Call c) {
        JsonObject m = mail(c, c.s(0));
        JsonArray staffs = c.a(1);
        if (!c.staff().equals(Store.str(m, "handler"))) {
            return Services.fail("您不是当前环节的处理人");
        }
        if (staffs.size() == 0) {
            return Services.fail("请选择加签人员");
        }
        for (JsonElement s : staffs) {
            c.store.require("Staff", s.getAsString());
            addTo(m, "participants", s.getAsString());
        }
        m.addProperty("returnTo", c.staff());
        m.addProperty("handler", staffs.get(0).getAsString());
        m.addProperty("plusPublic", c.s(2));
        m.addProperty("plusRemark", c.s(3));
        m.addProperty("activityName", "加签");
        return Services.done(c, true, "加签成功", Store.str(m, "oid"));
    }

    /** The mail's steps in order: its start, the done steps (as auditInfoList), the step waiting, the end. */
    private static JsonObject simulation(Call c) {
        JsonObject m = mail(c, c.s(0));
        JsonArray nodes = new JsonArray();
        nodes.add(node("发起", Store.str(m, "addresser"), c));
        List<JsonObject> done = audits(c, Store.str(m, "oid"));
        java.util.Collections.reverse(done);
        for (JsonObject a : done) {
            nodes.add(auditInfo(c, a));
        }
        String h = Store.str(m, "handler");
        if (h != null && !h.isEmpty()) {
            nodes.add(node(Store.str(m, "activityName"), h, c));
        }
        nodes.add(node("结束", null, c));
        JsonObject res = new JsonObject();
        res.add("nodes", nodes);
        return Services.ok(c, res);
    }

    /** A step without an opinion: its name and its people. */
    private static JsonObject node(String name, String staff, Call c) {
        JsonObject n = new JsonObject();
        n.addProperty("name", name);
        n.addProperty("nodeName", name);
        n.addProperty("participators", staff == null ? "" : c.store.display("Staff", staff));
        n.addProperty("handled", "false");
        return n;
    }

    private static JsonObject replies(Call c) {
        c.store.require("WfAudit", c.s(0));
        JsonObject cond = new JsonObject();
        cond.addProperty("audit", c.s(0));
        JsonArray out = new JsonArray();
        for (JsonObject r : c.store.query("WfAuditReply", cond)) {
            JsonObject o = new JsonObject();
            o.addProperty("createTime", Store.str(r, "createTime"));
            o.addProperty("replyContent", Store.str(r, "replyContent"));
            o.add("replyPesron", Services.ref(c.store, "Staff", Store.str(r, "replyPesron")));
            o.add("replyedPesron", Services.ref(c.store, "Staff", Store.str(r, "replyedPesron")));
            JsonArray paths = new JsonArray();
            if (Store.str(r, "path") != null) {
                for (String p : Store.str(r, "path").split(",")) {
                    paths.add(kv(p, p));
                }
            }
            o.add("replyContentPathList", paths);
            out.add(o);
        }
        return Services.ok(c, out);
    }

    private static JsonObject reply(Call c) {
        JsonObject arg = c.o(0);
        c.store.require("WfAudit", Store.str(arg, "audit"));
        JsonObject r = new JsonObject();
        r.addProperty("audit", Store.str(arg, "audit"));
        r.addProperty("replyPesron", c.staff());
        r.addProperty("replyedPesron", Store.str(arg, "replyedPersonOid"));
        r.addProperty("replyContent", Store.str(arg, "replyContent"));
        if (Store.str(arg, "uploadKey") != null) {
            r.addProperty("path", c.store.keysToPaths(Store.str(arg, "uploadKey")));
        }
        r.addProperty("createTime", Services.now());
        JsonObject saved = c.store.save("WfAuditReply", r, c.staff());
        return Services.done(c, true, "回复成功", Store.str(saved, "oid"));
    }

    private static JsonObject encyclic(Call c) {
        JsonObject m = mail(c, c.s(0));
        JsonArray staffs = c.a(1);
        if (staffs.size() == 0) {
            return Services.fail("请选择传阅人员");
        }
        for (JsonElement s : staffs) {
            c.store.require("Staff", s.getAsString());
            addTo(m, "encyclic", s.getAsString());
            JsonObject msg = new JsonObject();
            msg.addProperty("title", "传阅: " + Store.str(m, "subject"));
            msg.addProperty("content", c.store.display("Staff", c.staff()) + "传阅了审批单");
            msg.addProperty("receiver", s.getAsString());
            msg.addProperty("readed", "false");
            msg.addProperty("topping", "0");
            msg.addProperty("lock", "false");
            // read as "class,action,oid"; a copy is for reading, nothing is left to handle
            msg.addProperty("messageType", "WfBizMail");
            msg.addProperty("url", "WfBizMail,showInformation," + Store.str(m, "oid"));
            msg.addProperty("handle", "1");
            c.store.save("MessageCenter", msg, c.staff());
        }
        return Services.done(c, true, "传阅成功", Store.str(m, "oid"));
    }

    // ---- plans ----

    private static JsonObject planList(Call c, int page, int size, JsonObject cond) {
        JsonObject q = cond.deepCopy();
        if (q.has("completeStatus")) {
            q.add("planStatus", q.remove("completeStatus"));
        }
        JsonObject res = c.store.page("ProjectPlanTask", c.store.query("ProjectPlanTask", q), page, size);
        for (JsonElement e : res.getAsJsonArray("dataList")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject addInfo = new JsonObject();
            String st = row.has("planStatus$$id") ? row.get("planStatus$$id").getAsString() : "";
            addInfo.addProperty("color", "4".equals(st) ? "#4CAF50" : "3".equals(st) || overdue(row) ? "#F44336" : "#2196F3");
            JsonObject tc = new JsonObject();
            tc.addProperty("taskSingleOid", Store.str(row, "oid"));
            List<JsonObject> divisions = c.store.query("TaskDivision", tc);
            if (!divisions.isEmpty()) {
                JsonObject d = divisions.get(0);
                JsonObject td = new JsonObject();
                td.addProperty("divisionDate", Store.str(d, "divisionDate"));
                td.addProperty("divisionPerson", c.store.display("Staff", Store.str(d, "divisionPerson")));
                td.addProperty("remark", Store.str(d, "remark"));
                addInfo.add("taskDivision", td);
            }
            row.add("addInfo", addInfo);
        }
        return Services.ok(c, res);
    }

    static boolean overdue(JsonObject task) {
        String end = Store.str(task, "planEndDate");
        String real = Store.str(task, "realEndDate");
        return end != null && real == null && end.compareTo(Services.today()) < 0;
    }

    private static JsonObject counts(Call c, JsonObject cond) {
        JsonObject q = cond.deepCopy();
        q.remove("planStatus");
        q.remove("completeStatus");
        q = PlanServices.planCond(c, q);
        int[] n = new int[8];
        String soon = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 7L * 86400000L));
        for (JsonObject t : c.store.query("ProjectPlanTask", q)) {
            String st = Store.str(t, "planStatus");
            int s = st == null ? 1 : Integer.parseInt(st);
            n[Math.min(s, 4)]++;
            if (s != 4 && overdue(t)) {
                n[5]++;
            }
            String end = Store.str(t, "planEndDate");
            if (s != 4 && end != null && end.compareTo(Services.today()) >= 0 && end.compareTo(soon) <= 0) {
                n[6]++;
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("noStart", n[1]);
        res.addProperty("start", n[2]);
        res.addProperty("executing", n[2]);
        res.addProperty("finsh", n[4]);
        res.addProperty("delay", n[3]);
        res.addProperty("expDelay", n[5]);
        res.addProperty("expire", n[6]);
        return Services.ok(c, res);
    }

    /** Records grouped by project (or plan type): [{oid,key,name,value,count,finishedCount}]. */
    private static JsonObject groups(Call c, String cls, JsonObject cond, String key) {
        JsonObject q = PlanServices.planCond(c, cond.deepCopy());
        Map<String, int[]> byProject = new LinkedHashMap<>();
        for (JsonObject t : c.store.query(cls, q)) {
            int[] n = byProject.computeIfAbsent(String.valueOf(Store.str(t, key)), k -> new int[3]);
            n[0]++;
            n[1] += "4".equals(Store.str(t, "planStatus")) ? 1 : 0;
            n[2] += PlanServices.follows(t, c.staff()) ? 1 : 0;
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, int[]> e : byProject.entrySet()) {
            JsonObject g = Store.option(e.getKey(), "project".equals(key) ? c.store.display("Project", e.getKey())
                    : c.store.enumName("PlanType", e.getKey()));
            g.addProperty("count", e.getValue()[0]);
            g.addProperty("allCount", e.getValue()[0]);
            g.addProperty("finishedCount", e.getValue()[1]);
            g.addProperty("taskNum", e.getValue()[0]);
            g.addProperty("followNum", e.getValue()[2]);
            out.add(g);
        }
        return Services.ok(c, out);
    }

    private static JsonObject problemGroups(Call c) {
        JsonObject cond = new JsonObject();
        cond.addProperty("rectificationType", c.s(2));
        // meeting jobs are grouped by their meeting type and day (what a group's items are queried by),
        // the other jobs by their project; 1 (已完结) is finished
        boolean meetings = "2".equals(c.s(2));
        Map<String, int[]> counts = new LinkedHashMap<>();
        Map<String, JsonObject> firsts = new LinkedHashMap<>();
        for (JsonObject p : c.store.query("ProblemFeedback", cond)) {
            String project = Store.str(p, "project");
            String type = Store.str(p, "meetingPlanType");
            String key = meetings && type != null ? type + "/" + Store.str(p, "voucherDate") : String.valueOf(project);
            int[] n = counts.computeIfAbsent(key, k -> new int[2]);
            firsts.putIfAbsent(key, p);
            n[0]++;
            n[1] += "1".equals(Store.str(p, "taskStatus")) ? 1 : 0;
        }
        JsonArray all = new JsonArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JsonObject first = firsts.get(e.getKey());
            String project = Store.str(first, "project");
            String type = meetings && Store.str(first, "meetingPlanType") != null ? Store.str(first, "meetingPlanType") : project;
            JsonObject g = new JsonObject();
            g.addProperty("project", project);
            g.addProperty("projectName", c.store.display("Project", project));
            g.addProperty("inspectionName", c.store.display("Project", project));
            g.addProperty("meetingPlanType", type);
            g.addProperty("meetingPlanTypeName", c.store.display(meetings ? "MeetingPlanType" : "Project", type));
            g.addProperty("voucherDate", Store.str(first, "voucherDate"));
            g.addProperty("allCount", e.getValue()[0]);
            g.addProperty("finishedCount", e.getValue()[1]);
            all.add(g);
        }
        return Services.ok(c, Store.pageOf(all, c.i(1, 1), c.i(0, 10)).get("dataList"));
    }

    // ---- comments, thumbs, work log ----

    private static JsonObject thumbComments(Call c) {
        String cls = c.s(0);
        JsonObject rec = c.store.require(cls, c.s(1));
        String content = Store.str(c.o(2), "content");
        if (content != null && !content.trim().isEmpty()) {
            JsonObject cm = new JsonObject();
            cm.addProperty("parent", c.s(1));
            cm.addProperty("content", content);
            cm.addProperty("commentPeople", c.staff());
            JsonObject saved = c.store.save("NewComments", cm, c.staff());
            return Services.done(c, true, "评论成功", Store.str(saved, "oid"));
        }
        boolean had = in(rec, "thumbs", c.staff());
        if (had) {
            JsonArray left = new JsonArray();
            for (JsonElement e : rec.getAsJsonArray("thumbs")) {
                if (!e.getAsString().equals(c.staff())) {
                    left.add(e);
                }
            }
            rec.add("thumbs", left);
        } else {
            addTo(rec, "thumbs", c.staff());
        }
        rec.addProperty("thumbCount", rec.getAsJsonArray("thumbs").size());
        rec.addProperty("isThumbs", !had);
        return Services.done(c, true, had ? "已取消点赞" : "点赞成功", c.s(1));
    }

    private static JsonObject workLogCounts(Call c) {
        JsonObject arg = c.o(0);
        String year = Store.str(arg, "year");
        String month = Store.str(arg, "month");
        String prefix = year + "-" + (month != null && month.length() == 1 ? "0" + month : month) + "-";
        // Counted over the logs the day list shows (the per-day query is not scoped to the writer).
        Map<String, Integer> byDay = new LinkedHashMap<>();
        for (JsonObject l : c.store.query("WorkLog", new JsonObject())) {
            String d = Store.str(l, "createTime");
            if (d != null && d.startsWith(prefix)) {
                byDay.merge(d.substring(prefix.length(), Math.min(d.length(), prefix.length() + 2)), 1, Integer::sum);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : byDay.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("year", year);
            o.addProperty("month", month);
            o.addProperty("day", Integer.parseInt(e.getKey()));
            o.addProperty("count", e.getValue());
            o.addProperty("name", prefix + e.getKey()); // the day, yyyy-MM-dd: the calendar parses it
            o.addProperty("text", "已填");
            o.addProperty("realText", e.getValue() + "篇日志");
            o.addProperty("color", "#4CAF50");
            out.add(o);
        }
        return Services.ok(c, out);
    }
}
