/*
 * Edits a photo bitmap by touch and keeps an undoable list of the edits. Touches are mapped from
 * view to bitmap pixels. Manual and restore strokes are drawn live, segment by segment, and also
 * recorded as a Path in a Step; an auto tap runs a flood fill when the finger lifts. addStep
 * truncates redoable steps and informs the UndoRedoListener, while redrawHistory rebuilds the
 * picture by replaying Steps, so changing currentIndex and calling it moves through history. Mode,
 * radius, threshold and offset are read on each touch and copied into each new Step.
 */
package dralelio.animalphotoframe.subfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows a photo and erases it where it is touched. Modes: 0 zoom (touches are left to the parent),
 * 1 manual (a drag clears a stroke), 2 auto (a tap clears the connected area of a like colour),
 * 4 restore (a drag paints the original back). The touched point lies offset px above the finger.
 * Every finished stroke or tap is one step in history; the picture is always baseBitmap with the
 * steps 0..currentIndex applied, at the photo's own resolution.
 */
public class DrawingView extends ImageView {
    public interface UndoRedoListener {
        void enableUndo(boolean enabled);

        void enableRedo(boolean enabled);
    }

    /** One finished stroke (manual, restore) or tap (auto), in bitmap coordinates. */
    static final class Step {
        final int mode;
        final Path path = new Path();
        /**
         * Stroke width in bitmap pixels, already scaled from the view's radius.
         */
        final float width;
        /**
         * The tap point for auto mode; strokes keep their points in path instead.
         */
        final float x;
        final float y;
        final int threshold;
        /** Made on first use and kept: a stroke draws with it on every move. */
        private Paint paint;

        Step(int mode, float width, float x, float y, int threshold) {
            this.mode = mode;
            this.width = width;
            this.x = x;
            this.y = y;
            this.threshold = threshold;
        }

        void apply(Bitmap bitmap, Bitmap original) {
            if (mode == 2) {
                clearArea(bitmap, (int) x, (int) y, threshold);
            } else {
                // Replays a stroke along its full recorded path in one draw.
                new Canvas(bitmap).drawPath(path, paint(original));
            }
        }

        Paint paint(Bitmap original) {
            if (paint != null) {
                return paint;
            }
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(width);
            if (mode == 4) {
                // Restore paints the original's pixels back at the same coordinates, since both
                // bitmaps share one size and the shader is unscaled. SRC overwrites alpha too, so
                // cleared pixels come back.
                paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            } else {
                // CLEAR makes the touched pixels fully transparent, whatever the paint colour.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            return paint;
        }
    }

    public Bitmap baseBitmap;
    public final ArrayList<Step> history = new ArrayList<>();
    /** The last step applied; -1 when none is. */
    public int currentIndex = -1;
    public UndoRedoListener undoRedoListener;

    private Bitmap bitmap;
    private int mode;
    private boolean drawingEnabled;
    private int offset;
    private int radius = 30;
    private int threshold = 30;
    private Step stroke;
    private float lastX;
    private float lastY;
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingView(Context context, Bitmap photo) {
        super(context);
        // The ARGB_8888 copy guarantees an alpha channel, so cleared pixels become transparent.
        // baseBitmap stays immutable and untouched, while bitmap is the mutable working copy.
        baseBitmap = photo.copy(Bitmap.Config.ARGB_8888, false);
        bitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // FIT_XY stretches the bitmap over the view. The touch mapping uses one width-based scale,
        // so the view must keep the photo's aspect ratio, as EraseLayoutRunnable sizes it.
        setScaleType(ScaleType.FIT_XY);
        setImageBitmap(bitmap);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(2);
        cursorPaint.setColor(Color.RED);
    }

    /** Replays the steps 0..currentIndex onto a fresh copy of baseBitmap and shows it. */
    public void redrawHistory() {
        bitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Steps after currentIndex stay in history for redo but aren't drawn.
        for (int i = 0; i <= currentIndex && i < history.size(); i++) {
            history.get(i).apply(bitmap, baseBitmap);
        }
        setImageBitmap(bitmap);
    }

