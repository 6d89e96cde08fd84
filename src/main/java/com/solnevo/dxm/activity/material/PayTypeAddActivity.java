/*
 * Creates (activityType 1) or edits (activityType 2) a payment account record and posts it to the
 * server through NetWorks. In edit mode the form is filled from a serialized PayTypeBean passed in
 * the intent. An optional QR image can be taken from the album or the camera. It then goes through
 * the system crop into a fixed file and is decoded into imageProduct. On completion that bitmap is
 * saved and uploaded first, and only a successful upload calls submit() with the new name in
 * payQr; without a new image submit() runs at once and resends oldImage. Delete posts only
 * payTypeId.
 */
package com.solnevo.dxm.activity.material;

import android.Manifest;
import android.app.Activity;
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

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.PayTypeBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ImageUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;

/**
 * Uses user and progressDialog from BaseActivity. initData must run before initView, because
 * setView appends to the paymentlist that initData creates.
 */
public class PayTypeAddActivity extends BaseActivity {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.iv_pay_qr)
    ImageView ivPayQr;
    @BindView(R.id.tv_default_payment)
    TextView tvDefaultPayment;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.sh_valid)
    Switch shValid;
    @BindView(R.id.ll_bind)
    LinearLayout llBind;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.ll_valid)
    LinearLayout llValid;

    /**
     * 1 means add and 2 means edit; it defaults to 1 when the intent has no extra.
     */
    int activityType;
    /**
     * For the first four entries the list index is the defaultPayment code sent to the server (0
     * to 3). Entries appended by setView are mapped to codes 4 and 5 by their label, not by their
     * index.
     */
    private List<String> paymentlist;
    /**
     * Stays 0 (the first entry) in add mode unless the picker is used; in edit mode setView copies
     * it from the bean.
     */
    private int defaultPayment;
    /**
     * Stays 0 in add mode, so the add request carries payTypeId "0".
     */
    private int payTypeId;
    private static final int ALBUM_REQUEST_CODE = 201;
    private static final int CAMERA_REQUEST_CODE = 202;
    private static final int CROP_REQUEST_CODE = 203;
    /**
     * Camera output file; it is read again when the camera result arrives, to find its content
     * URI.
     */
    private File tempFile;
    /**
     * Cropped image. A non-null value makes the complete button upload it before submitting.
     */
    private Bitmap imageProduct;
    /**
     * Stored file name of the current QR image, and "" in add mode. It is sent as the upload
     * description and as payQr when no new image was uploaded.
     */
    private String oldImage;
    /**
     * Name generated for a new upload; it is set only when the complete button starts an upload.
     */
    private String payQr;
    /**
     * Crop output URI, set in cropPhoto and read back in the crop result.
     */
    private Uri uritempFile;

    @Override
    protected void initData() {
        // A missing extra falls back to add mode.
        activityType = getIntent().getIntExtra("activityType", 1);
        // This insertion order fixes codes 0 to 3 for the picker.
        paymentlist = new ArrayList<>();
        paymentlist.add("现金");
        paymentlist.add("收款码图片");
        paymentlist.add("银行卡");
        paymentlist.add("其他");
    }

    @Override
    protected void initView() {
        if (activityType == 1) {
            tbHead.setTitle("新增收付款账户");
            tvComplete.setText("新增收付款账户");
            oldImage = "";
            llBind.setVisibility(View.GONE);
        } else if (activityType == 2) {
            tbHead.setTitle("修改收付款账户");
            tvComplete.setText("修改收付款账户");
            // Edit mode requires the "payType" extra; its id and image name feed later requests.
            PayTypeBean payType = (PayTypeBean) getIntent().getSerializableExtra("payType");
            payTypeId = payType.getPayTypeId();
            oldImage = payType.getPayQr();
            // setView may grow paymentlist to five entries and sets defaultPayment.
            setView(payType);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only authority 1 shows the valid switch, and the delete row only in edit mode. The
        // switch state is still sent when it is hidden.
        if (user.getEnterpriseAuthority() == 1) {
            llValid.setVisibility(View.VISIBLE);
            if (activityType == 2) {
                llDel.setVisibility(View.VISIBLE);
            }
        } else {
            llValid.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paytype_add;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 提交收付款账户信息到服务器
     */
    public void submit() {
        String name = etName.getText().toString().trim();
        // The name is the only required field; the comment may be empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.shortToast("请确认收付款账户名称");
            return;
        }
        String comment = etComment.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("payTypeId", payTypeId + "");
        params.put("payTypeName", name);
        params.put("comment", comment);
        // Any checked state sends "1", otherwise "0".
        params.put("valid", shValid.isChecked() ? "1" : "0");
        params.put("defaultPayment", defaultPayment + "");
        params.put("enterpriseId", user.getEnterpriseId() + "");
        // A freshly uploaded name wins. Example: editing a record whose oldImage is "a.jpg"
        // without picking a new image sends payQr "a.jpg".
        if (!TextUtils.isEmpty(payQr)) {
            params.put("payQr", payQr);
        } else {
            params.put("payQr", oldImage);
        }

        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        // The same params go to the add endpoint or the edit endpoint depending on activityType.
        if (activityType == 1) {
            NetWorks.postAddPayType(params, new Observer<String>() {
                @Override
                public void onCompleted() {
                    // Each callback dismisses the dialog only if it is still showing, since onNext
                    // or onError may already have closed it.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.shortToast("添加收付款账户失败");
                }

                @Override
                public void onNext(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    JsonObject object = new Gson().fromJson(result, JsonObject.class);
                    // returnCode must be a JSON number. toString gives its text, e.g. 10001
                    // becomes "10001", which Integer.valueOf parses; 10001 is the only value
                    // treated as success.
                    if (Integer.valueOf(object.get("returnCode").toString()) == 10001) {
                        ToastUtils.shortToast("添加收付款账户成功");

                        finish();
                    } else {
                        // On any other code the server's "data" text is shown and the screen stays
                        // open for another try.
                        ToastUtils.shortToast(object.get("data").getAsString());
                    }
                }
            });
        } else if (activityType == 2) {
            NetWorks.postSetPayType(params, new Observer<String>() {
                @Override
                public void onCompleted() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.shortToast("修改收付款账户失败");
                }

                @Override
                public void onNext(String result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    JsonObject object = new Gson().fromJson(result, JsonObject.class);
                    if (Integer.valueOf(object.get("returnCode").toString()) == 10001) {
                        // Unlike the add branch, edit success shows the server's "data" message
                        // instead of a fixed text.
                        ToastUtils.shortToast(object.get("data").getAsString());

                        finish();
                    } else {
                        ToastUtils.shortToast(object.get("data").getAsString());
                    }
                }
            });
        }
    }


    /**
     * 删除收付款账户信息
     */
    private void delPayType() {
        // Only the id is sent. The delete row is shown in initView only for edit mode with
        // authority 1.
        Map<String, String> params = new HashMap<>();
        params.put("payTypeId", payTypeId + "");

        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        NetWorks.postDelPayType(params, new Observer<String>() {
            @Override
            public void onCompleted() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils.shortToast("删除收付款账户失败");
            }

            @Override
            public void onNext(String result) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                JsonObject object = new Gson().fromJson(result, JsonObject.class);
                // Success closes the screen; any other code shows the server message and keeps the
                // form.
                if (Integer.valueOf(object.get("returnCode").toString()) == 10001) {
                    ToastUtils.shortToast(object.get("data").getAsString());

                    finish();
                } else {
                    ToastUtils.shortToast(object.get("data").getAsString());
                }
            }
        });
    }

    @OnClick({R.id.tv_complete, R.id.iv_pay_qr, R.id.ll_default_payment, R.id.ll_bind, R.id.ll_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                // With a new image, submit() is not called here but from the upload's onNext after
                // the server accepts the file.
                if (imageProduct != null) {
                    progressDialog.show();
                    progressDialog.setMessage("上传图片");
                    // The name is "product_" plus the current milliseconds plus ".jpg". It is
                    // stored before uploading so submit() can send it as payQr.
                    payQr = "product_" + System.currentTimeMillis() + ".jpg";
                    upLoadImage(ImageUtil.saveImage(payQr, imageProduct));
                } else {
                    submit();
                }
                break;
            case R.id.iv_pay_qr:
                showPopueWindow();
                break;
            case R.id.ll_default_payment:
                // A new picker is built on each tap over the current paymentlist, so entries
                // appended in edit mode appear too.
                OptionPicker picker = new OptionPicker(this, paymentlist);
                picker.setDividerRatio(0);
                picker.setTopLineVisible(false);
                picker.setTitleText("默认支付方式");
                picker.setTitleTextColor(0xFFFFFFFF);
                picker.setCancelTextColor(0xFFFFFFFF);
                picker.setSubmitTextColor(0xFFFFFFFF);
                picker.setShadowColor(0xFFFF0000, 40);
                picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Opens on index 1 regardless of the code currently chosen.
                picker.setSelectedIndex(1);
                picker.setTextSize(13);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Labels appended by setView map to fixed codes. Example: in edit mode
                        // with bindType 2 the list has five entries, and picking index 4 gives
                        // code 5, not 4.
                        if (item.equals("支付宝扫码")) {
                            defaultPayment = 4;
                        } else if (item.equals("微信扫码")) {
                            defaultPayment = 5;
                        } else {
                            defaultPayment = index;
                        }
                        tvDefaultPayment.setText(item);
                    }
                });
                picker.show();
                break;
            case R.id.ll_bind:
                // The bind screen gets this record's id; its row is hidden in add mode, where the
                // id is still 0.
                Intent intent = new Intent();
                intent.setClass(this, PayBindActivity.class);
                intent.putExtra("payTypeId", payTypeId);
                startActivity(intent);
                break;
            case R.id.ll_del:
                delPayType();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so any earlier image is kept.
        if (resultCode == Activity.RESULT_OK) {
            // The camera wrote to tempFile, which is turned into a MediaStore content URI before
            // it is handed to the crop.
            if (requestCode == CAMERA_REQUEST_CODE) {//拍摄图片
                //调用裁剪
                cropPhoto(getImageContentUri(this, tempFile));
            } else if (requestCode == ALBUM_REQUEST_CODE) {//相册
                //调用裁剪
                cropPhoto(data.getData());
            } else if (requestCode == CROP_REQUEST_CODE) {//裁剪完成，开始显示图标
                // If the crop file can't be opened, imageProduct keeps its earlier value. If
                // decoding fails it becomes null, and the complete button then submits without
                // uploading.
                try {
                    InputStream in = getContentResolver().openInputStream(uritempFile);
                    imageProduct = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ivPayQr.setImageBitmap(imageProduct);
            }
        }
    }

    private void setView(PayTypeBean payType) {
        // The image is loaded from the server's image folder by stored name; a load failure shows
        // the placeholder.
        if (!TextUtils.isEmpty(payType.getPayQr())) {
            Picasso.with(this).load("http://images.example:8080/imgs/" + payType.getPayQr()).error(R.mipmap.icon_no_image).into(ivPayQr);
        }
        if (!TextUtils.isEmpty(payType.getPayTypeName())) {
            etName.setText(payType.getPayTypeName());
        }
        if (!TextUtils.isEmpty(payType.getComment())) {
            etComment.setText(payType.getComment());
        }

        // Only 0 unchecks the switch; any other value checks it.
        if (payType.getValid() == 0) {
            shValid.setChecked(false);
        } else {
            shValid.setChecked(true);
        }

        // bindType 1 or 2 appends one extra label at index 4; any other value leaves four entries.
        if (payType.getBindType() == 1) {
            paymentlist.add("支付宝扫码");
        } else if (payType.getBindType() == 2) {
            paymentlist.add("微信扫码");
        }

        // Codes 4 and 5 are shown by label because index 4 holds whichever label was appended, and
        // code 5 has no index 5. Codes 0 to 3 index the list directly.
        if (payType.getDefaultPayment() == 4) {
            tvDefaultPayment.setText("支付宝扫码");
        } else if (payType.getDefaultPayment() == 5) {
            tvDefaultPayment.setText("微信扫码");
        } else {
            tvDefaultPayment.setText(paymentlist.get(payType.getDefaultPayment()));
        }
        // Keeping the loaded code means a save without using the picker resends the same default.
        defaultPayment = payType.getDefaultPayment();
    }


    //设置popuwindow
    private void showPopueWindow() {
        View view = View.inflate(this, R.layout.popupwindow_camera_need, null);
        Button btn_Album = (Button) view.findViewById(R.id.btn_pop_album);
        Button btn_Camera = (Button) view.findViewById(R.id.btn_pop_camera);
        Button btn_Cancel = (Button) view.findViewById(R.id.btn_pop_cancel);

        // The popup takes the full screen width and a third of its height, e.g. 1080x1920 gives
        // 1080x640.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;

        int popueWindowWidth = widthPixels;
        int popueWindowHeight = heightPixels * 1 / 3;

        final PopupWindow popupWindow = new PopupWindow(view, popueWindowWidth, popueWindowHeight);
        popupWindow.setAnimationStyle(R.style.pop_anim); //设置窗体的动画
        // Focusable plus outside touchable lets a tap outside or the back key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        btn_Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPicFromAlbm();
                popupWindow.dismiss();
            }
        });
        btn_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When camera permission is missing, this tap only requests it and does not open
                // the camera; the user taps again after granting.
                int hasCameraPermission = ContextCompat.checkSelfPermission(PayTypeAddActivity.this, Manifest.permission.CAMERA);
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {//申请Camera权限
                    ActivityCompat.requestPermissions(PayTypeAddActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    getPicFromCamera();
                }
                popupWindow.dismiss();
            }
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //popueWindow消失监听方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismiss path, whether a button or an outside tap, restores full window
                // opacity.
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The activity is dimmed to half opacity while the popup is shown.
        layoutParams.alpha = 0.5f;
        getWindow().setAttributes(layoutParams);
        // Anchored to the screen bottom, raised 50 pixels.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 50);
    }

    //启动手机相机获取照片
    private void getPicFromCamera() {
        //临时文件名
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");

        // The file name comes from the current milliseconds, so each capture gets a new file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//隐式启动
        // From Android 7.0 on, a file URI can't be passed to another app, so a FileProvider
        // content URI is used. Its authority must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            //添加uri写权限
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //通过临时文件获取uri
            Uri contentUri = FileProvider.getUriForFile(this, "com.solnevo.dxm.fileProvider", tempFile);
            //把uri赋予拍摄的图片保存本地
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            Log.e("dasd", contentUri.toString());
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    //从相册获取图片
    private void getPicFromAlbm() {
        // The chosen image comes back as data.getData() in the album branch.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    //获取图片文件对应的content uri
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up the MediaStore row whose DATA column equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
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
            // With no row, an existing file is inserted into MediaStore and the new row's URI is
            // returned; a missing file yields null.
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

    //调用系统的裁剪功能
    public void cropPhoto(Uri uri) {

        // Asks for a square 1:1 crop scaled to 800x800, saved as JPEG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");//设置剪切的数据源

        intent.putExtra("crop", "true");//设置支持裁剪
        intent.putExtra("aspectX", 1);//宽高比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 800);//宽高
        intent.putExtra("outputY", 800);
        // Every crop writes to the same small.jpg, overwriting the previous one; the crop branch
        // reads it back through this URI.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);//设置保存到本地
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    // 上传图片的接口
    public void upLoadImage(String file_path) {
        File file = new File(file_path);
        // The image goes in multipart field "fileimg" with its own name, next to a plain-text part
        // holding oldImage.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileimg", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), oldImage);
        NetWorks.upLoadImage(description, part, new Observer<String>() {
            // Set just before submit() is called. onCompleted, which follows onNext, then leaves
            // open the dialog that submit() has just shown again.
            private boolean submitted;

            @Override
            public void onCompleted() {
                if (!submitted && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed upload neither submits nor clears payQr; the next tap generates a new
                // name.
                ToastUtils.shortToast("图片上传失败");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onNext(String result) {
                LogUtils.i("return=" + result);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                JsonObject object = new Gson().fromJson(result, JsonObject.class);
                // Only code 10001 goes on to submit(); any other code shows the server message and
                // stops.
                if (Integer.valueOf(object.get("returnCode").toString()) == 10001) {
                    ToastUtils.shortToast(object.get("data").getAsString());
                    submitted = true;
                    submit();
                } else {
                    ToastUtils.shortToast(object.get("data").getAsString());
                }
            }
        });
    }
}
