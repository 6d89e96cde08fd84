/*
 * Lays out an editable label canvas: text views, barcode and QR images, and picture or logo images
 * placed at absolute positions, each paired with a ViewParmasBean that records its content, type,
 * size, position, rotation and source bitmap. Each add method appends to viewList and
 * listViewParams together, and delView removes the same index from both, so index i in one
 * describes view i in the other. The selection lives in mView, nowParams and num, set when
 * ViewOnTouch sees ACTION_DOWN on a child. A touch highlights the child and drags it; a tap opens
 * the edit dialog, and release writes the new position into its params. Public methods then act on
 * the selection (zoom, rotate, edit, delete) or on every entry (fonts, bold, align, center, batch
 * fill from strings).
 */
package com.solnevo.dxm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.bean.UserBean;
import com.solnevo.dxm.bean.ViewParmasBean;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * setUser must be called before adding or editing content that matches one of the @ placeholders,
 * because editContent reads fields of user to expand them.
 */
public class MyRelativeLayout extends RelativeLayout {

    /**
     * Index of the selected entry in viewList and listViewParams, set on ACTION_DOWN; it stays -1
     * until a child is first touched, and delView does nothing while it is negative.
     */
    private int num = -1;
    private MotionEvent mEvent;
    /**
     * The selected child, or null when nothing is selected; zoom, setBig, setSmall, setRotate and
     * delView return early while it is null.
     */
    private View mView;
    /**
     * Children in insertion order, index-aligned with listViewParams.
     */
    private List<View> viewList;
    /**
     * Saved state of each child; getListViewParams returns this same list instance, so callers see
     * later edits made here.
     */
    private ArrayList<ViewParmasBean> listViewParams;
    private Context context;
    /**
     * Params entry of the selected view, the same object held at listViewParams index num, so
     * setters called on it change the list entry directly.
     */
    private ViewParmasBean nowParams;
    private onZoomListener onZoomListener;
    /**
     * Counter for child tags; it is pre-incremented, so the first child gets 1, and clearView does
     * not reset it, so tags never repeat within one layout.
     */
    private long tag = 0;
    /**
     * Touch point at ACTION_DOWN in the touched child's local coordinates, compared against later
     * move events to tell a tap from a drag.
     */
    private float firstX;
    private float firstY;
    /**
     * True while the current gesture still counts as a tap; cleared as soon as the finger moves
     * more than one pixel from the down point.
     */
    private boolean tvOneFinger;
    private UserBean user;
    /**
     * Default bold choice handed to NewTextDialog in newView; setAllBole sets it and setAllFine
     * clears it.
     */
    private boolean isALLBole;
    /**
     * Font index last chosen through setAllfont, passed to NewTextDialog as the default for new
     * views; 0 until set.
     */
    private int allFont;
    /**
     * Font names in index order; index i loads the asset fonts/<name>.ttf, so every stored font
     * index must be between 0 and 3 or fonts.get throws.
     */
    private List<String> fonts;
    /**
     * Typeface loaded by setAllfont and shared by every text view it updates.
     */
    private Typeface fromAsset;
    private MyRelativeLayout.onDelViewListener onDelViewListener;


    public void setOnZoomListener(onZoomListener onZoomListener) {
        this.onZoomListener = onZoomListener;
    }

    public void setOnDelViewListener(onDelViewListener onDelViewListener) {
        this.onDelViewListener = onDelViewListener;
    }

    // 放大
    public void setBig(float scaling) {
        // Both a selected view and its params are needed; otherwise nothing changes.
        if (mView == null) {
            return;
        }
        if (nowParams == null) {
            return;
        }

        float f = 0;

        // The step is one unit of text size or three pixels of image width in the space multiplied
        // by scaling, then divided back out. Example: text size 40 at scaling 2 gives (80 + 1) / 2
        // = 40.5; image width 200 at scaling 0.5 gives (100 + 3) / 0.5 = 206. For any other type f
        // stays 0, and zoom ignores those types too.
        if (nowParams.getViewType() == AppConstants.TEXTTYPE) {
            f = (float) ((nowParams.getViewSize() * scaling + 1) / scaling);
        } else if (nowParams.getViewType() == AppConstants.QETYPE1 || nowParams.getViewType() == AppConstants.QETYPE2 || nowParams.getViewType() == AppConstants.IMAGETYPE || nowParams.getViewType() == AppConstants.LOGOTYPE) {
            f = (float) ((nowParams.getViewSize() * scaling + 3) / scaling);
        }

        zoom(f);
    }

    // 缩小
    public void setSmall(float scaling) {
        if (mView == null) {
            return;
        }
        if (nowParams == null) {
            return;
        }
        float f = 0;
        // Same step subtracted; zoom clamps the result, so text cannot go below 5 px. Example:
        // size 5.2 at scaling 1 gives 4.2, which zoom raises to 5.
        if (nowParams.getViewType() == AppConstants.TEXTTYPE) {
            f = (float) ((nowParams.getViewSize() * scaling - 1) / scaling);
        } else if (nowParams.getViewType() == AppConstants.QETYPE1 || nowParams.getViewType() == AppConstants.QETYPE2 || nowParams.getViewType() == AppConstants.IMAGETYPE || nowParams.getViewType() == AppConstants.LOGOTYPE) {
            f = (float) ((nowParams.getViewSize() * scaling - 3) / scaling);
        }

        zoom(f);
    }

