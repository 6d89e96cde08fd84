/*
 * Runs the app's main screen: a four-page ViewPager (home, manage, statistics, me) that the user
 * can move by swiping or by tapping the bottom tabs, with setTrendtype repainting the tab icons
 * and colors from the shared viewnum index. On creation, initView builds the pages, adds any
 * missing receipt footer templates to preferences, and shows a reminder dialog when the user's end
 * time is less than six days away. initData then asks the server for the latest version. If that
 * version is newer, updateApp downloads the package, checks that its package name and signatures
 * match this app, and launches the installer. When install permission is missing, it first sends
 * the user to the unknown-sources setting and resumes through onActivityResult.
 */
package com.solnevo.dxm.activity.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.business.RetailDetailActivity;
import com.solnevo.dxm.activity.main.fragment.HomeFragment;
import com.solnevo.dxm.activity.main.fragment.ManageFragment;
import com.solnevo.dxm.activity.main.fragment.MeFragment;
import com.solnevo.dxm.activity.main.fragment.StatisticsFragment;
import com.solnevo.dxm.adapter.MyFragmentAdapter;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.AppUpdateBean;
import com.solnevo.dxm.bean.LabelBean;
import com.solnevo.dxm.bean.SaveParmasBean;
import com.solnevo.dxm.bean.StyleBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.CommonUtils;
import com.solnevo.dxm.utils.DownloadUtil;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.solnevo.dxm.view.TextDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_statistics)
    TextView tvStatistics;
    @BindView(R.id.iv_me)
    ImageView ivMe;
    @BindView(R.id.tv_me)
    TextView tvMe;
    @BindView(R.id.iv_statistics)
    ImageView ivStatistics;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_manage)
    ImageView ivManage;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.iv_sale)
    ImageView ivSale;
    private List<Fragment> fragments;  //ViewPager的数据源

    private MyFragmentAdapter adapter;


    /**
     * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
     * press always shows the hint.
     */
    private long firstTime;  //退出APP判断
    /**
     * Index of the page whose tab is highlighted. The page scroll listener writes it and
     * setTrendtype reads it, so setTrendtype must run after it changes.
     */
    private int viewnum;   //下标


    /**
     * Package download address taken from the update response. It stays empty until getAppUpdate
     * succeeds, and updateApp will not start while it is empty.
     */
    private String upDataUrl = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        //将要使用的fragment放入集合中
        fragments = new ArrayList<Fragment>(3);
        HomeFragment homeFragment = new HomeFragment();
        StatisticsFragment statisticsFragment = new StatisticsFragment();

        ManageFragment manageFragment = new ManageFragment();
        MeFragment meFragment = new MeFragment();

        // The page order is fixed: index 0 home, 1 manage, 2 statistics, 3 me. onViewClicked and
        // setTrendtype rely on these same indexes.
        fragments.add(homeFragment);
        fragments.add(manageFragment);
        fragments.add(statisticsFragment);
        fragments.add(meFragment);
        adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        //为viewpager设置适配器
        vpContent.setAdapter(adapter);
        //设置viewpager滚动监听
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //page滚动时回调
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // onPageScrolled fires repeatedly during a drag and reports the first page
                // currently displayed, so the highlight follows the pager while it moves.
                // onPageSelected is left empty.
                viewnum = position;

                setTrendtype();
            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Adds default print templates to preferences on each creation, but only the ones not
        // already saved.
        initStyle();



        // Paints the initial highlight. viewnum is still 0 here, so the home tab starts selected.
        setTrendtype();

        // Any failure in this block, such as an end time that does not parse with the yyyy-MM-dd
        // HH:mm:ss pattern, lands in the empty catch, and the expiry reminder is not shown.
        try {
            DateFormat bf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            Date d1 = new Date(System.currentTimeMillis());
            Date d2 = bf.parse(user.getEndTime());
            // 剩余天数
            long diff=(d2.getTime() - d1.getTime())  / (24 *60 * 60 * 1000);

            if(diff<6){

                // The confirm button gets a label only when some activity can handle ACTION_DIAL.
                // Otherwise the label stays empty and no call listener is attached.
                String tel="";
                if (isIntentExisting(Intent.ACTION_DIAL))
                    tel="联系客服";
                TextDialog dialog=new TextDialog(this,"提示",
                        "您好！您的使用权利将于【"+ df.format(d2)+ "】"+"过期，请联系客服"+"【"+user.getCall()+"】"+"及时续费，谢谢！",
                        tel,"知道了");
                if (!tel.equals("")){
                    dialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            callPhone(user.getCall());
                        }
                    });
                }

                dialog.show();
            }
        }catch (Exception e){

        }
    }


    /**
     * Opens the dialer with the number filled in rather than placing the call, which is why
     * ACTION_DIAL needs no call permission.
     */
    public void callPhone(String tel){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * 判断是否有可处理该action的Activity
     * @param action 要查询的Intent action
     * @return 存在可处理的Activity时返回true
     */
    public boolean isIntentExisting(String action) {
        // MATCH_DEFAULT_ONLY limits the result to activities that accept the default category,
        // which are the ones an implicit startActivity with this action would consider.
        Intent intent = new Intent(action);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("sssss");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Loads the saved template list from preferences as JSON. It appends a default 80mm and a
     * default 60mm footer template when no entry with that exact name exists, then writes the list
     * back. Because the saved list includes the added entries, later runs find them by name and
     * add nothing. A template already saved under either name is kept as it is.
     */
    private void initStyle() {
        List<StyleBean> stylelist = new ArrayList<>();
        Gson gson = new Gson();
        String styles = KBSpreferences.getPrintStyle();
        if (!TextUtils.isEmpty(styles)) {
            stylelist = gson.fromJson(styles, new TypeToken<List<StyleBean>>() {
            }.getType());
        }

        boolean ismodule = true;
        boolean ismodule60 = true;
        if (stylelist != null && stylelist.size() > 0) {
            for (int i = 0; i < stylelist.size(); i++) {
                // Matching uses the exact name only; entries with other names are carried over
                // untouched.
                if (stylelist.get(i).getName().equals("80mm小票尾部模版")) {
                    ismodule = false;
                }
                if (stylelist.get(i).getName().equals("60mm小票尾部模版")) {
                    ismodule60 = false;
                }
            }
        }
        if (ismodule) {
            // Each default has six entries: a QETYPE2 entry bound to the shop-name placeholder,
            // then text entries for the name, phone, address, fax and mail placeholders. In the
            // 80mm set, the third constructor argument steps by 5 (3, 8, 13, 18, 23), and the
            // label is 60 by 30.
            SaveParmasBean banne = new SaveParmasBean(AppConstants.QETYPE2, "@店铺名称", -(float) 3, 0, 30, 0, 0, 0, false);
            SaveParmasBean name = new SaveParmasBean(AppConstants.TEXTTYPE, "@店铺名称", 25, 3, 3, 0, 0, 0, false);
            SaveParmasBean phone = new SaveParmasBean(AppConstants.TEXTTYPE, "@店铺电话", 25, 8, 3, 0, 0, 0, false);
            SaveParmasBean address = new SaveParmasBean(AppConstants.TEXTTYPE, "@店铺地址", 25, 13, 3, 0, 0, 0, false);
            SaveParmasBean fax = new SaveParmasBean(AppConstants.TEXTTYPE, "@店铺传真", 25, 18, 3, 0, 0, 0, false);
            SaveParmasBean mail = new SaveParmasBean(AppConstants.TEXTTYPE, "@店铺邮箱", 25, 23, 3, 0, 0, 0, false);

            StyleBean styleBean = new StyleBean();
            LabelBean labelBean = new LabelBean();
            labelBean.setWidth(60);
            labelBean.setHeight(30);

            styleBean.setName("80mm小票尾部模版");
            styleBean.setLabelStyle(labelBean);

            ArrayList<SaveParmasBean> pars = new ArrayList<>();
            pars.add(banne);
            pars.add(name);
            pars.add(phone);
            pars.add(address);
            pars.add(fax);
            pars.add(mail);
            styleBean.setParmaslist(pars);

            stylelist.add(styleBean);

        }

        if (ismodule60) {
            // The 60mm set uses the same six entries with smaller values: the third argument steps
            // by 4 (2, 6, 10, 14, 18), and the label is 50 by 25.
            SaveParmasBean banne = new SaveParmasBean(AppConstants.QETYPE2, "@店铺名称", -(float) 2, -1, 24, 0, 0, 0, false);
            SaveParmasBean name = new SaveParmasBean(AppConstants.TEXTTYPE, "@店铺名称", 21, 2, 3, 0, 0, 0, false);
            SaveParmasBean phone = new SaveParmasBean(AppConstants.TEXTTYPE, "@店铺电话", 21, 6, 3, 0, 0, 0, false);
            SaveParmasBean address = new SaveParmasBean(AppConstants.TEXTTYPE, "@店铺地址", 21, 10, 3, 0, 0, 0, false);
            SaveParmasBean fax = new SaveParmasBean(AppConstants.TEXTTYPE, "@店铺传真", 21, 14, 3, 0, 0, 0, false);
            SaveParmasBean mail = new SaveParmasBean(AppConstants.TEXTTYPE, "@店铺邮箱", 21, 18, 3, 0, 0, 0, false);

            StyleBean styleBean = new StyleBean();
            LabelBean labelBean = new LabelBean();
            labelBean.setWidth(50);
            labelBean.setHeight(25);

            styleBean.setName("60mm小票尾部模版");
            styleBean.setLabelStyle(labelBean);

            ArrayList<SaveParmasBean> pars = new ArrayList<>();
            pars.add(banne);
            pars.add(name);
            pars.add(phone);
            pars.add(address);
            pars.add(fax);
            pars.add(mail);
            styleBean.setParmaslist(pars);

            stylelist.add(styleBean);
        }

        // The list is saved even when nothing was added, which rewrites the same JSON.
        KBSpreferences.setPrintStyle(gson.toJson(stylelist));
    }

    @Override
    protected void initData() {

        KBSpreferences.initPreferences(this);

        getAppUpdate();
    }

    public void getAppUpdate() {

        // Errors and completion are ignored, so a failed check shows nothing. The response is
        // first parsed as a generic JSON object so returnCode can be checked before the data block
        // is mapped to AppUpdateBean.
        NetWorks.getAppUpdate(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                Gson json = new Gson();
                JsonObject rootObj = json.fromJson(s, JsonObject.class);
                // returnCode is read through its JSON text. Only 10001 is treated as carrying
                // update data; any other code ends here without a message.
                int result = Integer.valueOf(rootObj.get("returnCode").toString());
                if (result == 10001) {
                    AppUpdateBean updateBean = json.fromJson(rootObj.get("data").toString(), AppUpdateBean.class);
                    // The URL is stored before the version comparison, so it is set even when no
                    // update dialog appears.
                    upDataUrl = updateBean.getAndroidUrl();
                    int currentVersion = CommonUtils.getVersionCode(MainActivity.this);
                    // Compares integer version codes: an installed 12 against a server 13 prompts,
                    // while an installed 13 or higher does not.
                    if (currentVersion < updateBean.getAndroidVersion()) {
                        TextDialog textDialog = new TextDialog(MainActivity.this, "提示", "发现最新版本，是否立即更新", "立即更新", "暂不更新");
                        textDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                            @Override
                            public void onClick() {
                                updateApp();
                            }
                        });
                        textDialog.show();
                    }

                }
            }
        });


    }

    /**
     * Starts the package download once there is a URL and, on Android O and later, permission to
     * install packages. If that permission is missing, it opens the unknown-sources settings
     * screen with request code 111 and returns; onActivityResult calls this method again
     * afterwards. The inherited progressDialog stays up while the download runs.
     */
    private void updateApp() {
        if (TextUtils.isEmpty(upDataUrl)) {
            ToastUtils.shortToast("下载地址错误");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (!b) {
                //请求安装未知应用来源的权限
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 111);
                return;
            }
        }

        ToastUtils.shortToast("APP下载中...");
        progressDialog.show();
        progressDialog.setMessage("APP下载中...");

        DownloadUtil.get().download(upDataUrl, "download", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The downloaded file is deleted and reported as a failure unless
                // isSameSignedPackage confirms it carries this app's package name and signatures.
                if (!isSameSignedPackage(file)) {
                    file.delete();
                    ToastUtils.shortToast("下载失败");
                    return;
                }
                ToastUtils.shortToast("下载完成");
                // The installer intent is started from a subscription on the RxJava io scheduler
                // rather than directly in this callback.
                Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // From API 24 a file URI cannot be handed to another app, so the file is
                        // exposed through FileProvider with a read grant. The authority string
                        // must match the provider declared for this app. Older versions use the
                        // plain file URI with NEW_TASK.
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri uri = FileProvider.getUriForFile(MainActivity.this, "com.solnevo.dxm.fileProvider", file);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(intent);
                    }
                }).subscribeOn(Schedulers.io())
                        .subscribe();

            }

            @Override
            public void onDownloading(String progress) {
                LogUtils.i("progress" + progress);
                // The dialog is shown again if it was dismissed, so progress stays visible until
                // the success or failure callback dismisses it.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                progressDialog.setMessage("已下载" + progress);
            }

            @Override
            public void onDownloadFailed(Throwable throwable) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils.shortToast("下载失败");
            }
        });
    }

    /**
     * Returns true only when all of these hold: the archive parses, its package name equals this
     * app's, and it carries at least one signature. Its signature array must also equal the
     * installed one, element by element and in the same order. Any exception yields false.
     */
    private boolean isSameSignedPackage(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the unknown-sources request is handled here. The SDK check mirrors updateApp
        // because canRequestPackageInstalls exists only from Android O on.
        if (requestCode == 111 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                updateApp();
            } else {
                ToastUtils.shortToast("未获取安装权限");
            }
        }
    }

    /**
     * Tab clicks only move the pager; the highlight then follows through the scroll listener. The
     * sale button instead opens RetailDetailActivity with activityType 1 when the user's sale
     * authority equals 1, and shows a toast otherwise.
     */
    @OnClick({R.id.ll_home, R.id.ll_manage, R.id.iv_sale, R.id.ll_me, R.id.ll_statistics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                vpContent.setCurrentItem(0);
                break;
            case R.id.ll_manage:
                vpContent.setCurrentItem(1);
                break;
            case R.id.iv_sale:
                if (user.getSaleAuthority() == 1) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, RetailDetailActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("权限不足");
                }
                break;
            case R.id.ll_statistics:
                vpContent.setCurrentItem(2);
                break;
            case R.id.ll_me:
                vpContent.setCurrentItem(3);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        // Two back presses within 2000 ms exit the app. A press at 10,000 ms shows the hint; a
        // second press at 11,500 ms finishes and calls System.exit. A second press at 12,500 ms
        // instead shows the hint again and resets the time. Returning true consumes the key, so
        // the default back handling never runs.
        if (i == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - firstTime > 2000) {
                ToastUtils.shortToast("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(i, event);
    }

    /**
     * Resets all four tabs to their plain icon and black text, then marks the tab at viewnum with
     * its highlighted icon and the text4 color. A value outside 0 to 3 leaves every tab plain.
     */
    public void setTrendtype() { //显示下标

        ivHome.setImageResource(R.mipmap.icon_home);
        ivManage.setImageResource(R.mipmap.icon_manage);
        ivMe.setImageResource(R.mipmap.item_me);
        ivStatistics.setImageResource(R.mipmap.item_stock);

        tvHome.setTextColor(getResources().getColor(R.color.black));
        tvManage.setTextColor(getResources().getColor(R.color.black));
        tvMe.setTextColor(getResources().getColor(R.color.black));
        tvStatistics.setTextColor(getResources().getColor(R.color.black));
        switch (viewnum) {
            case 0:
                ivHome.setImageResource(R.mipmap.icon_home_1);
                tvHome.setTextColor(getResources().getColor(R.color.text4));
                break;
            case 1:
                ivManage.setImageResource(R.mipmap.icon_manage_1);
                tvManage.setTextColor(getResources().getColor(R.color.text4));
                break;
            case 2:
                ivStatistics.setImageResource(R.mipmap.item_stock_1);
                tvStatistics.setTextColor(getResources().getColor(R.color.text4));
                break;
            case 3:
                ivMe.setImageResource(R.mipmap.item_me_1);
                tvMe.setTextColor(getResources().getColor(R.color.text4));
                break;
        }
    }

}
