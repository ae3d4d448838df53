// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the decision board's day (money in and out, balance, sales and payment against plan, subscriptions
// and contracts), the month's cost analysis, and the money-flow and balance details, all summed
// from the FundFlow, ProjectMonth, SubscribeV, SaleContract and StaffApply records; and the business
// board of the treasure tab (customers by type, contacts and contracts of a date range).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

/**
 * Maps service names to handlers that answer the decision and business boards by scanning the
 * records the call's store holds of a kind, summing their amounts and wrapping the result with
 * Services.ok. A handler reads its conditions from the call's first object and throws
 * Store.ApiError with a message when a required date is missing or empty; amounts that do not
 * parse count as zero. Dates are compared as strings, so records and conditions must share one
 * fixed-width format for the ranges to hold. Sums are printed rounded half up to two places with
 * trailing zeros dropped.
 */
final class DecisionServices {

    static void register(Map<String, Service> t) {
        t.put("getDecisionKanBan", DecisionServices::board);
        t.put("findActCostAnalysis", DecisionServices::costAnalysis);
        t.put("getMoneyFlowDetails", c -> flowByPart(c, false));
        t.put("getPartAMoneyFlowDetails", DecisionServices::partDetails);
        t.put("getMoneyFlowBalaceDetails", c -> flowByPart(c, true));
        t.put("getMoneyFlowAccountBalaceDetails", DecisionServices::partDetails);
        t.put("getBusinessBoardInfo", DecisionServices::businessBoard);
        t.put("getShareInfo", DecisionServices::shareInfo);
        // The balance screens send only startDate: the day the balances are taken at.
    }

