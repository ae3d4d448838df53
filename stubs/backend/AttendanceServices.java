// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// attendance (the month's vouchers and day marks of a staff member) and the rules of the leave,
// business trip, correction and clock-in forms.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Services.Call;
import backend.Services.Service;

final class AttendanceServices {

    /** The voucher classes of the attendance list, in the order of the list. */
    static final List<String> VOUCHERS = Arrays.asList(
            "EmployeeSignIn", "HolidayAppManage", "OutAppManage", "EmployeeSignInAbnormalManage");

    static void register(Map<String, Service> t) {
        final Service list = t.get("findDataListByCond");
        t.put("findDataListByCond", c -> "EmployeeSignInVoucherQuery".equals(c.s(0))
                ? month(c, c.i(1, 1), c.i(2, 10), c.o(3)) : list.run(c));
        for (String code : new String[]{"saveVO", "checkBeforeSave", "saveValueObject"}) {
            final Service save = t.get(code);
            if (save != null) {
                t.put(code, c -> {
                    String refused = VOUCHERS.contains(c.s(0)) ? refusal(c, c.s(0), c.o(1)) : null;
                    if (refused == null) {
                        return save.run(c);
                    }
                    if ("checkBeforeSave".equals(code)) {
                        JsonObject res = new JsonObject();
                        res.addProperty("checkLevel", "2");
                        res.addProperty("warnInfo", refused);
                        return Services.ok(c, res);
                    }
                    return Services.fail(refused);
                });
            }
        }
    }

