// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// houses and rooms (project and room lists, the sale table, filters, room phases, room locks) and
// the transaction vouchers (row numbers, room choosing, reservations, subscriptions, contracts).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class HouseServices {

    /** Room status id -> colour of its cells and chips. */
    private static final Map<String, String> STATUS_COLORS = new LinkedHashMap<>();

    static {
        STATUS_COLORS.put("1", "#22B14C");
        STATUS_COLORS.put("2", "#FFC107");
        STATUS_COLORS.put("3", "#FF5722");
    }

    /** The room's sale phases and the voucher classes that complete each. */
    private static final String[][] PHASES = {
            {"小订", "BookingVoucher"},
            {"选房", "ChooseHouse", "CentralizedChooseHouse"},
            {"保留", "SaleRoomReserve", "RoomReserve"},
            {"认购", "SubscribeV"},
            {"签约", "SaleContract"}};

    /** The voucher class of each saleVoucherType the sale voucher list sends. */
    private static final String[] VOUCHER_TYPES = {null, "BookingVoucher", "SubscribeV", "SaleContract"};

    /** The classes that the older voucher editor (NewChooseHouseActivity) opens. */
    private static final List<String> OLDER_FORMS = Arrays.asList("BookingVoucher", "SubscribeV", "SaleContract",
            "SaleDiscountApply", "ChooseHouse", "SaleRoomReserve", "RowNumber");

    static void register(Map<String, Service> t) {
        Service lists = t.get("findDataListByCond");
        t.put("findDataListByCond", c -> decorated(c, lists));
        Service transactions = t.get("findTranscationListData");
        t.put("findTranscationListData", c -> decorated(c, transactions));
        t.put("getRoomsTableByBuilding", HouseServices::roomsTable);
        t.put("initHouseFilter", HouseServices::houseFilter);
        t.put("getRoomPhase", HouseServices::roomPhase);
        t.put("getFilterInfoByCond", HouseServices::voucherFilter);
        t.put("queryRowNumberInfo", HouseServices::rowNumberInfo);
        t.put("callPublishService", HouseServices::roomLock);
        Service infoByConds = t.get("showInfoByConds");
        t.put("showInfoByConds", c -> {
            // the room's phases ask "Subscribe" (its class is SubscribeV) and a phase's older class, while the
            // newer forms save its other class: each is looked for in every class of its phase
            JsonElement cond = c.params.remove(c.size() - 1);
            List<JsonElement> asked = new ArrayList<>();
            while (c.size() > 0) {
                asked.add(c.params.remove(0));
            }
            for (JsonElement e : asked) {
                String cls = e.isJsonPrimitive() && "Subscribe".equals(e.getAsString()) ? "SubscribeV" : e.isJsonPrimitive() ? e.getAsString() : null;
                String[] classes = null;
                for (String[] phase : PHASES) {
                    classes = Arrays.asList(phase).contains(cls) ? Arrays.copyOfRange(phase, 1, phase.length) : classes;
                }
                if (classes == null) {
                    c.params.add(e);
                }
                for (int k = 0; classes != null && k < classes.length; k++) {
                    c.params.add(classes[k]);
                }
            }
            c.params.add(cond);
            return infoByConds.run(c);
        });
        Service show = t.get("showInformation");
        t.put("showInformation", c -> {
            // the sale voucher list opens each voucher as "SubscribeV": the oid tells its class
            if (c.size() > 1 && c.store.cls(c.s(0)) != null && c.store.get(c.s(0), c.s(c.size() - 1)) == null) {
                c.params.set(0, JsonNull.INSTANCE);
            }
            JsonObject reply = show.run(c);
            JsonObject res = reply.has("result") && reply.get("result").isJsonObject() ? reply.getAsJsonObject("result") : null;
            if (res != null && "Room".equals(Store.str(res, "classCode"))) {
                res.addProperty("name", c.store.display("Room", Store.str(res, "oid")));
            }
            return reply;
        });
        for (String code : new String[]{"createVO", "modifyVO"}) {
            Service form = t.get(code);
            t.put(code, c -> olderForm(c, form.run(c)));
        }
        Service mapData = t.get("findMapDatabyCond");
        t.put("findMapDatabyCond", c -> "Room".equals(c.s(0)) && c.o(1).has("level")
                && c.o(1).get("level").getAsDouble() < 16 ? roomCircles(c) : mapData.run(c));
    }

    // ---- lists ----

    /** Runs the generic list with the room filters put in the store's terms, then completes the rows. */
    private static JsonObject decorated(Call c, Service list) {
        if ("SaleGroupMemberLine".equals(c.s(0))) {
            return saleGroupMembers(c);
        }
        if ("SubscribeVoucherQuery".equals(c.s(0)) && Store.str(c.o(3), "struId") != null) {
            // the sale voucher list (with its struId) asks by saleVoucherType (诚意认购 1, 认购 2, 签约 3); the
            // discounts send none; the sign reminders and the ranking send no struId and list SubscribeV
            String type = Store.str(c.o(3), "saleVoucherType");
            c.params.set(0, new JsonPrimitive(type == null ? "SaleDiscountApply" : VOUCHER_TYPES[Integer.parseInt(type)]));
        }
        String cls = c.store.classOfQuery(c.s(0));
        if ("Room".equals(cls)) {
            JsonObject cond = c.o(3);
            if (cond.has("minLongitude")) {
                // a circle of the room map lists the rooms inside the map's box, those that it counts
                JsonArray inside = new JsonArray();
                for (JsonObject r : c.store.all("Room")) {
                    if (inBox(r, cond)) {
                        inside.add(Store.str(r, "oid"));
                    }
                }
                cond.add("oids", inside);
            }
            rename(cond, "buildPrice", "price");
            rename(cond, "buildArea", "area");
            rename(cond, "roomStatus", "status");
            rename(cond, "rentalType", null);
            rename(cond, "saleType", null);
        } else if ("Project".equals(cls)) {
            JsonObject cond = c.o(3);
            rename(cond, "projectType", "company");
            projectCond(c, cond);
        }
        String sort = "Room".equals(cls) ? Store.str(c.o(3), "sort") : null;
        JsonObject reply = sort == null ? list.run(c)
                : Services.ok(c, c.store.page(cls, sorted(ObjectServices.rows(c, c.s(0), c.o(3)), sort), c.i(1, 1), c.i(2, 10)));
        if (cls == null || !reply.has("result") || !reply.get("result").isJsonObject()) {
            return reply;
        }
        JsonArray rows = reply.getAsJsonObject("result").getAsJsonArray("dataList");
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            JsonObject rec = c.store.get(cls, Store.str(row, "oid"));
            if (rec == null) {
                continue;
            }
            if ("Room".equals(cls)) {
                roomRow(c, rec, row);
            } else if ("Project".equals(cls)) {
                projectRow(c, rec, row);
            } else {
                voucherRow(c, cls, rec, row);
            }
        }
        return reply;
    }

    /**
     * The sales group members of a project (parent$$project): one line per salesman of the project's company,
     * under his sales group (his department), as SalesBean reads it.
     */
    private static JsonObject saleGroupMembers(Call c) {
        JsonObject project = c.store.get("Project", Store.str(c.o(3), "parent$$project"));
        JsonObject cond = new JsonObject();
        cond.addProperty("company", Store.str(project, "company"));
        JsonArray rows = new JsonArray();
        for (JsonObject s : project == null ? new ArrayList<JsonObject>() : c.store.query("Staff", cond)) {
            JsonObject vo = Services.ref(c.store, "Staff", Store.str(s, "oid"));
            vo.add("parent", Services.ref(c.store, "Department", Store.str(s, "department")));
            vo.add("projectStaff", Services.ref(c.store, "Staff", Store.str(s, "oid")));
            JsonObject row = Services.ref(c.store, "Staff", Store.str(s, "oid"));
            row.addProperty("parent", Store.str(s, "department"));
            JsonObject addInfo = new JsonObject();
            addInfo.add("valueObject", vo);
            row.add("addInfo", addInfo);
            rows.add(row);
        }
        return Services.ok(c, Store.pageOf(rows, c.i(1, 1), c.i(2, 10)));
    }

    /**
     * A project list's conditions in the store's terms: sale type 1 lists sale projects, 2 rent ones; the chosen
     * projects ("P001,P003"), formats and stages become the oids of the projects that have them.
     */
    static void projectCond(Call c, JsonObject cond) {
        String saleType = Store.str(cond, "saleType");
        rename(cond, "saleType", null);
        rename(cond, "marketing", null);
        if ("1".equals(saleType) || "2".equals(saleType)) {
            cond.addProperty("1".equals(saleType) ? "isSale" : "isRent", "true");
        }
        List<String> oids = chosen(cond.remove("projectOids"));
        List<String> formats = chosen(cond.remove("format"));
        List<String> stages = chosen(cond.remove("projectStagesOids"));
        if (oids.isEmpty() && formats.isEmpty() && stages.isEmpty()) {
            return;
        }
        JsonArray found = new JsonArray();
        for (JsonObject p : c.store.all("Project")) {
            boolean staged = stages.isEmpty();
            for (JsonElement s : p.has("projectStages") ? p.getAsJsonArray("projectStages") : new JsonArray()) {
                staged |= stages.contains(Store.str(s.getAsJsonObject(), "oid"));
            }
            if (staged && (oids.isEmpty() || oids.contains(Store.str(p, "oid")))
                    && (formats.isEmpty() || formats.contains(Store.str(p, "format")))) {
                found.add(Store.str(p, "oid"));
            }
        }
        cond.add("oids", found);
    }

    private static List<String> chosen(JsonElement joined) {
        return joined == null || joined.isJsonNull() || joined.getAsString().isEmpty()
                ? new ArrayList<>() : Arrays.asList(joined.getAsString().split(","));
    }

    /** The room list's sort keys and the room's values they sort by; "...ToHeight" is high to low. */
    private static final String[][] SORTS = {{"building", "building"}, {"roomNum", "name"}, {"layoutNo", "layerNo"},
            {"unitNo", "unitNo"}, {"model", "roomModel"}, {"priceTo", "price"}, {"areaTo", "area"}};

    private static List<JsonObject> sorted(List<JsonObject> rooms, String sort) {
        for (String[] s : SORTS) {
            if (sort.startsWith(s[0])) {
                Comparator<JsonObject> by = Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, s[1])), Store::compare);
                rooms.sort(sort.endsWith("ToHeight") ? by.reversed() : by);
            }
        }
        return rooms;
    }

    private static void rename(JsonObject cond, String from, String to) {
        for (String suffix : new String[]{"", "_GTE", "_LTE"}) {
            JsonElement v = cond.remove(from + suffix);
            if (v != null && to != null) {
                cond.add(to + suffix, v);
            }
        }
    }

    /** The room under the names the room lists read (RoomBean). */
    static JsonObject roomRow(Call c, JsonObject rec, JsonObject row) {
        String status = Store.str(rec, "status");
        row.addProperty("code", Store.str(rec, "name"));
        row.addProperty("buildArea", Store.str(rec, "area"));
        row.addProperty("buildPrice", Store.str(rec, "price"));
        row.addProperty("amount", Store.str(rec, "totalPrice"));
        row.addProperty("allPay", Store.str(rec, "totalPrice"));
        row.addProperty("roomStatus", c.store.enumName("RoomStatus", status));
        row.addProperty("roomStatusId", status);
        row.addProperty("color", STATUS_COLORS.get(status));
        row.addProperty("building", c.store.display("Building", Store.str(rec, "building")));
        row.addProperty("position", c.store.display("Project", Store.str(rec, "project")) + " "
                + c.store.display("Building", Store.str(rec, "building")));
        if (rec.has("locked") && rec.get("locked").getAsBoolean()) {
            row.addProperty("lockRemark", "已锁定");
        }
        return row;
    }

    /** A project with its rooms counted by status (HouseProjectBean). */
    private static void projectRow(Call c, JsonObject rec, JsonObject row) {
        row.addProperty("marketing", "true".equals(Store.str(rec, "isSale")) ? "1" : "0");
        row.addProperty("tenantry", "true".equals(Store.str(rec, "isRent")) ? "1" : "0");
        if (!row.has("address")) {
            row.addProperty("address", c.store.display("Company", Store.str(rec, "company")));
        }
        JsonObject addInfo = row.getAsJsonObject("addInfo");
        addInfo.add("saleStatus", statusCounts(c, Store.str(rec, "oid"), null));
    }

    /** [{color,name,count}] of the rooms of a project (and building when given) by status. */
    private static JsonArray statusCounts(Call c, String project, String building) {
        JsonObject cond = new JsonObject();
        cond.addProperty("project", project);
        if (building != null) {
            cond.addProperty("building", building);
        }
        List<JsonObject> rooms = c.store.query("Room", cond);
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.enumList("RoomStatus")) {
            String id = Store.str(e.getAsJsonObject(), "id");
            int n = 0;
            for (JsonObject r : rooms) {
                n += id.equals(Store.str(r, "status")) ? 1 : 0;
            }
            JsonObject s = new JsonObject();
            s.addProperty("color", STATUS_COLORS.get(id));
            s.addProperty("name", Store.str(e.getAsJsonObject(), "name"));
            s.addProperty("count", n);
            out.add(s);
        }
        return out;
    }

    /** The names the voucher lists read: customer, phone, room, sales, amount and date. */
    private static void voucherRow(Call c, String cls, JsonObject rec, JsonObject row) {
        JsonObject so = c.store.get("SaleOpporunity", Store.str(rec, "saleOpporunity"));
        if (so == null && "RowNumber".equals(cls)) {
            so = c.store.get("SaleOpporunity", Store.str(rec, "customer"));
        }
        JsonObject customer = so == null ? null : c.store.get("Customer", Store.str(so, "customer"));
        if (customer != null) {
            String name = Store.str(customer, "name");
            String tel = Store.str(customer, "officeTel");
            if (!row.has("customerName") || row.get("customerName").isJsonNull()) {
                row.addProperty("customerName", name);
            }
            if (!row.has("officeTel") || row.get("officeTel").isJsonNull()) {
                row.addProperty("officeTel", tel);
            }
            row.addProperty("phoneNumber", tel);
            row.addProperty("saleOpporunity$$customer", name);
            row.addProperty("saleOpporunity$$customer$$officeTel", tel);
            if ("RowNumber".equals(cls) || "SaleDiscountApply".equals(cls)) {
                row.addProperty("customer$$customer$$name", name);
                row.addProperty("customer$$customer$$officeTel", tel);
                if (!row.has("contactNumber")) {
                    row.addProperty("contactNumber", tel);
                }
            }
        }
        if (Store.str(rec, "room") != null) {
            row.addProperty("roomName", c.store.display("Room", Store.str(rec, "room")));
        }
        if (Store.str(rec, "sales") != null) {
            row.addProperty("saleName", c.store.display("Staff", Store.str(rec, "sales")));
            row.addProperty("salesDesc", c.store.display("Staff", Store.str(rec, "sales")));
        }
        if (Store.str(rec, "reserveMan") != null) {
            row.addProperty("reserveMan", c.store.display("Staff", Store.str(rec, "reserveMan")));
        }
        if (Store.str(rec, "money") != null) {
            row.addProperty("agreementAmount", Store.str(rec, "money"));
        }
        String date = Store.str(rec, "voucherDate") != null ? Store.str(rec, "voucherDate")
                : Store.str(rec, "reserveDate") != null ? Store.str(rec, "reserveDate") : Store.str(rec, "rowNumberDate");
        if (date != null && !row.has("date")) {
            row.addProperty("date", date);
        }
    }

    /**
     * The older voucher editor reads the customer of a voucher from the field whose path is
     * "saleOpporunity$$customer$$name" (RowNumber: "customer$$customer$$name"); it saves the field by its code.
     */
    private static JsonObject olderForm(Call c, JsonObject reply) {
        JsonObject res = reply.has("result") && reply.get("result").isJsonObject() ? reply.getAsJsonObject("result") : null;
        if (res == null || !OLDER_FORMS.contains(c.s(0)) || !res.has("addInfo")) {
            return reply;
        }
        for (JsonElement e : res.getAsJsonObject("addInfo").getAsJsonArray("initData")) {
            JsonObject d = e.getAsJsonObject();
            Store.Field f = c.store.field(c.s(0), Store.str(d, "propertyPath"));
            if (f != null && "SaleOpporunity".equals(f.ref)) {
                d.addProperty("propertyPath", f.code + "$$customer$$name");
                JsonObject so = c.store.get("SaleOpporunity", Store.str(d.getAsJsonObject("addInfo"), "value"));
                d.getAsJsonObject("addInfo").addProperty("valueString", so == null ? "" : c.store.display("Customer", Store.str(so, "customer")));
            }
        }
        return reply;
    }

    /** The room map below zoom level 16: the rooms within the map's bounds that the drawer asks for, counted by project, at the project. */
    private static JsonObject roomCircles(Call c) {
        JsonObject arg = c.o(1);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject r : c.store.all("Room")) {
            if (inBox(r, arg) && onMap(c, r, arg)) {
                counts.merge(Store.str(r, "project"), 1, Integer::sum);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject p = c.store.get("Project", e.getKey());
            JsonObject o = Store.option(e.getKey(), c.store.display("Project", e.getKey()));
            o.addProperty("count", String.valueOf(e.getValue()));
            o.addProperty("longitude", Store.str(p, "longitude"));
            o.addProperty("latitude", Store.str(p, "latitude"));
            out.add(o);
        }
        return Services.ok(c, out);
    }

    /** Whether the room has a location inside the map's box (minLongitude ... maxLatitude). */
    static boolean inBox(JsonObject room, JsonObject arg) {
        String lon = Store.str(room, "longitude");
        String lat = Store.str(room, "latitude");
        return lon != null && lat != null && SaleServices.within(lon, arg, "minLongitude", "maxLongitude")
                && SaleServices.within(lat, arg, "minLatitude", "maxLatitude");
    }

    /**
     * Whether the room is one the room map asks for: of a project for sale (rentalType 1) or for rent (2), as its toggle
     * says, and its drawer's project, buildings, models, orientations, statuses, price and area.
     */
    static boolean onMap(Call c, JsonObject room, JsonObject arg) {
        String project = Store.str(arg, "project");
        String type = Store.str(arg, "rentalType");
        JsonObject p = c.store.get("Project", Store.str(room, "project"));
        return (project == null || project.isEmpty() || project.equals(Store.str(room, "project")))
                && (!"1".equals(type) && !"2".equals(type) || "true".equals(Store.str(p, "1".equals(type) ? "isSale" : "isRent")))
                && SaleServices.listed(Store.str(arg, "building"), Store.str(room, "building"))
                && SaleServices.listed(Store.str(arg, "roomModel"), Store.str(room, "roomModel"))
                && SaleServices.listed(Store.str(arg, "orientation"), Store.str(room, "orientation"))
                && SaleServices.listed(Store.str(arg, "roomStatus"), Store.str(room, "status"))
                && between(Store.str(room, "price"), arg, "buildPrice") && between(Store.str(room, "area"), arg, "buildArea");
    }

    private static boolean between(String v, JsonObject arg, String key) {
        return Store.str(arg, key + "_GTE") == null && Store.str(arg, key + "_LTE") == null
                || v != null && SaleServices.within(v, arg, key + "_GTE", key + "_LTE");
    }

    // ---- the sale table ----

    /** One building's rooms by unit, with the building's rooms counted by status. */
    private static JsonObject roomsTable(Call c) {
        JsonObject arg = c.o(0);
        String building = Store.str(arg, "building");
        JsonObject res = new JsonObject();
        if (building == null || building.isEmpty()) {
            res.add("house", new JsonArray());
            res.add("stateResult", new JsonArray());
            return Services.ok(c, res);
        }
        c.store.require("Building", building);
        JsonObject cond = new JsonObject();
        cond.addProperty("building", building);
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject r : c.store.query("Room", cond)) {
            if (inRanges(Store.str(r, "area"), arg.get("areas")) && inRanges(Store.str(r, "price"), arg.get("prices"))
                    && hasStatus(Store.str(r, "status"), arg.get("rentStatus"))) {
                rooms.add(r);
            }
        }
        rooms.sort(Comparator.comparingInt((JsonObject r) -> num(Store.str(r, "layerNo")))
                .thenComparingInt(r -> num(Store.str(r, "levelNo"))));
        Map<String, JsonObject> units = new LinkedHashMap<>();
        for (JsonObject r : rooms) {
            String unit = Store.str(r, "unitNo") == null ? "1" : Store.str(r, "unitNo");
            JsonObject u = units.get(unit);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("unitName", unit + "单元");
                u.addProperty("maxCol", 0);
                u.add("rooms", new JsonArray());
                units.put(unit, u);
            }
            JsonObject row = roomRow(c, r, c.store.row("Room", r));
            row.addProperty("layerNo", Store.str(r, "layerNo") == null ? "1" : Store.str(r, "layerNo"));
            row.addProperty("levelNo", Store.str(r, "levelNo") == null ? "1" : Store.str(r, "levelNo"));
            u.getAsJsonArray("rooms").add(row);
            u.addProperty("maxCol", Math.max(u.get("maxCol").getAsInt(), num(row.get("levelNo").getAsString())));
        }
        JsonArray house = new JsonArray();
        for (JsonObject u : units.values()) {
            house.add(u);
        }
        res.add("house", house);
        res.add("stateResult", statusCounts(c, Store.str(c.store.get("Building", building), "project"), building));
        return Services.ok(c, res);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 1;
        }
    }

    /** True when there are no ranges or the value lies in one of [{GTE,LTE}]. */
    private static boolean inRanges(String value, JsonElement ranges) {
        if (ranges == null || !ranges.isJsonArray() || ranges.getAsJsonArray().size() == 0) {
            return true;
        }
        if (value == null) {
            return false;
        }
        double v = Double.parseDouble(value);
        for (JsonElement e : ranges.getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            double lo = Store.str(r, "GTE") == null ? Double.NEGATIVE_INFINITY : Double.parseDouble(Store.str(r, "GTE"));
            double hi = Store.str(r, "LTE") == null ? Double.POSITIVE_INFINITY : Double.parseDouble(Store.str(r, "LTE"));
            if (v >= lo && v <= hi) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasStatus(String status, JsonElement wanted) {
        if (wanted == null || !wanted.isJsonArray() || wanted.getAsJsonArray().size() == 0) {
            return true;
        }
        for (JsonElement e : wanted.getAsJsonArray()) {
            if (String.valueOf(status).equals(Store.str(e.getAsJsonObject(), "oid"))) {
                return true;
            }
        }
        return false;
    }

    // ---- filters ----

    /** The room filter options of a project: its buildings, room models, orientations and statuses. */
    private static JsonObject houseFilter(Call c) {
        String project = Store.str(c.o(0), "project");
        JsonObject cond = new JsonObject();
        cond.addProperty("project", project);
        JsonArray buildings = new JsonArray();
        for (JsonObject b : c.store.query("Building", cond)) {
            JsonObject o = new JsonObject();
            o.addProperty("oid", Store.str(b, "oid"));
            o.addProperty("name", Store.str(b, "name"));
            buildings.add(o);
        }
        List<String> models = new ArrayList<>();
        List<String> orientations = new ArrayList<>();
        for (JsonObject r : c.store.query("Room", cond)) {
            if (Store.str(r, "roomModel") != null && !models.contains(Store.str(r, "roomModel"))) {
                models.add(Store.str(r, "roomModel"));
            }
            if (Store.str(r, "orientation") != null && !orientations.contains(Store.str(r, "orientation"))) {
                orientations.add(Store.str(r, "orientation"));
            }
        }
        JsonObject res = new JsonObject();
        res.add("building", buildings);
        res.add("roomModel", named(models));
        res.add("orientation", named(orientations));
        JsonArray states = new JsonArray();
        for (JsonElement e : c.store.enumList("RoomStatus")) {
            JsonObject o = new JsonObject();
            o.addProperty("oid", Store.str(e.getAsJsonObject(), "id"));
            o.addProperty("name", Store.str(e.getAsJsonObject(), "name"));
            states.add(o);
        }
        res.add("state", states);
        return Services.ok(c, res);
    }

    private static JsonArray named(List<String> names) {
        JsonArray out = new JsonArray();
        for (String n : names) {
            JsonObject o = new JsonObject();
            o.addProperty("oid", n);
            o.addProperty("name", n);
            out.add(o);
        }
        return out;
    }

    /** The voucher list filters of a class: its statuses, and for row numbers their kinds. */
    private static JsonObject voucherFilter(Call c) {
        String cls = c.s(0);
        c.store.requireClass(cls);
        JsonObject res = new JsonObject();
        res.add("status", baseVOs(c, "VoucherStatus"));
        if ("RowNumber".equals(cls)) {
            res.add("arrangingType", baseVOs(c, "ArrangingType"));
            res.add("lottoType", baseVOs(c, "LottoType"));
        }
        return Services.ok(c, res);
    }

    private static JsonArray baseVOs(Call c, String enumName) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.enumList(enumName)) {
            JsonObject o = new JsonObject();
            o.addProperty("oid", Store.str(e.getAsJsonObject(), "id"));
            o.addProperty("name", Store.str(e.getAsJsonObject(), "name"));
            out.add(o);
        }
        return out;
    }

    // ---- rooms and vouchers ----

    /** The sale phases of a room; a phase is done when the room has a voucher of that kind. */
    private static JsonObject roomPhase(Call c) {
        JsonObject room = c.store.require("Room", Store.str(c.o(0), "room"));
        JsonObject cond = new JsonObject();
        cond.addProperty("room", Store.str(room, "oid"));
        JsonArray out = new JsonArray();
        for (String[] phase : PHASES) {
            boolean done = false;
            for (int i = 1; i < phase.length; i++) {
                done |= c.store.cls(phase[i]) != null && !c.store.query(phase[i], cond).isEmpty();
            }
            JsonObject p = new JsonObject();
            p.addProperty("name", phase[0]);
            p.addProperty("state", done);
            out.add(p);
        }
        return Services.ok(c, out);
    }

    /** The next row number of a project and kind: fee (as its row numbers have it), number and how many are queued before it. */
    private static JsonObject rowNumberInfo(Call c) {
        JsonObject arg = c.o(0);
        JsonObject cond = new JsonObject();
        cond.addProperty("project", Store.str(arg, "project"));
        cond.addProperty("arrangingType", Store.str(arg, "arrangingType"));
        List<JsonObject> queued = c.store.query("RowNumber", cond);
        int max = 0;
        String fee = null;
        for (JsonObject r : queued) {
            // the fee is that of the kind's last row number (none before the first)
            if (num(Store.str(r, "actualNumber")) >= max) {
                fee = Store.str(r, "rowNumberFees");
            }
            max = Math.max(max, num(Store.str(r, "actualNumber")));
        }
        JsonObject res = new JsonObject();
        res.addProperty("rowNumberFees", fee);
        res.addProperty("actualNumber", String.valueOf(max + 1));
        res.addProperty("queued", String.valueOf(queued.size()));
        return Services.ok(c, res);
    }

    /** ["RoomLock", {room, tag, lockVoucherOid}]: a room locked for another voucher is refused. */
    private static JsonObject roomLock(Call c) {
        JsonObject arg = c.o(1);
        JsonObject room = c.store.require("Room", Store.str(arg, "room"));
        String voucher = Store.str(arg, "lockVoucherOid");
        boolean lock = !"unlock".equalsIgnoreCase(Store.str(arg, "tag"));
        boolean lockedByOther = room.has("locked") && room.get("locked").getAsBoolean()
                && voucher != null && !voucher.equals(Store.str(room, "lockVoucher"));
        JsonObject reply;
        if (lock && lockedByOther) {
            reply = Services.done(c, false, "房间" + Store.str(room, "name") + "已被其他单据锁定", Store.str(room, "oid"));
        } else if (lock) {
            room.addProperty("locked", true);
            room.addProperty("lockVoucher", voucher);
            reply = Services.done(c, true, "房间已锁定", Store.str(room, "oid"));
        } else {
            if (!lockedByOther) {
                room.addProperty("locked", false);
                room.remove("lockVoucher");
            }
            reply = Services.done(c, true, "房间已解锁", Store.str(room, "oid"));
        }
        JsonObject res = reply.getAsJsonObject("result");
        res.addProperty("status", res.get("success").getAsBoolean() ? "true" : "false");
        return reply;
    }
}
