/*
 * Exposes a set of server endpoints as static methods that each send one POST through Retrofit and
 * deliver the reply, typed as String, to a caller-supplied RxJava Observer. Each public wrapper
 * asks the shared NetService proxy in the static service field for an Observable and passes it to
 * setSubscribe. setSubscribe runs the request on a background thread and reports onNext, onError
 * and onCompleted on the Android main thread. The proxy is built once at class load from
 * getRetrofit(), reached through RetrofitUtils, and is rebuilt only when setService is called. The
 * returned Observables are cold, so a request leaves the device only when setSubscribe subscribes
 * to it, not when the NetService method returns.
 */
package com.solnevo.dxm.net;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no instance state: every member is static, including the nested interface, so callers use
 * the class directly and the Retrofit instance always comes from getRetrofit through the parent
 * class.
 */
public class NetWorks extends RetrofitUtils {

    /**
     * Age limit in seconds for cached replies: 86400 = 24 × 60 × 60, one day. It is appended to
     * the only-if-cached directive, so a request carrying CACHE_CONTROL_CACHE accepts a stored
     * response up to one day past its freshness; under HTTP caching rules it gets a 504 instead of
     * a network call when nothing suitable is cached.
     */
    protected static final long CACHE_STALE_SEC = 86400L;

    // cache-control
    protected static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    /**
     * Header value that marks any stored response as already stale, so an HTTP cache must
     * revalidate with the server before serving it; it is the opposite choice to
     * CACHE_CONTROL_CACHE, which forbids the network instead.
     */
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";

    /**
     * Shared proxy that every wrapper reads at call time. It is created during class
     * initialisation, so the first use of NetWorks calls getRetrofit(); an exception there
     * surfaces as ExceptionInInitializerError and leaves the class unusable. The field is
     * non-final so that setService can replace it.
     */
    protected static NetService service = getRetrofit().create(NetService.class);

    /**
     * Sends POST getAppUpdate.do with an empty body, because the interface method takes no
     * parameters; the reply reaches subscribe on the main thread once the background request
     * finishes.
     */
    public static void getAppUpdate(Observer<String> subscribe) {
        setSubscribe(service.getAppUpdate(), subscribe);
    }

    public static void getBanner(Observer<String> subscribe) {
        setSubscribe(service.getBanner(), subscribe);
    }

