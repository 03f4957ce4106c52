/*
 * Draws a single bitmap through a matrix and lets touches change that matrix. addSticker sets the
 * bitmap. When the constructor got no placement, addSticker also builds a scale that only shrinks
 * and leaves centring to onSizeChanged, which runs once the view is laid out. Each finger going
 * down saves a snapshot of the matrix, and every move rebuilds the matrix from that snapshot, so
 * moves never add up. savedMatrix hands out a copy that can be given to a new StickerView to keep
 * the same placement. Until addSticker runs, onDraw draws nothing and onTouchEvent declines every
 * touch.
 */
package com.torravia.girlshairstyles.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one sticker bitmap over the photo, placed by a matrix. One finger drags it, two fingers
 * scale and turn it. A selected sticker shows a frame.
 */
public class StickerView extends View
{
    private Bitmap sticker;
    /**
     * Maps bitmap pixels to view pixels; it is null until a placement is given or addSticker
     * builds one.
     */
    private Matrix matrix;
    /**
     * Set when addSticker builds a fresh matrix, and cleared once centre has moved the sticker to
     * the middle of the view.
     */
    private boolean centrePending = false;
    private boolean selected = false;
    private boolean adVisible = false;
    private final Paint framePaint = new Paint();

    /**
     * Copy of the matrix taken when a finger goes down; every move starts again from it.
     */
    private final Matrix startMatrix = new Matrix();
    private float startX, startY, startDistance, startAngle;
    /**
     * DRAG follows the first finger, ZOOM follows two fingers, and NONE ignores moves.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private int mode = NONE;

    public StickerView(Context context)
    {
        this(context, null);
    }

    /**
     * A null placement lets the next sticker start centred.
     */
    public StickerView(Context context, Matrix placement)
    {
        super(context);
        // Copied, so later drags don't change the caller's matrix.
        matrix = placement == null ? null : new Matrix(placement);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * Shows the bitmap selected. Without a placement it is scaled down to fit the given size when
     * larger, and centred once the view knows its own size.
     */
    public void addSticker(Bitmap bitmap, int screenWidth, int screenHeight)
    {
        sticker = bitmap;
        selected = true;
        if (matrix == null)
        {
            // The scale only shrinks: a 400x200 bitmap in 320x410 gives min(1, 0.8, 2.05) = 0.8,
            // while a 100x100 bitmap gives 1 and keeps its size.
            float scale = Math.min(1f, Math.min((float) screenWidth / bitmap.getWidth(),
                    (float) screenHeight / bitmap.getHeight()));
            matrix = new Matrix();
            matrix.setScale(scale, scale);
            centrePending = true;
        }
        invalidate();
    }

    private void centre(int width, int height)
    {
        // Maps the bitmap's bounds through the current scale, then shifts them so their centre
        // lands on the view's centre; a 320x160 result in a 273x410 view moves by (136.5 - 160,
        // 205 - 80) = (-23.5, 125).
        RectF bounds = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(width / 2f - bounds.centerX(), height / 2f - bounds.centerY());
        centrePending = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size change after addSticker centres the sticker; later size changes keep
        // the placement the user made.
        if (centrePending)
        {
            centre(w, h);
        }
    }

    /**
     * A copy of the current placement, or null while there is none.
     */
    public Matrix savedMatrix()
    {
        return matrix == null ? null : new Matrix(matrix);
    }

    public void disableAll()
    {
        selected = false;
        invalidate();
    }

    /**
     * While an ad popup is open every touch is ignored.
     */
    public void checkadVisibility(boolean visible)
    {
        adVisible = visible;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (sticker == null)
        {
            return;
        }
        // Save and restore keep the sticker's matrix from affecting anything drawn after it on the
        // same canvas.
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(sticker, 0, 0, null);
        if (selected)
        {
            // Drawn in bitmap coordinates, so the frame scales and turns with the sticker, its
            // stroke width included.
            canvas.drawRect(0, 0, sticker.getWidth(), sticker.getHeight(), framePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false lets the touch reach the views beneath.
        if (adVisible || sticker == null)
        {
            return false;
        }
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // A down outside the sticker is declined, so the rest of that gesture is not sent
                // to this view; the selection is not cleared here.
                if (!isOnSticker(event.getX(), event.getY()))
                {
                    return false;
                }
                selected = true;
                mode = DRAG;
                startMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // getActionMasked strips the pointer index, so this case catches the second finger
                // whatever its index; distance and angle are taken from pointers 0 and 1.
                mode = ZOOM;
                startMatrix.set(matrix);
                startDistance = distance(event);
                startAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM)
                {
                    matrix.set(startMatrix);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // Fingers 40 px apart on a horizontal line that move to 80 px apart on a
                    // vertical line give scale 2 and a 90 degree turn, both about their midpoint.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                }
                else if (mode == DRAG)
                {
                    matrix.set(startMatrix);
                    // The offset is measured from the down point, not from the last move.
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger does nothing until the next touch starts.
                mode = NONE;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private boolean isOnSticker(float x, float y)
    {
        Matrix inverse = new Matrix();
        // The inverted matrix turns a view point into bitmap coordinates, so the hit test follows
        // any scale and rotation; points on the edges count as inside.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight();
    }

    private static float distance(MotionEvent event)
    {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event)
    {
        // Degrees from finger 0 to finger 1; with y pointing down, a growing angle means a
        // clockwise turn, which matches postRotate.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
