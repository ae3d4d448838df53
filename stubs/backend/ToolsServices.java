// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the sales tools' reports, computed from the store's customers and sales opportunities.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class ToolsServices {

    static void register(Map<String, Service> t) {
        t.put("customerCharacteristicsAnalysisReport", ToolsServices::characteristics);
    }

    private static final String[] COLORS = {"#0F75E0", "#50CE98", "#FFA717", "#F86262", "#8E7CC3", "#5AD2BF"};

    /**
     * The project's customers by feature: scheme 1 the customer data (sex, type), and for both
     * schemes the intention level of their sales opportunities. Each item: name, count, share (%).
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
}
