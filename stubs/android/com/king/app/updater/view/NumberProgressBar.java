// Stand-in for the AppUpdater helper NumberProgressBar: reached bar, percent number, unreached bar.
package com.king.app.updater.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {
    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private int max = 100, progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        reached.setColor(0xFFFF3D00);
        unreached.setColor(0xFFCCCCCC);
        text.setColor(0xFFFF3D00);
        text.setTextSize(12 * dp);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setMax(int max) {
        if (max > 0) this.max = max;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        text.setColor(color);
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reached.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (text.getFontSpacing() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress * 100 / max + "%";
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), gap = 4 * dp;
        float cy = getHeight() / 2f, half = dp;
        float textWidth = text.measureText(label);
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * progress / max;
        if (progress > 0) canvas.drawRect(left, cy - half, reachedEnd, cy + half, reached);
        canvas.drawText(label, reachedEnd + gap, cy - (text.descent() + text.ascent()) / 2, text);
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        if (unreachedStart < right) canvas.drawRect(unreachedStart, cy - half, right, cy + half, unreached);
    }
}
