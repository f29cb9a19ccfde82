/*
 * Each /api/ request is recorded and answered under the server's lock by answer(), which maps an
 * endpoint name to a handler that reads or changes the in-memory patient and test lists. Most
 * replies are a one-element JSON array of Retu_Value and Retu_Message, where 0 means failure and
 * any other value is 1 or an id. /storage/ writes and reads files in a temporary directory made
 * for each server, and /licence/ only refuses. Tests read what arrived through received(),
 * patients(), tests() and otps(), which return new lists.
 */
package backend;

// Stands in for the app's backend (the REST service behind app.api.ApiService) and for the upload
// storage the AWS S3 stand-in writes to. A plain JDK HTTP server: every endpoint keeps real state
// (patients, OTPs, tests, results, uploaded files) and computes its answer from the request; the
// reference lists come from data.json beside this class.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One request as the server received it: endpoint (or storage key) and JSON body. */
    public static class Received {
        public final String endpoint;
        public final JsonElement body;

        Received(String endpoint, JsonElement body) {
            this.endpoint = endpoint;
            this.body = body;
        }

        @Override
        public String toString() {
            return endpoint + " " + body;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Path storageDir;
    private final SecureRandom random = new SecureRandom();

    // State. Guarded by "this".
    private final List<Received> received = new ArrayList<>();
    private final List<JsonObject> patients = new ArrayList<>();
    private final List<JsonObject> tests = new ArrayList<>();
    private final Map<String, String> otps = new LinkedHashMap<>();
    private final Map<Integer, Long> cancelPopupLogged = new HashMap<>();
    private final Map<Integer, Integer> buyNowHits = new HashMap<>();
    /**
     * Ids count up from these starts and begin again with each new server, since all state lives
     * only in this object.
     */
    private int nextPatientId = 1001;
    private int nextTestId = 5001;
    /**
     * One counter is shared by test creation ("seq") and cancel-popup logging, so comparing their
     * numbers tells which came later; inProgressCounts relies on this.
     */
    private long sequence;

    private BackendServer(int port) throws IOException {
        data = JsonParser.parseString(readData()).getAsJsonObject();
        storageDir = Files.createTempDirectory("backend-storage");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/api/", this::handleApi);
        server.createContext("/storage/", this::handleStorage);
        server.createContext("/licence/", this::handleLicence);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to put in the system property "mylab.api.url". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The licence server stand-in (the document library asks it at licenceUrl() + "/auth/?ext=..."). */
    public String licenceUrl() {
        return "http://127.0.0.1:" + port() + "/licence";
    }

    /** Where uploaded files go: PUT/POST url + key stores, GET url + key reads. */
    public String storageUrl() {
        return "http://127.0.0.1:" + port() + "/storage/";
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend at " + s.url() + " (storage " + s.storageUrl() + ", files in " + s.storageDir + ")");
    }

    // ---- What tests can read ----

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The bodies received by one endpoint, oldest first. */
    public synchronized List<JsonObject> received(String endpoint) {
        List<JsonObject> out = new ArrayList<>();
        for (Received r : received) {
            if (r.endpoint.equals(endpoint) && r.body != null && r.body.isJsonObject()) {
                out.add(r.body.getAsJsonObject());
            }
        }
        return out;
    }

    public synchronized List<JsonObject> patients() {
        return copies(patients);
    }

    public synchronized List<JsonObject> tests() {
        return copies(tests);
    }

    /** The last OTP sent to each mobile number. */
    public synchronized Map<String, String> otps() {
        return new LinkedHashMap<>(otps);
    }

    public Path storageDir() {
        return storageDir;
    }

    /** The bytes stored under a key, or null. */
    public byte[] storedFile(String key) throws IOException {
        Path p = storagePath(key);
        return p != null && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    public JsonObject data() {
        return data.deepCopy();
    }

    /** Replaces one entry of the reference data (e.g. "appVersion") while the server runs. */
    public synchronized void setData(String key, JsonElement value) {
        data.add(key, value);
    }

    /** Adds a patient as if it had signed up (for tests that start past sign-up); returns its id. */
    public synchronized int addPatient(JsonObject fields) {
        return newPatient(fields.deepCopy());
    }

    /** Adds a test as insertPatientDetails would (fields in its names); returns its patient_test_id. */
    public synchronized int addTest(JsonObject fields) {
        return insertTest("insertPatientDetails", fields.deepCopy()).get(0).getAsJsonObject().get("Retu_Value").getAsInt();
    }

    // ---- HTTP ----

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String endpoint = ex.getRequestURI().getPath().substring("/api/".length());
            byte[] raw = ex.getRequestBody().readAllBytes();
            // An empty or unparsable body is logged as JsonNull and handlers see an empty object,
            // so a missing field reads as "" through str() and a missing id as -1 through id().
            JsonElement body = raw.length == 0 ? JsonNull.INSTANCE : parse(raw);
            JsonObject req = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            Object answer;
            // Logging and answering share one lock, so the order of received() matches the order
            // in which state changed.
            synchronized (this) {
                received.add(new Received(endpoint, body));
                answer = answer(endpoint, req);
            }
            // The type answer() returns picks the reply: null for an unknown endpoint (404),
            // byte[] for the PDF report, an Integer for a bare status code (exportReport's 404),
            // and anything else is sent as JSON.
            if (answer == null) {
                send(ex, 404, "application/json", ("{\"error\":\"no endpoint " + endpoint + "\"}").getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, "application/pdf", (byte[]) answer);
            } else if (answer instanceof Integer) {
                send(ex, (Integer) answer, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", GSON.toJson(error(e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void handleStorage(HttpExchange ex) throws IOException {
        try {
            String key = ex.getRequestURI().getPath().substring("/storage/".length());
            Path p = storagePath(key);
            String method = ex.getRequestMethod();
            if (p == null) {
                send(ex, 400, "text/plain", "bad key".getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT") || method.equals("POST")) {
                byte[] raw = ex.getRequestBody().readAllBytes();
                Files.createDirectories(p.getParent());
                Files.write(p, raw);
                synchronized (this) {
                    JsonObject info = new JsonObject();
                    info.addProperty("key", key);
                    info.addProperty("size", raw.length);
                    received.add(new Received("storage", info));
                }
                send(ex, 200, "application/json", ("{\"key\":\"" + key + "\",\"size\":" + raw.length + "}").getBytes(StandardCharsets.UTF_8));
            } else if (Files.isRegularFile(p)) {
                String type = Files.probeContentType(p);
                send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(p));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** Licence server stand-in: no licence is ever granted, every request is refused (-10003). */
    private void handleLicence(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                JsonObject info = new JsonObject();
                info.addProperty("path", ex.getRequestURI().getRawPath());
                received.add(new Received("licence", info));
            }
            send(ex, 403, "application/json",
                    "{\"errorCode\":-10003,\"message\":\"License is invalid.\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // HttpExchange takes -1 as "no body" and 0 as "chunked", so an empty reply must pass -1
        // and write nothing.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    // ---- Endpoints ----

    private Object answer(String endpoint, JsonObject req) {
        switch (endpoint) {
            case "getCountries": return data.get("countries").deepCopy();
            case "getState": return data.get("states").deepCopy();
            case "getDistrict": return districts(str(req, "StateCode"));
            case "getRelationList": return data.get("relations").deepCopy();
            case "getOccupation": return data.get("occupations").deepCopy();
            case "getSymptomsList": return data.get("symptoms").deepCopy();
            case "getMedicalConditionsList": return data.get("medicalConditions").deepCopy();
            case "getVaccineList": return data.get("vaccines").deepCopy();
            case "getAppVersion": return data.get("appVersion").deepCopy();
            case "getVideoList": return videos(str(req, "CountryCode"));
            case "patientLogin":
            case "patientLoginMalaysia": return login(req);
            case "updateDeviceInfo": return updateDeviceInfo(req);
            case "getPatientDetailsFromMobileNo": return patientByMobile(str(req, "contact_number"));
            case "sendOTPToPatient": return sendOtp(str(req, "contact_number"));
            case "updatePassword": return updatePassword(req);
            case "insertPatientDetailsRegister":
            case "insertPatientDetailsMalaysia": return register(endpoint, req);
            case "uploadAadharImage": return uploadAadharImage(req);
            case "getInprogressTestCounts": return inProgressCounts(id(req, "patient_id"));
            case "insertPatientCancelPopupLog": return cancelPopupLog(id(req, "patient_id"));
            case "insertBuyNowHits": return buyNowHit(id(req, "patient_id"));
            case "getSelfData": return selfData(id(req, "patient_id"));
            case "getRelativeData": return relativeData(id(req, "parent_id"));
            case "getSelfDataMalaysia": return selfDataMalaysia(req);
            case "getSelfDataMalaysiaByParent": return relativesMalaysia(id(req, "parent_id"));
            case "validateCassetteId": return validateCassette(str(req, "cassetteid"));
            case "insertPatientDetails":
            case "insertUserDetails":
            case "insertPatientRetestDetails":
            case "insertMyLabPatientTestDetailsMalaysia": return insertTest(endpoint, req);
            case "uploadImage": return uploadImage(req);
            case "submitSelfDeclarePositive": return selfDeclarePositive(id(req, "patient_test_id"));
            case "insertPatientDetailsFinal": return insertFinal(req);
            case "updatePatientTestDetails": return updateTest(req);
            case "exportReport": return exportReport(id(req, "patient_test_id"));
            default: return null;
        }
    }

    private JsonArray districts(String stateCode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("districts")) {
            if (stateCode.equals(str(e.getAsJsonObject(), "StateCode"))) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    private JsonArray videos(String countryCode) {
        JsonObject all = data.getAsJsonObject("videos");
        JsonElement list = all.has(countryCode) ? all.get(countryCode) : all.get("IN");
        return list.getAsJsonArray().deepCopy();
    }

    private JsonArray login(JsonObject req) {
        JsonObject p = account(str(req, "contact_number"));
        if (p == null || !str(p, "password").equals(str(req, "password"))) {
            return status(0, "Invalid mobile number or password");
        }
        JsonObject row = p.deepCopy();
        row.addProperty("Retu_Value", p.get("patient_id").getAsInt());
        row.addProperty("Retu_Message", "Login successful");
        return one(row);
    }

    private JsonArray updateDeviceInfo(JsonObject req) {
        JsonObject p = patient(id(req, "patient_id"));
        if (p == null) {
            return status(0, "Patient not found");
        }
        p.addProperty("DeviceName", str(req, "DeviceName"));
        p.addProperty("DeviceType", str(req, "DeviceType"));
        return status(1, "Device info updated");
    }

    private JsonArray patientByMobile(String mobile) {
        JsonObject p = account(mobile);
        if (p == null) {
            return status(0, "Mobile number is not registered");
        }
        JsonObject row = p.deepCopy();
        row.addProperty("Retu_Value", 1);
        row.addProperty("Retu_Message", "Patient found");
        return one(row);
    }

    private JsonArray sendOtp(String mobile) {
        // The OTP is four random digits, zero-padded (7 gives "0007"). It is returned in the reply
        // and kept per number, a newer one replacing the older, so a test can read the code the
        // app got.
        if (!mobile.matches("\\d{6,15}")) {
            return status(0, "Enter a valid mobile number");
        }
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, otp);
        JsonObject row = new JsonObject();
        row.addProperty("OTP", otp);
        row.addProperty("Retu_Value", 1);
        row.addProperty("Retu_Message", "OTP sent to " + mobile);
        return one(row);
    }

    private JsonArray updatePassword(JsonObject req) {
        JsonObject p = patient(id(req, "patient_id"));
        String password = str(req, "password");
        if (p == null) {
            return status(0, "Patient not found");
        }
        if (password.isEmpty()) {
            return status(0, "Password is empty");
        }
        p.addProperty("password", password);
        return status(1, "Password updated successfully");
    }

    private JsonArray register(String endpoint, JsonObject req) {
        JsonObject p = req.deepCopy();
        int parent = id(req, "parent_id");
        if (parent <= 0) {
            String mobile = str(req, "contact_number");
            if (mobile.isEmpty()) {
                return status(0, "Mobile number is required");
            }
            if (account(mobile) != null) {
                return status(0, "Mobile number is already registered");
            }
        } else if (patient(parent) == null) {
            return status(0, "Parent account not found");
        }
        if (endpoint.equals("insertPatientDetailsMalaysia")) {
            if (!p.has("Countrycode") || str(p, "Countrycode").isEmpty()) {
                p.addProperty("Countrycode", "MY");
            }
        } else {
            p.addProperty("Countrycode", "IN");
        }
        int id = newPatient(p);
        return status(id, "Registered successfully");
    }

    private JsonArray uploadAadharImage(JsonObject req) {
        JsonObject p = patient(id(req, "patient_id"));
        if (p == null) {
            return status(0, "Patient not found");
        }
        p.addProperty("aadharimagename", str(req, "AadharImage"));
        return status(1, "Aadhar image saved");
    }

    private JsonArray inProgressCounts(int patientId) {
        int count = 0;
        long newest = -1;
        for (JsonObject t : tests) {
            JsonObject p = patient(t.get("patient_id").getAsInt());
            // A test counts when it belongs to the given patient or to one of that patient's
            // relatives, and only while result() is empty.
            boolean family = p != null && (p.get("patient_id").getAsInt() == patientId || p.get("parent_id").getAsInt() == patientId);
            if (family && result(t).isEmpty()) {
                count++;
                newest = Math.max(newest, t.get("seq").getAsLong());
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("InprogressTestCounts", count);
        Long logged = cancelPopupLogged.get(patientId);
        // The flag is 1 only when a cancel log came after the newest pending test: a test with seq
        // 3 followed by a log numbered 4 gives 1, and a later test with seq 5 sets it back to 0.
        row.addProperty("IsCancelPoppup", count > 0 && logged != null && logged > newest ? 1 : 0);
        return one(row);
    }

    private JsonArray cancelPopupLog(int patientId) {
        if (patient(patientId) == null) {
            return status(0, "Patient not found");
        }
        cancelPopupLogged.put(patientId, ++sequence);
        return status(1, "Logged");
    }

    private JsonArray buyNowHit(int patientId) {
        buyNowHits.merge(patientId, 1, Integer::sum);
        JsonArray out = status(1, "Hit recorded");
        out.get(0).getAsJsonObject().addProperty("HitLink", str(data, "buyNowLink"));
        return out;
    }

    /** The patient with its newest test (India shape, GetRelativeData.Response). */
    private JsonArray selfData(int patientId) {
        JsonObject p = patient(patientId);
        if (p == null) {
            return status(0, "No record found");
        }
        return one(indiaRow(p));
    }

    /** The account's relatives, each with its newest test; none gives an empty list (the app prompts to add one). */
    private JsonArray relativeData(int parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject p : patients) {
            if (parentId > 0 && p.get("parent_id").getAsInt() == parentId) {
                out.add(indiaRow(p));
            }
        }
        return out;
    }

    private JsonArray selfDataMalaysia(JsonObject req) {
        int patientId = id(req, "patient_id");
        if (patientId > 0) {
            JsonObject p = patient(patientId);
            return p != null ? one(malaysiaRow(p)) : one(noPatient());
        }
        return relativesMalaysia(id(req, "parent_id"));
    }

    private JsonArray relativesMalaysia(int parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject p : patients) {
            if (parentId > 0 && p.get("parent_id").getAsInt() == parentId) {
                out.add(malaysiaRow(p));
            }
        }
        return out;
    }

    private JsonArray validateCassette(String cassetteId) {
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("cassetteIds")) {
            known |= e.getAsString().equalsIgnoreCase(cassetteId.trim());
        }
        if (!known) {
            return status(0, "Invalid cassette id");
        }
        for (JsonObject t : tests) {
            // a cassette whose test is still pending may be taken up again to finish that test
            if (cassette(t).equalsIgnoreCase(cassetteId.trim()) && !result(t).isEmpty() && !result(t).equalsIgnoreCase("Pending")) {
                return status(0, "This cassette has already been used");
            }
        }
        return status(1, "Valid cassette id");
    }

    private JsonArray insertTest(String endpoint, JsonObject req) {
        int patientId = id(req, "patient_id");
        if (patient(patientId) == null) {
            return status(0, "Patient not found");
        }
        JsonObject t = req.deepCopy();
        t.addProperty("patient_id", patientId);
        t.addProperty("patient_test_id", nextTestId++);
        t.addProperty("seq", ++sequence);
        t.addProperty("endpoint", endpoint);
        t.addProperty("createdon", now());
        if (endpoint.equals("insertPatientRetestDetails")) {
            t.addProperty("IsReTest", "1");
        }
        // the patient's first registered test gives him his ICMR id ("0" until then)
        if (endpoint.equals("insertPatientDetails") && str(patient(patientId), "icmr_id").equals("0")) {
            patient(patientId).addProperty("icmr_id", "" + (100000 + patientId));
        }
        tests.add(t);
        return status(t.get("patient_test_id").getAsInt(), "Test saved");
    }

    private JsonArray uploadImage(JsonObject req) {
        JsonObject t = test(id(req, "patient_test_id"));
        if (t == null) {
            return status(0, "Test not found");
        }
        t.addProperty("testimagename", str(req, "TestImage"));
        return status(1, "Image saved");
    }

    private JsonArray selfDeclarePositive(int testId) {
        JsonObject t = test(testId);
        if (t == null) {
            return status(0, "Test not found");
        }
        t.addProperty("selfdeclarepositive", "1");
        return status(1, "Declared positive");
    }

    private JsonObject insertFinal(JsonObject req) {
        int patientId = id(req, "patient_id");
        String cassette = str(req, "cassetteid");
        JsonObject found = null;
        for (JsonObject t : tests) {
            // The loop keeps the last match, which is the newest test, and an empty cassette id
            // matches any of the patient's tests.
            if (t.get("patient_id").getAsInt() == patientId && (cassette.isEmpty() || cassette(t).equalsIgnoreCase(cassette))) {
                found = t;
            }
        }
        JsonObject out = new JsonObject();
        if (found == null) {
            out.addProperty("status", 404);
            out.addProperty("message", "Test not found");
            out.addProperty("error_msg", "Test not found");
            return out;
        }
        for (String k : new String[]{"final_result_of_sample", "sample_cdate", "sample_rdate", "sample_tdate", "repeat_sample", "latitude", "longitude"}) {
            if (req.has(k)) {
                found.add(k, req.get(k));
            }
        }
        return submitted(found);
    }

    private JsonObject updateTest(JsonObject req) {
        JsonObject t = test(id(req, "patient_test_id"));
        if (t == null) {
            JsonObject out = new JsonObject();
            out.addProperty("status", 404);
            out.addProperty("message", "Test not found");
            out.addProperty("error_msg", "Test not found");
            return out;
        }
        for (String k : new String[]{"final_result_of_sample", "sample_cdate", "sample_rdate", "sample_tdate", "testimagename", "IsReTest", "selfdeclarepositive"}) {
            // Unlike insertFinal, empty values are skipped, so an update cannot clear a field.
            if (req.has(k) && !str(req, k).isEmpty()) {
                t.add(k, req.get(k));
            }
        }
        return submitted(t);
    }

    private JsonObject submitted(JsonObject t) {
        String surveillance = "SV" + t.get("patient_test_id").getAsInt();
        t.addProperty("surveillance_id", surveillance);
        t.addProperty("resultdate", now());
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("message", "Success");
        out.addProperty("success_msg", "Result submitted successfully");
        out.addProperty("surveillance_id", surveillance);
        return out;
    }

    private Object exportReport(int testId) {
        JsonObject t = test(testId);
        if (t == null) {
            return 404;
        }
        JsonObject p = patient(t.get("patient_id").getAsInt());
        List<String> lines = new ArrayList<>();
        lines.add("COVID-19 Rapid Antigen Self-Test Report");
        lines.add("");
        lines.add("Patient name: " + (p != null ? str(p, "patient_name") : ""));
        lines.add("Patient id: " + t.get("patient_id").getAsInt());
        lines.add("Age / Gender: " + (p != null ? p.get("age").getAsInt() + " / " + str(p, "gender") : ""));
        lines.add("Mobile: " + (p != null ? str(p, "contact_number") : ""));
        lines.add("Test id: " + testId);
        lines.add("Cassette id: " + cassette(t));
        lines.add("Sample collected: " + str(t, "sample_cdate"));
        lines.add("Result recorded: " + (str(t, "sample_rdate").isEmpty() ? str(t, "resultdate") : str(t, "sample_rdate")));
        lines.add("Result: " + (result(t).isEmpty() ? "Pending" : result(t)));
        if (t.has("surveillance_id")) {
            lines.add("Surveillance id: " + str(t, "surveillance_id"));
        }
        return pdf(lines);
    }

    // ---- Rows in the models' field names ----

    private JsonObject indiaRow(JsonObject p) {
        JsonObject row = p.deepCopy();
        JsonObject t = newestTest(p.get("patient_id").getAsInt());
        row.addProperty("patient_test_id", 0);
        if (t != null) {
            for (Map.Entry<String, JsonElement> e : t.entrySet()) {
                row.add(e.getKey(), e.getValue().deepCopy());
            }
            row.addProperty("cassetteid", cassette(t));
            row.addProperty("final_result_of_sample", result(t));
            row.addProperty("TestReportResult", result(t));
            row.addProperty("TestDate", str(t, "createdon"));
        } else {
            row.addProperty("TestReportResult", "");
        }
        row.addProperty("icmr_id", str(p, "icmr_id")); // the patient's now, not the one his test was sent with
        row.addProperty("patient_id", p.get("patient_id").getAsInt());
        row.addProperty("isactive1", 1);
        row.addProperty("Retu_Value", 1);
        row.addProperty("Retu_Message", "Success");
        return row;
    }

    private JsonObject malaysiaRow(JsonObject p) {
        JsonObject row = p.deepCopy();
        JsonObject t = newestTest(p.get("patient_id").getAsInt());
        row.addProperty("patient_test_id", 0);
        if (t != null) {
            row.addProperty("patient_test_id", t.get("patient_test_id").getAsInt());
            row.addProperty("CassetteId", cassette(t));
            row.addProperty("patienttestresult", result(t));
            row.addProperty("Resultdate", t.has("resultdate") ? str(t, "resultdate") : str(t, "createdon"));
            row.addProperty("TestImageURL", t.has("TestImageURL") ? str(t, "TestImageURL") : str(t, "testimagename"));
            for (String k : new String[]{"symptoms", "status", "international_Travel_history", "underlying_medical_condition",
                    "vaccine_recevied", "vaccine_type", "vaccine_dose_1", "vaccine_dose_2"}) {
                if (t.has(k)) {
                    row.add(k, t.get(k).deepCopy());
                }
            }
        } else {
            row.addProperty("patienttestresult", "");
        }
        return row;
    }

    private static JsonObject noPatient() {
        JsonObject row = new JsonObject();
        row.addProperty("patient_id", 0);
        return row;
    }

    // ---- State helpers ----

    private int newPatient(JsonObject p) {
        int id = nextPatientId++;
        p.addProperty("patient_id", id);
        p.addProperty("parent_id", Math.max(id(p, "parent_id"), 0));
        p.addProperty("age", number(str(p, "age")));
        p.addProperty("isactive", 1);
        p.addProperty("icmr_id", "0");
        p.addProperty("createdon", now());
        patients.add(p);
        return id;
    }

    /** The account holder (not a relative) with this mobile number. */
    private JsonObject account(String mobile) {
        for (JsonObject p : patients) {
            if (p.get("parent_id").getAsInt() == 0 && !mobile.isEmpty() && mobile.equals(str(p, "contact_number"))) {
                return p;
            }
        }
        return null;
    }

    private JsonObject patient(int id) {
        for (JsonObject p : patients) {
            if (p.get("patient_id").getAsInt() == id) {
                return p;
            }
        }
        return null;
    }

    private JsonObject test(int id) {
        for (JsonObject t : tests) {
            if (t.get("patient_test_id").getAsInt() == id) {
                return t;
            }
        }
        return null;
    }

    private JsonObject newestTest(int patientId) {
        JsonObject found = null;
        for (JsonObject t : tests) {
            if (t.get("patient_id").getAsInt() == patientId) {
                found = t;
            }
        }
        return found;
    }

    private static String result(JsonObject t) {
        String r = str(t, "final_result_of_sample");
        // An empty or "null" final result falls back to "patienttestresult" with "null" removed,
        // so a test with neither field reads as "" (pending).
        return r.isEmpty() || r.equals("null") ? str(t, "patienttestresult").replace("null", "") : r;
    }

    private static String cassette(JsonObject t) {
        return t.has("cassetteid") ? str(t, "cassetteid") : str(t, "CassetteId");
    }

    // ---- Small helpers ----

    private static JsonArray status(int value, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("Retu_Value", value);
        row.addProperty("Retu_Message", message);
        return one(row);
    }

    private static JsonArray one(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }

    private static JsonObject error(RuntimeException e) {
        JsonObject o = new JsonObject();
        o.addProperty("error", String.valueOf(e));
        return o;
    }

    private static JsonElement parse(byte[] raw) {
        try {
            return JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A patient or test id: digits as sent, or Base64 of the digits (the India screens encode ids). */
    static int id(JsonObject o, String key) {
        String s = str(o, key).trim();
        // Plain digits are used as sent ("1001" gives 1001), and the Base64 text of "1001" also
        // gives 1001. Anything else, including a missing field, gives -1.
        if (s.matches("-?\\d+")) {
            return number(s);
        }
        try {
            String decoded = new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8).trim();
            return decoded.matches("\\d+") ? number(decoded) : -1;
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            out.add(o.deepCopy());
        }
        return Collections.unmodifiableList(out);
    }

    private Path storagePath(String key) {
        // Keys containing ".." or resolving outside the storage directory give null, which the
        // storage handler answers with 400 and storedFile with null.
        if (key.isEmpty() || key.contains("..")) {
            return null;
        }
        Path p = storageDir.resolve(key).normalize();
        return p.startsWith(storageDir) ? p : null;
    }

    private static String readData() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new String(Files.readAllBytes(Paths.get("stubs/server/backend/data.json")), StandardCharsets.UTF_8);
    }

    /** A one-page PDF with the lines in Helvetica; offsets in the xref table are counted as written. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT\n/F1 12 Tf\n14 TL\n56 780 Td\n");
        for (int i = 0; i < lines.size(); i++) {
            if (i == 0) {
                text.append("/F1 16 Tf\n");
            } else if (i == 1) {
                text.append("/F1 12 Tf\n");
            }
            text.append('(').append(pdfEscape(lines.get(i))).append(") Tj T*\n");
        }
        text.append("ET\n");
        byte[] content = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                null,
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] offsets = new int[objects.length];
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            // The offset of each object is taken before the object is written, because the xref
            // table must list where every object starts. The byte count is exact because all text
            // is written as ISO-8859-1, one byte per character.
            offsets[i] = out.size();
            write(out, (i + 1) + " 0 obj\n");
            if (objects[i] == null) {
                write(out, "<< /Length " + content.length + " >>\nstream\n");
                out.write(content, 0, content.length);
                write(out, "endstream\n");
            } else {
                write(out, objects[i] + "\n");
            }
            write(out, "endobj\n");
        }
        int xref = out.size();
        // Entry 0 is the required free entry, so the table has objects.length + 1 entries.
        write(out, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) {
            write(out, String.format("%010d 00000 n \n", off));
        }
        write(out, "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String pdfEscape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                b.append('\\').append(c);
            } else {
                // Characters outside 32 to 255 cannot be written as one ISO-8859-1 byte, so they
                // become '?'.
                b.append(c >= 32 && c < 256 ? c : '?');
            }
        }
        return b.toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
