/*
 * Robolectric tests of the editor's stickers: adding them from the category lists, selecting,
 * moving, resizing and deleting them, typing text into one, and the six grid listeners. Stickers
 * are StickerImageView children appended to mainFrame, and the tests find them by child index:
 * inside a sticker, child 0 is the image, 2 the delete control and 3 the resize control. A tap on
 * mainFrame's empty corner deselects, which hides a sticker's controls.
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

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import dralelio.animalphotoframe.Activity.Edit_Activity;
import dralelio.animalphotoframe.Activity.Edit_Activity$4;
import dralelio.animalphotoframe.Activity.Edit_Activity$5;
import dralelio.animalphotoframe.Activity.Edit_Activity$6;
import dralelio.animalphotoframe.Activity.Edit_Activity$7;
import dralelio.animalphotoframe.Activity.Edit_Activity$8;
import dralelio.animalphotoframe.Activity.Edit_Activity$9;
import dralelio.animalphotoframe.subfile.StickerImageView;
import dralelio.animalphotoframe.subfile.TextActivity;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private static Edit_Activity editor() {
        return openEditor(photo(200, 160, 200, Color.GRAY, Color.GRAY));
    }

    /** Opens a sticker category and taps the list at x; returns the sticker that the tap added. */
    private static StickerImageView addSticker(Edit_Activity edit, int category, float x) {
        click(edit, R.id.stickers);
        click(edit, category);
        // Child count before the tap; the new sticker must be appended at exactly this index.
        int count = edit.mainFrame.getChildCount();
        tap(edit.category1List, x, 30);
        assertEquals(count + 1, edit.mainFrame.getChildCount());
        return (StickerImageView) edit.mainFrame.getChildAt(count);
    }

    private static Bitmap shown(StickerImageView sticker) {
        return ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
    }

    private static void assertShows(Edit_Activity edit, int drawable, StickerImageView sticker) {
        // sameAs compares pixels, so the sticker must show the drawable at its decoded size.
        assertTrue(shown(sticker).sameAs(BitmapFactory.decodeResource(edit.getResources(), drawable)));
    }

    @Test
    public void eachCategoryTapAddsAStickerOfThatCategory() {
        Edit_Activity edit = editor();
        // Each pair is a category button and the first drawable of its list; a tap at x = 20 hits
        // item 0.
        int[][] categories = {{R.id.sticker1wild, R.drawable.w1}, {R.id.sticker2domestic, R.drawable.d1},
                {R.id.sticker3dinosers, R.drawable.dinoser_1}, {R.id.sticker4birds, R.drawable.b1},
                {R.id.sticker5tree, R.drawable.t1}, {R.id.sticker6waterfall, R.drawable.wa1},
                {R.id.sticker7mountains, R.drawable.m1}, {R.id.sticker8other, R.drawable.o1}};
        for (int[] category : categories) {
            StickerImageView sticker = addSticker(edit, category[0], 20);
            assertEquals(View.VISIBLE, edit.category1List.getVisibility());
            assertShows(edit, category[1], sticker);
        }
    }

    @Test
    public void stickerControlsShowHideMoveResizeAndDelete() {
        Edit_Activity edit = editor();
        StickerImageView sticker = addSticker(edit, R.id.sticker4birds, 20);
        View delete = sticker.getChildAt(2);
        View resize = sticker.getChildAt(3);
        // A new sticker starts selected, with its controls showing.
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(edit.mainFrame, 5, 5);
        assertEquals(View.INVISIBLE, delete.getVisibility());
        // A tap on the sticker itself selects it again without moving it.
        tap(sticker, 70, 70);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(0f, sticker.getTranslationX(), 0);
        // Opening another panel hides the sticker's controls.
        click(edit, R.id.effect);
        assertEquals(View.INVISIBLE, resize.getVisibility());

        drag(sticker, 70, 70, 110, 90);
        assertEquals(40f, sticker.getTranslationX(), 0.01f);
        assertEquals(20f, sticker.getTranslationY(), 0.01f);
        // Dragging the resize control by (30, 30) must grow the sticker to 200 wide, in both its
        // layout width and its laid-out width.
        drag(resize, 14, 14, 44, 44);
        assertEquals(200, sticker.getLayoutParams().width);
        assertEquals(200, sticker.getWidth());
        // Delete removes the sticker from mainFrame altogether.
        delete.performClick();
        assertEquals(-1, edit.mainFrame.indexOfChild(sticker));
    }

    @Test
    public void typedTextComesBackAsAStickerAndEmptyTextIsRefused() {
        Edit_Activity edit = editor();
        click(edit, R.id.text);
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // The result fed back later is matched to this start by its intent and request code 12.
        assertEquals(12, started.requestCode);
        TextActivity text = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        // Done on empty input shows a toast and keeps the text screen open.
        click(text, R.id.text_done);
        assertEquals("Please type a text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.text_input)).setText("Hello");
        click(text, R.id.text_done);
        assertTrue(text.isFinishing());
        // The rendered text comes back through a static, wider than tall, with a clear corner.
        Bitmap rendered = TextActivity.textBitmap;
        assertTrue(rendered.getWidth() > rendered.getHeight());
        assertEquals(Color.TRANSPARENT, rendered.getPixel(0, 0));
        // Feeding back the text screen's own result code makes the editor append a sticker showing
        // that very bitmap.
        shadowOf(edit).receiveResult(started.intent, shadowOf(text).getResultCode(), null);
        int count = edit.mainFrame.getChildCount();
        StickerImageView sticker = (StickerImageView) edit.mainFrame.getChildAt(count - 1);
        assertSame(rendered, shown(sticker));

        // Back on the text screen adds no sticker.
        click(edit, R.id.text);
        started = shadowOf(edit).getNextStartedActivityForResult();
        text = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        // Back through the dispatcher leaves a result code that adds nothing.
        text.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(text.isFinishing());
        shadowOf(edit).receiveResult(started.intent, shadowOf(text).getResultCode(), null);
        assertEquals(count, edit.mainFrame.getChildCount());
    }

    @Test
    public void gridListenersOpenTheTappedStickersOwnControls() {
        Edit_Activity edit = editor();
        click(edit, R.id.stickers);
        click(edit, R.id.sticker1wild);
        // Each listener is built directly on the editor, and each call must add a sticker whose
        // controls belong to it alone.
        AdapterView.OnItemClickListener[] listeners = {new Edit_Activity$4(edit), new Edit_Activity$5(edit),
                new Edit_Activity$6(edit), new Edit_Activity$7(edit), new Edit_Activity$8(edit), new Edit_Activity$9(edit)};
        for (AdapterView.OnItemClickListener listener : listeners) {
            // Adds from positions 0 and 1; first keeps the earlier sticker.
            listener.onItemClick(edit.category1List, null, 0, 0);
            StickerImageView first = edit.currentSticker;
            listener.onItemClick(edit.category1List, null, 1, 0);
            // Runs posted work before the taps.
            idle();
            // Deselect everything, then select the first sticker: its delete control shows while
            // the newer one's stays hidden.
            tap(edit.mainFrame, 5, 5);
            tap(first, 70, 70);
            assertEquals(View.VISIBLE, first.getChildAt(2).getVisibility());
            assertEquals(View.INVISIBLE, edit.currentSticker.getChildAt(2).getVisibility());
        }
    }

    @Test
    public void listTapAfterScrollingPicksTheItemUnderTheFinger() {
        Edit_Activity edit = editor();
        click(edit, R.id.stickers);
        click(edit, R.id.sticker1wild);
        // Items are 64 px wide: scrolled by 280, x = 30 lies on item (280 + 30) / 64 = 4.
        drag(edit.category1List, 300, 30, 20, 30);
        tap(edit.category1List, 30, 30);
        assertShows(edit, R.drawable.w5, (StickerImageView) edit.mainFrame.getChildAt(edit.mainFrame.getChildCount() - 1));
        // Scrolling past the end stops with the last item at the right edge.
        drag(edit.category1List, 300, 30, -4000, 30);
        tap(edit.category1List, 300, 30);
        assertShows(edit, R.drawable.w50, (StickerImageView) edit.mainFrame.getChildAt(edit.mainFrame.getChildCount() - 1));
    }
}
