/*
 * Holds app-wide state for the process: static accessors for the context and instance, a shared
 * cached thread pool, the current user, the chosen printer device and type, a seeStop flag, and a
 * list of product-type screens that can be finished together. onCreate fills the statics and the
 * pool, so they are null before it runs. saveObject and readObject store and load Serializable
 * objects in private app files. readObject deletes a file whose stored class no longer matches.
 */
package com.solnevo.dxm.base;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.support.multidex.MultiDex;

import com.solnevo.dxm.bean.UserBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application {

    private static Context appContext;                  //全局ApplicationContext
    private static MyApplication instance;              //全局Application实例
    ExecutorService cachedThreadPool = null;
    /**
     * Created on the first addProductTypeActivity call and null until then, which is why the other
     * two list methods check for null first.
     */
    private List<Activity> productTypes;                //存储商品分类界面
    private BluetoothDevice bluetoothDevice;            //选择的蓝牙打印机设备
    private UsbDevice usbDevice;                        //选择的USB打印机设备
    private int deviceType;                             //选择的打印机设备类型
    private UserBean user;                              //当前登录用户
    private boolean seeStop;                            //重量显示时按预览是否停止

    //添加分类
    public void addProductTypeActivity(Activity activity){
        if(productTypes==null){
            productTypes = new ArrayList<>();
        }
        productTypes.add(activity);
    }

    //销毁所有界面
    public void finishProductTypeActivity(){
        if(productTypes!=null){
            // finish() is called on each stored activity, but the list keeps its entries
            // afterwards.
            for (Activity activity : productTypes) {
                activity.finish();
            }
        }
    }

    //移除最后添加的分类界面
    public void clearProductTypeActivity(){
        if (productTypes != null && productTypes.size()>0) {
            // Removes only the most recently added entry without finishing it, e.g. [A, B, C]
            // becomes [A, B]; an empty or unset list is left alone.
            productTypes.remove(productTypes.size()-1);
        }
    }

    public ExecutorService getCachedThreadPool() {
        return cachedThreadPool;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public void setUsbDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public UserBean getUser_2() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public boolean isSeeStop() {
        return seeStop;
    }

    public void setSeeStop(boolean seeStop) {
        this.seeStop = seeStop;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        cachedThreadPool = Executors.newCachedThreadPool();


    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(base);
    }

    public static Context getAppContext() {
        return appContext;
    }
    public static MyApplication getInstance() {
        return instance;
    }



    /**
     * 将实体类保存到缓存文件
     *
     * @param ser
     * @param file
     * @return 是否保存成功
     */
    public boolean saveObject(Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE writes into the app's internal files directory and replaces any
            // existing file with the same name.
            fos = openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Each close has its own try, so a failure on one stream, or a null stream when
            // opening failed, does not skip closing the other.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 读取缓存数据
     *
     * @param file
     * @return
     */
    public Serializable readObject(String file) {
        if (!isExistDataCache(file))
            return null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = openFileInput(file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            //缓存的实体类版本与当前实体类不一致时删除缓存文件
            if (e instanceof InvalidClassException) {
                // Deleting the unreadable file lets the next call return null from the existence
                // check instead of failing the same way again.
                File data = getFileStreamPath(file);
                data.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        // Reached on any read failure, so callers get null both for a missing cache and for one
        // that could not be read.
        return null;
    }

    /**
     * 删除缓存文件
     *
     * @param file
     */
    public void delFileData(String file) {
        // getFileStreamPath resolves the name inside the same private directory that
        // openFileOutput writes to, so this removes the file saveObject created.
        File data = getFileStreamPath(file);
        data.delete();
    }
    /**
     * 判断缓存是否存在
     *
     * @param file
     * @return
     */
    private boolean isExistDataCache(String file) {
        boolean exist = false;
        File data = getFileStreamPath(file);
        if (data.exists())
            exist = true;
        return exist;
    }

}
