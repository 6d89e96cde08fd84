/*
 * Runs one Android screen that either edits an existing product or creates a new one, chosen by
 * the int extra "activityType" (0 edits, 1 creates). initData must run before initView, because
 * initView branches on the activityType that initData reads. In edit mode the screen fills its
 * fields from a serialized ProductBean. Pickers, the barcode scanner and the camera or album
 * return through onActivityResult into shared fields such as supplierId, producttypeId and
 * imageProduct. Tapping complete or new either calls submit directly or first uploads the pending
 * picture through upLoadImage, whose success callback then calls submit, which posts the form
 * through NetWorks.
 */
package com.solnevo.dxm.activity.material;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.ProductTypeBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.ImageUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;

/**
 * 该类继承BaseActivity，
 * 用于对商品信息的修改操作和商品的新增操作。
 * 该类对应的布局文件为activity_product_add.xml；
 */

public class ProductAddActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_standard)
    EditText etStandard;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.et_type)
    EditText etType;
    @BindView(R.id.et_buy_price)
    EditText etBuyPrice;
    @BindView(R.id.et_sale_price)
    EditText etSalePrice;
    @BindView(R.id.et_exchange_integral)
    EditText etExchangeIntegral;
    @BindView(R.id.et_retail_price)
    EditText etRetailPrice;
    @BindView(R.id.et_barcode)
    EditText etBarcode;
    @BindView(R.id.et_comment)
    EditText etComment;

    /**
     * Row holding the valid switch; initView shows it only for users whose enterprise authority is
     * 1.
     */
    @BindView(R.id.ll_valid)
    LinearLayout llValid;
    @BindView(R.id.ll_exchange)
    LinearLayout llExchange;
    @BindView(R.id.sh_valid)
    Switch shValid;
    @BindView(R.id.sh_exchange)
    Switch shExchange;
    @BindView(R.id.tv_supplier_name)
    TextView tvSupplierName;
    @BindView(R.id.tv_producttype_name)
    TextView tvProducttypeName;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    /**
     * Button that saves the current fields as a new product; initView shows it only in edit mode.
     */
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    /**
     * Delete row; initView shows it only in edit mode and only for enterprise authority 1.
     */
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    /**
     * Request codes that onActivityResult uses to tell apart the results of the scanner, the
     * supplier and type lists, the camera, the album and the crop screen. Camera permission
     * requests use the separate code 1.
     */
    private static final int REQUEST_SCAN = 100;
    private static final int SUPPLIER_CODE = 101;
    private static final int PRODUCTTYPE_CODE = 102;
    private static final int CAMERA_REQUEST_CODE = 202;
    private static final int ALBUM_REQUEST_CODE = 201;
    private static final int CROP_REQUEST_CODE = 203;

    /**
     * Read from the intent in initData, defaulting to 0: 0 edits the product passed in the intent,
     * 1 creates a new one. It also decides whether a successful add closes the screen.
     */
    private int activityType;
    /**
     * Picks the request in submit(): 0 updates the product, 1 creates one. It is set on every tap
     * of complete or new, just before submitted.
     */
    private int submitType;
    /**
     * Supplier chosen in setView or the supplier list; 0 means none, and submit still sends it.
     */
    private int supplierId;
    /**
     * Product type id; submit refuses to send while it is 0, so a type must come from the loaded
     * product or from the type list.
     */
    private int producttypeId;
    /**
     * Set only in edit mode; in new mode it stays 0 and is sent as "0".
     */
    private int productId;
    /**
     * Camera output file, created in getPicFromCamera and turned into a content Uri when the
     * camera result arrives.
     */
    private File tempFile;
    /**
     * Where the crop screen writes its result; onActivityResult decodes the picture from here.
     */
    private Uri uritempFile;
    /**
     * Photo name of the product being edited, sent as a text part with each upload; upLoadImage
     * turns null into "" first.
     */
    private String oldImage;
    /**
     * The cropped, scaled picture waiting for upload. While it is non-null, complete and new
     * upload it before submitted.
     */
    private Bitmap imageProduct;
    /**
     * Photo name sent as "smallPhoto": the loaded product's name at first, replaced by a new
     * product_<millis>.jpg name before each upload.
     */
    private String smallPhoto;

    /**
     * 绑定布局文件的ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_add;
    }

    /**
     * 对该界面数据进行初始化，
     * 同时判断用户的操作权限，是否显示删除按钮
     */
    @Override
    protected void initView() {
        // Edit mode expects a ProductBean under the extra "product"; its photo name, id and fields
        // are copied in before the toolbar is set up.
        if (activityType == 0) {
            tbHead.setTitle("修改商品");
            tvComplete.setText("修改商品");
            Intent intent = this.getIntent();
            ProductBean productBean = (ProductBean) intent.getSerializableExtra("product");
            oldImage = productBean.getSmallPhoto();
            smallPhoto = productBean.getSmallPhoto();
            productId = productBean.getProductId();
            tvNew.setVisibility(View.VISIBLE);
            setView(productBean);
        } else if (activityType == 1) {
            tbHead.setTitle("新增商品");
            tvComplete.setText("新增商品");
            tvNew.setVisibility(View.GONE);
            // New mode seeds both fields from one generated code: if getRandomNumCode(8) returns
            // 12345678, the number reads sp12345678 and the barcode 12345678.
            String num = DensityUtil.getRandomNumCode(8);
            etNum.setText("sp" + num);
            etBarcode.setText(num);

        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only enterprise authority 1 sees the valid switch; every other value hides it, and the
        // delete row stays hidden too.
        if (user.getEnterpriseAuthority() == 1) {
            llValid.setVisibility(View.VISIBLE);
            if (activityType == 0) {
                llDel.setVisibility(View.VISIBLE);
            }

        } else {
            llValid.setVisibility(View.GONE);
        }

    }

    /**
     * 获取上一界面传过来的数据
     */
    @Override
    protected void initData() {

        Intent intent = this.getIntent();
        activityType = intent.getIntExtra("activityType", 0);
    }

    /**
     * Toolbar标题点击处理事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; every item still passes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置商品信息
     */
    public void setView(ProductBean productBean) {


        // An empty text value becomes "" in its field. An empty supplier or type name shows a
        // prompt and sets the id to 0, which makes submit ask for a type. The picture loads only
        // when a photo name exists, and falls back to the no-image icon on error.
        if (!TextUtils.isEmpty(productBean.getSmallPhoto()))
            Picasso.with(this).load("http://app.vendor.example:8080/imgs/" + productBean.getSmallPhoto()).error(R.mipmap.icon_no_image).into(ivImage);
        if (!TextUtils.isEmpty(productBean.getProductNum())) {
            etNum.setText(productBean.getProductNum());
        } else {
            etNum.setText("");
        }

        if (!TextUtils.isEmpty(productBean.getProductName())) {
            etName.setText(productBean.getProductName());
        } else {
            etName.setText("");
        }
        if (!TextUtils.isEmpty(productBean.getSupplierName())) {
            tvSupplierName.setText(productBean.getSupplierName());
            supplierId = productBean.getSupplierId();
        } else {
            tvSupplierName.setText("请选择供应商");
            supplierId = 0;
        }
        if (!TextUtils.isEmpty(productBean.getProductTypeName())) {
            tvProducttypeName.setText(productBean.getProductTypeName());
            producttypeId = productBean.getProductTypeId();
        } else {
            tvProducttypeName.setText("请选择商品类型");
            producttypeId = 0;
        }

        if (!TextUtils.isEmpty(productBean.getStandard())) {
            etStandard.setText(productBean.getStandard());
        } else {
            etStandard.setText("");
        }
        if (!TextUtils.isEmpty(productBean.getUnit())) {
            etUnit.setText(productBean.getUnit());
        } else {
            etUnit.setText("");
        }
        if (!TextUtils.isEmpty(productBean.getArea())) {
            etArea.setText(productBean.getArea());
        } else {
            etArea.setText("");
        }
        if (!TextUtils.isEmpty(productBean.getType())) {
            etType.setText(productBean.getType());
        } else {
            etType.setText("");
        }
        if (!TextUtils.isEmpty(productBean.getBarcode())) {
            etBarcode.setText(productBean.getBarcode());
        } else {
            etBarcode.setText("");
        }
        if (!TextUtils.isEmpty(productBean.getComment())) {
            etComment.setText(productBean.getComment());
        } else {
            etComment.setText("");
        }
        // Prices and points are written as text by string concatenation, so the field shows
        // whatever the number's default text form is.
        etBuyPrice.setText(productBean.getBuyPrice() + "");
        etSalePrice.setText(productBean.getSalePrice() + "");
        etRetailPrice.setText(productBean.getRetailPrice() + "");
        etExchangeIntegral.setText(productBean.getExchangeIntegral() + "");
        // Any non-zero flag counts as on; only 0 leaves a switch off.
        if (productBean.getValid() == 0) {
            shValid.setChecked(false);
        } else {
            shValid.setChecked(true);
        }
        if (productBean.getExchange() == 0) {
            shExchange.setChecked(false);
        } else {
            shExchange.setChecked(true);
        }

    }

    /**
     * 提交数据，将数据封装进Map，向服务器提交数据。
     */
    public void submit() {
        // Checks run in order (number, then name, then type) and the first failure toasts and
        // stops. No other field is checked, and the prices go out as raw trimmed text without
        // being parsed.
        String productNum = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(productNum)) {
            ToastUtils.shortToast("请输入商品编号");
            return;
        }
        String productName = etName.getText().toString().trim();

        if (TextUtils.isEmpty(productName)) {
            ToastUtils.shortToast("请输入商品名称");
            return;
        }

        if (producttypeId == 0) {
            ToastUtils.shortToast("请选择有效的商品类型");
            return;
        }

        String standard = etStandard.getText().toString().trim();

        String type = etType.getText().toString().trim();

        String unit = etUnit.getText().toString().trim();

        String area = etArea.getText().toString().trim();

        String barcode = etBarcode.getText().toString().trim();

        String buyPrice = etBuyPrice.getText().toString().trim();

        String salePrice = etSalePrice.getText().toString().trim();

        String exchangeIntegral = etExchangeIntegral.getText().toString().trim();

        String retailPrice = etRetailPrice.getText().toString().trim();

        String comment = etComment.getText().toString().trim();


        //创建请求参数Map封装键值对
        Map<String, String> params = new HashMap<>();
        // productId is sent in both modes, so an add from edit mode carries the edited product's
        // id as well.
        params.put("productId", productId + "");
        params.put("productNum", productNum);
        params.put("productName", productName);
        params.put("supplierId", supplierId + "");
        params.put("productTypeId", producttypeId + "");
        params.put("standard", standard);
        params.put("type", type);
        params.put("unit", unit);
        params.put("area", area);
        params.put("barcode", barcode);
        params.put("buyPrice", buyPrice);
        params.put("retailPrice", retailPrice);
        params.put("exchangeIntegral", exchangeIntegral);
        params.put("salePrice", salePrice);
        params.put("comment", comment);
        // Switch states become "1" or "0".
        if (shValid.isChecked()) {
            params.put("valid", "1");
        } else {
            params.put("valid", "0");
        }
        if (shExchange.isChecked()) {
            params.put("exchange", "1");
        } else {
            params.put("exchange", "0");
        }
        params.put("enterpriseId", user.getEnterpriseId() + "");
        // A missing photo name is sent as an empty string, so the key is always present.
        if (!TextUtils.isEmpty(smallPhoto)) {
            params.put("smallPhoto", smallPhoto);
        } else {
            params.put("smallPhoto", "");
        }
        // The dialog opens here, and each callback below closes it only if it is still showing, so
        // whichever callback comes first closes it and the rest do nothing.
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        // submitType picks the endpoint: 0 posts an update through postSetProduct, 1 posts a new
        // product through postAddProduct.
        if (submitType == 0) {
            NetWorks.postSetProduct(params, new Observer<String>() {
                @Override
                public void onCompleted() {

                    if(ProductAddActivity.this.progressDialog.isShowing()){
                        ProductAddActivity.this.progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                    if(ProductAddActivity.this.progressDialog.isShowing()){
                        ProductAddActivity.this.progressDialog.dismiss();
                    }
                    ToastUtils.shortToast("商品修改失败");

                }

                @Override
                public void onNext(String s) {

                    if(ProductAddActivity.this.progressDialog.isShowing()){
                        ProductAddActivity.this.progressDialog.dismiss();
                    }
                    LogUtils.i("return=" + s);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                    // The reply's returnCode is read from the JSON element's text and compared
                    // with 10001. In both branches the reply's "data" string is toasted, but only
                    // 10001 closes the screen.
                    int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                    if (returnCode == 10001) {

                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                        finish();
                    } else {

                        ToastUtils.shortToast(jsonObject.get("data").getAsString());

                    }
                }
            });
        }else if(submitType == 1){
            NetWorks.postAddProduct(params, new Observer<String>() {
                @Override
                public void onCompleted() {

                    if(ProductAddActivity.this.progressDialog.isShowing()){
                        ProductAddActivity.this.progressDialog.dismiss();
                    }

                }

                @Override
                public void onError(Throwable throwable) {

                    if(ProductAddActivity.this.progressDialog.isShowing()){
                        ProductAddActivity.this.progressDialog.dismiss();
                    }
                    ToastUtils.shortToast("商品添加失败");

                }

                @Override
                public void onNext(String s) {

                    if(ProductAddActivity.this.progressDialog.isShowing()){
                        ProductAddActivity.this.progressDialog.dismiss();
                    }
                    LogUtils.i("return=" + s);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                    int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                    if (returnCode == 10001) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                        // After a successful add the screen closes only if it was opened in new
                        // mode. An add made with the new button from edit mode leaves the screen
                        // open on the edited product.
                        if (activityType == 1) {
                            finish();
                        }
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());

                    }
                }
            });
        }
    }

    /**
     * Sends only productId to postDelProduct, with the same dialog and reply handling as submit;
     * returnCode 10001 closes the screen.
     */
    private void delProduct() {


        //创建请求参数Map封装键值对
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId + "");
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();

        NetWorks.postDelProduct(params, new Observer<String>() {
            @Override
            public void onCompleted() {

                if(ProductAddActivity.this.progressDialog.isShowing()){
                    ProductAddActivity.this.progressDialog.dismiss();
                }

            }

            @Override
            public void onError(Throwable throwable) {

                if(ProductAddActivity.this.progressDialog.isShowing()){
                    ProductAddActivity.this.progressDialog.dismiss();
                }
                ToastUtils.shortToast("商品删除失败");
            }

            @Override
            public void onNext(String s) {

                if(ProductAddActivity.this.progressDialog.isShowing()){
                    ProductAddActivity.this.progressDialog.dismiss();
                }
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    finish();

                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());

                }
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled scan, picker, camera or crop leaves every
        // field as it was.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_SCAN) {
                // The scanned code is both toasted and written into the barcode field.
                ToastUtils.shortToast(data.getStringExtra("barCode"));

                //扫码返回后获取到条码信息并填入
                etBarcode.setText(data.getStringExtra("barCode"));

            } else if (requestCode == SUPPLIER_CODE) {
                // A supplier picked from the list replaces the name and id; a missing id extra
                // becomes 0.
                tvSupplierName.setText(data.getStringExtra("supplierName"));
                supplierId = data.getIntExtra("supplierId", 0);

            } else if (requestCode == PRODUCTTYPE_CODE) {
                // The type list returns a ProductTypeBean, whose id becomes the producttypeId that
                // submit requires.
                ProductTypeBean productTypeBean = (ProductTypeBean) data.getSerializableExtra("productType");
                tvProducttypeName.setText(productTypeBean.getProductTypeName());
                producttypeId = productTypeBean.getProductTypeId();
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                //裁剪照片
                Uri context_uri = getImageContentUri(ProductAddActivity.this, tempFile);
                cropPhoto(context_uri);
            } else if (requestCode == ALBUM_REQUEST_CODE) {
                //裁剪照片
                Uri uri = data.getData();
                cropPhoto(uri);
            } else if (requestCode == CROP_REQUEST_CODE) {
                // The cropped picture is decoded from uritempFile and then scaled by
                // ImageUtil.getZoomImage with 150. The result is kept in imageProduct and shown,
                // so the next complete or new uploads it.
                try {
                    //直接设置照片
                    InputStream inputStream = getContentResolver().openInputStream(uritempFile);
                    imageProduct = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    double ratio = 150;
                    imageProduct = ImageUtil.getZoomImage(imageProduct, ratio);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ivImage.setImageBitmap(imageProduct);

            }
        }
    }

    /**
     * One handler for every tappable view, dispatched by view id.
     */
    @OnClick({R.id.iv_qr, R.id.tv_print, R.id.ll_image, R.id.tv_complete, R.id.tv_new, R.id.ll_supplier_name, R.id.ll_producttype_name, R.id.ll_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qr:
                // When the camera permission is missing, this tap only requests it and does not
                // open the scanner.
                if (ContextCompat.checkSelfPermission(ProductAddActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //请求摄像头权限
                    ActivityCompat.requestPermissions(ProductAddActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent intent3 = new Intent(ProductAddActivity.this, CaptureActivity.class);
                    startActivityForResult(intent3, REQUEST_SCAN);
                }
                break;
            case R.id.tv_print:
                // Builds a ProductBean from the current screen text and opens the print screen
                // with it, without saving anything. Number fields that don't parse become 0: "9.9"
                // gives a sale price of 9.9, while "abc" or an empty field gives 0.
                ProductBean productBean = new ProductBean();
                productBean.setProductNum(etNum.getText().toString());
                productBean.setProductName(etName.getText().toString());
                productBean.setProductTypeName(tvProducttypeName.getText().toString());
                productBean.setBarcode(etBarcode.getText().toString());
                productBean.setSupplierName(tvSupplierName.getText().toString());
                productBean.setUnit(etUnit.getText().toString());
                productBean.setType(etType.getText().toString());
                productBean.setStandard(etStandard.getText().toString());
                productBean.setArea(etArea.getText().toString());
                productBean.setComment(etComment.getText().toString());
                double salePrice = 0, buyPrice = 0, retailPrice = 0;
                int exchangeIntegral = 0;
                if (DensityUtil.isDouble(etSalePrice.getText().toString())) {
                    salePrice = Double.valueOf(etSalePrice.getText().toString());
                } else {
                    salePrice = 0;
                }
                if (DensityUtil.isDouble(etBuyPrice.getText().toString())) {
                    buyPrice = Double.valueOf(etBuyPrice.getText().toString());
                } else {
                    buyPrice = 0;
                }
                if (DensityUtil.isDouble(etRetailPrice.getText().toString())) {
                    retailPrice = Double.valueOf(etRetailPrice.getText().toString());
                } else {
                    retailPrice = 0;
                }
                if (DensityUtil.isInteger(etExchangeIntegral.getText().toString())) {
                    exchangeIntegral = Integer.valueOf(etExchangeIntegral.getText().toString());
                } else {
                    exchangeIntegral = 0;
                }
                productBean.setSalePrice(salePrice);
                productBean.setBuyPrice(buyPrice);
                productBean.setRetailPrice(retailPrice);
                productBean.setExchangeIntegral(exchangeIntegral);
                Intent intent2 = new Intent();
                intent2.setClass(ProductAddActivity.this, ProductPrintActivity.class);
                intent2.putExtra("product", productBean);
                startActivity(intent2);
                break;

            case R.id.ll_image:
                showPopueWindow();
                break;
            case R.id.ll_supplier_name:
                Intent intent = new Intent();
                intent.setClass(ProductAddActivity.this, SupplierListActivity.class);
                intent.putExtra("activityType", 1);
                startActivityForResult(intent, SUPPLIER_CODE);
                break;
            case R.id.ll_producttype_name:
                Intent intent1 = new Intent();
                intent1.setClass(ProductAddActivity.this, ProductTypeListActivity.class);
                intent1.putExtra("activityType", 1);
                startActivityForResult(intent1, PRODUCTTYPE_CODE);
                break;
            case R.id.ll_del:
                delProduct();
                break;
            case R.id.tv_complete:

                // Complete reuses activityType, so edit mode updates and new mode creates. With a
                // pending picture, the picture is saved and uploaded first, and submit runs only
                // from the upload's success callback.
                submitType = activityType;
                if (imageProduct != null) {

                    progressDialog.show();
                    progressDialog.setMessage("上传图片");
                    // The new name comes from the current time, so a tap at millis 1000 gives
                    // product_1000.jpg. ImageUtil.saveImage writes the bitmap under it and returns
                    // the path that is uploaded.
                    smallPhoto = "product_" + System.currentTimeMillis() + ".jpg";
                    upLoadImage(ImageUtil.saveImage(smallPhoto, imageProduct));

                } else {
                    submit();
                }
                break;
            case R.id.tv_new:
                // The new button always creates, whichever mode the screen was opened in.
                submitType = 1;
                if (imageProduct != null) {
                    progressDialog.show();
                    progressDialog.setMessage("上传图片");
                    smallPhoto = "product_" + System.currentTimeMillis() + ".jpg";
                    upLoadImage(ImageUtil.saveImage(smallPhoto, imageProduct));

                } else {
                    submit();
                }
                break;
        }

    }

    /**
     * 显示PopupWindow
     */
    private void showPopueWindow() {
        // The popup spans the full screen width and a third of its height, so a 1920-pixel-tall
        // screen gives 640 pixels. Each of its three buttons closes it.
        View inflate = View.inflate(ProductAddActivity.this, R.layout.popupwindow_camera_need, null);
        Button album = (Button) inflate.findViewById(R.id.btn_pop_album);
        Button camera = (Button) inflate.findViewById(R.id.btn_pop_camera);
        Button close = (Button) inflate.findViewById(R.id.btn_pop_cancel);
        int width = getResources().getDisplayMetrics().widthPixels;//pop窗口的宽度
        int height = getResources().getDisplayMetrics().heightPixels * 1 / 3;//pop窗口的高度
        PopupWindow popupWindow = new PopupWindow(inflate, width, height);
        popupWindow.setAnimationStyle(R.style.pop_anim);//设置动画
        //设置可以获取焦点，点击事件才能生效
        popupWindow.setFocusable(true);
        //设置点击外部可消失
        popupWindow.setOutsideTouchable(true);
        //设置相册点击事件
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicFromAlbm();
                popupWindow.dismiss();
            }
        });
        //设置照相点击事件
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the scan button, a missing camera permission only triggers a request; the
                // popup closes either way.
                if (ContextCompat.checkSelfPermission(ProductAddActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //请求摄像头权限
                    ActivityCompat.requestPermissions(ProductAddActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    getPicFromCamera();
                }
                popupWindow.dismiss();
            }
        });
        //设置取消点击事件
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // While the popup is open the window is dimmed to alpha 0.5, and this listener restores
        // 1.0 on any dismissal, including a tap outside.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // Anchored to the bottom of the window, raised 50 pixels.
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 50);
    }

    /**
     * 照相获取照片
     */
    private void getPicFromCamera() {
        //用于保存调用相机拍照后所生成的文件
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7.0 a file Uri cannot be handed to another app, so the camera gets a
        // FileProvider content Uri with write permission granted. Older versions get a plain file
        // Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(ProductAddActivity.this, "com.solnevo.dxm.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            Log.e("dasd", contentUri.toString());
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 相册获取照片
     */
    private void getPicFromAlbm() {
        // Lets the user pick any image; the result comes back under ALBUM_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }


    /**
     * 把文件路径转换成content Uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 裁剪照片的方法
     */
    public void cropPhoto(Uri uri) {
        // Asks the system crop screen for a 1:1 crop of 800 by 800 pixels, saved as JPEG to
        // small.jpg in the external storage root. The same file is used every time, so each crop
        // overwrites the last.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Sends oldImage as a plain-text part and the saved file as the form part "fileimg" under its
     * own file name, so the server gets the new name in smallPhoto.
     */
    public void upLoadImage(String path) {

        File file = new File(path);
        if (oldImage == null) {
            oldImage = "";
        }
        NetWorks.upLoadImage(
                RequestBody.create(MediaType.parse("text/plain"), oldImage),
                MultipartBody.Part.createFormData("fileimg", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)),
                new Observer<String>() {
                    // Set just before submit is called, because submit reopens the same dialog.
                    // Without it, onCompleted would close the dialog that the product request had
                    // just shown.
                    private boolean submitted;

                    @Override
                    public void onCompleted() {

                        if(!submitted && ProductAddActivity.this.progressDialog.isShowing()){
                            ProductAddActivity.this.progressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {

                        ToastUtils.shortToast("图片上传失败");
                        if(ProductAddActivity.this.progressDialog.isShowing()){
                            ProductAddActivity.this.progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtils.i("return=" + s);

                        // The upload dialog is closed first; on success submit shows it again with
                        // its own message.
                        if(ProductAddActivity.this.progressDialog.isShowing()){
                            ProductAddActivity.this.progressDialog.dismiss();
                        }

                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                        int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                        // Only returnCode 10001 goes on to submit the product. Any other code
                        // toasts the reply's "data" and nothing is submitted.
                        if (returnCode == 10001) {

                            submitted = true;
                            submit();

                        } else {

                            ToastUtils.shortToast(jsonObject.get("data").getAsString());

                        }

                    }

                }

        );


    }


}
