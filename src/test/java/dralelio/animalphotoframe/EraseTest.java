/*
 * Robolectric tests of the erase screen reached from the editor's erase button. Each opens the
 * screen from the intent the editor started, lays it out, and reads pixels back from the drawing
 * view's final bitmap in photo coordinates. Touches are given in view coordinates, so the 0.625
 * ratio in the class comment converts between them: view column 16 is photo column 10, and view
 * row 128 is photo row 80. The shared fields keep the editor and its started intent so that a test
 * can feed the erase screen's result back to the editor.
 */
package dralelio.animalphotoframe;

import static dralelio.animalphotoframe.UserSteps.click;
import static dralelio.animalphotoframe.UserSteps.drag;
import static dralelio.animalphotoframe.UserSteps.idle;
import static dralelio.animalphotoframe.UserSteps.openEditor;
import static dralelio.animalphotoframe.UserSteps.photo;
import static dralelio.animalphotoframe.UserSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import dralelio.animalphotoframe.Activity.Edit_Activity;
import dralelio.animalphotoframe.Activity.EraseActivity;

/**
 * The photo is 200 x 160, red left of column 100 and blue from there; the drawing view fits
 * main_rel at 320 x 256, so a view point maps to the photo at 0.625 of its coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class EraseTest {
    private static final int RED = Color.rgb(200, 30, 20);
    private static final int BLUE = Color.rgb(20, 40, 200);

    private Edit_Activity edit;
    private ShadowActivity.IntentForResult started;

    private EraseActivity openErase(int right) {
        edit = openEditor(photo(200, 160, 100, RED, right));
        click(edit, R.id.erase);
        // Taken as a start for result, so the test can later return a result to the editor with
        // this same intent.
        started = shadowOf(edit).getNextStartedActivityForResult();
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class, started.intent).setup().get();
        // Runs whatever the opened screen has posted before any pixel is read.
        idle();
        return erase;
    }

    private static int pixel(EraseActivity erase, int x, int y) {
        // Coordinates are photo pixels, since the final bitmap is the photo's 200 x 160.
        return erase.drawingView.getFinalBitmap().getPixel(x, y);
    }

    private static void setBar(EraseActivity erase, int id, int progress) {
        ((SeekBar) erase.findViewById(id)).setProgress(progress);
    }

    /** A manual stroke of radius 8 (5 in the photo) along photo row 80, columns 10 to 190. */
    private static void eraseRow80(EraseActivity erase) {
        click(erase, R.id.iv_Manual);
        setBar(erase, R.id.radius_seekbar, 8);
        drag(erase.drawingView, 16, 128, 304, 128);
    }

    /**
     * Polls up to 200 times at 10 ms, about two seconds, idling the looper each round so posted
     * results can land, and fails if the condition is still false; undo and redo need this.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void openShowsTheEditorsPhotoFittedWithUndoAndRedoOff() {
        EraseActivity erase = openErase(BLUE);
        assertEquals(320, erase.drawingView.getWidth());
        assertEquals(256, erase.drawingView.getHeight());
        // The drawing view is centred vertically in mainLayout.
        assertEquals((erase.mainLayout.getHeight() - 256) / 2, erase.drawingView.getTop());
        assertEquals(RED, pixel(erase, 10, 10));
        assertEquals(BLUE, pixel(erase, 150, 10));
        assertEquals(View.GONE, erase.overlayView.getVisibility());
        // Nothing can be undone or redone before the first stroke.
        assertFalse(erase.findViewById(R.id.iv_Undo).isEnabled());
        assertFalse(erase.findViewById(R.id.iv_Redo).isEnabled());
    }

    @Test
    public void manualStrokeClearsOnlyWhereItPassesAtTheOffsetPoint() {
        EraseActivity erase = openErase(BLUE);
        click(erase, R.id.iv_Manual);
        setBar(erase, R.id.radius_seekbar, 8);
        // Offset 80 view px: the finger on view row 208 (photo row 130) erases photo row 80.
        setBar(erase, R.id.offset_seekbar, 380);
        drag(erase.drawingView, 16, 208, 304, 208);
        // The stroke has radius 5 around photo row 80: rows 80 and 83 are cleared, and row 88 is
        // past it.
        assertEquals(Color.TRANSPARENT, pixel(erase, 50, 80));
        assertEquals(Color.TRANSPARENT, pixel(erase, 150, 83));
        assertEquals(RED, pixel(erase, 50, 88));
        // Row 130, right under the finger, stays, so the erase lands only at the offset point.
        assertEquals(BLUE, pixel(erase, 150, 130));
        // Column 2 lies 8 left of the stroke's start at 10, more than the radius of 5.
        assertEquals(RED, pixel(erase, 2, 80));
    }

    @Test
    public void offsetBarsShiftThePointByProgressLess300() {
        EraseActivity erase = openErase(BLUE);
        // The second offset bar at 220 gives -80, and switching to manual then carries 220 to the
        // first bar.
        setBar(erase, R.id.offset_seekbar1, 220);
        assertEquals(-80, erase.drawingView.getOffset());
        click(erase, R.id.iv_Manual);
        assertEquals(220, ((SeekBar) erase.findViewById(R.id.offset_seekbar)).getProgress());
        setBar(erase, R.id.radius_seekbar, 8);
        // The point is the finger row minus the offset: 48 - (-80) = 128 in the view, photo row
        // 80, while photo row 30 under the finger stays.
        drag(erase.drawingView, 16, 48, 304, 48);
        assertEquals(Color.TRANSPARENT, pixel(erase, 50, 80));
        assertEquals(RED, pixel(erase, 50, 30));
    }

    @Test
    public void autoTapClearsTheAreaWithinTheThreshold() {
        // Same red and blue channels as RED; green is 70 against 30, a gap of 40 in that one
        // channel.
        int nearRed = Color.rgb(200, 70, 20);
        EraseActivity erase = openErase(nearRed);
        click(erase, R.id.iv_Auto);
        assertEquals(View.VISIBLE, erase.thresholdLayout.getVisibility());
        setBar(erase, R.id.threshold_seekbar, 20);
        // View point (80, 128) is photo point (50, 80), in the red half.
        tap(erase.drawingView, 80, 128);
        // The corners of the red half are cleared too, so the clearing covers the whole half and
        // not just the area around the tap.
        assertEquals(Color.TRANSPARENT, pixel(erase, 0, 0));
        assertEquals(Color.TRANSPARENT, pixel(erase, 99, 159));
        assertEquals(nearRed, pixel(erase, 100, 0));

        erase = openErase(nearRed);
        click(erase, R.id.iv_Auto);
        setBar(erase, R.id.threshold_seekbar, 50);
        tap(erase.drawingView, 80, 128);
        // At threshold 50 the near-red half is cleared as well.
        assertEquals(Color.TRANSPARENT, pixel(erase, 199, 159));
    }

    @Test
    public void restoreBringsTheOriginalBack() {
        EraseActivity erase = openErase(BLUE);
        eraseRow80(erase);
        click(erase, R.id.iv_Restore);
        assertEquals(View.VISIBLE, erase.overlayView.getVisibility());
        // Retracing the erased row in restore mode brings back the original pixels of both
        // colours.
        drag(erase.drawingView, 16, 128, 304, 128);
        assertEquals(RED, pixel(erase, 50, 80));
        assertEquals(BLUE, pixel(erase, 150, 82));
    }

    @Test
    public void zoomLeavesTouchesToTheLayoutWhichMovesThePicture() {
        EraseActivity erase = openErase(BLUE);
        click(erase, R.id.iv_Zoom);
        // In zoom mode the drag goes to mainLayout, which moves by (130 - 100, 170 - 150) = (30,
        // 20), while the photo keeps its pixels.
        drag(erase.mainLayout, 100, 150, 130, 170);
        assertEquals(30f, erase.mainLayout.getTranslationX(), 0.01f);
        assertEquals(20f, erase.mainLayout.getTranslationY(), 0.01f);
        assertEquals(RED, pixel(erase, 70, 80));
    }

    @Test
    public void undoAndRedoStepThroughTheHistory() throws InterruptedException {
        EraseActivity erase = openErase(BLUE);
        View undo = erase.findViewById(R.id.iv_Undo);
        View redo = erase.findViewById(R.id.iv_Redo);
        eraseRow80(erase);
        // One stroke makes one undo step and leaves redo off.
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        click(erase, R.id.iv_Undo);
        // The undo result arrives later, so the test waits until redo turns on.
        waitFor(() -> redo.isEnabled());
        assertFalse(undo.isEnabled());
        assertEquals(RED, pixel(erase, 50, 80));

        click(erase, R.id.iv_Redo);
        waitFor(() -> !redo.isEnabled());
        assertTrue(undo.isEnabled());
        assertEquals(Color.TRANSPARENT, pixel(erase, 50, 80));

        // A new stroke after an undo drops the step that redo would have brought back.
        click(erase, R.id.iv_Undo);
        waitFor(() -> redo.isEnabled());
        drag(erase.drawingView, 16, 48, 304, 48);
        // History holds just the new stroke, so redo has nothing left to bring back.
        assertEquals(1, erase.drawingView.history.size());
        assertFalse(redo.isEnabled());
        assertEquals(RED, pixel(erase, 50, 80));
        // The last dialog shown must close before the test ends.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveHandsTheErasedPhotoToTheEditorAndBackDoesNot() {
        EraseActivity erase = openErase(BLUE);
        eraseRow80(erase);
        click(erase, R.id.iv_save);
        assertTrue(erase.isFinishing());
        // Save writes the erased photo into the editor's static sourceBitmap before finishing.
        assertEquals(Color.TRANSPARENT, Edit_Activity.sourceBitmap.getPixel(50, 80));
        // Feeding RESULT_OK back makes the editor redraw from sourceBitmap.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The editor draws the photo at 0.9 of its size.
        Bitmap shown = ((BitmapDrawable) edit.editedImage.getDrawable()).getBitmap();
        // Photo point (50, 80) times 0.9 is (45, 72).
        assertEquals(Color.TRANSPARENT, shown.getPixel(45, 72));

        erase = openErase(BLUE);
        Bitmap before = Edit_Activity.sourceBitmap;
        eraseRow80(erase);
        click(erase, R.id.iv_Back);
        assertTrue(erase.isFinishing());
        // Back leaves the very same bitmap object in place.
        assertSame(before, Edit_Activity.sourceBitmap);
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shown = ((BitmapDrawable) edit.editedImage.getDrawable()).getBitmap();
        // After a cancel the editor still shows red at that point.
        assertEquals(RED, shown.getPixel(45, 72));
    }
}