    /**
     * Each entry of paramsMap becomes one form field, with the key as the field name and the value
     * percent-encoded by Retrofit. The map is read on the background thread when the request is
     * built, after this method has returned, so the caller must not change it after handing it
     * over.
     */
    public static void getLogo(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getLogo(paramsMap), subscribe);
    }

    /**
     * Same form-field flow as getLogo, aimed at getVideo.do; that endpoint also declares
     * Content-Type with an explicit utf-8 charset.
     */
    public static void getVideo(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getVideo(paramsMap), subscribe);
    }

    /**
     * Multipart upload. oldImage travels as a part named "oldImage" with whatever media type its
     * RequestBody carries. image is added exactly as given, so the caller must already have built
     * it with its own field name and filename, for example through
     * MultipartBody.Part.createFormData.
     */
    public static void upLoadImage(RequestBody oldImage, MultipartBody.Part image, Observer<String> subscribe) {
        setSubscribe(service.upLoadImage(oldImage, image), subscribe);
    }

    /**
     * Form POST to addEnterprise.do. As with every map-based wrapper, Retrofit rejects a null key
     * or value in paramsMap instead of sending it, and an empty map sends a form with no fields.
     */
    public static void postAddEnterprise(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addEnterprise(paramsMap), subscribe);
    }

    /**
     * Posts paramsMap to clearEnterprise.do. Nothing is returned here, so success or failure
     * reaches the caller only through the observer's onNext or onError.
     */
    public static void postClearEnterprise(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.clearEnterprise(paramsMap), subscribe);
    }

    /**
     * Posts paramsMap to sendSms.do; the server's whole reply is handed to onNext as a single
     * String, and parsing it is left to the observer.
     */
    public static void postSendSms(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.sendSms(paramsMap), subscribe);
    }

    /**
     * Update counterpart of postAddEnterprise, sent to setEnterprise.do with the same explicit
     * utf-8 Content-Type header.
     */
    public static void postSetEnterprise(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setEnterprise(paramsMap), subscribe);
    }

    /**
     * Single-record lookup through getEnterpriseById.do; the path has no placeholders, so any
     * identifier travels as an ordinary entry in paramsMap.
     */
    public static void postGetEnterpriseById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getEnterpriseById(paramsMap), subscribe);
    }

    /**
     * addUser.do and setUser.do declare the utf-8 Content-Type, while the delete, password and
     * lookup calls below send the form body's default content type without a charset parameter.
     */
    public static void postAddUser(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addUser(paramsMap), subscribe);
    }

    public static void postSetUser(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setUser(paramsMap), subscribe);
    }

    public static void postDelUser(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delUser(paramsMap), subscribe);
    }

    public static void postSetPassWord(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setPassWord(paramsMap), subscribe);
    }

    public static void postLogin(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.login(paramsMap), subscribe);
    }

    public static void postGetUserById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getUserById(paramsMap), subscribe);
    }

    /**
     * Passes paramsMap through unchanged to getAllUser.do; the list comes back as one String for
     * the observer to parse.
     */
    public static void postGetAllUser(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllUser(paramsMap), subscribe);
    }

    /**
     * The four authority calls (add, set, del, getAll) all declare the utf-8 Content-Type and
     * differ only in their endpoint path.
     */
    public static void postAddAuthority(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addAuthority(paramsMap), subscribe);
    }

    public static void postSetAuthority(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setAuthority(paramsMap), subscribe);
    }

    public static void postDelAuthority(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delAuthority(paramsMap), subscribe);
    }

    public static void postGetAllAuthority(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllAuthority(paramsMap), subscribe);
    }

    public static void postGetAllPayType(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllPayType(paramsMap), subscribe);
    }

    public static void postAddPayType(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addPayType(paramsMap), subscribe);
    }

    public static void postGetPayTypeById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getPayTypeById(paramsMap), subscribe);
    }

    public static void postSetPayType(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setPayType(paramsMap), subscribe);
    }

    public static void postDelPayType(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delPayType(paramsMap), subscribe);
    }

    /**
     * Posts paramsMap to payCode.do with the utf-8 Content-Type, through the same
     * background-then-main-thread path as the other wrappers.
     */
    public static void postPayCode(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.payCode(paramsMap), subscribe);
    }

    /**
     * Supplier calls: list, add, update and delete, each a utf-8 form POST built from the caller's
     * map.
     */
    public static void postGetAllSupplier(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllSupplier(paramsMap), subscribe);
    }

    public static void postAddSupplier(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addSupplier(paramsMap), subscribe);
    }

    public static void postSetSupplier(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setSupplier(paramsMap), subscribe);
    }

    public static void postDelSupplier(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delSupplier(paramsMap), subscribe);
    }

    /**
     * Customer calls follow the same pattern, with an additional getCustomerById lookup at the end
     * of the group.
     */
    public static void postGetAllCustomer(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllCustomer(paramsMap), subscribe);
    }

    public static void postAddCustomer(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addCustomer(paramsMap), subscribe);
    }

    public static void postSetCustomer(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setCustomer(paramsMap), subscribe);
    }

    public static void postDelCustomer(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delCustomer(paramsMap), subscribe);
    }

    public static void postGetCustomerById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getCustomerById(paramsMap), subscribe);
    }

    /**
     * Member calls: list and lookup come first, then add, update and delete, all sent as utf-8
     * form posts.
     */
    public static void postGetAllMember(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllMember(paramsMap), subscribe);
    }

    public static void postGetMemberById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getMemberById(paramsMap), subscribe);
    }

    public static void postAddMember(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addMember(paramsMap), subscribe);
    }

    public static void postSetMember(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setMember(paramsMap), subscribe);
    }

    public static void postDelMember(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delMember(paramsMap), subscribe);
    }

    /**
     * Member-rank calls mirror the member group without a lookup by id.
     */
    public static void postGetAllMemberRank(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllMemberRank(paramsMap), subscribe);
    }

    public static void postAddMemberRank(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addMemberRank(paramsMap), subscribe);
    }

    public static void postSetMemberRank(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setMemberRank(paramsMap), subscribe);
    }

    public static void postDelMemberRank(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delMemberRank(paramsMap), subscribe);
    }

    /**
     * Warehouse calls: list, add, update, delete and a lookup by id, all with the explicit utf-8
     * Content-Type.
     */
    public static void postGetAllWarehouse(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllWarehouse(paramsMap), subscribe);
    }

    public static void postAddWarehouse(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addWarehouse(paramsMap), subscribe);
    }

    public static void postSetWarehouse(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setWarehouse(paramsMap), subscribe);
    }

    public static void postDelWarehouse(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delWarehouse(paramsMap), subscribe);
    }

    public static void postGetWarehouseById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getWarehouseById(paramsMap), subscribe);
    }

    /**
     * Product calls start here. addProduct.do and addProductList.do both take the same flat String
     * map as every other form endpoint.
     */
    public static void postAddProduct(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addProduct(paramsMap), subscribe);
    }

    /**
     * The only payload is a flat Map<String, String>, so each field name can appear once; several
     * products have to be expressed through distinct keys or packed into values before calling.
     */
    public static void postAddProductList(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addProductList(paramsMap), subscribe);
    }

    public static void postSetProduct(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setProduct(paramsMap), subscribe);
    }

    public static void postDelProduct(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delProduct(paramsMap), subscribe);
    }

    public static void postGetAllProduct(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllProduct(paramsMap), subscribe);
    }

    /**
     * Barcode lookup: the barcode is sent as a form field in paramsMap, since the path has no
     * placeholders.
     */
    public static void postGetProductByBarcode(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getProductByBarcode(paramsMap), subscribe);
    }

    public static void postGetStockWarning(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getStockWarning(paramsMap), subscribe);
    }

    public static void postSetStockWarning(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setStockWarning(paramsMap), subscribe);
    }

    /**
     * Posts paramsMap to addStock.do; any error, including a non-2xx reply, reaches the observer's
     * onError on the main thread.
     */
    public static void postAddStock(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addStock(paramsMap), subscribe);
    }

    public static void postGetAllStock(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllStock(paramsMap), subscribe);
    }

    public static void postGetAllStockRecord(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllStockRecord(paramsMap), subscribe);
    }

    /**
     * getStockDistribute.do is a plain form POST with no extra header.
     */
    public static void postGetStockDistribute(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getStockDistribute(paramsMap), subscribe);
    }

    public static void postGetStockByBarcode(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getStockByBarcode(paramsMap), subscribe);
    }

    public static void postGetStockByProductId(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getStockByProductId(paramsMap), subscribe);
    }

    /**
     * The last of the stock queries: getAllWarehouseStock.do, which receives the caller's map
     * unchanged.
     */
    public static void postGetAllWarehouseStock(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllWarehouseStock(paramsMap), subscribe);
    }

    /**
     * Purchase bills: create through addPurchaseBill.do, then list or fetch details with the two
     * wrappers that follow.
     */
    public static void postAddPurchaseBill(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addPurchaseBill(paramsMap), subscribe);
    }

    public static void postGetAllPurchase(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllPurchase(paramsMap), subscribe);
    }

    public static void postGetPurchaseDetailById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getPurchaseDetailById(paramsMap), subscribe);
    }

    /**
     * Check records use the same create, list and detail trio as purchases, with their own paths.
     */
    public static void postAddCheck(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addCheck(paramsMap), subscribe);
    }

    public static void postGetAllCheck(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllCheck(paramsMap), subscribe);
    }

    public static void postGetCheckDetailById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getCheckDetailById(paramsMap), subscribe);
    }

    /**
     * Drafts have five calls: add, list, detail by id, bill by id and delete.
     * getDraftDetailById.do and getDraftBillById.do are separate endpoints.
     */
    public static void postAddDraftBill(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addDraftBill(paramsMap), subscribe);
    }

    public static void postGetAllDraft(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllDraft(paramsMap), subscribe);
    }

    public static void postGetDraftDetailById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getDraftDetailById(paramsMap), subscribe);
    }

    public static void postGetDraftBillById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getDraftBillById(paramsMap), subscribe);
    }

    public static void postDelDraft(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delDraft(paramsMap), subscribe);
    }

    public static void postAddSaleBill(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addSaleBill(paramsMap), subscribe);
    }

    public static void postGetAllSale(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllSale(paramsMap), subscribe);
    }

    public static void postGetSaleDetailById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getSaleDetailById(paramsMap), subscribe);
    }

    /**
     * Exchange bills follow the same create, list and detail pattern as sale bills.
     */
    public static void postAddExchangeBill(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addExchangeBill(paramsMap), subscribe);
    }

    public static void postGetAllExchange(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllExchange(paramsMap), subscribe);
    }

    public static void postGetExchangeDetailById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getExchangeDetailById(paramsMap), subscribe);
    }

    /**
     * Single listing call for integral records through getAllIntegralRecord.do.
     */
    public static void postGetAllIntegralRecord(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllIntegralRecord(paramsMap), subscribe);
    }

    public static void postAddRetailBill(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addRetailBill(paramsMap), subscribe);
    }

    public static void postGetAllRetail(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllRetail(paramsMap), subscribe);
    }

    public static void postGetRetailDetailById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getRetailDetailById(paramsMap), subscribe);
    }

    /**
     * The wrapper is named post but calls NetService.getSaleReport. Both wrapper prefixes still
     * issue a POST to getSaleReport.do with the utf-8 Content-Type.
     */
    public static void postSaleReport(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getSaleReport(paramsMap), subscribe);
    }

    /**
     * The report and ranking wrappers from here to getProductDetailChangeList use a get prefix,
     * yet each one sends a form-encoded POST like the rest.
     */
    public static void getProductRanking(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getProductRanking(paramsMap), subscribe);
    }

    public static void getCustomerRanking(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getCustomerRanking(paramsMap), subscribe);
    }

    public static void getUserRanking(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getUserRanking(paramsMap), subscribe);
    }

    /**
     * Year-trend and day-trend calls exist separately for sale and retail data; any period
     * selection goes in paramsMap.
     */
    public static void getSaleYearTrend(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getSaleYearTrend(paramsMap), subscribe);
    }

    public static void getRetailYearTrend(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getRetailYearTrend(paramsMap), subscribe);
    }

    public static void getSaleDayTrend(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getSaleDayTrend(paramsMap), subscribe);
    }

    public static void getRetailDayTrend(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getRetailDayTrend(paramsMap), subscribe);
    }

    /**
     * Posts paramsMap to getProductRecord.do with the utf-8 Content-Type.
     */
    public static void getProductRecord(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getProductRecord(paramsMap), subscribe);
    }

    public static void getSaleDay(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getSaleDay(paramsMap), subscribe);
    }

    public static void getRetailDay(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getRetailDay(paramsMap), subscribe);
    }

    public static void getProductChangeList(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getProductChangeList(paramsMap), subscribe);
    }

    public static void getProductDetailChangeList(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getProductDetailChangeList(paramsMap), subscribe);
    }

    public static void postGetAllProductType(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllProductType(paramsMap), subscribe);
    }

    public static void postGetAllProductTypeStock(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllProductTypeStock(paramsMap), subscribe);
    }

    public static void postAddProductType(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addProductType(paramsMap), subscribe);
    }

    public static void postSetProductType(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setProductType(paramsMap), subscribe);
    }

    public static void postDelProductType(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delProductType(paramsMap), subscribe);
    }

    public static void postGetPropertiesByType(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getPropertiesByType(paramsMap), subscribe);
    }

    public static void postAddProperties(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addProperties(paramsMap), subscribe);
    }

    public static void postSetProperties(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.setProperties(paramsMap), subscribe);
    }

    public static void postDelProperties(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.delProperties(paramsMap), subscribe);
    }

    public static void postGetPropertiesById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getPropertiesById(paramsMap), subscribe);
    }

    public static void postGetBillById(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getBillById(paramsMap), subscribe);
    }

    public static void postGetAllBill(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getAllBill(paramsMap), subscribe);
    }

    public static void postGetBillByPayType(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getBillByPayType(paramsMap), subscribe);
    }

    /**
     * Creates a bill through addBill.do from the fields in paramsMap.
     */
    public static void postAddBill(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.addBill(paramsMap), subscribe);
    }

    public static void postGetBillByPartyType(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getBillByPartyType(paramsMap), subscribe);
    }

    /**
     * Filters bills by party id, which is passed as a form field, through getBillByPartyId.do.
     */
    public static void postGetBillByPartyId(Map<String, String> paramsMap, Observer<String> subscribe) {
        setSubscribe(service.getBillByPartyId(paramsMap), subscribe);
    }

    /**
     * 网络请求处理
     */
    public static <T> void setSubscribe(Observable<T> o, Observer<T> s) {
        // Nothing is sent until subscribe(s) at the end. The subscribeOn closest to the source,
        // Schedulers.io(), decides which thread executes the HTTP call; the later newThread() only
        // moves the act of subscribing. observeOn(mainThread) then delivers onNext, onError and
        // onCompleted on the Android main thread, so observers may update views. Network failures
        // and non-2xx replies arrive at s.onError. Every caller here uses T = String, and the
        // Subscription is discarded, so no handle reaches the caller.
        o.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Replaces the shared proxy with one built from a fresh getRetrofit() call. Wrappers read the
     * static field on each call, so later requests use the new proxy, while Observables already
     * obtained stay bound to the old one. Call it after whatever getRetrofit depends on has
     * changed; otherwise requests keep going through the proxy built at class load.
     */
    public static void setService() {
        NetWorks.service = getRetrofit().create(NetService.class);
    }

    private interface NetService {

        /**
         * 获得最新版本
         */
        @POST("getAppUpdate.do")
        Observable<String> getAppUpdate();

        /**
         * Has no parameters and no body annotation, so Retrofit sends the POST with an empty body,
         * just like getAppUpdate.
         */
        @POST("getBanner.do")
        Observable<String> getBanner();

        @FormUrlEncoded
        @POST("loginByUserNum.do")
        Observable<String> login(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getLogo.do")
        Observable<String> getLogo(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getVideo.do")
        Observable<String> getVideo(@FieldMap Map<String, String> paramsMap);

        @Multipart
        @POST("upLoadImage.do")
        Observable<String> upLoadImage(@Part("oldImage") RequestBody oldImage,
                                       @Part MultipartBody.Part image);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addEnterprise.do")
        Observable<String> addEnterprise(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("clearEnterprise.do")
        Observable<String> clearEnterprise(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("sendSms.do")
        Observable<String> sendSms(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setEnterprise.do")
        Observable<String> setEnterprise(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getEnterpriseById.do")
        Observable<String> getEnterpriseById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addUser.do")
        Observable<String> addUser(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setUser.do")
        Observable<String> setUser(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("delUser.do")
        Observable<String> delUser(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("setPassWord.do")
        Observable<String> setPassWord(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getUserById.do")
        Observable<String> getUserById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllUser.do")
        Observable<String> getAllUser(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addAuthority.do")
        Observable<String> addAuthority(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setAuthority.do")
        Observable<String> setAuthority(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("delAuthority.do")
        Observable<String> delAuthority(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getAllAuthority.do")
        Observable<String> getAllAuthority(@FieldMap Map<String, String> paramsMap);

        /**
         * The only pay-type endpoint without the explicit utf-8 Content-Type header.
         */
        @FormUrlEncoded
        @POST("getAllPayType.do")
        Observable<String> getAllPayType(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addPayType.do")
        Observable<String> addPayType(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getPayTypeById.do")
        Observable<String> getPayTypeById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setPayType.do")
        Observable<String> setPayType(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("delPayType.do")
        Observable<String> delPayType(@FieldMap Map<String, String> paramsMap);

        /**
         * Declared like the neighbouring pay-type endpoints: form-encoded, with the utf-8
         * Content-Type.
         */
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("payCode.do")
        Observable<String> payCode(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getAllSupplier.do")
        Observable<String> getAllSupplier(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addSupplier.do")
        Observable<String> addSupplier(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setSupplier.do")
        Observable<String> setSupplier(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("delSupplier.do")
        Observable<String> delSupplier(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getAllCustomer.do")
        Observable<String> getAllCustomer(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addCustomer.do")
        Observable<String> addCustomer(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setCustomer.do")
        Observable<String> setCustomer(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("delCustomer.do")
        Observable<String> delCustomer(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getCustomerById.do")
        Observable<String> getCustomerById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getAllMember.do")
        Observable<String> getAllMember(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getMemberById.do")
        Observable<String> getMemberById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addMember.do")
        Observable<String> addMember(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setMember.do")
        Observable<String> setMember(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("delMember.do")
        Observable<String> delMember(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getAllMemberRank.do")
        Observable<String> getAllMemberRank(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addMemberRank.do")
        Observable<String> addMemberRank(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setMemberRank.do")
        Observable<String> setMemberRank(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("delMemberRank.do")
        Observable<String> delMemberRank(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getAllWarehouse.do")
        Observable<String> getAllWarehouse(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addWarehouse.do")
        Observable<String> addWarehouse(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setWarehouse.do")
        Observable<String> setWarehouse(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("delWarehouse.do")
        Observable<String> delWarehouse(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getWarehouseById.do")
        Observable<String> getWarehouseById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addProduct.do")
        Observable<String> addProduct(@FieldMap Map<String, String> paramsMap);

        /**
         * Receives the same single flat map as addProduct; Retrofit writes one form field per map
         * entry in the map's iteration order.
         */
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addProductList.do")
        Observable<String> addProductList(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setProduct.do")
        Observable<String> setProduct(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("delProduct.do")
        Observable<String> delProduct(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getAllProduct.do")
        Observable<String> getAllProduct(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getProductByBarcode.do")
        Observable<String> getProductByBarcode(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getStockWarning.do")
        Observable<String> getStockWarning(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("setStockWarning.do")
        Observable<String> setStockWarning(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("addStock.do")
        Observable<String> addStock(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllStock.do")
        Observable<String> getAllStock(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllStockRecord.do")
        Observable<String> getAllStockRecord(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getStockDistribute.do")
        Observable<String> getStockDistribute(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getStockByBarcode.do")
        Observable<String> getStockByBarcode(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getStockByProductId.do")
        Observable<String> getStockByProductId(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllWarehouseStock.do")
        Observable<String> getAllWarehouseStock(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("addPurchaseBill.do")
        Observable<String> addPurchaseBill(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllPurchase.do")
        Observable<String> getAllPurchase(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getPurchaseDetailById.do")
        Observable<String> getPurchaseDetailById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("addCheck.do")
        Observable<String> addCheck(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllCheck.do")
        Observable<String> getAllCheck(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getCheckDetailById.do")
        Observable<String> getCheckDetailById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("addDraftBill.do")
        Observable<String> addDraftBill(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllDraft.do")
        Observable<String> getAllDraft(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getDraftDetailById.do")
        Observable<String> getDraftDetailById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getDraftBillById.do")
        Observable<String> getDraftBillById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("delDraft.do")
        Observable<String> delDraft(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("addSaleBill.do")
        Observable<String> addSaleBill(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllSale.do")
        Observable<String> getAllSale(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getSaleDetailById.do")
        Observable<String> getSaleDetailById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("addExchangeBill.do")
        Observable<String> addExchangeBill(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllExchange.do")
        Observable<String> getAllExchange(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getExchangeDetailById.do")
        Observable<String> getExchangeDetailById(@FieldMap Map<String, String> paramsMap);

        /**
         * getAllIntegralRecord.do receives the caller's map as form fields, with no extra header.
         */
        @FormUrlEncoded
        @POST("getAllIntegralRecord.do")
        Observable<String> getAllIntegralRecord(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("addRetailBill.do")
        Observable<String> addRetailBill(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllRetail.do")
        Observable<String> getAllRetail(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getRetailDetailById.do")
        Observable<String> getRetailDetailById(@FieldMap Map<String, String> paramsMap);

        /**
         * From here through getRetailDay, the report and ranking endpoints declare the utf-8
         * Content-Type again.
         */
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getSaleReport.do")
        Observable<String> getSaleReport(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getProductRanking.do")
        Observable<String> getProductRanking(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getCustomerRanking.do")
        Observable<String> getCustomerRanking(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getUserRanking.do")
        Observable<String> getUserRanking(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getSaleYearTrend.do")
        Observable<String> getSaleYearTrend(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getRetailYearTrend.do")
        Observable<String> getRetailYearTrend(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getSaleDayTrend.do")
        Observable<String> getSaleDayTrend(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getRetailDayTrend.do")
        Observable<String> getRetailDayTrend(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getProductRecord.do")
        Observable<String> getProductRecord(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getSaleDay.do")
        Observable<String> getSaleDay(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getRetailDay.do")
        Observable<String> getRetailDay(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getProductChangeList.do")
        Observable<String> getProductChangeList(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getProductDetailChangeList.do")
        Observable<String> getProductDetailChangeList(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllProductType.do")
        Observable<String> getAllProductType(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getAllProductTypeStock.do")
        Observable<String> getAllProductTypeStock(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addProductType.do")
        Observable<String> addProductType(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setProductType.do")
        Observable<String> setProductType(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("delProductType.do")
        Observable<String> delProductType(@FieldMap Map<String, String> paramsMap);

        /**
         * Unlike the other property endpoints, this one declares no Content-Type header.
         */
        @FormUrlEncoded
        @POST("getPropertiesByType.do")
        Observable<String> getPropertiesByType(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addProperties.do")
        Observable<String> addProperties(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("setProperties.do")
        Observable<String> setProperties(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("delProperties.do")
        Observable<String> delProperties(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getPropertiesById.do")
        Observable<String> getPropertiesById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @POST("getBillById.do")
        Observable<String> getBillById(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getAllBill.do")
        Observable<String> getAllBill(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getBillByPayType.do")
        Observable<String> getBillByPayType(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("addBill.do")
        Observable<String> addBill(@FieldMap Map<String, String> paramsMap);

        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getBillByPartyType.do")
        Observable<String> getBillByPartyType(@FieldMap Map<String, String> paramsMap);

        /**
         * Adding a new endpoint means declaring it here with its path and annotations, plus a
         * static wrapper in NetWorks that passes its Observable to setSubscribe.
         */
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("getBillByPartyId.do")
        Observable<String> getBillByPartyId(@FieldMap Map<String, String> paramsMap);
    }
}
