// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// customers and sales opportunities, houses and rooms, sales home figures and branch-company figures.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class SaleServices {

    static void register(Map<String, Service> t) {
        t.put("getMsgCountBycond", SaleServices::saleMsgCounts);
        t.put("findSaleOpporunityLevelGroup", SaleServices::levelGroups);
        t.put("checkObjectByConds", SaleServices::checkCustomer);
        t.put("customerTransfer", c -> changeOppo(c, "project", Store.str(c.o(0), "project"), "已转移到项目"));
        t.put("customerLost", c -> changeOppo(c, "status", "lost", "已标记为流失客户"));
        t.put("findMapDatabyCond", SaleServices::mapData);
        t.put("findSeeLists", SaleServices::seeLists);
        t.put("getSalePhase", c -> phase(c, "SaleOpporunity", Store.str(c.o(0), "saleOpporunity"), "opporunitySalePhase", "SalePhase"));
        t.put("getRoomPhase", c -> phase(c, "Room", Store.str(c.o(0), "room"), "status", "RoomStatus"));
        t.put("getDetailInfoByOid", c -> {
            String cls = "staff".equalsIgnoreCase(c.s(0)) ? "Staff" : "Customer";
            return Services.ok(c, "Staff".equals(cls) ? c.store.vo(cls, c.store.require(cls, c.s(1))) : customer(c, c.store.require(cls, c.s(1))));
        });
        t.put("getRoomInfosById", c -> Services.ok(c, HouseServices.roomRow(c, c.store.require("Room", c.s(0)), c.store.row("Room", c.store.require("Room", c.s(0))))));
        t.put("callPublishService", c -> {
            JsonObject arg = c.o(1);
            JsonObject room = c.store.require("Room", Store.str(arg, "room"));
            boolean lock = !"unlock".equals(Store.str(arg, "tag"));
            room.addProperty("locked", lock);
            room.addProperty("lockVoucher", Store.str(arg, "lockVoucherOid"));
            return Services.done(c, true, lock ? "房间已锁定" : "房间已解锁", Store.str(room, "oid"));
        });
        t.put("getSaleHome", SaleServices::saleHome);
        t.put("getHomeDetailInfoByTypeFilter", SaleServices::saleHomeDetails);
        t.put("findProjectGroup", SaleServices::projectGroups);
        t.put("initHouseQueryScheme", c -> {
            JsonObject res = new JsonObject();
            res.add("statusList", c.store.options("#RoomStatus"));
            res.add("fitupStandardList", new JsonArray());
            res.add("rentAreaList", new JsonArray());
            res.add("rentPriceList", new JsonArray());
            return Services.ok(c, res);
        });
    }

    /** A customer as CustomerBean reads it: phones and certificate as text, the certificate type with its name. */
    private static JsonObject customer(Call c, JsonObject cu) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"oid", "name", "customerType", "officeTel", "spareTel", "certificateType", "certificateId", "certificateAddress"}) {
            o.addProperty(k, Store.str(cu, k));
        }
        o.addProperty("certificateTypeName", Store.str(cu, "certificateType") == null ? null : c.store.display("CertificateType", Store.str(cu, "certificateType")));
        return o;
    }

    private static JsonObject saleMsgCounts(Call c) {
        JsonObject cond = c.o(1);
        String today = Services.today();
        int newCustomer = 0, overdue = 0, todayVisit = 0;
        for (JsonObject so : c.store.query("SaleOpporunity", cond)) {
            newCustomer += today.equals(Store.str(so, "firstDate")) ? 1 : 0;
            JsonObject tc = new JsonObject();
            tc.addProperty("saleOpporunity", Store.str(so, "oid"));
            List<JsonObject> traces = c.store.query("SaleOpporunityTrace", tc);
            overdue += traces.isEmpty() ? 1 : 0;
            // each opportunity with a follow-up today once, as the 今日待回访 list lists them
            todayVisit += traces.stream().anyMatch(tr -> String.valueOf(Store.str(tr, "traceDate")).startsWith(today)) ? 1 : 0;
        }
        JsonObject r = new JsonObject();
        r.addProperty("customerBirthday", MessageServices.birthdays(c, cond));
        r.addProperty("newCustomer", newCustomer);
        r.addProperty("overDueFollowUp", overdue);
        r.addProperty("signReminder", c.store.query("SubscribeV", cond).size());
        r.addProperty("todayVisit", todayVisit);
        JsonArray out = new JsonArray();
        out.add(r);
        return Services.ok(c, out);
    }

    private static JsonObject levelGroups(Call c) {
        if ("ContractType".equals(Store.str(c.o(0), "classCode"))) {
            return contractTypes(c, c.o(0));
        }
        JsonObject cond = c.o(0).deepCopy();
        cond.remove("classCode");
        Map<String, Integer> n = new LinkedHashMap<>();
        for (JsonObject l : c.store.all("OpporunityLevel")) {
            n.put(Store.str(l, "oid"), 0);
        }
        for (JsonObject so : c.store.query("SaleOpporunity", cond)) {
            if ("lost".equals(Store.str(so, "status"))) {
                continue;
            }
            n.merge(String.valueOf(Store.str(so, "opporunityLevel")), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : n.entrySet()) {
            JsonObject g = Store.option(e.getKey(), c.store.display("OpporunityLevel", e.getKey()));
            g.addProperty("count", e.getValue());
            JsonObject lv = c.store.get("OpporunityLevel", e.getKey());
            g.addProperty("color", lv == null ? null : Store.str(lv, "color"));
            out.add(g);
        }
        return Services.ok(c, out);
    }

    /** The company's work contact bills of the dates asked (sponDate in date_GTE..date_LTE), by contract type. */
    private static JsonObject contractTypes(Call c, JsonObject cond) {
        String company = Store.str(cond, "company");
        String from = Store.str(cond, "date_GTE");
        String to = Store.str(cond, "date_LTE");
        String[][] types = {{"1", "新签"}, {"2", "续签"}};
        int[] n = new int[types.length];
        for (JsonObject b : c.store.all("WorkContactBill")) {
            String d = Store.str(b, "sponDate");
            if ((company == null || company.isEmpty() || company.equals(Store.str(b, "company")))
                    && (from == null || from.isEmpty() || (d != null && d.compareTo(from) >= 0))
                    && (to == null || to.isEmpty() || (d != null && d.substring(0, Math.min(10, d.length())).compareTo(to) <= 0))) {
                n["1".equals(Store.str(b, "singConteactType")) ? 0 : 1]++;
            }
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < types.length; i++) {
            JsonObject g = Store.option(types[i][0], types[i][1]);
            g.addProperty("count", n[i]);
            out.add(g);
        }
        return Services.ok(c, out);
    }

    private static JsonObject checkCustomer(Call c) {
        JsonObject arg = c.o(1);
        String tel = Store.str(arg, "tel");
        String name = Store.str(arg, "name");
        JsonArray out = new JsonArray();
        for (JsonObject cu : c.store.all("Customer")) {
            boolean hit = (tel != null && !tel.isEmpty() && tel.equals(Store.str(cu, "officeTel")))
                    || ((tel == null || tel.isEmpty()) && name != null && name.equals(Store.str(cu, "name")));
            String project = Store.str(arg, "project");
            if (!hit || (project != null && !project.isEmpty() && !project.equals(Store.str(cu, "project")))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("oid", Store.str(cu, "oid"));
            o.addProperty("name", Store.str(cu, "name"));
            o.addProperty("mobile", Store.str(cu, "officeTel"));
            o.addProperty("address", Store.str(cu, "address"));
            o.addProperty("certificateId", Store.str(cu, "certificateId"));
            o.addProperty("projects", c.store.display("Project", Store.str(cu, "project")));
            JsonObject sc = new JsonObject();
            sc.addProperty("customer", Store.str(cu, "oid"));
            o.addProperty("saleOpporunityNumber", c.store.query("SaleOpporunity", sc).size());
            out.add(o);
        }
        return Services.ok(c, out);
    }

    private static JsonObject changeOppo(Call c, String key, String value, String msg) {
        JsonObject so = c.store.require("SaleOpporunity", Store.str(c.o(0), "saleOpporunity"));
        so.addProperty(key, value);
        return Services.done(c, true, msg, Store.str(so, "oid"));
    }

    private static JsonObject mapData(Call c) {
        String cls = c.s(0);
        JsonObject arg = c.o(1);
        JsonArray out = new JsonArray();
        for (JsonObject r : c.store.all(c.store.requireClass(cls) == null ? cls : cls)) {
            String lon = Store.str(r, "longitude");
            String lat = Store.str(r, "latitude");
            if (lon == null || lat == null) {
                continue;
            }
            if (!within(lon, arg, "minLongitude", "maxLongitude") || !within(lat, arg, "minLatitude", "maxLatitude")
                    || "Room".equals(cls) && !HouseServices.onMap(c, r, arg)) {
                continue;
            }
            JsonObject row = c.store.row(cls, r);
            row.addProperty("name", c.store.display(cls, r));
            out.add(row);
        }
        return Services.ok(c, out);
    }

    /** Whether the number v lies between the request's min and max values (a missing one sets no limit). */
    static boolean within(String v, JsonObject arg, String min, String max) {
        double d = Double.parseDouble(v);
        return (Store.str(arg, min) == null || d >= Double.parseDouble(Store.str(arg, min)))
                && (Store.str(arg, max) == null || d <= Double.parseDouble(Store.str(arg, max)));
    }

    /** The rooms seen: one row per room of each trace's seeRooms, of the opportunity or of the room. */
    private static JsonObject seeLists(Call c) {
        JsonObject arg = c.o(0);
        JsonArray out = new JsonArray();
        String so = Store.str(arg, "saleOpporunityOid");
        String roomOid = Store.str(arg, "roomOid");
        for (JsonObject tr : c.store.all("SaleOpporunityTrace")) {
            JsonObject opp = c.store.get("SaleOpporunity", Store.str(tr, "saleOpporunity"));
            if (opp == null || (so != null && !so.equals(Store.str(opp, "oid")))) {
                continue;
            }
            for (String seen : (Store.str(tr, "seeRooms") == null ? "" : Store.str(tr, "seeRooms")).split(",")) {
                JsonObject room = c.store.get("Room", seen.trim());
                if (room == null || (so == null && !seen.trim().equals(roomOid))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("cusName", c.store.display("Customer", Store.str(opp, "customer")));
                o.addProperty("room", c.store.display("Room", room));
                o.addProperty("roomOid", Store.str(room, "oid"));
                o.addProperty("area", Store.str(room, "area"));
                o.addProperty("price", Store.str(room, "price"));
                o.addProperty("total", Store.str(room, "totalPrice"));
                o.addProperty("traceDate", Store.str(tr, "traceDate"));
                o.addProperty("tracePeople", c.store.display("Staff", Store.str(tr, "tracePeople")));
                out.add(o);
            }
        }
        return Services.ok(c, out);
    }

    private static JsonObject phase(Call c, String cls, String oid, String key, String enumName) {
        JsonObject rec = c.store.require(cls, oid);
        int at = Store.str(rec, key) == null ? 0 : Integer.parseInt(Store.str(rec, key));
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : c.store.enumList(enumName)) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            int id = Integer.parseInt(Store.str(p, "id"));
            p.addProperty("done", id <= at);
            p.addProperty("current", id == at);
            out.add(p);
        }
        return Services.ok(c, out);
    }

    private static double sum(List<JsonObject> list, String key) {
        double s = 0;
        for (JsonObject r : list) {
            try {
                s += Double.parseDouble(Store.str(r, key));
            } catch (Exception ignored) {
            }
        }
        return s;
    }

    /** Whether v is one of the comma list's values; an empty list picks everything. */
    static boolean listed(String list, String v) {
        return list == null || list.isEmpty() || ("," + list + ",").contains("," + v + ",");
    }

    /** Whether the record's salesman ("sales") is among those of the filter: its salesmen and its sales groups ("全部": any). */
    static boolean bySales(Call c, JsonObject rec, JsonObject arg) {
        String group = Store.str(arg, "saleGroup");
        JsonObject staff = c.store.get("Staff", Store.str(rec, "sales"));
        return listed(Store.str(arg, "sales"), Store.str(rec, "sales"))
                && ("全部".equals(group) || listed(group, staff == null ? null : Store.str(staff, "department")));
    }

    /**
     * The deals of a class that the sale page's filter picks: the dates, the projects ticked (else those of
     * the company), the salesmen and sales group, and the formats of the deal's room or project.
     */
    private static List<JsonObject> deals(Call c, String cls, JsonObject arg) {
        JsonObject cond = new JsonObject();
        cond.add("voucherDate_GTE", arg.get("startDate"));
        cond.add("voucherDate_LTE", arg.get("endDate"));
        String projects = Store.str(arg, "project");
        String company = Store.str(arg, "company");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject deal : c.store.query(cls, cond)) {
            JsonObject project = c.store.get("Project", Store.str(deal, "project"));
            JsonObject room = c.store.get("Room", Store.str(deal, "room"));
            String format = room != null && Store.str(room, "format") != null ? Store.str(room, "format") : Store.str(project, "format");
            if (listed(projects, Store.str(deal, "project")) && bySales(c, deal, arg) && listed(Store.str(arg, "format"), format)
                    && (projects != null && !projects.isEmpty() || company == null || company.isEmpty()
                    || (project != null && company.equals(Store.str(project, "company"))))) {
                out.add(deal);
            }
        }
        return out;
    }

    private static JsonObject saleHome(Call c) {
        JsonObject arg = c.o(0);
        if ("2".equals(Store.str(arg, "rentalType"))) {
            return Services.ok(c, RentServices.home(c, arg));
        }
        List<JsonObject> contracts = deals(c, "SaleContract", arg);
        double finish = sum(contracts, "money");
        double back = sum(contracts, "backMoney");
        // the sales plan: the monthly plans of the filter's projects (in 万) over the range, as the sale report reads them
        String start = Store.str(arg, "startDate"), end = Store.str(arg, "endDate");
        double plan = SaleReportServices.plan(c, SaleReportServices.projects(c, arg),
                new String[]{start == null ? "" : start, end == null ? "" : end}) * 10000;
        JsonObject r = new JsonObject();
        // amounts in 万元, rates as fractions (the sale page shows rate * 100 %)
        r.addProperty("salePlan", Math.round(plan / 100) / 100.0);
        r.addProperty("saleFinish", Math.round(finish / 100) / 100.0);
        r.addProperty("completionRate", plan == 0 ? 0 : Math.round(finish * 10000 / plan) / 10000.0);
        r.addProperty("paymentPlan", Math.round(finish / 100) / 100.0);
        r.addProperty("paymentFinish", Math.round(back / 100) / 100.0);
        r.addProperty("paymentRate", finish == 0 ? 0 : Math.round(back * 10000 / finish) / 10000.0);
        // the deal counts of the range, each row opens its list
        JsonArray counts = new JsonArray();
        String[][] rows = {{"小订套数", "BookingVoucher"}, {"认购套数", "SubscribeV"}, {"签约套数", "SaleContract"}};
        for (String[] row : rows) {
            JsonObject kv = new JsonObject();
            kv.addProperty("key", row[0]);
            kv.addProperty("value", String.valueOf(deals(c, row[1], arg).size()));
            counts.add(kv);
        }
        r.add("saleDate", counts);
        return Services.ok(c, r);
    }

    /** The records behind a sale or rent home count (the sale deal classes, or the rent lists), grouped by project. */
    private static JsonObject saleHomeDetails(Call c) {
        String code = c.s(0);
        String cls = Character.toUpperCase(code.charAt(0)) + code.substring(1);
        JsonObject arg = c.o(1);
        if ("2".equals(Store.str(arg, "rentalType"))) {
            return groups(c, RentServices.homeDetails(c, code, arg));
        }
        Map<String, JsonArray> byProject = new LinkedHashMap<>();
        for (JsonObject deal : deals(c, cls, arg)) {
            JsonObject row = new JsonObject();
            row.addProperty("oid", Store.str(deal, "oid"));
            JsonObject opp = c.store.get("SaleOpporunity", Store.str(deal, "saleOpporunity"));
            row.addProperty("name", c.store.display("Customer", Store.str(opp, "customer")));
            row.addProperty("room", c.store.display("Room", Store.str(deal, "room")));
            row.addProperty("saleName", c.store.display("Staff", Store.str(deal, "sales")));
            row.addProperty("money", Store.str(deal, "money"));
            row.addProperty("signDate", Store.str(deal, "voucherDate"));
            byProject.computeIfAbsent(Store.str(deal, "project"), k -> new JsonArray()).add(row);
        }
        return groups(c, byProject);
    }

    /** The rows of a sale or rent home list, a group of each project's rows. */
    private static JsonObject groups(Call c, Map<String, JsonArray> byProject) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byProject.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("name", c.store.display("Project", e.getKey()));
            group.addProperty("count", String.valueOf(e.getValue().size()));
            group.add("dataList", e.getValue());
            out.add(group);
        }
        return Services.ok(c, out);
    }

    /** The companies, each with its projects of the sale type, formats, projects and stages asked for. */
    private static JsonObject projectGroups(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject comp : c.store.all("Company")) {
            JsonObject g = Store.option(Store.str(comp, "oid"), Store.str(comp, "name"));
            JsonObject cond = c.o(0).deepCopy();
            HouseServices.projectCond(c, cond);
            cond.addProperty("company", Store.str(comp, "oid"));
            JsonArray projects = new JsonArray();
            for (JsonObject p : c.store.query("Project", cond)) {
                JsonObject po = Store.option(Store.str(p, "oid"), Store.str(p, "name"));
                JsonObject rc = new JsonObject();
                rc.addProperty("project", Store.str(p, "oid"));
                po.addProperty("count", c.store.query("Room", rc).size());
                projects.add(po);
            }
            g.add("projects", projects);
            g.addProperty("count", projects.size());
            out.add(g);
        }
        return Services.ok(c, out);
    }
}
