// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the sales tools' reports, computed from the store's customers and sales opportunities, and the
// price calculator (payment modes and loan rates from the store's enums, repayment schedules computed).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

/**
 * Registers report and calculator handlers in the given map by service name; each handler reads
 * its query from the call's arguments, looks up records in the call's store, and answers with
 * Services.ok, or with Services.fail when the project or an input is missing or invalid. The
 * report handlers filter records by project, date range and optional sale group, salesperson or
 * level, and return counts, areas, money and percentage shares, with every figure formatted to two
 * decimals. The filing handler checks every named filing before it sets synced on any of them. The
 * price calculator first lists its choices, then computes the discounted price, the down payment
 * and each loan's monthly repayment schedule, grouped by year, as equal instalments or as equal
 * principal.
 */
final class ToolsServices {

    static void register(Map<String, Service> t) {
        t.put("customerCharacteristicsAnalysisReport", ToolsServices::characteristics);
        t.put("customizedPrice", ToolsServices::customizedPrice);
        t.put("filing_UpdateFilings", ToolsServices::updateFilings);
        t.put("initStatisticsFilter", ToolsServices::statisticsFilter);
        t.put("findStatisticsDataByCond", ToolsServices::statistics);
        t.put("customerTraceReport", ToolsServices::traceReport);
        t.put("saleReport", ToolsServices::saleReport);
        t.put("saleProgressReport", ToolsServices::saleProgress);
    }

    /**
     * Sale progress: for the whole project and each of its buildings, the rooms by their sale status: count,
     * build and inner area, money (with the fitment money when fitment is "1") and their shares of the total,
     * and the average prices per square metre.
     */
    private static JsonObject saleProgress(Call c) {
        JsonObject project = c.store.get("Project", Store.str(c.o(0), "project"));
        if (project == null) {
            return Services.fail("请先选择项目");
        }
        JsonArray out = new JsonArray();
        boolean fitment = "1".equals(Store.str(c.o(0), "fitment"));
        out.add(progress(c, "全部", null, Store.str(project, "oid"), fitment));
        for (JsonObject b : c.store.all("Building")) {
            if (Store.str(project, "oid").equals(Store.str(b, "project"))) {
                out.add(progress(c, Store.str(b, "name"), Store.str(b, "oid"), Store.str(project, "oid"), fitment));
            }
        }
        return Services.ok(c, out);
    }

