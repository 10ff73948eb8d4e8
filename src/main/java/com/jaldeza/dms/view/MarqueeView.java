/*
 * Draws one line of text that scrolls from the right edge to the left over a vertical gradient, on
 * its own drawing thread. setMessage sets the font, colour, speed and vertical position, and
 * refreshMessage swaps in new text and restarts the scroll. The surface callbacks start the
 * drawing thread when the surface is created and stop it when the surface is destroyed. Once the
 * text has fully left the view, drawFrame clears it and asks MarqueeMsgPlayController for the next
 * message. setMessage, refreshMessage and drawFrame are synchronized on this view, so a frame
 * never sees half-updated text, width or offset.
 */
package com.jaldeza.dms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.ColorInt;

import com.jaldeza.apm.R;
import com.jaldeza.dms.bean.DmsMsgEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import unnamed.DisplayUtils;
import unnamed.LogUtil;
import unnamed.MarqueeMsgPlayController;

/**
 * 文字跑马灯控件，这个控件可以显示一个跑马灯消息
 * <ul>
 *     <li>可以隐藏跑马灯消息</li>
 *     <li>可以设置跑马灯是否显示</li>
 *     <li>可以更新需要显示的跑马灯消息</li>
 *     <li>跑马灯支持透明背景色</li>
 *     <li>不同跑马灯支持不同的大小</li>
 * </ul>
 */
public class MarqueeView extends SurfaceView {

    // 预设的跑马灯速度，速度越小，跑马灯移动越慢
    private final int speedLevel0 = 0;
    private final int speedLevel1 = 1;
    private final int speedLevel2 = 2;
    private final int speedLevel3 = 3;

    /**
     * Compared against setMessage's align argument to choose the vertical offset top: 0 puts the
     * text at the top, 1 centres it, and 2 or any other value puts it at the bottom.
     */
    private final int alignLeft = 0;
    private final int alignCenter = 1;
    private final int alignRight = 2;

    /**
     * Used both as the fixed measured height in onMeasure and as the end of the background
     * gradient, so the gradient spans the whole view.
     */
    private final int defaultHeightDp = 40;

    /**
     * Width of currentText in pixels. It sets where the scroll ends, so it is re-measured each
     * time the text changes.
     */
    private int textWidth;
    private int textHeight;
    // 文字展示区域距离顶部的偏移量
    private int top;
    /**
     * Pixels the text moves left on each frame, from 1 to 4.
     */
    private int scrollStep;
    private String currentText;
    /**
     * Pixels scrolled since the current text started, so the text's left edge is at startX -
     * scrollOffset. Only refreshMessage resets it; setMessage leaves it as it is.
     */
    private int scrollOffset = 0;

    /**
     * Volatile because the main thread clears it in surfaceDestroyed while the drawing thread
     * polls it.
     */
    private volatile boolean running = true;
    private Thread thread;

    // 用于绘制文字
    private final Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;

    // 用于绘制背景色
    private final Paint backgroundPaint;

    private final Rect textBounds;

    /**
     * Set to the measured width when the surface is created, so each text starts just past the
     * right edge.
     */
    private int startX = 0;

    private final SurfaceHolder holder;

    /**
     * 必须提供带context参数的构造函数，否则无法创建View
     * @param context
     */
    public MarqueeView(Context context) {
        super(context);

        textPaint = new Paint();
        backgroundPaint = new Paint();
        textBounds = new Rect();

        // Must come after backgroundPaint is created, because initGradient sets that paint's
        // shader.
        initGradient();

        holder = getHolder();
        holder.addCallback(surfaceCallback);
        // 设置 SurfaceView 在 SurfaceView window 的顶部
        setZOrderOnTop(true);
        // 设置透明
        holder.setFormat(PixelFormat.TRANSLUCENT);

        setFocusable(true);
        // 声明可以由按键或者触摸模式来获得焦点 View.setFocusableInTouchMode(boolean)
        setFocusableInTouchMode(true);
        // 请求焦点 View.requestFocus()
        requestFocus();
    }

