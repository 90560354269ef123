/*
 * Stand-in for the app's PHP API (the server that CallRequest.url names, which cannot be had
 * here): a small HTTP server of the project's own, written from CallRequest's calls alone. It
 * serves the eight files that CallRequest asks for on 127.0.0.1, reads the form fields under the
 * names each call sends, and keeps users, subjects, questions and answers in memory, seeded from
 * stubs/seed.json. Every answer is JSON with success "true" or "false", a message and, where the
 * app reads them, details.
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer implements HttpHandler {

    /** Profile fields that register and update_profile send, under the names get_profile gives back. */
    private static final String[] PROFILE = {"height", "weight", "bmi", "age", "job", "subject_id", "smoke_flag",
            "years_of_smoke", "packet_per_day", "diseases_flag", "what_diseases", "gender", "merital_status", "children"};
    /** The names that user_register_in.php gets them under where they differ. */
    private static final Map<String, String> REGISTER_NAMES = new HashMap<>();

    static {
        REGISTER_NAMES.put("subject_id", "subjectId");
        REGISTER_NAMES.put("years_of_smoke", "smoke_year");
        REGISTER_NAMES.put("what_diseases", "diseases_what");
        REGISTER_NAMES.put("children", "childrens");
    }

    private final HttpServer server;
    private final JSONArray subjects, questions, users;
    /** Every stored answer as ans_in.php got it: qId, seveyId, uId and answer. */
    public final List<JSONObject> answers = new ArrayList<>();

    public ApiServer(String seedFile) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        subjects = seed.getJSONArray("subjects");
        questions = seed.getJSONArray("questions");
        users = seed.getJSONArray("users");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The base that CallRequest.url is set to, with its trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        int status = 200;
        try {
            reply = answer(path.substring(path.lastIndexOf('/') + 1), form(exchange.getRequestBody()));
        } catch (JSONException e) {
            reply = null;
        }
        if (reply == null) {
            status = 404;
            reply = new JSONObject();
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String file, Map<String, String> form) throws JSONException {
        JSONObject user;
        switch (file) {
            case "user_register_in.php":
                if (find(users, "email", form.get("email")) != null) {
                    return reply(false, "This email is already registered", null);
                }
                user = new JSONObject().put("id", String.valueOf(users.length() + 1))
                        .put("email", form.get("email")).put("password", form.get("password"));
                for (String field : PROFILE) {
                    String sent = REGISTER_NAMES.containsKey(field) ? REGISTER_NAMES.get(field) : field;
                    user.put(field, form.containsKey(sent) ? form.get(sent) : "");
                }
                for (String field : new String[]{"education", "imei", "fcm"}) {
                    user.put(field, form.containsKey(field) ? form.get(field) : "");
                }
                users.put(user);
                return reply(true, "Registered successfully", null);
            case "login_in.php":
                user = find(users, "email", form.get("email"));
                if (user == null || !user.getString("password").equals(form.get("pass"))) {
                    return reply(false, "Wrong email or password", null);
                }
                return reply(true, "Logged in", withoutPassword(user));
            case "subject_in.php":
                return reply(true, "Subjects", subjects);
            case "get_profile.php":
                user = find(users, "id", form.get("id"));
                return user == null ? reply(false, "No such user", null) : reply(true, "Profile", withoutPassword(user));
            case "update_profile_in.php":
                user = find(users, "email", form.get("email"));
                if (user == null) {
                    return reply(false, "No such user", null);
                }
                for (String field : PROFILE) {
                    if (form.containsKey(field)) {
                        user.put(field, form.get(field));
                    }
                }
                return reply(true, "Profile updated", null);
            case "get_questions.php":
                JSONArray ofSubject = new JSONArray();
                for (int i = 0; i < questions.length(); i++) {
                    if (questions.getJSONObject(i).getString("subject_id").equals(form.get("subId"))) {
                        ofSubject.put(questions.getJSONObject(i));
                    }
                }
                return reply(true, ofSubject.length() + " questions", ofSubject);
            case "ans_in.php":
                JSONArray sent = new JSONArray(form.containsKey("ans") ? form.get("ans") : "[]");
                for (int i = 0; i < sent.length(); i++) {
                    JSONObject one = sent.getJSONObject(i);
                    if (find(users, "id", one.optString("uId")) == null || find(questions, "id", one.optString("qId")) == null) {
                        return reply(false, "Unknown user or question", null);
                    }
                }
                for (int i = 0; i < sent.length(); i++) {
                    answers.add(sent.getJSONObject(i));
                }
                return reply(true, "Answers saved", null);
            case "change_pass_in.php":
                user = find(users, "id", form.get("id"));
                if (user == null || !user.getString("password").equals(form.get("password"))) {
                    return reply(false, "Current password is wrong", null);
                }
                user.put("password", form.get("new_pass"));
                return reply(true, "Password changed", null);
            default:
                return null;
        }
    }

    private static JSONObject reply(boolean success, String message, Object details) throws JSONException {
        JSONObject reply = new JSONObject().put("success", String.valueOf(success)).put("message", message);
        return details == null ? reply : reply.put("details", details);
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject withoutPassword(JSONObject user) throws JSONException {
        JSONObject copy = new JSONObject(user.toString());
        copy.remove("password");
        return copy;
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
