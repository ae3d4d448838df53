// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// /FileUploadService.upload (multipart part "filename", then the status poll), and /cv/filePreview.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Uploads {

    /** Polls without the file before the upload is reported as aborted (status 3). */
    private static final int MAX_POLLS = 60;

    static JsonObject upload(Store store, Map<String, String> q, String contentType, byte[] body) throws Exception {
        String key = q.get("key");
        JsonObject r = new JsonObject();
        if (key == null || key.isEmpty()) {
            r.addProperty("status", "3");
            r.addProperty("msg", "缺少上传标识");
            return r;
        }
        if ("true".equals(q.get("uploadStatus"))) {
            JsonObject up = store.uploads.get(key);
            if (up == null) {
                up = store.uploads.computeIfAbsent("poll:" + key, k -> new JsonObject());
                int polls = up.has("polls") ? up.get("polls").getAsInt() + 1 : 1;
                up.addProperty("polls", polls);
                r.addProperty("status", polls > MAX_POLLS ? "3" : "1");
                r.addProperty("readSize", 0);
                r.addProperty("totalSize", 1);
                return r;
            }
            r.addProperty("status", "4");
            r.addProperty("readSize", up.get("size").getAsLong());
            r.addProperty("totalSize", up.get("size").getAsLong());
            r.addProperty("path", Store.str(up, "path"));
            return r;
        }
        String boundary = null;
        if (contentType != null) {
            for (String p : contentType.split(";")) {
                if (p.trim().startsWith("boundary=")) {
                    boundary = p.trim().substring(9).replace("\"", "");
                }
            }
        }
        if (boundary == null) {
            r.addProperty("status", "3");
            r.addProperty("msg", "不是multipart上传");
            return r;
        }
        byte[] file = null;
        String partName = null;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delim, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.contains("name=\"filename\"")) {
                int end = next - 2; // the CRLF before the delimiter
                file = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                int fn = head.indexOf("filename=\"", head.indexOf("name=\"filename\"") + 15);
                if (fn >= 0) {
                    partName = java.net.URLDecoder.decode(head.substring(fn + 10, head.indexOf('"', fn + 10)), "UTF-8");
                }
            }
            pos = next;
        }
        if (file == null) {
            r.addProperty("status", "3");
            r.addProperty("msg", "没有找到上传的文件");
            return r;
        }
        String name = q.get("name") != null && !q.get("name").isEmpty() ? q.get("name") : partName == null ? key : partName;
        name = name.replace('/', '_').replace('\\', '_');
        // the copy's path is of plain characters (the app puts it in a URL unescaped): the key and the name's extension
        String path = "attachment/upload/" + key + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        store.files.put(path, file);
        JsonObject up = new JsonObject();
        up.addProperty("name", name);
        up.addProperty("path", path);
        up.addProperty("size", file.length);
        up.addProperty("session", q.get("sessionID"));
        store.uploads.put(key, up);
        r.addProperty("status", "4");
        r.addProperty("readSize", file.length);
        r.addProperty("totalSize", file.length);
        r.addProperty("path", path);
        return r;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (p.endsWith(".txt") || p.endsWith(".html")) {
            return (p.endsWith(".html") ? "text/html" : "text/plain") + ";charset=UTF-8";
        }
        return "application/octet-stream";
    }

    /** A page showing the attachment: text inline, images as img, anything else as a link. */
    static String preview(Store store, Map<String, String> q, String host) {
        String path = q.get("path") == null ? "" : q.get("path").replace('\\', '/');
        if (path.contains(":")) {
            path = path.substring(0, path.indexOf(':'));
        }
        byte[] file = store.files.get(path);
        String name = esc(path.substring(path.lastIndexOf('/') + 1));
        if (file == null) {
            return "<html><body><p>文件不存在: " + name + "</p></body></html>";
        }
        String type = contentType(path);
        String body;
        if (type.startsWith("text/")) {
            body = "<pre>" + esc(new String(file, StandardCharsets.UTF_8)) + "</pre>";
        } else if (type.startsWith("image/")) {
            body = "<img style=\"max-width:100%\" src=\"http://" + host + "/" + path + "\"/>";
        } else {
            body = "<a href=\"http://" + host + "/" + path + "\">" + name + "</a> (" + file.length + " 字节)";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
