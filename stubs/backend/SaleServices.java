// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// customers and sales opportunities, houses and rooms, sales home figures and branch-company figures.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
        t.put("findBranchCompanyValue", c -> branch(c, "value"));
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
            for (JsonObject tr : traces) {
                String d = Store.str(tr, "traceDate");
                todayVisit += d != null && d.startsWith(today) ? 1 : 0;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("customerBirthday", 0);
        r.addProperty("newCustomer", newCustomer);
        r.addProperty("overDueFollowUp", overdue);
        r.addProperty("signReminder", c.store.query("SubscribeV", cond).size());
        r.addProperty("todayVisit", todayVisit);
        JsonArray out = new JsonArray();
        out.add(r);
        return Services.ok(c, out);
    }

    private static JsonObject levelGroups(Call c) {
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
            if (!within(lon, arg, "minLongitude", "maxLongitude") || !within(lat, arg, "minLatitude", "maxLatitude")) {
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

    private static JsonObject saleHome(Call c) {
        JsonObject arg = c.o(0);
        JsonObject cond = new JsonObject();
        // the sale page sends its chosen projects as "P001,P002"
        String projects = Store.str(arg, "project");
        cond.addProperty("project", projects == null ? null : projects.replace(",", "||"));
        cond.add("voucherDate_GTE", arg.get("startDate"));
        cond.add("voucherDate_LTE", arg.get("endDate"));
        List<JsonObject> contracts = c.store.query("SaleContract", cond);
        List<JsonObject> subscribes = c.store.query("SubscribeV", cond);
        double finish = sum(contracts, "money");
        double back = sum(contracts, "backMoney");
        double plan = finish + sum(subscribes, "money");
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
            kv.addProperty("value", String.valueOf(c.store.query(row[1], cond).size()));
            counts.add(kv);
        }
        r.add("saleDate", counts);
        JsonObject rc = new JsonObject();
        rc.add("project", cond.get("project"));
        List<JsonObject> rooms = c.store.query("Room", rc);
        r.addProperty("totalRoom", rooms.size());
        r.addProperty("signCount", contracts.size());
        // the rent page's figures: rooms without a deal are empty, the contracted rooms' area is signed
        double empty = 0, let = 0, signed = 0;
        for (JsonObject room : rooms) {
            double area = Double.parseDouble(Store.str(room, "area"));
            empty += "1".equals(Store.str(room, "status")) ? area : 0;
            let += "1".equals(Store.str(room, "status")) ? 0 : area;
        }
        for (JsonObject sc : contracts) {
            JsonObject room = c.store.get("Room", Store.str(sc, "room"));
            signed += room == null ? 0 : Double.parseDouble(Store.str(room, "area"));
        }
        r.addProperty("emptyArea", empty);
        r.addProperty("emptyRate", empty + let == 0 ? 0 : Math.round(empty * 10000 / (empty + let)) / 10000.0);
        r.addProperty("rentArea", let);
        r.addProperty("signArea", signed);
        r.addProperty("rentMoney", Math.round(finish / 100) / 100.0);
        r.addProperty("totalCustomer", c.store.query("Customer", rc).size());
        return Services.ok(c, r);
    }

    /** The deals behind a sale home count ("subscribeV", "saleContract", "bookingVoucher"), grouped by project. */
    private static JsonObject saleHomeDetails(Call c) {
        String code = c.s(0);
        String cls = Character.toUpperCase(code.charAt(0)) + code.substring(1);
        JsonObject arg = c.o(1);
        JsonObject cond = new JsonObject();
        String projects = Store.str(arg, "project");
        cond.addProperty("project", projects == null ? null : projects.replace(",", "||"));
        cond.add("voucherDate_GTE", arg.get("startDate"));
        cond.add("voucherDate_LTE", arg.get("endDate"));
        Map<String, JsonArray> byProject = new LinkedHashMap<>();
        for (JsonObject deal : c.store.query(cls, cond)) {
            JsonObject row = new JsonObject();
            row.addProperty("oid", Store.str(deal, "oid"));
            row.addProperty("name", c.store.display("SaleOpporunity", Store.str(deal, "saleOpporunity")));
            row.addProperty("room", c.store.display("Room", Store.str(deal, "room")));
            row.addProperty("saleName", c.store.display("Staff", Store.str(deal, "sales")));
            row.addProperty("money", Store.str(deal, "money"));
            row.addProperty("signDate", Store.str(deal, "voucherDate"));
            byProject.computeIfAbsent(Store.str(deal, "project"), k -> new JsonArray()).add(row);
        }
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

    /** Branch-company figures summed over CompanyMonth for the year and month range. */
    private static JsonObject branch(Call c, String kind) {
        String company = c.s(0);
        String year = c.s(1);
        int from = c.i(2, 1);
        int to = c.i(3, 12);
        JsonArray out = new JsonArray();
        double totalValue = 0;
        Map<String, double[]> byCompany = new LinkedHashMap<>();
        for (JsonObject comp : c.store.all("Company")) {
            String oid = Store.str(comp, "oid");
            if (company != null && !company.isEmpty() && !company.equals(oid)) {
                continue;
            }
            double[] s = new double[6];
            for (JsonObject m : c.store.all("CompanyMonth")) {
                int month = Integer.parseInt(Store.str(m, "month"));
                if (oid.equals(Store.str(m, "company")) && (year == null || year.equals(Store.str(m, "year")))) {
                    boolean inRange = month >= from && month <= to;
                    String[] keys = {"cost", "dynamicCost", "saleAmount", "backAmount", "addValue"};
                    for (int k = 0; k < keys.length; k++) {
                        s[k] += inRange ? Double.parseDouble(Store.str(m, keys[k])) : 0;
                    }
                    s[5] += month <= to ? Double.parseDouble(Store.str(m, "addValue")) : 0;
                }
            }
            byCompany.put(oid, s);
            totalValue += s[4];
        }
        for (Map.Entry<String, double[]> e : byCompany.entrySet()) {
            double[] s = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("comOid", e.getKey());
            o.addProperty("comName", c.store.display("Company", e.getKey()));
            if ("operation".equals(kind)) {
                o.addProperty("cost", s[0]);
                o.addProperty("dynamicCost", s[1]);
                o.addProperty("differenceRate", s[0] == 0 ? 0 : Math.round((s[1] - s[0]) * 10000 / s[0]) / 100.0);
            } else if ("sales".equals(kind)) {
                o.addProperty("saleAmount", s[2]);
                o.addProperty("backAmount", s[3]);
                o.addProperty("rate", s[2] == 0 ? 0 : Math.round(s[3] * 10000 / s[2]) / 100.0);
            } else {
                o.addProperty("addValue", s[4]);
                o.addProperty("addValuePercentage", totalValue == 0 ? 0 : Math.round(s[4] * 10000 / totalValue) / 100.0);
                o.addProperty("cumulativeValue", s[5]);
            }
            out.add(o);
        }
        return Services.ok(c, out);
    }

    private static JsonObject projectGroups(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject comp : c.store.all("Company")) {
            JsonObject g = Store.option(Store.str(comp, "oid"), Store.str(comp, "name"));
            JsonObject cond = new JsonObject();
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
