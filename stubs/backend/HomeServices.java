// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the home tab's business figures (value, profit, financing, investment and output, sales,
// production progress) per company and per project, summed from the projects' monthly figures;
// the contract list's departments.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class HomeServices {

    /** Keys summed over ProjectMonth: [0] the months of the period, [1] up to its end (cumulative). */
    private static final String[] KEYS = {"addValue", "salePlan", "signMoney", "backMoney", "profitPlan", "profit",
            "financingPlan", "financing", "investment", "plannedNode", "actualNode"};

    static void register(Map<String, Service> t) {
        t.put("findOperationInformation", HomeServices::operation);
        t.put("findBranchCompanyValue", c -> companies(c, "value"));
        t.put("findBranchCompanySalesInfo", c -> companies(c, "sales"));
        t.put("findBranchCompanyProfit", c -> companies(c, "profit"));
        t.put("findBranchCompanyFinancing", c -> companies(c, "financing"));
        t.put("findBranchCompanyProgress", c -> companies(c, "progress"));
        t.put("findBranchCompanyInvestment", c -> companies(c, "investment"));
        t.put("findProjectValue", c -> projects(c, "value"));
        t.put("findProjectSalesInfo", c -> projects(c, "sales"));
        t.put("findProjectProfit", c -> projects(c, "profit"));
        t.put("findProjectFinancing", c -> projects(c, "financing"));
        t.put("findProjectProgress", c -> projects(c, "progress"));
        t.put("findProjectInvestment", c -> projects(c, "investment"));
        t.put("getSaleHomeII", HomeServices::saleDaily);
        // the contract list's department picker reads each company with its departments (orderDept)
        Service scheme = t.get("findQuerySchemeDataByCode");
        t.put("findQuerySchemeDataByCode", c -> "OrderAcctQuery".equals(c.s(0)) ? orderDepartments(c) : scheme.run(c));
    }

    private static JsonObject orderDepartments(Call c) {
        JsonArray companies = new JsonArray();
        for (JsonObject comp : c.store.all("Company")) {
            JsonObject o = Store.option(Store.str(comp, "oid"), Store.str(comp, "name"));
            JsonObject cond = new JsonObject();
            cond.addProperty("company", Store.str(comp, "oid"));
            JsonArray depts = new JsonArray();
            for (JsonObject d : c.store.query("Department", cond)) {
                depts.add(Store.option(Store.str(d, "oid"), Store.str(d, "name")));
            }
            o.add("orderDept", depts);
            companies.add(o);
        }
        JsonObject qs = new JsonObject();
        qs.add("company", companies);
        JsonObject res = new JsonObject();
        res.add("qsInitData", qs);
        return Services.ok(c, res);
    }

    /** The period of a call: [company, year, start month, end month]; a year is required. */
    private static final class Period {
        final String company;
        final int year;
        final int from;
        final int to;

        Period(Call c) {
            company = c.s(0);
            if (c.s(1) == null || c.s(1).isEmpty()) {
                throw new Store.ApiError("请选择查询年份");
            }
            year = c.i(1, 0);
            from = c.i(2, 1);
            to = c.i(3, 12);
            if (from < 1 || to > 12 || from > to) {
                throw new Store.ApiError("查询月份不正确");
            }
        }
    }

    private static List<JsonObject> companiesOf(Call c, Period p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject comp : c.store.all("Company")) {
            if (p.company == null || p.company.isEmpty() || p.company.equals(Store.str(comp, "oid"))) {
                out.add(comp);
            }
        }
        return out;
    }

    private static List<JsonObject> projectsOf(Call c, String company) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.store.all("Project")) {
            if (company == null || company.isEmpty() || company.equals(Store.str(p, "company"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** Sums of KEYS for the projects: index 0 over the period's months, 1 over everything up to its end. */
    private static double[][] sums(Call c, List<JsonObject> projects, Period p) {
        double[][] s = new double[2][KEYS.length];
        for (JsonObject m : c.store.all("ProjectMonth")) {
            boolean mine = false;
            for (JsonObject pr : projects) {
                mine |= Store.str(pr, "oid").equals(Store.str(m, "project"));
            }
            if (!mine) {
                continue;
            }
            int y = Integer.parseInt(Store.str(m, "year"));
            int month = Integer.parseInt(Store.str(m, "month"));
            boolean inPeriod = y == p.year && month >= p.from && month <= p.to;
            boolean upToEnd = y < p.year || (y == p.year && month <= p.to);
            for (int k = 0; k < KEYS.length; k++) {
                double v = num(Store.str(m, KEYS[k]));
                s[0][k] += inPeriod ? v : 0;
                s[1][k] += upToEnd ? v : 0;
            }
        }
        return s;
    }

    private static double num(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double get(double[] s, String key) {
        for (int k = 0; k < KEYS.length; k++) {
            if (KEYS[k].equals(key)) {
                return s[k];
            }
        }
        throw new IllegalArgumentException(key);
    }

    /** An amount in 万元 as the app shows it. */
    static String wan(double v) {
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "万元";
    }

    /** A ratio (0.8 for 80%); 0 when there is nothing to divide by. */
    static String rate(double part, double whole) {
        return whole == 0 ? "0" : new BigDecimal(part / whole).setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String count(double v) {
        return String.valueOf(Math.round(v));
    }

    /** The figures of one kind for a set of projects, into o; name is the row's title. */
    private static void figures(JsonObject o, String kind, double[][] s) {
        double[] now = s[0];
        double[] all = s[1];
        switch (kind) {
            case "value":
                o.addProperty("addValue", wan(get(now, "addValue")));
                o.addProperty("cumulativeValue", wan(get(all, "addValue")));
                break;
            case "sales":
                o.addProperty("signMoney", wan(get(now, "signMoney")));
                o.addProperty("completionRate", rate(get(now, "signMoney"), get(now, "salePlan")));
                break;
            case "profit":
                o.addProperty("realizedProfit", wan(get(now, "profit")));
                o.addProperty("completionRate", rate(get(now, "profit"), get(now, "profitPlan")));
                break;
            case "financing":
                o.addProperty("amount", wan(get(now, "financing")));
                o.addProperty("planAmount", wan(get(now, "financingPlan")));
                o.addProperty("rate", rate(get(now, "financing"), get(now, "financingPlan")));
                break;
            case "progress":
                o.addProperty("plannedNode", count(get(now, "plannedNode")));
                o.addProperty("sctualNode", count(get(now, "actualNode")));
                o.addProperty("completionRate", rate(get(now, "actualNode"), get(now, "plannedNode")));
                break;
            default: // investment and output, over everything up to the period's end
                double invest = get(all, "investment");
                double back = get(all, "backMoney");
                double retained = Math.max(invest - back, 0);
                o.addProperty("projectInvestment", wan(invest));
                o.addProperty("signMoney", wan(get(all, "signMoney")));
                o.addProperty("availability", rate(Math.min(back, invest), invest));
                o.addProperty("retained", wan(retained));
                o.addProperty("retainedRate", rate(retained, invest));
                o.addProperty("afterTaxProfit", wan(get(all, "profit") * 0.75));
                break;
        }
    }

    private static JsonObject companies(Call c, String kind) {
        Period p = new Period(c);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject comp : companiesOf(c, p)) {
            all.addAll(projectsOf(c, Store.str(comp, "oid")));
        }
        double totalAdded = "value".equals(kind) ? get(sums(c, all, p)[0], "addValue") : 0;
        JsonArray out = new JsonArray();
        for (JsonObject comp : companiesOf(c, p)) {
            String oid = Store.str(comp, "oid");
            JsonObject o = new JsonObject();
            o.addProperty("comOid", oid);
            o.addProperty("comName", Store.str(comp, "name"));
            o.addProperty("projectName", Store.str(comp, "name"));
            double[][] s = sums(c, projectsOf(c, oid), p);
            figures(o, kind, s);
            if ("value".equals(kind)) {
                o.addProperty("addValuePercentage", rate(get(s[0], "addValue"), totalAdded));
            }
            out.add(o);
        }
        return Services.ok(c, out);
    }

    private static JsonObject projects(Call c, String kind) {
        Period p = new Period(c);
        List<JsonObject> projects = projectsOf(c, p.company);
        double totalAdded = "value".equals(kind) ? get(sums(c, projects, p)[0], "addValue") : 0;
        JsonArray out = new JsonArray();
        for (JsonObject pr : projects) {
            List<JsonObject> one = new ArrayList<>();
            one.add(pr);
            double[][] s = sums(c, one, p);
            JsonObject o = new JsonObject();
            o.addProperty("comOid", Store.str(pr, "company"));
            o.addProperty("comName", Store.str(pr, "name"));
            o.addProperty("projectOid", Store.str(pr, "oid"));
            o.addProperty("projectName", Store.str(pr, "name"));
            o.addProperty("imageProgressEeport", "");
            figures(o, kind, s);
            if ("value".equals(kind)) {
                o.addProperty("addValuePercentage", rate(get(s[0], "addValue"), totalAdded));
            }
            out.add(o);
        }
        return Services.ok(c, out);
    }

    /** The home tab's summary of the chosen company, with the cost rows of its companies. */
    private static JsonObject operation(Call c) {
        Period p = new Period(c);
        List<JsonObject> projects = new ArrayList<>();
        JsonArray cost = new JsonArray();
        for (JsonObject comp : companiesOf(c, p)) {
            String oid = Store.str(comp, "oid");
            projects.addAll(projectsOf(c, oid));
            double target = 0;
            double dynamic = 0;
            for (JsonObject m : c.store.all("CompanyMonth")) {
                int month = Integer.parseInt(Store.str(m, "month"));
                if (oid.equals(Store.str(m, "company")) && String.valueOf(p.year).equals(Store.str(m, "year"))
                        && month >= p.from && month <= p.to) {
                    target += num(Store.str(m, "cost"));
                    dynamic += num(Store.str(m, "dynamicCost"));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("comOid", oid);
            row.addProperty("comName", Store.str(comp, "name"));
            row.addProperty("cost", new BigDecimal(target).stripTrailingZeros().toPlainString());
            row.addProperty("dynamicCost", new BigDecimal(dynamic).stripTrailingZeros().toPlainString());
            row.addProperty("differenceRate", rate(dynamic - target, target));
            cost.add(row);
        }
        double[][] s = sums(c, projects, p);
        JsonObject res = new JsonObject();
        JsonObject profit = new JsonObject();
        figures(profit, "profit", s);
        res.add("profit", profit);
        res.add("cost", cost);
        JsonObject financing = new JsonObject();
        figures(financing, "financing", s);
        res.add("financing", financing);
        JsonObject sale = new JsonObject();
        sale.addProperty("salesAmount", wan(get(s[0], "signMoney")));
        sale.addProperty("amountCompletionRate", rate(get(s[0], "signMoney"), get(s[0], "salePlan")));
        sale.addProperty("paymentAmount", wan(get(s[0], "backMoney")));
        sale.addProperty("paymentRate", rate(get(s[0], "backMoney"), get(s[0], "signMoney")));
        res.add("sale", sale);
        JsonObject value = new JsonObject();
        figures(value, "value", s);
        value.addProperty("addValuePercentage", rate(get(s[0], "addValue"), get(s[1], "addValue")));
        res.add("CARGOVALUE", value);
        JsonObject mrio = new JsonObject();
        figures(mrio, "investment", s);
        res.add("MRIO", mrio);
        JsonObject progress = new JsonObject();
        figures(progress, "progress", s);
        res.add("productionSchedule", progress);
        return Services.ok(c, res);
    }

    static JsonObject value(String code, String name, String value, String unit) {
        JsonObject v = new JsonObject();
        v.addProperty("code", code);
        v.addProperty("name", name);
        v.addProperty("value", value);
        v.addProperty("unit", unit);
        v.addProperty("click", false);
        return v;
    }

    static JsonObject section(String code, String name, JsonObject... values) {
        JsonObject s = new JsonObject();
        s.addProperty("section", name);
        s.addProperty("sectionName", name);
        s.addProperty("sectionCode", code);
        s.addProperty("sectionDetail", false);
        JsonArray datas = new JsonArray();
        for (JsonObject v : values) {
            datas.add(v);
        }
        s.add("datas", datas);
        return s;
    }

    /** 销售日报: per project of the company (or the chosen projects), the day's and the total vouchers up to the date. */
    private static JsonObject saleDaily(Call c) {
        JsonObject cond = c.o(0);
        String date = Store.str(cond, "date");
        if (date == null || date.isEmpty()) {
            throw new Store.ApiError("请选择日报日期");
        }
        String project = Store.str(cond, "project");
        JsonArray out = new JsonArray();
        for (JsonObject p : projectsOf(c, Store.str(cond, "company"))) {
            String oid = Store.str(p, "oid");
            if (project != null && !project.isEmpty() && !("," + project + ",").contains("," + oid + ",")) {
                continue;
            }
            JsonArray sections = new JsonArray();
            for (String[] kind : new String[][]{{"SubscribeV", "Subscribe", "认购"}, {"SaleContract", "Sign", "签约"}}) {
                int dayCount = 0;
                int allCount = 0;
                double dayMoney = 0;
                double allMoney = 0;
                double back = 0;
                for (JsonObject v : c.store.all(kind[0])) {
                    String d = Store.str(v, "voucherDate");
                    if (!oid.equals(Store.str(v, "project")) || d == null || d.compareTo(date) > 0) {
                        continue;
                    }
                    allCount++;
                    allMoney += num(Store.str(v, "money"));
                    back += num(Store.str(v, "backMoney"));
                    if (d.equals(date)) {
                        dayCount++;
                        dayMoney += num(Store.str(v, "money"));
                    }
                }
                sections.add(section(kind[1], kind[2],
                        value(kind[1] + "DayCount", "当日" + kind[2] + "套数", String.valueOf(dayCount), "套"),
                        value(kind[1] + "DayMoney", "当日" + kind[2] + "金额", wan(dayMoney / 10000), ""),
                        value(kind[1] + "Count", "累计" + kind[2] + "套数", String.valueOf(allCount), "套"),
                        value(kind[1] + "Money", "累计" + kind[2] + "金额", wan(allMoney / 10000), "")));
                if ("Sign".equals(kind[1])) {
                    sections.add(section("Payment", "回款",
                            value("PaymentMoney", "累计回款金额", wan(back / 10000), ""),
                            value("PaymentRate", "回款率", allMoney == 0 ? "0%" : Math.round(back * 100 / allMoney) + "%", "")));
                }
            }
            if ("true".equals(Store.str(p, "isRent"))) {
                sections.add(RentServices.tips(c, oid, date));
            }
            JsonObject row = new JsonObject();
            row.addProperty("projectOid", oid);
            row.addProperty("projectName", Store.str(p, "name"));
            row.add("sectionInfo", sections);
            out.add(row);
        }
        return Services.ok(c, out);
    }
}