    public Bitmap getFinalBitmap() {
        // Returns a copy, so strokes made afterwards don't change what the caller holds.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the parent, which handles zoom.
        if (!drawingEnabled || mode == 0) {
            return false;
        }
        float scale = (float) bitmap.getWidth() / getWidth();
        float x = event.getX() * scale;
        // A 2000px bitmap in a 1000px view gives scale 2, so a touch at (100, 300) with offset 100
        // lands on bitmap pixel (200, 400).
        float y = (event.getY() - offset) * scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode != 2) {
                    // Width 2 * radius * scale makes the stroke in bitmap pixels match the
                    // radius-sized cursor circle in view pixels: radius 30 at scale 2 gives 120.
                    stroke = new Step(mode, 2 * radius * scale, x, y, 0);
                    stroke.path.moveTo(x, y);
                    // The zero-length segment lets a tap without movement still leave a round dot
                    // when the path is replayed.
                    stroke.path.lineTo(x, y);
                    drawSegment(x, y, x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    stroke.path.lineTo(x, y);
                    drawSegment(lastX, lastY, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Auto mode makes its Step only on lift, at the lift point. Strokes were already
                // drawn live and are just recorded here.
                Step step = mode == 2 ? new Step(2, 0, x, y, threshold) : stroke;
                if (step != null) {
                    if (mode == 2) {
                        step.apply(bitmap, baseBitmap);
                    }
                    addStep(step);
                }
                stroke = null;
                break;
            default:
                // Other actions, such as extra pointers, leave the stroke and the cursor as they
                // are.
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void drawSegment(float fromX, float fromY, float toX, float toY) {
        // Draws the live segment with the Step's cached paint, the same paint used on replay.
        new Canvas(bitmap).drawLine(fromX, fromY, toX, toY, stroke.paint(baseBitmap));
    }

    /** Adds a finished step after currentIndex, dropping the steps that could have been redone. */
    private void addStep(Step step) {
        // With five steps and currentIndex 2, steps 3 and 4 are dropped, the new step goes at 3,
        // and currentIndex becomes 3.
        while (history.size() > currentIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(step);
        currentIndex = history.size() - 1;
        if (undoRedoListener != null) {
            undoRedoListener.enableUndo(true);
            undoRedoListener.enableRedo(false);
        }
    }

    /** Shows where a stroke would erase or restore while the finger is down. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stroke != null) {
            // Converts back from bitmap to view coordinates, so the cursor follows the offset
            // point, not the finger.
            float scale = (float) getWidth() / bitmap.getWidth();
            canvas.drawCircle(lastX * scale, lastY * scale, radius, cursorPaint);
        }
    }

    /**
     * Clears the pixels joined to (x, y) whose red, green and blue each lie within threshold of
     * that pixel's; pixels already clear bound the area.
     */
    static void clearArea(Bitmap bitmap, int x, int y, int threshold) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        // Works on one pixel array and writes it back once, instead of making a bitmap call per
        // pixel.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int target = pixels[y * w + x];
        if (Color.alpha(target) == 0) {
            return;
        }
        int[] queue = new int[w * h];
        int[] neighbours = new int[4];
        int head = 0;
        int tail = 0;
        queue[tail++] = y * w + x;
        // Pixels are cleared when queued, so each enters the queue at most once and w * h slots
        // always suffice.
        pixels[y * w + x] = 0;
        while (head < tail) {
            int p = queue[head++];
            int px = p % w;
            // Left and right neighbours are skipped at row edges so the fill can't wrap onto the
            // next row. Up and down neighbours off the bitmap fall outside the array and fail the
            // bounds check below.
            neighbours[0] = px > 0 ? p - 1 : -1;
            neighbours[1] = px < w - 1 ? p + 1 : -1;
            neighbours[2] = p - w;
            neighbours[3] = p + w;
            for (int n : neighbours) {
                // Colour is compared with the seed, not the neighbour: with target (200, 100, 50)
                // and threshold 30, red 225 passes and red 235 fails.
                if (n >= 0 && n < pixels.length && Color.alpha(pixels[n]) != 0
                        && Math.abs(Color.red(pixels[n]) - Color.red(target)) <= threshold
                        && Math.abs(Color.green(pixels[n]) - Color.green(target)) <= threshold
                        && Math.abs(Color.blue(pixels[n]) - Color.blue(target)) <= threshold) {
                    pixels[n] = 0;
                    queue[tail++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
