// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// rent reminders (leases due to sign, expiring leases, fees due this month, fees in arrears), the
// rent report and the rent page of the report tab, computed from the lease records (RentContract),
// their fees (RentFee), the projects' rooms and sales opportunities.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class RentServices {

    /** The reminder kinds: [daily report value code, label, service name]. */
    private static final String[][] TIPS = {
            {"toSign", "待签合同", "findRentSignTipData"},
            {"signExpire", "到期合同", "findRentExpireTipData"},
            {"shouldPay", "当期应收", "findRentShouldPayTipData"},
            {"unPay", "累计欠费", "findRentUnPayTipData"}};

    static void register(Map<String, Service> t) {
        for (String[] tip : TIPS) {
            t.put(tip[2], c -> {
                JsonObject cond = c.o(0);
                return Services.ok(c, Store.pageOf(rows(c, tip[0], projects(c, cond), dateOf(cond)), c.i(2, 1), c.i(1, 10)));
            });
        }
        t.put("getProjectRentReport", RentServices::report);
    }

    /** The condition's day: "date" (daily report), else "endDate" (rent report), else today. */
    private static String dateOf(JsonObject cond) {
        String d = Store.str(cond, "date");
        if (d == null || d.isEmpty()) {
            d = Store.str(cond, "endDate");
        }
        return d == null || d.isEmpty() ? Services.today() : d;
    }

    /** The condition's projects (comma list), else the rent projects of its company. */
    private static List<String> projects(Call c, JsonObject cond) {
        String project = Store.str(cond, "project");
        String company = Store.str(cond, "company");
        List<String> out = new ArrayList<>();
        for (JsonObject p : c.store.all("Project")) {
            String oid = Store.str(p, "oid");
            boolean picked = project != null && !project.isEmpty()
                    ? ("," + project + ",").contains("," + oid + ",")
                    : (company == null || company.isEmpty() || company.equals(Store.str(p, "company")))
                    && "true".equals(Store.str(p, "isRent"));
            if (picked) {
                out.add(oid);
            }
        }
        return out;
    }

    private static long days(String from, String to) {
        return ChronoUnit.DAYS.between(LocalDate.parse(from.substring(0, 10)), LocalDate.parse(to.substring(0, 10)));
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(Store.str(o, key));
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean active(JsonObject lease) {
        return "生效".equals(Store.str(lease, "status"));
    }

    /** The reminder rows of one kind for the projects on the given day, most overdue first. */
    static JsonArray rows(Call c, String kind, List<String> projects, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lease : c.store.all("RentContract")) {
            if (!projects.contains(Store.str(lease, "project"))) {
                continue;
            }
            if ("toSign".equals(kind) || "signExpire".equals(kind)) {
                JsonObject row = null;
                if ("toSign".equals(kind) && !active(lease) && Store.str(lease, "bookDate") != null
                        && Store.str(lease, "bookDate").compareTo(date) <= 0) {
                    row = leaseRow(c, lease, Store.str(lease, "planDate"), date);
                    row.addProperty("bookDate", Store.str(lease, "bookDate"));
                    row.addProperty("planDate", Store.str(lease, "planDate"));
                } else if ("signExpire".equals(kind) && active(lease) && Store.str(lease, "endDate") != null
                        && days(date, Store.str(lease, "endDate")) <= (long) num(lease, "renewDays")) {
                    row = leaseRow(c, lease, Store.str(lease, "endDate"), date);
                }
                if (row != null) {
                    out.add(row);
                }
                continue;
            }
            for (JsonObject fee : c.store.all("RentFee")) {
                String payDate = Store.str(fee, "payDate");
                if (!Store.str(lease, "oid").equals(Store.str(fee, "contract")) || payDate == null) {
                    continue;
                }
                boolean owed = num(fee, "havePay") < num(fee, "shouldPay");
                boolean pick = "shouldPay".equals(kind) ? payDate.startsWith(date.substring(0, 7))
                        : owed && payDate.compareTo(date) <= 0;
                if (pick) {
                    JsonObject row = leaseRow(c, lease, owed ? payDate : date, date);
                    row.addProperty("moneyName", Store.str(fee, "moneyName"));
                    row.addProperty("shouldPay", Store.str(fee, "shouldPay"));
                    row.addProperty("havePay", Store.str(fee, "havePay"));
                    row.addProperty("payDate", payDate);
                    out.add(row);
                }
            }
        }
        out.sort((a, b) -> Integer.compare(Integer.parseInt(Store.str(b, "overDays")), Integer.parseInt(Store.str(a, "overDays"))));
        JsonArray rows = new JsonArray();
        for (JsonObject r : out) {
            r.addProperty("rowindex", rows.size() + 1);
            rows.add(r);
        }
        return rows;
    }

    /** A lease's tenant, room, term and sales details; overDays counts the days from due to date. */
    private static JsonObject leaseRow(Call c, JsonObject lease, String due, String date) {
        JsonObject cus = c.store.get("Customer", Store.str(lease, "customer"));
        JsonObject staff = c.store.get("Staff", Store.str(lease, "sales"));
        JsonObject dept = staff == null ? null : c.store.get("Department", Store.str(staff, "department"));
        JsonObject r = new JsonObject();
        r.addProperty("contractid", Store.str(lease, "oid"));
        r.addProperty("cusOid", Store.str(lease, "customer"));
        r.addProperty("cusName", Store.str(cus, "name"));
        r.addProperty("tel", Store.str(cus, "officeTel"));
        r.addProperty("room", Store.str(lease, "room"));
        r.addProperty("rentArea", Store.str(lease, "rentArea"));
        r.addProperty("rentPropertyType", Store.str(lease, "rentPropertyType"));
        r.addProperty("fmanageBrand", Store.str(lease, "fmanageBrand"));
        r.addProperty("beginDate", Store.str(lease, "beginDate"));
        r.addProperty("endDate", Store.str(lease, "endDate"));
        r.addProperty("rentDeadline", Store.str(lease, "renewDays") == null ? "" : Store.str(lease, "renewDays") + "天");
        r.addProperty("status", Store.str(lease, "status"));
        r.addProperty("overDays", String.valueOf(due == null ? 0 : Math.max(0, days(due, date))));
        r.addProperty("saler", Store.str(staff, "name"));
        r.addProperty("salerGroup", Store.str(dept, "name"));
        // The tenant's last follow-up over its sales opportunities.
        String lastDate = "";
        String lastContent = "";
        for (JsonObject so : c.store.all("SaleOpporunity")) {
            if (!Store.str(lease, "customer").equals(Store.str(so, "customer"))) {
                continue;
            }
            for (JsonObject tr : c.store.all("SaleOpporunityTrace")) {
                String d = Store.str(tr, "traceDate");
                if (Store.str(so, "oid").equals(Store.str(tr, "saleOpporunity")) && d != null && d.compareTo(lastDate) > 0) {
                    lastDate = d;
                    lastContent = Store.str(tr, "traceContent");
                }
            }
        }
        r.addProperty("lastcontactDate", lastDate);
        r.addProperty("lastContactContent", lastContent);
        return r;
    }

    /** The daily report's reminder section of one project: the four counts, each opening its list. */
    static JsonObject tips(Call c, String project, String date) {
        List<String> projects = new ArrayList<>();
        projects.add(project);
        return tipsSection(c, projects, date);
    }

    private static JsonObject tipsSection(Call c, List<String> projects, String date) {
        JsonObject[] counts = new JsonObject[TIPS.length];
        for (int i = 0; i < TIPS.length; i++) {
            counts[i] = value(TIPS[i][0], TIPS[i][1], String.valueOf(rows(c, TIPS[i][0], projects, date).size()), "", true);
        }
        return HomeServices.section("Tips", "租赁提醒", counts);
    }

    /** Rent report: leases in force on the end date, fees due within the range, and the reminders. */
    private static JsonObject report(Call c) {
        JsonObject cond = c.o(0);
        String end = dateOf(cond);
        String start = Store.str(cond, "startDate");
        if (start == null || start.isEmpty()) {
            start = Store.str(cond, "beginDate");
        }
        if (start != null && !start.isEmpty() && start.compareTo(end) > 0) {
            throw new Store.ApiError("开始日期不能晚于结束日期");
        }
        List<String> projects = projects(c, cond);
        int leases = 0;
        double area = 0;
        double should = 0;
        double have = 0;
        for (JsonObject lease : c.store.all("RentContract")) {
            if (!projects.contains(Store.str(lease, "project")) || !active(lease)) {
                continue;
            }
            String b = Store.str(lease, "beginDate");
            String e = Store.str(lease, "endDate");
            if (b != null && b.compareTo(end) <= 0 && (e == null || e.compareTo(end) >= 0)) {
                leases++;
                area += num(lease, "rentArea");
            }
            for (JsonObject fee : c.store.all("RentFee")) {
                String d = Store.str(fee, "payDate");
                if (Store.str(lease, "oid").equals(Store.str(fee, "contract")) && d != null && d.compareTo(end) <= 0
                        && (start == null || start.isEmpty() || d.compareTo(start) >= 0)) {
                    should += num(fee, "shouldPay");
                    have += num(fee, "havePay");
                }
            }
        }
        JsonArray rentData = new JsonArray();
        rentData.add(HomeServices.section("Lease", "租赁概况",
                value("LeaseCount", "在租合同", String.valueOf(leases), "份", false),
                value("LeaseArea", "在租面积", new BigDecimal(area).stripTrailingZeros().toPlainString(), "㎡", false)));
        rentData.add(HomeServices.section("Fee", "收费情况",
                value("ShouldPay", "应收金额", HomeServices.wan(should / 10000), "", false),
                value("HavePay", "实收金额", HomeServices.wan(have / 10000), "", false),
                value("PayRate", "收缴率", should == 0 ? "0%" : Math.round(have * 100 / should) + "%", "", false)));
        rentData.add(tipsSection(c, projects, end));
        JsonObject res = new JsonObject();
        res.add("rentData", rentData);
        return Services.ok(c, res);
    }

    private static boolean within(String d, String from, String to) {
        return d != null && (from == null || from.isEmpty() || d.compareTo(from) >= 0) && d.substring(0, Math.min(10, d.length())).compareTo(to) <= 0;
    }

    /**
     * The rent page's records of the filter (projects ticked, else the company's rent projects; salesmen;
     * startDate..endDate): its signed leases ("leases"), those signed in the range ("rentSignning"), those
     * let on the end date ("leased") and due to expire ("expireContact", as the reminders count them), the
     * projects' rooms ("rooms") and those let in the range ("newRoom"), the projects' customers
     * ("customers"), those first come ("newCustomer") and those distributed ("newDistributeCustomer") in the range.
     */
    private static Map<String, List<JsonObject>> homeLists(Call c, JsonObject arg) {
        String from = Store.str(arg, "startDate");
        String to = dateOf(arg);
        List<String> projects = projects(c, arg);
        Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
        for (String code : new String[]{"leases", "rentSignning", "leased", "expireContact", "rooms", "newRoom", "customers", "newCustomer", "newDistributeCustomer"}) {
            lists.put(code, new ArrayList<>());
        }
        List<String> newlyLet = new ArrayList<>();
        for (JsonObject lease : c.store.all("RentContract")) {
            if (!projects.contains(Store.str(lease, "project")) || !SaleServices.bySales(c, lease, arg) || !active(lease)) {
                continue;
            }
            String b = Store.str(lease, "beginDate");
            String e = Store.str(lease, "endDate");
            lists.get("leases").add(lease);
            if (within(b, from, to)) {
                lists.get("rentSignning").add(lease);
                newlyLet.add(Store.str(lease, "project") + "/" + Store.str(lease, "room"));
            }
            if (within(b, null, to) && (e == null || e.compareTo(to) >= 0)) {
                lists.get("leased").add(lease);
            }
            if (e != null && days(to, e) <= (long) num(lease, "renewDays")) {
                lists.get("expireContact").add(lease);
            }
        }
        for (JsonObject room : c.store.all("Room")) {
            if (projects.contains(Store.str(room, "project"))) {
                lists.get("rooms").add(room);
                if (newlyLet.contains(Store.str(room, "project") + "/" + Store.str(room, "name"))) {
                    lists.get("newRoom").add(room);
                }
            }
        }
        for (JsonObject so : c.store.all("SaleOpporunity")) {
            if (!projects.contains(Store.str(so, "project")) || !SaleServices.bySales(c, so, arg)) {
                continue;
            }
            lists.get("customers").add(so);
            if (within(Store.str(so, "firstDate"), from, to)) {
                lists.get("newCustomer").add(so);
            }
            for (JsonObject d : c.store.all("SaleOpporunityDistribute")) {
                if (Store.str(so, "oid").equals(Store.str(d, "saleOpporunity")) && within(Store.str(d, "distributeDate"), from, to)) {
                    lists.get("newDistributeCustomer").add(so);
                    break;
                }
            }
        }
        return lists;
    }

    /** The rent page's figures: areas let and empty on the end date, leases signed and rent paid in the range, the counts. */
    static JsonObject home(Call c, JsonObject arg) {
        Map<String, List<JsonObject>> lists = homeLists(c, arg);
        String from = Store.str(arg, "startDate");
        double rented = 0;
        double empty = 0;
        double signed = 0;
        double paid = 0;
        List<String> let = new ArrayList<>();
        for (JsonObject lease : lists.get("leased")) {
            rented += num(lease, "rentArea");
            let.add(Store.str(lease, "project") + "/" + Store.str(lease, "room"));
        }
        for (JsonObject room : lists.get("rooms")) {
            empty += let.contains(Store.str(room, "project") + "/" + Store.str(room, "name")) ? 0 : num(room, "area");
        }
        for (JsonObject lease : lists.get("rentSignning")) {
            signed += num(lease, "rentArea");
        }
        for (JsonObject lease : lists.get("leases")) {
            for (JsonObject fee : c.store.all("RentFee")) {
                if (Store.str(lease, "oid").equals(Store.str(fee, "contract")) && within(Store.str(fee, "payDate"), from, dateOf(arg))) {
                    paid += num(fee, "havePay");
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("emptyRate", HomeServices.rate(empty, empty + rented));
        r.addProperty("emptyArea", new BigDecimal(empty).stripTrailingZeros().toPlainString());
        r.addProperty("rentArea", new BigDecimal(rented).stripTrailingZeros().toPlainString());
        r.addProperty("rentMoney", new BigDecimal(paid / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
        r.addProperty("signArea", new BigDecimal(signed).stripTrailingZeros().toPlainString());
        r.addProperty("signCount", String.valueOf(lists.get("rentSignning").size()));
        r.addProperty("newCustomer", lists.get("newCustomer").size());
        r.addProperty("totalCustomer", lists.get("customers").size());
        r.addProperty("newRoom", lists.get("newRoom").size());
        r.addProperty("totalRoom", lists.get("rooms").size());
        r.addProperty("signUpDateCount", String.valueOf(lists.get("expireContact").size()));
        r.addProperty("newDistribute", String.valueOf(lists.get("newDistributeCustomer").size()));
        return r;
    }

    /** The rows of one of the rent page's lists (code as the page names it), by project: leases, rooms or customers. */
    static Map<String, JsonArray> homeDetails(Call c, String code, JsonObject arg) {
        Map<String, JsonArray> byProject = new LinkedHashMap<>();
        List<JsonObject> records = homeLists(c, arg).get(code);
        for (JsonObject rec : records == null ? new ArrayList<JsonObject>() : records) {
            JsonObject row;
            if ("newRoom".equals(code)) {
                row = HouseServices.roomRow(c, rec, c.store.row("Room", rec));
            } else if (code.endsWith("Customer")) {
                row = c.store.row("SaleOpporunity", rec);
            } else {
                double money = 0;
                for (JsonObject fee : c.store.all("RentFee")) {
                    money += Store.str(rec, "oid").equals(Store.str(fee, "contract")) ? num(fee, "shouldPay") : 0;
                }
                row = new JsonObject();
                row.addProperty("oid", Store.str(rec, "oid"));
                row.addProperty("name", c.store.display("Customer", Store.str(rec, "customer")));
                row.addProperty("room", Store.str(rec, "room"));
                row.addProperty("saleName", c.store.display("Staff", Store.str(rec, "sales")));
                row.addProperty("money", new BigDecimal(money).stripTrailingZeros().toPlainString());
                row.addProperty("signDate", Store.str(rec, "beginDate"));
                row.addProperty("startDate", Store.str(rec, "beginDate"));
                row.addProperty("endDate", Store.str(rec, "endDate"));
            }
            byProject.computeIfAbsent(Store.str(rec, "project"), k -> new JsonArray()).add(row);
        }
        return byProject;
    }

    /** A report value; reminder counts are clickable. */
    private static JsonObject value(String code, String name, String value, String unit, boolean click) {
        JsonObject v = HomeServices.value(code, name, value, unit);
        v.addProperty("click", click);
        return v;
    }
}
