// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the sale report (sales and payments against plan, one section per project) and its detail (one
// section per sales person of a project), summed from the SubscribeV, SaleContract and ProjectMonth
// records of the condition's date range.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class SaleReportServices {

    static void register(Map<String, Service> t) {
        t.put("getProjectSaleReport", SaleReportServices::report);
        t.put("getProjectSaleReportDetails", SaleReportServices::details);
    }

    /** The condition's range [start, end]; an empty bound is open. */
    private static String[] range(JsonObject cond) {
        String start = Store.str(cond, "startDate");
        if (start == null || start.isEmpty()) {
            start = Store.str(cond, "beginDate");
        }
        String end = Store.str(cond, "endDate");
        start = start == null ? "" : start;
        end = end == null ? "" : end;
        if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
            throw new Store.ApiError("开始日期不能晚于结束日期");
        }
        return new String[]{start, end};
    }

    private static boolean in(String d, String[] r) {
        return d != null && (r[0].isEmpty() || d.compareTo(r[0]) >= 0) && (r[1].isEmpty() || d.compareTo(r[1]) <= 0);
    }

    /** The condition's projects (comma list), else the sale projects of its company. */
    static List<JsonObject> projects(Call c, JsonObject cond) {
        String project = Store.str(cond, "project");
        String company = Store.str(cond, "company");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.store.all("Project")) {
            boolean picked = project != null && !project.isEmpty()
                    ? ("," + project + ",").contains("," + Store.str(p, "oid") + ",")
                    : (company == null || company.isEmpty() || company.equals(Store.str(p, "company")))
                    && "true".equals(Store.str(p, "isSale"));
            if (picked) {
                out.add(p);
            }
        }
        return out;
    }

    private static double num(JsonObject o, String key) {
        String v = Store.str(o, key);
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** [subscribe count, subscribe money, sign count, sign money, payment] per key (project or sales person). */
    private static Map<String, double[]> sums(Call c, List<String> projects, String[] r, String by) {
        Map<String, double[]> out = new LinkedHashMap<>();
        String[] kinds = {"SubscribeV", "SaleContract"};
        for (int k = 0; k < kinds.length; k++) {
            for (JsonObject v : c.store.all(kinds[k])) {
                if (!projects.contains(Store.str(v, "project")) || !in(Store.str(v, "voucherDate"), r)) {
                    continue;
                }
                String key = Store.str(v, by) == null ? "" : Store.str(v, by);
                double[] s = out.computeIfAbsent(key, x -> new double[5]);
                s[k * 2]++;
                s[k * 2 + 1] += num(v, "money");
                if (k == 1) {
                    s[4] += num(v, "backMoney");
                }
            }
        }
        return out;
    }

    private static JsonObject section(String code, String name, boolean detail, double[] s) {
        JsonObject o = new JsonObject();
        o.addProperty("section", name);
        o.addProperty("sectionName", name);
        o.addProperty("sectionCode", code);
        o.addProperty("sectionDetail", detail);
        JsonArray datas = new JsonArray();
        datas.add(value("SubscribeCount", "认购套数", String.valueOf((int) s[0]), "套"));
        datas.add(value("SubscribeMoney", "认购金额", wan(s[1] / 10000), "万"));
        datas.add(value("SignCount", "签约套数", String.valueOf((int) s[2]), "套"));
        datas.add(value("SignMoney", "签约金额", wan(s[3] / 10000), "万"));
        datas.add(value("PaymentMoney", "回款金额", wan(s[4] / 10000), "万"));
        o.add("datas", datas);
        return o;
    }

    /** An amount in 万, as the report shows it (the screen adds the unit). */
    private static String wan(double v) {
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static JsonObject value(String code, String name, String value, String unit) {
        JsonObject v = new JsonObject();
        v.addProperty("code", code);
        v.addProperty("name", name);
        v.addProperty("value", value);
        v.addProperty("unit", unit);
        return v;
    }

    /**
     * The totals (sales plan: the projects' monthly plans in the range, in 万; payment plan: the
     * contract money signed in the range) and one section per project.
     */
    private static JsonObject report(Call c) {
        JsonObject cond = c.o(0);
        String[] r = range(cond);
        List<JsonObject> projects = projects(c, cond);
        List<String> oids = new ArrayList<>();
        for (JsonObject p : projects) {
            oids.add(Store.str(p, "oid"));
        }
        Map<String, double[]> byProject = sums(c, oids, r, "project");
        double plan = plan(c, projects, r);
        double[] all = new double[5];
        JsonArray saleData = new JsonArray();
        for (JsonObject p : projects) {
            double[] s = byProject.getOrDefault(Store.str(p, "oid"), new double[5]);
            for (int i = 0; i < 5; i++) {
                all[i] += s[i];
            }
            saleData.add(section(Store.str(p, "oid"), Store.str(p, "name"), true, s));
        }
        double sign = all[3] / 10000;
        double back = all[4] / 10000;
        JsonObject total = new JsonObject();
        total.addProperty("totalSaleAmount", wan(plan));
        total.addProperty("totalActualSaleAmount", wan(sign));
        total.addProperty("totalBackAmount", wan(sign));
        total.addProperty("totalActualBackAmount", wan(back));
        total.addProperty("saleAmountRate", plan == 0 ? 0 : Math.round(sign * 100 / plan));
        total.addProperty("backAmountRate", sign == 0 ? 0 : Math.round(back * 100 / sign));
        JsonObject res = new JsonObject();
        res.add("totalInfo", total);
        res.add("saleData", saleData);
        return Services.ok(c, res);
    }

    /** The sales plan (万) of the projects' monthly plans whose month lies in the range [start, end]. */
    static double plan(Call c, List<JsonObject> projects, String[] r) {
        double plan = 0;
        for (JsonObject m : c.store.all("ProjectMonth")) {
            String month = String.format("%s-%02d", Store.str(m, "year"), (int) num(m, "month"));
            if (projects.contains(c.store.get("Project", Store.str(m, "project"))) && (r[0].isEmpty() || month.compareTo(r[0].substring(0, 7)) >= 0)
                    && (r[1].isEmpty() || month.compareTo(r[1].substring(0, 7)) <= 0)) {
                plan += num(m, "salePlan");
            }
        }
        return plan;
    }

    /** One section per sales person of the project the condition's sectionCode names. */
    private static JsonObject details(Call c) {
        JsonObject cond = c.o(0);
        String project = Store.str(cond, "sectionCode");
        if (project == null || project.isEmpty() || c.store.get("Project", project) == null) {
            throw new Store.ApiError("请选择项目");
        }
        List<String> oids = new ArrayList<>();
        oids.add(project);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : sums(c, oids, range(cond), "sales").entrySet()) {
            JsonObject staff = e.getKey().isEmpty() ? null : c.store.get("Staff", e.getKey());
            out.add(section(e.getKey(), staff == null ? "未分配" : Store.str(staff, "name"), false, e.getValue()));
        }
        return Services.ok(c, out);
    }
}
