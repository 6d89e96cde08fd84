// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonObject;

/**
 * Sale bills (tables sale/saleDetail in Db), booked as purchase bills are (PurchaseApi), and
 * payCode.do. payCode stands in for the payment gateway that charges a customer's Alipay/WeChat code through
 * the account's binding: no gateway is reachable from here, so after its checks it always answers unpaid.
 */
final class SaleApi {
    static final PurchaseApi.Kind SALE = new PurchaseApi.Kind("sale", "customer", Ledger.CUSTOMER, -1, Ledger.SALE_OUT,
            "销售出库", "销售退货");

    private SaleApi() {
    }

    static void register(DxmServer s) {
        s.register("addSaleBill", r -> PurchaseApi.add(r, SALE));
        s.register("getAllSale", r -> PurchaseApi.list(r, SALE));
        s.register("getSaleDetailById", r -> PurchaseApi.lines(r, SALE));
        s.register("payCode", SaleApi::payCode);
    }

    /** Checks the charge (account bound to Alipay or WeChat, a code, an amount), then answers that it was not paid. */
    static JsonObject payCode(Req r) {
        JsonObject payType = Db.get("payType", r.integer("payTypeId"));
        if (payType == null) {
            throw new Fail("请选择收付款账户!");
        }
        int bind = Db.i(payType, "bindType");
        if (bind != 1 && bind != 2) {
            throw new Fail("该账户未绑定支付宝或微信，不能扫码收款");
        }
        if (r.text("payNum").isEmpty() || !r.text("authCode").matches("\\d{10,24}")) {
            throw new Fail("付款码无效，请重新扫码");
        }
        if (r.dbl("money") <= 0) {
            throw new Fail("付款金额错误");
        }
        throw new Fail((bind == 1 ? "支付宝" : "微信") + "未完成收款：支付网关不可用，本单未付款");
    }
}
