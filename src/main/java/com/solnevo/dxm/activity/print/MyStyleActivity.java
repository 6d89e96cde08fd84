/*
 * Lists print styles saved in preferences as a JSON array, and lets the user open one in
 * PrintEditActivity or delete it. onResume re-reads and parses the stored string into stylelist
 * each time, so changes made elsewhere show up on return. Deleting a style writes the shortened
 * list back as JSON. Opening a style forwards this screen's "continuitylist" and "execltext"
 * extras together with the chosen StyleBean and its label style.
 */
package com.solnevo.dxm.activity.print;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.StyleBean;
import com.solnevo.dxm.utils.KBSpreferences;

import java.util.ArrayList;
import java.util.List;

public class MyStyleActivity extends BaseActivity {
  @BindView(R.id.tb_head)
  Toolbar tbHead;
  @BindView(R.id.rv_style)
  RecyclerView rvStyle;

  private Gson gson;//gson解析
  private MyAdapter mAdapter;
  /**
   * Replaced on every onResume. The adapter reads it directly, and deletions write it back to
   * preferences.
   */
  private List<StyleBean> stylelist;//保存的样式

  @Override
  protected int getLayoutId() {
    return R.layout.activity_mystyle;
  }

  @Override
  protected void initView() {
    tbHead.setTitle(R.string.mystyle);
    tbHead.setTitleTextColor(getResources().getColor(R.color.white));
    setSupportActionBar(tbHead);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    rvStyle.setLayoutManager(new LinearLayoutManager(this));
    rvStyle.addItemDecoration(new DividerRecycler(this, 1));
    rvStyle.setAdapter(mAdapter);
  }

  @Override
  protected void initData() {
    // Creates the adapter and the Gson instance that onResume and the delete handler depend on.
    mAdapter = new MyAdapter();
    gson = new Gson();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
        return true;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    String printStyle = KBSpreferences.getPrintStyle();
    // A missing or empty preference gives an empty list, so getItemCount returns 0 and never reads
    // a null list.
    if (!TextUtils.isEmpty(printStyle)) {//查找保存的样式
      stylelist = gson.fromJson(printStyle, new TypeToken<List<StyleBean>>() {
      }.getType());
    } else {
      stylelist = new ArrayList<>();
    }
    // A full refresh is used because the whole list object may have been replaced.
    mAdapter.notifyDataSetChanged();
  }

  class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      View view = LayoutInflater.from(MyStyleActivity.this).inflate(R.layout.item_style, viewGroup, false);
      MyViewHolder viewHolder = new MyViewHolder(view);
      return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
      final StyleBean styleBean = stylelist.get(i);
      // A name that is null or empty is shown with the fallback label for an unnamed style.
      if (styleBean.getName() != null && !styleBean.getName().equals("")) {
        myViewHolder.tvname.setText(styleBean.getName());
      } else {
        myViewHolder.tvname.setText("未命名样式");
      }
      myViewHolder.llstyle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent();
          intent.setClass(MyStyleActivity.this, PrintEditActivity.class);
          // These extras come from the Intent that started this screen; if they are absent, null
          // is passed on.
          ArrayList continuitylist = (ArrayList) getIntent().getSerializableExtra("continuitylist");
          ArrayList execltext = (ArrayList) getIntent().getSerializableExtra("execltext");
          intent.putExtra("continuitylist", continuitylist);
          intent.putExtra("execltext", execltext);
          // putExtra requires StyleBean to be Serializable or Parcelable; the bean goes under
          // "icon_style" and its label style under "label".
          intent.putExtra("label", styleBean.getLabelStyle());
          intent.putExtra("icon_style", styleBean);
          startActivity(intent);
        }
      });
      myViewHolder.rldel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // i is the position captured when the row was bound. The list is saved and then redrawn
          // in full, so deleting row 1 of 3 leaves 2 styles, which are rebound at positions 0 and
          // 1.
          stylelist.remove(i);
          KBSpreferences.setPrintStyle(gson.toJson(stylelist));
          mAdapter.notifyDataSetChanged();
        }
      });
    }

    @Override
    public int getItemCount() {
      return stylelist.size();
    }

    /**
     * Holds a row's name text, its clickable area and its delete button, each found once per
     * inflated view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

      private TextView tvname;
      private LinearLayout llstyle;
      private RelativeLayout rldel;

      public MyViewHolder(View itemView) {
        super(itemView);
        tvname = (TextView) itemView.findViewById(R.id.tv_name);
        llstyle = (LinearLayout) itemView.findViewById(R.id.ll_style);
        rldel = (RelativeLayout) itemView.findViewById(R.id.rl_del);
      }
    }
  }

}
