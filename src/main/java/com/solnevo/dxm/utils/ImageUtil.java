/*
 * Shrinks a bitmap until its full-quality JPEG encoding fits a size limit, and writes a bitmap as
 * a JPEG file into the external storage root. The two helpers are independent and share no state.
 */
package com.solnevo.dxm.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * 按大小压缩图片：JPEG大小超过maxSize(KB)时按比例缩小宽高
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double maxSize) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // This is the size in kilobytes of the quality-100 JPEG encoding; it is used only for
        // measuring, and the returned bitmap is not itself compressed.
        double size = baos.toByteArray().length / 1024.0;
        if (size <= maxSize) {
            return bitmap;
        }
        // Dividing both sides by the square root of the ratio cuts the pixel count by that ratio.
        // For example, 400 KB against a 100 KB limit gives scale 2, so 1000x800 becomes 500x400. A
        // zero limit makes the scale infinite, and both sides clamp to 1.
        double scale = Math.sqrt(size / maxSize);
        int width = Math.max(1, (int) (bitmap.getWidth() / scale));
        int height = Math.max(1, (int) (bitmap.getHeight() / scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 把图片以JPEG保存到外部存储根目录下，返回文件路径
     */
    public static String saveImage(String name, Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getPath();
    }
}
