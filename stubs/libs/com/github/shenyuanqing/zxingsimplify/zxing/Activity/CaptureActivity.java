// Stand-in for ZxingSimplify's camera scanner com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity: the code is typed instead of scanned.
package com.github.shenyuanqing.zxingsimplify.zxing.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Returns RESULT_OK with the typed code in the extra "barCode", as a scan would; back cancels.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫码");
        // Builds a text field and an OK button in place of a camera preview, unlike the library's
        // scanner, which reads the code through the camera.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        final EditText code = new EditText(this);
        code.setHint("条码/二维码内容");
        code.setSingleLine(true);
        root.addView(code);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String barCode = code.getText().toString().trim();
                if (TextUtils.isEmpty(barCode)) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("barCode", barCode);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