    private static JsonObject progress(Call c, String name, String building, String project, boolean fitment) {
        Map<String, double[]> n = new LinkedHashMap<>();
        double[] all = new double[4];
        for (JsonObject r : c.store.all("Room")) {
            if (project.equals(Store.str(r, "project")) && (building == null || building.equals(Store.str(r, "building")))) {
                String status = c.store.enumName("RoomStatus", Store.str(r, "status"));
                double[] sum = n.computeIfAbsent(status == null ? "未知" : status, k -> new double[4]);
                double[] one = {1, num(Store.str(r, "area")), num(Store.str(r, "totalPrice"))
                        + (fitment ? num(Store.str(r, "fitmentPrice")) : 0), num(Store.str(r, "innerArea"))};
                for (int i = 0; i < 4; i++) {
                    sum[i] += one[i];
                    all[i] += one[i];
                }
            }
        }
        JsonArray items = new JsonArray();
        items.add(progressItem("合计", all, all));
        for (Map.Entry<String, double[]> e : n.entrySet()) {
            items.add(progressItem(e.getKey(), e.getValue(), all));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("name", name);
        bean.add("items", items);
        return bean;
    }

    private static JsonObject progressItem(String classify, double[] v, double[] all) {
        JsonObject i = new JsonObject();
        i.addProperty("classify", classify);
        i.addProperty("count", String.valueOf((int) v[0]));
        i.addProperty("countRate", rate(v[0], all[0]));
        i.addProperty("buildArea", String.format(Locale.US, "%.2f", v[1]));
        i.addProperty("buildAreaRate", rate(v[1], all[1]));
        i.addProperty("buildPrice", String.format(Locale.US, "%.2f", v[1] == 0 ? 0 : v[2] / v[1]));
        i.addProperty("innerArea", String.format(Locale.US, "%.2f", v[3]));
        i.addProperty("innerAreaRate", rate(v[3], all[3]));
        i.addProperty("innerPrice", String.format(Locale.US, "%.2f", v[3] == 0 ? 0 : v[2] / v[3]));
        i.addProperty("money", String.format(Locale.US, "%.2f", v[2]));
        i.addProperty("moneyRate", rate(v[2], all[2]));
        return i;
    }

    /** A share in percent, without the sign (the screens add it). */
    private static String rate(double part, double whole) {
        return String.format(Locale.US, "%.2f", whole == 0 ? 0 : part * 100 / whole);
    }

    /**
     * Sale statistics: for each kind of voucher (its class in the store, with its date and money fields), the
     * project's vouchers dated between startDate and endDate: count, the rooms' build and inner area, the money
     * due and paid (for 签约 and 认购 the room's, with its fitment money when isFitment has "1").
     */
    private static JsonObject saleReport(Call c) {
        JsonObject q = c.o(0);
        JsonObject project = c.store.get("Project", Store.str(q, "project"));
        if (project == null) {
            return Services.fail("请先选择项目");
        }
        String from = day(Store.str(q, "startDate")), to = day(Store.str(q, "endDate"));
        boolean fitment = java.util.Arrays.asList(String.valueOf(Store.str(q, "isFitment")).split(",")).contains("1");
        String[][] kinds = {{"sign", "签约", "SaleContract", "voucherDate", "money"}, {"subscribe", "认购", "SubscribeV", "voucherDate", "money"},
                {"book", "小订", "BookingVoucher", "voucherDate", "money"}, {"row", "排号", "RowNumber", "rowNumberDate", "rowNumberFees"},
                {"choose", "选房", "CentralizedChooseHouse", "voucherDate", "shouldReceivedMoney"}};
        JsonObject r = new JsonObject();
        for (String[] k : kinds) {
            boolean rooms = "sign".equals(k[0]) || "subscribe".equals(k[0]);
            int n = 0;
            double area = 0, inner = 0, money = 0, payed = 0;
            for (JsonObject v : c.store.all(k[2])) {
                String d = day(Store.str(v, k[3]));
                if (Store.str(project, "oid").equals(Store.str(v, "project")) && d != null
                        && (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0)) {
                    JsonObject room = c.store.get("Room", Store.str(v, "room"));
                    n++;
                    money += num(Store.str(v, k[4])) + (fitment && rooms ? num(Store.str(room, "fitmentPrice")) : 0);
                    payed += num(Store.str(v, "backMoney"));
                    area += num(Store.str(room, "area"));
                    inner += num(Store.str(room, "innerArea"));
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("kind", k[1]);
            item.addProperty("subKind", "合计");
            item.addProperty("cnt", String.valueOf(n));
            item.addProperty("buildArea", String.format(Locale.US, "%.2f", area));
            item.addProperty("innerArea", String.format(Locale.US, "%.2f", inner));
            item.addProperty("roomAmount", String.format(Locale.US, "%.2f", rooms ? money : 0));
            item.addProperty("roomAmountPayed", String.format(Locale.US, "%.2f", rooms ? payed : 0));
            item.addProperty("money", String.format(Locale.US, "%.2f", rooms ? 0 : money));
            item.addProperty("moneyPayed", String.format(Locale.US, "%.2f", rooms ? 0 : payed));
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject kind = new JsonObject();
            kind.addProperty("kind", k[1]);
            kind.add("items", items);
            r.add(k[0], kind);
        }
        return Services.ok(c, r);
    }

    private static double num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The follow-up report: follow-ups of the project's sales opportunities dated between startDate and endDate
     * (optionally of one sale group, salesperson or level): one item for all, then one per salesperson of the
     * project's company; liberatingAmount counts follow-ups per day, customerAmount the customers followed.
     */
    private static JsonObject traceReport(Call c) {
        JsonObject q = c.o(0);
        JsonObject project = c.store.get("Project", Store.str(q, "project"));
        if (project == null) {
            return Services.fail("请先选择项目");
        }
        String from = day(Store.str(q, "startDate")), to = day(Store.str(q, "endDate"));
        String group = Store.str(q, "saleGroup"), sale = Store.str(q, "sale"), level = Store.str(q, "level");
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject t : c.store.all("SaleOpporunityTrace")) {
            JsonObject o = c.store.get("SaleOpporunity", Store.str(t, "saleOpporunity"));
            String d = day(Store.str(t, "traceDate"));
            JsonObject staff = c.store.get("Staff", Store.str(t, "tracePeople"));
            if (o != null && Store.str(project, "oid").equals(Store.str(o, "project")) && d != null
                    && (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0)
                    && (sale == null || sale.isEmpty() || Store.oneOf(sale, Store.str(t, "tracePeople")))
                    && (level == null || level.isEmpty() || Store.oneOf(level, Store.str(o, "opporunityLevel")))
                    && (group == null || group.isEmpty() || (staff != null && Store.oneOf(group, Store.str(staff, "department"))))) {
                found.add(t);
            }
        }
        JsonArray out = new JsonArray();
        out.add(traces("全部", found));
        for (JsonObject s : c.store.all("Staff")) {
            if (Store.str(project, "company").equals(Store.str(s, "company"))) {
                List<JsonObject> own = new java.util.ArrayList<>();
                for (JsonObject t : found) {
                    if (Store.str(s, "oid").equals(Store.str(t, "tracePeople"))) {
                        own.add(t);
                    }
                }
                out.add(traces(Store.str(s, "name"), own));
            }
        }
        return Services.ok(c, out);
    }

    private static String day(String date) {
        return date == null || date.isEmpty() ? null : date.substring(0, Math.min(10, date.length()));
    }

    private static JsonObject traces(String name, List<JsonObject> traces) {
        Map<String, Integer> n = new java.util.TreeMap<>();
        Map<String, java.util.Set<String>> customers = new java.util.TreeMap<>();
        for (JsonObject t : traces) {
            String d = day(Store.str(t, "traceDate"));
            n.merge(d, 1, Integer::sum);
            customers.computeIfAbsent(d, k -> new java.util.HashSet<>()).add(Store.str(t, "saleOpporunity"));
        }
        JsonArray amount = new JsonArray(), people = new JsonArray();
        for (Map.Entry<String, Integer> e : n.entrySet()) {
            JsonObject i = new JsonObject();
            i.addProperty("name", e.getKey());
            i.addProperty("count", String.valueOf(e.getValue()));
            amount.add(i);
            JsonObject p = new JsonObject();
            p.addProperty("name", e.getKey());
            p.addProperty("count", String.valueOf(customers.get(e.getKey()).size()));
            people.add(p);
        }
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("picture", "");
        item.add("liberatingAmount", amount);
        item.add("customerAmount", people);
        return item;
    }

    /** The new-customer statistics' filter: the intention levels, and each department (sale group) with its staff. */
    private static JsonObject statisticsFilter(Call c) {
        JsonObject project = c.store.get("Project", Store.str(c.o(1), "project"));
        if (project == null) {
            return Services.fail("请先选择项目");
        }
        JsonArray levels = new JsonArray();
        for (JsonObject l : c.store.all("OpporunityLevel")) {
            levels.add(vo(l));
        }
        JsonArray groups = new JsonArray();
        for (JsonObject d : c.store.all("Department")) {
            JsonArray staff = new JsonArray();
            for (JsonObject s : c.store.all("Staff")) {
                if (Store.str(d, "oid").equals(Store.str(s, "department")) && Store.str(project, "company").equals(Store.str(s, "company"))) {
                    staff.add(vo(s));
                }
            }
            if (staff.size() > 0) {
                JsonObject g = new JsonObject();
                g.addProperty("saleGroup", Store.str(d, "oid"));
                g.addProperty("saleGroupName", Store.str(d, "name"));
                g.add("sales", staff);
                groups.add(g);
            }
        }
        JsonObject r = new JsonObject();
        r.add("level", levels);
        r.add("sales", groups);
        return Services.ok(c, r);
    }

    private static JsonObject vo(JsonObject rec) {
        JsonObject o = new JsonObject();
        o.addProperty("oid", Store.str(rec, "oid"));
        o.addProperty("name", Store.str(rec, "name"));
        return o;
    }

    /**
     * New sales opportunities of the project first visiting between startDate and endDate (optionally of one
     * sale group, salesperson or level): one item for all, then one per salesperson of the project's company;
     * each item's info counts them per first-visit day.
     */
    private static JsonObject statistics(Call c) {
        JsonObject q = c.o(1);
        JsonObject project = c.store.get("Project", Store.str(q, "project"));
        if (project == null) {
            return Services.fail("请先选择项目");
        }
        String from = Store.str(q, "startDate"), to = Store.str(q, "endDate");
        String group = Store.str(q, "saleGroup"), sale = Store.str(q, "sale"), level = Store.str(q, "level");
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject o : c.store.all("SaleOpporunity")) {
            String day = Store.str(o, "firstDate");
            JsonObject staff = c.store.get("Staff", Store.str(o, "sales"));
            if (Store.str(project, "oid").equals(Store.str(o, "project")) && day != null
                    && (from == null || from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                    && (to == null || to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)
                    && (sale == null || sale.isEmpty() || Store.oneOf(sale, Store.str(o, "sales")))
                    && (level == null || level.isEmpty() || Store.oneOf(level, Store.str(o, "opporunityLevel")))
                    && (group == null || group.isEmpty() || (staff != null && Store.oneOf(group, Store.str(staff, "department"))))) {
                found.add(o);
            }
        }
        JsonArray out = new JsonArray();
        out.add(perDay("全部", found));
        for (JsonObject s : c.store.all("Staff")) {
            if (Store.str(project, "company").equals(Store.str(s, "company"))) {
                List<JsonObject> own = new java.util.ArrayList<>();
                for (JsonObject o : found) {
                    if (Store.str(s, "oid").equals(Store.str(o, "sales"))) {
                        own.add(o);
                    }
                }
                out.add(perDay(Store.str(s, "name"), own));
            }
        }
        return Services.ok(c, out);
    }

    private static JsonObject perDay(String name, List<JsonObject> opps) {
        Map<String, Integer> n = new java.util.TreeMap<>();
        for (JsonObject o : opps) {
            n.merge(Store.str(o, "firstDate").substring(0, 10), 1, Integer::sum);
        }
        JsonArray info = new JsonArray();
        for (Map.Entry<String, Integer> e : n.entrySet()) {
            JsonObject i = new JsonObject();
            i.addProperty("name", e.getKey());
            i.addProperty("count", String.valueOf(e.getValue()));
            info.add(i);
        }
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("picture", "");
        item.add("info", info);
        return item;
    }

    /**
     * After a taking through the channel API: the filing (or, from a batch taking, each filing of the JSON array
     * text that FilingId holds) is marked as taken in the CRM as well.
     */
    private static JsonObject updateFilings(Call c) {
        String ids = Store.str(c.o(0), "FilingId");
        JsonArray oids = new JsonArray();
        if (ids != null && ids.startsWith("[")) {
            oids = com.google.gson.JsonParser.parseString(ids).getAsJsonArray();
        } else {
            oids.add(ids);
        }
        List<JsonObject> filings = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement id : oids) {
            JsonObject f = c.store.get("Filing", id.isJsonNull() ? null : id.getAsString());
            if (f == null || Store.str(f, "takinger") == null) {
                return Services.fail(f == null ? "报备不存在" : "该报备尚未带看");
            }
            filings.add(f);
        }
        for (JsonObject f : filings) {
            f.addProperty("synced", true);
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", "0");
        r.addProperty("msg", "报备已更新");
        return Services.ok(c, r);
    }

    private static final String[] COLORS = {"#0F75E0", "#50CE98", "#FFA717", "#F86262", "#8E7CC3", "#5AD2BF"};

    /**
     * The project's customers by feature: scheme 1 the customer data (sex, type), scheme 2 each question of the
     * project's questionnaires (the answers given), and for both schemes the intention level of their sales
     * opportunities. Each item: name, count, share (%).
     */
    private static JsonObject characteristics(Call c) {
        JsonObject arg = c.o(0);
        String project = Store.str(arg, "project");
        if (project == null || project.isEmpty()) {
            return Services.fail("请先选择项目");
        }
        JsonObject cond = new JsonObject();
        cond.addProperty("project", project);
        List<JsonObject> customers = c.store.query("Customer", cond);
        List<JsonObject> oppos = c.store.query("SaleOpporunity", cond);
        JsonArray out = new JsonArray();
        if ("1".equals(Store.str(arg, "scheme"))) {
            out.add(feature("性别", customers, r -> c.store.enumName("Sex", Store.str(r, "sex"))));
            out.add(feature("客户类型", customers, r -> c.store.enumName("CustomerType", Store.str(r, "customerType"))));
        } else {
            for (JsonObject naire : c.store.query("Questionnaire", cond)) {
                JsonObject qc = new JsonObject();
                qc.addProperty("questionnaire", Store.str(naire, "oid"));
                for (JsonObject question : c.store.query("Question", qc)) {
                    List<JsonObject> answers = new java.util.ArrayList<>();
                    for (JsonObject line : c.store.all("QuestionnaireResultLine")) {
                        JsonObject sheet = c.store.get("QuestionnaireResult", Store.str(line, "parent"));
                        JsonObject opp = sheet == null ? null : c.store.get("SaleOpporunity", Store.str(sheet, "answerSaleOpporunity"));
                        if (Store.str(question, "oid").equals(Store.str(line, "question")) && opp != null
                                && project.equals(Store.str(opp, "project"))) {
                            answers.add(line);
                        }
                    }
                    out.add(feature(Store.str(question, "name"), answers, r -> c.store.display("QuestionAnswer", Store.str(r, "answer"))));
                }
            }
        }
        out.add(feature("意向等级", oppos, r -> c.store.display("OpporunityLevel", Store.str(r, "opporunityLevel"))));
        return Services.ok(c, out);
    }

    interface Key {
        String of(JsonObject r);
    }

    static JsonObject feature(String name, List<JsonObject> recs, Key key) {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (JsonObject r : recs) {
            String k = key.of(r);
            n.merge(k == null || k.isEmpty() ? "未填写" : k, 1, Integer::sum);
        }
        JsonArray items = new JsonArray();
        int i = 0;
        for (Map.Entry<String, Integer> e : n.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", e.getKey());
            item.addProperty("cnt", String.valueOf(e.getValue()));
            item.addProperty("rate", Float.parseFloat(String.format(Locale.US, "%.2f", e.getValue() * 100f / recs.size())));
            item.addProperty("color", COLORS[i++ % COLORS.length]);
            items.add(item);
        }
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.add("items", items);
        return f;
    }

    /** "init": the calculator's choices; "result": the price and each loan's monthly repayment schedule. */
    private static JsonObject customizedPrice(Call c) {
        if ("init".equals(c.s(0))) {
            JsonObject r = new JsonObject();
            JsonArray modes = new JsonArray();
            for (com.google.gson.JsonElement e : c.store.enumList("PaymentMode")) {
                JsonObject m = new JsonObject();
                m.addProperty("type", Integer.parseInt(Store.str(e.getAsJsonObject(), "id")));
                m.addProperty("name", Store.str(e.getAsJsonObject(), "name"));
                modes.add(m);
            }
            r.add("paymentMode", modes);
            r.add("interestMode", c.store.options("#InterestMode"));
            r.add("sdRates", rates(c.store, "SdRate"));
            r.add("gjjRates", rates(c.store, "GjjRate"));
            return Services.ok(c, r);
        }
        if (!"result".equals(c.s(0))) {
            return Services.fail("未知的算价请求");
        }
        JsonObject a = c.o(1);
        String fkfs = Store.str(a, "fkfs");
        if (fkfs == null || fkfs.isEmpty()) {
            return Services.fail("请选择付款方式");
        }
        double room = num(a, "roomAmount"), zk = num(a, "zk"), dk = num(a, "dkze");
        double total = room * zk / 100;
        double sd = "3".equals(fkfs) && num(a, "sdze") <= 0 ? dk : "3".equals(fkfs) || "5".equals(fkfs) ? num(a, "sdze") : 0;
        double gjj = "4".equals(fkfs) && num(a, "gjjze") <= 0 ? dk : "4".equals(fkfs) || "5".equals(fkfs) ? num(a, "gjjze") : 0;
        boolean loan = "3".equals(fkfs) || "4".equals(fkfs) || "5".equals(fkfs);
        if (loan && (("4".equals(fkfs) ? gjj : sd) <= 0 || ("5".equals(fkfs) && gjj <= 0))) {
            return Services.fail("请输入贷款金额");
        }
        if (room > 0 && sd + gjj > total) {
            return Services.fail("贷款总额不能超过折后总价");
        }
        String interestMode = "2".equals(Store.str(a, "jxfs")) ? "2" : "1";
        JsonObject out = new JsonObject();
        JsonArray base = new JsonArray();
        base.add(kv("房屋总价", money(room)));
        base.add(kv("折扣", money(zk) + "%"));
        base.add(kv("折后总价", money(total)));
        base.add(kv("付款方式", c.store.enumName("PaymentMode", fkfs)));
        if (loan) {
            base.add(kv("计息方式", c.store.enumName("InterestMode", interestMode)));
            base.add(kv("首付", money(Math.max(total - sd - gjj, 0))));
            base.add(kv("贷款总额", money(sd + gjj)));
        }
        out.add("baseInfo", base);
        String[][] parts = {{"sd", "商贷"}, {"gjj", "公积金"}};
        for (String[] p : parts) {
            double amount = "sd".equals(p[0]) ? sd : gjj;
            if (amount <= 0) {
                continue;
            }
            String years = Store.str(a, p[0] + "nx");
            int n;
            try {
                n = Integer.parseInt(years == null ? "" : years.trim()) * 12;
            } catch (NumberFormatException e) {
                n = 0;
            }
            if (n <= 0 || n > 360) {
                return Services.fail("请输入1到30年的" + p[1] + "年限");
            }
            JsonObject info = schedule(amount, num(a, p[0] + "lv") / 100 / 12, n, "2".equals(interestMode));
            info.add(p[0] + "yjhk", info.remove("first"));
            out.add(p[0] + "Infos", info);
        }
        return Services.ok(c, out);
    }

    private static JsonObject schedule(double amount, double r, int n, boolean equalPrincipal) {
        double pay = r == 0 ? amount / n : amount * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
        double left = amount, paid = 0, interest = 0;
        JsonArray years = new JsonArray();
        JsonArray months = null;
        String first = null;
        for (int m = 1; m <= n; m++) {
            double in = left * r;
            double principal = equalPrincipal ? amount / n : pay - in;
            double payment = principal + in;
            left = Math.max(left - principal, 0);
            paid += payment;
            interest += in;
            if (first == null) {
                first = money(payment);
            }
            if ((m - 1) % 12 == 0) {
                months = new JsonArray();
                JsonObject y = new JsonObject();
                y.add("infos", months);
                years.add(y);
            }
            JsonObject row = new JsonObject();
            row.addProperty("month", "第" + m + "期");
            row.addProperty("chbx", money(payment));
            row.addProperty("chlx", money(in));
            row.addProperty("chbj", money(principal));
            row.addProperty("sybj", money(left));
            months.add(row);
        }
        JsonObject info = new JsonObject();
        info.addProperty("zhkje", money(paid));
        info.addProperty("interestTotal", money(interest));
        info.addProperty("first", first);
        info.add("infos", years);
        return info;
    }

    private static JsonArray rates(Store store, String name) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : store.enumList(name)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.str(e.getAsJsonObject(), "name"));
            o.addProperty("yearInterestRate", Double.parseDouble(Store.str(e.getAsJsonObject(), "id")));
            out.add(o);
        }
        return out;
    }

    private static double num(JsonObject o, String key) {
        try {
            String v = Store.str(o, key);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static JsonObject kv(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }
}
