// Tests of the stand-in for the app's backend (stubs/backend), through HTTP on a loopback port.
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class BackendServerTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String post(String path, String contentType, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.getAddress() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", contentType);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body);
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private JsonObject call(String sid, String code, Object... params) throws Exception {
        JsonObject req = new JsonObject();
        if (sid != null) {
            req.addProperty("sessionID", sid);
        }
        req.addProperty("serviceCode", code);
        JsonArray list = new JsonArray();
        for (Object p : params) {
            String text = String.valueOf(p);
            list.add(text.startsWith("{") || text.startsWith("[") || p instanceof Boolean ? JsonParser.parseString(text)
                    : p instanceof Number ? new com.google.gson.JsonPrimitive((Number) p) : new com.google.gson.JsonPrimitive(text));
        }
        req.add("serviceParamList", list);
        return JsonParser.parseString(post("/ws/wadl/message/invoke", "application/json",
                req.toString().getBytes(StandardCharsets.UTF_8))).getAsJsonObject();
    }

    private static void assertError(JsonObject r) {
        assertEquals(0, r.get("status").getAsInt());
        assertTrue(r.get("result").isJsonArray());
        assertFalse(r.getAsJsonArray("error").get(0).getAsString().isEmpty());
    }

    private String login(String user, String pw) throws Exception {
        JsonObject r = call(null, "login", user, pw);
        assertEquals(1, r.get("status").getAsInt());
        return r.get("sessionID").getAsString();
    }

    @Test
    public void loginIsRefusedOrAcceptedAndPasswordChangesTakeEffect() throws Exception {
        assertError(call(null, "login", "admin", "wrong"));
        assertError(call(null, "login", "nobody", "admin123"));
        JsonObject ok = call(null, "login", "admin", "admin123");
        JsonObject result = ok.getAsJsonObject("result");
        assertEquals("S001", result.getAsJsonObject("user").getAsJsonObject("staff").get("oid").getAsString());
        JsonObject company = result.getAsJsonArray("company").get(0).getAsJsonObject();
        assertEquals(8, company.getAsJsonArray("menus").get(0).getAsJsonObject().get("struId").getAsString().length());
        assertTrue(company.getAsJsonArray("project").size() > 0);
        String sid = ok.get("sessionID").getAsString();
        assertEquals(2, call(sid, "getPermissionData").getAsJsonArray("result").size());

        // an unknown session gets the error reply; logout ends the session
        assertError(call("no-such-session", "getMsgCount", "{\"code\":\"MessageCenter\"}"));
        // password change: the wrong old one is refused, the new one works next time and the old one no longer
        assertError(call(sid, "updateUserPassword", "bad", "newpass1"));
        JsonObject changed = call(sid, "updateUserPassword", "admin123", "newpass1");
        assertEquals(1, changed.get("status").getAsInt());
        assertFalse(changed.has("result"));
        call(sid, "logout");
        assertError(call(sid, "getMsgCount", "{\"code\":\"MessageCenter\"}"));
        assertError(call(null, "login", "admin", "admin123"));
        login("admin", "newpass1");

        // forgotten password: a wrong code is refused, the right one lets the reset through
        String token = call(null, "sendVerificationCode", "zhangwei").get("oid").getAsString();
        JsonObject bad = JsonParser.parseString(post("/ws/wadl/message/invoke", "application/json",
                ("{\"oid\":\"" + token + "\",\"serviceCode\":\"checkVerificationCode\",\"serviceParamList\":[\"x\"]}").getBytes(StandardCharsets.UTF_8))).getAsJsonObject();
        assertFalse(bad.get("result").getAsBoolean());
        JsonObject good = JsonParser.parseString(post("/ws/wadl/message/invoke", "application/json",
                ("{\"oid\":\"" + token + "\",\"serviceCode\":\"checkVerificationCode\",\"serviceParamList\":[\"" + server.getSentCode("zhangwei") + "\"]}").getBytes(StandardCharsets.UTF_8))).getAsJsonObject();
        assertTrue(good.get("result").getAsBoolean());
        assertEquals(1, good.get("status").getAsInt());
        JsonObject reset = JsonParser.parseString(post("/ws/wadl/message/invoke", "application/json",
                ("{\"oid\":\"" + good.get("oid").getAsString() + "\",\"serviceCode\":\"resetPassword\",\"serviceParamList\":[\"reset123\"]}").getBytes(StandardCharsets.UTF_8))).getAsJsonObject();
        assertTrue(reset.get("result").getAsBoolean());
        login("zhangwei", "reset123");
    }

    @Test
    public void createdRecordsAreFoundPagedFilteredChangedAndRemoved() throws Exception {
        String sid = login("zhangwei", "zw123456");
        // create: the form, then save; a missing required field and an unknown class are refused
        JsonObject form = call(sid, "createVO", "Customer", "{\"project\":\"P001\"}").getAsJsonObject("result");
        assertTrue(form.getAsJsonObject("addInfo").getAsJsonArray("initData").size() > 3);
        assertError(call(sid, "saveVO", "Customer", "{\"oprStatus\":1,\"name\":\"缺手机\",\"company\":\"C001\",\"project\":\"P001\"}"));
        assertError(call(sid, "saveVO", "NoSuchClass", "{\"name\":\"x\"}"));
        assertError(call(sid, "findDataListByCond", "NoSuchQuery", 1, 10, "{}"));
        assertError(call(sid, "noSuchService"));
        for (int i = 0; i < 12; i++) {
            JsonObject saved = call(sid, "saveVO", "Customer", "{\"oid\":\"" + (i == 0 ? form.get("oid").getAsString() : "NEW" + i)
                    + "\",\"oprStatus\":1,\"name\":\"测试客户" + i + "\",\"linkTel\":\"1500000" + (1000 + i) + "\",\"company\":\"C001\",\"project\":\"P002\"}");
            assertEquals(saved.toString(), 1, saved.get("status").getAsInt());
        }
        // find, page and filter
        JsonObject p1 = call(sid, "findDataListByCond", "CustomerQuery", 1, 10, "{\"project\":\"P002\"}").getAsJsonObject("result");
        JsonObject page = p1.getAsJsonObject("page");
        assertEquals(13, page.get("totalNumber").getAsInt());
        assertTrue(page.get("hasNext").getAsBoolean());
        assertEquals(10, p1.getAsJsonArray("dataList").size());
        JsonObject p2 = call(sid, "findDataListByCond", "CustomerQuery", 2, 10, "{\"project\":\"P002\"}").getAsJsonObject("result");
        assertEquals(2, p2.getAsJsonObject("page").get("currentPage").getAsInt());
        assertFalse(p2.getAsJsonObject("page").get("hasNext").getAsBoolean());
        assertEquals(3, p2.getAsJsonArray("dataList").size());
        JsonObject row = call(sid, "findDataListByCond", "CustomerQuery", 1, 10, "{\"keyword\":\"测试客户0\"}")
                .getAsJsonObject("result").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals(form.get("oid").getAsString(), row.get("oid").getAsString());
        assertEquals("滨江商业广场", row.get("project").getAsString());
        assertEquals("P002", row.get("project$$oid").getAsString());
        assertEquals(13, call(sid, "findDataListCountsByCond", "CustomerQuery", "{\"project\":\"P002\"}").get("result").getAsInt());

        // modify shows in the next query; remove makes it gone
        String oid = form.get("oid").getAsString();
        call(sid, "saveVO", "Customer", "{\"oid\":\"" + oid + "\",\"oprStatus\":2,\"name\":\"改名客户\"}");
        JsonObject detail = call(sid, "findValueObjectPageInfo", "Customer", oid, false).getAsJsonObject("result");
        assertEquals("改名客户", detail.getAsJsonObject("valueObject").get("name").getAsString());
        assertEquals(1, call(sid, "findDataListByCond", "CustomerQuery", 1, 10, "{\"name\":\"改名客户\"}")
                .getAsJsonObject("result").getAsJsonObject("page").get("totalNumber").getAsInt());
        assertTrue(call(sid, "removeValueObject", "Customer", oid).getAsJsonObject("result").get("success").getAsBoolean());
        assertEquals(0, call(sid, "findDataListByCond", "CustomerQuery", 1, 10, "{\"name\":\"改名客户\"}")
                .getAsJsonObject("result").getAsJsonObject("page").get("totalNumber").getAsInt());
        assertError(call(sid, "removeValueObject", "Customer", oid));

        // messages: unread count drops after setReaded
        int unread = call(sid, "getMsgCount", "{\"code\":\"MessageCenter\"}").get("result").getAsInt();
        assertEquals(2, unread);
        call(sid, "setReaded", "MessageCenter", "M001");
        assertEquals(1, call(sid, "getMsgCount", "{\"code\":\"MessageCenter\"}").get("result").getAsInt());
        assertNotNull(call(sid, "findQuerySchemeDataByCode", "SaleOpporunityQuery_app", "0082100510031001")
                .getAsJsonObject("result").getAsJsonObject("qsInitData").getAsJsonArray("opporunitySalePhase"));
    }

    @Test
    public void aCreatedObjectKeepsItsValuesForItsSaveAndChecksComeBackAsTheAppReadsThem() throws Exception {
        String sid = login("zhangwei", "zw123456");
        assertError(call(sid, "createVO", "NoSuchClass", "{}"));
        // createVO keeps the values it was given (the SMS screen's follow-up): the save of its oid carries the rest
        String oid = call(sid, "createVO", "SaleOpporunityTrace", "{\"saleOpporunity\":\"SO002\"}").getAsJsonObject("result").get("oid").getAsString();
        JsonObject check = call(sid, "checkBeforeSave", "SaleOpporunityTrace", "{\"oid\":\"" + oid + "\"}").getAsJsonObject("result");
        assertEquals("2", check.get("checkLevel").getAsString());
        assertEquals("跟进内容不能为空", check.get("warnInfo").getAsString());
        assertEquals(1, call(sid, "saveVO", "SaleOpporunityTrace", "{\"oid\":\"" + oid + "\",\"oprStatus\":1,\"traceContent\":\"短信\"}").get("status").getAsInt());
        JsonObject traces = call(sid, "findDataListByCond", "SaleOpporunityTraceQuery_app", 1, 10, "{\"saleOpporunity\":\"SO002\"}").getAsJsonObject("result");
        assertTrue(traces.getAsJsonArray("dataList").toString().contains(oid));

        // a temporary save skips the required fields; a phone number already stored gets the warning level
        assertEquals(1, call(sid, "tempSaveValueObject", "Customer", "{\"oprStatus\":1,\"name\":\"暂存客户\",\"project\":\"P003\"}").get("status").getAsInt());
        assertEquals(1, call(sid, "findDataListCountsByCond", "CustomerQuery", "{\"name\":\"暂存客户\"}").get("result").getAsInt());
        assertEquals("1", call(sid, "checkBeforeSave", "Customer", "{\"name\":\"甲\",\"linkTel\":\"13911110001\",\"company\":\"C001\",\"project\":\"P001\"}")
                .getAsJsonObject("result").get("checkLevel").getAsString());
        // deleteAll removes what its conditions find
        assertEquals(1, call(sid, "deleteAll", "Customer", "{\"name\":\"暂存客户\"}").get("status").getAsInt());
        assertEquals(0, call(sid, "findDataListCountsByCond", "CustomerQuery", "{\"name\":\"暂存客户\"}").get("result").getAsInt());
    }

    @Test
    public void workflowAndUploadsWork() throws Exception {
        String sid = login("admin", "admin123");
        JsonObject todo = call(sid, "findDataListByCond", "WfBizMailQuery", 1, 10, "{\"auditStatus\":\"1\"}").getAsJsonObject("result");
        assertEquals(3, todo.getAsJsonObject("page").get("totalNumber").getAsInt());
        JsonObject submit = call(sid, "bizMailAuditSubmit", "WF001", "{\"result\":1,\"opinion\":\"同意\"}");
        assertEquals(1, submit.get("status").getAsInt());
        assertEquals(2, call(sid, "findDataListByCond", "WfBizMailQuery", 1, 10, "{\"auditStatus\":\"1\"}")
                .getAsJsonObject("result").getAsJsonObject("page").get("totalNumber").getAsInt());
        assertEquals(1, call(sid, "findDataListByCond", "WfBizMailQuery", 1, 10, "{\"auditStatus\":\"2\"}")
                .getAsJsonObject("result").getAsJsonObject("page").get("totalNumber").getAsInt());
        assertEquals(0, call(sid, "bizMailAuditSubmit", "WF001", "{\"result\":1}").get("status").getAsInt());

        String boundary = "XyZ";
        String multipart = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"filename\"; filename=\"a.txt\"\r\n\r\n你好\r\n--" + boundary + "--\r\n";
        post("/FileUploadService.upload?sessionID=" + sid + "&key=k1&name=a.txt", "multipart/form-data; boundary=" + boundary,
                multipart.getBytes(StandardCharsets.UTF_8));
        JsonObject status = JsonParser.parseString(post("/FileUploadService.upload?sessionID=" + sid + "&key=k1&uploadStatus=true",
                "text/plain", new byte[0])).getAsJsonObject();
        assertEquals("4", status.get("status").getAsString());
        assertEquals(status.get("readSize").getAsLong(), status.get("totalSize").getAsLong());
        JsonObject img = call(sid, "uploadImg", "Staff", "k1", "S001").getAsJsonObject("result");
        assertEquals("attachment/upload/k1/a.txt", img.get("newPath").getAsString());
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.getAddress() + "/attachment/upload/k1/a.txt").openConnection();
        assertEquals(200, c.getResponseCode());
    }
}
