// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the combined customer + sales opportunity + first trace form, its save, and the questionnaires.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class CustomerServices {
    static final String FORM = "CustomerSaleOpporunity";
    /** Form parts: JSON key, class, tab shown by the app, fields the app fills itself (hidden). */
    private static final String[][] PARTS = {
            {"Customer", "Customer", "客户信息", "company,project,longitude,latitude"},
            {"SaleOpporunity", "SaleOpporunity", "需求信息", "customer,company,project,topping,status,opporunityType"},
            {"SaleOpporunityTrace", "SaleOpporunityTrace", "跟进信息", "saleOpporunity,tracePeople,traceDate,images"},
    };

    /** The customer fields that only a person (not a company) has. */
    private static final List<String> PERSONAL = Arrays.asList("sex", "certificateId");

    static void register(Map<String, Service> t) {
        Service createVO = t.get("createVO");
        Service saveVO = t.get("saveVO");
        t.put("createVO", c -> FORM.equals(c.s(0)) ? createForm(c) : createVO.run(c));
        t.put("saveVO", c -> {
            if (FORM.equals(c.s(0))) {
                return saveForm(c);
            }
            if ("SaleOpporunityTrace".equals(c.s(0)) && c.o(1).has("traceTypeNew")) {
                c.o(1).add("traceType", c.o(1).get("traceTypeNew")); // the trace type as apiversion 30 sends it
            }
            if ("QuestionnaireResult".equals(c.s(0))) {
                dropOldAnswers(c, c.o(1));
            }
            // the need form sends its questionnaires' answers with the opportunity, as the add form does; the customer
            // form sends them with the customer, naming its opportunity as saleOpporunity
            boolean customer = "Customer".equals(c.s(0));
            JsonElement answers = "SaleOpporunity".equals(c.s(0)) || customer ? c.o(1).remove("SaleOpporunityQuestionNaire") : null;
            JsonObject r = saveVO.run(c);
            if (Store.str(r, "status") != null && "1".equals(Store.str(r, "status"))) {
                applyToOpportunity(c, c.s(0), c.o(1));
                saveAnswers(c, answers, Store.str(c.o(1), customer ? "saleOpporunity" : "oid"));
            }
            return r;
        });
        for (String code : new String[]{"findDataListByCond", "findListByCond"}) {
            Service list = t.get(code);
            t.put(code, c -> withValueObjects(c, distributions(c, opportunities(byOnlyOid(c), list))));
        }
        Service detail = t.get("findValueObjectPageInfo");
        t.put("findValueObjectPageInfo", c -> withSaleGroup(c, detail.run(c)));
        Service setTop = t.get("setTopProperty");
        t.put("setTopProperty", c -> {
            JsonObject r = setTop.run(c);
            if ("SaleOpporunity".equals(c.s(0))) {
                c.store.require("SaleOpporunity", c.s(1)).addProperty("topping", String.valueOf("1".equals(c.s(2))));
            }
            return r;
        });
        Service mapData = t.get("findMapDatabyCond");
        t.put("findMapDatabyCond", c -> "Customer".equals(c.s(0)) ? customerMap(c) : mapData.run(c));
        Service modifyVO = t.get("modifyVO");
        t.put("modifyVO", c -> withParts(c, modifyVO.run(c)));
        t.put("getQuestionNaire", CustomerServices::questionNaires);
        t.put("initQuest", CustomerServices::initQuest);
    }

    /**
     * The edit form of a customer or an opportunity lays its fields out as the combined form does
     * (tab, hidden fields; a customer's fields serve both customer types) with the questionnaires.
     */
    private static JsonObject withParts(Call c, JsonObject reply) {
        for (String[] part : PARTS) {
            if (!part[1].equals(c.s(0)) || "SaleOpporunityTrace".equals(part[1]) || !reply.has("result")) {
                continue;
            }
            JsonObject res = reply.getAsJsonObject("result");
            List<String> hidden = Arrays.asList(part[3].split(","));
            for (JsonElement e : res.getAsJsonObject("addInfo").getAsJsonArray("initData")) {
                JsonObject ai = e.getAsJsonObject().getAsJsonObject("addInfo");
                // a customer's fields show once: the common ones under 基本信息, a person's own ones in its type's list
                boolean personal = "Customer".equals(part[1]) && PERSONAL.contains(Store.str(e.getAsJsonObject(), "propertyPath"));
                ai.addProperty("tab", "Customer".equals(part[1]) && !personal ? "基本信息" : part[2]);
                ai.addProperty("type", personal ? "个人" : "");
                ai.addProperty("hidden", String.valueOf(hidden.contains(Store.str(e.getAsJsonObject(), "propertyPath"))));
            }
            JsonObject rec = c.store.get(part[1], c.s(1));
            // the detail's tabs show the customer's own name and the need's requirement from the reply
            String own = "Customer".equals(part[1]) ? "name" : "requirement";
            if (rec != null) {
                res.addProperty(own, Store.str(rec, own));
            }
            JsonObject arg = c.size() > 2 ? c.o(2) : new JsonObject();
            String opp = "SaleOpporunity".equals(part[1]) ? c.s(1) : Store.str(arg, "saleOpporunity");
            JsonObject oppRec = opp == null ? null : c.store.get("SaleOpporunity", opp);
            res.add("questionNaires", naires(c, oppRec == null ? Store.str(rec, "project") : Store.str(oppRec, "project"), opp));
        }
        return reply;
    }

    /**
     * Opportunity lists leave out the lost ones and come in the order of the request's sort (topped ones
     * first); a trace list's saleOpporunityOid names its opportunity, and its rows name their person as tracePeopleOid.
     */
    private static JsonObject opportunities(Call c, Service list) {
        JsonObject cond = c.o(3);
        if ("SaleOpporunityTrace".equals(c.store.classOfQuery(c.s(0)))) {
            if (cond.has("saleOpporunityOid")) {
                cond.add("saleOpporunity", cond.remove("saleOpporunityOid"));
            }
            JsonObject reply = list.run(c);
            JsonElement res = reply.get("result");
            if (res != null && res.isJsonObject() && res.getAsJsonObject().has("dataList")) {
                for (JsonElement e : res.getAsJsonObject().getAsJsonArray("dataList")) {
                    e.getAsJsonObject().addProperty("tracePeopleOid", Store.str(e.getAsJsonObject(), "tracePeople$$oid"));
                }
            }
            return reply;
        }
        if (!"SaleOpporunity".equals(c.store.classOfQuery(c.s(0)))) {
            return list.run(c);
        }
        String sort = Store.str(cond, "sort");
        cond.remove("sort");
        int page = c.i(1, 1);
        int size = c.i(2, 10);
        c.params.set(1, new JsonPrimitive(1));
        c.params.set(2, new JsonPrimitive(100000));
        JsonObject reply = list.run(c);
        if (!reply.has("result") || !reply.get("result").isJsonObject() || !reply.getAsJsonObject("result").has("dataList")) {
            return reply;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonObject("result").getAsJsonArray("dataList")) {
            if (!"lost".equals(Store.str(e.getAsJsonObject(), "status"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        Comparator<JsonObject> order = Comparator.comparing((JsonObject r) -> !"true".equals(Store.str(r, "topping")));
        Comparator<String> text = Comparator.nullsLast(Collator.getInstance(Locale.CHINA)::compare);
        if ("firstDate".equals(sort) || "firstDateAsc".equals(sort)) {
            order = order.thenComparing(r -> Store.str(r, "firstDate"), "firstDate".equals(sort) ? Comparator.nullsLast(Comparator.<String>reverseOrder()) : text);
        } else if ("endDate".equals(sort) || "endDateAsc".equals(sort)) {
            order = order.thenComparing(r -> lastTrace(c, Store.str(r, "oid")), "endDate".equals(sort) ? Comparator.nullsLast(Comparator.<String>reverseOrder()) : text);
        } else if ("customerName".equals(sort)) {
            order = order.thenComparing(r -> Store.str(r, "customer"), text);
        } else if ("saleCode".equals(sort)) {
            order = order.thenComparing(r -> {
                JsonObject staff = c.store.get("Staff", Store.str(r, "sales$$oid"));
                return staff == null ? null : Store.str(staff, "department") + Store.str(staff, "code");
            }, text);
        }
        rows.sort(order);
        JsonArray sorted = new JsonArray();
        rows.forEach(sorted::add);
        reply.add("result", Store.pageOf(sorted, page, size));
        return reply;
    }

    /** The date of an opportunity's latest trace, or null. */
    private static String lastTrace(Call c, String opp) {
        String last = null;
        JsonObject cond = new JsonObject();
        cond.addProperty("saleOpporunity", opp);
        for (JsonObject tr : c.store.query("SaleOpporunityTrace", cond)) {
            String d = Store.str(tr, "traceDate");
            last = last == null || (d != null && d.compareTo(last) > 0) ? d : last;
        }
        return last;
    }

    /** An opportunity's detail carries itself again under addInfo, with its salesman's group, as the distribution reads it. */
    private static JsonObject withSaleGroup(Call c, JsonObject reply) {
        if (c.size() < 2 || !"SaleOpporunity".equals(c.s(0)) || !reply.has("result") || !reply.get("result").isJsonObject()) {
            return reply;
        }
        JsonObject vo = reply.getAsJsonObject("result").getAsJsonObject("valueObject");
        JsonObject self = vo.deepCopy();
        self.add("saleGroup", Services.ref(c.store, "Department", saleGroup(c, Store.str(c.store.get("SaleOpporunity", c.s(1)), "sales"))));
        vo.getAsJsonObject("addInfo").add("valueObject", self);
        return reply;
    }

    /** A salesman's sales group: his department. */
    private static String saleGroup(Call c, String staff) {
        return Store.str(c.store.get("Staff", staff), "department");
    }

    /** Opportunity rows carry the whole opportunity (customer, level, sales..) under addInfo.valueObject. */
    private static JsonObject withValueObjects(Call c, JsonObject reply) {
        if (!"SaleOpporunity".equals(c.store.classOfQuery(c.s(0))) || !reply.has("result") || !reply.get("result").isJsonObject()) {
            return reply;
        }
        JsonObject res = reply.getAsJsonObject("result");
        if (!res.has("dataList") || !res.get("dataList").isJsonArray()) {
            return reply;
        }
        for (JsonElement e : res.getAsJsonArray("dataList")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject rec = c.store.get("SaleOpporunity", Store.str(row, "oid"));
            if (rec != null) {
                if (!row.has("addInfo") || !row.get("addInfo").isJsonObject()) {
                    row.add("addInfo", new JsonObject());
                }
                row.addProperty("onlyOid", onlyOid(rec));
                JsonObject vo = c.store.vo("SaleOpporunity", rec);
                vo.addProperty("name", c.store.display("Customer", Store.str(rec, "customer")));
                row.getAsJsonObject("addInfo").add("valueObject", vo);
            }
        }
        return reply;
    }

    /** A saved level change or distribution takes effect on its opportunities. */
    private static void applyToOpportunity(Call c, String cls, JsonObject saved) {
        String key = "SaleOpporunityAdjustLevel".equals(cls) ? "opporunityLevel" : "SaleOpporunityDistribute".equals(cls) ? "sales" : null;
        if (key == null) {
            return;
        }
        String value = Store.str(saved, "SaleOpporunityAdjustLevel".equals(cls) ? "newLevel" : "newSaleMan");
        String many = Store.str(saved, "saleOpporunitys");
        String one = Store.str(saved, "saleOpporunity");
        for (String oid : (many != null && !many.isEmpty() ? many : one == null ? "" : one).split(",")) {
            JsonObject opp = oid.isEmpty() ? null : c.store.get("SaleOpporunity", oid.trim());
            if (opp != null && "sales".equals(key) && (one == null || one.isEmpty())) {
                // a distribution of many opportunities leaves one record per opportunity for its history
                JsonObject each = saved.deepCopy();
                each.remove("oid");
                each.remove("saleOpporunitys");
                each.addProperty("saleOpporunity", Store.str(opp, "oid"));
                each.addProperty("oldProject", Store.str(opp, "project"));
                each.addProperty("oldSalesMan", Store.str(opp, "sales"));
                each.addProperty("oldSaleGroup", saleGroup(c, Store.str(opp, "sales")));
                each.addProperty("oprStatus", 1);
                c.store.save(cls, each, c.staff());
            }
            if (opp != null) {
                opp.addProperty(key, value);
                String project = Store.str(saved, "newProject");
                if ("sales".equals(key) && project != null && !project.isEmpty()) {
                    opp.addProperty("project", project);
                }
            }
        }
    }

    /** An opportunity's lasting id: the one it was copied from, else its own oid. */
    private static String onlyOid(JsonObject opp) {
        return Store.str(opp, "onlyOid") != null ? Store.str(opp, "onlyOid") : Store.str(opp, "oid");
    }

    /** A condition on the opportunity's lasting id becomes one on the opportunities that carry it. */
    private static Call byOnlyOid(Call c) {
        JsonObject cond = c.o(3);
        String only = Store.str(cond, "saleOpporunity$$onlyOid");
        if (only != null) {
            StringBuilder oids = new StringBuilder(only);
            for (JsonObject opp : c.store.all("SaleOpporunity")) {
                if (only.equals(onlyOid(opp))) {
                    oids.append("||").append(Store.str(opp, "oid"));
                }
            }
            cond.remove("saleOpporunity$$onlyOid");
            cond.addProperty("saleOpporunity", oids.toString());
        }
        return c;
    }

    /** Distribution history rows name the customer and the joined salesmen. */
    private static JsonObject distributions(Call c, JsonObject reply) {
        if (!"SaleOpporunityDistribute".equals(c.store.classOfQuery(c.s(0))) || !reply.has("result") || !reply.get("result").isJsonObject()
                || !reply.getAsJsonObject("result").has("dataList")) {
            return reply;
        }
        for (JsonElement e : reply.getAsJsonObject("result").getAsJsonArray("dataList")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject opp = c.store.get("SaleOpporunity", Store.str(row, "saleOpporunity$$oid"));
            if (opp != null) {
                row.addProperty("saleOpporunity", c.store.display("Customer", Store.str(opp, "customer")));
            }
            // the new salesman first, then the joined ones
            String newMan = Store.str(row, "newSaleMan$$oid");
            StringBuilder names = new StringBuilder(newMan == null ? "" : c.store.display("Staff", newMan));
            for (String s : (Store.str(row, "unionSales") == null ? "" : Store.str(row, "unionSales")).split(",")) {
                if (!s.trim().isEmpty() && !s.trim().equals(newMan)) {
                    names.append(names.length() > 0 ? "," : "").append(c.store.display("Staff", s.trim()));
                }
            }
            row.addProperty("unionSales", names.toString());
        }
        return reply;
    }

    /**
     * The customer map: the opportunities (of the project and the drawer's filters the store knows,
     * comma-joined choices meaning any of them) whose customer lies within the request's bounds,
     * one per customer. Above zoom 14 they come as single points; nearer out as areas (city below
     * zoom 11, else district) with the number of those customers and their mean place.
     */
    private static JsonObject customerMap(Call c) {
        JsonObject arg = c.o(1);
        JsonObject cond = new JsonObject();
        for (Map.Entry<String, JsonElement> e : arg.entrySet()) {
            if (!e.getKey().equals("level") && !e.getKey().endsWith("Longitude") && !e.getKey().endsWith("Latitude") && e.getValue().isJsonPrimitive()) {
                cond.addProperty(e.getKey(), e.getValue().getAsString().replace(",", "||"));
            }
        }
        double level = Store.str(arg, "level") == null ? 15 : Double.parseDouble(Store.str(arg, "level"));
        JsonArray points = new JsonArray();
        Map<String, double[]> areas = new java.util.LinkedHashMap<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject opp : c.store.query("SaleOpporunity", cond)) {
            JsonObject cu = c.store.get("Customer", Store.str(opp, "customer"));
            String lon = Store.str(cu, "longitude");
            String lat = Store.str(cu, "latitude");
            if (cu == null || lon == null || lat == null || !SaleServices.within(lon, arg, "minLongitude", "maxLongitude")
                    || !SaleServices.within(lat, arg, "minLatitude", "maxLatitude") || !seen.add(Store.str(cu, "oid"))) {
                continue;
            }
            if (level > 14) {
                points.add(c.store.row("SaleOpporunity", opp));
                continue;
            }
            String area = Store.str(cu, level < 11 ? "city" : "district");
            double[] sum = areas.computeIfAbsent(area == null ? "" : area, k -> new double[3]);
            sum[0]++;
            sum[1] += Double.parseDouble(lon);
            sum[2] += Double.parseDouble(lat);
        }
        if (level > 14) {
            return Services.ok(c, points);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : areas.entrySet()) {
            double[] sum = e.getValue();
            JsonObject row = new JsonObject();
            row.addProperty("oid", e.getKey());
            row.addProperty("name", e.getKey());
            row.addProperty("count", String.valueOf((int) sum[0]));
            row.addProperty("longitude", String.valueOf(sum[1] / sum[0]));
            row.addProperty("latitude", String.valueOf(sum[2] / sum[0]));
            out.add(row);
        }
        return Services.ok(c, out);
    }

    /** A blank form: a new or the named customer, a new opportunity and its first trace. */
    private static JsonObject createForm(Call c) {
        JsonObject arg = c.o(1);
        JsonObject seedSo = arg.has("SaleOpporunity") ? arg.getAsJsonObject("SaleOpporunity") : new JsonObject();
        JsonObject seedCu = arg.has("Customer") ? arg.getAsJsonObject("Customer") : new JsonObject();
        String customerOid = Store.str(seedSo, "customer");
        String main = Store.str(seedSo, "mainSaleOpporunity");
        if (customerOid == null && main != null) {
            customerOid = Store.str(c.store.require("SaleOpporunity", main), "customer");
        }
        JsonObject customer = customerOid == null ? null : c.store.require("Customer", customerOid);
        String project = Store.str(seedSo, "project") != null ? Store.str(seedSo, "project") : Store.str(seedCu, "project");
        if (project == null) {
            // a form that sends no project (the 咨客 one) has the first of its user's company's, as the app takes it then
            JsonObject own = new JsonObject();
            own.addProperty("company", Store.str(c.staffRec(), "company"));
            List<JsonObject> projects = c.store.query("Project", own);
            project = projects.isEmpty() ? null : Store.str(projects.get(0), "oid");
        }
        String company = Store.str(c.store.get("Project", project), "company");
        JsonObject res = new JsonObject();
        int index = 0;
        String before = null;
        for (String[] part : PARTS) {
            JsonObject values;
            int opr = 1;
            String oid;
            if ("Customer".equals(part[1]) && customer != null) {
                values = customer.deepCopy();
                opr = 2;
                oid = Store.str(customer, "oid");
            } else {
                values = ("Customer".equals(part[1]) ? seedCu : "SaleOpporunity".equals(part[1]) ? seedSo : new JsonObject()).deepCopy();
                oid = c.store.newOid(part[1].substring(0, 2).toUpperCase());
            }
            if (!"SaleOpporunityTrace".equals(part[1]) && !values.has("project")) {
                values.addProperty("project", project);
            }
            if (!"SaleOpporunityTrace".equals(part[1]) && !values.has("company")) {
                values.addProperty("company", company);
            }
            // the opportunity is the form's customer's, the trace the form's opportunity's
            String owner = "SaleOpporunity".equals(part[1]) ? "customer" : "saleOpporunity";
            if (before != null && !values.has(owner)) {
                values.addProperty(owner, before);
            }
            before = oid;
            if ("SaleOpporunity".equals(part[1]) && !values.has("sales")) {
                values.addProperty("sales", c.staff());
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("oid", oid);
            vo.addProperty("oprStatus", opr);
            vo.addProperty("firstDate", Store.str(seedSo, "firstDate"));
            JsonArray initData = c.store.initData(part[1], values, false);
            List<String> hidden = Arrays.asList(part[3].split(","));
            for (JsonElement e : initData) {
                JsonObject ai = e.getAsJsonObject().getAsJsonObject("addInfo");
                ai.addProperty("tab", part[2]);
                ai.addProperty("index", index++);
                ai.addProperty("hidden", String.valueOf(hidden.contains(Store.str(e.getAsJsonObject(), "propertyPath"))));
            }
            JsonObject addInfo = new JsonObject();
            addInfo.add("initData", initData);
            addInfo.add("lines", c.store.lines(part[1], "Customer".equals(part[1]) ? customer : null));
            vo.add("addInfo", addInfo);
            res.add(part[0], vo);
        }
        res.add("questionNaires", new JsonArray());
        return Services.ok(c, res);
    }

    /**
     * Saves the three parts in order (customer, opportunity, trace) and the questionnaire answers.
     * A required field left empty refuses the whole save before anything is stored.
     */
    private static JsonObject saveForm(Call c) {
        JsonObject arg = c.o(1);
        JsonObject cu = part(arg, "Customer");
        JsonObject so = part(arg, "SaleOpporunity");
        JsonObject tr = part(arg, "SaleOpporunityTrace");
        String existing = Store.str(cu, "oid");
        boolean newCustomer = existing == null || c.store.get("Customer", existing) == null;
        JsonObject merged = newCustomer ? cu : c.store.get("Customer", existing).deepCopy();
        if (!newCustomer) {
            for (Map.Entry<String, JsonElement> e : cu.entrySet()) {
                merged.add(e.getKey(), e.getValue());
            }
        }
        if (!merged.has("company") || Store.str(merged, "company").isEmpty()) {
            merged.add("company", so.get("company"));
        }
        String missing = c.store.missingRequired("Customer", merged);
        if (missing != null) {
            return Services.fail("客户信息中的" + missing + "不能为空");
        }
        String tel = Store.str(merged, "officeTel");
        if (newCustomer && tel != null && !tel.isEmpty()) {
            JsonObject cond = new JsonObject();
            cond.addProperty("officeTel", tel);
            for (JsonObject dup : c.store.query("Customer", cond)) {
                return Services.fail("手机号" + tel + "已被客户" + Store.str(dup, "name") + "使用");
            }
        }
        JsonObject customer = c.store.save("Customer", merged, c.staff());
        so.addProperty("customer", Store.str(customer, "oid"));
        if (!so.has("sales") || Store.str(so, "sales").isEmpty()) {
            so.addProperty("sales", c.staff());
        }
        JsonObject opp = c.store.save("SaleOpporunity", so, c.staff());
        if (Store.str(tr, "traceContent") == null || Store.str(tr, "traceContent").isEmpty()) {
            tr.addProperty("traceContent", "新增客户");
        }
        tr.addProperty("saleOpporunity", Store.str(opp, "oid"));
        c.store.save("SaleOpporunityTrace", tr, c.staff());
        saveAnswers(c, arg.get("SaleOpporunityQuestionNaire"), Store.str(opp, "oid"));
        JsonObject res = new JsonObject();
        res.add("Customer", c.store.row("Customer", customer));
        res.add("SaleOpporunity", c.store.row("SaleOpporunity", opp));
        res.add("questionNaires", naires(c, Store.str(opp, "project"), Store.str(opp, "oid")));
        return Services.ok(c, res);
    }

    /** Saves the questionnaire answer sheets sent with an opportunity (a list, or null) as the opportunity's. */
    private static void saveAnswers(Call c, JsonElement answers, String opp) {
        if (answers == null || !answers.isJsonArray()) {
            return;
        }
        for (JsonElement q : answers.getAsJsonArray()) {
            JsonObject qr = q.getAsJsonObject().deepCopy();
            qr.addProperty("answerSaleOpporunity", opp);
            dropOldAnswers(c, qr);
            c.store.save("QuestionnaireResult", qr, c.staff());
        }
    }

    /** An answer sheet saved with its answers holds those only: its former answers go. */
    private static void dropOldAnswers(Call c, JsonObject qr) {
        String oid = Store.str(qr, "oid");
        if (oid != null && qr.has("questionnaireResultLine")) {
            synchronized (c.store) {
                c.store.all("QuestionnaireResultLine").removeIf(l -> oid.equals(Store.str(l, "parent")));
            }
        }
    }

    /** A part of the form as sent, without the fields left empty (they have no value). */
    private static JsonObject part(JsonObject arg, String key) {
        JsonObject p = arg.has(key) && arg.get(key).isJsonObject() ? arg.getAsJsonObject(key).deepCopy() : new JsonObject();
        p.entrySet().removeIf(e -> e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty());
        return p;
    }

    /** The questionnaires of a project, each with the opportunity's answer sheet if it has one. */
    private static JsonArray naires(Call c, String project, String opp) {
        JsonArray out = new JsonArray();
        for (JsonObject q : c.store.all("Questionnaire")) {
            String p = Store.str(q, "project");
            if (project != null && !project.isEmpty() && p != null && !p.equals(project)) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("questOid", Store.str(q, "oid"));
            r.addProperty("questName", Store.str(q, "name"));
            JsonObject cond = new JsonObject();
            cond.addProperty("questionnaire", Store.str(q, "oid"));
            cond.addProperty("answerSaleOpporunity", opp);
            List<JsonObject> answered = opp == null ? java.util.Collections.<JsonObject>emptyList() : c.store.query("QuestionnaireResult", cond);
            r.addProperty("isWrite", !answered.isEmpty());
            r.addProperty("resultParent", answered.isEmpty() ? null : Store.str(answered.get(0), "oid"));
            out.add(r);
        }
        return out;
    }

    private static JsonObject questionNaires(Call c) {
        JsonObject arg = c.o(0);
        return Services.ok(c, naires(c, Store.str(arg, "project"), Store.str(arg, "saleOpporunity")));
    }

    /** The questions of a questionnaire with their answers, marking those of an answer sheet. */
    private static JsonObject initQuest(Call c) {
        JsonObject arg = c.o(0);
        String naire = Store.str(arg, "questionNaireOid");
        c.store.require("Questionnaire", naire);
        String sheet = Store.str(arg, "resultParent");
        JsonObject lineCond = new JsonObject();
        lineCond.addProperty("parent", sheet);
        List<JsonObject> lines = sheet == null ? java.util.Collections.<JsonObject>emptyList() : c.store.query("QuestionnaireResultLine", lineCond);
        JsonArray out = new JsonArray();
        JsonObject qc = new JsonObject();
        qc.addProperty("questionnaire", naire);
        for (JsonObject q : c.store.query("Question", qc)) {
            JsonObject qo = new JsonObject();
            qo.addProperty("questOid", Store.str(q, "oid"));
            qo.addProperty("questName", Store.str(q, "name"));
            qo.addProperty("required", Store.str(q, "required"));
            qo.addProperty("selectType", Integer.parseInt(Store.str(q, "selectType")));
            JsonArray answers = new JsonArray();
            JsonArray chosen = new JsonArray();
            JsonObject ac = new JsonObject();
            ac.addProperty("question", Store.str(q, "oid"));
            for (JsonObject a : c.store.query("QuestionAnswer", ac)) {
                JsonObject ao = new JsonObject();
                ao.addProperty("answerOid", Store.str(a, "oid"));
                ao.addProperty("oid", Store.str(a, "oid"));
                ao.addProperty("answerText", Store.str(a, "name"));
                ao.addProperty("text", Store.str(a, "name"));
                ao.addProperty("textAnswer", Store.str(a, "textAnswer"));
                ao.addProperty("questOid", Store.str(q, "oid"));
                for (JsonObject l : lines) {
                    if (Store.str(a, "oid").equals(Store.str(l, "answer"))) {
                        JsonObject picked = ao.deepCopy();
                        picked.addProperty("inputAnswerText", Store.str(l, "answerText"));
                        chosen.add(picked);
                    }
                }
                answers.add(ao);
            }
            qo.add("answer", answers);
            qo.add("result", chosen);
            out.add(qo);
        }
        return Services.ok(c, out);
    }
}
