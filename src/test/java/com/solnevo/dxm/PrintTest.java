package com.solnevo.dxm;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dothantech.lpapi.LPAPI;
import com.solnevo.dxm.activity.main.fragment.ManageFragment;
import com.solnevo.dxm.activity.print.BlueToothActivity;
import com.solnevo.dxm.activity.print.PrintMainActivity;
import com.solnevo.dxm.utils.KBSpreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J47 connect a printer, J48 the template editor, J49 my styles, J50 receipts; what reached the stand-in printers. */
public class PrintTest extends AppTestBase {

    @Before
    public void clearPrinters() {
        LPAPI.PRINTED.clear();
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
        tapRow(bt, 0);
        assertEquals("请选择打印机型号", toast());
        click(bt, R.id.ll_device_type);
        choose(0);
        tapRow(bt, 0);
        assertEquals("打印机连接成功", toast());
        assertEquals(1, KBSpreferences.getDeviceType());
        assertEquals("00:11:22:33:44:55", KBSpreferences.getDeviceMac());
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** A bonded Bluetooth printer (major class imaging), as pairing it in the system settings leaves it. */
    private static BluetoothDevice pairedPrinter(String mac, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.IMAGING));
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return device;
    }

    private static <T extends Activity> T open(Activity main, Class<? extends Fragment> tab, int entry, Class<T> screen) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                f.getView().findViewById(entry).performClick();
            }
        }
        idle();
        return next(main, screen);
    }

    private static void tapRow(Activity a, int row) {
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
        find(root, NumberPicker.class, null).setValue(index);
        find(root, TextView.class, "确定").performClick();
        idle();
    }

    private static <V extends View> V find(View v, Class<V> type, String text) {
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