    private static String required(JsonObject cond, String key, String message) {
        String v = Store.str(cond, key);
        if (v == null || v.isEmpty()) {
            throw new Store.ApiError(message);
        }
        return v;
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(Store.str(o, key));
        } catch (Exception e) {
            return 0;
        }
    }

    private static String fmt(double v) {
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static boolean in(String date, String from, String to) {
        return date != null && date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
    }

    /** The board of one day (yyyy-MM-dd): its money flow, plan of the year to date and sales counts. */
    private static JsonObject board(Call c) {
        String day = required(c.o(0), "date", "请选择日期");
        if (!day.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Store.ApiError("日期格式不正确");
        }
        String year = day.substring(0, 4);
        String month = day.substring(0, 7);
        double collect = 0, pay = 0, balance = 0;
        double[][] months = new double[12][2];
        for (JsonObject f : c.store.all("FundFlow")) {
            String d = Store.str(f, "date");
            if (d == null || d.compareTo(day) > 0) {
                continue;
            }
            balance += num(f, "collect") - num(f, "pay");
            if (d.equals(day)) {
                collect += num(f, "collect");
                pay += num(f, "pay");
            }
            if (d.startsWith(year)) {
                int m = Integer.parseInt(d.substring(5, 7)) - 1;
                months[m][0] += num(f, "collect");
                months[m][1] += num(f, "pay");
            }
        }
        JsonObject flow = new JsonObject();
        flow.addProperty("collect", fmt(collect));
        flow.addProperty("pay", fmt(pay));
        flow.addProperty("sumBalance", fmt(balance));
        JsonArray monthLists = new JsonArray();
        int last = Integer.parseInt(day.substring(5, 7));
        for (int m = 0; m < last; m++) {
            JsonObject row = new JsonObject();
            row.addProperty("name", String.valueOf(m + 1));
            row.addProperty("collect", months[m][0]);
            row.addProperty("pay", months[m][1]);
            monthLists.add(row);
        }
        flow.add("monthLists", monthLists);

        double salePlan = 0, sign = 0, back = 0;
        for (JsonObject pm : c.store.all("ProjectMonth")) {
            int m;
            try {
                m = Integer.parseInt(Store.str(pm, "month"));
            } catch (Exception e) {
                continue;
            }
            if (year.equals(Store.str(pm, "year")) && m <= last) {
                salePlan += num(pm, "salePlan");
                sign += num(pm, "signMoney");
                back += num(pm, "backMoney");
            }
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("planSaleAmount", fmt(salePlan));
        plan.addProperty("actSaleAmount", fmt(sign));
        plan.addProperty("saleAmountRate", fmt(salePlan == 0 ? 0 : sign * 100 / salePlan));
        // Payments are planned against what has been signed.
        plan.addProperty("planBackAmount", fmt(sign));
        plan.addProperty("actBackAmount", fmt(back));
        plan.addProperty("backAmountRate", fmt(sign == 0 ? 0 : back * 100 / sign));

        JsonArray saleList = new JsonArray();
        for (String[] kind : new String[][]{{"SubscribeV", "认购"}, {"SaleContract", "签约"}}) {
            int[] counts = new int[3];
            double[] money = new double[3];
            for (JsonObject r : c.store.all(kind[0])) {
                String d = Store.str(r, "voucherDate");
                if (d == null || d.compareTo(day) > 0) {
                    continue;
                }
                String[] prefixes = {day, month, year};
                for (int i = 0; i < 3; i++) {
                    if (d.startsWith(prefixes[i])) {
                        counts[i]++;
                        money[i] += num(r, "money") / 10000;
                    }
                }
            }
            JsonArray lists = new JsonArray();
            lists.add(countRow("套数", String.valueOf(counts[0]), String.valueOf(counts[1]), String.valueOf(counts[2])));
            lists.add(countRow("金额(万)", fmt(money[0]), fmt(money[1]), fmt(money[2])));
            JsonObject group = new JsonObject();
            group.addProperty("name", kind[1]);
            group.add("lists", lists);
            saleList.add(group);
        }
        JsonObject res = new JsonObject();
        res.add("plan", plan);
        res.add("moneyFlow", flow);
        res.add("saleList", saleList);
        return Services.ok(c, res);
    }

    private static JsonObject countRow(String name, String day, String month, String year) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("dayCount", day);
        row.addProperty("monthCount", month);
        row.addProperty("yearCount", year);
        return row;
    }

    /** The month (yyyy-MM): money in and out by account, and the fees applied for and paid. */
    private static JsonObject costAnalysis(Call c) {
        String month = required(c.o(0), "date", "请选择月份");
        Map<String, double[]> accounts = new LinkedHashMap<>();
        for (JsonObject f : c.store.all("FundFlow")) {
            String d = Store.str(f, "date");
            if (d != null && d.startsWith(month)) {
                double[] sums = accounts.computeIfAbsent(Store.str(f, "account"), k -> new double[2]);
                sums[0] += num(f, "collect");
                sums[1] += num(f, "pay");
            }
        }
        JsonArray accountList = new JsonArray();
        for (Map.Entry<String, double[]> e : accounts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("oid", e.getKey());
            row.addProperty("name", e.getKey());
            row.addProperty("collect", fmt(e.getValue()[0]));
            row.addProperty("pay", fmt(e.getValue()[1]));
            accountList.add(row);
        }
        double apply = 0, paid = 0;
        for (JsonObject fee : c.store.all("StaffApply")) {
            String d = Store.str(fee, "date");
            if (d != null && d.startsWith(month)) {
                apply += num(fee, "applyAmount");
                paid += num(fee, "payAmount");
            }
        }
        JsonArray costList = new JsonArray();
        costList.add(display("applyAmount", "费用申请", fmt(apply)));
        costList.add(display("payAmount", "实际支付", fmt(paid)));
        JsonObject res = new JsonObject();
        res.add("accountClassfiyLists", accountList);
        res.add("costList", costList);
        return Services.ok(c, res);
    }

    private static JsonObject display(String code, String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        o.addProperty("value", value);
        o.addProperty("unit", "万元");
        return o;
    }

    /** [from, to] of the call; a call with startDate only (the balance screens) means everything up to that day. */
    private static String[] range(Call c) {
        JsonObject cond = c.o(0);
        String day = required(cond, "startDate", "请选择开始日期");
        if (!cond.has("endDate")) {
            return new String[]{"", day};
        }
        String from = day;
        String to = required(cond, "endDate", "请选择结束日期");
        if (from.compareTo(to) > 0) {
            throw new Store.ApiError("开始日期不能晚于结束日期");
        }
        return new String[]{from, to};
    }

    /**
     * Money in and out of the range by party, with a total row first; for the balance, each party's
     * balance up to the range's end in amount.
     */
    private static JsonObject flowByPart(Call c, boolean balance) {
        String[] r = range(c);
        Map<String, double[]> parts = new LinkedHashMap<>();
        double[] total = new double[3];
        for (JsonObject f : c.store.all("FundFlow")) {
            String d = Store.str(f, "date");
            if (d == null || d.compareTo(r[1]) > 0) {
                continue;
            }
            double[] sums = parts.computeIfAbsent(Store.str(f, "partA"), k -> new double[3]);
            double in = num(f, "collect"), out = num(f, "pay");
            sums[2] += in - out;
            total[2] += in - out;
            if (in(d, r[0], r[1])) {
                sums[0] += in;
                sums[1] += out;
                total[0] += in;
                total[1] += out;
            }
        }
        JsonArray rows = new JsonArray();
        // the total row asks for every party's entries (the app sends its oid as partA)
        rows.add(flowRow("", "合计", total, true));
        for (Map.Entry<String, double[]> e : parts.entrySet()) {
            double[] s = e.getValue();
            if (balance || s[0] != 0 || s[1] != 0) {
                rows.add(flowRow(e.getKey(), e.getKey(), s, false));
            }
        }
        return Services.ok(c, rows);
    }

    private static JsonObject flowRow(String oid, String name, double[] s, boolean sum) {
        JsonObject row = new JsonObject();
        row.addProperty("oid", oid);
        row.addProperty("name", name);
        row.addProperty("collect", fmt(s[0]));
        row.addProperty("pay", fmt(s[1]));
        row.addProperty("amount", fmt(s[2]));
        row.addProperty("sum", sum);
        return row;
    }

    /** The entries of one party (partA) in the range. */
    private static JsonObject partDetails(Call c) {
        String[] r = range(c);
        String part = Store.str(c.o(0), "partA");
        JsonArray rows = new JsonArray();
        for (JsonObject f : c.store.all("FundFlow")) {
            String d = Store.str(f, "date");
            if (in(d, r[0], r[1]) && (part == null || part.isEmpty() || part.equals(Store.str(f, "partA")))) {
                JsonObject row = new JsonObject();
                row.addProperty("oid", Store.str(f, "oid"));
                row.addProperty("name", Store.str(f, "account"));
                row.addProperty("collect", fmt(num(f, "collect")));
                row.addProperty("pay", fmt(num(f, "pay")));
                row.addProperty("amount", fmt(num(f, "collect") - num(f, "pay")));
                row.addProperty("remark", d + " " + Store.str(f, "remark"));
                rows.add(row);
            }
        }
        return Services.ok(c, rows);
    }

    private static final String[] COLORS = {"#3CB371", "#1E90FF", "#FF8C00", "#DC143C", "#9370DB"};

    /** Rows of name, count and colour for the pie charts. */
    private static JsonArray slices(Map<String, Integer> counts) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject vo = new JsonObject();
            vo.addProperty("name", e.getKey());
            vo.addProperty("count", String.valueOf(e.getValue()));
            vo.addProperty("color", COLORS[i++ % COLORS.length]);
            out.add(vo);
        }
        return out;
    }

    private static JsonArray rank(Map<String, Integer> counts) {
        JsonArray out = new JsonArray();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            JsonObject r = new JsonObject();
            r.addProperty("name", e.getKey());
            r.addProperty("count", String.valueOf(e.getValue()));
            out.add(r);
        });
        return out;
    }

    private static String nameOf(Call c, String cls, String oid, String fallback) {
        JsonObject r = c.store.get(cls, oid);
        return r == null || Store.str(r, "name") == null ? fallback : Store.str(r, "name");
    }

    /**
     * The company's customers by type; its contact bills signed in [date_GTE, date_LTE] by contract
     * type with their area; and the follow-ups of the range ranked by department and by person.
     */
    private static JsonObject businessBoard(Call c) {
        JsonObject cond = c.o(0);
        String company = Store.str(cond, "company");
        String from = required(cond, "date_GTE", "请选择开始日期");
        String to = required(cond, "date_LTE", "请选择结束日期");
        Map<String, Integer> types = new LinkedHashMap<>();
        int customers = 0;
        for (JsonObject cu : c.store.all("Customer")) {
            if (company == null || company.isEmpty() || company.equals(Store.str(cu, "company"))) {
                customers++;
                String type = c.store.enumName("CustomerType", Store.str(cu, "customerType"));
                types.merge(type == null ? "其他" : type, 1, Integer::sum);
            }
        }
        Map<String, Integer> contractTypes = new LinkedHashMap<>();
        int contracts = 0;
        double area = 0;
        for (JsonObject b : c.store.all("WorkContactBill")) {
            String d = Store.str(b, "sponDate");
            if ((company == null || company.isEmpty() || company.equals(Store.str(b, "company"))) && in(d, from, to + "~")) {
                contracts++;
                area += num(b, "rentArea");
                contractTypes.merge("1".equals(Store.str(b, "singConteactType")) ? "新签" : "续签", 1, Integer::sum);
            }
        }
        Map<String, Integer> departments = new LinkedHashMap<>();
        Map<String, Integer> people = new LinkedHashMap<>();
        int traces = 0;
        for (JsonObject t : c.store.all("SaleOpporunityTrace")) {
            if (in(Store.str(t, "traceDate"), from, to + "~")) {
                traces++;
                JsonObject staff = c.store.get("Staff", Store.str(t, "tracePeople"));
                people.merge(staff == null ? "未知" : Store.str(staff, "name"), 1, Integer::sum);
                departments.merge(staff == null ? "未知" : nameOf(c, "Department", Store.str(staff, "department"), "未知"), 1, Integer::sum);
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("customerTotalCount", "<font color='#1E90FF'>" + customers + "</font>户");
        res.addProperty("traceCount", "<font color='#1E90FF'>" + traces + "</font>次");
        res.addProperty("rentAreaSum", "<font color='#1E90FF'>" + fmt(area) + "</font>㎡");
        res.addProperty("contractCount", "<font color='#1E90FF'>" + contracts + "</font>份");
        res.add("catergoryList", slices(types));
        res.add("contractTypeList", slices(contractTypes));
        res.add("departmentRank", rank(departments));
        res.add("staffRank", rank(people));
        return Services.ok(c, res);
    }

    /** The web page sharing the business board of the same conditions: its title, summary and address. */
    private static JsonObject shareInfo(Call c) {
        JsonObject cond = c.o(0);
        String company = Store.str(cond, "company");
        String from = required(cond, "date_GTE", "请选择开始日期");
        String to = required(cond, "date_LTE", "请选择结束日期");
        JsonObject res = new JsonObject();
        res.addProperty("title", nameOf(c, "Company", company, "全部公司") + "经营看板");
        res.addProperty("subTitle", from + " 至 " + to);
        res.addProperty("uRL", "http://" + c.host + "/share/businessBoard?company=" + (company == null ? "" : company)
                + "&date_GTE=" + from + "&date_LTE=" + to);
        return Services.ok(c, res);
    }
}
