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

final class ToolsServices {

    static void register(Map<String, Service> t) {
        t.put("customerCharacteristicsAnalysisReport", ToolsServices::characteristics);
        t.put("customizedPrice", ToolsServices::customizedPrice);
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
        String equalPrincipal = "2".equals(Store.str(a, "jxfs")) ? "2" : "1";
        JsonObject out = new JsonObject();
        JsonArray base = new JsonArray();
        base.add(kv("房屋总价", money(room)));
        base.add(kv("折扣", money(zk) + "%"));
        base.add(kv("折后总价", money(total)));
        base.add(kv("付款方式", c.store.enumName("PaymentMode", fkfs)));
        if (loan) {
            base.add(kv("计息方式", c.store.enumName("InterestMode", equalPrincipal)));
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
            JsonObject info = schedule(amount, num(a, p[0] + "lv") / 100 / 12, n, "2".equals(equalPrincipal));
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
