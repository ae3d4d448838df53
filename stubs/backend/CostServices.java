// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// cost reports. Every figure is computed from the cost records in data.json (CostSubject: the
// subject tree with target cost and the still-to-happen estimate; Contract and StaffApply, the
// app's classes of contracts and fee requests: what has happened; CostAdjust: target (final),
// prediction (intend) and material adjustments; CostPeriod: the dynamic cost recorded at each
// review), as of the period the request names.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class CostServices {

    static void register(Map<String, Service> t) {
        t.put("getDynamicMonitoring", CostServices::monitoring);
        t.put("getDynamicCostDetail", c -> subjects(c, "detail"));
        t.put("getFinalCostAdjust", c -> subjects(c, "final"));
        t.put("getFinalCostAdjustDetail", c -> adjustHistory(c, "final"));
        t.put("getDynamicIntendCost", c -> subjects(c, "intend"));
        t.put("getDynamicIntendCostDetail", c -> adjustHistory(c, "intend"));
        t.put("getDynamicDifference", c -> subjects(c, "diff"));
        t.put("getDynamicDifferenceDetail", CostServices::periodHistory);
        t.put("getCostTargetSavings", c -> subjects(c, "savings"));
        t.put("getCostTargetSavingsDetail", CostServices::periodHistory);
        t.put("getOutBalanceWarn", c -> subjects(c, "warn"));
        t.put("getDynamicCostPrediction", CostServices::prediction);
        t.put("getProjectCostData", c -> home(c, c.o(0)));
        t.put("getProjectActualCostAnalysis", c -> home(c, c.o(0)));
        t.put("getProjectSubjectAmountData", CostServices::amount);
        t.put("findProjectSubjectAmountDate", CostServices::amount);
        t.put("getProjectSubjectListData", CostServices::list);
        t.put("findProjectSubjectListDate", CostServices::list);
    }

    /** Warning level (share of the target cost) and the level at which spending is stopped. */
    private static final double PRE_WARN_SCALE = 0.9;
    private static final double FORBID_SCALE = 1.0;

    // ---- period and scope of a request ----

    /** The request's period: from (inclusive, may be null) to end (inclusive). */
    static final class Scope {
        String from;
        String end;
        List<String> projects = new ArrayList<>();
    }

    static Scope scope(Call c, JsonObject cond) {
        Scope s = new Scope();
        String year = Store.str(cond, "year");
        String month = Store.str(cond, "month");
        if (notEmpty(year) && notEmpty(month)) {
            s.end = monthEnd(Integer.parseInt(year), Integer.parseInt(month));
        } else if (notEmpty(year)) {
            s.end = year + "-12-31";
        } else {
            s.from = emptyToNull(Store.str(cond, "startDate"));
            s.end = emptyToNull(Store.str(cond, "endDate"));
        }
        if (s.end == null) {
            s.end = "9999-12-31";
        } else if (s.end.length() > 10) {
            s.end = s.end.substring(0, 10);
        } else if (s.end.length() == 7) {
            // a year-month end date takes in its whole month
            s.end = monthEnd(Integer.parseInt(s.end.substring(0, 4)), Integer.parseInt(s.end.substring(5)));
        }
        String project = Store.str(cond, "project");
        String company = Store.str(cond, "company");
        for (JsonObject p : c.store.all("Project")) {
            String oid = Store.str(p, "oid");
            if (notEmpty(project) ? project.equals(oid) : notEmpty(company) && company.equals(Store.str(p, "company"))) {
                s.projects.add(oid);
            }
        }
        return s;
    }

    static boolean inScope(Scope s, JsonObject rec, String dateKey) {
        String d = Store.str(rec, dateKey);
        if (!s.projects.contains(Store.str(rec, "project")) || d == null) {
            return false;
        }
        return d.compareTo(s.end) <= 0 && (s.from == null || d.compareTo(s.from) >= 0);
    }

    // ---- figures of one subject ----

    /** A subject and its figures; a parent's figures are its leaves' sums. */
    static final class Fig {
        JsonObject subject;
        double target, finalAdj, happen, unHappen, intend, material, upDynamic, contract, fee;
        int finalCount, contractCount, feeCount;
        String lastAdjust = "0", lastGestor, lastDate, lastRemark, intendRemark, materialRemark, upRemark;
        boolean hasUp;

        double finalCost() {
            return target + finalAdj;
        }

        double dynamic() {
            return happen + unHappen + intend + material;
        }

        void add(Fig o) {
            target += o.target;
            finalAdj += o.finalAdj;
            happen += o.happen;
            unHappen += o.unHappen;
            intend += o.intend;
            material += o.material;
            upDynamic += o.upDynamic;
            contract += o.contract;
            fee += o.fee;
            finalCount += o.finalCount;
            contractCount += o.contractCount;
            feeCount += o.feeCount;
            hasUp |= o.hasUp;
        }
    }

    /** True when the subject is struid itself or lies under it. */
    static boolean under(JsonObject subject, String struid) {
        String s = Store.str(subject, "struid");
        return s != null && s.startsWith(struid);
    }

    static boolean isLeaf(Call c, JsonObject subject) {
        if (Store.str(subject, "struid") == null) {
            return true;
        }
        for (JsonObject o : c.store.all("CostSubject")) {
            if (Store.str(subject, "struid").equals(Store.str(o, "parent"))
                    && Store.str(subject, "project").equals(Store.str(o, "project"))) {
                return false;
            }
        }
        return true;
    }

    static Fig figures(Call c, JsonObject subject, Scope s) {
        Fig f = new Fig();
        f.subject = subject;
        String project = Store.str(subject, "project");
        String struid = Store.str(subject, "struid");
        if (!isLeaf(c, subject)) {
            for (JsonObject o : c.store.all("CostSubject")) {
                if (struid.equals(Store.str(o, "parent")) && project.equals(Store.str(o, "project"))) {
                    f.add(figures(c, o, s));
                }
            }
            return f;
        }
        f.target = num(Store.str(subject, "targetCost"));
        f.unHappen = num(Store.str(subject, "unHappen"));
        for (JsonObject ct : c.store.all("Contract")) {
            if (struid.equals(Store.str(ct, "subject")) && project.equals(Store.str(ct, "project"))
                    && inScope(s, ct, "gestDate")) {
                f.contract += num(Store.str(ct, "contractAmount")) + num(Store.str(ct, "contractalter"));
                f.contractCount++;
            }
        }
        for (JsonObject fe : c.store.all("StaffApply")) {
            if (struid.equals(Store.str(fe, "subject")) && project.equals(Store.str(fe, "project"))
                    && inScope(s, fe, "date")) {
                f.fee += num(Store.str(fe, "applyAmount"));
                f.feeCount++;
            }
        }
        f.happen = f.contract + f.fee;
        for (JsonObject a : c.store.all("CostAdjust")) {
            if (!struid.equals(Store.str(a, "subject")) || !project.equals(Store.str(a, "project"))
                    || Store.str(a, "handDate").compareTo(s.end) > 0) {
                continue;
            }
            double amount = num(Store.str(a, "amount"));
            String kind = Store.str(a, "kind");
            if ("final".equals(kind)) {
                f.finalAdj += amount;
                f.finalCount++;
                f.lastAdjust = fmt(amount);
                f.lastGestor = c.store.display("Staff", Store.str(a, "gestor"));
                f.lastDate = Store.str(a, "handDate");
                f.lastRemark = Store.str(a, "remark");
            } else if ("intend".equals(kind)) {
                f.intend += amount;
                f.intendRemark = Store.str(a, "remark");
            } else {
                f.material += amount;
                f.materialRemark = Store.str(a, "remark");
            }
        }
        // The last review recorded before the period's end is the previous period.
        JsonObject up = null;
        for (JsonObject p : c.store.all("CostPeriod")) {
            if (struid.equals(Store.str(p, "subject")) && project.equals(Store.str(p, "project"))
                    && Store.str(p, "predictionDate").compareTo(s.end) < 0
                    && (up == null || Store.str(p, "predictionDate").compareTo(Store.str(up, "predictionDate")) > 0)) {
                up = p;
            }
        }
        if (up != null) {
            f.hasUp = true;
            f.upDynamic = num(Store.str(up, "dynamicCost"));
            f.upRemark = Store.str(up, "remark");
        }
        return f;
    }

    /** The subject row of the report beans (SubjectBean). */
    static JsonObject row(Call c, Fig f) {
        JsonObject sub = f.subject;
        JsonObject r = new JsonObject();
        for (String k : new String[]{"oid", "struid", "acctcode", "name", "accountClassify", "apportionType", "unit",
                "originalUnitPrice", "originalCount"}) {
            r.addProperty(k, Store.str(sub, k));
        }
        // The app's SubjectBean knows a subject by "subject" (getOid).
        r.addProperty("subject", Store.str(sub, "oid"));
        r.addProperty("acctCode", Store.str(sub, "acctcode"));
        r.addProperty("acctName", Store.str(sub, "name"));
        r.addProperty("subjectName", Store.str(sub, "name"));
        r.addProperty("fullName", fullName(c, sub));
        r.addProperty("leaf", isLeaf(c, sub) ? "1" : "0");
        double fin = f.finalCost(), dyn = f.dynamic(), diff = fin - dyn;
        r.addProperty("targetCost", fmt(f.target));
        r.addProperty("finalCost", fmt(fin));
        r.addProperty("targetAndAlreadHappenCost", fmt(fin));
        r.addProperty("dynamicCost", fmt(dyn));
        r.addProperty("happenCost", fmt(f.happen));
        r.addProperty("unHappen", fmt(f.unHappen));
        r.addProperty("unHappenCost", fmt(f.unHappen));
        r.addProperty("intendCost", fmt(f.intend));
        r.addProperty("adjust", fmt(f.material));
        r.addProperty("upDynamicCost", fmt(f.upDynamic));
        r.addProperty("upDynamicFinal", fmt(f.upDynamic));
        r.addProperty("thisFinalUpDiff", fmt(dyn - f.upDynamic));
        r.addProperty("thisFinalUpDiffRate", rate(dyn - f.upDynamic, f.upDynamic));
        r.addProperty("diff", fmt(diff));
        r.addProperty("diffRate", rate(diff, fin));
        r.addProperty("savings", fmt(Math.max(diff, 0)));
        r.addProperty("overspending", fmt(Math.max(-diff, 0)));
        r.addProperty("expectOutBalanceRate", rate(diff, fin));
        r.addProperty("adjustMentCost", f.lastAdjust);
        r.addProperty("adjustMentCostTotal", fmt(f.finalAdj));
        r.addProperty("adjustMentCostCounts", String.valueOf(f.finalCount));
        r.addProperty("gestor", f.lastGestor);
        r.addProperty("handDate", f.lastDate);
        r.addProperty("remark", f.lastRemark);
        r.addProperty("unHappenRemark", f.intendRemark);
        r.addProperty("adjustRemark", f.materialRemark);
        r.addProperty("thisFinalUpDiffRemark", f.upRemark);
        r.addProperty("expectFinalDiffRemark", diff < 0 ? "动态成本超出目标成本" : null);
        double warn = fin * PRE_WARN_SCALE, forbid = fin * FORBID_SCALE;
        r.addProperty("preWarnScale", pct(PRE_WARN_SCALE));
        r.addProperty("preWarnAmount", fmt(warn));
        r.addProperty("preWarnOut", fmt(Math.max(f.happen - warn, 0)));
        r.addProperty("preWarnOutRate", rate(Math.max(f.happen - warn, 0), warn));
        r.addProperty("forbidScale", pct(FORBID_SCALE));
        r.addProperty("forbidAmount", fmt(forbid));
        r.addProperty("forbidOut", fmt(Math.max(f.happen - forbid, 0)));
        r.addProperty("forbidOutRate", rate(Math.max(f.happen - forbid, 0), forbid));
        r.addProperty("finalColor", "#5AD2BF");
        r.addProperty("dynamicColor", "#F86262");
        r.add("displayLists", values(r));
        return r;
    }

    /** The clickable figures under a subject row and on the monitoring screen. */
    static JsonArray values(JsonObject r) {
        JsonArray a = new JsonArray();
        String[][] v = {{"finalCost", "目标成本"}, {"dynamicCost", "动态成本"}, {"happenCost", "已发生成本"},
                {"unHappenCost", "待发生成本"}, {"intendCost", "预测调整"}, {"upDynamicCost", "上期动态成本"},
                {"thisFinalUpDiff", "与上期偏差"}, {"diff", "目标与动态差额"}, {"savings", "目标节余"},
                {"overspending", "目标超支"}};
        for (String[] e : v) {
            JsonObject d = new JsonObject();
            d.addProperty("code", e[0]);
            d.addProperty("name", e[1]);
            d.addProperty("value", Store.str(r, e[0]));
            d.addProperty("unit", "万元");
            a.add(d);
        }
        return a;
    }

    static String fullName(Call c, JsonObject sub) {
        String parent = Store.str(sub, "parent");
        if (notEmpty(parent)) {
            for (JsonObject o : c.store.all("CostSubject")) {
                if (parent.equals(Store.str(o, "struid")) && Store.str(sub, "project").equals(Store.str(o, "project"))) {
                    return fullName(c, o) + ">>" + Store.str(sub, "name");
                }
            }
        }
        return Store.str(sub, "name");
    }

    /** The subjects of the scope's projects: children of struID (top level without it), or leaves. */
    static List<JsonObject> subjectsOf(Call c, Scope s, JsonObject cond, boolean leavesOnly) {
        String stru = Store.str(cond, "struID");
        if (!notEmpty(stru)) {
            stru = Store.str(cond, "struId");
        }
        String keyWord = Store.str(cond, "keyWord");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : c.store.all("CostSubject")) {
            if (!s.projects.contains(Store.str(o, "project"))) {
                continue;
            }
            boolean pick;
            if (leavesOnly) {
                pick = isLeaf(c, o) && (!notEmpty(stru) || under(o, stru));
            } else {
                String parent = Store.str(o, "parent");
                pick = notEmpty(stru) ? stru.equals(parent) : !notEmpty(parent);
            }
            if (pick && notEmpty(keyWord) && !Store.str(o, "name").contains(keyWord)) {
                pick = false;
            }
            if (pick) {
                out.add(o);
            }
        }
        return out;
    }

    // ---- report services ----

    private static JsonObject subjects(Call c, String view) {
        JsonObject cond = c.o(0);
        Scope s = scope(c, cond);
        JsonArray list = new JsonArray();
        for (JsonObject o : subjectsOf(c, s, cond, !"detail".equals(view))) {
            Fig f = figures(c, o, s);
            boolean keep;
            switch (view) {
                case "final":
                    keep = f.finalCount > 0;
                    break;
                case "intend":
                    keep = f.intend != 0 || f.material != 0 || f.unHappen != 0;
                    break;
                case "diff":
                    keep = f.hasUp;
                    break;
                case "warn":
                    keep = f.happen > f.finalCost() * PRE_WARN_SCALE;
                    break;
                default:
                    keep = true;
            }
            if (keep) {
                list.add(row(c, f));
            }
        }
        return Services.ok(c, result(list));
    }

    private static JsonObject result(JsonArray subjectList) {
        JsonObject res = new JsonObject();
        res.add("subjectList", subjectList);
        return res;
    }

    /** One row per adjustment of the subject (subjectID), newest first. */
    private static JsonObject adjustHistory(Call c, String kind) {
        JsonObject cond = c.o(0);
        JsonObject sub = c.store.get("CostSubject", Store.str(cond, "subjectID"));
        if (sub == null) {
            return Services.fail("请选择科目");
        }
        Scope s = scope(c, cond);
        List<JsonObject> adjusts = new ArrayList<>();
        for (JsonObject a : c.store.all("CostAdjust")) {
            if (Store.str(sub, "struid").equals(Store.str(a, "subject")) && Store.str(sub, "project").equals(Store.str(a, "project"))
                    && (kind.equals(Store.str(a, "kind")) || ("intend".equals(kind) && "material".equals(Store.str(a, "kind"))))
                    && Store.str(a, "handDate").compareTo(s.end) <= 0) {
                adjusts.add(a);
            }
        }
        adjusts.sort((x, y) -> Store.str(y, "handDate").compareTo(Store.str(x, "handDate")));
        JsonArray list = new JsonArray();
        for (JsonObject a : adjusts) {
            // The subject's figures as of that adjustment.
            Scope at = new Scope();
            at.projects = s.projects;
            at.end = Store.str(a, "handDate");
            Fig f = figures(c, sub, at);
            JsonObject r = row(c, f);
            double amount = num(Store.str(a, "amount"));
            r.addProperty("oid", Store.str(a, "oid"));
            r.addProperty("adjustMentCost", fmt(amount));
            r.addProperty("targetCost", fmt(f.finalCost() - ("final".equals(Store.str(a, "kind")) ? amount : 0)));
            r.addProperty("currentUnitPrice", Store.str(a, "currentUnitPrice"));
            r.addProperty("currentCount", Store.str(a, "currentCount"));
            r.addProperty("gestor", c.store.display("Staff", Store.str(a, "gestor")));
            r.addProperty("handDate", Store.str(a, "handDate"));
            r.addProperty("remark", Store.str(a, "remark"));
            boolean material = "material".equals(Store.str(a, "kind"));
            r.addProperty("intendCost", fmt(material ? 0 : amount));
            r.addProperty("adjust", fmt(material ? amount : 0));
            r.addProperty("unHappenRemark", material ? null : Store.str(a, "remark"));
            r.addProperty("adjustRemark", material ? Store.str(a, "remark") : null);
            list.add(r);
        }
        return Services.ok(c, result(list));
    }

    /**
     * The reviews behind a row: for a subject (subjectID a CostSubject) each review of it; for a
     * review month of the prediction screen (subjectID project-year-month) each subject in it.
     */
    private static JsonObject periodHistory(Call c, JsonObject cond, String subjectID) {
        JsonObject sub = c.store.get("CostSubject", subjectID);
        List<JsonObject> periods = new ArrayList<>();
        String[] ym = subjectID == null ? new String[0] : subjectID.split("-");
        for (JsonObject p : c.store.all("CostPeriod")) {
            boolean pick = sub != null
                    ? under(subjectOf(c, p), Store.str(sub, "struid")) && Store.str(sub, "project").equals(Store.str(p, "project"))
                    : ym.length == 3 && ym[0].equals(Store.str(p, "project")) && ym[1].equals(Store.str(p, "year"))
                    && ym[2].equals(Store.str(p, "month"));
            if (pick) {
                periods.add(p);
            }
        }
        if (sub == null && periods.isEmpty()) {
            return Services.fail("请选择科目");
        }
        periods.sort((x, y) -> Store.str(y, "predictionDate").compareTo(Store.str(x, "predictionDate")));
        JsonArray list = new JsonArray();
        for (JsonObject p : periods) {
            JsonObject psub = subjectOf(c, p);
            Scope at = new Scope();
            at.projects.add(Store.str(p, "project"));
            at.end = Store.str(p, "predictionDate");
            Fig f = figures(c, psub, at);
            JsonObject r = row(c, f);
            double dyn = num(Store.str(p, "dynamicCost"));
            double fin = f.finalCost(), diff = fin - dyn;
            r.addProperty("oid", Store.str(p, "oid"));
            r.addProperty("fullName", fullName(c, psub) + ">>" + Store.str(p, "year") + "年" + Store.str(p, "month") + "月");
            r.addProperty("dynamicCost", fmt(dyn));
            r.addProperty("thisFinalUpDiff", fmt(dyn - f.upDynamic));
            r.addProperty("thisFinalUpDiffRate", rate(dyn - f.upDynamic, f.upDynamic));
            r.addProperty("thisFinalUpDiffRemark", Store.str(p, "remark"));
            r.addProperty("savings", fmt(Math.max(diff, 0)));
            r.addProperty("overspending", fmt(Math.max(-diff, 0)));
            r.addProperty("expectOutBalanceRate", rate(diff, fin));
            r.addProperty("expectFinalDiffRemark", Store.str(p, "remark"));
            r.addProperty("gestor", c.store.display("Staff", Store.str(p, "gestor")));
            r.addProperty("handDate", Store.str(p, "predictionDate"));
            list.add(r);
        }
        return Services.ok(c, result(list));
    }

    private static JsonObject periodHistory(Call c) {
        JsonObject cond = c.o(0);
        return periodHistory(c, cond, Store.str(cond, "subjectID"));
    }

    static JsonObject subjectOf(Call c, JsonObject rec) {
        for (JsonObject o : c.store.all("CostSubject")) {
            if (Store.str(rec, "subject").equals(Store.str(o, "struid")) && Store.str(rec, "project").equals(Store.str(o, "project"))) {
                return o;
            }
        }
        return new JsonObject();
    }

    /** The reviews of the year, one row per project and month, with the month's total dynamic cost. */
    private static JsonObject prediction(Call c) {
        JsonObject cond = c.o(0);
        Scope s = scope(c, cond);
        String year = Store.str(cond, "year");
        Map<String, List<JsonObject>> months = new LinkedHashMap<>();
        for (JsonObject p : c.store.all("CostPeriod")) {
            if (s.projects.contains(Store.str(p, "project")) && (!notEmpty(year) || year.equals(Store.str(p, "year")))) {
                months.computeIfAbsent(Store.str(p, "project") + "-" + Store.str(p, "year") + "-" + Store.str(p, "month"),
                        k -> new ArrayList<>()).add(p);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : months.entrySet()) {
            double dyn = 0;
            StringBuilder remark = new StringBuilder();
            JsonObject first = e.getValue().get(0);
            for (JsonObject p : e.getValue()) {
                dyn += num(Store.str(p, "dynamicCost"));
                if (notEmpty(Store.str(p, "remark"))) {
                    remark.append(remark.length() == 0 ? "" : "；").append(Store.str(p, "remark"));
                }
            }
            Scope at = new Scope();
            at.projects.add(Store.str(first, "project"));
            at.end = Store.str(first, "predictionDate");
            double fin = 0, happen = 0;
            for (JsonObject top : subjectsOf(c, at, new JsonObject(), false)) {
                Fig f = figures(c, top, at);
                fin += f.finalCost();
                happen += f.happen;
            }
            JsonObject r = new JsonObject();
            r.addProperty("oid", e.getKey());
            r.addProperty("subject", e.getKey());
            r.addProperty("month", Store.str(first, "month"));
            r.addProperty("name", c.store.display("Project", Store.str(first, "project")));
            r.addProperty("fullName", c.store.display("Project", Store.str(first, "project")));
            r.addProperty("dynamicCost", fmt(dyn));
            r.addProperty("department", c.store.display("Department", Store.str(first, "department")));
            r.addProperty("gestor", c.store.display("Staff", Store.str(first, "gestor")));
            r.addProperty("predictionDate", Store.str(first, "predictionDate"));
            r.addProperty("remark", remark.toString());
            JsonArray values = new JsonArray();
            values.add(value("finalCost", "目标成本", fmt(fin)));
            values.add(value("dynamicCost", "动态成本", fmt(dyn)));
            values.add(value("happenCost", "已发生成本", fmt(happen)));
            values.add(value("diff", "目标与动态差额", fmt(fin - dyn)));
            r.add("displayLists", values);
            list.add(r);
        }
        return Services.ok(c, result(list));
    }

    static JsonObject value(String code, String name, String v) {
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        d.addProperty("name", name);
        d.addProperty("value", v);
        d.addProperty("unit", "万元");
        return d;
    }

    /**
     * The monitoring screen: project totals with the figures' grid, the top subjects' target and
     * dynamic cost, and the month by month build-up of the year. viewType 2 (review) shows the
     * figures as of the last review in the period, 1 as of the period's end.
     */
    private static JsonObject monitoring(Call c) {
        JsonObject cond = c.o(0);
        Scope s = scope(c, cond);
        String predictionDate = s.end;
        if ("2".equals(Store.str(cond, "viewType"))) {
            String last = null;
            for (JsonObject p : c.store.all("CostPeriod")) {
                String d = Store.str(p, "predictionDate");
                if (s.projects.contains(Store.str(p, "project")) && d.compareTo(s.end) <= 0 && (last == null || d.compareTo(last) > 0)) {
                    last = d;
                }
            }
            if (last == null) {
                return Services.ok(c, new JsonObject());
            }
            s.end = last;
            predictionDate = last;
        }
        List<JsonObject> tops = subjectsOf(c, s, new JsonObject(), false);
        if (tops.isEmpty()) {
            return Services.ok(c, new JsonObject());
        }
        Fig total = new Fig();
        JsonArray subjects = new JsonArray();
        for (JsonObject top : tops) {
            Fig f = figures(c, top, s);
            total.add(f);
            subjects.add(row(c, f));
        }
        total.subject = new JsonObject();
        JsonObject info = row(c, total);
        JsonObject monitoring = new JsonObject();
        for (String k : new String[]{"finalCost", "dynamicCost", "intendCost", "upDynamicCost", "thisFinalUpDiff",
                "thisFinalUpDiffRate", "diff", "diffRate", "finalColor", "dynamicColor"}) {
            monitoring.add(k, info.get(k));
        }
        monitoring.addProperty("oid", String.join(",", s.projects));
        monitoring.addProperty("predictionDate", predictionDate.startsWith("9999") ? Services.today() : predictionDate);
        monitoring.add("displayLists", info.get("displayLists"));
        monitoring.add("subjectList", subjects);
        JsonArray months = new JsonArray();
        int year = Integer.parseInt(s.end.substring(0, 4).replace("9999", String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        for (int m = 1; m <= 12; m++) {
            Scope at = new Scope();
            at.projects = s.projects;
            at.end = monthEnd(year, m);
            Fig month = new Fig();
            for (JsonObject top : tops) {
                month.add(figures(c, top, at));
            }
            JsonObject d = new JsonObject();
            d.addProperty("month", String.valueOf(m));
            d.addProperty("happenCost", fmt(month.happen));
            d.addProperty("unHappenCost", fmt(month.unHappen));
            d.addProperty("intendCost", fmt(month.intend + month.material));
            d.addProperty("dynamicCost", fmt(month.dynamic()));
            d.addProperty("dynamicColor", "#F86262");
            months.add(d);
        }
        JsonObject res = new JsonObject();
        res.add("monitoringInfo", monitoring);
        res.add("dynamicCostMonthDistribution", months);
        return Services.ok(c, res);
    }

    /**
     * The cost home (CostHomeInfoBean): what happened in the period by top subject, with the
     * contract output value, payment requests and payments. type 合同 / 费用 limits it to
     * contracts or to fees.
     */
    private static JsonObject home(Call c, JsonObject cond) {
        Scope s = scope(c, cond);
        String type = Store.str(cond, "type");
        boolean contracts = !"费用".equals(type), fees = !"合同".equals(type);
        double cb = 0, cz = 0, plan = 0, pay = 0;
        JsonArray subjects = new JsonArray();
        List<JsonObject> tops = subjectsOf(c, s, new JsonObject(), false);
        double[] amounts = new double[tops.size()];
        for (int i = 0; i < tops.size(); i++) {
            Fig f = figures(c, tops.get(i), s);
            amounts[i] = (contracts ? f.contract : 0) + (fees ? f.fee : 0);
            cb += amounts[i];
        }
        for (JsonObject ct : c.store.all("Contract")) {
            if (contracts && inScope(s, ct, "gestDate")) {
                cz += num(Store.str(ct, "producevalue"));
                plan += num(Store.str(ct, "applyAmount"));
                pay += num(Store.str(ct, "payAmount"));
            }
        }
        for (JsonObject fe : c.store.all("StaffApply")) {
            if (fees && inScope(s, fe, "date")) {
                plan += num(Store.str(fe, "applyAmount"));
                pay += num(Store.str(fe, "payAmount"));
            }
        }
        for (int i = 0; i < tops.size(); i++) {
            JsonObject top = tops.get(i);
            JsonObject r = new JsonObject();
            r.addProperty("struId", Store.str(top, "struid"));
            r.addProperty("name", Store.str(top, "name"));
            r.addProperty("typename", Store.str(top, "typename"));
            r.addProperty("color", Store.str(top, "color") == null ? "#0F75E0" : Store.str(top, "color"));
            r.addProperty("cbAmount", fmt(amounts[i]));
            r.addProperty("value", amounts[i]);
            r.addProperty("rate", String.format(Locale.US, "%.2f", cb == 0 ? 0 : amounts[i] * 100 / cb));
            subjects.add(r);
        }
        JsonObject res = new JsonObject();
        res.addProperty("cbAmount", fmt(cb));
        res.addProperty("czAmount", fmt(cz));
        res.addProperty("planAmount", fmt(plan));
        res.addProperty("payAmount", fmt(pay));
        JsonArray values = new JsonArray();
        values.add(value("happenCost", "已发生成本", fmt(cb)));
        values.add(value("producevalue", "产值", fmt(cz)));
        values.add(value("applyAmount", "付款申请", fmt(plan)));
        values.add(value("payAmount", "已付款", fmt(pay)));
        res.add("displayLists", values);
        res.add("subjectList", subjects);
        return Services.ok(c, res);
    }

    /** The contracts ("contract") or fees ("cost") of a subject (struId) in the period. */
    static List<JsonObject> records(Call c, String kind, JsonObject cond) {
        Scope s = scope(c, cond);
        String stru = Store.str(cond, "struId");
        if (!notEmpty(stru)) {
            stru = Store.str(cond, "struID");
        }
        boolean contract = "contract".equals(kind);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : c.store.all(contract ? "Contract" : "StaffApply")) {
            String subject = Store.str(r, "subject");
            if (inScope(s, r, contract ? "gestDate" : "date") && (!notEmpty(stru) || (subject != null && subject.startsWith(stru)))) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject amount(Call c) {
        String kind = c.s(0);
        if (!"contract".equals(kind) && !"cost".equals(kind)) {
            return Services.fail("不支持的成本类型: " + kind);
        }
        List<JsonObject> recs = records(c, kind, c.o(1));
        JsonObject res = new JsonObject();
        JsonArray bars = new JsonArray();
        if ("contract".equals(kind)) {
            double amount = 0, alter = 0, settle = 0, value = 0, apply = 0, pay = 0;
            int alterCount = 0, settleCount = 0, applyCount = 0;
            for (JsonObject r : recs) {
                amount += num(Store.str(r, "contractAmount"));
                alter += num(Store.str(r, "contractalter"));
                settle += num(Store.str(r, "settleAmount"));
                value += num(Store.str(r, "producevalue"));
                apply += num(Store.str(r, "applyAmount"));
                pay += num(Store.str(r, "payAmount"));
                alterCount += num(Store.str(r, "contractalter")) != 0 ? 1 : 0;
                settleCount += num(Store.str(r, "settleAmount")) != 0 ? 1 : 0;
                applyCount += num(Store.str(r, "applyAmount")) != 0 ? 1 : 0;
            }
            res.addProperty("count", String.valueOf(recs.size()));
            res.addProperty("alterCount", String.valueOf(alterCount));
            res.addProperty("settleCount", String.valueOf(settleCount));
            res.addProperty("applyCount", String.valueOf(applyCount));
            res.addProperty("applyAmount", fmt(apply));
            res.addProperty("payAmount", fmt(pay));
            bars.add(bar("合同金额", amount, "#0F75E0", recs.size()));
            bars.add(bar("变更金额", alter, "#50CE98", alterCount));
            bars.add(bar("结算金额", settle, "#FFA717", settleCount));
            bars.add(bar("产值", value, "#5AD2BF", 0));
            bars.add(bar("付款申请", apply, "#F86262", applyCount));
            bars.add(bar("已付款", pay, "#8E7CC3", 0));
        } else {
            double apply = 0, pay = 0;
            for (JsonObject r : recs) {
                apply += num(Store.str(r, "applyAmount"));
                pay += num(Store.str(r, "payAmount"));
            }
            res.addProperty("count", String.valueOf(recs.size()));
            res.addProperty("applyCount", String.valueOf(recs.size()));
            res.addProperty("applyAmount", fmt(apply));
            res.addProperty("payAmount", fmt(pay));
            bars.add(bar("申请金额", apply, "#0F75E0", recs.size()));
            bars.add(bar("已付款", pay, "#50CE98", 0));
        }
        res.add("list", bars);
        return Services.ok(c, res);
    }

    static JsonObject bar(String name, double value, String color, int count) {
        JsonObject b = new JsonObject();
        b.addProperty("name", name);
        b.addProperty("value", value);
        b.addProperty("color", color);
        b.addProperty("count", String.valueOf(count));
        return b;
    }

    private static JsonObject list(Call c) {
        String kind = c.s(0);
        if (!"contract".equals(kind) && !"cost".equals(kind)) {
            return Services.fail("不支持的成本类型: " + kind);
        }
        List<JsonObject> recs = records(c, kind, c.o(3));
        JsonArray rows = new JsonArray();
        for (JsonObject r : recs) {
            JsonObject sub = subjectOf(c, r);
            JsonObject o = new JsonObject();
            o.addProperty("oid", Store.str(r, "oid"));
            o.addProperty("code", Store.str(r, "code"));
            o.addProperty("name", Store.str(r, "name"));
            o.addProperty("acctName", Store.str(sub, "name"));
            o.addProperty("facctname", fullName(c, sub));
            if ("contract".equals(kind)) {
                double amount = num(Store.str(r, "contractAmount")), alter = num(Store.str(r, "contractalter"));
                o.addProperty("contractname", Store.str(r, "name"));
                o.addProperty("contractID", Store.str(r, "oid"));
                o.addProperty("dutydepartment", c.store.display("Department", Store.str(r, "dutydepartment")));
                o.addProperty("gestor", c.store.display("Staff", Store.str(r, "gestor")));
                o.addProperty("gestDate", Store.str(r, "gestDate"));
                o.addProperty("date", Store.str(r, "gestDate"));
                o.addProperty("partb", Store.str(r, "partb"));
                o.addProperty("contractAmount", fmt(amount));
                double settle = num(Store.str(r, "settleAmount")), estimate = num(Store.str(r, "estimate"));
                double apply = num(Store.str(r, "applyAmount")), pay = num(Store.str(r, "payAmount"));
                // the older list shows the total (signed + change) under contractalter
                o.addProperty("contractalter", fmt(amount + alter));
                o.addProperty("alteramount", fmt(alter));
                o.addProperty("contractTotal", fmt(amount + alter));
                o.addProperty("settleAmount", fmt(settle));
                o.addProperty("producevalue", fmt(num(Store.str(r, "producevalue"))));
                o.addProperty("applyAmount", fmt(apply));
                o.addProperty("payAmount", fmt(pay));
                // the older list: payable (by the output value), payment requests, paid
                o.addProperty("sumpresscontractmoney", fmt(num(Store.str(r, "producevalue"))));
                o.addProperty("paymentplanamount", fmt(apply));
                o.addProperty("amountpaid", fmt(pay));
                // the newer list: the estimated change, the settlement (else the total with that estimate), payments
                o.addProperty("estimate", fmt(estimate));
                o.addProperty("estimateSettle", fmt(settle != 0 ? settle : amount + alter + estimate));
                o.addProperty("payment", fmt(pay));
                o.addProperty("contractPayment", fmt(apply));
                o.addProperty("havePayment", fmt(pay));
                JsonArray values = new JsonArray();
                values.add(value("settleAmount", "结算金额", fmt(num(Store.str(r, "settleAmount")))));
                values.add(value("producevalue", "产值", fmt(num(Store.str(r, "producevalue")))));
                values.add(value("applyAmount", "付款申请", fmt(num(Store.str(r, "applyAmount")))));
                values.add(value("payAmount", "已付款", fmt(num(Store.str(r, "payAmount")))));
                o.add("list", values);
            } else {
                o.addProperty("applyDept", c.store.display("Department", Store.str(r, "applyDept")));
                o.addProperty("applyMan", c.store.display("Staff", Store.str(r, "applyMan")));
                o.addProperty("date", Store.str(r, "date"));
                o.addProperty("applyAmount", fmt(num(Store.str(r, "applyAmount"))));
                o.addProperty("payAmount", fmt(num(Store.str(r, "payAmount"))));
            }
            rows.add(o);
        }
        return Services.ok(c, Store.pageOf(rows, c.i(1, 1), c.i(2, 10)));
    }

    // ---- numbers and dates ----

    static double num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String rate(double part, double whole) {
        return whole == 0 ? "0.00%" : String.format(Locale.US, "%.2f%%", part * 100 / whole);
    }

    static String pct(double scale) {
        return String.format(Locale.US, "%.0f%%", scale * 100);
    }

    static String monthEnd(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    static String emptyToNull(String s) {
        return notEmpty(s) ? s : null;
    }
}
