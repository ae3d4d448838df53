// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// image progress reports (形象进度, ImageProgressEeport): their filter's projects, the project of a new one, their list rows with the reporter,
// and their images.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class ImageServices {

    private static final String REPORT = "ImageProgressEeport";

    static void register(Map<String, Service> t) {
        Service list = t.get("findDataListByCond");
        t.put("findDataListByCond", c -> "ImageProgressEeportQuery".equals(c.s(0)) ? rows(c, list.run(PlanServices.namePart(c, REPORT))) : list.run(c));
        for (String code : new String[]{"modifyValueObject", "findValueObjectPageInfo"}) {
            Service form = t.get(code);
            t.put(code, c -> REPORT.equals(c.s(0)) ? images(form.run(c)) : form.run(c));
        }
        Service create = t.get("createValueObject");
        t.put("createValueObject", c -> {
            JsonObject r = create.run(c);
            JsonElement res = r.get("result");
            if (REPORT.equals(c.s(0)) && Store.str(c.o(1), "project") != null && res != null && res.isJsonObject() && res.getAsJsonObject().has("valueObject")) {
                // the report's save names only its oid: the project it was created for waits with the oid
                JsonObject draft = new JsonObject();
                draft.addProperty("project", Store.str(c.o(1), "project"));
                c.store.drafts.put(REPORT + "/" + Store.str(res.getAsJsonObject().getAsJsonObject("valueObject"), "oid"), draft);
            }
            return r;
        });
        Service scheme = t.get("findQuerySchemeDataByCode");
        t.put("findQuerySchemeDataByCode", c -> "ImageProgressEeportQuery".equals(c.s(0)) ? PlanServices.problemScheme(c, scheme.run(c)) : scheme.run(c));
    }

    /**
     * A report row names its reporter and date as text, its first image, and the reporter as oid and name in
     * addInfo.valueObject, which decides whether the user may edit or delete it.
     */
    private static JsonObject rows(Call c, JsonObject reply) {
        JsonElement res = reply.get("result");
        if (res == null || !res.isJsonObject() || !res.getAsJsonObject().has("dataList")) {
            return reply;
        }
        for (JsonElement e : res.getAsJsonObject().getAsJsonArray("dataList")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject rec = c.store.get(REPORT, Store.str(row, "oid"));
            if (rec == null) {
                continue;
            }
            String staff = Store.str(rec, "gestor");
            row.addProperty("reportPerson", c.store.display("Staff", staff));
            row.addProperty("reportDate", Store.str(rec, "createTime"));
            row.addProperty("project", c.store.display("Project", Store.str(rec, "project")));
            JsonObject addInfo = new JsonObject();
            JsonObject cond = new JsonObject();
            cond.addProperty("parent", Store.str(rec, "oid"));
            for (JsonObject line : c.store.query("ImageProgressEeportLine", cond)) {
                String path = Store.str(line, "path");
                addInfo.addProperty("imgName", path == null ? null : path.substring(path.lastIndexOf('/') + 1));
                addInfo.addProperty("imgFullName", path);
                break;
            }
            JsonObject vo = new JsonObject();
            vo.add("reportPerson", Services.ref(c.store, "Staff", staff));
            addInfo.add("valueObject", vo);
            row.add("addInfo", addInfo);
        }
        return reply;
    }

    /** A report's images name their stored file as the image list shows it (imgFullName, imgName). */
    private static JsonObject images(JsonObject reply) {
        JsonElement res = reply.get("result");
        JsonElement vo = res != null && res.isJsonObject() ? res.getAsJsonObject().get("valueObject") : null;
        if (vo == null || !vo.isJsonObject() || !vo.getAsJsonObject().has("imageProgressEeportLine")) {
            return reply;
        }
        for (JsonElement e : vo.getAsJsonObject().getAsJsonArray("imageProgressEeportLine")) {
            JsonObject line = e.getAsJsonObject();
            String path = Store.str(line, "path");
            line.addProperty("imgFullName", path);
            line.addProperty("imgName", path == null ? null : path.substring(path.lastIndexOf('/') + 1));
        }
        return reply;
    }
}
