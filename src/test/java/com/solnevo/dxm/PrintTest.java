/*
 * Drives the shop app's printing screens through Robolectric and checks what each printer record,
 * USB connection or saved preference holds afterwards: choosing a printer model and connecting,
 * designing and saving label templates, managing saved styles, and printing a sale receipt over
 * Bluetooth, USB and the iPos service. Each test builds its data through TestHttp calls and the
 * register/login helpers, then walks the UI with small helpers (open, next, tapRow, choose, find)
 * that click views and call idle() so queued main-thread work runs before the next assertion. The
 * printer records are static lists shared by all tests, so clearPrinters empties them and closes
 * both print managers before every test.
 */
package com.solnevo.dxm;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.print.sdk.PrinterInstance;
import com.dothantech.lpapi.LPAPI;
import com.google.gson.JsonArray;
import com.iposprinter.iposprinterservice.IPosPrinterService;
import com.solnevo.dxm.activity.business.SaleDetailActivity;
import com.solnevo.dxm.activity.business.SaleListActivity;
import com.solnevo.dxm.activity.main.fragment.HomeFragment;
import com.solnevo.dxm.activity.main.fragment.ManageFragment;
import com.solnevo.dxm.activity.print.BlueToothActivity;
import com.solnevo.dxm.activity.print.LogoListActivity;
import com.solnevo.dxm.activity.print.MyStyleActivity;
import com.solnevo.dxm.activity.print.PrintEditActivity;
import com.solnevo.dxm.activity.print.PrintMainActivity;
import com.solnevo.dxm.manaer.DeviceConnFactoryManager;
import com.solnevo.dxm.manaer.Q00PrintManager;
import com.solnevo.dxm.manaer.Q80PrintManager;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.view.MyRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connect a printer, the template editor, my styles, receipts; what reached the stand-in printers. */
@Config(qualifiers = "w360dp-h720dp")
public class PrintTest extends AppTestBase {

    /**
     * Order line JSON for orderDetails: the first argument fills num, the second fills
     * originalPrice, and %2$s reuses that second argument for price, so String.format(LINE, "2",
     * "3") gives num 2, originalPrice 3, price 3.
     */
    private static final String LINE = "[{\"productId\":1,\"productName\":\"矿泉水\",\"unit\":\"瓶\",\"num\":%s,"
            + "\"originalPrice\":%s,\"price\":%2$s}]";

    @Before
    public void clearPrinters() throws Exception {
        LPAPI.PRINTED.clear();
        // Both managers are closed before idle() so that any work the closing queues has run
        // before the printer lists below are emptied, keeping it out of the next test's record.
        new Q00PrintManager().closePrinter();
        Q80PrintManager.getInstance(RuntimeEnvironment.getApplication()).closePrinter();
        idle();
        PrinterInstance.PRINTED.clear();
        IPosPrinterService.Device.PRINTED.clear();
        // Work scheduled on the RxJava computation scheduler runs at once on the calling thread,
        // so results are ready when a click returns.
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.immediate());
        // Granting this permission lets the Bluetooth screens list and connect the paired device
        // under the shadow application.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    @Test
    public void chooseModelThenConnectPairedQ00() throws Exception {
        pairedPrinter("00:11:22:33:44:55", "Q00标签机");
        registerShop("13800000011", "secret1");
        Activity main = login("13800000011", "secret1");
        PrintMainActivity print = open(main, ManageFragment.class, R.id.ll_print, PrintMainActivity.class);
        click(print, R.id.ll_device);
        BlueToothActivity bt = next(print, BlueToothActivity.class);
        // Tapping a device before any model is chosen must only prompt for the model, with no
        // connection made.
        tapRow(bt, 0);
        assertEquals("请选择打印机型号", toast());
        click(bt, R.id.ll_device_type);
        // Picker option 0 is the model that the app stores as device type 1.
        choose(0);
        tapRow(bt, 0);
        assertEquals("打印机连接成功", toast());
        assertEquals(1, KBSpreferences.getDeviceType());
        assertEquals("00:11:22:33:44:55", KBSpreferences.getDeviceMac());
        // Clicking the current-device row disconnects: the row hides and the Q00 manager no longer
        // reports a connection.
        click(bt, R.id.rl_nowdevice);
        assertEquals(View.GONE, bt.findViewById(R.id.rl_nowdevice).getVisibility());
        assertTrue(!new Q00PrintManager().isPrinterConnected());
    }

