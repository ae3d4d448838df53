// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the airport module's services: toilet areas, repairs and their steps, inspection forms, construction
// checks and the application lookup, and the derived fields of the toilet repair, training, training
// history and attachment lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class AirportServices {

    static void register(Map<String, Service> t) {
        t.put("findOwnAreaGroup", AirportServices::areaGroups);
        final Service list = t.get("findDataListByCond");
        t.put("findDataListByCond", c -> decorate(c, list.run(c)));
        final Service create = t.get("createVO");
        t.put("createVO", c -> "InspectionManager".equals(c.s(0)) ? inspectionForm(c)
                : "ConstructionCheck".equals(c.s(0)) ? check(c) : create.run(c));
        final Service byConds = t.get("findValueObjectPageInfoByConds");
        t.put("findValueObjectPageInfoByConds", c -> "ConstructionProjectApp".equals(c.s(0)) ? projectApp(c) : byConds.run(c));
        final Service save = t.get("saveVO");
        t.put("saveVO", c -> {
            JsonObject r = save.run(c);
            if (("ToiletFix".equals(c.s(0)) || "ConfirmRepair".equals(c.s(0))) && r.get("status").getAsInt() == 1) {
                JsonObject step = c.o(1);
                JsonObject repair = c.store.get("ToiletRepair", Store.str(step, "toiletRepair"));
                if (repair == null) {
                    JsonObject saved = c.store.get(c.s(0), Store.str(r.getAsJsonObject("result"), "oid"));
                    repair = saved == null ? null : c.store.get("ToiletRepair", Store.str(saved, "toiletRepair"));
                }
                String status = Store.str(step, "repairStatus");
                if (repair != null && status != null) {
                    repair.addProperty("repairStatus", status);
                }
            }
            JsonObject saved = r.get("status").getAsInt() == 1 ? c.store.get(c.s(0), Store.str(r.getAsJsonObject("result"), "oid")) : null;
            if (saved != null && "PresentationRepairDispatch".equals(c.s(0))) {
                // a dispatch gives the register its unit; a handling finishes it
                JsonObject register = c.store.get("PresentationRepairRegister", Store.str(saved, "presentationRepair"));
                if (register != null) {
                    register.addProperty("repairUnit", c.store.display("Department", Store.str(saved, "repairUnit")));
                    register.addProperty("progress", "已派工");
                }
            } else if (saved != null && "PresentationRepairHandle".equals(c.s(0))) {
                JsonObject register = c.store.get("PresentationRepairRegister", Store.str(saved, "presentationRepairRegister"));
                if (register != null) {
                    register.addProperty("progress", "已处理");
                }
            } else if (saved != null && "QuestionResult".equals(c.s(0)) && Store.str(saved, "voucherDate") == null) {
                saved.addProperty("voucherDate", Services.today());
            }
            return r;
        });
    }

    /**
     * A construction check as its screen shows it: the apply's voucher, project and company, and the
     * check classifies with their contents; a stored check ({oid}) with its department, work group
     * and each content's result from its lines.
     */
    private static JsonObject check(Call c) {
        JsonObject check = c.o(1).has("oid") ? c.store.require("ConstructionCheck", Store.str(c.o(1), "oid")) : c.o(1);
        JsonObject apply = c.store.get("ConstructionApply", Store.str(check, "constructionApply"));
        JsonObject res = new JsonObject();
        res.addProperty("oid", Store.str(check, "oid"));
        res.addProperty("remark", Store.str(check, "remark"));
        res.addProperty("signature", Store.str(check, "signature"));
        res.addProperty("department", nameOf(c, "Department", Store.str(check, "department")));
        res.addProperty("workGroup", nameOf(c, "WorkGroup", Store.str(check, "workGroup")));
        if (apply != null) {
            res.addProperty("voucherID", Store.str(apply, "name"));
            res.addProperty("projectName", Store.str(apply, "projectName"));
            res.addProperty("companyOid", Store.str(apply, "company"));
            res.addProperty("company", nameOf(c, "Company", Store.str(apply, "company")));
            for (String k : new String[]{"buildCompany", "constructCompany", "constructRemark"}) {
                res.addProperty(k, Store.str(apply, k));
            }
        }
        Map<String, String> results = new LinkedHashMap<>();
        for (String[] k : new String[][]{{"constructionCheckLine", "checkContent", "checkStatus"}, {"classify", "classifyOid", "notInvolving"}}) {
            if (check.has(k[0]) && check.get(k[0]).isJsonArray()) {
                for (JsonElement e : check.getAsJsonArray(k[0])) {
                    results.put(Store.str(e.getAsJsonObject(), k[1]), Store.str(e.getAsJsonObject(), k[2]));
                }
            }
        }
        JsonArray classifies = new JsonArray();
        for (JsonObject cls : c.store.all("ConstructionCheckClassify")) {
            JsonObject o = new JsonObject();
            o.addProperty("oid", Store.str(cls, "oid"));
            o.addProperty("name", Store.str(cls, "name"));
            o.addProperty("info", "true".equals(results.get(Store.str(cls, "oid"))) ? "true" : "false");
            JsonArray contents = new JsonArray();
            for (JsonElement e : cls.getAsJsonArray("contents")) {
                JsonObject content = e.getAsJsonObject().deepCopy();
                content.addProperty("result", results.get(Store.str(content, "oid")));
                contents.add(content);
            }
            o.add("contents", contents);
            classifies.add(o);
        }
        res.add("dataList", classifies);
        return Services.ok(c, res);
    }

    /** The construction application of the chosen company whose number (voucherID) was typed, with its plan. */
    private static JsonObject projectApp(Call c) {
        JsonObject cond = c.o(1);
        String company = Store.str(cond, "company");
        for (JsonObject apply : c.store.all("ConstructionApply")) {
            if (Store.str(apply, "name").equals(Store.str(cond, "voucherID"))
                    && (company == null || company.equals(Store.str(apply, "company")))) {
                JsonObject vo = new JsonObject();
                vo.addProperty("oid", Store.str(apply, "oid"));
                vo.addProperty("voucherID", Store.str(apply, "name"));
                vo.addProperty("company", nameOf(c, "Company", Store.str(apply, "company")));
                for (String k : new String[]{"projectName", "buildCompany", "constructCompany", "constructRemark"}) {
                    vo.addProperty(k, Store.str(apply, k));
                }
                JsonObject plan = new JsonObject();
                plan.addProperty("voucherID", Store.str(apply, "name"));
                for (JsonObject register : c.store.query("ConstructionRegister", plan)) {
                    vo.addProperty("constructionRegister", Store.str(register, "oid"));
                }
                JsonObject res = new JsonObject();
                res.add("valueObject", vo);
                res.addProperty("oid", Store.str(apply, "oid"));
                return Services.ok(c, res);
            }
        }
        return Services.fail("没有找到该单号的施工申请");
    }

    private static String nameOf(Call c, String cls, String oid) {
        JsonObject r = oid == null ? null : c.store.get(cls, oid);
        return r == null ? null : Store.str(r, "name");
    }

    /** The current user's toilets, each with its areas: [{oid,name,areas:[{oid,code,name,type,image,toilet}]}]. */
    private static JsonObject areaGroups(Call c) {
        String keyword = Store.str(c.o(0), "keyword");
        JsonArray out = new JsonArray();
        for (JsonObject toilet : c.store.all("Toilet")) {
            JsonObject cond = new JsonObject();
            cond.addProperty("toilet", Store.str(toilet, "oid"));
            JsonArray areas = new JsonArray();
            for (JsonObject a : c.store.query("ToiletArea", cond)) {
                String text = Store.str(toilet, "name") + Store.str(a, "name") + Store.str(a, "code");
                if (keyword != null && !keyword.isEmpty() && !text.contains(keyword)) {
                    continue;
                }
                JsonObject area = new JsonObject();
                for (String k : new String[]{"oid", "code", "name", "type", "image"}) {
                    area.addProperty(k, Store.str(a, k));
                }
                area.add("toilet", Services.ref(c.store, "Toilet", Store.str(toilet, "oid")));
                areas.add(area);
            }
            if (areas.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("oid", Store.str(toilet, "oid"));
                group.addProperty("name", Store.str(toilet, "name"));
                group.add("areas", areas);
                out.add(group);
            }
        }
        return Services.ok(c, out);
    }

    /**
     * The inspection form's options: clean levels, toilet check items and the toilet's equipment;
     * for a stored inspection ({oid}) each item carries its recorded value in info.
     */
    private static JsonObject inspectionForm(Call c) {
        JsonObject arg = c.o(1);
        JsonObject stored = arg.has("oid") ? c.store.require("InspectionManager", Store.str(arg, "oid")) : null;
        Map<String, String> checks = new LinkedHashMap<>();
        if (stored != null) {
            for (String[] k : new String[][]{{"cleanLine", "toiletClassify", "cleanLevel"}, {"equipmentCondition", "equipment", "damaged"}}) {
                if (stored.has(k[0]) && stored.get(k[0]).isJsonArray()) {
                    for (JsonElement e : stored.getAsJsonArray(k[0])) {
                        JsonObject line = e.getAsJsonObject();
                        String v = Store.str(line, k[2]);
                        checks.put(Store.str(line, k[1]), "true".equals(v) ? "1" : "false".equals(v) ? "0" : v);
                    }
                }
            }
        }
        JsonObject res = new JsonObject();
        res.add("cleanLevel", options(c, c.store.all("CleanLevel"), null));
        res.add("toiletClassify", options(c, c.store.all("ToiletClassify"), checks));
        String toilet = stored != null ? Store.str(stored, "toilet") : Store.str(arg, "toilet");
        JsonObject cond = new JsonObject();
        cond.addProperty("toilet", toilet);
        Map<String, JsonObject> equipments = new LinkedHashMap<>();
        for (JsonObject area : c.store.query("ToiletArea", cond)) {
            JsonObject ec = new JsonObject();
            ec.addProperty("area", Store.str(area, "type"));
            for (JsonObject e : c.store.query("AreaEquipment", ec)) {
                equipments.put(Store.str(e, "oid"), e);
            }
        }
        res.add("equipments", options(c, new java.util.ArrayList<>(equipments.values()), checks));
        return Services.ok(c, res);
    }

    private static JsonArray options(Call c, List<JsonObject> recs, Map<String, String> checks) {
        JsonArray out = new JsonArray();
        for (JsonObject r : recs) {
            JsonObject o = new JsonObject();
            o.addProperty("oid", Store.str(r, "oid"));
            o.addProperty("name", Store.str(r, "name"));
            if (checks != null && checks.containsKey(Store.str(r, "oid"))) {
                o.addProperty("info", checks.get(Store.str(r, "oid")));
            }
            out.add(o);
        }
        return out;
    }

    /** Derived fields of the rows some lists read. */
    private static JsonObject decorate(Call c, JsonObject reply) {
        String code = c.s(0);
        if (reply.get("status").getAsInt() != 1 || !reply.get("result").isJsonObject()
                || !reply.getAsJsonObject("result").has("dataList")) {
            return reply;
        }
        for (JsonElement e : reply.getAsJsonObject("result").getAsJsonArray("dataList")) {
            JsonObject row = e.getAsJsonObject();
            if ("ToiletRepairQuery".equals(code)) {
                row.addProperty("statusId", Store.str(row, "repairStatus$$id"));
                row.addProperty("toiletOid", Store.str(row, "toilet$$oid"));
                row.addProperty("repairAreaOid", Store.str(row, "repairArea$$oid"));
                row.addProperty("repairDeviceOid", Store.str(row, "repairDevice$$oid"));
            } else if ("TrainQuestionQuery".equals(code)) {
                String id = Store.str(c.o(3), "identification");
                int read = 0;
                if (id != null && !id.isEmpty()) {
                    JsonObject cond = new JsonObject();
                    cond.addProperty("question", Store.str(row, "oid"));
                    cond.addProperty("identification", id);
                    for (JsonObject lr : c.store.query("LearningRecord", cond)) {
                        read += parse(Store.str(lr, "time"));
                    }
                }
                row.addProperty("projectName", Store.str(row, "project"));
                row.addProperty("project", Store.str(row, "project$$oid"));
                row.addProperty("company", Store.str(row, "company$$oid"));
                row.addProperty("surplusTime", Math.max(0, parse(Store.str(row, "readTime")) - read));
            } else if ("Attachment".equals(code)) {
                // the app opens an attachment row by its addInfo's filePath
                row.getAsJsonObject("addInfo").addProperty("filePath", Store.str(row, "path"));
            } else if ("TrainHistoryQuery".equals(code)) {
                row.addProperty("personName", Store.str(row, "name"));
                row.addProperty("projectName", Store.str(row, "project"));
                row.addProperty("questionModel", Store.str(row, "question"));
            }
        }
        return reply;
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
