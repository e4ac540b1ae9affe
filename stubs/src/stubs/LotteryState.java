// Stand-in for the app's lottery REST server, written for this project (not the real server).
// In-memory state seeded from stubs/seed.json; every answer is computed from it.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Holds users, terms, term details and sales; all public methods are synchronized. */
public class LotteryState {

    public static final String OK = "OK";

    /** Thrown for a request that must be answered with HTTP 400. */
    public static class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public BadRequest(String message) {
            super(message);
        }
    }

    static class App {
        @SerializedName("SoftwareName") String softwareName;
        @SerializedName("Version") String version;
        @SerializedName("PhoneNo") String phoneNo;
        @SerializedName("LatestVersionCode") int latestVersionCode;
        @SerializedName("Description") String description;
        @SerializedName("Link1") String link1;
        @SerializedName("Link2") String link2;
    }

    static class User {
        @SerializedName("UserID") String userId;
        @SerializedName("UserNo") String userNo;
        @SerializedName("Password") String password;
        @SerializedName("UserName") String userName;
        @SerializedName("PhoneNo") String phoneNo;
        @SerializedName("Discount2D") int discount2D;
        @SerializedName("Discount3D") int discount3D;
        @SerializedName("OtherDiscount") int otherDiscount;
        @SerializedName("Prize2D") int prize2D;
        @SerializedName("Prize3D") int prize3D;
    }

    static class Term {
        @SerializedName("TermID") String termId;
        @SerializedName("Name") String name;
    }

    static class TermDetail {
        @SerializedName("TermDetailID") String termDetailId;
        @SerializedName("TermID") String termId;
        @SerializedName("Name") String name;
        @SerializedName("LottType") String lottType;
        @SerializedName("UnitPrice") int unitPrice;
        @SerializedName("EndTime") String endTime;
        @SerializedName("Open") boolean open;
        @SerializedName("WinNum") String winNum;

        boolean drawn() {
            return !open && winNum != null && !winNum.isEmpty();
        }
    }

    static class Line {
        @SerializedName("Num") String num;
        @SerializedName("Unit") int unit;
        @SerializedName("Discount") int discount;
        @SerializedName("Summary") String summary;
        @SerializedName("GroupID") String groupId;
    }

    static class Sale {
        transient int saleId;
        transient int slipNo;
        @SerializedName("UserID") String userId;
        @SerializedName("TermDetailID") String termDetailId;
        @SerializedName("CName") String cName;
        @SerializedName("SaleDate") String saleDate;
        @SerializedName("Data") List<Line> lines;
    }

    static class Seed {
        @SerializedName("App") App app;
        @SerializedName("Users") List<User> users;
        @SerializedName("Terms") List<Term> terms;
        @SerializedName("TermDetails") List<TermDetail> termDetails;
        @SerializedName("Sales") List<Sale> sales;
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final App app;
    private final List<User> users;
    private final List<Term> terms;
    private final List<TermDetail> termDetails;
    private final List<Sale> sales = new ArrayList<>();
    private int lastSaleId;

    public LotteryState(Path seedFile) throws IOException {
        Seed seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        } catch (JsonParseException e) {
            throw new IOException("bad seed file " + seedFile + ": " + e.getMessage(), e);
        }
        if (seed == null || seed.app == null) {
            throw new IOException("seed file " + seedFile + " has no App section");
        }
        app = seed.app;
        users = seed.users == null ? new ArrayList<>() : seed.users;
        terms = seed.terms == null ? new ArrayList<>() : seed.terms;
        termDetails = seed.termDetails == null ? new ArrayList<>() : seed.termDetails;
        if (seed.sales != null) {
            // Seeded (past) sales skip the "open term detail" check but get ids and slip numbers the same way.
            for (Sale s : seed.sales) {
                validateLines(user(s.userId), termDetail(s.termDetailId), s.lines);
                store(s);
            }
        }
    }

    // ---------------------------------------------------------------- lookups and helpers

    private User user(String userId) {
        for (User u : users) {
            if (u.userId.equals(userId)) return u;
        }
        return null;
    }

    private TermDetail termDetail(String termDetailId) {
        for (TermDetail td : termDetails) {
            if (td.termDetailId.equals(termDetailId)) return td;
        }
        return null;
    }

    /** A filter value that is missing, empty or ALL/All (any case) matches everything. */
    static boolean matches(String filter, String value) {
        if (filter == null || filter.isEmpty() || filter.equalsIgnoreCase("ALL")) return true;
        return filter.equals(value);
    }

    static long lineAmount(Line line, TermDetail td) {
        return (long) line.unit * td.unitPrice * (100 - line.discount) / 100;
    }

    /** "D" for the exact winning number, "T" for a 3D permutation of it, null otherwise. */
    static String winKind(TermDetail td, String num) {
        if (!td.drawn() || num == null) return null;
        if (num.equals(td.winNum)) return "D";
        if ("3D".equals(td.lottType) && num.length() == td.winNum.length()) {
            char[] a = num.toCharArray();
            char[] b = td.winNum.toCharArray();
            Arrays.sort(a);
            Arrays.sort(b);
            if (Arrays.equals(a, b)) return "T";
        }
        return null;
    }

    static Map<String, Object> answer(String status, List<?> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", status);
        if (data != null) m.put("Data", data);
        return m;
    }

    private static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** Sales of a user, oldest first, restricted by term, term detail and lottery type filters. */
    private List<Sale> userSales(String userId, String termId, String termDetailId, String lottType) {
        List<Sale> out = new ArrayList<>();
        for (Sale s : sales) {
            if (!s.userId.equals(userId)) continue;
            TermDetail td = termDetail(s.termDetailId);
            if (matches(termId, td.termId) && matches(termDetailId, td.termDetailId)
                    && matches(lottType, td.lottType)) {
                out.add(s);
            }
        }
        return out;
    }

    private static Map<String, Object> invalidUser() {
        return answer("Invalid user", new ArrayList<>());
    }

    // ---------------------------------------------------------------- endpoints

    /** GET api/apiuser */
    public synchronized Map<String, Object> login(String userNo, String password) {
        for (User u : users) {
            if (u.userNo.equals(userNo) && u.password.equals(password)) {
                List<Object> data = new ArrayList<>();
                data.add(row("Discount2D", u.discount2D, "Discount3D", u.discount3D,
                        "OtherDiscount", u.otherDiscount, "Password", u.password,
                        "Prize2D", u.prize2D, "Prize3D", u.prize3D,
                        "UserID", u.userId, "UserNo", u.userNo));
                return answer(OK, data);
            }
        }
        return answer("Invalid user no or password", null);
    }

    /** GET api/apicheckupdate */
    public synchronized Map<String, Object> checkUpdate(String versionCode) {
        int code;
        try {
            code = Integer.parseInt(versionCode == null ? "" : versionCode.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("VersionCode must be a number");
        }
        if (app.latestVersionCode > code) {
            List<Object> data = new ArrayList<>();
            data.add(row("Description", app.description, "Link1", app.link1, "Link2", app.link2));
            return answer(OK, data);
        }
        return answer("No Update", null);
    }

    /** GET api/apiAbout */
    public synchronized Map<String, Object> about(String userId) {
        User u = user(userId);
        if (u == null) return invalidUser();
        List<Object> data = new ArrayList<>();
        data.add(row("UserID", u.userId, "UserName", u.userName, "PhoneNo", app.phoneNo,
                "Version", app.version, "SoftwareName", app.softwareName, "OldPassword", u.password));
        return answer(OK, data);
    }

    /** GET api/APIChangePassword: returns the text answer; BadRequest for an unknown user or empty password. */
    public synchronized String changePassword(String userId, String newPassword) {
        User u = user(userId);
        if (u == null) throw new BadRequest("Unknown user");
        if (newPassword == null || newPassword.isEmpty()) throw new BadRequest("New password must not be empty");
        u.password = newPassword;
        return "Password changed successfully";
    }

    /** GET api/apitodaytermdetail */
    public synchronized Map<String, Object> todayTermDetails(String userId) {
        List<Object> data = new ArrayList<>();
        for (TermDetail td : termDetails) {
            if (td.open) {
                data.add(row("TermDetailID", td.termDetailId, "Name", td.name, "LottType", td.lottType,
                        "UnitPrice", td.unitPrice, "EndTime", td.endTime));
            }
        }
        if (data.isEmpty()) return answer("No Avaiable Term", data);
        return answer(OK, data);
    }

    /** GET api/apiterm */
    public synchronized Map<String, Object> terms(String userId) {
        List<Object> data = new ArrayList<>();
        for (Term t : terms) {
            data.add(row("TermID", t.termId, "Name", t.name));
        }
        return answer(OK, data);
    }

    /** GET api/apitermdetail */
    public synchronized Map<String, Object> termDetails(String termId) {
        List<Object> data = new ArrayList<>();
        for (TermDetail td : termDetails) {
            if (matches(termId, td.termId)) {
                data.add(row("TermDetailID", td.termDetailId, "TermID", td.termId, "Name", td.name));
            }
        }
        return answer(OK, data);
    }

    /** POST api/apisale: body already parsed; returns the text answer or throws BadRequest. */
    public synchronized String sale(Sale request) {
        if (request == null) throw new BadRequest("Empty request");
        User u = user(request.userId);
        TermDetail td = termDetail(request.termDetailId);
        validateLines(u, td, request.lines);
        if (!td.open) throw new BadRequest("Term detail " + td.name + " is closed");
        Sale s = new Sale();
        s.userId = u.userId;
        s.termDetailId = td.termDetailId;
        s.cName = request.cName;
        s.saleDate = LocalDateTime.now().format(DATE);
        s.lines = request.lines;
        store(s);
        return "Sale saved. Slip No: " + s.slipNo;
    }

    private static void validateLines(User u, TermDetail td, List<Line> lines) {
        if (u == null) throw new BadRequest("Unknown user");
        if (td == null) throw new BadRequest("Unknown term detail");
        if (lines == null || lines.isEmpty()) throw new BadRequest("No numbers in the sale");
        String pattern = "3D".equals(td.lottType) ? "[0-9]{3}" : "[0-9]{2}";
        for (Line l : lines) {
            if (l == null || l.num == null || !l.num.matches(pattern)) {
                throw new BadRequest("Invalid " + td.lottType + " number: " + (l == null ? null : l.num));
            }
            if (l.unit <= 0) throw new BadRequest("Unit must be greater than 0 for " + l.num);
            if (l.discount < 0 || l.discount > 100) throw new BadRequest("Invalid discount for " + l.num);
        }
    }

    private void store(Sale s) {
        int slipNo = 0;
        for (Sale other : sales) {
            if (other.userId.equals(s.userId)) slipNo = Math.max(slipNo, other.slipNo);
        }
        s.saleId = ++lastSaleId;
        s.slipNo = slipNo + 1;
        if (s.cName == null) s.cName = "";
        if (s.saleDate == null) s.saleDate = LocalDateTime.now().format(DATE);
        List<Line> copy = new ArrayList<>();
        for (Line l : s.lines) {
            Line c = new Line();
            c.num = l.num;
            c.unit = l.unit;
            c.discount = l.discount;
            c.summary = l.summary == null ? "" : l.summary;
            c.groupId = l.groupId;
            copy.add(c);
        }
        s.lines = copy;
        sales.add(s);
    }

    /** GET api/apiHotNum: top 10 numbers of the term detail by total units (ties: lower number first). */
    public synchronized Map<String, Object> hotNumbers(String termDetailId) {
        Map<String, Long> units = new TreeMap<>();
        for (Sale s : sales) {
            if (!matches(termDetailId, s.termDetailId)) continue;
            for (Line l : s.lines) units.merge(l.num, (long) l.unit, Long::sum);
        }
        List<Map.Entry<String, Long>> entries = new ArrayList<>(units.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue())); // stable: keeps number order on ties
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < entries.size() && i < 10; i++) {
            data.add(row("Num", entries.get(i).getKey()));
        }
        return answer(OK, data);
    }

    private Map<String, Object> slipRow(Sale s) {
        TermDetail td = termDetail(s.termDetailId);
        long unit = 0, amount = 0;
        for (Line l : s.lines) {
            unit += l.unit;
            amount += lineAmount(l, td);
        }
        return row("SaleID", String.valueOf(s.saleId), "SlipNo", String.valueOf(s.slipNo),
                "SaleDate", s.saleDate, "TermDetailName", td.name, "Unit", unit, "Amount", amount);
    }

    /** GET api/apiSlipCurrent: the user's slips on open term details, newest first. */
    public synchronized Map<String, Object> currentSlips(String userId, String lottType) {
        if (user(userId) == null) return invalidUser();
        List<Object> data = new ArrayList<>();
        List<Sale> list = userSales(userId, null, null, lottType);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (termDetail(list.get(i).termDetailId).open) data.add(slipRow(list.get(i)));
        }
        return answer(OK, data);
    }

    /** GET api/apislip: the user's slips in any state, filtered, newest first. */
    public synchronized Map<String, Object> slips(String userId, String termId, String termDetailId, String lottType) {
        if (user(userId) == null) return invalidUser();
        List<Object> data = new ArrayList<>();
        List<Sale> list = userSales(userId, termId, termDetailId, lottType);
        for (int i = list.size() - 1; i >= 0; i--) data.add(slipRow(list.get(i)));
        return answer(OK, data);
    }

    /** GET api/apislipdetail */
    public synchronized Map<String, Object> slipDetail(String saleId) {
        for (Sale s : sales) {
            if (String.valueOf(s.saleId).equals(saleId)) {
                TermDetail td = termDetail(s.termDetailId);
                List<Object> data = new ArrayList<>();
                for (Line l : s.lines) {
                    data.add(row("Num", l.num, "Unit", l.unit, "Summary", l.summary,
                            "Discount", l.discount, "UnitPrice", td.unitPrice));
                }
                return answer(OK, data);
            }
        }
        return answer("Slip not found", new ArrayList<>());
    }

    /** GET api/apislipall: the user's sold lines, oldest sale first. TermName is the term detail's name. */
    public synchronized Map<String, Object> soldLines(String userId, String lottType, String termId, String termDetailId) {
        if (user(userId) == null) return invalidUser();
        List<Object> data = new ArrayList<>();
        for (Sale s : userSales(userId, termId, termDetailId, lottType)) {
            TermDetail td = termDetail(s.termDetailId);
            for (Line l : s.lines) {
                data.add(row("SlipNo", s.slipNo, "SaleDate", s.saleDate, "TermName", td.name,
                        "Num", l.num, "Unit", l.unit, "UnitPrice", td.unitPrice));
            }
        }
        return answer(OK, data);
    }

    /** GET api/apiLedger: total units per number, ordered by number. */
    public synchronized Map<String, Object> ledger(String userId, String lottType, String termDetailId) {
        if (user(userId) == null) return invalidUser();
        Map<String, Long> units = new TreeMap<>();
        for (Sale s : userSales(userId, null, termDetailId, lottType)) {
            for (Line l : s.lines) units.merge(l.num, (long) l.unit, Long::sum);
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, Long> e : units.entrySet()) data.add(row("Num", e.getKey(), "Unit", e.getValue()));
        return answer(OK, data);
    }

    /** GET api/apiWinNum: the user's lines that won on drawn term details. */
    public synchronized Map<String, Object> winNumbers(String userId, String lottType, String termDetailId) {
        if (user(userId) == null) return invalidUser();
        List<Object> data = new ArrayList<>();
        for (Sale s : userSales(userId, null, termDetailId, lottType)) {
            TermDetail td = termDetail(s.termDetailId);
            for (Line l : s.lines) {
                String kind = winKind(td, l.num);
                if (kind != null) data.add(row("CName", s.cName, "Num", l.num, "Unit", l.unit, "DT", kind));
            }
        }
        return answer(OK, data);
    }

    /**
     * GET api/apipaymentsummary: one row per term detail the user sold on. Won units are the units of
     * the lines apiWinNum lists (exact "D" and, for 3D, permutation "T"). TwoD / ThreeD are the row's
     * units split by lottery type (TotalUnit in the matching one, 0 in the other).
     */
    public synchronized Map<String, Object> paymentSummary(String userId, String termId, String termDetailId) {
        User u = user(userId);
        if (u == null) return invalidUser();
        List<Object> data = new ArrayList<>();
        List<Sale> list = userSales(userId, termId, termDetailId, null);
        for (TermDetail td : termDetails) {
            long totalUnit = 0, amount = 0, wonUnits = 0;
            boolean sold = false;
            for (Sale s : list) {
                if (!s.termDetailId.equals(td.termDetailId)) continue;
                sold = true;
                for (Line l : s.lines) {
                    totalUnit += l.unit;
                    amount += lineAmount(l, td);
                    if (winKind(td, l.num) != null) wonUnits += l.unit;
                }
            }
            if (!sold) continue;
            boolean is3D = "3D".equals(td.lottType);
            long prize = wonUnits * td.unitPrice * (is3D ? u.prize3D : u.prize2D);
            data.add(row("DT", td.name, "LottType", td.lottType, "TotalUnit", totalUnit, "Amount", amount,
                    "Prize", prize, "NetAmount", amount - prize,
                    "TwoD", is3D ? 0L : totalUnit, "ThreeD", is3D ? totalUnit : 0L));
        }
        return answer(OK, data);
    }
}
