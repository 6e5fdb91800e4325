// Stand-in for YCWebView's WebProgress: a thin bar across the top showing page load progress.
package com.ycbjie.webviewlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WebProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F88F8);
    }

    /** Shows progress 0..100; the bar hides itself once the page is complete. */
    public void setWebProgress(int newProgress) {
        progress = Math.max(0, Math.min(100, newProgress));
        setVisibility(progress >= 100 ? INVISIBLE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
