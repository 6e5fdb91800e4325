/*
 * Draws its own code from CodeUtils.randomCode in the default paint colour, independent of the
 * code CodeUtils stores; callers compare user input with getText.
 */
package com.telritro.wsdj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telritro.wsdj.utils.yzm.CodeUtils;

/**
 * 画出4位随机验证码的View; reset()换一个新码
 */
public class VerificationView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = CodeUtils.randomCode();

    public VerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        text = CodeUtils.randomCode();
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each character gets an equal slot and is drawn a quarter slot in. A 200-pixel-wide view
        // gives slots of 50 and x positions of 12.5, 62.5, 112.5 and 162.5.
        float w = getWidth() / (float) text.length();
        paint.setTextSize(getHeight() * 0.6f);
        for (int i = 0; i < text.length(); i++) {
            canvas.drawText(String.valueOf(text.charAt(i)), w * i + w / 4, getHeight() * 0.7f, paint);
        }
    }
}
