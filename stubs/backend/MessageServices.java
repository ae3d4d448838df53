// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// the message centre list, company news and notices (lists, reading, viewers, comments and replies), and the
// line tables of an approval form (each line's fields, the totals).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class MessageServices {

    /** Registered after ObjectServices: the generic services stay in charge of every other class. */
    static void register(Map<String, Service> t) {
        Service list = t.get("findDataListByCond");
        t.put("findDataListByCond", c -> {
            if ("MessageCenterQuery".equals(c.s(0))) {
                return messages(c, c.i(1, 1), c.i(2, 10), c.o(3));
            }
            if ("NewMaPortal_app".equals(c.s(0)) || "AnnouncementPortal_app".equals(c.s(0))) {
                return portal(c, c.store.classOfQuery(c.s(0)), c.i(1, 1), c.i(2, 10), c.o(3));
            }
            if ("SaleOpporunityQuery_app".equals(c.s(0)) && REMINDERS.contains(Store.str(c.o(3), "type"))) {
                c.params.set(3, reminders(c, c.o(3)));
            }
            if ("SubscribeVoucherQuery".equals(c.s(0)) && "signReminder".equals(Store.str(c.o(3), "type"))) {
                return saleGroups(c, list.run(c));
            }
            if ("WorkLogQuery".equals(c.s(0))) {
                return mine(c, list.run(c));
            }
            return list.run(c);
        });
        Service scheme = t.get("findQuerySchemeDataByCode");
        t.put("findQuerySchemeDataByCode", c -> "StaffQuery".equals(c.s(0)) ? departments(c, scheme.run(c)) : scheme.run(c));
        Service detail = t.get("findValueObjectPageInfo");
        t.put("findValueObjectPageInfo", c -> isPortal(c.s(0)) && c.size() > 1 ? read(c, c.s(0), c.s(1)) : detail.run(c));
        Service readed = t.get("setReaded");
        t.put("setReaded", c -> isPortal(c.s(0)) ? view(c, c.s(0), one(c.s(1))) : readed.run(c));
        Service allReaded = t.get("setAllReaded");
        t.put("setAllReaded", c -> isPortal(c.s(0)) ? view(c, c.s(0), c.o(1).getAsJsonArray("oids")) : allReaded.run(c));
        t.put("findEncyclicInfo", c -> already(c, "encyclic", false));
        t.put("findPlusSignInfo", c -> already(c, "participants", true));
        for (String code : new String[]{"bizMailAuditSubmit", "bizMailRemove", "bizMailPlusSign", "bizMailEncyclic"}) {
            Service step = t.get(code);
            t.put(code, c -> asMessageList(step.run(c)));
        }
        Service lineList = t.get("findListByCond");
        t.put("findListByCond", c -> c.store.totalled(c.store.classOfQuery(c.s(0))) != null
                ? withFields(c, c.store.classOfQuery(c.s(0)), lineList.run(c)) : lineList.run(c));
        Service remove = t.get("removeValueObject");
        t.put("removeValueObject", c -> "NewComments".equals(c.s(0)) || "NewCommentsReply".equals(c.s(0))
                || "NewsCommentsReply".equals(c.s(0)) ? removeComment(c) : remove.run(c));
    }

    private static JsonArray dataList(JsonObject reply) {
        JsonElement result = reply.get("result");
        return result != null && result.isJsonObject() && result.getAsJsonObject().has("dataList")
                ? result.getAsJsonObject().getAsJsonArray("dataList") : new JsonArray();
    }

    /** The sign reminders' vouchers name their seller's sale group (the seller's department). */
    private static JsonObject saleGroups(Call c, JsonObject reply) {
        for (JsonElement e : dataList(reply)) {
            JsonObject sales = c.store.get("Staff", Store.str(c.store.get("SubscribeV", Store.str(e.getAsJsonObject(), "oid")), "sales"));
            e.getAsJsonObject().addProperty("saleGroupDesc", sales == null ? "" : c.store.display("Department", Store.str(sales, "department")));
        }
        return reply;
    }

    /** Work logs: the writer may edit or delete his own (operation). */
    private static JsonObject mine(Call c, JsonObject reply) {
        for (JsonElement e : dataList(reply)) {
            JsonObject log = c.store.get("WorkLog", Store.str(e.getAsJsonObject(), "oid"));
            e.getAsJsonObject().addProperty("operation", log != null && c.staff().equals(Store.str(log, "gestor")));
        }
        return reply;
    }

    /** The staff search's companies, each with its own departments. */
    private static JsonObject departments(Call c, JsonObject reply) {
        JsonObject qs = reply.getAsJsonObject("result").getAsJsonObject("qsInitData");
        for (JsonElement e : qs.getAsJsonArray("company")) {
            JsonObject q = new JsonObject();
            q.addProperty("company", Store.str(e.getAsJsonObject(), "oid"));
            JsonArray own = new JsonArray();
            for (JsonObject d : c.store.query("Department", q)) {
                own.add(Store.option(Store.str(d, "oid"), Store.str(d, "name")));
            }
            e.getAsJsonObject().add("department", own);
        }
        return reply;
    }

    /** A line table's page: each line carries its fields as the form shows them. */
    private static JsonObject withFields(Call c, String lineCls, JsonObject reply) {
        JsonElement result = reply.get("result");
        if (result != null && result.isJsonObject() && result.getAsJsonObject().has("dataList")) {
            for (JsonElement e : result.getAsJsonObject().getAsJsonArray("dataList")) {
                JsonObject row = e.getAsJsonObject();
                row.getAsJsonObject("addInfo").add("initData",
                        c.store.initData(lineCls, c.store.get(lineCls, Store.str(row, "oid")), true));
            }
        }
        return reply;
    }

    /** The reminder types of the message tabs, counted by getMsgCountBycond "saleOppoMsgCount", and the follow-up warning (getMsgCount). */
    private static final java.util.Set<String> REMINDERS = new java.util.HashSet<>(java.util.Arrays.asList(
            "newCustomer", "todayVisit", "overDueFollowUp", "customerBirthday", "traceWarn"));

    /** Whether the opportunity's customer has his birthday today ("yyyy-MM-dd": month and day). */
    static boolean birthday(Call c, JsonObject so) {
        JsonObject customer = c.store.get("Customer", Store.str(so, "customer"));
        String day = customer == null ? null : Store.str(customer, "birthday");
        return day != null && day.length() == 10 && day.endsWith(Services.today().substring(4));
    }

    /** How many of the opportunities found by cond have their customer's birthday today. */
    static int birthdays(Call c, JsonObject cond) {
        int n = 0;
        for (JsonObject so : c.store.query("SaleOpporunity", cond)) {
            n += birthday(c, so) ? 1 : 0;
        }
        return n;
    }

    /**
     * The condition of a reminder tab's list: the type becomes the oids of the opportunities it
     * counts (first visit today, a trace today, no trace at all, the customer's birthday today; the follow-up
     * warning: the user's own with no trace, as getMsgCount counts them).
     */
    private static JsonObject reminders(Call c, JsonObject cond) {
        String type = Store.str(cond, "type");
        JsonObject q = cond.deepCopy();
        q.remove("type");
        String today = Services.today();
        JsonArray oids = new JsonArray();
        for (JsonObject so : c.store.query("SaleOpporunity", q)) {
            JsonObject tc = new JsonObject();
            tc.addProperty("saleOpporunity", Store.str(so, "oid"));
            List<JsonObject> traces = c.store.query("SaleOpporunityTrace", tc);
            boolean traceToday = false;
            for (JsonObject tr : traces) {
                traceToday |= s(tr, "traceDate").startsWith(today);
            }
            boolean pick = "newCustomer".equals(type) ? today.equals(Store.str(so, "firstDate"))
                    : "overDueFollowUp".equals(type) ? traces.isEmpty()
                    : "todayVisit".equals(type) ? traceToday
                    : "traceWarn".equals(type) ? traces.isEmpty() && c.staff().equals(Store.str(so, "sales")) : birthday(c, so);
            if (pick) {
                oids.add(Store.str(so, "oid"));
            }
        }
        q.add("oids", oids);
        return q;
    }

    /**
     * The staff a mail was already forwarded to (encyclic) or added to (participants), marked as
     * handled so the screens keep them; add-sign also gets the last public flag (1/0) and remark.
     */
    private static JsonObject already(Call c, String key, boolean plus) {
        JsonObject m = WorkServices.mail(c, c.s(0));
        JsonArray staffs = new JsonArray();
        if (m.has(key) && m.get(key).isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray(key)) {
                JsonObject s = c.store.get("Staff", e.getAsString());
                if (s != null) {
                    JsonObject row = c.store.row("Staff", s);
                    JsonObject addInfo = new JsonObject();
                    addInfo.addProperty("handled", true);
                    row.add("addInfo", addInfo);
                    staffs.add(row);
                }
            }
        }
        JsonObject res = new JsonObject();
        res.add("staffs", staffs);
        if (plus) {
            JsonObject info = new JsonObject();
            String pub = Store.str(m, "plusPublic");
            info.addProperty("publicX", "true".equals(pub) || "1".equals(pub) ? 1 : 0);
            info.addProperty("remark", Store.str(m, "plusRemark"));
            res.add("plusSignInfo", info);
        }
        return Services.ok(c, res);
    }

    /**
     * The workflow steps answer as SubmitResultBean: status (1 done, 0 refused) and result as the
     * list of messages; the screens show a refusal's first message.
     */
    private static JsonObject asMessageList(JsonObject reply) {
        reply.remove("error");
        JsonElement result = reply.get("result");
        if (result != null && result.isJsonObject()) {
            JsonArray list = new JsonArray();
            list.add(Store.str(result.getAsJsonObject(), "msg"));
            reply.add("result", list);
        }
        return reply;
    }

    private static boolean isPortal(String cls) {
        return "NewMa".equals(cls) || "Announcement".equals(cls);
    }

    private static JsonArray one(String oid) {
        JsonArray a = new JsonArray();
        if (oid != null && !oid.isEmpty()) {
            a.add(oid);
        }
        return a;
    }

    private static boolean contains(JsonObject rec, String key, String value) {
        if (rec.has(key) && rec.get(key).isJsonArray()) {
            for (JsonElement e : rec.getAsJsonArray(key)) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String s(JsonObject o, String key) {
        String v = Store.str(o, key);
        return v == null ? "" : v;
    }

    /** The receiver's messages, pinned first and newest next; readed/handle filter by "1"/"0", keyword by text. */
    private static JsonObject messages(Call c, int page, int size, JsonObject cond) {
        String read = s(cond, "readed");
        String handle = s(cond, "handle");
        String keyword = s(cond, "keyword");
        List<JsonObject> mine = new ArrayList<>();
        JsonObject q = new JsonObject();
        q.addProperty("receiver", c.staff());
        for (JsonObject m : c.store.query("MessageCenter", q)) {
            boolean isRead = "true".equals(Store.str(m, "readed"));
            if (("1".equals(read) && !isRead) || ("0".equals(read) && isRead)) {
                continue;
            }
            if (!handle.isEmpty() && !handle.equals(Store.str(m, "handle") == null ? "0" : Store.str(m, "handle"))) {
                continue;
            }
            if (!keyword.isEmpty() && !(s(m, "title") + s(m, "content")).contains(keyword)) {
                continue;
            }
            mine.add(m);
        }
        mine.sort((a, b) -> {
            int top = s(b, "topping").compareTo(s(a, "topping"));
            return top != 0 ? top : s(b, "createTime").compareTo(s(a, "createTime"));
        });
        JsonArray rows = new JsonArray();
        for (JsonObject m : mine) {
            JsonObject r = new JsonObject();
            r.addProperty("oid", Store.str(m, "oid"));
            r.addProperty("subject", Store.str(m, "title"));
            r.addProperty("content", Store.str(m, "content"));
            r.addProperty("messageType", Store.str(m, "messageType"));
            r.addProperty("url", Store.str(m, "url"));
            r.addProperty("handle", Store.str(m, "handle") == null ? "0" : Store.str(m, "handle"));
            r.addProperty("topable", "1".equals(Store.str(m, "topping")) ? "1" : "0");
            r.addProperty("readable", "true".equals(Store.str(m, "readed")) ? "1" : "0");
            r.addProperty("createTime", Store.str(m, "createTime"));
            rows.add(r);
        }
        return Services.ok(c, Store.pageOf(rows, page, size));
    }

    /** Published news (NewMa) or notices (Announcement) of my company, pinned first, newest next. */
    private static JsonObject portal(Call c, String cls, int page, int size, JsonObject cond) {
        boolean news = "NewMa".equals(cls);
        String titleKey = news ? "newTitle" : "noticeTitle";
        String dateKey = news ? "published" : "issueDate";
        String title = s(cond, titleKey);
        String from = s(cond, "published_GTE");
        String to = s(cond, "published_LTE");
        JsonObject staff = c.staffRec();
        String company = staff == null ? null : Store.str(staff, "company");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : c.store.all(cls)) {
            String date = s(r, dateKey);
            if (("1".equals(Store.str(cond, "issue")) && !"1".equals(Store.str(r, "issue")))
                    || (company != null && Store.str(r, "company") != null && !company.equals(Store.str(r, "company")))
                    || !s(r, titleKey).contains(title)
                    || (!from.isEmpty() && date.compareTo(from) < 0)
                    || (!to.isEmpty() && date.substring(0, Math.min(date.length(), to.length())).compareTo(to) > 0)) {
                continue;
            }
            found.add(r);
        }
        found.sort((a, b) -> {
            int top = Boolean.compare(pinned(b), pinned(a));
            return top != 0 ? top : s(b, dateKey).compareTo(s(a, dateKey));
        });
        JsonArray rows = new JsonArray();
        for (JsonObject r : found) {
            JsonObject row = c.store.row(cls, r);
            row.remove("viewers");
            row.addProperty("toTop", news ? (pinned(r) ? "是" : "否") : String.valueOf(pinned(r)));
            JsonObject addInfo = new JsonObject();
            addInfo.addProperty("viewNum", String.valueOf(r.has("viewers") ? r.getAsJsonArray("viewers").size() : 0));
            addInfo.addProperty("readed", contains(r, "viewers", c.staff()));
            if (news) {
                addInfo.addProperty("commentsNum", String.valueOf(comments(c, Store.str(r, "oid")).size()));
            }
            row.add("addInfo", addInfo);
            rows.add(row);
        }
        return Services.ok(c, Store.pageOf(rows, page, size));
    }

    private static boolean pinned(JsonObject r) {
        return "1".equals(Store.str(r, "toTop")) || "true".equals(Store.str(r, "toTop"));
    }

    private static List<JsonObject> comments(Call c, String parent) {
        JsonObject q = new JsonObject();
        q.addProperty("parent", parent);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : c.store.query("NewComments", q)) {
            if (Store.str(cm, "discussText") != null || Store.str(cm, "files") != null) {
                out.add(cm);
            }
        }
        return out;
    }

    /** Marks the records read by me (I join their viewers). */
    private static JsonObject view(Call c, String cls, JsonArray oids) {
        int n = 0;
        List<JsonObject> targets = new ArrayList<>();
        if (oids == null || oids.size() == 0) {
            targets.addAll(c.store.all(cls));
        } else {
            for (JsonElement o : oids) {
                targets.add(c.store.require(cls, o.getAsString()));
            }
        }
        for (JsonObject r : targets) {
            if (!contains(r, "viewers", c.staff())) {
                if (!r.has("viewers")) {
                    r.add("viewers", new JsonArray());
                }
                r.getAsJsonArray("viewers").add(c.staff());
                n++;
            }
        }
        return Services.done(c, true, "已读" + n + "条", null);
    }

    private static JsonObject staffRef(Call c, String oid) {
        return Services.ref(c.store, "Staff", oid);
    }

    /** Reading a news item or notice: I join its viewers; the reply carries viewers, comments and replies. */
    private static JsonObject read(Call c, String cls, String oid) {
        JsonObject rec = c.store.require(cls, oid);
        view(c, cls, one(oid));
        JsonObject res = ObjectServices.detailOf(c, cls, rec);
        JsonObject vo = res.getAsJsonObject("valueObject");
        vo.remove("viewers");
        JsonArray viewers = new JsonArray();
        for (JsonElement v : rec.getAsJsonArray("viewers")) {
            viewers.add(staffRef(c, v.getAsString()));
        }
        if ("NewMa".equals(cls)) {
            vo.add("newViewStaff", viewers);
            JsonArray list = new JsonArray();
            for (JsonObject cm : comments(c, oid)) {
                JsonObject o = new JsonObject();
                o.addProperty("oid", Store.str(cm, "oid"));
                o.add("discussPerson", staffRef(c, Store.str(cm, "discussPerson")));
                o.addProperty("discussText", Store.str(cm, "discussText"));
                o.addProperty("discussTime", Store.str(cm, "discussTime"));
                o.addProperty("files", Store.str(cm, "files"));
                JsonArray replies = new JsonArray();
                JsonObject q = new JsonObject();
                q.addProperty("parent", Store.str(cm, "oid"));
                for (JsonObject r : c.store.query("NewCommentsReply", q)) {
                    JsonObject ro = new JsonObject();
                    ro.addProperty("oid", Store.str(r, "oid"));
                    ro.addProperty("content", Store.str(r, "content"));
                    ro.addProperty("files", Store.str(r, "files"));
                    ro.addProperty("createTime", Store.str(r, "createTime"));
                    ro.add("replyPerson", staffRef(c, Store.str(r, "replyPerson")));
                    ro.add("replyTo", staffRef(c, Store.str(r, "replyTo")));
                    replies.add(ro);
                }
                o.add("newCommentsReply", replies);
                list.add(o);
            }
            vo.add("newComments", list);
        } else {
            vo.add("announcementView", viewers);
        }
        return Services.ok(c, res);
    }

    /** Only the writer removes a comment or reply; a comment goes with its replies. */
    private static JsonObject removeComment(Call c) {
        String cls = "NewComments".equals(c.s(0)) ? "NewComments" : "NewCommentsReply";
        JsonObject rec = c.store.get(cls, c.s(1));
        if (rec == null) {
            return Services.fail("记录不存在或已被删除");
        }
        String writer = Store.str(rec, "NewComments".equals(cls) ? "discussPerson" : "replyPerson");
        if (writer != null && !writer.equals(c.staff())) {
            return Services.done(c, false, "只能删除自己的评论", c.s(1));
        }
        if ("NewComments".equals(cls)) {
            JsonObject q = new JsonObject();
            q.addProperty("parent", c.s(1));
            for (JsonObject r : c.store.query("NewCommentsReply", q)) {
                c.store.remove("NewCommentsReply", Store.str(r, "oid"));
            }
        }
        c.store.remove(cls, c.s(1));
        return Services.done(c, true, "删除成功", c.s(1));
    }
}
