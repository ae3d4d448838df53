// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the CRM side of the channel filings kept in the store (class Filing): the filing platform's
// customer, its confirmation and the filing's save into the CRM (WxbChannelDetailActivity), the
// scanned visit's detail and its save (ChannelTakeActivity), and the printed vouchers as PDF files.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class ChannelServices {

    private static final String RELAYED = "接口抛转成功！";

    static void register(Map<String, Service> t) {
        t.put("getCustomerInfoFromWangXiaoBao", ChannelServices::platformCustomer);
        t.put("querenCustomerInfoToWangXiaoBao", ChannelServices::platformConfirm);
        t.put("filing_confirm", ChannelServices::filingConfirm);
        t.put("filing_sucess", ChannelServices::filingSuccess);
        t.put("getReportCustomerDetail", ChannelServices::reportDetail);
        t.put("saveReportCustomerToERP", ChannelServices::reportSave);
        t.put("getPdfFilePath", ChannelServices::pdf);
    }

    private static JsonObject codeMsg(Call c, String code, String msg, JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        if (data != null) {
            r.add("data", data);
        }
        return Services.ok(c, r);
    }

    /** Outside the protection period once its deadline has passed. */
    private static boolean expired(JsonObject f) {
        String limit = Store.str(f, "protectLimitTime");
        return limit != null && limit.compareTo(Services.now()) < 0;
    }

    private static JsonObject platformCustomer(Call c) {
        JsonObject f = c.store.get("Filing", Store.str(c.o(0), "reportId"));
        if (f == null) {
            return codeMsg(c, "1", "报备不存在", null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("reportId", Store.str(f, "oid"));
        d.addProperty("projectId", Store.str(f, "estateId"));
        d.addProperty("projectName", c.store.display("Project", Store.str(f, "estateId")));
        d.addProperty("channelName", Store.str(f, "companyName"));
        d.addProperty("customerName", Store.str(f, "customerName"));
        d.addProperty("phone", Store.str(f, "userTel"));
        d.addProperty("sex", parse(Store.str(f, "sex")));
        d.addProperty("middlemanName", Store.str(f, "companyName"));
        d.addProperty("middlemanUserName", Store.str(f, "userName"));
        d.addProperty("takingerName", c.store.display("Staff", Store.str(f, "takinger")));
        d.addProperty("reportTime", Store.str(f, "createDate"));
        d.addProperty("protectLimitTime", Store.str(f, "protectLimitTime"));
        d.addProperty("customerStatus", Store.str(f, "takinger") == null ? 0 : 1);
        d.addProperty("inPreventTime", expired(f));
        return codeMsg(c, "0", RELAYED, d);
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The platform's confirmation of the visit: refused once the protection period is over or the filing was taken. */
    private static JsonObject platformConfirm(Call c) {
        JsonObject q = c.o(0);
        JsonObject f = c.store.get("Filing", Store.str(q, "reportId"));
        if (f == null) {
            return codeMsg(c, "1", "报备不存在", null);
        }
        if (expired(f)) {
            return codeMsg(c, "1", "报备已过保护期,无法确客", null);
        }
        if (Store.str(q, "operationName") == null || Store.str(q, "operationName").isEmpty()) {
            return codeMsg(c, "1", "置业顾问不能为空", null);
        }
        f.addProperty("visitTime", Store.str(q, "visitTime"));
        f.addProperty("status", "已到访");
        return codeMsg(c, "0", RELAYED, null);
    }

    private static JsonObject filingConfirm(Call c) {
        JsonObject q = c.o(0);
        JsonObject f = c.store.get("Filing", Store.str(q, "filingId"));
        if (f == null || !Store.str(f, "estateId").equals(Store.str(q, "projectId"))) {
            return codeMsg(c, "1", "报备不存在", null);
        }
        f.addProperty("confirmed", true);
        return codeMsg(c, "0", "报备确认成功", null);
    }

    /** The filing's customer saved into the CRM: the consultant becomes its taker, the customer and opportunity are kept. */
    private static JsonObject filingSuccess(Call c) {
        JsonObject q = c.o(0);
        JsonObject f = c.store.get("Filing", Store.str(q, "filingId"));
        if (f == null) {
            return codeMsg(c, "fail", "报备不存在", null);
        }
        if (c.store.get("Staff", Store.str(q, "userCode")) == null) {
            return codeMsg(c, "fail", "跟进人不存在", null);
        }
        if (Store.str(f, "takinger") != null && !"1".equals(Store.str(q, "manyTakes"))) {
            return codeMsg(c, "fail", "该客户已被带看", null);
        }
        f.addProperty("takinger", Store.str(q, "userCode"));
        f.addProperty("status", "已带看");
        f.addProperty("userTel", Store.str(q, "telphone"));
        f.addProperty("opportunity", opportunity(c, f, Store.str(q, "userCode")));
        return codeMsg(c, "success", "客户信息保存成功", null);
    }

    /** A customer and a sales opportunity for the filing's customer in its project. */
    private static String opportunity(Call c, JsonObject f, String sales) {
        if (Store.str(f, "opportunity") != null) {
            return Store.str(f, "opportunity");
        }
        JsonObject project = c.store.get("Project", Store.str(f, "estateId"));
        JsonObject cu = new JsonObject();
        cu.addProperty("oid", c.store.newOid("CU"));
        cu.addProperty("name", Store.str(f, "customerName"));
        cu.addProperty("officeTel", Store.str(f, "userTel"));
        cu.addProperty("company", Store.str(project, "company"));
        cu.addProperty("project", Store.str(project, "oid"));
        c.store.insert("Customer", cu);
        JsonObject so = new JsonObject();
        so.addProperty("oid", c.store.newOid("SO"));
        so.addProperty("customer", Store.str(cu, "oid"));
        so.addProperty("sales", sales);
        so.addProperty("company", Store.str(project, "company"));
        so.addProperty("project", Store.str(project, "oid"));
        so.addProperty("firstDate", Services.today());
        so.addProperty("status", "1");
        c.store.insert("SaleOpporunity", so);
        return Store.str(so, "oid");
    }

    /** A scanned visit code: {proId, filingId} from the code's URL; a code without them is not ours. */
    private static JsonObject scanned(Call c, JsonObject q) {
        JsonObject f = c.store.get("Filing", Store.str(q, "filingId"));
        return f != null && Store.str(f, "estateId").equals(Store.str(q, "proId")) ? f : null;
    }

    private static JsonObject reportDetail(Call c) {
        JsonObject f = scanned(c, c.o(0));
        if (f == null) {
            return Services.fail("无法识别的二维码");
        }
        JsonObject project = c.store.get("Project", Store.str(f, "estateId"));
        JsonArray details = new JsonArray();
        details.add(detail("客户姓名", "customerName", Store.str(f, "customerName"), Store.str(f, "customerName"), 0, null));
        details.add(detail("客户电话", "userTel", Store.str(f, "userTel"), Store.str(f, "userTel"), 0, null));
        details.add(detail("楼盘", "proId", Store.str(project, "oid"), Store.str(project, "name"), 0, null));
        details.add(detail("渠道公司", "companyName", Store.str(f, "companyName"), Store.str(f, "companyName"), 0, null));
        JsonArray sales = new JsonArray();
        for (JsonObject s : c.store.all("Staff")) {
            if (Store.str(project, "company").equals(Store.str(s, "company"))) {
                sales.add(Services.ref(c.store, "Staff", Store.str(s, "oid")));
            }
        }
        String taker = Store.str(f, "takinger");
        details.add(detail("置业顾问", "sale", taker, c.store.display("Staff", taker), 2, sales));
        JsonObject r = new JsonObject();
        r.addProperty("oid", Store.str(f, "opportunity"));
        r.addProperty("info", Store.str(f, "oid"));
        r.add("details", details);
        return Services.ok(c, r);
    }

    private static JsonObject detail(String name, String code, String value, String display, int mui, JsonArray lists) {
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        d.addProperty("code", code);
        d.addProperty("value", value);
        d.addProperty("display", display);
        d.addProperty("mui", mui);
        if (lists != null) {
            d.add("lists", lists);
        }
        return d;
    }

    /** The visit confirmed: the chosen consultant takes the filing, its customer goes into the CRM as an opportunity. */
    private static JsonObject reportSave(Call c) {
        JsonObject q = c.o(0);
        JsonObject f = scanned(c, q);
        if (f == null) {
            return Services.fail("无法识别的二维码");
        }
        if (Store.str(f, "opportunity") != null) {
            return Services.fail("客户已经进行过确访!");
        }
        String sale = Store.str(q, "sale");
        if (sale == null || sale.isEmpty() || c.store.get("Staff", sale) == null) {
            return Services.fail("置业顾问不能为空!");
        }
        f.addProperty("takinger", sale);
        f.addProperty("status", "已带看");
        String oid = opportunity(c, f, sale);
        f.addProperty("opportunity", oid);
        JsonObject r = Services.done(c, true, "确访成功", oid);
        r.getAsJsonObject("result").addProperty("info", Store.str(f, "oid"));
        return r;
    }

    /** A printed voucher: a one-page PDF kept among the files and served back at its attachment path. */
    private static JsonObject pdf(Call c) {
        String voucher = c.s(0);
        JsonObject q = c.o(1);
        List<String> lines = new ArrayList<>();
        lines.add(voucher);
        if ("ChannelCustomerSureVoucher".equals(voucher)) {
            for (String id : String.valueOf(Store.str(q, "filingId")).split(",")) {
                JsonObject f = c.store.get("Filing", id);
                if (f == null || Store.str(f, "takinger") == null) {
                    return Services.done(c, false, f == null ? "报备不存在" : "该报备尚未带看", null);
                }
                lines.add("Filing " + id + "  Tel " + Store.str(f, "userTel") + "  Taker " + Store.str(f, "takinger"));
            }
        } else if ("ChannelTakeVoucher".equals(voucher)) {
            JsonObject f = c.store.get("Filing", Store.str(q, "info"));
            if (f == null || Store.str(f, "opportunity") == null) {
                return Services.done(c, false, "客户尚未确访", null);
            }
            lines.add("Filing " + Store.str(f, "oid") + "  Tel " + Store.str(f, "userTel") + "  Opportunity " + Store.str(f, "opportunity"));
        } else if ("CustomerTakeSureVoucher".equals(voucher)) {
            JsonObject t = c.store.get("CustomerTakeSure", Store.str(q, "oid"));
            if (t == null) {
                return Services.done(c, false, "单据不存在", null);
            }
            lines.add("Voucher " + Store.str(t, "oid") + "  Customer " + Store.str(t, "customer") + "  " + Store.str(t, "takeRemark"));
            for (JsonObject l : c.store.all("CustomerTakeSureLine")) {
                if (Store.str(t, "oid").equals(Store.str(l, "parent"))) {
                    lines.add("Taken " + Store.str(l, "reportCustomer") + "  Room " + Store.str(l, "room"));
                }
            }
        } else {
            return Services.done(c, false, "不支持的单据: " + voucher, null);
        }
        lines.add("Printed " + Services.now());
        String path = "attachment/voucher/" + c.store.newOid("PDF") + ".pdf";
        c.store.files.put(path, pdfBytes(lines));
        JsonObject r = Services.done(c, true, "生成成功", null);
        r.getAsJsonObject("result").addProperty("newPath", "http://" + c.host + "/" + path);
        return r;
    }

    /**
     * A minimal PDF 1.4 file with one page of text lines, in the reader's own Chinese font (STSong-Light, Adobe-GB1),
     * each line written as UTF-16BE codes in hex (the UniGB-UCS2-H encoding), so that Chinese text prints.
     */
    static byte[] pdfBytes(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) {
            text.append('<');
            for (byte b : l.getBytes(StandardCharsets.UTF_16BE)) {
                text.append(String.format("%02X", b & 0xff));
            }
            text.append("> Tj T*\n");
        }
        text.append("ET");
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
            "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R /DW 1000 /W [1 95 500] >>",
            "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            pdf.append(String.format("%010d 00000 n \n", o));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