    private static Date day(String s) {
        if (s == null || s.length() < 8) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return f.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String dayText(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /** The value of a field as saved: the stored record overlaid with the sent one. */
    private static JsonObject merged(Call c, String cls, JsonObject sent) {
        String oid = Store.str(sent, "oid");
        JsonObject stored = oid == null ? null : c.store.get(cls, oid);
        JsonObject m = stored == null ? new JsonObject() : stored.deepCopy();
        for (Map.Entry<String, com.google.gson.JsonElement> e : sent.entrySet()) {
            m.add(e.getKey(), e.getValue());
        }
        return m;
    }

    /** Why the voucher can't be saved, or null. */
    static String refusal(Call c, String cls, JsonObject sent) {
        if ("3".equals(Store.str(sent, "oprStatus"))) {
            return null;
        }
        JsonObject v = merged(c, cls, sent);
        String staff = Store.str(v, "staff");
        Date today = day(Services.today());
        if ("HolidayAppManage".equals(cls) || "OutAppManage".equals(cls)) {
            Date begin = day(Store.str(v, "beginDate"));
            Date end = day(Store.str(v, "endDate"));
            if (begin != null && end != null && end.before(begin)) {
                return "结束日期不能早于开始日期";
            }
            if (begin != null && end != null && staff != null) {
                for (JsonObject other : c.store.all(cls)) {
                    Date ob = day(Store.str(other, "beginDate"));
                    Date oe = day(Store.str(other, "endDate"));
                    if (staff.equals(Store.str(other, "staff")) && !Store.str(other, "oid").equals(Store.str(v, "oid"))
                            && ob != null && oe != null && !ob.after(end) && !oe.before(begin)) {
                        return "HolidayAppManage".equals(cls) ? "该时间段已有请假申请" : "该时间段已有公出申请";
                    }
                }
            }
        } else if ("EmployeeSignInAbnormalManage".equals(cls)) {
            Date d = day(Store.str(v, "signInDate"));
            if (d != null && d.after(today)) {
                return "补录日期不能晚于今天";
            }
            if (d != null && staff != null && !signIns(c, staff, d).isEmpty()) {
                return "该日已有打卡记录,无需补录考勤";
            }
        } else if ("EmployeeSignIn".equals(cls)) {
            Date d = day(Store.str(v, "signInTime"));
            if (d != null && d.after(today)) {
                return "打卡时间不能晚于今天";
            }
        }
        return null;
    }

    private static List<JsonObject> signIns(Call c, String staff, Date d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : c.store.all("EmployeeSignIn")) {
            Date sd = day(Store.str(s, "signInTime"));
            if (staff.equals(Store.str(s, "staff")) && sd != null && sd.equals(d)) {
                out.add(s);
            }
        }
        return out;
    }

    /** The first and last day a voucher covers. */
    private static Date[] span(String cls, JsonObject r) {
        if ("EmployeeSignIn".equals(cls)) {
            Date d = day(Store.str(r, "signInTime"));
            return new Date[]{d, d};
        }
        if ("EmployeeSignInAbnormalManage".equals(cls)) {
            Date d = day(Store.str(r, "signInDate"));
            return new Date[]{d, d};
        }
        return new Date[]{day(Store.str(r, "beginDate")), day(Store.str(r, "endDate"))};
    }

    /**
     * EmployeeSignInVoucherQuery: the vouchers of one staff member (default: the caller) touching
     * the month {year, month} (default: this month), and a mark for every day of that month.
     */
    private static JsonObject month(Call c, int page, int size, JsonObject cond) {
        String staff = Store.str(cond, "staff");
        if (staff == null || staff.isEmpty()) {
            staff = c.staff();
        }
        JsonObject staffRec = c.store.get("Staff", staff);
        if (staffRec == null) {
            return Services.fail("人员不存在");
        }
        Calendar cal = Calendar.getInstance();
        int year = parse(Store.str(cond, "year"), cal.get(Calendar.YEAR));
        int month = parse(Store.str(cond, "month"), cal.get(Calendar.MONTH) + 1);
        cal.clear();
        cal.set(year, month - 1, 1);
        Date first = cal.getTime();
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, days);
        Date last = cal.getTime();

        JsonArray vouchers = new JsonArray();
        List<String[]> marks = new ArrayList<>();
        List<Date[]> spans = new ArrayList<>();
        for (String cls : VOUCHERS) {
            String className = Store.str(c.store.requireClass(cls), "name");
            for (JsonObject r : c.store.all(cls)) {
                Date[] s = span(cls, r);
                if (!staff.equals(Store.str(r, "staff")) || s[0] == null || s[1] == null
                        || s[1].before(first) || s[0].after(last)) {
                    continue;
                }
                JsonObject v = new JsonObject();
                v.addProperty("oid", Store.str(r, "oid"));
                v.addProperty("classCode", cls);
                v.addProperty("className", className);
                v.addProperty("staff", Store.str(staffRec, "name"));
                long n = (s[1].getTime() - s[0].getTime()) / 86400000L + 1;
                v.addProperty("days", Store.str(r, "days") != null ? Store.str(r, "days") : String.valueOf(n));
                v.addProperty("status", "EmployeeSignIn".equals(cls) ? "已打卡" : "已提交");
                v.addProperty("remark", Store.str(r, "EmployeeSignIn".equals(cls) ? "address" : "reason"));
                v.addProperty("voucherDate", "EmployeeSignIn".equals(cls) ? Store.str(r, "signInTime") : dayText(s[0]));
                vouchers.add(v);
                spans.add(s);
                marks.add(new String[]{cls, className});
            }
        }

        JsonArray signInList = new JsonArray();
        Date today = day(Services.today());
        cal.setTime(first);
        for (int d = 1; d <= days; d++) {
            cal.set(Calendar.DAY_OF_MONTH, d);
            Date at = cal.getTime();
            String text = "";
            String color = "#9E9E9E";
            for (int i = 0; i < spans.size(); i++) {
                if (!spans.get(i)[0].after(at) && !spans.get(i)[1].before(at)) {
                    String cls = marks.get(i)[0];
                    if ("EmployeeSignIn".equals(cls)) {
                        text = text.isEmpty() ? "已打卡" : text;
                        color = text.equals("已打卡") ? "#4CAF50" : color;
                    } else if ("HolidayAppManage".equals(cls)) {
                        text = "请假";
                        color = "#FF9800";
                    } else if ("OutAppManage".equals(cls)) {
                        text = "公出";
                        color = "#2196F3";
                    } else {
                        text = "补录考勤";
                        color = "#673AB7";
                    }
                }
            }
            int weekday = cal.get(Calendar.DAY_OF_WEEK);
            if (text.isEmpty() && at.before(today) && weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
                text = "未打卡";
                color = "#F44336";
            }
            JsonObject m = new JsonObject();
            m.addProperty("year", year);
            m.addProperty("month", month);
            m.addProperty("day", d);
            m.addProperty("name", dayText(at));
            m.addProperty("text", text.isEmpty() ? "" : text.substring(0, 1));
            m.addProperty("realText", text);
            m.addProperty("color", color);
            m.addProperty("count", text.isEmpty() ? 0 : 1);
            signInList.add(m);
        }

        JsonObject res = Store.pageOf(vouchers, page, size);
        JsonObject s = new JsonObject();
        s.addProperty("oid", staff);
        s.addProperty("name", Store.str(staffRec, "name"));
        res.add("staff", s);
        res.add("signInList", signInList);
        return Services.ok(c, res);
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }
}