    public MyRelativeLayout(Context context) {
        this(context, null);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and init must run before any add method because it creates both
     * lists and the font table.
     */
    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    // 布局发生变化时
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        viewList = new ArrayList<View>();
        listViewParams = new ArrayList<ViewParmasBean>();
        isALLBole = false;
        // The order of these names fixes the meaning of every stored font index.
        fonts = new ArrayList<>();
        fonts.add("黑体");
        fonts.add("宋体");
        fonts.add("楷体");
        fonts.add("隶书");
    }

    // 拦截 onTouch 事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event so the gesture keeps coming here. The event is only stored in
        // mEvent; the layout does nothing else with it.
        mEvent = event;
        return true;
    }

    /**
     * Builds a down and an up event at (x, y), one second apart, and passes both to this layout's
     * own onTouchEvent; since they come from MotionEvent.obtain they are recycled afterwards.
     */
    private void setSimulateClick(float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        long eventTime = downTime;
        MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        long upTime = eventTime + 1000;
        MotionEvent motionEvent2 = MotionEvent.obtain(upTime, upTime,
                MotionEvent.ACTION_UP, x, y, 0);
        onTouchEvent(motionEvent);
        onTouchEvent(motionEvent2);
        motionEvent.recycle();
        motionEvent2.recycle();
    }

    // 删除正在操作的view
    public void delView() {
        // Removes the selected child from the layout and the same index from both lists; entries
        // after it shift down by one, so their indexes change.
        if (num < 0) {
            return;
        }

        if (mView == null) {
            return;
        }

        // 删除view
        removeView(mView);

        // 删除params
        listViewParams.remove(num);

        // 删除mList
        viewList.remove(num);

        mView = null;
        nowParams = null;

        // The listener receives the index the removed entry had; num itself is left unchanged.
        if (onDelViewListener != null) {
            onDelViewListener.onDel(num);
        }
    }

    public ArrayList<ViewParmasBean> getListViewParams() {
        return listViewParams;
    }

    public void addTextView(float X, float Y, String content, float rotation, float textSize, boolean isbold, int width, int font) {
        // Placeholders are expanded and surrounding whitespace trimmed before the text is shown or
        // stored.
        String editContent = editContent(content);
        setSimulateClick(X, Y);

        TextView textView = new TextView(context);
        // textSize is in pixels, and the params store getTextSize, also in pixels, so zoom and
        // editView can set it back with COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Tag is a per-layout counter, boxed as Long. Its string form
        // is the key that ties the view to its ViewParmasBean in ACTION_DOWN.
        textView.setTag(++tag);
        textView.setText(editContent);
        textView.setTextColor(Color.BLACK);
        textView.setRotation(rotation);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // X and Y become the view's top-left corner.
        textView.setX(X);
        textView.setY(Y);
        textView.setOnTouchListener(new ViewOnTouch());



        ViewParmasBean viewParams = new ViewParmasBean();
        viewParams.setContent(editContent);
        viewParams.setViewSize(textView.getTextSize());
        viewParams.setViewType(AppConstants.TEXTTYPE);
        viewParams.setRotation(textView.getRotation());
        viewParams.setX(textView.getX());
        viewParams.setY(textView.getY());
        // The view has not been laid out yet, so its width and height are 0 and the stored
        // midpoint equals (X, Y); upViewParams recomputes it after a drag.
        viewParams.setMidPoint(getViewMidPoint(textView));
        viewParams.setViewTag(String.valueOf(((Long) textView.getTag())));

        LogUtils.i("TAG=" +viewParams.getViewTag());
        viewParams.setRotation(textView.getRotation());

        viewParams.setIsbold(isbold);
        viewParams.setFont(font);
        // A width of 0 leaves the view wrapping its content and the params width unset.
        if (width != 0) {
            textView.setWidth(width);
            viewParams.setViewWidth(width);
        }
        // The view and both lists gain the new entry together, keeping index i aligned across
        // them.
        addView(textView);
        viewList.add(textView);
        listViewParams.add(viewParams);

        // The typeface is read from assets on every call, using the font index as described for
        // the fonts list.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/" + fonts.get(font) + ".ttf"));
        textView.getPaint().setFakeBoldText(false);
        if (isbold){
            textView.getPaint().setFakeBoldText(true);
        }else {
            textView.getPaint().setFakeBoldText(false);
        }
    }

    // 按顺序把内容填入各个view
    public void editExecl(List<String> strings) {
        // n indexes strings and advances once for each view reached, whatever its type, so image
        // and logo entries use up a string without showing it. Example: entries [text, image, QR2]
        // with strings ["a", "b"]: the text gets "a", the image uses up "b", and the loop stops
        // before the QR entry.
        int n = 0; // content下标
        for (int i = 0; i < listViewParams.size(); i++) {

            // Once strings run out the loop ends, and the remaining views keep their old content.
            if (n < strings.size()) {

            } else {
                break;
            }

            if (listViewParams.get(i).getViewType() == AppConstants.TEXTTYPE) {

                String editContent = editContent(strings.get(n));
                // 改params
                listViewParams.get(i).setContent(editContent);


                // 改view
                TextView textView = (TextView) viewList.get(i);
                textView.setText(editContent);

            } else if (listViewParams.get(i).getViewType() == AppConstants.QETYPE2) {

                String editContent = editContent(strings.get(n));

                // 改params
                listViewParams.get(i).setContent(editContent);

                // 改view
                Bitmap QBitmap = createQR2Bitmap(editContent);
                // continue skips the n++ at the end of the loop, so the next view receives this
                // same string.
                if (QBitmap == null) {
                    continue;
                }
                // For code entries the stored size is the displayed width, so the fresh bitmap is
                // scaled to that width and the height follows the aspect ratio. Example: size 300
                // on the 200-pixel QR gives 1.5 and a 300x300 image.
                float scaling = listViewParams.get(i).getViewSize() / QBitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scaling, scaling);
                Bitmap createBitmap = Bitmap.createBitmap(QBitmap, 0, 0, QBitmap.getWidth(), QBitmap.getHeight(), matrix, true);

                // 改params 存bitmap
                listViewParams.get(i).setPhoto(QBitmap);

                ImageView imageView = (ImageView) viewList.get(i);
                imageView.setImageBitmap(createBitmap);

            } else if (listViewParams.get(i).getViewType() == AppConstants.QETYPE1) {

                String editContent = editContent(strings.get(n));

                // 改params
                listViewParams.get(i).setContent(editContent);

                // 改view
                Bitmap QBitmap = createQR1Bitmap(editContent, listViewParams.get(i).getFormat());

                if (QBitmap == null) {
                    continue;
                }

                // 缩放高
                float scaling = listViewParams.get(i).getViewSize() / QBitmap.getWidth();

                Matrix matrix = new Matrix();
                matrix.postScale(scaling, scaling);
                Bitmap createBitmap = Bitmap.createBitmap(QBitmap, 0, 0, QBitmap.getWidth(), QBitmap.getHeight(), matrix, true);

                // 改params 存bitmap
                listViewParams.get(i).setPhoto(QBitmap);
                ImageView imageView = (ImageView) viewList.get(i);
                imageView.setImageBitmap(createBitmap);

            }
            n++;
        }

    }

    // 清理掉这个视图
    public void clearView() {
        // Drops every child and every entry; removeAllViewsInLayout removes the children without
        // requesting a new layout pass.
        mView = null;
        listViewParams.clear();
        viewList.clear();
        removeAllViewsInLayout();
    }

    // 添加二维码
    public void addQR2View(float X, float Y, String content, float rotation, float size) {
        LogUtils.i("x="+X+",y="+Y+",c="+content+",r="+rotation+",s="+size );
        // The synthetic click runs before the size check and bitmap creation, so it happens even
        // when no QR view is added.
        setSimulateClick(X, Y);
        // A non-positive size falls back to a 200-pixel width.
        if (size <= 0) {
            size = 200;
        }
        String editContent = editContent(content);
        Bitmap createQBitmap = createQR2Bitmap(editContent);
        // createQR2Bitmap returns null when encoding fails; then nothing is added.
        if (createQBitmap == null) {
            return;
        }

        // 缩放宽
        float scaling = size / createQBitmap.getWidth();

        Matrix matrix = new Matrix();
        matrix.postScale(scaling, scaling);
        Bitmap createBitmap = Bitmap.createBitmap(createQBitmap, 0, 0, createQBitmap.getWidth(), createQBitmap.getHeight(), matrix, true);

        ImageView imageView = new ImageView(context);
        imageView.setTag(++tag);
        imageView.setImageBitmap(createBitmap);
        imageView.setRotation(rotation);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Before layout getWidth and getHeight return 0, so the top-left lands at X, Y.
        imageView.setX(X - imageView.getWidth());
        imageView.setY(Y - imageView.getHeight());
        imageView.setOnTouchListener(new ViewOnTouch());

        ViewParmasBean viewParams = new ViewParmasBean();
        viewParams.setContent(editContent);
        viewParams.setViewSize(size);
        // The unscaled 200x200 QR is stored as the photo; zoom and editView scale from it.
        viewParams.setPhoto(createQBitmap);
        viewParams.setViewType(AppConstants.QETYPE2);
        viewParams.setRotation(imageView.getRotation());
        viewParams.setX(imageView.getX());
        viewParams.setY(imageView.getY());
        viewParams.setMidPoint(getViewMidPoint(imageView));
        viewParams.setViewTag(String.valueOf(((Long) imageView.getTag())));
        viewParams.setRotation(imageView.getRotation());

        viewList.add(imageView);
        listViewParams.add(viewParams);
        addView(imageView);
    }

    public void addQR1View(float X, float Y, String content, float rotation, float size, int format) {
        LogUtils.i("x="+X+",y="+Y + "content="+content+",rotation="+rotation+",size="+size+",format"+format);
        setSimulateClick(X, Y);
        // A non-positive size falls back to a 300-pixel width.
        if (size <= 0) {
            size = 300;
        }
        String editContent = editContent(content);
        // Returns null, after showing a toast, when the content cannot be encoded in the chosen
        // format; then nothing is added.
        Bitmap createQBitmap = createQR1Bitmap(editContent, format);

        if (createQBitmap == null) {
            return;
        }

        // 缩放
        float scaling = size / createQBitmap.getWidth();

        Matrix matrix = new Matrix();
        matrix.postScale(scaling, scaling);
        Bitmap createBitmap = Bitmap.createBitmap(createQBitmap, 0, 0, createQBitmap.getWidth(), createQBitmap.getHeight(), matrix, true);

        ImageView imageView = new ImageView(context);
        imageView.setTag(++tag);
        imageView.setImageBitmap(createBitmap);
        imageView.setRotation(rotation);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setX(X - imageView.getWidth());
        imageView.setY(Y - imageView.getHeight());
        imageView.setOnTouchListener(new ViewOnTouch());

        ViewParmasBean viewParams = new ViewParmasBean();
        viewParams.setContent(editContent);
        // The format is stored so editExecl can regenerate the same symbology.
        viewParams.setFormat(format);
        viewParams.setViewSize(size);
        viewParams.setPhoto(createQBitmap);
        viewParams.setViewType(AppConstants.QETYPE1);
        viewParams.setRotation(imageView.getRotation());
        viewParams.setX(imageView.getX());
        viewParams.setY(imageView.getY());
        viewParams.setMidPoint(getViewMidPoint(imageView));
        viewParams.setViewTag(String.valueOf(((Long) imageView.getTag())));
        viewParams.setRotation(imageView.getRotation());

        viewList.add(imageView);
        listViewParams.add(viewParams);
        addView(imageView);
    }

    public Bitmap convertToBMW(Bitmap createBitmap) {
        int w = createBitmap.getWidth();
        int h = createBitmap.getHeight();
        // A new Random per call, so the same input gives different output on each run.
        Random random = new Random();
        int[] pixels = new int[w * h];
        createBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Per-pixel threshold: nextInt(220) gives 0 to 219, % 171 folds 171 to 219 down to
                // 0 to 48, and adding 50 gives a range of 50 to 220 with the lower part more
                // likely. Each colour channel above it becomes 255, otherwise 0.
                int threshold = random.nextInt(220) % 171 + 50;
                int grey = pixels[w * y + x];
                // 保留原像素的透明度
                int alpha = grey & 0xFF000000;
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                red = red > threshold ? 255 : 0;
                blue = blue > threshold ? 255 : 0;
                green = green > threshold ? 255 : 0;
                grey = alpha | (red << 16) | (green << 8) | blue;
                pixels[w * y + x] = grey;

                // A pixel ends up white only when its alpha is 0xFF and all three channels passed,
                // which is the int -1; every other result, transparent pixels included, becomes
                // opaque black.
                if (pixels[w * y + x] == -1) {
                    pixels[w * y + x] = 0xffffffff;
                } else pixels[w * y + x] = 0xff000000;
            }
        }
        // The result is a new ARGB_8888 bitmap of the same size; the input bitmap's pixels are
        // left as they were.
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bm.setPixels(pixels, 0, w, 0, 0, w, h);
        return bm;
    }

    public void createPhoto(float X, float Y, String uriString, float rotation, float size, ProgressDialog progressDialog) {
        // The dialog is shown before loading starts, and each observer callback dismisses it if it
        // is still showing.
        progressDialog.show();
        progressDialog.setMessage("加载图片中...");
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Runs on the io scheduler: opens the URI through the content resolver, decodes it
                // and converts it to black and white before handing it to the main thread.
                Uri uri = Uri.parse(uriString);
                Bitmap bitmap2 = null;
                try {
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    bitmap2 = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only onNext is signalled from here; onCompleted is never called, so the dialog
                // is dismissed in onNext.
                subscriber.onNext(convertToBMW(bitmap2));
            }


        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Bitmap createBitmap) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // On the main thread the converted bitmap becomes an IMAGETYPE entry, with
                        // the URI string stored as its content.
                        addImageView(createBitmap, X, Y, uriString, rotation, size, AppConstants.IMAGETYPE);
                    }
                });
    }

    public void createLogo(float X, float Y, String url, float rotation, float size) {
        // Picasso loads the URL and, on success, the bitmap becomes a LOGOTYPE entry with the URL
        // as content; the target ignores the placeholder and error drawables, and a failed load
        // adds nothing.
        PicassoUtil.getPicasso().load(url)
                .placeholder(R.mipmap.icon_no_image)
                .error(R.mipmap.icon_no_image)
                .noFade()
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        addImageView(bitmap, X, Y, url, rotation, size, AppConstants.LOGOTYPE);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }

    public void addImageView(Bitmap bitmap, float X, float Y, String url, float rotation, float size, int dataType) {
        // A null bitmap returns before the synthetic click, so nothing at all happens.
        if (bitmap == null) {
            return;
        }
        setSimulateClick(X, Y);
        // 缩放
        if (size <= 0) {
            // A non-positive size falls back to a 200-pixel width.
            size = 200;
        }
        // Example: an 800-pixel-wide bitmap with size 200 gives 0.25 and a 200-pixel-wide image.
        float scaling = size / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scaling, scaling);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ImageView imageView = new ImageView(context);
        imageView.setTag(++tag);
        imageView.setImageBitmap(createBitmap);
        imageView.setRotation(rotation);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setX(X - imageView.getWidth());
        imageView.setY(Y - imageView.getHeight());
        imageView.setOnTouchListener(new ViewOnTouch());

        ViewParmasBean viewParams = new ViewParmasBean();
        viewParams.setContent(url);
        viewParams.setViewSize(size);
        // The unscaled bitmap is stored so editView and zoom rescale from the original.
        viewParams.setPhoto(bitmap);
        viewParams.setViewType(dataType);
        viewParams.setRotation(imageView.getRotation());
        viewParams.setX(imageView.getX());
        viewParams.setY(imageView.getY());
        viewParams.setMidPoint(getViewMidPoint(imageView));
        viewParams.setViewTag(String.valueOf(((Long) imageView.getTag())));
        viewParams.setRotation(imageView.getRotation());

        viewList.add(imageView);
        listViewParams.add(viewParams);
        addView(imageView);
    }

    // 条形码格式：Code_128（0），CODABAR（1），Code_39（2），Code_93（3）
    public Bitmap createQR1Bitmap(String editContent, int format) {

        // Formats other than 0 to 3 also produce CODE_128.
        BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;// 条形码格式
        switch (format) {
            case 0:
                barcodeFormat = BarcodeFormat.CODE_128;
                break;
            case 1:
                barcodeFormat = BarcodeFormat.CODABAR;
                break;
            case 2:
                barcodeFormat = BarcodeFormat.CODE_39;
                break;
            case 3:
                barcodeFormat = BarcodeFormat.CODE_93;
                break;

            default:
                barcodeFormat = BarcodeFormat.CODE_128;
                break;
        }
        // The writer is asked for a 500x120 matrix; the loop reads the actual size back from the
        // result, and the bars are drawn at the top-left of a fixed 500x180 image.
        int w = 500;
        int h = 120;
        Hashtable<EncodeHintType, Object> hints = null;
        BitMatrix encode = null;
        // Any exception from encoding, for example content the chosen symbology cannot hold, shows
        // a toast and returns null, and every caller here checks for null.
        try {
            hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            LogUtils.i("content="+editContent+",barcodeFormat="+barcodeFormat+",hints="+hints);
            encode = new MultiFormatWriter().encode(editContent, barcodeFormat, w, h, hints);
        } catch (Exception e) {
            LogUtils.i("e=" + e.getMessage());
            e.printStackTrace();
            ToastUtils.shortToast("内容" + editContent + "与条码格式不兼容！");
            return null;
        }
        LogUtils.i("aaaa1");
        int width = encode.getWidth();  // 读取条码宽度
        int height = encode.getHeight();
        // A new int array starts as zeros, so cells without a bar stay fully transparent and only
        // bars become opaque black.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (encode.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap mbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mbitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // 新位图，包含条码图片和内容
        final Bitmap mbitmapText = Bitmap.createBitmap(500, 180, Bitmap.Config.ARGB_8888);
        // The content is centred at x = 250 with its baseline at y = 170, inside the 60-pixel
        // strip below a 120-pixel-high barcode; at text size 50, long content runs past both
        // sides.
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(50);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        Canvas canvas = new Canvas(mbitmapText);
        canvas.drawBitmap(mbitmap, 0, 0, null);
        canvas.drawText(editContent, 250, 170, paint);
        return mbitmapText;
    }

    // 生成二维码2 返回生成出的QR2bitmap
    private Bitmap createQR2Bitmap(String content) {
        // Encodes content as a 200x200 QR matrix with a UTF-8 hint; dark cells become opaque black
        // and the rest transparent, and a WriterException gives null.
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // 参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度,
            // 设置参数
            BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, 200,
                    200, hints);
            // These sizes must match the 200x200 requested from the writer, since the loop reads
            // every cell of that square.
            int width = 200;
            int height = 200;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (encode.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width,
                    height, Bitmap.Config.ARGB_8888);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 更新view的params
    private void upViewParams() {
        // Called on ACTION_UP to copy the dragged view's position and midpoint into nowParams;
        // rotation and size are left as they were.
        if (mView == null || listViewParams == null
                || listViewParams.size() < num || num < 0) {
            return;
        }

        nowParams.setMidPoint(getViewMidPoint(mView));
        nowParams.setX(mView.getX());
        nowParams.setY(mView.getY());
        // nowParams is already the object at index num, so this set leaves the same object in
        // place.
        listViewParams.set(num, nowParams);
    }

    public String editContent(String content) {
        // The trimmed text is returned, but the placeholder tests use the untrimmed string, so a
        // placeholder with surrounding spaces is kept as literal text. A matching placeholder is
        // replaced by a label plus a user field; @店铺电话 and @用户电话 both read user.getPhone().
        String editContent = content.trim();
        if (content.equals("@店铺地址")) {
            editContent = "地址:" + user.getEnterpriseAddress();
        } else if (content.equals("@店铺名称")) {
            editContent = "店铺名称:" + user.getEnterpriseName();
        } else if (content.equals("@店铺电话")) {
            editContent = "店铺电话:" + user.getPhone();
        } else if (content.equals("@店铺传真")) {
            editContent = "店铺传真:" + user.getFax();
        } else if (content.equals("@店铺邮箱")) {
            editContent = "店铺邮箱:" + user.getEmail();
        }else if (content.equals("@用户名")) {
            editContent = "用户名:" + user.getUserName();
        }else if (content.equals("@用户电话")) {
            editContent = "用户电话:" + user.getPhone();
        }else if (content.equals("@用户地址")) {
            editContent = "用户地址:" + user.getAddress();
        }

        return editContent;
    }

    // 添加view
    public void newView(final int viewType) {
        // The dialog is preset with the current all-font index and bold choice; the entry is
        // created only from its confirm callback.
        NewTextDialog newTextDialog = new NewTextDialog(context, false, viewType, allFont, isALLBole);
        newTextDialog.show();
        newTextDialog.setConfirmOnclickListener(new NewTextDialog.onConfirmOnclickListener() {
            @Override
            public void onClick(String content, String viewSize, String viewWidth, int format, int font, boolean isbold) {
                // Null or empty content adds nothing.
                if (content == null) {
                    return;
                } else if (content.equals("")) {
                    return;
                }

                int size = 0;
                if (viewSize != null && viewSize.length() != 0) {
                    // The size text is parsed as an int, and 0 means the type's default.
                    size = Integer.valueOf(viewSize);
                }

                // Only text, barcode and QR types have a branch here; any other viewType adds
                // nothing.
                if (viewType == AppConstants.TEXTTYPE) {
                    if (size == 0) {
                        // Text defaults to 50 px and is capped at a third of the layout width.
                        // Example: layout 1080 wide and size 400 gives 1200 > 1080, so 360.
                        size = 50;
                    } else if (size * 3 > getWidth()) {

                        size = getWidth() / 3;
                    }

                    int width = 0;
                    // A blank or "0" width leaves the text view wrapping its content.
                    if (viewWidth != null && !viewWidth.equals("") && !viewWidth.equals("0")) {
                        width = Integer.valueOf(viewWidth);
                    }

                    // Every view added from newView starts at (100, 100) with no rotation.
                    addTextView(100, 100, content, 0, size,isbold, width, font);

                } else if (viewType == AppConstants.QETYPE1) {
                    if (size == 0) {
                        // Codes default to 300 or 200 px and are capped so that 1.2 times the size
                        // fits the layout. Example: width 1080 and size 1000 gives 1200 > 1080, so
                        // (int) 900.0 = 900.
                        size = 300;
                    } else if (size * 1.2 > getWidth()) {

                        size = (int) (getWidth() / 1.2);
                    }

                    addQR1View(100, 100, content, 0, size, format);
                } else if (viewType == AppConstants.QETYPE2) {
                    if (size == 0) {
                        size = 200;
                    } else if (size * 1.2 > getWidth()) {

                        size = (int) (getWidth() / 1.2);
                    }

                    addQR2View(100, 100, content, 0, size);
                }

            }
        });

    }

    public void editView() {

        // Needs a selected view: the dialog is prefilled from nowParams and from the current width
        // of mView.
        final NewTextDialog newTextDialog = new NewTextDialog(
                context,
                nowParams.getContent(),
                (int) nowParams.getViewSize()+"",
                mView.getWidth()+"",
                nowParams.getViewType(),
                nowParams.getFormat(),
                nowParams.getFont(),
                nowParams.isbold());
        newTextDialog.show();
        newTextDialog
                .setConfirmOnclickListener(new NewTextDialog.onConfirmOnclickListener() {

                    @Override
                    public void onClick(String content, String viewSize, String viewWidth, int format, int font, boolean isbold) {

                        // Placeholders are expanded before the empty check, so an input that trims
                        // to nothing adds no change.
                        content = editContent(content);
                        if (content == null) {
                            return;
                        } else if (content.equals("")) {
                            return;
                        }

                        // The size is parsed as an int and then clamped per type: 50 to 500 px for
                        // text, 50 to 1000 px of width for codes and images.
                        float size = 0;
                        if (viewSize != null && viewSize.length() != 0) {
                            size = Integer.valueOf(viewSize);
                        }

                        if (nowParams.getViewType() == AppConstants.TEXTTYPE) {
                            TextView textView = (TextView) mView;

                            if (size >= 500) {
                                size = 500;
                            } else if (size <= 50) {
                                size = 50;
                            }
                            textView.setText(content);

                            // Pixel units match what addTextView stores and what zoom uses.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

                            int width = 0;
                            if (viewWidth != null && !viewWidth.equals("") && !viewWidth.equals("0")) {
                                width = Integer.valueOf(viewWidth);
                                textView.setWidth(width);
                                nowParams.setViewWidth(width);
                            }
                            // Font and bold are applied to the view and written to nowParams, so
                            // the saved entry matches what is drawn.
                            textView.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/" + fonts.get(font) + ".ttf"));
                            nowParams.setFont(font);

                            if (isbold){
                                textView.getPaint().setFakeBoldText(true);
                            }else {
                                textView.getPaint().setFakeBoldText(false);
                            }
                            nowParams.setIsbold(isbold);
                        } else if (nowParams.getViewType() == AppConstants.QETYPE1) {
                            ImageView imageView = (ImageView) mView;
                            if (size >= 1000) {
                                size = 1000;
                            } else if (size <= 50) {
                                size = 50;
                            }
                            // The barcode is regenerated with the format chosen in the dialog,
                            // which is stored once generation succeeds.
                            Bitmap QBitmap = createQR1Bitmap(content,format);
                            if (QBitmap == null) {
                                return;
                            }
                            // Example: size 600 on the 500-pixel-wide barcode image gives 1.2 and
                            // a 600x216 image.
                            float scaling = size / QBitmap.getWidth();
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaling, scaling);
                            Bitmap createBitmap = Bitmap.createBitmap(QBitmap, 0,
                                    0, QBitmap.getWidth(), QBitmap.getHeight(),
                                    matrix, true);
                            imageView.setImageBitmap(createBitmap);
                            nowParams.setPhoto(QBitmap);
                            nowParams.setFormat(format);
                        } else if (nowParams.getViewType() == AppConstants.QETYPE2) {
                            ImageView imageView = (ImageView) mView;
                            if (size >= 1000) {
                                size = 1000;
                            } else if (size <= 50) {
                                size = 50;
                            }

                            Bitmap QBitmap = createQR2Bitmap(content);
                            if (QBitmap == null) {
                                return;
                            }
                            float scaling = size / QBitmap.getWidth();
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaling, scaling);
                            Bitmap createBitmap = Bitmap.createBitmap(QBitmap, 0,
                                    0, QBitmap.getWidth(), QBitmap.getHeight(),
                                    matrix, true);
                            imageView.setImageBitmap(createBitmap);
                            nowParams.setPhoto(QBitmap);
                        } else if (nowParams.getViewType() == AppConstants.IMAGETYPE) {
                            ImageView imageView = (ImageView) mView;
                            if (size >= 1000) {
                                size = 1000;
                            } else if (size <= 50) {
                                size = 50;
                            }

                            // Images keep their stored source bitmap and are only rescaled; the
                            // content text does not reload the image.
                            Bitmap bitmap = nowParams.getPhoto();
                            float scaling = size / bitmap.getWidth();
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaling, scaling);
                            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0,
                                    0, bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, true);
                            imageView.setImageBitmap(createBitmap);
                        }

                        // Size and content are stored after the type branch; a failed code
                        // generation has already returned, leaving the params unchanged.
                        nowParams.setViewSize(size);
                        nowParams.setContent(content);

                    }
                });

        // The dialog's delete action removes the selected view through delView.
        newTextDialog.setDelOnclickListener(new NewTextDialog.onDelOnclickListener() {
            @Override
            public void onClick() {
                delView();
            }
        });

    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Applies one typeface to every text entry and records the index in each entry's params; the
     * index also becomes the default for dialogs opened by newView.
     */
    public void setAllfont(int font) {
        allFont = font;
        fromAsset = Typeface
                .createFromAsset(context.getAssets(), "fonts/"+fonts.get(allFont)+".ttf" );
        for (int i = 0; i < listViewParams.size(); i++) {
            if (listViewParams.get(i).getViewType() == AppConstants.TEXTTYPE) {
                listViewParams.get(i).setFont(allFont);
                TextView textView = (TextView) viewList.get(i);
                textView.setTypeface(fromAsset);
            }

        }

    }
        /**
         * Fake bold is a paint flag, so the stored content is set again to make each text view
         * re-measure and redraw with it.
         */
        public void setAllBole() {
        isALLBole=true;
        for (int i = 0; i < listViewParams.size(); i++) {
            if (listViewParams.get(i).getViewType() == AppConstants.TEXTTYPE) {
                TextView textView = (TextView) viewList.get(i);
                textView.getPaint().setFakeBoldText(true);
                textView.setText(listViewParams.get(i).getContent());
                listViewParams.get(i).setIsbold(true);
            }

        }
    }
    public void setAllFine() {
        // Clearing isALLBole makes dialogs opened by newView default to normal weight.
        isALLBole=false;
        for (int i = 0; i < listViewParams.size(); i++) {
            if (listViewParams.get(i).getViewType() == AppConstants.TEXTTYPE) {
                TextView textView = (TextView) viewList.get(i);
                textView.getPaint().setFakeBoldText(false);
                textView.setText(listViewParams.get(i).getContent());
                listViewParams.get(i).setIsbold(false);
            }

        }
    }
    // 对齐
    public void setAlign(float x) {
        // Every child, not only the selection, is unrotated and moved to the same x in both the
        // view and its params, so all left edges line up.
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setRotation(0);
            viewList.get(i).setX(x);
            listViewParams.get(i).setRotation(0);
            listViewParams.get(i).setX(x);
        }
    }
    // 居中
    public void setCenter(int x) {
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setRotation(0);
            // Integer arithmetic: x 1080 and a view 301 wide give (1080 - 301) / 2 = 389.
            viewList.get(i).setX((x - viewList.get(i).getWidth()) / 2);
            listViewParams.get(i).setRotation(0);
            listViewParams.get(i).setX((x - viewList.get(i).getWidth()) / 2);
        }
    }

    // 缩放
    public void zoom(float size) {

        if (mView == null)
            return;
        if (nowParams.getViewType() == AppConstants.TEXTTYPE) {
            // Text size is kept between 5 and 500 px.
            if (size >= 500) {
                size = 500;
            } else if (size <= 5) {
                size = 5;
            }
            LogUtils.i("size=" + size);
            ((TextView) mView).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            LogUtils.i("size=" + size);
            nowParams.setViewSize(size);
        } else if (nowParams.getViewType() == AppConstants.QETYPE1
                || nowParams.getViewType() == AppConstants.QETYPE2
                || nowParams.getViewType() == AppConstants.IMAGETYPE
                || nowParams.getViewType() == AppConstants.LOGOTYPE) {

            Bitmap bitmap = nowParams.getPhoto();
            // 缩放宽
            float scaling = size / bitmap.getWidth();
            if (bitmap.getWidth() * scaling >= 2000) {
                scaling = 2000f / bitmap.getWidth();
            } else if (bitmap.getWidth() * scaling <= 5) {
                scaling = 5f / bitmap.getWidth();
                LogUtils.i("scale="+scaling);
            }

            Matrix matrix = new Matrix();
            matrix.postScale(scaling, scaling);
            LogUtils.i("bm.getWidth()="+bitmap.getWidth()+",bm.getHeight()="+bitmap.getHeight()+",scale="+scaling);
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            ((ImageView) mView).setImageBitmap(createBitmap);
            // The stored size is the width of the bitmap actually created, which reflects the
            // clamp rather than the requested value.
            nowParams.setViewSize(createBitmap.getWidth());
        }

    }

    public void setRotate() {

        if (mView == null) {
            return;
        }
        if (nowParams == null) {
            return;
        }

        // Each call turns the selection a quarter turn; View rotation is clockwise in degrees.
        // Example: 270 + 90 = 360 wraps to 0.
        float orientation = nowParams.getRotation() + 90;
        if (orientation >= 360) {
            orientation -= 360;
        }

        mView.setRotation(orientation);
        nowParams.setRotation(orientation);
    }

    private Point getMidPiont(int x1, int y1, int x2, int y2) {
        return new Point(((x1 + x2) / 2), ((y1 + y2) / 2));
    }

    /**
     * 获取View中心点
     *
     * @param view
     * @return
     */
    private Point getViewMidPoint(View view) {

        // The centre comes from the view's x and y plus half its size, with the halves taken by
        // integer division; a null view gives (0, 0).
        Point point = new Point();
        if (view != null) {
            float viewX = view.getX();
            float viewY = view.getY();
            point.set((int) (viewX + view.getWidth() / 2),
                    (int) (viewY + view.getHeight() / 2));
        } else {
            point.set(0, 0);
        }

        return point;
    }

    /**
     * Calculate the degree between two lines.
     *
     * @param firstX1  第一条线起点X
     * @param firstY1  第一条线起点Y
     * @param firstX2  第一条线终点X
     * @param firstY2  第一条线终点Y
     * @param secondX1 第二条线起点X
     * @param secondY1 第二条线起点Y
     * @param secondX2 第二条线终点X
     * @param secondY2 第二条线终点Y
     * @return Degrees
     */
    private float angleBetweenLines(float firstX1, float firstY1,
                                    float firstX2, float firstY2, float secondX1, float secondY1,
                                    float secondX2, float secondY2) {
        float angle1 = (float) Math.atan2((firstY1 - firstY2), (firstX1
                - firstX2));
        float angle2 = (float) Math.atan2((secondY1 - secondY2), (secondX1
                - secondX2));

        float angle = ((float) Math.toDegrees(angle1 - angle2)) % 360;
        if (angle < -180.f)
            angle += 360.0f;
        if (angle > 180.f)
            angle -= 360.0f;
        return -angle;
    }

    /**
     * 两个手指之间的距离
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event, int index1, int index2) {
        float x = 0;
        float y = 0;
        if (event != null) {
            x = event.getX(index1) - event.getX(index2);
            y = event.getY(index1) - event.getY(index2);
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    private double spacing(Point firstPoint, Point endPoint) {

        double spacingX = firstPoint.x - endPoint.x;
        double spacingY = firstPoint.y - endPoint.y;
        return Math.sqrt((spacingX * spacingX + spacingY * spacingY));
    }

    /**
     * 两个点之间的距离
     *
     * @param firstX  第一个点的x值
     * @param firstY  第一个点的y值
     * @param secondX 第二个点的x值
     * @param secondY 第二个点的y值
     * @return
     */
    private double spacing(float firstX, float firstY, float secondX,
                           float secondY) {
        // Euclidean distance in double precision; ACTION_MOVE uses it to decide whether the
        // gesture is still a tap.
        double spacingX = firstX - secondX;
        double spacingY = firstY - secondY;
        return Math.sqrt((spacingX * spacingX + spacingY * spacingY));
    }

    /**
     * 取消当前选中的view
     */
    public void getPrintbitmap() {

        // Clears the selection: the highlight is removed and the view and its params are
        // forgotten, while num keeps its old value.
        if (mView != null) {
            mView.setBackground(null);
            mView = null;
            nowParams = null;
        }

    }

    // 子view的触摸处理：选中、拖动、单击编辑
    public class ViewOnTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Masking drops the pointer index, so only the first finger's down, move and up are
            // handled and other pointer actions fall through.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 一个手指按下
                case MotionEvent.ACTION_DOWN: {
                    // The previous selection loses its red highlight before the touched view gets
                    // it.
                    if (mView != null) {
                        mView.setBackground(null);
                    }
                    mView = view;
                    mView.setBackground(context.getResources().getDrawable(R.drawable.back_red));

                    int i;
                    // The entry is found by matching the view's tag string; every other child
                    // loses its touch listener, so only this view reacts until ACTION_UP restores
                    // them.
                    for (i = 0; i < listViewParams.size(); i++) {
                        if (listViewParams.get(i).getViewTag().equals(String.valueOf(((Long) view.getTag())))) {
                            nowParams = listViewParams.get(i);
                            num = i;
                        } else {
                            viewList.get(i).setOnTouchListener(null);
                        }
                    }

                    if (onZoomListener != null) {
                        // The listener receives the selected entry's stored size and its view type
                        // constant.
                        onZoomListener.onZoom(nowParams.getViewSize(), nowParams.getViewType());
                    }
                    tvOneFinger = true;
                    firstX = event.getX();
                    firstY = event.getY();
                    // The gap between the raw screen touch point and the view's top-left is kept
                    // in mTv_width and mTv_height, so the drag below keeps the point where the view
                    // was grabbed.
                    mTv_width = event.getRawX() - mView.getX();
                    mTv_height = event.getRawY() - mView.getY();
                }
                break;

                case MotionEvent.ACTION_MOVE:

                    // Moving more than one pixel from the down point, in the child's local
                    // coordinates, turns the gesture into a drag, so no edit dialog opens on
                    // release.
                    if (spacing(firstX, firstY, event.getX(), event.getY()) > 1)
                        tvOneFinger = false;
                    // Positions from the raw screen coordinates, not this view's local
                    // coordinates, which are relative to the view and shift as it moves.
                    mView.setX(event.getRawX() - mTv_width);
                    mView.setY(event.getRawY() - mTv_height);
                    break;

                case MotionEvent.ACTION_UP:
                    // A tap opens the edit dialog; the new position is saved in both cases.
                    if (tvOneFinger) {
                        editView();
                    }
                    upViewParams();
                    // Every child, the touched one included, gets a fresh listener, undoing the
                    // removal done on ACTION_DOWN.
                    for (View pointView : viewList) {
                        pointView.setOnTouchListener(new ViewOnTouch());
                    }

                    break;
            }
            // Consuming every event keeps the rest of the gesture coming to this listener.
            return true;
        }
    }

    /**
     * Offset from the view's top-left to the raw screen touch point, taken on
     * ACTION_DOWN.
     */
    float mTv_width;

    float mTv_height;

    /**
     * Called on each ACTION_DOWN on a child with the selected entry's size and type.
     */
    public interface onZoomListener {
        void onZoom(float size,int type);
    }
    /**
     * Called by delView with the index the removed entry had in both lists.
     */
    public interface onDelViewListener {
        void onDel(int i);
    }
}