    @Test
    public void designLabelSaveItAndPrintTwoCopies() throws Exception {
        PrintMainActivity print = printMenuWithQ00();
        click(print, R.id.ll_label);
        PrintEditActivity edit = next(print, PrintEditActivity.class);
        // An empty width blocks the clear action with a prompt asking for the width, so the canvas
        // is rebuilt only once both sizes are valid.
        type(edit, R.id.et_labelw, "");
        click(edit, R.id.ll_clear);
        assertEquals("请输入宽度！", toast());
        type(edit, R.id.et_labelw, "50");
        type(edit, R.id.et_labelh, "30");
        click(edit, R.id.ll_clear);
        click(edit, R.id.ly_newtext);
        Dialog text = ShadowDialog.getLatestDialog();
        // The @ placeholder is replaced by the shop name, so the new text view shows the field
        // label followed by the shop's name.
        type(text.findViewById(R.id.et_content), R.id.et_content, "@店铺名称");
        text.findViewById(R.id.tv_confirm).performClick();
        idle();
        MyRelativeLayout canvas = edit.findViewById(R.id.mrl_print);
        assertEquals("店铺名称:测试店", ((TextView) canvas.getChildAt(0)).getText().toString());
        View item = canvas.getChildAt(0);
        float x = item.getX();
        // The finger goes down at x+5 and moves to x+55, a 50 pixel drag, so the item must end
        // near x+50, within 1 pixel.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 5, 5, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 55, 5, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 55, 5, 0));
        assertEquals("a dragged item follows the finger", x + 50, item.getX(), 1);

        click(edit, R.id.iv_save);
        Dialog save = ShadowDialog.getLatestDialog();
        type(save.findViewById(R.id.et_name), R.id.et_name, "价签");
        save.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("样式保存成功", toast());
        assertTrue(KBSpreferences.getPrintStyle().contains("\"name\":\"价签\""));

        type(edit, R.id.et_printnum, "2");
        click(edit, R.id.ly_print);
        // Two copies give two entries in the label record, the first a Bitmap whose size follows
        // the label size: width 50 × 8 = 400 and height 30 × 8 = 240 pixels, each within 2.
        assertEquals(2, LPAPI.PRINTED.size());
        Bitmap label = (Bitmap) LPAPI.PRINTED.get(0);
        assertEquals(50 * 8, label.getWidth(), 2);
        assertEquals(30 * 8, label.getHeight(), 2);
    }

