// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * What every bill of the replacement server writes: stock per (product, warehouse) with its stock records, and money
 * records (BillBean rows) tied to a party and an account. Accounts' money and parties' balances are sums over them.
 * Callers hold Db.LOCK (every endpoint does).
 */
public final class Ledger {

    /** Stock recordType. */
    public static final int PURCHASE_IN = 1, PURCHASE_RETURN = 2, SALE_OUT = 3, SALE_RETURN = 4, CHECK = 5,
            RETAIL = 6, RETAIL_RETURN = 7;
    /** partyType. */
    public static final int SUPPLIER = 1, CUSTOMER = 2;

    static {
        // stock (StockBean keys): stockId, enterpriseId, productId, warehouseId, stockQuantity, costPrice (unit cost),
        //   maxSafeStock, minSafeStock, stockWarning.
        Db.declare("stock", Db.Kind.BUSINESS);
        // stockRecord: stockRecordId, enterpriseId, productId, warehouseId, recordType (1-7), recordNum (bill number),
        //   date, changeQuantity (signed), oldQuantity (before the move).
        Db.declare("stockRecord", Db.Kind.BUSINESS);
        // bill (BillBean keys): billId, enterpriseId, billType (1-10), billNum, date, partyType, partyId, payTypeId,
        //   payment, payableSum, actualSum, balanceSum (payable - actual, all as sent: positive), userId, drawerId,
        //   comment.
        Db.declare("bill", Db.Kind.BUSINESS);
    }

    private Ledger() {
    }

    /** Loads the ledger's tables with the server. */
    static void register(DxmServer s) {
    }

    /** The stock row of a product in a warehouse, created empty when there is none. */
    public static JsonObject stock(int eid, int productId, int warehouseId) {
        JsonObject row = Db.first("stock", r -> Db.i(r, "enterpriseId") == eid && Db.i(r, "productId") == productId
                && Db.i(r, "warehouseId") == warehouseId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("enterpriseId", eid);
            row.addProperty("productId", productId);
            row.addProperty("warehouseId", warehouseId);
            row.addProperty("stockQuantity", 0.0);
            row.addProperty("costPrice", 0.0);
            row.addProperty("maxSafeStock", 0.0);
            row.addProperty("minSafeStock", 0.0);
            row.addProperty("stockWarning", 0);
            Db.insert("stock", row);
        }
        return row;
    }

    /**
     * Moves stock by a signed change and writes its stock record. A purchase-in (unitCost >= 0 with a positive
     * change) updates the moving-average unit cost; other moves keep the cost.
     */
    public static void move(int eid, int productId, int warehouseId, double change, double unitCost, int recordType,
                            String recordNum, String date) {
        JsonObject row = stock(eid, productId, warehouseId);
        double old = Db.d(row, "stockQuantity");
        double now = old + change;
        if (unitCost >= 0 && change > 0) {
            double cost = Db.d(row, "costPrice");
            double avg = now > 0 && old > 0 ? (old * cost + change * unitCost) / now : unitCost;
            row.addProperty("costPrice", Db.round2(avg));
        }
        row.addProperty("stockQuantity", Db.round2(now));
        record(eid, productId, warehouseId, recordType, recordNum, date, change, old);
    }

    /** Sets the stock to what a check counted; a product not stocked before takes the given cost. */
    public static void count(int eid, int productId, int warehouseId, double counted, double cost, String recordNum,
                             String date) {
        JsonObject row = stock(eid, productId, warehouseId);
        double old = Db.d(row, "stockQuantity");
        if (old == 0 && cost > 0) {
            row.addProperty("costPrice", cost);
        }
        row.addProperty("stockQuantity", Db.round2(counted));
        record(eid, productId, warehouseId, CHECK, recordNum, date, Db.round2(counted - old), old);
    }

    private static void record(int eid, int productId, int warehouseId, int recordType, String recordNum, String date,
                               double change, double old) {
        JsonObject rec = new JsonObject();
        rec.addProperty("enterpriseId", eid);
        rec.addProperty("productId", productId);
        rec.addProperty("warehouseId", warehouseId);
        rec.addProperty("recordType", recordType);
        rec.addProperty("recordNum", recordNum);
        rec.addProperty("date", date);
        rec.addProperty("changeQuantity", Db.round2(change));
        rec.addProperty("oldQuantity", Db.round2(old));
        Db.insert("stockRecord", rec);
    }

    /** Writes a money record (billType 1-10) and returns it. */
    public static JsonObject money(int eid, int billType, String billNum, String date, int partyType, int partyId,
                                   int payTypeId, int payment, double payable, double actual, int userId,
                                   int drawerId, String comment) {
        JsonObject bill = new JsonObject();
        bill.addProperty("enterpriseId", eid);
        bill.addProperty("billType", billType);
        bill.addProperty("billNum", billNum);
        bill.addProperty("date", date);
        bill.addProperty("partyType", partyType);
        bill.addProperty("partyId", partyId);
        bill.addProperty("payTypeId", payTypeId);
        bill.addProperty("payment", payment);
        bill.addProperty("payableSum", Db.round2(payable));
        bill.addProperty("actualSum", Db.round2(actual));
        bill.addProperty("balanceSum", Db.round2(payable - actual));
        bill.addProperty("userId", userId);
        bill.addProperty("drawerId", drawerId);
        bill.addProperty("comment", comment == null ? "" : comment);
        return Db.insert("bill", bill);
    }

    /** +1 when the bill's actual sum comes into the shop's account, -1 when it goes out. */
    public static int moneyIn(int billType) {
        switch (billType) {
            case 2: case 3: case 6: case 7: case 9:
                return 1;
            default:
                return -1;
        }
    }

    /** +1 when the bill adds to what the party and the shop owe each other (payable side), -1 when it takes off. */
    public static int owed(int billType) {
        switch (billType) {
            case 1: case 3: case 9:
                return 1;
            case 2: case 4: case 10:
                return -1;
            default:
                return 0;
        }
    }

    /** An account's money: what came in less what went out over all its money records. */
    public static double accountMoney(int eid, int payTypeId) {
        double sum = 0;
        for (JsonObject b : Db.where("bill", r -> Db.i(r, "enterpriseId") == eid && Db.i(r, "payTypeId") == payTypeId)) {
            sum += moneyIn(Db.i(b, "billType")) * Db.d(b, "actualSum");
        }
        return Db.round2(sum);
    }

    /**
     * A party's totals over the given money records: {allPayableSum, allActualSum, allBalanceSum}. Payable counts the
     * bills (returns take off); actual counts what was settled in the party's favour of the shop (returns, refunds
     * take off); the balance is what is still outstanding.
     */
    public static double[] partyTotals(List<JsonObject> bills) {
        double payable = 0, actual = 0;
        for (JsonObject b : bills) {
            int type = Db.i(b, "billType");
            payable += owed(type) * Db.d(b, "payableSum");
            // For a customer money in settles the debt; for a supplier money out does.
            int settles = Db.i(b, "partyType") == SUPPLIER ? -moneyIn(type) : moneyIn(type);
            actual += settles * Db.d(b, "actualSum");
        }
        return new double[]{Db.round2(payable), Db.round2(actual), Db.round2(payable - actual)};
    }
}
