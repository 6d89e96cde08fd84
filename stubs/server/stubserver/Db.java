// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's in-memory store: named tables of Gson rows. A row holds what is sent to the app (keys = the bean's
 * JSON keys) plus what the server keeps for itself. Ids are auto-increment per table under the key
 * {@code <table>Id} unless declared otherwise. Every row of a per-shop table carries {@code enterpriseId}.
 * All calls run under {@link #LOCK} (the server takes it around every endpoint).
 */
public final class Db {
    /** ACCOUNT: the shop, its users and roles (never cleared); MASTER: master data (cleared by a full clear);
     *  BUSINESS: bills, stock, records (cleared by both clears); GLOBAL: not per shop. */
    public enum Kind { ACCOUNT, MASTER, BUSINESS, GLOBAL }

    public static final Object LOCK = new Object();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    private static final class Table {
        final String idKey;
        final Kind kind;
        final LinkedHashMap<Integer, JsonObject> rows = new LinkedHashMap<>();
        int next = 1;

        Table(String idKey, Kind kind) {
            this.idKey = idKey;
            this.kind = kind;
        }
    }

    private static final Map<String, Table> TABLES = new LinkedHashMap<>();
    private static final Map<String, BiConsumer<Integer, Boolean>> CLEAR_HOOKS = new LinkedHashMap<>();

    static {
        // enterprise: enterpriseId, enterpriseName, phone, enterpriseAddress, fax, email, shareCode (invite code),
        //   endTime (= the moment it registered), createTime.
        declare("enterprise", Kind.ACCOUNT);
        // user: userId, userNum (unique over all shops), userName, password, phone, address, comment, userPhoto,
        //   valid, superUser, authorityId (0 = none), enterpriseId, warehouseId, customerId, payTypeId, drawerId.
        //   What the app gets is UserApi.view(row): + authorityName, the 11 flags, shop fields, call/copyright/im1.
        declare("user", Kind.ACCOUNT);
        // authority (AuthorityBean): authorityId, authorityName, comment, enterpriseId + the 11 flags (AuthorityApi.FLAGS).
        declare("authority", Kind.ACCOUNT);
        // sms: smsId, phone, code (int), sentAt (ms) — the codes sendSms.do "sent".
        declare("sms", Kind.GLOBAL);
        // sale (SaleBean keys): saleId, saleNum, saleDate (as sent), saleType (1 out / -1 return), customerId,
        //   customerName, warehouseId, warehouseName, userId, drawerId, drawerName, comment, payTypeId, payTypeName,
        //   payQr, bindType, payment, totalPrice, discountPrice, allDiscount, allDiscountPrice, payablePrice,
        //   actualSum, balanceSum, enterpriseId. Amounts as sent (positive); saleType gives the direction.
        declare("sale", Kind.BUSINESS);
        // saleDetail: one row per bill line (OrderDetailBean keys): saleDetailId, saleId, enterpriseId, productId,
        //   productName, productNum, smallPhoto, unit, retailPrice, salePrice, buyPrice, originalPrice, price,
        //   num (positive), costPrice (the stock's unit cost when the line was booked, for gross margin).
        declare("saleDetail", Kind.BUSINESS);
        // retail (RetailBean keys): retailId, retailNum, retailDate, retailType (1 / -1), customerID,
        //   customerName, warehouseId, warehouseName, userId, drawerId, drawerName, memberId, memberName,
        //   memberDiscount, memberDiscountPrice, comment, payTypeId, payTypeName, payQr, bindType, payment,
        //   totalPrice, discountPrice, allDiscount, allDiscountPrice, payablePrice, enterpriseId.
        declare("retail", Kind.BUSINESS);
        // retailDetail: as saleDetail with retailDetailId, retailId.
        declare("retailDetail", Kind.BUSINESS);
    }

    private Db() {
    }

    // ------------------------------------------------------------------------------------------------ tables

    /** Declares a table whose id key is {@code <table>Id}. Declaring again with the same kind is a no-op. */
    public static void declare(String table, Kind kind) {
        declare(table, table + "Id", kind);
    }

    public static void declare(String table, String idKey, Kind kind) {
        synchronized (LOCK) {
            Table t = TABLES.get(table);
            if (t == null) {
                TABLES.put(table, new Table(idKey, kind));
            } else if (!t.idKey.equals(idKey) || t.kind != kind) {
                throw new IllegalStateException("table " + table + " declared twice differently");
            }
        }
    }

    public static String idKey(String table) {
        return t(table).idKey;
    }

    /** Adds the row under a new id (any id it holds is replaced); returns the stored (live) row. */
    public static JsonObject insert(String table, JsonObject row) {
        Table t = t(table);
        int id = t.next++;
        row.addProperty(t.idKey, id);
        t.rows.put(id, row);
        return row;
    }

    /** The live row, or null. */
    public static JsonObject get(String table, int id) {
        return t(table).rows.get(id);
    }

    /** The live row if it exists and belongs to the shop, else null. */
    public static JsonObject get(String table, int id, int enterpriseId) {
        JsonObject r = get(table, id);
        return r != null && i(r, "enterpriseId") == enterpriseId ? r : null;
    }

    /** The live row, or a refusal with {@code missing} as the message. */
    public static JsonObject need(String table, int id, String missing) {
        JsonObject r = get(table, id);
        if (r == null) {
            throw new Fail(missing);
        }
        return r;
    }

    /** All live rows in insertion (= id) order, in a new list. */
    public static List<JsonObject> all(String table) {
        return new ArrayList<>(t(table).rows.values());
    }

    /** The shop's live rows in id order. */
    public static List<JsonObject> shop(String table, int enterpriseId) {
        return where(table, r -> i(r, "enterpriseId") == enterpriseId);
    }

    public static List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : t(table).rows.values()) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    public static JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject r : t(table).rows.values()) {
            if (p.test(r)) {
                return r;
            }
        }
        return null;
    }

    /** Copies the given fields into the stored row (its id stays); returns the row, or null if there is none. */
    public static JsonObject update(String table, int id, JsonObject fields) {
        Table t = t(table);
        JsonObject r = t.rows.get(id);
        if (r != null) {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                if (!e.getKey().equals(t.idKey)) {
                    r.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        return r;
    }

    public static boolean delete(String table, int id) {
        return t(table).rows.remove(id) != null;
    }

    public static int deleteWhere(String table, Predicate<JsonObject> p) {
        Table t = t(table);
        int before = t.rows.size();
        t.rows.values().removeIf(p);
        return before - t.rows.size();
    }

    /** A hook run after a shop is cleared (enterpriseId, all), e.g. to reset server-kept totals; keyed so that
     *  registering again replaces it. */
    public static void onClear(String key, BiConsumer<Integer, Boolean> hook) {
        synchronized (LOCK) {
            CLEAR_HOOKS.put(key, hook);
        }
    }

    /** clearEnterprise: BUSINESS rows of the shop go; with {@code all} its MASTER rows too. */
    public static void clearShop(int enterpriseId, boolean all) {
        for (Table t : TABLES.values()) {
            if (t.kind == Kind.BUSINESS || (all && t.kind == Kind.MASTER)) {
                t.rows.values().removeIf(r -> i(r, "enterpriseId") == enterpriseId);
            }
        }
        for (BiConsumer<Integer, Boolean> h : CLEAR_HOOKS.values()) {
            h.accept(enterpriseId, all);
        }
    }

    /** Empties every table (declarations stay); ids start at 1 again. For tests. */
    public static void reset() {
        synchronized (LOCK) {
            for (Table t : TABLES.values()) {
                t.rows.clear();
                t.next = 1;
            }
        }
    }

    private static Table t(String table) {
        Table t = TABLES.get(table);
        if (t == null) {
            throw new IllegalStateException("table not declared: " + table);
        }
        return t;
    }

    // -------------------------------------------------------------------------------------------- row values

    public static int i(JsonObject row, String key) {
        JsonElement e = row.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        return e.getAsJsonPrimitive().isNumber() ? (int) e.getAsDouble() : toInt(e.getAsString());
    }

    public static double d(JsonObject row, String key) {
        JsonElement e = row.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        return e.getAsJsonPrimitive().isNumber() ? e.getAsDouble() : toDouble(e.getAsString());
    }

    /** The value as a string, "" when absent or null. */
    public static String s(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** True when {@code search} is empty or any of the keys' values contains it (case-insensitive). */
    public static boolean matches(JsonObject row, String search, String... keys) {
        if (search == null || search.isEmpty()) {
            return true;
        }
        String q = search.toLowerCase();
        for (String k : keys) {
            if (s(row, k).toLowerCase().contains(q)) {
                return true;
            }
        }
        return false;
    }

    public static int toInt(String s) {
        return (int) toDouble(s);
    }

    /** Lenient number: "12.5", "1.2345678E7", "￥166.0", " 3 " all parse; anything else is 0. */
    public static double toDouble(String s) {
        if (s == null) {
            return 0;
        }
        String t = s.replaceAll("[^0-9.eE+-]", "");
        if (t.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ------------------------------------------------------------------------------------------------- dates

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public static String format(LocalDate day) {
        return day.format(DAY);
    }

    /** The number groups of a date text: "2024-5-3 9:5:00" → [2024, 5, 3, 9, 5, 0]; "2024-05" → [2024, 5]. */
    public static int[] dateParts(String s) {
        List<Integer> parts = new ArrayList<>();
        Matcher m = DIGITS.matcher(s == null ? "" : s);
        while (m.find() && parts.size() < 6) {
            try {
                parts.add(Integer.parseInt(m.group()));
            } catch (NumberFormatException e) {
                break;
            }
        }
        int[] out = new int[parts.size()];
        for (int k = 0; k < out.length; k++) {
            out[k] = parts.get(k);
        }
        return out;
    }

    /** The day of a date/time text (padding not needed), or null. */
    public static LocalDate day(String s) {
        int[] p = dateParts(s);
        if (p.length < 3) {
            return null;
        }
        try {
            return LocalDate.of(p[0], p[1], p[2]);
        } catch (DateTimeException e) {
            return null;
        }
    }
}
