/*
 * Lets the user lay out a label on a scaled paper view, save and reload named layouts, and print
 * the layout on one of four printer kinds. setBack sets `scale`, the label units per screen pixel.
 * getPositionX/Y and saveStyle use it to convert between label units and pixels, so it must be set
 * before styles are placed or saved. Saved styles are one JSON list in preferences; picking one
 * replaces style and label, refits the paper and rebuilds the views through setStyle. onResume
 * picks the printer, and startPrint captures the paper area on the main thread, enlarges it and
 * sends it from an IO thread to the manager chosen by deviceType.
 */
package com.solnevo.dxm.activity.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.LabelBean;
import com.solnevo.dxm.bean.SaveParmasBean;
import com.solnevo.dxm.bean.StyleBean;
import com.solnevo.dxm.bean.ViewParmasBean;
import com.solnevo.dxm.manaer.DeviceConnFactoryManager;
import com.solnevo.dxm.manaer.IPOSPrintManager;
import com.solnevo.dxm.manaer.Q00PrintManager;
import com.solnevo.dxm.manaer.Q80PrintManager;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.solnevo.dxm.view.MyRelativeLayout;
import com.solnevo.dxm.view.SaveDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds the layout state (label, style, scale, paper size and position) and the printer state
 * (deviceType, bluetoothDevice). The click handlers, the lifecycle methods and the background
 * print task all share this state.
 */
