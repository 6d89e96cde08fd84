/*
 * Lets a user be registered, added, edited, or have their own profile changed, depending on the
 * integer activityType extra, using one form whose rows and title change per mode. initData reads
 * the launch Intent and initView shapes the form. For the edit modes, setView copies a UserBean
 * into the fields and into userId, authorityId and superUser. Tapping the photo opens a popup to
 * pick from the album or camera; either result goes through the system crop screen, and the
 * cropped file is decoded into imageProduct. On complete, a pending photo is saved and uploaded
 * first, and only a successful upload calls submit(), which validates the form and posts it as a
 * string map.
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.UserBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.picasso.CircleTransformation;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.ImageUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.squareup.picasso.MemoryPolicy;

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
 * Relies on BaseActivity for the layout hook, progressDialog and the logged-in user, which
 * supplies enterpriseId and the mode 3 data.
 */
public class UserAddActivity extends BaseActivity {

    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.ll_share_code)
    LinearLayout llShareCode;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_authority)
    ImageView ivAuthority;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.ll_authority)
    LinearLayout llAuthority;
    @BindView(R.id.ll_valid)
    LinearLayout llValid;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.sh_valid)
    Switch shValid;
    @BindView(R.id.tv_authority)
    TextView tvAuthority;
    @BindView(R.id.et_share_code)
    EditText etShareCode;

    /**
     * The launch Intent, set in initData and read by initView; onViewClicked later replaces it
     * with the Intent it starts for the authority list.
     */
    Intent intent;
    /**
     * Form mode from the launch extra, default 0: 0 shows and requires the share code, 1 shows the
     * authority row, 2 edits the UserBean passed as "user", 3 edits the logged-in user. Modes 0
     * and 1 post to postAddUser, 2 and 3 to postSetUser.
     */
    int activityType;
    /**
     * Sent with every submit; stays 0 unless setView or an authority pick sets it.
     */
    int authorityId;
    /**
     * Only setView assigns it, so modes 0 and 1 submit userId 0.
     */
    int userId;
    /**
     * The edited user's flag, copied in setView; 1 locks the account field in mode 2 and stops the
     * authority list from opening.
     */
    int superUser;
    /**
     * File the camera writes its photo to; onActivityResult turns it into a content Uri for
     * cropping.
     */
    private File tempFile;
    private static final int ALBUM_REQUEST_CODE = 201;//相册
    private static final int CAMERA_REQUEST_CODE = 202;//相机
    private static final int CROP_REQUEST_CODE = 203;//裁剪
    /**
     * Fixed output Uri of the crop screen, set by cropPhoto and read when the crop result arrives.
     */
    private Uri uritempFile;
    /**
     * Server file name of a new photo, set just before upload; when empty, submit sends oldImage
     * instead.
     */
    private String smallPhoto;
    private String oldImage;
    /**
     * Scaled cropped photo waiting for upload; while non-null the complete button uploads it
     * before submitting.
     */
    private Bitmap imageProduct;

    @Override
    protected void initView() {
        // activityType and intent are read here and stay unset until initData has run, so initData
        // must be called first.
        if (activityType == 0) {
            llShareCode.setVisibility(View.VISIBLE);
            llAuthority.setVisibility(View.GONE);
            tbHead.setTitle("注册用户");
            tvComplete.setText("注册用户");
        } else if (activityType == 1) {
            llShareCode.setVisibility(View.GONE);
            llAuthority.setVisibility(View.VISIBLE);
            tbHead.setTitle("新增用户");
            tvComplete.setText("新增用户");
            llValid.setVisibility(View.GONE);
        } else if (activityType == 2) {
            llShareCode.setVisibility(View.GONE);
            llAuthority.setVisibility(View.VISIBLE);
            tbHead.setTitle("修改用户");
            tvComplete.setText("修改用户");
            UserBean userBean = (UserBean) intent.getSerializableExtra("user");
            // setView fills superUser, so it has to run before the checks below read it.
            setView(userBean);
            // The validity switch and delete row only appear when the logged-in account has
            // enterprise authority 1 and the edited user is not a super user.
            if (user.getEnterpriseAuthority() == 1 && superUser != 1) {//企业子管理员
                llValid.setVisibility(View.VISIBLE);
                llDel.setVisibility(View.VISIBLE);
            } else {
                llValid.setVisibility(View.GONE);
            }
            if (superUser == 1) {
                etNum.setEnabled(false);
            }
        } else if (activityType == 3) {
            llShareCode.setVisibility(View.GONE);
            llAuthority.setVisibility(View.GONE);
            tbHead.setTitle("我的资料");
            tvComplete.setText("修改资料");
            llValid.setVisibility(View.GONE);
            // Mode 3 fills the form from the inherited logged-in user rather than from an Intent
            // extra.
            setView(user);
            if (user.getSuperUser() == 1) {
                etNum.setEnabled(false);
            }
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // A missing extra gives mode 0.
        activityType = intent.getIntExtra("activityType", 0);
        String shareCode = intent.getStringExtra("shareCode");
        // Stays empty until setView replaces it, so a new user with no photo submits an empty
        // userPhoto.
        oldImage = "";
        // A share code from the Intent pre-fills the field, which the user can still edit.
        if (!TextUtils.isEmpty(shareCode)) {
            etShareCode.setText(shareCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_add;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the activity.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    public void submit() {
        // Checks run in order and stop at the first failure with a toast, before any dialog or
        // network call.
        String userNum = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(userNum)) {
            ToastUtils.shortToast("请确认用户账号");
            return;
        }
        String userName = etName.getText().toString().trim();
        // An empty name is rejected, as is any name for which DensityUtil.isNumeric returns true.
        if (TextUtils.isEmpty(userName) || DensityUtil.isNumeric(userName)) {
            ToastUtils.shortToast("请确认用户名称");
            return;
        }
        String password = etPassword.getText().toString().trim();
        String passwordagain = etPasswordAgain.getText().toString().trim();
        // Both password fields must be non-empty and equal after trimming.
        if (TextUtils.isEmpty(password) || !password.equals(passwordagain)) {
            ToastUtils.shortToast("请确认用户密码");
            return;
        }
        // Six or more characters pass: "12345" stops here, "123456" continues.
        if (password.length() < 6) {
            ToastUtils.shortToast("密码长度必须大于6位");
            return;
        }
        String shareCode = etShareCode.getText().toString().trim();
        // The share code is required only in mode 0; other modes send whatever the hidden field
        // holds.
        if (activityType == 0) {
            if (TextUtils.isEmpty(shareCode)){
                ToastUtils.shortToast("请确认店铺邀请码");
                return;
            }
        }
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String comment = etComment.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("userNum", userNum);
        map.put("userName", userName);
        map.put("password", password);
        map.put("phone", phone);
        map.put("address", address);
        map.put("shareCode", shareCode);
        map.put("comment", comment);
        map.put("authorityId", authorityId + "");
        map.put("valid", shValid.isChecked() ? "1" : "0");
        // A freshly uploaded photo name wins over the existing one, so an edit without a new photo
        // keeps the old one.
        if (!TextUtils.isEmpty(smallPhoto)) {
            map.put("userPhoto", smallPhoto);
        } else {
            map.put("userPhoto", oldImage);
        }
        // The dialog is shown only after validation passes; every observer callback below
        // dismisses it if it is still showing.
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        // Registration in mode 0 sends no enterpriseId; every other mode takes it from the
        // logged-in user.
        if (activityType != 0) {
            map.put("enterpriseId", user.getEnterpriseId() + "");
        }
        // Modes 2 and 3 update an existing user, while 0 and 1 create one.
        if (activityType == 2||activityType==3) {
            NetWorks.postSetUser(map, new Observer<String>() {
                @Override
                public void onCompleted() {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    ToastUtils.shortToast("修改用户失败");
                }

                @Override
                public void onNext(String response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                    // Success is returnCode 10001: the data message is shown and the activity
                    // closes. Any other code shows the message and keeps the form open for
                    // correction.
                    if (Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
            });
        } else if (activityType == 0||activityType==1) {
            NetWorks.postAddUser(map, new Observer<String>() {
                @Override
                public void onCompleted() {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    ToastUtils.shortToast("新增用户失败");
                }

                @Override
                public void onNext(String response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                    // Same 10001 rule as the update path: close on success, stay on the form
                    // otherwise.
                    if (Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
            });
        }
    }

    /**
     * Deletes the user identified by userId, which only setView sets; initView makes the delete
     * row visible only in mode 2 under its enterprise-authority condition.
     */
    private void delUser() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        NetWorks.postDelUser(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                ToastUtils.shortToast("删除用户失败");
            }

            @Override
            public void onNext(String response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // On 10001 the activity closes after showing the message; otherwise only the
                // message is shown.
                if (Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001) {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }


    /**
     * Copies a UserBean into the form and into oldImage, userId, authorityId and superUser, which
     * submit and the click handler later read.
     */
    public void setView(UserBean userBean) {
        oldImage = userBean.getUserPhoto();
        userId = userBean.getUserId();
        authorityId = userBean.getAuthorityId();
        superUser = userBean.getSuperUser();
        // Loads the stored photo by appending its file name to the server image path, cropped to a
        // circle; a missing or failed image shows the no_photo placeholder.
        PicassoUtil.getPicasso().load("http://app.example:8080/imgs/" + oldImage)
                .placeholder(R.mipmap.no_photo)
                .error(R.mipmap.no_photo)
                .fit()
                .transform(new CircleTransformation())
                .into(ivPhoto);
        // Each text field gets an empty string when the bean's value is empty, so no stale text
        // remains.
        if (!TextUtils.isEmpty(userBean.getUserNum())) {
            etNum.setText(userBean.getUserNum());
        } else {
            etNum.setText("");
        }
        if (!TextUtils.isEmpty(userBean.getUserName())) {
            etName.setText(userBean.getUserName());
        } else {
            etName.setText("");
        }
        // The stored password fills both password fields so that submit's match check passes when
        // the user leaves them untouched.
        if (!TextUtils.isEmpty(userBean.getPassword())) {
            etPassword.setText(userBean.getPassword());
        } else {
            etPassword.setText("");
        }
        if (!TextUtils.isEmpty(userBean.getPassword())) {
            etPasswordAgain.setText(userBean.getPassword());
        } else {
            etPasswordAgain.setText("");
        }
        if (!TextUtils.isEmpty(userBean.getPhone())) {
            etPhone.setText(userBean.getPhone());
        } else {
            etPhone.setText("");
        }
        if (!TextUtils.isEmpty(userBean.getAddress())) {
            etAddress.setText(userBean.getAddress());
        } else {
            etAddress.setText("");
        }
        if (userBean.getSuperUser() == 1) {
            ivAuthority.setVisibility(View.GONE);
        } else {
            ivAuthority.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(userBean.getComment())) {
            etComment.setText(userBean.getComment());
        } else {
            etComment.setText("");
        }
        if (!TextUtils.isEmpty(userBean.getAuthorityName())) {
            tvAuthority.setText(userBean.getAuthorityName());
        } else {
            tvAuthority.setText("");
        }
        // Only valid == 0 turns the switch off; any other value counts as on.
        if (userBean.getValid() == 0) {
            shValid.setChecked(false);
        } else {
            shValid.setChecked(true);
        }
        // Super users get no authority row, which matches the blocked authority picker in
        // onViewClicked.
        if (userBean.getSuperUser() == 1) {
            llAuthority.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_photo, R.id.ll_authoritys, R.id.ll_del,R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo://头像
                showPopueWindow();
                break;
            case R.id.ll_authoritys://权限
                // For a super user this tap does nothing.
                if (superUser != 1) {
                    intent = new Intent();
                    intent.setClass(UserAddActivity.this, AuthorityListActivity.class);
                    intent.putExtra("activityType", 1);//企业获取子管理员
                    // The picked authority comes back through onActivityResult under
                    // REQUEST_AUTHORITY.
                    startActivityForResult(intent, AppConstants.REQUEST_AUTHORITY);
                }
                break;
            case R.id.ll_del://删除用户
                // Calls the server straight away with the current userId.
                delUser();
                break;
            case R.id.tv_complete://提交
                // With a cropped photo pending, it is saved to a file named user_<millis>.jpg and
                // uploaded, and submit runs only from the upload's success callback. Without one,
                // the form is submitted directly.
                if (imageProduct != null) {
                    progressDialog.show();
                    progressDialog.setMessage("上传图片");
                    smallPhoto = "user_" + System.currentTimeMillis() + ".jpg";
                    final String imagePath = ImageUtil.saveImage(smallPhoto, imageProduct);
                    upLoadImage(imagePath);
                } else {
                    submit();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so backing out of the camera, album or crop leaves the
        // previous photo in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_AUTHORITY) {
                String name = data.getStringExtra("authorityName");
                // A missing id becomes 0; the label only changes when a non-empty name comes back.
                authorityId = data.getIntExtra("authorityId", 0);
                if (!TextUtils.isEmpty(name)) {
                    tvAuthority.setText(name);
                }
            } else if (requestCode == 202) {
                // The camera wrote to tempFile, which is looked up or registered in MediaStore so
                // the crop screen receives a content Uri.
                cropPhoto(getImageContentUri(this, tempFile));
            } else if (requestCode == 201) {
                // The album returns the picked image's Uri in the result Intent.
                cropPhoto(data.getData());
            } else if (requestCode == 203) {//裁剪图片返回
                LogUtils.i("uritempFile=" + uritempFile);
                // NO_CACHE is needed because every crop writes to the same small.jpg Uri; a
                // memory-cached bitmap for that Uri would show the previous crop.
                PicassoUtil.getPicasso().load(uritempFile)
                        .placeholder(R.mipmap.no_photo)
                        .error(R.mipmap.no_photo)
                        .fit()
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .transform(new CircleTransformation())
                        .into(ivPhoto);
                try {
                    // Decodes the cropped file and scales it with ImageUtil.getZoomImage; if
                    // opening the stream throws, imageProduct keeps its previous value.
                    InputStream inputStream = getContentResolver().openInputStream(uritempFile);
                    imageProduct = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    imageProduct = ImageUtil.getZoomImage(imageProduct, 150d);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showPopueWindow() {
        View view = View.inflate(UserAddActivity.this, R.layout.popupwindow_camera_need, null);
        Button btnPopAlbum = (Button) view.findViewById(R.id.btn_pop_album);
        Button btnPopCamera = (Button) view.findViewById(R.id.btn_pop_camera);
        Button btnPopCancel = (Button) view.findViewById(R.id.btn_pop_cancel);

        int width = getResources().getDisplayMetrics().widthPixels;
        // The popup spans the full screen width and a third of its height; for example, a
        // 1080x1920 screen gives a 1080x640 popup.
        int height = getResources().getDisplayMetrics().heightPixels * 1 / 3;
        final PopupWindow popupWindow = new PopupWindow(view, width, height);

        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setFocusable(true);
        // Being focusable and outside-touchable lets a tap outside or the back key close the
        // popup, and that also goes through the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        //设置各个控件的点击响应
        btnPopAlbum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getPicFromAlbm();
                popupWindow.dismiss();
            }
        });
        btnPopCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //判断是否有权限
                if (ContextCompat.checkSelfPermission(UserAddActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without camera permission only the request (code 1) is made, and the camera
                    // does not open on this tap.
                    ActivityCompat.requestPermissions(UserAddActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    getPicFromCamera();
                }
                popupWindow.dismiss();
            }
        });
        btnPopCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, whichever button or outside tap caused
                // it.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to half opacity while the popup is open.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        //设置popupWindow显示的位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 50);
    }

    /**
     * 用相机获取图片
     */
    private void getPicFromCamera() {
        //用于保存调用相机拍照后所生成的文件
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断版本
        if (Build.VERSION.SDK_INT >= 24) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.solnevo.dxm.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            Log.e("dasd", contentUri.toString());
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // The photo lands in tempFile, and the result arrives under CAMERA_REQUEST_CODE.
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 从相册获取图片
     */
    private void getPicFromAlbm() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        //获取图片
        intent.setType("image/*");
        // The result arrives under ALBUM_REQUEST_CODE with the picked Uri as its data.
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * 转换相机拍摄照片的路径：file——>content
     *
     * @param context
     * @param imageFile
     * @return android.net.Uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // Looks the file up in MediaStore by its absolute path and builds a content Uri from the
        // row id. If there is no row but the file exists, a row is inserted and its Uri returned;
        // otherwise null is returned.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // The cursor is closed on both branches before returning.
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
     * 调用系统裁剪图片方法实现
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        // Needs an installed app that handles this crop action; its result comes back under
        // CROP_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");

        //设置将要操作的图片
        intent.setDataAndType(uri, "image/*");
        //设置裁剪
        intent.putExtra("crop", "true");
        //裁剪宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪图片尺寸
        intent.putExtra("outputX", 800);
        // Asks for a square 1:1 crop scaled to 800x800 pixels.
        intent.putExtra("outputY", 800);
        //裁剪结果输出位置
        uritempFile = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        // Every crop overwrites the same small.jpg in the external storage root, and the Uri is
        // kept in uritempFile for onActivityResult.
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }


    /**
     * Uploads the saved photo as the multipart part fileimg together with oldImage as a text part,
     * then chains into submit on success.
     */
    public void upLoadImage(String imagePath) {
        File file = new File(imagePath);
        // A null oldImage becomes empty so that the text part always has content.
        if (oldImage == null) {
            oldImage = "";
        }
        RequestBody oldImageReBody = RequestBody.create(MediaType.parse("text/plain"), oldImage);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("fileimg", file.getName(), requestFile);
        NetWorks.upLoadImage(oldImageReBody, body, new Observer<String>() {
            // Set once submit has been called, so that onCompleted does not dismiss the progress
            // dialog submit has just shown for the form request.
            private boolean submitted;

            @Override
            public void onCompleted() {
                if (!submitted && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // A failed upload leaves the form unsent, and imageProduct is still set, so
                // tapping complete again retries the upload.
                ToastUtils.shortToast("图片上传失败");
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onNext(String response) {
                LogUtils.i("return=" + response);
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // Only returnCode 10001 continues into submit; any other code shows the server's
                // data message and stops.
                if (Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001) {
                    submitted = true;
                    submit();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }
}
