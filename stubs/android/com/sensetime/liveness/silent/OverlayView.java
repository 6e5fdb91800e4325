// Stand-in for the SenseTime silent-liveness UI layer: no engine, every licence is refused.
package com.sensetime.liveness.silent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

/** Dims the screen around a round hole where the face goes. */
public class OverlayView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public OverlayView(Context context) {
        super(context);
        mPaint.setColor(0xCC000000);
    }

    /** Bounds of the hole, in this view's coordinates. */
    public Rect getMaskBounds() {
        int d = Math.min(getWidth(), getHeight()) * 3 / 4;
        int left = (getWidth() - d) / 2;
        int top = (getHeight() - d) / 3;
        return new Rect(left, top, left + d, top + d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = getMaskBounds();
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addCircle(r.exactCenterX(), r.exactCenterY(), r.width() / 2f, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }
}