    /**
     * Shows the entity with default settings: top alignment, 40dp height, speed 1 (2 px per
     * frame), white text, a 20dp font, direction 1 and bold. A null entity gives empty text, which
     * the drawing loop skips.
     */
    public MarqueeView(Context context, DmsMsgEntity msgEntity) {
        this(context);
        // 使用默认样式显示传入的消息
        setMessage(0, DisplayUtils.dpToPx(defaultHeightDp), 1, null, getResources().getColor(
                        R.color.white), getResources().getColor(R.color.red),
                DisplayUtils.dpToPx(20), 1, 1, msgEntity == null ? "" : msgEntity.getContent()
        );
    }

    /**
     *
     * @param align 跑马灯的对齐模式：0 顶部，1 居中，其他值 底部
     * @param height 跑马灯的高度，长度还是全屏的长度，单位 px
     * @param speed 滚动的速度，0~3，越大越快
     * @param typeface 字体样式（当前固定使用 SANS_SERIF）
     * @param fontColor 字体颜色 ColorInt
     * @param bgColor 字体背景色 ColorInt（当前未使用）
     * @param fontSize 字体大小，单位是px
     * @param direction 参与计算文字区域高度的系数
     * @param repeat 为1时使用粗体
     * @param text 要显示的文字内容
     */
    public synchronized void setMessage(int align, int height, int speed, Typeface typeface,
                           @ColorInt int fontColor, @ColorInt int bgColor,
                           int fontSize, int direction, int repeat, String text) {
        // Maps speed 0, 1, 2 and 3 to 1, 2, 3 and 4 px per frame. Any other value falls back to 1.
        if (speed == speedLevel0) {
            scrollStep = 1;
        } else if (speed == speedLevel1) {
            scrollStep = 2;
        } else if (speed == speedLevel2) {
            scrollStep = 3;
        } else if (speed == speedLevel3) {
            scrollStep = 4;
        } else {
            scrollStep = 1;
        }

        // If decoding throws, the exception is only logged and currentText keeps its previous
        // value, which is then measured below.
        try {
            currentText = decodeText(text);
        } catch (UnsupportedEncodingException e) {
            Log.d("MarqueeView", "exception e = " + e.getMessage());
            e.printStackTrace();
        }

        // Integer division after the multiply. For example, fontSize 20 and direction 1 give
        // 20 + 40/3 = 20 + 13 = 33.
        textHeight = fontSize + fontSize * (direction + 1) / 3;

        // For example, with height 120 and textHeight 33, centre gives top = 60 - 16 = 44 and
        // bottom gives 120 - 33 = 87.
        if (align == alignLeft) {
            top = 0;
        } else if (align == alignCenter) {
            top = (int) (height * 0.5f - (textHeight / 2));
        } else if (align == alignRight) {
            top = height - textHeight;
        } else {
            top = height - textHeight;
        }

        textPaint.setAntiAlias(true); // 抗锯齿
        textPaint.setTypeface(Typeface.SANS_SERIF); // 设置字体类型为黑体
        textPaint.setTextSize(fontSize); // 设置字体大小
        textPaint.setColor(fontColor); // 设置字体颜色
        // The metrics are read after the size is set so that drawFrame's baseline matches this
        // font size.
        fontMetrics = textPaint.getFontMetricsInt();

        textPaint.setFakeBoldText(repeat == 1); // false 正常，true 粗体
        // With CENTER alignment, the x passed to drawText is the middle of the text, which is why
        // drawFrame passes textBounds.centerX().
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Measured with the paint just configured, so a new font size changes where the scroll
        // ends.
        textWidth = (int) textPaint.measureText(currentText);
    }

