/*
 * Drives a countdown label for a verification-code button. Each tick makes the TextView
 * unclickable and shows the remaining whole seconds plus 秒, with the digits in red. Finishing
 * restores 获取验证码 and makes the view clickable again. Nothing runs until start(), inherited from
 * CountDownTimer, is called.
 */
package com.solnevo.dxm.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 验证码倒计时
 */
public class SendSmsTimerUtils extends CountDownTimer {

    private TextView mtextview;

    public SendSmsTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mtextview = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mtextview.setClickable(false);
        mtextview.setText(millisUntilFinished / 1000 + "秒");
        SpannableString spannableString = new SpannableString(mtextview.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // Red covers the digits only: 45000 ms shows 45秒 and colors indices 0–1, while 7000 ms
        // shows 7秒 and colors index 0.
        if (millisUntilFinished / 1000 > 9) {
            spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(colorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mtextview.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mtextview.setText("获取验证码");
        mtextview.setClickable(true);
    }
}
