// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.FilePicker: browses folders in a ListView and returns a path.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * DIRECTORY (0) lists folders and "确定" returns the folder shown. FILE lists folders and the files
 * with an allowed extension; tapping a file returns its path. ".." goes up one folder.
 */
public class FilePicker extends ConfirmPicker {
    public static final int DIRECTORY = 0;
    public static final int FILE = 1;
    private static final String UP = "..";

    private final int mode;
    private String[] allowExtensions;
    private File currentDir = new File("/");
    private boolean showUpDir = true;
    private OnFilePickListener onFilePickListener;
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;

    public FilePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    /** e.g. {".xls"}; null or empty allows every file */
    public void setAllowExtensions(String[] allowExtensions) {
        this.allowExtensions = allowExtensions;
    }

    public void setRootPath(String rootPath) {
        this.currentDir = new File(rootPath);
    }

    public void setShowUpDir(boolean showUpDir) {
        this.showUpDir = showUpDir;
    }

    public void setPressedTextColor(int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
    }

    public void setOnFilePickListener(OnFilePickListener listener) {
        this.onFilePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(activity);
        pathView.setPadding(dp(12), dp(8), dp(12), dp(8));
        body.addView(pathView);
        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File picked = entries.get(position);
                if (picked.isDirectory()) {
                    load(picked);
                } else {
                    dialog.dismiss();
                    if (onFilePickListener != null) {
                        onFilePickListener.onFilePicked(picked.getAbsolutePath());
                    }
                }
            }
        });
        body.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(320)));
        load(currentDir);
        return body;
    }

    @Override
    public void show() {
        super.show();
        submitView.setVisibility(mode == FILE ? View.INVISIBLE : View.VISIBLE);
    }

    private void load(File dir) {
        currentDir = dir;
        pathView.setText(dir.getAbsolutePath());
        entries.clear();
        adapter.clear();
        File parent = dir.getAbsoluteFile().getParentFile();
        if (showUpDir && parent != null) {
            entries.add(parent);
            adapter.add(UP);
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (!f.isHidden() && f.isDirectory()) {
                    entries.add(f);
                    adapter.add(f.getName() + "/");
                }
            }
            for (File f : files) {
                if (mode == FILE && !f.isHidden() && f.isFile() && allowed(f.getName())) {
                    entries.add(f);
                    adapter.add(f.getName());
                }
            }
        }
    }

    private boolean allowed(String name) {
        if (allowExtensions == null || allowExtensions.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.US);
        for (String ext : allowExtensions) {
            if (lower.endsWith(ext.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onSubmit() {
        if (onFilePickListener != null) {
            onFilePickListener.onFilePicked(currentDir.getAbsolutePath());
        }
    }

    public interface OnFilePickListener {
        void onFilePicked(String currentPath);
    }
}
