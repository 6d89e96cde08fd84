/*
 * Keeps the app's shared constants in one place. It holds the base server address and the integer
 * request codes that are passed when an Activity is started for a result and matched when the
 * result comes back. It also holds integer type codes, a permission request code, and the string
 * keys under which settings and the last selections are stored in SharedPreferences. Every member
 * is public static final, so callers read them directly as AppConstants fields and they never
 * change at run time.
 */
package com.solnevo.dxm.base;

public class AppConstants {
    //基础接口地址
    public static final String SERVER_URL = "http://dxm.example:8080";

    /**************打开Activity的请求码*****************/
    //扫码
    public static final int REQUEST_SCAN = 100;
    //选择供应商
    public static final int REQUEST_SUPPLIER = 101;
    //选择商品
    public static final int REQUEST_PRODUCT = 102;
    //选择仓库
    public static final int REQUEST_WAREHOUSE = 103;
    //选择库存
    public static final int REQUEST_STOCK = 104;
    //选择客户
    public static final int REQUEST_CUSTOMER = 105;
    //选择付款方式
    public static final int REQUEST_PAYTYPE = 106;
    //选择权限
    public static final int REQUEST_AUTHORITY = 107;
    //选择草稿
    public static final int REQUEST_DRAFT = 108;
    //选择标签
    public static final int REQUEST_LOGO = 109;
    //选择用户
    public static final int REQUEST_USER = 110;
    /**
     * Request code in the same 100-series as the selection requests around it, matched against the
     * request code when the started Activity returns.
     */
    public static final int REQUEST_PAY_CODE = 111;
    //选择会员
    public static final int REQUEST_MEMBER = 112;
    //选择待收订单
    public static final int REQUEST_ORDERPAY = 113;
    /**
     * Three consecutive codes in a 200 range, apart from the 100-series request codes above, used
     * to tell top, item and bottom entries apart.
     */
    public static final int ADAPTER_TOP = 201;
    public static final int ADAPTER_ITEM = 202;
    public static final int ADAPTER_BOTTOM = 203;

    /**
     * Type tags for text, image and logo content; only equality with these values matters to the
     * code that compares them.
     */
    public static final int TEXTTYPE = 111;
    public static final int IMAGETYPE = 114;
    public static final int LOGOTYPE = 115;

    /**************申请权限的请求码*********************/
    public static final int PERMISSIONS_REQUEST_UPVERSION = 111;        //更新版本

    public static final int QETYPE1 = 112;
    public static final int QETYPE2 = 113;

    /**************SharedPreferences的键名*****************/
    public static final String USER_SAVE = "user_save";                    //是否保存用户登陆
    /**
     * Each string below is the stored name of a SharedPreferences entry, so changing one makes any
     * value saved under the old name unreachable.
     */
    public static final String USER_NUM = "user_num";                      //用户名
    public static final String USER_PWD = "user_pwd";                      //用户密码
    public static final String DEVICE_TYPE = "device_type";                //设备类型
    public static final String DEVICE_NAME = "device_name";                //设备名称
    public static final String DEVICE_MAC = "device_mac";                  //设备地址
    public static final String PRODUCT_ORDER = "product_order";            //商品选择排序
    public static final String ENTERPRISE_ID = "enterprise_id";            //上次登录的企业ID
    public static final String ENTERPRISE_NAME = "enterprise_name";        //上次登录的企业名称
    public static final String CUSTOMER_ID = "customer_id";                //客户ID
    public static final String CUSTOMER_NAME = "customer_name";            //客户名称
    public static final String PAYTYPE_ID = "paytype_id";                  //付款方式ID
    public static final String PAYTYPE_NAME = "paytype_name";              //付款方式名称
    public static final String PAYTYPE_QR = "paytype_qr";                  //付款方式二维码
    public static final String PAY_BINDTYPE = "pay_bindtype";              //付款方式绑定方式
    public static final String WAREHOUSE_ID = "warehouse_id";              //仓库ID
    public static final String WAREHOUSE_NAME = "warehouse_name";          //仓库名称
    public static final String PRODUCT_W = "product_w";                    //商品标签打印宽
    public static final String PRODUCT_H = "product_h";                    //商品标签打印高
    public static final String TYPEFACE = "typeface";                      //打印字体
    public static final String SEE_STOP = "see_stop";                      //是否开启重量按预览时先暂停
    public static final String SUB_PRINT = "sub_print";                    //是否启用标签打印扣除1条

    public static final String PRINT_LABEL = "print_label";                //标签打印模式
    public static final String PRINT_FONT = "print_font";                  //标签打印字体
    public static final String PRINT_STYLE = "print_style";                //标签打印样式

}