    /**
     * The shader runs from R.color.black_40 at y 0 to R.color.trans at 40dp. CLAMP keeps the end
     * colour for anything below that height.
     */
    private void initGradient() {
        // 创建一个从半透明黑色到透明的竖直线性渐变
        backgroundPaint.setAntiAlias(true);
        Shader shader = new LinearGradient(0, 0, 0, DisplayUtils.dpToPx(defaultHeightDp),
                getResources().getColor(R.color.black_40),
                getResources().getColor(R.color.trans),
                Shader.TileMode.CLAMP);
        backgroundPaint.setShader(shader);
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogUtil.d("MarqueeView", "surfaceChanged");
        }
        // A new drawing thread is started each time the surface is created, with running set back
        // to true first so the new loop actually runs.
        public void surfaceCreated(SurfaceHolder holder) {
            // 从控件的右边缘开始滚动
            startX = getMeasuredWidth();
            LogUtil.logDetail("MarqueeView", "surfaceCreated " + startX);

            running = true;
            thread = new Thread(drawLoop);
            thread.start();
        }
        // Clears the flag and waits for the loop to finish its current pass. The loop then nulls
        // currentText, so a recreated surface draws nothing until new text is set.
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d("MarqueeView", "surfaceDestroyed");
            running = false;
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    };

    /**
     * Draws a frame whenever there is text and sleeps 1 ms between passes. When running turns
     * false, it exits and clears the text.
     */
    private Runnable drawLoop = new Runnable() {
        public void run() {
            while (running) {
                if (!TextUtils.isEmpty(currentText)) {
                    drawFrame();
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            currentText = null;
        }
    };

    /**
     * Each frame clears the surface to transparent and then paints the gradient. Text is drawn
     * while scrollOffset < textWidth + startX. With width 1000, textWidth 300 and step 2, the text
     * starts at x 1000 and finishes after 650 frames, when the offset reaches 1300. After that the
     * text is cleared, so the loop draws nothing until refreshMessage supplies new text.
     */
    private synchronized void drawFrame() {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null when the surface cannot be drawn on. The frame is then skipped,
        // and there is nothing to unlock.
        if (canvas == null) {
            return;
        }
        // 清屏之前背景请设置为透明
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // 绘制渐变背景
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

        if (scrollOffset < textWidth + startX) {
            textBounds.set(startX - scrollOffset, top, textWidth + startX - scrollOffset, top + textHeight);
            // Center text within adjusted bounding box
            int baseline = textBounds.top + (textBounds.bottom - textBounds.top) / 2 - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(currentText, textBounds.centerX(), baseline, textPaint); // 绘制文本跑马灯
            scrollOffset += scrollStep;
        } else {
            // 重置 currentText
            currentText = null;
            // 当前消息滚动完时需要播放下一条消息
            LogUtil.logEvent("MarqueeView", "playNextMessage");
            MarqueeMsgPlayController.getInstance().playNext();
        }
        // Posted in both branches, so the frame after the scroll ends shows only the gradient.
        holder.unlockCanvasAndPost(canvas);
    }

    /**
     * Null or empty input gives "". Otherwise the text is URL-decoded as UTF-8, so "+" becomes a
     * space. If a stray "%" makes the decoder throw IllegalArgumentException, every "%" is escaped
     * to "%25" and decoded again. All percent signs then appear literally: "50%" comes out as
     * "50%", and so does any "%41" elsewhere in that text.
     */
    private static String decodeText(String encodedText) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(encodedText)) {
            return "";
        }
        String decodedText;
        try {
            decodedText = URLDecoder.decode(encodedText, Charset.forName("UTF-8").name());
        } catch (IllegalArgumentException e) {
            // 如果不成功，先替换非法的百分号为合法的编码形式，然后再进行解码
            String correctedText = encodedText.replace("%", "%25");
            decodedText = URLDecoder.decode(correctedText, Charset.forName("UTF-8").name());
        }
        return decodedText;
    }

    /**
     * msgEntity must not be null, since its content is read for the log line. The offset is reset
     * so the new text starts again at startX, which keeps the width measured at surface creation.
     */
    public synchronized void refreshMessage(DmsMsgEntity msgEntity) {
        LogUtil.d("MarqueeView", "refreshMessage = " + msgEntity.getContent());
        try {
            // 重置滚动到初始位置
            scrollOffset = 0;
            currentText = decodeText(msgEntity.getContent());
            textWidth = (int) textPaint.measureText(currentText);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The width comes from the parent's measure spec, but the height is always 40dp whatever the
     * spec asks for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度固定为 40dp
        setMeasuredDimension(getMeasuredWidth(), DisplayUtils.dpToPx(defaultHeightDp));
    }

    /**
     * 设置是否显示
     * @param isVisible 是否显示（true：显示，false：隐藏）
     */
    public void setAllVisibility(boolean isVisible) {
        LogUtil.d("MarqueeView", "setAllVisibility = " + isVisible);
        // GONE rather than INVISIBLE, so the view also gives up its layout space when hidden.
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
