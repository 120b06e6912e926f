/*
 * Shows a round, twice-enlarged view of a snapshot around a finger: onBeginMoving takes the
 * snapshot and adds this view to the parent, onMoving recentres it and redraws, and onEndMoving
 * removes it and drops the snapshot, so calls go begin, moves, end.
 */
package com.lanvefen.fengshuicompass.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

/**
 * 放大镜：手指按下时给根布局拍一张图，在手指处的圆形里放大显示手指下的内容，随手指移动，松开后消失
 */
public class MagnifierView extends View {
    private static final int RADIUS_DP = 60;
    private static final float SCALE = 2f;

    private final ViewGroup mParent;
    private final int mRadius;
    private final Path mCircle = new Path();
    private Bitmap mPicture;
    private int mX;
    private int mY;

    public MagnifierView(Context context, ViewGroup parent) {
        super(context);
        mParent = parent;
        // At density 2.0 the 60 dp radius becomes 120 px, giving a view of 240 by 240 px.
        mRadius = (int) (RADIUS_DP * getResources().getDisplayMetrics().density);
        mCircle.addCircle(mRadius, mRadius, mRadius, Path.Direction.CW);
    }

    public void onBeginMoving(View root, int x, int y) {
        // The snapshot is drawn before this view is added, so the magnifier never shows up inside
        // its own picture.
        mPicture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(mPicture));
        mParent.addView(this, new ViewGroup.LayoutParams(2 * mRadius, 2 * mRadius));
        onMoving(root, x, y);
    }

    public void onMoving(View root, int x, int y) {
        mX = x;
        mY = y;
        setX(x - mRadius);
        setY(y - mRadius);
        invalidate();
    }

    public void onEndMoving() {
        mParent.removeView(this);
        mPicture = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(mCircle);
        canvas.translate(mRadius, mRadius);
        canvas.scale(SCALE, SCALE);
        // Maps the touched point (mX, mY) to the view's centre; a point 10 px to its right lands
        // 20 px to the right of the centre.
        canvas.translate(-mX, -mY);
        canvas.drawBitmap(mPicture, 0, 0, null);
    }
}