    @Test
    public void myStylesHoldTheTailTemplatesOpenThemAndDelete() throws Exception {
        registerShop("13800000011", "secret1");
        PrintMainActivity print = open(login("13800000011", "secret1"), ManageFragment.class, R.id.ll_print,
                PrintMainActivity.class);
        click(print, R.id.ll_style);
        MyStyleActivity styles = next(print, MyStyleActivity.class);
        RecyclerView rows = styles.findViewById(R.id.rv_style);
        // A new shop starts with two saved templates, and the first row is the 80mm receipt tail
        // template.
        assertEquals(2, rows.getChildCount());
        assertEquals("80mm小票尾部模版", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        tapRow(styles, 0);
        PrintEditActivity edit = next(styles, PrintEditActivity.class);
        MyRelativeLayout canvas = edit.findViewById(R.id.mrl_print);
        // Opening that template rebuilds its six views on the canvas, with the shop's phone number
        // filled into the third, and the width field set to 60.
        assertEquals(6, canvas.getChildCount());
        assertEquals("店铺电话:13800000011", ((TextView) canvas.getChildAt(2)).getText().toString());
        assertEquals("60", ((TextView) edit.findViewById(R.id.et_labelw)).getText().toString());
        saveAs(edit, "80mm小票尾部模版");
        // Saving under a name that already exists is refused with a duplicate-name prompt; the
        // next save under a new name adds a third style.
        assertEquals("样式名重复，请重新输入", toast());
        saveAs(edit, "我的尾签");

        click(print, R.id.ll_style);
        styles = next(print, MyStyleActivity.class);
        rows = styles.findViewById(R.id.rv_style);
        assertEquals(3, rows.getChildCount());
        tapRow(styles, 2);
        canvas = next(styles, PrintEditActivity.class).findViewById(R.id.mrl_print);
        assertEquals("店铺电话:13800000011", ((TextView) canvas.getChildAt(2)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.rl_del).performClick();
        idle();
        assertEquals(2, rows.getChildCount());
        assertTrue(KBSpreferences.getPrintStyle().startsWith("[{\"name\":\"60mm小票尾部模版\""));
        assertTrue(KBSpreferences.getPrintStyle().contains("我的尾签"));
    }

    @Test
    public void savedSaleReceiptPrintsOnQ80() throws Exception {
        pairedPrinter("66:55:44:33:22:11", "Q80小票机");
        Activity main = shopWithSale();
        SaleDetailActivity sale = openSale(main);
        click(sale, R.id.ll_startprint);
        // Printing before any printer is connected only shows a not-connected message.
        assertEquals("打印机未连接，无法打印小票", toast());

        PrintMainActivity print = open(main, ManageFragment.class, R.id.ll_print, PrintMainActivity.class);
        click(print, R.id.ll_device);
        BlueToothActivity bt = next(print, BlueToothActivity.class);
        click(bt, R.id.ll_device_type);
        // Picker option 1 connects the paired device as the receipt model, stored as device type
        // 2; the test waits until the device name shows on the screen.
        choose(1);
        tapRow(bt, 0);
        waitFor(() -> "Q80小票机".equals(((TextView) bt.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(2, KBSpreferences.getDeviceType());

        click(openSale(main), R.id.ll_startprint);
        // The receipt text is read back from the byte writes; it starts with the bill number, date
        // and type, lists the item as price 3.0 and quantity 2.0, and shows the total of 2 × 3 =
        // 6.00.
        String printed = gbk(PrinterInstance.PRINTED);
        assertTrue(printed, printed.startsWith("编号:XSCK1 \n日期:2024-05-03 09:00:00 \n类型:销售出库"));
        assertTrue(printed, printed.contains("矿泉水  ￥3.0  2.0瓶"));
        assertTrue(printed, printed.contains("合计金额：￥6.00"));

        SaleDetailActivity tail = openSale(main);
        click(tail, R.id.ll_print);
        // Option 2 on the sale screen switches printing to go through a saved style: starting the
        // print opens the style list, and printing from the editor sends the receipt header bytes
        // plus at least one Bitmap.
        choose(2);
        click(tail, R.id.ll_startprint);
        MyStyleActivity styles = next(tail, MyStyleActivity.class);
        tapRow(styles, 1);
        PrintEditActivity edit = next(styles, PrintEditActivity.class);
        // The record is emptied here so the assertions below see only what the editor prints.
        PrinterInstance.PRINTED.clear();
        click(edit, R.id.ly_print);
        assertTrue(gbk(PrinterInstance.PRINTED).startsWith("编号:XSCK1 \n"));
        assertTrue(PrinterInstance.PRINTED.stream().anyMatch(o -> o instanceof Bitmap));
    }

    @Test
    public void usbPrinterIsListedConnectedAndGetsTheReceiptAsEscCommands() throws Exception {
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // Two printer-class USB devices are attached, but the device list must show one row only.
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/003", 1234, 5678), true);
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/002", 26728, 512), true);
        Activity main = shopWithSale();
        PrintMainActivity print = open(main, ManageFragment.class, R.id.ll_print, PrintMainActivity.class);
        click(print, R.id.ll_device);
        BlueToothActivity bt = next(print, BlueToothActivity.class);
        RecyclerView rows = bt.findViewById(R.id.rv_devices);
        assertEquals(1, rows.getChildCount());
        click(bt, R.id.ll_device_type);
        choose(0);
        tapRow(bt, 0);
        // With the Bluetooth model (option 0) chosen, tapping the USB row fails with a Bluetooth
        // connection error; option 3 connects it and stores the device path where the MAC address
        // is kept.
        assertEquals("蓝牙连接错误", toast());
        click(bt, R.id.ll_device_type);
        choose(3);
        tapRow(bt, 0);
        assertEquals("打印机连接成功", toast());
        assertEquals("/dev/bus/usb/001/002", KBSpreferences.getDeviceMac());

        click(openSale(main), R.id.ll_startprint);
        // The first connection manager's port holds a private connection field; its shadow exposes
        // every byte written to the device, read until the balance line arrives.
        Object port = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort;
        Field connection = port.getClass().getDeclaredField("connection");
        connection.setAccessible(true);
        InputStream out = ((ShadowUsbDeviceConnection) Shadow.extract(connection.get(port))).getOutgoingDataStream();
        String sent = readUntil(out, "应收余额");
        // The data starts with the ESC @ initialise command, then FS & and the bill number, and a
        // dashed rule comes before the item line.
        assertTrue(sent.startsWith("\u001b@\u001c&编号:XSCK1\n"));
        assertTrue(sent.contains("\n- - - - - - - - - - - - - - - -\n矿泉水"));
    }

    @Test
    public void iposPrinterPrintsOnlyWhenItReportsReady() throws Exception {
        Activity main = shopWithSale();
        PrintMainActivity print = open(main, ManageFragment.class, R.id.ll_print, PrintMainActivity.class);
        click(print, R.id.ll_device);
        BlueToothActivity bt = next(print, BlueToothActivity.class);
        click(bt, R.id.ll_device_type);
        // Picker option 2 selects the iPos service, stored as device type 3.
        choose(2);
        assertEquals(3, KBSpreferences.getDeviceType());

        // With status 1 the first print must send nothing: after a second print with status 0, the
        // header line appears exactly once in the record.
        IPosPrinterService.Device.status = 1;
        click(openSale(main), R.id.ll_startprint);
        IPosPrinterService.Device.status = 0;
        click(openSale(main), R.id.ll_startprint);
        waitFor(() -> !IPosPrinterService.Device.PRINTED.isEmpty());
        assertEquals("编号:XSCK1\n", IPosPrinterService.Device.PRINTED.get(0));
        assertEquals(1, Collections.frequency(IPosPrinterService.Device.PRINTED, "编号:XSCK1\n"));
    }

    @Test
    public void editorAddsALogoTheServerHolds() throws Exception {
        Path data = serverData();
        // Only shop1.png is written, so the entry pointing at gone.png has no file on the server.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", data.resolve("logo/shop1.png").toFile());
        Files.write(data.resolve("logo.json"), ("[{\"logoTitle\":\"店标\",\"logoImgs\":\"shop1.png\",\"type\":1},"
                + "{\"logoTitle\":\"无图\",\"logoImgs\":\"gone.png\",\"type\":1},"
                + "{\"logoTitle\":\"节日\",\"logoImgs\":\"shop1.png\",\"type\":2}]").getBytes(StandardCharsets.UTF_8));
        // Type 1 returns one logo with id 1, so the entry without an image is left out, and the
        // type 2 logo gets id 3, the number of its place in logo.json.
        JsonArray type1 = TestHttp.post("getLogo.do", "type", "1").getAsJsonArray("data");
        assertEquals(1, type1.size());
        assertEquals(1, type1.get(0).getAsJsonObject().get("logoId").getAsInt());
        assertEquals(3, TestHttp.post("getLogo.do", "type", "2").getAsJsonArray("data").get(0).getAsJsonObject()
                .get("logoId").getAsInt());

        PrintMainActivity print = printMenuWithQ00();
        click(print, R.id.ll_label);
        PrintEditActivity edit = next(print, PrintEditActivity.class);
        click(edit, R.id.ly_logo);
        // The logo button starts LogoListActivity for a result; the test starts that screen itself
        // from the same intent and later hands the picked intent back through receiveResult.
        Intent asked = shadowOf(edit).getNextStartedActivity();
        LogoListActivity logos = start(LogoListActivity.class, asked);
        click(logos, R.id.tv_type1);
        tapRow(logos, 0);
        Intent picked = shadowOf(logos).getResultIntent();
        // The picked logo's URL is the server's logo folder followed by the file name.
        assertEquals("http://app.shop.example:8080/logo/shop1.png", picked.getStringExtra("url"));
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, picked);
        idle();
        MyRelativeLayout canvas = edit.findViewById(R.id.mrl_print);
        assertEquals(1, canvas.getChildCount());
        // The logo becomes the only canvas view, and its stored view parameters record view type
        // 115.
        assertEquals(115, canvas.getListViewParams().get(0).getViewType());
    }

    // ------------------------------------------------------------------------------------------ helpers

    private static void saveAs(PrintEditActivity edit, String name) {
        // Opens the save dialog, enters the name and confirms; callers check the resulting toast
        // themselves.
        click(edit, R.id.iv_save);
        Dialog save = ShadowDialog.getLatestDialog();
        type(save.findViewById(R.id.et_name), R.id.et_name, name);
        save.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /** A shop with a product in stock and a saved sale XSCK1 of 2 at 3; returns the main screen after login. */
    private static Activity shopWithSale() throws Exception {
        // Each record below refers to the shop, customer, warehouse, type, supplier and drawer by
        // id 1. A purchase of 10 at 2 (payable 20) puts stock in before the sale of 2 at 3, total
        // 6.
        registerShop("13800000011", "secret1");
        TestHttp.post("addCustomer.do", "enterpriseId", "1", "customerNum", "kh00000001", "customerName", "王记超市");
        TestHttp.post("addWarehouse.do", "enterpriseId", "1", "warehouseNum", "ck00000001", "warehouseName", "一号仓");
        TestHttp.post("addProductType.do", "enterpriseId", "1", "parentId", "0", "productTypeName", "饮料");
        TestHttp.post("addProduct.do", "enterpriseId", "1", "productNum", "sp00000001", "productName", "矿泉水",
                "productTypeId", "1", "unit", "瓶", "buyPrice", "2", "salePrice", "3", "retailPrice", "3");
        TestHttp.post("addSupplier.do", "enterpriseId", "1", "supplierNum", "gys00000001", "supplierName", "华丰食品");
        TestHttp.post("addPurchaseBill.do", "purchaseNum", "CGRK1", "purchaseDate", "2024-05-01 09:00:00",
                "supplierId", "1", "purchaseType", "1", "warehouseId", "1", "drawerId", "1", "enterpriseId", "1",
                "payablePrice", "20", "payment", "0", "orderDetails", String.format(LINE, "10", "2"));
        TestHttp.post("addSaleBill.do", "saleNum", "XSCK1", "saleDate", "2024-05-03 09:00:00", "customerId", "1",
                "saleType", "1", "warehouseId", "1", "drawerId", "1", "enterpriseId", "1", "totalPrice", "6",
                "payablePrice", "6", "actualSum", "0", "payment", "0", "orderDetails", String.format(LINE, "2", "3"));
        return login("13800000011", "secret1");
    }

    /** Home → 销售 → the saved sale, in view mode. */
    private static SaleDetailActivity openSale(Activity main) {
        // The sale list shows the single saved sale as row 0, so every call opens a fresh detail
        // screen for it.
        SaleListActivity list = open(main, HomeFragment.class, R.id.ll_sale, SaleListActivity.class);
        tapRow(list, 0);
        return next(list, SaleDetailActivity.class);
    }

    /** A USB device with one bulk OUT endpoint, as a USB printer shows itself. */
    private static UsbDevice usbDevice(String name, int vendorId, int productId) {
        // The interface uses the printer class with one bulk endpoint at address 0x02; bit 7 of a
        // USB endpoint address is clear, which marks an OUT endpoint, with a 64-byte maximum
        // packet.
        UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printer.setEndpoints(new Parcelable[]{new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "", 0, 50);
        config.setInterfaces(new Parcelable[]{printer});
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "Gprinter", "GP-58", "1.0",
                new UsbConfiguration[]{config}, "SN1", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    /** The GBK text of everything sent to the printer as bytes. */
    private static String gbk(List<Object> printed) {
        // Entries that are not byte arrays, such as Bitmaps, are skipped. All bytes are joined
        // before decoding, so a GBK character split across two writes still decodes whole.
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (Object o : printed) {
            if (o instanceof byte[]) {
                all.write((byte[]) o, 0, ((byte[]) o).length);
            }
        }
        return new String(all.toByteArray(), Charset.forName("GBK"));
    }

    /** Reads the printer's input (GBK) until it holds the given text, for up to 20 s. */
    private static String readUntil(InputStream in, String text) throws Exception {
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // The whole buffer is decoded again on each pass, because a single byte may be only half
        // of a GBK character.
        long end = System.currentTimeMillis() + 20000;
        while (!new String(got.toByteArray(), Charset.forName("GBK")).contains(text)) {
            // After 20 s the assertion fails and its message shows everything received so far.
            assertTrue("printer got " + new String(got.toByteArray(), Charset.forName("GBK")),
                    System.currentTimeMillis() < end);
            // One byte is read only when available() reports data, so read() never blocks;
            // otherwise the loop sleeps 20 ms. The result holds everything up to and including the
            // text.
            if (in.available() > 0) {
                got.write(in.read());
            } else {
                Thread.sleep(20);
            }
        }
        return new String(got.toByteArray(), Charset.forName("GBK"));
    }


    /** Registers a shop, logs in, opens Manage → 打印 and connects the paired Q00 printer there. */
    private static PrintMainActivity printMenuWithQ00() throws Exception {
        // The connection result is not checked here; callers get back the print menu screen with
        // the Q00 model chosen and its row tapped.
        pairedPrinter("00:11:22:33:44:55", "Q00标签机");
        registerShop("13800000011", "secret1");
        PrintMainActivity print = open(login("13800000011", "secret1"), ManageFragment.class, R.id.ll_print,
                PrintMainActivity.class);
        click(print, R.id.ll_device);
        BlueToothActivity bt = next(print, BlueToothActivity.class);
        click(bt, R.id.ll_device_type);
        choose(0);
        tapRow(bt, 0);
        return print;
    }


    /** A bonded Bluetooth printer (major class imaging), as pairing it in the system settings leaves it. */
    private static BluetoothDevice pairedPrinter(String mac, String name) {
        // getRemoteDevice gives a device whose shadow takes the name, imaging class and bonded
        // state used to list it as a printer.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.IMAGING));
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // The bonded set is replaced by this one device, so only the most recent call's printer is
        // paired.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return device;
    }

    private static <T extends Activity> T open(Activity main, Class<? extends Fragment> tab, int entry, Class<T> screen) {
        // The entry view is clicked in every attached fragment of the tab's class; if none is
        // attached, nothing is clicked before next() looks for the screen.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                f.getView().findViewById(entry).performClick();
            }
        }
        idle();
        return next(main, screen);
    }

    private static void tapRow(Activity a, int row) {
        // Uses the first RecyclerView found in a depth-first search of the window, and fails with
        // the screen's name if it has too few rows.
        RecyclerView rv = find(a.getWindow().getDecorView(), RecyclerView.class, null);
        assertTrue("no rows in " + a.getClass().getSimpleName(), rv.getChildCount() > row);
        View v = rv.getChildAt(row);
        v.performClick();
        idle();
    }

    /** Chooses an option of the picker dialog showing last and confirms it. */
    private static void choose(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        // index is set as the picker's value, then the dialog's TextView reading 确定 is clicked to
        // confirm.
        find(root, NumberPicker.class, null).setValue(index);
        find(root, TextView.class, "确定").performClick();
        idle();
    }

    private static <V extends View> V find(View v, Class<V> type, String text) {
        // Matches depth-first, parents before children, returning the first hit or null. When text
        // is given, the match is cast to TextView, so text must only be passed with TextView
        // types.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
