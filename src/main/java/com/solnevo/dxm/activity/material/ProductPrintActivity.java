/*
 * Shows an ordered, checkable list of product fields, lets the user reorder it by long-press drag,
 * and turns the checked fields into text and barcode rows for a label that is handed to
 * PrintEditActivity. initData builds the field list (restored from saved preferences or created as
 * an eleven-entry default), reads the product from the Intent and creates the drag helper;
 * initView then hands the list to the adapter and attaches the helper. Drag callbacks and check
 * toggles both change the same attributes list in place, and the print click reads that list top
 * to bottom. A successful print click also saves the label size and the current order and check
 * state, so the next visit starts from them.
 */
package com.solnevo.dxm.activity.material;

import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.print.PrintEditActivity;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.ProductAttributeAdapter;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.LabelBean;
import com.solnevo.dxm.bean.ProductAttributeBean;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.SaveParmasBean;
import com.solnevo.dxm.bean.StyleBean;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductPrintActivity extends BaseActivity{


    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_labelw)
    EditText etLabelw;
    @BindView(R.id.et_labelh)
    EditText etLabelh;
    /**
     * The one list shared by the adapter, the check listener, the drag callback and the print
     * loop; its order is the top-to-bottom order of the printed rows.
     */
    private List<ProductAttributeBean> attributes;
    private ProductAttributeAdapter adapter;
    private ProductBean product;

    /**
     * Created in initData and attached in initView, so initView needs initData to have run first.
     */
    private ItemTouchHelper mItemHelper;
    private Gson gson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_print;
    }

    /**
     * Needs initData to have run first, because it uses attributes and mItemHelper, which are
     * created there.
     */
    @Override
    protected void initView() {
        tbHead.setTitle("商品打印详情");
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));//设置标题颜色
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new ProductAttributeAdapter(this, attributes);
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        rvProduct.addItemDecoration(new DividerRecycler(this, 1));
        rvProduct.setAdapter(adapter);
        // Automatic long-press drag is turned off in the callback, so a drag only starts from the
        // adapter's long-click listener below.
        mItemHelper.attachToRecyclerView(rvProduct);
        adapter.setOnLongclickItemListener(new ProductAttributeAdapter.onLongclickItemListener() {
            @Override
            public void onClick(ProductAttributeAdapter.ViewHolder holder, int position) {

                    mItemHelper.startDrag(holder);

            }
        });
        // Writes the check state straight back into the shared list, so the print loop and the
        // saved order see the toggle with no extra sync.
        adapter.setOnCheckListener(new ProductAttributeAdapter.onCheckListener() {
            @Override
            public void onCheck(int position,boolean ischeck) {
                 attributes.get(position).setCheck(ischeck);
            }
        });
    }

    /**
     * Restores the saved label width and height, then the saved field order and check state; when
     * nothing is saved it falls back to the default list.
     */
    @Override
    protected void initData() {
        KBSpreferences.initPreferences(this);
        etLabelw.setText(KBSpreferences.getPtoductW()+"");
        etLabelh.setText(KBSpreferences.getPtoductH()+"");
        gson = new Gson();
        attributes = new ArrayList<>();

        // The saved value is the JSON that the print click writes with gson.toJson(attributes), so
        // it holds the last order and check state the user printed with.
        String   productOrder= KBSpreferences.getProductOrder();
        if(!TextUtils.isEmpty(productOrder)){
            attributes =gson.fromJson(productOrder,new TypeToken<List<ProductAttributeBean>>(){}.getType());
        }else{

            // Default eleven entries: the first five (name, number, type, retail price, barcode)
            // start checked and the other six start unchecked; only the barcode entry uses type
            // 113, all others 111.
            ProductAttributeBean  bean=new ProductAttributeBean();
            bean.setCheck(true);
            bean.setType(111);
            bean.setText("商品名称");
            attributes.add(bean);

            bean=new ProductAttributeBean();
            bean.setCheck(true);
            bean.setType(111);
            bean.setText("商品编号");
            attributes.add(bean);

            bean=new ProductAttributeBean();
            bean.setCheck(true);
            bean.setType(111);
            bean.setText("商品类型");
            attributes.add(bean);

            bean=new ProductAttributeBean();
            bean.setCheck(true);
            bean.setType(111);
            bean.setText("零售价");
            attributes.add(bean);

            bean=new ProductAttributeBean();
            bean.setCheck(true);
            bean.setType(113);
            bean.setText("条码");
            attributes.add(bean);
            bean=new ProductAttributeBean();

            bean.setCheck(false);
            bean.setType(111);
            bean.setText("销售价");
            attributes.add(bean);

            bean=new ProductAttributeBean();
            bean.setCheck(false);
            bean.setType(111);
            bean.setText("采购价");
            attributes.add(bean);

            bean=new ProductAttributeBean();
            bean.setCheck(false);
            bean.setType(111);
            bean.setText("兑换积分");
            attributes.add(bean);

            bean=new ProductAttributeBean();
            bean.setCheck(false);
            bean.setType(111);
            bean.setText("供应商");
            attributes.add(bean);

            bean=new ProductAttributeBean();
            bean.setCheck(false);
            bean.setType(111);
            bean.setText("厂家");
            attributes.add(bean);

            bean=new ProductAttributeBean();
            bean.setCheck(false);
            bean.setType(111);
            bean.setText("备注");
            attributes.add(bean);
        }


        // Holds the product whose values fill the label rows when printing.
        product=(ProductBean)getIntent().getSerializableExtra("product");
        mItemHelper=new ItemTouchHelper( new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Returning false leaves startDrag from the long-click listener as the only way to
                // begin a drag.
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags=0;
                // GridLayoutManager extends LinearLayoutManager, so the grid test has to come
                // first or grids would only get vertical drag; swipe flags are 0, so swiping is
                // disabled.
                if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
                    dragFlags= ItemTouchHelper.UP | ItemTouchHelper.DOWN |ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
                }else if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                    dragFlags= ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags,0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int from=source.getAdapterPosition();
                int to=target.getAdapterPosition();

                // Moves one item by repeated neighbour swaps rather than a single swap, so the
                // items in between shift by one place; from 1 to 3 swaps (1,2) then (2,3), which
                // puts the item at 3 and moves the old 2 and 3 up to 1 and 2.
                if(from<to){
                    for (int i=from;i<to;i++){
                        Collections.swap(attributes,i,i+1);
                    }
                }else{
                    for (int i=from;i>to;i--){
                        Collections.swap(attributes,i,i-1);
                    }
                }
                // Only tells the adapter about the move here; the full list is pushed again in
                // clearView once the drag ends.
                adapter.notifyItemMoved(from,to);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Any non-idle state means a drag has just picked up this row, so the row is
                // highlighted and the device vibrates for 70 ms.
                if(actionState!=ItemTouchHelper.ACTION_STATE_IDLE){
                    viewHolder.itemView.setBackgroundResource(R.drawable.bg_white_r5_back);
                    Vibrator vibrator=(Vibrator) ProductPrintActivity.this.getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Clears the drag highlight and hands the reordered list back to the adapter.
                viewHolder.itemView.setBackgroundColor(0);
                adapter.setDatas(attributes);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Finishes on the toolbar up arrow, but still passes the item on to the superclass.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Minus and plus step the copy count, and print builds the label layout and its text rows and
     * then opens the print editor.
     */
    @OnClick({R.id.iv_cut, R.id.iv_add, R.id.tv_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cut:
                int num=0;
                // Text that is not an integer counts as 0, so minus gives "0" and plus gives "1".
                if (DensityUtil.isInteger(etNum.getText().toString())){
                    num=Integer.valueOf(etNum.getText().toString());
                }
                // The count never goes below 0.
                if(num>0) {
                    etNum.setText("" + (num - 1));
                }else{
                    etNum.setText("0");
                }
                break;
            case R.id.iv_add:
                num=0;
                if (DensityUtil.isInteger(etNum.getText().toString())){
                    num=Integer.valueOf(etNum.getText().toString());
                }
                etNum.setText("" + (num + 1));
                break;
            case R.id.tv_print:
                List<String> labels=new ArrayList<>();
                List<SaveParmasBean>  savelist=new ArrayList<>();

                StyleBean style=new StyleBean();
                LabelBean labelbean=new LabelBean();
                // Empty or a literal "0" is rejected for width and height before any parsing, and
                // the toast shows before returning.
                if(TextUtils.isEmpty(etLabelw.getText().toString())||etLabelw.getText().toString().equals("0")){
                    ToastUtils.shortToast("请输入宽度");
                    return;
                }
                if(TextUtils.isEmpty(etLabelh.getText().toString())||etLabelh.getText().toString().equals("0")){
                    ToastUtils.shortToast("请输入高度");
                    return;
                }
                labelbean.setWidth(Integer.valueOf(etLabelw.getText().toString()));
                labelbean.setHeight(Integer.valueOf(etLabelh.getText().toString()));
                LogUtils.i("w=" + labelbean.getWidth() + ",h=" + labelbean.getHeight());
                style.setName("商品标签");
                style.setLabelStyle(labelbean);

                // Rows are stacked from y = 2: each text row advances y by 4, and the barcode
                // advances it by width/3 + 1 in integer arithmetic.
                float y=2.0f;

                for(int i=0;i<attributes.size();i++){
                    String data="";
                    // Unchecked fields add nothing. A checked field whose text matches none of the
                    // known labels still adds a row with empty data.
                    if(attributes.get(i).isCheck()){
                        if(attributes.get(i).getText().equals("商品名称")){
                            data="商品名称:"+product.getProductName();
                        }else if(attributes.get(i).getText().equals("商品类型")){
                            data="商品类型:"+product.getProductTypeName();
                        }else if(attributes.get(i).getText().equals("销售价")){
                            data="销售价:"+product.getSalePrice();
                        }else if(attributes.get(i).getText().equals("条码")){
                            // The barcode row carries the raw barcode value with no label prefix,
                            // unlike the text rows.
                            data=product.getBarcode();
                        }else if(attributes.get(i).getText().equals("商品编号")){
                            data="商品编号:"+product.getProductNum();
                        }else if(attributes.get(i).getText().equals("采购价")){
                            data="采购价:"+product.getBuyPrice();
                        }else if(attributes.get(i).getText().equals("供应商")){
                            data="供应商:"+product.getSupplierName();
                        }else if(attributes.get(i).getText().equals("厂家")){
                            data="厂家:"+product.getArea();
                        }else if(attributes.get(i).getText().equals("备注")){
                            data="备注:"+product.getComment();
                        }else if(attributes.get(i).getText().equals("零售价")){
                            data="零售价:"+product.getRetailPrice();
                        }else if(attributes.get(i).getText().equals("兑换积分")){
                            data="兑换积分:"+product.getExchangeIntegral();
                        }
                        SaveParmasBean bean;
                        if(attributes.get(i).getText().equals("条码")){
                            // The barcode width is two thirds of the label width, worked in
                            // integers first: with width 40, 40/3 = 13, times 2 gives 26.0, and y
                            // moves on by 14.
                            bean=new SaveParmasBean(AppConstants.QETYPE1,"data",3,y,(float)(labelbean.getWidth()/3*2),0,0,0,false);
                            y=y+labelbean.getWidth()/3+1;
                        }else{
                            bean=new SaveParmasBean(AppConstants.TEXTTYPE,"data",(float)3.0,y,3,0,0,0,false);
                            y=y+4;
                        }
                        LogUtils.i("data="+data+",attributes="+attributes.get(i).getText());
                        // labels and savelist grow together, one entry each per checked field, so
                        // the text at index i belongs to the layout row at index i.
                        labels.add(data);
                        savelist.add(bean);
                    }
                }
                // Checks for no checked fields before the copy count, so that message comes first.
                if(savelist.size()==0){
                    ToastUtils.shortToast("请添加打印内容");
                    return;
                }

                style.setParmaslist(savelist);
                List<List<String>>  lay=new ArrayList<>();
                int num2=0;
                String  numstr=etNum.getText().toString();
                if(DensityUtil.isInteger(numstr)){
                    num2=Integer.valueOf(numstr);
                }
               if(num2<=0){
                   ToastUtils.shortToast("请添加打印数量");
                    return;
               }

                // Adds the same labels list object once per copy, so every copy prints the same
                // texts.
                for(int i=0;i<num2;i++){
                    lay.add(labels);
                }
                // Size and order are saved only after all checks pass, so an abandoned or rejected
                // print leaves the earlier saved settings unchanged.
                KBSpreferences.setPtoductW(labelbean.getWidth());
                KBSpreferences.setPtoductH(labelbean.getHeight());
                KBSpreferences.setProductOrder(gson.toJson(attributes));
                Intent it=new Intent();
                it.setClass(this,PrintEditActivity.class);
                // The copies go in as a Serializable list of lists under "execltext", and the
                // layout goes in under "icon_style".
                it.putExtra("execltext",(Serializable)lay);
                it.putExtra("icon_style",style);
                startActivity(it);
                break;
        }
    }
}