public class PrintEditActivity extends BaseActivity {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_labelw)
    EditText etLabelw;
    @BindView(R.id.et_labelh)
    EditText etLabelh;
    @BindView(R.id.ry_paperback)
    RelativeLayout ryPaperback;
    @BindView(R.id.mrl_print)
    MyRelativeLayout mrlPrint;
    @BindView(R.id.et_printnum)
    EditText etPrintnum;
    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;
    @BindView(R.id.fm_add)
    FloatingActionsMenu fmAdd;


    /**
     * Label units per on-screen pixel, set by setBack. Dividing a label value by it gives pixels
     * and multiplying a pixel value by it gives label units back, as getPositionX and saveStyle
     * do.
     */
    private float scale;//打印比例
    /**
     * After setBack this is the screen width minus 10 dp, the pixel budget the paper view is
     * fitted into. It stays 0 until setBack runs with a label, and the centre action passes it to
     * setCenter.
     */
    private int screenWidth = 0;//手机显示的屏幕宽度
    /**
     * Pixel size of the paper view, computed from the label size and scale in setBack.
     */
    private int backH;
    private int backW;
    /**
     * Paper position recorded when the save dialog opens. saveStyle subtracts it so saved
     * positions are relative to the paper's top-left corner.
     */
    private float backX;
    private float backY = 0;
    private Q00PrintManager q00PrintManager;
    private Q80PrintManager q80PrintManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Bonded devices that passed judge, rebuilt on each onResume that restores a stored Bluetooth
     * printer.
     */
    private List<BluetoothDevice> alreadyBlueList;
    private BluetoothDevice bluetoothDevice;
    /**
     * Reloaded from the application object on every onResume, and set back to 0 locally when a
     * remembered Bluetooth printer turns out to be disconnected; startPrint routes output by this
     * value.
     */
    private int deviceType;//0 默认值；1 Q00蓝牙打印机；2 Q80蓝牙打印机；3 IPOS打印机；4 USB打印机

    private Gson gson;
    /**
     * Saved styles parsed from preferences. saveStyle appends to this list and writes the whole
     * list back, and the save dialog rejects a name already in it.
     */
    private List<StyleBean> stylelist;
    /**
     * The picker returns an index into this list, and that index is what setAllfont receives and
     * what is stored, so the order here fixes the font numbering.
     */
    private List<String> fonts;

    /**
     * Current label size in label units; initData makes sure it is set, falling back to a default
     * size.
     */
    private LabelBean label;
    /**
     * When this is non-empty, each printer branch in startPrint passes this list along with the
     * image to its text-printing call instead of its plain bitmap call.
     */
    private List<String> continuitylist;// 打印连续文本
    /**
     * Spreadsheet rows, one inner list per row and one cell per view position. When present, its
     * row count replaces the typed print count, and each printed copy shows one row.
     */
    private List<List<String>> execllistt;//execl文本
    /**
     * Style currently shown: from the intent at start, then replaced by each style picked in
     * getStyle.
     */
    private StyleBean style;
    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;

    private IPOSPrintManager iposPrintManager;


    private final Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_printedit;
    }

    @Override
    protected void initView() {
        // The dialog covers style loading and printing, so an outside touch must not dismiss it
        // mid-task.
        progressDialog.setCanceledOnTouchOutside(false);
        tbHead.setTitle(R.string.printedit_title);
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        ActionBar actionBar = getSupportActionBar();

        // The up arrow arrives as android.R.id.home, which onOptionsItemSelected turns into
        // finish().
        actionBar.setDisplayHomeAsUpEnabled(true);
        // This method relies on initData having already set label, style and the printer managers.
        // setBack has to come before setStyle because setStyle reads scale and the paper position.
        setBack();
        // Only a style with a non-empty name is restored; a default label alone just sizes the
        // paper.
        if (style != null && !style.getName().equals("")) {
            setStyle();
        }
        // Applies the stored font index to the views.
        mrlPrint.setAllfont(KBSpreferences.getPringFont());


        // A successful Q80 connection records the device and type in the application object, where
        // the next onResume reads them back. The failure and close callbacks clear both and reset
        // the type to 0.
        q80PrintManager.setConnectSuccess(new Q80PrintManager.ConnectSuccess() {
            @Override
            public void success() {
                application.setBluetoothDevice(bluetoothDevice);
                application.setDeviceType(deviceType);
                // Reads the bluetoothDevice field as it stands when the callback fires, which is
                // the device onResume chose before calling connectDevice.
                tvBluetooth.setText(bluetoothDevice.getName());
            }
        });
        q80PrintManager.setConnectFailed(new Q80PrintManager.ConnectFailed() {
            @Override
            public void failed() {
                tvBluetooth.setText("未连接打印机");
                application.setBluetoothDevice(null);
                application.setDeviceType(0);
            }
        });

        q80PrintManager.setConnectClosed(new Q80PrintManager.ConnectClosed() {
            @Override
            public void closed() {
                tvBluetooth.setText("未连接打印机");
                application.setBluetoothDevice(null);
                application.setDeviceType(0);
            }
        });

        // Same bookkeeping for the Q00 printer; only success and failure callbacks are registered
        // for it.
        q00PrintManager.setConnectSuccess(new Q00PrintManager.ConnectSuccess() {
            @Override
            public void success() {
                tvBluetooth.setText(bluetoothDevice.getName());
                application.setBluetoothDevice(bluetoothDevice);
                application.setDeviceType(deviceType);
            }
        });

        q00PrintManager.setConnectFailed(new Q00PrintManager.ConnectFailed() {
            @Override
            public void failed() {
                tvBluetooth.setText("未连接打印机");
                application.setBluetoothDevice(null);
                application.setDeviceType(0);
            }
        });

        // When the view with this tag is deleted, the cell at that index is removed from each
        // spreadsheet row so that cells stay aligned with the remaining views. For example, tag 1
        // turns row [a, b, c] into [a, c], and a row with one cell stays unchanged. The int
        // argument makes this the remove-by-index overload.
        mrlPrint.setOnDelViewListener(new MyRelativeLayout.onDelViewListener() {
            @Override
            public void onDel(int tag) {
                if (execllistt != null && execllistt.size() > 0) {
                    for (int i = 0; i < execllistt.size(); i++) {
                        if (execllistt.get(i).size() > tag) {
                            execllistt.get(i).remove(tag);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        gson = new Gson();
        stylelist = new ArrayList<>();
        fonts = new ArrayList<>();
        alreadyBlueList = new ArrayList<>();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        KBSpreferences.initPreferences(PrintEditActivity.this);
        Intent intent = getIntent();
        // Null when the caller sent no style, in which case label stays unset here.
        style = (com.solnevo.dxm.bean.StyleBean) intent.getSerializableExtra("icon_style");
        if (style != null) {
            label = style.getLabelStyle();
        }
        // With no style or a zero width, the label becomes 40 wide by 70 high, so setBack always
        // has a non-zero width to work with.
        if (label == null || label.getWidth() == 0) {
            LabelBean labelBean = new LabelBean();
            labelBean.setHeight(70);
            labelBean.setWidth(40);
            label = labelBean;
        }
        // Both lists are null when the extras are absent; later code checks for null before using
        // them.
        continuitylist = (List<String>) intent.getSerializableExtra("continuitylist");
        execllistt = (List<List<String>>) intent.getSerializableExtra("execltext");

        q00PrintManager = new Q00PrintManager();
        // The Q80 manager comes from getInstance while the Q00 and IPOS managers are new objects;
        // onDestroy clears only the Q80 callbacks.
        q80PrintManager = Q80PrintManager.getInstance(this);
        iposPrintManager = new IPOSPrintManager(this);
        mrlPrint.setUser(user);
        // An empty preference leaves the empty list made above, so getStyle then offers nothing.
        String printstyle = KBSpreferences.getPrintStyle();
        if (!TextUtils.isEmpty(printstyle)) {
            stylelist = gson.fromJson(printstyle, new TypeToken<List<StyleBean>>() {
            }.getType());
        }
        // Index 0 to 3 in this order is the font number stored and passed to the views.
        fonts.add("黑体");
        fonts.add("宋体");
        fonts.add("楷体");
        fonts.add("隶书");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The application object's values win, since they reflect a connection made during this
        // run. Type 0 there means none is active, so the stored type and address are used to
        // reconnect.
        deviceType = application.getDeviceType();
        bluetoothDevice = application.getBluetoothDevice();
        if (deviceType == 0) {
            deviceType = KBSpreferences.getDeviceType();
            String deviceMac = KBSpreferences.getDeviceMac();
            LogUtils.i("deviceType+" + deviceType);
            LogUtils.i("deviceMac+" + deviceMac);

            if (deviceType == 0) {
                //未连接
                tvBluetooth.setText("未连接打印机");
            } else if (deviceType == 1 || deviceType == 2) {
//                  蓝牙连接
                alreadyBlueList.clear();
                // Bonded devices are filtered through judge, which drops null entries, duplicates
                // and anything that is not an imaging-class device.
                Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
                for (BluetoothDevice bluetoothDevice : devices) {
                    if (judge(bluetoothDevice, alreadyBlueList)) {
                        continue;
                    } else {
                        alreadyBlueList.add(bluetoothDevice);
                    }
                }
                for (BluetoothDevice bluetoothDevice : alreadyBlueList) {
                    LogUtils.i("alreadyBlueList" + bluetoothDevice.getAddress());
                    // The first device whose address equals the stored one is connected and the
                    // method returns. If none matches, nothing is opened and the status text is
                    // not changed here.
                    if (bluetoothDevice.getAddress().equals(deviceMac)) {
                        this.bluetoothDevice = bluetoothDevice;
                        // The result arrives through the success or failure callbacks set in
                        // initView, which update the status text and the application object.
                        connectDevice();
                        return;
                    }
                }
            } else if (deviceType == 3) {
//                IPOS连接
                tvBluetooth.setText("IPOS打印机");
            } else if (deviceType == 4) {
//                USB连接
                if (!TextUtils.isEmpty(deviceMac)) {
                    // For USB the stored value is resolved to a UsbDevice by
                    // DensityUtil.getUsbDeviceFromName, then the port is opened and the type is
                    // recorded in the application object.
                    UsbDevice usbDevice = DensityUtil.getUsbDeviceFromName(this, deviceMac);
                    application.setUsbDevice(usbDevice);
                    usbConn(usbDevice);
                    application.setDeviceType(4);
                    tvBluetooth.setText("USB连接");
                }
            }
        } else if (deviceType == 1 && bluetoothDevice != null) {
//            蓝牙连接
            boolean isConnet = q00PrintManager.isPrinterConnected();
            if (isConnet) {
                tvBluetooth.setText(bluetoothDevice.getName());
            } else {
                deviceType = 0;
                tvBluetooth.setText("未连接打印机");
            }
        } else if (deviceType == 2 && bluetoothDevice != null) {
//            蓝牙连接
            boolean isConnet = q80PrintManager.isConnect();
            if (isConnet) {
                tvBluetooth.setText(bluetoothDevice.getName());
            } else {
                deviceType = 0;
                tvBluetooth.setText("未连接打印机");
            }
        } else if (deviceType == 3) {
//            IPOS连接
            tvBluetooth.setText("IPOS打印机");
        } else if (deviceType == 4 && application.getUsbDevice() != null) {
//            USB连接
            usbConn(application.getUsbDevice());
            tvBluetooth.setText("USB连接");
        }
    }

    /**
     * Closes and discards the port of the manager in slot 0, builds a new USB manager with id 0,
     * then opens its port through slot 0. The last step relies on build having registered the new
     * manager in that slot.
     */
    private void usbConn(UsbDevice usbDevice) {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null) {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
            }
        }

        new DeviceConnFactoryManager.Build()
                .setId(0)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.USB)
                .setUsbDevice(usbDevice)
                .setContext(this)
                .build();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow closes the editor.
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({
            R.id.iv_font,
            R.id.iv_rotate,
            R.id.iv_big,
            R.id.iv_small,
            R.id.iv_picture,
            R.id.ly_newtext,
            R.id.ly_qr1code,
            R.id.ly_qr2code,
            R.id.ly_logo,
            R.id.iv_save,
            R.id.ll_clear,
            R.id.ll_style,
            R.id.ly_print,
            R.id.ll_bluetooth,
            R.id.fb_center,
            R.id.fb_align,
            R.id.fb_wide,
            R.id.fb_fine
    })
    public void onClick(View v) {
        // Dispatches every bound control. The floating-menu actions close the menu before acting,
        // and view edits go to mrlPrint.
        switch (v.getId()) {
            case R.id.ll_bluetooth:
                Intent intent = new Intent();
                intent.setClass(PrintEditActivity.this, BlueToothActivity.class);
                startActivity(intent);
                break;
            case R.id.fb_center:
                fmAdd.toggle();
                mrlPrint.setCenter(screenWidth);
                break;
            case R.id.fb_align:
                fmAdd.toggle();
                // Aligns views at 1 label unit from the paper's left edge. With scale 0.0667 that
                // is the paper x plus about 15 px.
                float x1 = getPositionX(1);
                mrlPrint.setAlign(x1);
                break;
            case R.id.fb_wide:
                fmAdd.toggle();
                mrlPrint.setAllBole();
                break;
            case R.id.fb_fine:
                fmAdd.toggle();
                mrlPrint.setAllFine();
                break;

            case R.id.iv_font:
                setFont();
                break;
            case R.id.iv_rotate:
                mrlPrint.setRotate();
                break;
            case R.id.iv_big:
                // Zoom receives scale so the view can step its size in label terms.
                mrlPrint.setBig(scale);
                break;
            case R.id.iv_small:
                mrlPrint.setSmall(scale);
                break;
            case R.id.iv_picture:
                // 打开系统相册
                Intent intent1 = new Intent(Intent.ACTION_PICK);
                intent1.setType("image/*");
                // 需要返回值
                startActivityForResult(intent1, PHOTO_REQUEST_GALLERY);
                break;
            case R.id.ly_newtext:
                // Adds an empty view of the given kind; its content is edited on the view itself.
                mrlPrint.newView(AppConstants.TEXTTYPE);
                break;
            case R.id.ly_qr1code:
                mrlPrint.newView(AppConstants.QETYPE1);
                break;
            case R.id.ly_qr2code:
                mrlPrint.newView(AppConstants.QETYPE2);
                break;
            case R.id.ly_logo:
                // The logo list returns a bitmap and a url, handled under REQUEST_LOGO.
                Intent intent2 = new Intent();
                intent2.setClass(this, LogoListActivity.class);
                startActivityForResult(intent2, AppConstants.REQUEST_LOGO);
                break;
            case R.id.iv_save:
                if (label != null && label.getWidth() > 0) {
                    // Records the paper position now so that saveStyle can store view positions
                    // relative to the paper.
                    backX = ryPaperback.getX();
                    backY = ryPaperback.getY();
                    SaveDialog saveDialog = new SaveDialog(this);
                    saveDialog.setPrintOnclickListener(new SaveDialog.onSaveOnclickListener() {
                        @Override
                        public void onClick(String styleName) {
                            // An empty name or a name already saved shows a message and saves
                            // nothing; otherwise the style is appended and persisted.
                            if (styleName != null && !styleName.equals("")) {
                                for (StyleBean styleBean : stylelist) {
                                    if (styleBean.getName().equals(styleName)) {
                                        ToastUtils.shortToast("样式名重复，请重新输入");
                                        return;
                                    }
                                }
                                saveStyle(styleName);
                                ToastUtils.shortToast("样式保存成功");
                            } else {
                                ToastUtils.shortToast("请输入样式名称");
                            }
                        }
                    });
                    saveDialog.show();
                } else {
                    ToastUtils.shortToast("请选择设带样式");
                }
                break;
            case R.id.ll_clear:
                // Both fields are required. Their values replace label and setBack refits the
                // paper, while the existing views stay where they are.
                String stringw = etLabelw.getText().toString().trim();
                String stringh = etLabelh.getText().toString().trim();
                LabelBean bean = new LabelBean();
                if (TextUtils.isEmpty(stringw)) {
                    ToastUtils.shortToast("请输入宽度！");
                    return;
                }
                if (TextUtils.isEmpty(stringh)) {
                    ToastUtils.shortToast("请输入高度！");
                    return;
                }
                bean.setWidth(Integer.valueOf(stringw));
                bean.setHeight(Integer.valueOf(stringh));
                label = bean;
                setBack();
                break;
            case R.id.ll_style:
                getStyle();
                break;
            case R.id.ly_print:
                // Copy count: an empty field or a value of 0 or less gives 1, and spreadsheet rows
                // override it. For example, "3" typed with 5 rows prints 5.
                if (label != null && label.getWidth() > 0) {
                    String numstr = etPrintnum.getText().toString().trim();
                    int num = 1;
                    if (numstr != null && !numstr.equals("")) {
                        num = Integer.valueOf(numstr);
                    }
                    if (num <= 0) {
                        num = 1;
                    }
                    if (execllistt != null && execllistt.size() > 0) {
                        num = execllistt.size();
                    }
                    startPrint(num);
                } else {
                    ToastUtils.shortToast("请选择设带样式");
                }
                break;
        }
    }

    /**
     * Fits the label into screenWidth pixels by taking the larger of width/screenWidth and
     * height/screenWidth as scale. Both ratios divide by the width budget, so the longer side of
     * the label ends up screenWidth pixels long. Example: 1080 px screen at 3x density gives 1050.
     * A 40 by 70 label gives ratios 0.038 and 0.0667, so scale is 0.0667, the paper is about 600
     * px wide and about 1050 px high.
     */
    public void setBack() {
        if (label != null && label.getWidth() != 0) {
            ryPaperback.setVisibility(View.VISIBLE);
            screenWidth = DensityUtil.getScreenWidth(this);
            int px = DensityUtil.dip2px(this, 10);
            screenWidth = screenWidth - px;
            float screenScale = (float) (label.getWidth()) / screenWidth;

            float heightScreenScale = (float) (label.getHeight()) / screenWidth;
            if (heightScreenScale > screenScale) {
                scale = heightScreenScale;
            } else {
                scale = screenScale;
            }
            // Truncated to whole pixels, so the drawn paper can be a pixel smaller than
            // label/scale.
            backH = (int) (label.getHeight() / scale);
            backW = (int) (label.getWidth() / scale);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(backW, backH);
            ryPaperback.setLayoutParams(layoutParams);
            // Writes the size back into the input fields so they match the label in use.
            etLabelh.setText("" + label.getHeight());
            etLabelw.setText("" + label.getWidth());
        }
    }

    /**
     * Shows the four font names starting at the stored index. A pick applies that index to every
     * view and stores it for the next session.
     */
    public void setFont() {
        OptionPicker picker = new OptionPicker(this, fonts);
        picker.setDividerRatio(0.0F);
        picker.setTopLineVisible(false);
        picker.setTitleText("设置字体");
        picker.setTitleTextColor(Color.WHITE);
        picker.setCancelTextColor(Color.WHITE);
        picker.setSubmitTextColor(Color.WHITE);
        picker.setShadowColor(Color.RED, 40);
        picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
        picker.setSelectedIndex(KBSpreferences.getPringFont());
        picker.setTextSize(13);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mrlPrint.setAllfont(index);
                KBSpreferences.setPringFont(index);
            }
        });
        picker.show();
    }

    /**
     * Lists the saved style names and returns without a picker when there are none. A pick
     * replaces style and label, refits the paper and rebuilds the views.
     */
    public void getStyle() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < stylelist.size(); i++) {
            data.add(stylelist.get(i).getName());
        }
        if (data.size() <= 0) {
            return;
        }
        OptionPicker picker1 = new OptionPicker(this, data);
        picker1.setDividerRatio(0.0F);
        picker1.setTopLineVisible(false);
        picker1.setTitleText("选择样式");
        picker1.setTitleTextColor(Color.WHITE);
        picker1.setCancelTextColor(Color.WHITE);
        picker1.setSubmitTextColor(Color.WHITE);
        picker1.setShadowColor(Color.RED, 40);
        picker1.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
        picker1.setSelectedIndex(1);
        picker1.setTextSize(13);
        picker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // A copy, so that the stored style keeps its own types and formats.
                StyleBean bean = gson.fromJson(gson.toJson(stylelist.get(index)), StyleBean.class);
                // With spreadsheet data loaded, entry i of the picked style takes the view type
                // and format of entry i of the current style, and current entries beyond its
                // length are appended. setStyle feeds row cells to entries by position, so the
                // columns keep the kinds they had.
                if (execllistt != null && execllistt.size() > 0) {
                    ArrayList<SaveParmasBean> oldparams = style.getParmaslist();
                    ArrayList<SaveParmasBean> newparams = bean.getParmaslist();
                    for (int i = 0; i < oldparams.size(); i++) {
                        if (newparams.size() > i) {
                            newparams.get(i).setViewType(oldparams.get(i).getViewType());
                            newparams.get(i).setFormat(oldparams.get(i).getFormat());
                        } else {
                            newparams.add(oldparams.get(i));
                        }
                    }
                    bean.setParmaslist(newparams);
                }
                // The paper must be refitted before setStyle, which reads scale and the paper
                // position to place views.
                style = bean;
                label = style.getLabelStyle();
                setBack();
                mrlPrint.clearView();
                if (style != null && !style.getName().equals("")) {
                    setStyle();
                }
            }
        });
        picker1.show();
    }

    /**
     * Draws the view as it currently looks into an ARGB_8888 bitmap of its current size. It must
     * run on the main thread, and a view not yet laid out has zero size, for which createBitmap
     * throws.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Crops the drawing of mrlPrint to the paper rectangle. The paper's getX and getY are relative
     * to its parent and are used directly as offsets into that drawing.
     */
    public Bitmap getPrintbitmap() {
        Bitmap mapb = createViewBitmap(mrlPrint);
        Bitmap mapb1 = Bitmap.createBitmap(mapb, (int) (ryPaperback.getX()), (int) (ryPaperback.getY()), ryPaperback.getWidth(), ryPaperback.getHeight());
        return mapb1;
    }

    /**
     * A Bluetooth type whose printer is not connected opens the Bluetooth screen and stops without
     * printing. Types 3 and 4 are not checked here.
     */
    public void startPrint(int num) {
        if (deviceType == 1 && !q00PrintManager.isPrinterConnected()) {
            Intent intent = new Intent();
            intent.setClass(PrintEditActivity.this, BlueToothActivity.class);
            startActivity(intent);
            return;
        } else if (deviceType == 2 && !q80PrintManager.isConnect()) {
            Intent intent = new Intent();
            intent.setClass(PrintEditActivity.this, BlueToothActivity.class);
            startActivity(intent);
            return;
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        mrlPrint.getPrintbitmap();
        progressDialog.setMessage("打印中...");
        // The count is copied into a local that the anonymous subscriber can capture.
        int finalNum = num;
        // subscribeOn runs the print loop on an IO thread; observeOn delivers row indexes,
        // completion and errors on the main thread, where views and the dialog can be touched.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    for (int i = 0; i < finalNum; i++) {
                        // With spreadsheet rows, each pass first sends the row index to the main
                        // thread, which fills the views with that row. The capture is queued on the
                        // main thread behind that update, so each copy carries its own row; the
                        // 500 ms pause gives the changed views time to be laid out.
                        if (execllistt != null) {
                            subscriber.onNext(i);
                            Thread.sleep(500);
                        }
                        LogUtils.i("11");
                        // The capture draws views, so it runs on the main thread. get() blocks
                        // this IO thread until it finishes, and an exception thrown inside it
                        // arrives as an ExecutionException.
                        FutureTask<Bitmap> capture = new FutureTask<>(new Callable<Bitmap>() {
                            @Override
                            public Bitmap call() {
                                return getPrintbitmap();
                            }
                        });
                        runOnUiThread(capture);
                        Bitmap bitmap = capture.get();
                        LogUtils.i("11");
                        Matrix matrix = new Matrix();
                        // Multiplying by scale gives label units and the 8 gives 8 pixels per
                        // unit. Example: a 600 px wide paper at scale 0.0667 becomes 320 px, which
                        // is 40 units times 8.
                        matrix.postScale(scale * 8, scale * 8); //长和宽放大缩小的比例
                        LogUtils.i("11");
                        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        LogUtils.i("w=" + resizeBmp.getWidth() + ",h=" + resizeBmp.getHeight());
                        // The enlarged image is drawn over a white fill, so transparent areas of
                        // the capture come out white.
                        Bitmap photo = Bitmap.createBitmap(resizeBmp.getWidth(), resizeBmp.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(photo);
                        LogUtils.i("11");
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(resizeBmp, 0, 0, null);
                        LogUtils.i("11");
                        if (photo != null) {
                            // Routes the finished image by printer type; type 0 sends nothing.
                            if (deviceType == 1) {
                                //  q00打印机
                                if (continuitylist != null && continuitylist.size() > 0) {
                                    LogUtils.i("11");
                                    q00PrintManager.printf_60(continuitylist, photo, photo.getWidth(), q00PrintManager.getPrintParam(1, 0));
                                } else {
                                    LogUtils.i("12");
                                    q00PrintManager.printBitmap(photo, q00PrintManager.getPrintParam(1, 0));
                                }

                            } else if (deviceType == 2) {
//                                q80打印机
                                if (continuitylist != null && continuitylist.size() > 0) {
                                    LogUtils.i("21");
                                    q80PrintManager.printf_80(continuitylist, photo);
                                } else {
                                    LogUtils.i("22");
                                    // Two quarter turns rotate the image 180 degrees before the
                                    // Q80 call, which also receives the label size in label units.
                                    photo = adjustPhotoRotation90(photo);
                                    photo = adjustPhotoRotation90(photo);
                                    q80PrintManager.printf(label.getWidth(), label.getHeight(), photo);
                                }
                            } else if (deviceType == 3) {
                                // ipos打印机
                                if (continuitylist != null && continuitylist.size() > 0) {
                                    iposPrintManager.printText(continuitylist, photo);
                                } else {
                                    iposPrintManager.printBitmap(photo);
                                }
                            } else if (deviceType == 4) {
                                // USB uses the static printf_60 in both cases, passing
                                // continuitylist as it stands.
                                DeviceConnFactoryManager.printf_60(continuitylist, photo);
                            }
                        }
                    }
                    LogUtils.i("11");
                    subscriber.onCompleted();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    // Forwards the exception thrown inside the capture to onError.
                    subscriber.onError(e.getCause());
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Runs after the last copy has been sent.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("e=" + e.getMessage());
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Applies spreadsheet row `integer` to the views; the size check ignores
                        // indexes past the last row.
                        if (execllistt != null && integer < execllistt.size()) {
                            mrlPrint.editExecl(execllistt.get(integer));
                        }
                    }
                });

    }

    //将图片顺时针旋转90度
    public Bitmap adjustPhotoRotation90(Bitmap bm) {
        final int orientationDegree = 90;
        Matrix matrix = new Matrix();
        matrix.setRotate(orientationDegree, (float) bm.getWidth() / 2,
                (float) bm.getHeight() / 2);
        float targetX = bm.getHeight();

        float[] values = new float[9];
        matrix.getValues(values);

        matrix.postTranslate(targetX - values[2], 0 - values[5]);
        Bitmap bm1 = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bm1);

        canvas.drawBitmap(bm, matrix, paint);

        return bm1;
    }

    public void setStyle() {
        progressDialog.setMessage("加载样式...");
        progressDialog.show();
        // The rebuild waits one second and then runs on the main thread. This gives the layout
        // pass started by setBack time to move the paper before getPositionX and getPositionY read
        // its position.
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mrlPrint.clearView();
                        ArrayList<SaveParmasBean> parmas = style.getParmaslist();
                        // The first row's cells are handed to saved entries in order. Image and
                        // logo entries take no cell (j-- repeats it) but still advance index.
                        // Example: entries [TEXT, IMAGE, QR1] with row [a, b] give TEXT=a, the
                        // image from its saved content, then QR1=b. A QR entry whose cell is empty
                        // is skipped but uses up that cell.
                        if (execllistt != null && execllistt.size() > 0) {
                            List<String> list = execllistt.get(0);
                            int index = 0;
                            for (int j = 0; j < list.size(); j++) {
                                if (parmas.size() > index) {
                                    SaveParmasBean viewParmas = parmas.get(index);
                                    if (viewParmas.getViewType() == AppConstants.TEXTTYPE) {
                                        mrlPrint.addTextView(getPositionX(viewParmas.getX()), getPositionY(viewParmas.getY()), list.get(j), viewParmas.getRotation(), viewParmas.getViewSize() / scale,
                                                viewParmas.isbold(), (int) (viewParmas.getViewWidth() / scale), viewParmas.getFont());
                                    } else if (viewParmas.getViewType() == AppConstants.QETYPE1 && !TextUtils.isEmpty(list.get(j))) {
                                        LogUtils.i("getViewType=" + viewParmas.getViewType() + ",");
                                        mrlPrint.addQR1View(getPositionX(viewParmas.getX()), getPositionY(viewParmas.getY()), list.get(j), viewParmas.getRotation(), viewParmas.getViewSize() / scale,
                                                viewParmas.getFormat());
                                    } else if (viewParmas.getViewType() == AppConstants.QETYPE2 && !TextUtils.isEmpty(list.get(j))) {
                                        mrlPrint.addQR2View(getPositionX(viewParmas.getX()), getPositionY(viewParmas.getY()), list.get(j), viewParmas.getRotation(), viewParmas.getViewSize() / scale);
                                    } else if (viewParmas.getViewType() == AppConstants.IMAGETYPE) {
                                        j--;
                                        mrlPrint.createPhoto(getPositionX(viewParmas.getX()), getPositionY(viewParmas.getY()), viewParmas.getContent(), viewParmas.getRotation(), viewParmas.getViewSize() / scale, progressDialog);
                                    } else if (viewParmas.getViewType() == AppConstants.LOGOTYPE) {
                                        j--;
                                        mrlPrint.createLogo(getPositionX(viewParmas.getX()), getPositionY(viewParmas.getY()), viewParmas.getContent(), viewParmas.getRotation(), viewParmas.getViewSize() / scale);
                                    }
                                } else {
                                    // Cells left over after all entries are used become plain text
                                    // at x 5 and y j*3 label units, with size 3 units, not bold,
                                    // width 0 and font 1.
                                    mrlPrint.addTextView(getPositionX(5), getPositionY(j * 3), list.get(j), 0, 3 / scale,
                                            false, 0, 1);
                                }
                                index++;
                            }
                            // Entries that got no cell are built from their own saved content.
                            for (int k = index; k < parmas.size(); k++) {
                                SaveParmasBean viewParmas = parmas.get(k);
                                if (viewParmas.getViewType() == AppConstants.TEXTTYPE) {
                                    mrlPrint.addTextView(getPositionX(viewParmas.getX()), getPositionY(viewParmas.getY()), viewParmas.getContent(), viewParmas.getRotation(), viewParmas.getViewSize() / scale,
                                            viewParmas.isbold(), (int) (viewParmas.getViewWidth() / scale), viewParmas.getFont());
                                } else if (viewParmas.getViewType() == AppConstants.QETYPE1 && !TextUtils.isEmpty(viewParmas.getContent())) {
                                    mrlPrint.addQR1View(getPositionX(viewParmas.getX()), getPositionY(viewParmas.getY()), viewParmas.getContent(), viewParmas.getRotation(), viewParmas.getViewSize() / scale,
                                            viewParmas.getFormat());
                                } else if (viewParmas.getViewType() == AppConstants.QETYPE2 && !TextUtils.isEmpty(viewParmas.getContent())) {
                                    mrlPrint.addQR2View(getPositionX(viewParmas.getX()), getPositionY(viewParmas.getY()), viewParmas.getContent(), viewParmas.getRotation(), viewParmas.getViewSize() / scale);
                                } else if (viewParmas.getViewType() == AppConstants.IMAGETYPE) {
                                    mrlPrint.createPhoto(getPositionX(viewParmas.getX()), getPositionY(viewParmas.getY()), viewParmas.getContent(), viewParmas.getRotation(), viewParmas.getViewSize() / scale, progressDialog);
                                } else if (viewParmas.getViewType() == AppConstants.LOGOTYPE) {
                                    mrlPrint.createLogo(getPositionX(viewParmas.getX()), getPositionY(viewParmas.getY()), viewParmas.getContent(), viewParmas.getRotation(), viewParmas.getViewSize() / scale);
                                }
                            }
                        } else {
                            // Without spreadsheet data, each saved entry is built from its own
                            // content; QR entries with empty content are skipped. Sizes and widths
                            // are divided by scale to turn label units into pixels.
                            for (SaveParmasBean viewParamsBean : parmas) {
                                LogUtils.i("viewParmas=" + viewParamsBean.toString());
                                if (viewParamsBean.getViewType() == AppConstants.TEXTTYPE) {
                                    mrlPrint.addTextView(getPositionX(viewParamsBean.getX()), getPositionY(viewParamsBean.getY()), viewParamsBean.getContent(), viewParamsBean.getRotation(), viewParamsBean.getViewSize() / scale,
                                            viewParamsBean.isbold(), (int) (viewParamsBean.getViewWidth() / scale), viewParamsBean.getFont());
                                } else if (viewParamsBean.getViewType() == AppConstants.QETYPE1 && !TextUtils.isEmpty(viewParamsBean.getContent())) {
                                    mrlPrint.addQR1View(getPositionX(viewParamsBean.getX()), getPositionY(viewParamsBean.getY()), viewParamsBean.getContent(), viewParamsBean.getRotation(), viewParamsBean.getViewSize() / scale,
                                            viewParamsBean.getFormat());
                                } else if (viewParamsBean.getViewType() == AppConstants.QETYPE2 && !TextUtils.isEmpty(viewParamsBean.getContent())) {
                                    mrlPrint.addQR2View(getPositionX(viewParamsBean.getX()), getPositionY(viewParamsBean.getY()), viewParamsBean.getContent(), viewParamsBean.getRotation(), viewParamsBean.getViewSize() / scale);
                                } else if (viewParamsBean.getViewType() == AppConstants.IMAGETYPE) {
                                    mrlPrint.createPhoto(getPositionX(viewParamsBean.getX()), getPositionY(viewParamsBean.getY()), viewParamsBean.getContent(), viewParamsBean.getRotation(), viewParamsBean.getViewSize() / scale, progressDialog);
                                } else if (viewParamsBean.getViewType() == AppConstants.LOGOTYPE) {
                                    mrlPrint.createLogo(getPositionX(viewParamsBean.getX()), getPositionY(viewParamsBean.getY()), viewParamsBean.getContent(), viewParamsBean.getRotation(), viewParamsBean.getViewSize() / scale);
                                }
                            }
                        }
                        // The dialog is also handed to createPhoto, which may have dismissed it
                        // already, so the check avoids dismissing it twice.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Turns each view's pixel geometry into label units: size and width times scale, position
     * minus the recorded paper corner times scale. Example: with scale 0.0667, a view 300 px right
     * of backX is saved at x 20. The new style is appended and the whole list is written back as
     * JSON.
     */
    public void saveStyle(String stylename) {
        StyleBean styleBean = new StyleBean();
        styleBean.setName(stylename);
        styleBean.setLabelStyle(label);
        ArrayList<ViewParmasBean> viewlist = mrlPrint.getListViewParams();
        ArrayList<SaveParmasBean> saveParmasBeans = new ArrayList<>();
        for (int i = 0; i < viewlist.size(); i++) {
            SaveParmasBean saveParmasBean = new SaveParmasBean();
            ViewParmasBean viewParmasBean = viewlist.get(i);
            saveParmasBean.setViewType(viewParmasBean.getViewType());
            saveParmasBean.setViewSize(viewParmasBean.getViewSize() * scale);
            saveParmasBean.setViewWidth(viewParmasBean.getViewWidth() * scale);
            saveParmasBean.setRotation(viewParmasBean.getRotation());
            saveParmasBean.setContent(viewParmasBean.getContent());
            saveParmasBean.setIsbold(viewParmasBean.isbold());
            saveParmasBean.setFormat(viewParmasBean.getFormat());
            saveParmasBean.setFont(viewParmasBean.getFont());
            saveParmasBean.setX((viewParmasBean.getX() - backX) * scale);
            saveParmasBean.setY((viewParmasBean.getY() - backY) * scale);
            saveParmasBeans.add(saveParmasBean);
        }
        styleBean.setParmaslist(saveParmasBeans);
        stylelist.add(styleBean);
        KBSpreferences.setPrintStyle(gson.toJson(stylelist));
    }

    /**
     * Inverse of saveStyle's conversion, using the paper's current position. Example: x 20 at
     * scale 0.0667 gives about 300 px right of the paper's left edge.
     */
    public float getPositionX(float x) {
        return ryPaperback.getX() + x / scale;
    }

    public float getPositionY(float y) {
        return ryPaperback.getY() + y / scale;
    }


    /**
     * Both results need non-null data. A gallery Uri becomes a photo view and a returned logo
     * becomes an image view, each at (200, 200) px with size 300.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
            // 获取相册的Uri
            Uri uri = data.getData();
            mrlPrint.createPhoto(200, 200, uri.toString(), 0, 300, progressDialog);
        }
        if (requestCode == AppConstants.REQUEST_LOGO && data != null) {
            Bitmap logo = data.getParcelableExtra("logo");
            String url = data.getStringExtra("url");
            mrlPrint.addImageView(logo, 200, 200, url, 0, 300, AppConstants.LOGOTYPE);
        }
    }

    /**
     * Returns true for devices to skip: null, already listed, or not in the imaging major device
     * class.
     */
    private boolean judge(BluetoothDevice device, List<BluetoothDevice> list) {
        if (device == null) {
            return true;
        }
        if (list.contains(device)) {
            return true;
        }
        int major = device.getBluetoothClass().getMajorDeviceClass();
        //只保留成像类设备（打印机），其余设备过滤掉
        return major != BluetoothClass.Device.Major.IMAGING;
    }


    /**
     * Opens only Bluetooth types 1 and 2. The result is reported through the callbacks registered
     * in initView.
     */
    private void connectDevice() {
        if (deviceType == 1) {
            q00PrintManager.openPrinter(bluetoothDevice);
        } else if (deviceType == 2) {
            q80PrintManager.openPrinter(bluetoothDevice);
        }
    }

    @Override
    protected void onDestroy() {
        // The callbacks refer to this activity's views and fields, so they are cleared from the
        // Q80 manager before the activity goes away.
        q80PrintManager.setConnectSuccess(null);
        q80PrintManager.setConnectFailed(null);
        q80PrintManager.setConnectClosed(null);
        super.onDestroy();
    }
}
