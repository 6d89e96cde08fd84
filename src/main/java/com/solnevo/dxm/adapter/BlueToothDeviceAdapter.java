/*
 * Lists printer connections from PrintConnectBean, showing a name line and an address line for
 * each one. For a connect type of 1, the Bluetooth device supplies both lines. For type 2, the USB
 * device name goes on the second line under a fixed caption. setDatas replaces the list, there is
 * a single row type with no footer, and taps and long presses pass the row position to the
 * registered listeners.
 */
package com.solnevo.dxm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.PrintConnectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备
 */

public class BlueToothDeviceAdapter extends RecyclerView.Adapter<BlueToothDeviceAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    private List<PrintConnectBean> datas;

    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    public void setOnClickItemListener(BlueToothDeviceAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(BlueToothDeviceAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public BlueToothDeviceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
    }

    /**
     * Copies the items into the adapter's own list and refreshes all rows; a null list throws from
     * addAll.
     */
    public void setDatas(List<PrintConnectBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout exists, so viewType is not used.
        View itemLayout_request = inflater.inflate(R.layout.item_bluetooth, parent, false);
        ViewHolder holder = new ViewHolder(itemLayout_request);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PrintConnectBean bluetoothDevice = datas.get(position);

        // Both texts start empty, so a row whose type is neither 1 nor 2, or whose name is empty,
        // shows two blank lines instead of a recycled row's text.
        String tvName = "";
        String tvMac = "";
        // The type is checked first, so the Bluetooth device is read only for type 1 and the USB
        // device only for type 2. A Bluetooth device without a name shows no address either.
        if (bluetoothDevice.getConnectType() == 1 && !TextUtils.isEmpty(bluetoothDevice.getBluetoothDevice().getName())) {
            // 蓝牙设备
            tvName = bluetoothDevice.getBluetoothDevice().getName();
            tvMac = bluetoothDevice.getBluetoothDevice().getAddress();
        } else if (bluetoothDevice.getConnectType() == 2 && !TextUtils.isEmpty(bluetoothDevice.getUsbDevice().getDeviceName())) {
            // USB连接设备
            tvMac = bluetoothDevice.getUsbDevice().getDeviceName();
            tvName = "USB连接";
        }

        holder.tvName.setText(tvName);
        holder.tvMac.setText(tvMac);

        // The listeners report the position captured at bind time. setDatas rebinds every row, so
        // they follow a replaced list.
        holder.llNowDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llNowDevice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so the ordinary click listener
                // can still fire when the finger lifts.
                return false;
            }
        });

    }


    @Override
    public int getItemCount() {
        // There is exactly one row per bean, since this adapter has no footer.
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llNowDevice;

        private TextView tvName;
        private TextView tvMac;

        public ViewHolder(View itemView) {
            super(itemView);
            llNowDevice = itemView.findViewById(R.id.ll_nowdevice);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMac = itemView.findViewById(R.id.tv_mac);
        }
    }


    // 一般点击事件
    public interface onClickItemListener {
        void onClick(int position);
    }

    // 长按事件
    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
