/*
 * Lets a user edit an existing member or add a new one, then sends the form to the server through
 * NetWorks. The mode comes from the "activityType" intent extra: 0 fills the form from a
 * serialized MemberBean and enables update and delete, and 1 starts an empty form. A new photo
 * flows from the album or camera into a square crop, then into the imageProduct bitmap. On submit
 * it is saved under a generated name and uploaded, and the member form is posted only after the
 * upload succeeds. The progress dialog is shared by every request, and each callback dismisses it
 * only when it is still showing.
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
import android.graphics.Color;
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
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.MemberBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.picasso.CircleTransformation;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.utils.ImageUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;

public class MemberAddActivity extends BaseActivity {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    /**
     * Mode switch read in initData: 0 means edit and 1 means add. The intent default of 0 makes a
     * missing extra fall into edit mode, which then requires the "member" extra.
     */
    private int activityType;
    /**
     * Output file of the crop step. It is set just before the crop activity starts and read back
     * when the CROP_REQUEST_CODE result arrives.
     */
    private Uri uritempFile;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.sh_valid)
    Switch shValid;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    /**
     * File the camera writes the photo into. onActivityResult turns it into a content Uri for
     * cropping, so getPicFromCamera must have set it first.
     */
    private File tempFile;
    /**
     * These three request codes tell onActivityResult which step finished: picking from the album,
     * taking a photo or cropping.
     */
    private final static int ALBUM_REQUEST_CODE = 201;// 相册
    private final static int CAMERA_REQUEST_CODE = 202;// 相机
    private final static int CROP_REQUEST_CODE = 203;// 裁剪
    /**
     * Server file name of a newly chosen photo. It stays null until the complete button saves a
     * cropped bitmap, and submit prefers it over oldImage.
     */
    private String smallPhoto;
    /**
     * File name of the member's current photo. It is "" in add mode and is sent again when no new
     * photo was chosen.
     */
    private String oldImage;
    @BindView(R.id.ll_valid)
    LinearLayout llValid;
    @BindView(R.id.tv_allintegral)
    TextView tvAllintegral;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    /**
     * Cropped and scaled photo waiting to be uploaded. When it is non-null, pressing complete
     * uploads the image before submit runs.
     */
    private Bitmap imageProduct;
    /**
     * Stays 0 in add mode, so submit then sends "0" as memberId.
     */
    private int memberId;
    /**
     * Date shown in the picker, with a 1-based month. For June, Calendar.MONTH gives 5, so mMonth
     * becomes 6. These fields remain 0 when an edited member has no birthday.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private String birthday;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_add;
    }


    @Override
    protected void initView() {
        // Relies on activityType having already been read by initData. Edit mode shows the rank,
        // total points and points-record rows and loads the passed member. Add mode hides those
        // rows and defaults the birthday to today and the sex to male.
        if (activityType == 0) {
            tbHead.setTitle("修改会员");
            tvComplete.setText("修改会员");
            llRecord.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.VISIBLE);
            tvAllintegral.setVisibility(View.VISIBLE);
            // Edit mode expects a MemberBean under "member". Its id is kept for the update, delete
            // and points-record calls.
            MemberBean member = (MemberBean) getIntent().getSerializableExtra("member");
            memberId = member.getMemberId();
            setView(member);

        } else if (activityType == 1) {
            llRecord.setVisibility(View.GONE);
            tvRank.setVisibility(View.GONE);
            tvAllintegral.setVisibility(View.GONE);
            tbHead.setTitle("新增会员");
            tvComplete.setText("新增会员");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            Date date = cal.getTime();
            mYear = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to match the picker's 1-based month.
            mMonth = cal.get(Calendar.MONTH) + 1;
            mDay = cal.get(Calendar.DAY_OF_MONTH);
            tvDate.setText(sdf.format(date));
            rbMan.setChecked(true);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));//主标题颜色
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The valid switch appears only for enterprise authority 1. The delete row also requires
        // edit mode, so a new member can never be deleted here.
        if (user.getEnterpriseAuthority() == 1) {
            llValid.setVisibility(View.VISIBLE);
            if (activityType == 0) {
                llDel.setVisibility(View.VISIBLE);
            }
        } else {
            llValid.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Must be read before initView, because initView branches on it.
        activityType = getIntent().getIntExtra("activityType", 0);
        // Starting from "" means an add-mode submit without a photo sends an empty memberPhoto.
        oldImage = "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the form without saving.
            case android.R.id.home: // 返回键
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @param member 设置修改会员的数据
     */
    public void setView(MemberBean member) {
        // Kept so that it can be resent unchanged on submit, and passed along to the image upload.
        oldImage = member.getMemberPhoto();
        // Missing or failed images fall back to the no_photo resource, and the photo is cropped to
        // a circle to fit the view.
        PicassoUtil.getPicasso().load("http://images.example:8080/imgs/" + oldImage).placeholder(R.mipmap.no_photo).error(R.mipmap.no_photo).fit().transform(new CircleTransformation()).into(ivPhoto);
        if (!TextUtils.isEmpty(member.getMemberName())) {
            etName.setText(member.getMemberName());
        }else{
            etName.setText("");
        }
        if (!TextUtils.isEmpty(member.getPhone())) {
            etPhone.setText(member.getPhone());
        }else{
            etPhone.setText("");
        }
        if (!TextUtils.isEmpty(member.getRankName())) {
            tvRank.setText("会员等级:" + member.getRankName());
        }else{
            tvRank.setText("会员等级:");
        }
        tvAllintegral.setText("" + member.getAllIntegral());
        tvIntegral.setText("" + member.getIntegral());
        if (!TextUtils.isEmpty(member.getAddress())) {
            etAddress.setText(member.getAddress());
        }else{
            etAddress.setText("");
        }
        if (!TextUtils.isEmpty(member.getEmail())) {
            etEmail.setText(member.getEmail());
        }else{
            etEmail.setText("");
        }
        if (!TextUtils.isEmpty(member.getQq())) {
            etQq.setText(member.getQq());
        }else{
            etQq.setText("");
        }
        if (!TextUtils.isEmpty(member.getComment())) {
            etComment.setText(member.getComment());
        }else{
            etComment.setText("");
        }
        // Any valid value other than 0 turns the switch on. Submit writes it back as "1" or "0".
        if (member.getValid() == 0) {
            shValid.setChecked(false);
        } else {
            shValid.setChecked(true);
        }
        // The stored birthday is parsed in yyyy-MM-dd form to seed the picker's start position,
        // and the raw text is shown unchanged.
        if (!TextUtils.isEmpty(member.getBirthday())) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = df.parse(member.getBirthday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            mYear = gc.get(Calendar.YEAR);
            mMonth =  gc.get(Calendar.MONTH) + 1;
            mDay = gc.get(Calendar.DAY_OF_MONTH);
            tvDate.setText(member.getBirthday());
        }else{
            // Only the label gets a default here. mYear, mMonth and mDay stay 0, and the date
            // click later clamps the year up to 1900.
            tvDate.setText("1990-01-01");
        }
        // Sex 0 selects male and any other value selects female, matching the "0"/"1" encoding in
        // submit.
        if (member.getSex() == 0) {
            rbMan.setChecked(true);
        } else {
            rbWoman.setChecked(true);
        }

    }

    /**
     * 新增和修改会员的提交
     */
    public void submit() {
        // The name is the only required field. Every other field is sent trimmed, even when it is
        // empty.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.shortToast("请输入会员名称");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String qq = etQq.getText().toString().trim();
        String comment = etComment.getText().toString().trim();
        // The birthday is taken from the label text, so it is whatever setView, initView or the
        // picker last wrote there.
        String date = tvDate.getText().toString().trim();
        Map<String, String> maps = new HashMap<>();
        maps.put("memberId", memberId + "");
        maps.put("memberName", name);
        maps.put("phone", phone);
        maps.put("address", address);
        maps.put("email", email);
        maps.put("qq", qq);
        maps.put("comment", comment);
        maps.put("birthday", date);
        // Written as "0" for male and "1" for female, the same encoding setView reads back.
        maps.put("sex", (rbMan.isChecked() ? "0" : "1"));//0是男
        // A photo uploaded in this session replaces the stored name; otherwise the old name is
        // posted again so the photo is kept.
        if (!TextUtils.isEmpty(smallPhoto)) {
            maps.put("memberPhoto", smallPhoto);
        } else {
            maps.put("memberPhoto", oldImage);
        }
        maps.put("valid", (shValid.isChecked() ? "1" : "0"));
        maps.put("enterpriseId", "" + user.getEnterpriseId());
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        // The same field map goes to postSetMember in edit mode and to postAddMember in add mode.
        // Only the endpoint and the failure text differ.
        if (activityType == 0) {
            NetWorks.postSetMember(maps, new Observer<String>() {
                @Override
                public void onCompleted() {
                    // Both onNext and onCompleted may run, so each checks isShowing before
                    // dismissing the dialog.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.shortToast("会员修改失败");
                }

                @Override
                public void onNext(String returnStr) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LogUtils.i("return=" + returnStr);
                    // The reply is expected as a JSON object with "returnCode" and "data". The
                    // data string is shown in both cases, and only code 10001 closes the screen.
                    JsonObject object1 = new Gson().fromJson(returnStr, JsonObject.class);
                    int returnCode = Integer.valueOf(object1.get("returnCode").toString());
                    if (returnCode == 10001) {
                        ToastUtils.shortToast(object1.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(object1.get("data").getAsString());
                    }
                }
            });
        } else if (activityType == 1) {
            NetWorks.postAddMember(maps, new Observer<String>() {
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
                    ToastUtils.shortToast("会员添加失败");
                }

                @Override
                public void onNext(String returnStr) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LogUtils.i("return=" + returnStr);
                    JsonObject object1 = new Gson().fromJson(returnStr, JsonObject.class);
                    int returnCode = Integer.valueOf(object1.get("returnCode").toString());
                    if (returnCode == 10001) {
                        ToastUtils.shortToast(object1.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(object1.get("data").getAsString());
                    }
                }
            });
        }

    }

    /**
     * 删除会员
     */
    private void delMember() {
        // Deletion sends only the member id, and the reply is handled the same way as in submit.
        Map<String, String> maps = new HashMap<>();
        maps.put("memberId", memberId + "");
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        NetWorks.postDelMember(maps, new Observer<String>() {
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
                ToastUtils.shortToast("会员删除失败");
            }

            @Override
            public void onNext(String returnStr) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LogUtils.i("return=" + returnStr);
                JsonObject object1 = new Gson().fromJson(returnStr, JsonObject.class);
                int returnCode = Integer.valueOf(object1.get("returnCode").toString());
                if (returnCode == 10001) {
                    ToastUtils.shortToast(object1.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(object1.get("data").getAsString());
                }
            }
        });
    }

    /**
     * Button-style clicks on the form: the photo, the points record, complete, delete and the
     * birthday label.
     */
    @OnClick({R.id.iv_photo, R.id.ll_record, R.id.tv_complete, R.id.ll_del, R.id.tv_date})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                showPopueWindow();
                break;
            case R.id.ll_record:// 积分记录
                Intent intent = new Intent();
                intent.setClass(this, IntegralRecordListActivity.class);
                intent.putExtra("memberId", memberId);
                startActivity(intent);
                break;
            case R.id.tv_complete:
                // A pending cropped bitmap is uploaded first, and submit runs from the upload
                // callback. Without a new photo the form is posted at once.
                if (imageProduct != null) {
                    progressDialog.show();
                    progressDialog.setMessage("上传图片");
                    // The timestamp makes each saved photo name distinct. The same name is later
                    // sent as memberPhoto.
                    smallPhoto = "member_" + System.currentTimeMillis() + ".jpg";
                    String path = ImageUtil.saveImage(smallPhoto, imageProduct);
                    upLoadImage(path);
                } else {
                    submit();
                }
                break;
            case R.id.ll_del:
                delMember();
                break;
            case R.id.tv_date:
                // The picker only accepts 1900 to 2025, so the starting year is clamped into that
                // range before setSelectedItem. For example, the 0 left by an empty birthday
                // becomes 1900.
                if (mYear > 2025){
                    mYear = 2025;
                }
                if (mYear < 1900){
                    mYear = 1900;
                }
                DatePicker picker = new DatePicker(this, 0);
                picker.setRange(1900, 2025);
                picker.setDividerRatio(0);
                picker.setTopLineVisible(false);
                picker.setTitleText("选择日期");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setShadowColor(Color.RED, 40);
                picker.setTopBackgroundColor( getResources().getColor(R.color.colorPrimary));
                picker.setTextSize(13);
                picker.setSelectedItem(mYear, mMonth, mDay);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        try {
                            //比较时间大小
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                            // The picked parts are joined back into the yyyy-MM-dd form so the
                            // result can be compared with the current time.
                            Date d1 = sdf1.parse(year + "-" + month + "-" + day);//选择的时间
                            Date d2 = new Date(System.currentTimeMillis());//当前时间
                            // A date after now is refused with a toast, and the label and fields
                            // keep their old values. If parsing fails, the comparison is skipped
                            // and the pick is accepted.
                            if (d1.getTime() > d2.getTime()){
                                ToastUtils.shortToast("日期不可大于当前时间");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // These keep the picker opening on the last chosen date the next time the
                        // label is tapped.
                        mYear = Integer.valueOf(year);
                        mMonth = Integer.valueOf(month);
                        mDay = Integer.valueOf(day);
                        tvDate.setText(year + "-" + month + "-" + day);
                    }
                });
                picker.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so an earlier cropped photo stays pending.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {// 相机
                // The crop intent gets a content Uri rather than the raw camera file, built
                // through the media store lookup below.
                Uri contentUri = getImageContentUri(this, tempFile);
                cropPhoto(contentUri);
            } else if (requestCode == ALBUM_REQUEST_CODE) {// 相册
                // For the album, the picked item's Uri is passed straight on to the crop step.
                cropPhoto(data.getData());
            } else if (requestCode == CROP_REQUEST_CODE) {// 裁剪
                LogUtils.i("uritempFile=" + uritempFile);
                // Each crop writes to the same small.jpg Uri, so the memory cache is bypassed;
                // otherwise the previous crop could be shown again.
                PicassoUtil.getPicasso().load(uritempFile).placeholder(R.mipmap.no_photo).error(R.mipmap.no_photo).fit().memoryPolicy(MemoryPolicy.NO_CACHE).transform(new CircleTransformation()).into(ivPhoto);
                try {
                    InputStream in = getContentResolver().openInputStream(uritempFile);
                    // The bitmap is decoded from the crop file. An IOException leaves imageProduct
                    // unchanged, so the previous photo, if any, is the one that will be uploaded.
                    imageProduct = BitmapFactory.decodeStream(in);
                    in.close();
                    // The bitmap is reduced with ImageUtil.getZoomImage using a limit of 150
                    // before it is kept for upload.
                    imageProduct = ImageUtil.getZoomImage(imageProduct, 150);//生成限定大小的圖片
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private PopupWindow popupWindow;

    //下拉框
    private void showPopueWindow() {
        // A bottom sheet offering album, camera and cancel is rebuilt on every photo tap.
        View popupView = View.inflate(this, R.layout.popupwindow_camera_need, null);

        Button btnAlbum = (Button) popupView.findViewById(R.id.btn_pop_album);
        Button btnCamera = (Button) popupView.findViewById(R.id.btn_pop_camera);
        Button btnCancel = (Button) popupView.findViewById(R.id.btn_pop_cancel);

        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        // The sheet is full screen width and one third of the height. For example, a screen 1920
        // pixels high gives 640.
        popupWindow = new PopupWindow(popupView, w, h * 1 / 3);
        popupWindow.setAnimationStyle(R.style.pop_anim);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicFromAlbm();
                popupWindow.dismiss();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the camera permission is not yet held, this tap only requests it (request
                // code 1). The camera opens on a tap made once the permission is granted.
                if (ContextCompat.checkSelfPermission(MemberAddActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MemberAddActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    getPicFromCamera();
                }
                popupWindow.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The dismiss listener undoes the 0.5 window dim applied below, so closing the sheet by
        // any path restores full brightness.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // The sheet is shown 50 pixels above the bottom edge.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 50);
    }

    /**
     * 调用摄像头
     */
    private void getPicFromCamera() {
        //用于保存调用相机拍照后所生成的文件
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 the output location is handed over as a FileProvider Uri with write
        // permission granted. Older versions use a plain file Uri.
        if (Build.VERSION.SDK_INT >= 24) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(MemberAddActivity.this, "com.solnevo.dxm.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            Log.e("dasd", uri.toString());
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // The photo lands in tempFile, and CAMERA_REQUEST_CODE sends the result on to cropping.
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 调用相册选择图片
     */
    private void getPicFromAlbm() {
        //启动手机相册
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);

    }

    /**
     * 转换Uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // Looks up an existing media store row whose DATA column equals the file's absolute path.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // When a row is found, the content Uri is rebuilt from its _ID appended to the
            // external images base.
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // When no row exists but the file does, a new row is inserted for the path and the Uri
            // returned by the insert is used.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                // Returns null when the file is neither indexed nor present on disk.
                return null;
            }
        }
    }

    /**
     * 设置剪切照片参数
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        // Asks a crop activity for a 1:1 crop scaled to 800 by 800, written as JPEG to a fixed
        // file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //输出的矩阵
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置输出的SIZE
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        // The output path is fixed, so each crop overwrites the last one, and the field is set
        // before launching so that onActivityResult can read it.
        uritempFile = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        //设置输出路径和格式
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * 上传图片
     */
    public void upLoadImage(String imgPath) {
        File imgFile = new File(imgPath);
        // The old photo name always goes out as a text part, and null is replaced by "".
        if (oldImage == null) {
            oldImage = "";
        }
        // The saved file is sent as the "fileimg" multipart part under its own name, alongside the
        // old name.
        NetWorks.upLoadImage(RequestBody.create(MediaType.parse("text/plain"), oldImage),
                MultipartBody.Part.createFormData("fileimg", imgFile.getName(),
                        RequestBody.create(MediaType.parse("image/*"), imgFile)),
                new Observer<String>() {
                    // Set when the upload succeeded and submit was started, which means submit's
                    // request now owns the progress dialog.
                    private boolean submitted;

                    @Override
                    public void onCompleted() {
                        // onCompleted runs after onNext. Without this flag it would dismiss the
                        // dialog that submit has just shown.
                        if (!submitted && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.shortToast("图片上传失败");
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtils.i("return=" + s);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        JsonObject object = new Gson().fromJson(s, JsonObject.class);
                        int returnCode = Integer.valueOf(object.get("returnCode").toString());
                        if (returnCode == 10001) {
                            // The member form is posted only after a successful upload, so
                            // memberPhoto refers to an image the server accepted.
                            submitted = true;
                            submit();
                        } else {
                            ToastUtils.shortToast(object.get("data").getAsString());
                        }
                    }
                });
    }
}
