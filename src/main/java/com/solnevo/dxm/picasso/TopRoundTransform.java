package com.solnevo.dxm.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 只有上边两个角是圆角的图片，radius单位dp
 */
public class TopRoundTransform implements Transformation {

    private final float radius;

    public TopRoundTransform(Context context, int radius) {
        this.radius = radius * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // 下半部分画成直角
        canvas.drawRect(0, Math.min(radius, height), width, height, paint);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "topRound" + radius;
    }
}
