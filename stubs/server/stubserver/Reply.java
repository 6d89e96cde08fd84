// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.List;

/** The reply envelope {"returnCode":10001,"data":...} and the paging rules. */
public final class Reply {
    public static final int OK = 10001;
    public static final int FAIL = 10002;
    /** Rows per page of a std paged list (page numbers are zero-based; the app never sends a size). */
    public static final int PAGE_SIZE = 20;

    private Reply() {
    }

    /** Success; data is a message string, a number, a JsonElement or a collection of rows. */
    @SuppressWarnings("unchecked")
    public static JsonObject ok(Object data) {
        JsonElement d;
        if (data instanceof JsonElement) {
            d = (JsonElement) data;
        } else if (data instanceof Number) {
            d = new JsonPrimitive((Number) data);
        } else if (data instanceof Collection) {
            d = array((Collection<JsonObject>) data);
        } else {
            d = new JsonPrimitive(String.valueOf(data));
        }
        return envelope(OK, d);
    }

    /** Failure; the app shows data as a string. */
    public static JsonObject fail(String message) {
        return envelope(FAIL, new JsonPrimitive(message == null ? "操作失败" : message));
    }

    /** Copies of the rows as a JSON array (stored rows are never handed out live). */
    public static JsonArray array(Collection<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r.deepCopy());
        }
        return a;
    }

    /**
     * Std paging: page {@code page} of {@code rows}. An empty page 0 answers 10001 with [] (an empty list, silent);
     * an empty later page answers a failure, which is how the app stops asking for more.
     */
    public static JsonObject page(List<JsonObject> rows, int page) {
        List<JsonObject> slice = slice(rows, page);
        if (slice.isEmpty() && page > 0) {
            return fail("没有更多数据");
        }
        return ok(array(slice));
    }

    /** The rows of page {@code page} (empty past the end). */
    public static List<JsonObject> slice(List<JsonObject> rows, int page) {
        int from = Math.max(page, 0) * PAGE_SIZE;
        if (from >= rows.size()) {
            return rows.subList(0, 0);
        }
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static JsonObject envelope(int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.add("data", data);
        return o;
    }
}
