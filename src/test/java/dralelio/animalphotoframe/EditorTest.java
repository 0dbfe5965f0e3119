/*
 * Robolectric tests that drive the photo editor through its buttons, lists and touches, then check
 * rendered pixels, saved files and started screens. Each test opens the editor on a fresh
 * synthetic photo from UserSteps, whose arguments give width, height, split column and the colours
 * left and right of it. Saving goes through EffectUtils, whose static savedImagePath names the
 * last file written, and the save and share tests read that file back. Panels are checked through
 * the editor's public fields and their visibility.
 */
package dralelio.animalphotoframe;

import static dralelio.animalphotoframe.UserSteps.click;
import static dralelio.animalphotoframe.UserSteps.drag;
import static dralelio.animalphotoframe.UserSteps.follow;
import static dralelio.animalphotoframe.UserSteps.openEditor;
import static dralelio.animalphotoframe.UserSteps.photo;
import static dralelio.animalphotoframe.UserSteps.render;
import static dralelio.animalphotoframe.UserSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dralelio.animalphotoframe.Activity.Edit_Activity;
import dralelio.animalphotoframe.Activity.MainActivity;
import dralelio.animalphotoframe.Activity.Share_Activity;
import unnamed.EffectUtils;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private static final int RED = Color.rgb(200, 30, 20);
    /**
     * GREY's red channel, 100, lies between the brightness test's bounds of 60 and 200, so a
     * change in either direction shows.
     */
    private static final int GREY = Color.rgb(100, 100, 100);

    /**
     * Samples the centre pixel of the view as render draws it; on a uniform photo this is the
     * colour shown throughout.
     */
    private static int centre(View view) {
        return render(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void choosingAPhotoOpensItInTheEditorAndCancellingStays() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.choose_photo);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A cancelled pick must start nothing and leave the launcher open.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        Edit_Activity edit = openEditor(photo(200, 160, 200, RED, RED));
        // The drawable's bitmap is measured, not the view, so this checks the image the editor
        // built rather than how the view lays it out.
        Bitmap shown = ((BitmapDrawable) edit.editedImage.getDrawable()).getBitmap();
        assertEquals(160, shown.getWidth());
        assertEquals(112, shown.getHeight());
        assertEquals(RED, centre(edit.editedImage));
    }

    @Test
    public void eachEffectThumbnailShowsTheTintItsTapGivesThePhoto() {
        Edit_Activity edit = openEditor(photo(200, 160, 200, RED, RED));
        click(edit, R.id.effect);
        assertEquals(View.VISIBLE, edit.effectScroll.getVisibility());
        // The scroll's single child is the strip of effect thumbnails.
        ViewGroup strip = (ViewGroup) edit.effectScroll.getChildAt(0);
        assertEquals(23, strip.getChildCount());
        List<Integer> tints = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            ImageView thumb = (ImageView) strip.getChildAt(i);
            // Each tap applies that effect to the photo; the probe then draws a red 8 x 8 image
            // through the thumbnail's own colour filter, so the photo's centre must match what the
            // thumbnail shows.
            thumb.performClick();
            ImageView probe = new ImageView(edit);
            probe.setImageBitmap(photo(8, 8, 8, RED, RED));
            probe.setColorFilter(thumb.getColorFilter());
            probe.layout(0, 0, 8, 8);
            tints.add(centre(edit.editedImage));
            assertEquals("effect " + i, centre(probe), (int) tints.get(i));
        }
        // Effect 0 leaves red unchanged.
        assertEquals(RED, (int) tints.get(0));
        // Effects 2, 4 and 5 must each give a tint that no other effect gives; the others may
        // repeat one another.
        for (int i : new int[]{2, 4, 5}) {
            assertEquals("effect " + i, 1, Collections.frequency(tints, tints.get(i)));
        }
    }

    @Test
    public void brightnessBarLightensAndDarkensThePhoto() {
        Edit_Activity edit = openEditor(photo(200, 160, 200, GREY, GREY));
        click(edit, R.id.bright_btn);
        assertEquals(View.VISIBLE, edit.lightSeekBar.getVisibility());
        // From a start of 100, progress 150 must lift the red channel above 200 and progress 60
        // must drop it below 60.
        edit.lightSeekBar.setProgress(150);
        assertTrue(Color.red(centre(edit.editedImage)) > 200);
        edit.lightSeekBar.setProgress(60);
        assertTrue(Color.red(centre(edit.editedImage)) < 60);
    }

    @Test
    public void tappingAnOverlayShowsItsFrameOverThePhoto() {
        Edit_Activity edit = openEditor(photo(200, 160, 200, RED, RED));
        click(edit, R.id.overlay);
        assertEquals(View.VISIBLE, edit.overlayList.getVisibility());
        assertEquals(34, edit.overlayList.getAdapter().getCount());
        // Items are 64 px wide, so x = 158 falls on the third item, index 2, whose frame the test
        // expects to be bg3.
        tap(edit.overlayList, 64 * 2 + 30, 30);
        Bitmap frame = ((BitmapDrawable) edit.overlayImage.getDrawable()).getBitmap();
        assertTrue(frame.sameAs(BitmapFactory.decodeResource(edit.getResources(), R.drawable.bg3)));
    }

    @Test
    public void panelButtonsShowAndHideThePanels() {
        Edit_Activity edit = openEditor(photo(200, 160, 200, RED, RED));
        click(edit, R.id.showaframe);
        assertEquals(View.GONE, edit.previewLayout.getVisibility());
        click(edit, R.id.showalltool);
        assertEquals(View.VISIBLE, edit.previewLayout.getVisibility());
        // Effect first hides the preview again, so the next step can see close_all_list bring it
        // back.
        click(edit, R.id.effect);
        assertEquals(View.GONE, edit.previewLayout.getVisibility());
        click(edit, R.id.close_all_list);
        assertEquals(View.GONE, edit.allList.getVisibility());
        assertEquals(View.VISIBLE, edit.previewLayout.getVisibility());
        click(edit, R.id.stickers);
        assertEquals(View.VISIBLE, edit.stickerCategoryLayout.getVisibility());
        click(edit, R.id.backsticker);
        assertEquals(View.GONE, edit.stickerCategoryLayout.getVisibility());
        assertEquals(View.VISIBLE, edit.previewLayout.getVisibility());
    }

    @Test
    public void saveWritesTheFramedPhotoUnderDcimAndOpensShare() {
        Edit_Activity edit = openEditor(photo(200, 160, 200, RED, RED));
        click(edit, R.id.save);
        File saved = new File(EffectUtils.savedImagePath);
        // Expected folder: a named subfolder of the public DCIM directory, which must hold the
        // saved file directly.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Animal Photo Frame");
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpeg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(edit.editedImage.getWidth(), jpeg.getWidth());
        assertEquals(edit.editedImage.getHeight(), jpeg.getHeight());
        // (80, 56) is the centre of the 160 x 112 image; JPEG compression only approximates RED,
        // hence the tolerance on each channel.
        int pixel = jpeg.getPixel(80, 56);
        assertTrue(Math.abs(Color.red(pixel) - 200) < 8 && Color.green(pixel) < 40 && Color.blue(pixel) < 30);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // Saving also finishes the editor and moves on to the share screen.
        assertTrue(edit.isFinishing());
        follow(edit, Share_Activity.class);
    }

    @Test
    public void saveCropsToTheVisiblePixelsOfTheFrame() {
        // Red left of column 100 and clear from there, so half the photo is visible.
        Edit_Activity edit = openEditor(photo(200, 160, 100, RED, Color.TRANSPARENT));
        click(edit, R.id.save);
        Bitmap jpeg = BitmapFactory.decodeFile(EffectUtils.savedImagePath);
        // The right half of the photo lands at columns 90 and on of the 160 shown: they are clear.
        assertEquals(90, jpeg.getWidth());
        assertEquals(112, jpeg.getHeight());

        // A frame overlay covers the whole frame, so nothing is cropped.
        edit = openEditor(photo(200, 160, 100, RED, Color.TRANSPARENT));
        click(edit, R.id.overlay);
        tap(edit.overlayList, 10, 30);
        // The frame's size is what a save with nothing cropped must match.
        int width = edit.mainFrame.getWidth();
        int height = edit.mainFrame.getHeight();
        click(edit, R.id.save);
        jpeg = BitmapFactory.decodeFile(EffectUtils.savedImagePath);
        assertEquals(width, jpeg.getWidth());
        assertEquals(height, jpeg.getHeight());
    }

    @Test
    public void saveWithNothingVisibleSaysSoAndStaysInTheEditor() {
        // A fully clear photo leaves no visible pixel to crop to.
        Edit_Activity edit = openEditor(photo(200, 160, 200, Color.TRANSPARENT, Color.TRANSPARENT));
        click(edit, R.id.save);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // No file may be written, and the editor must stay open with no screen started.
        assertFalse(new File(EffectUtils.savedImagePath).exists());
        assertFalse(edit.isFinishing());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void shareShowsTheSavedImageAndSendsAReadableContentUri() throws Exception {
        Edit_Activity edit = openEditor(photo(200, 160, 200, RED, RED));
        click(edit, R.id.save);
        Share_Activity share = follow(edit, Share_Activity.class);
        // As on a device, DCIM lies in the external storage root (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        ImageView shown = share.findViewById(R.id.saved_image);
        // The share screen shows the saved image at its saved width of 160.
        assertEquals(160, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        click(share, R.id.share);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // A FileProvider built on the URI's authority must resolve the URI to a file; an equal
        // byte length is taken as showing it is the saved file.
        ProviderInfo info = new ProviderInfo();
        info.authority = uri.getAuthority();
        info.grantUriPermissions = true;
        FileProvider provider = Robolectric.buildContentProvider(FileProvider.class).create(info).get();
        try (ParcelFileDescriptor file = provider.openFile(uri, "r")) {
            assertEquals(new File(EffectUtils.savedImagePath).length(), file.getStatSize());
        }
    }

    @Test
    public void backInTheEditorReturnsToTheLauncher() {
        Edit_Activity edit = openEditor(photo(200, 160, 200, RED, RED));
        // Back must finish the editor and start the launcher again.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        follow(edit, MainActivity.class);
    }

    @Test
    public void draggingMovesThePhotoAndPinchingZoomsIt() {
        Edit_Activity edit = openEditor(photo(200, 160, 200, RED, RED));
        // The drag moves the photo by its own deltas: 80 - 50 = 30 across and 70 - 50 = 20 down.
        drag(edit.editedImage, 50, 50, 80, 70);
        assertEquals(30f, edit.editedImage.getTranslationX(), 0.01f);
        assertEquals(20f, edit.editedImage.getTranslationY(), 0.01f);

        // The fingers start 40 px apart, at 40 and 80, and spread to 80 px apart, at 40 and 120,
        // so the scale goes from 1 to 80 / 40 = 2.
        pinch(edit.editedImage, MotionEvent.ACTION_DOWN, 40, 40);
        // The action carries the second pointer's index in its index bits, as a real second-finger
        // down does.
        pinch(edit.editedImage, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 80);
        pinch(edit.editedImage, MotionEvent.ACTION_MOVE, 40, 120);
        assertEquals(2f, edit.editedImage.getScaleX(), 0.01f);
        assertEquals(2f, edit.editedImage.getScaleY(), 0.01f);
    }

    /** Sends a touch of the first finger at (x, 20), and after the first down of a second at (secondX, 20). */
    private static void pinch(View view, int action, float x, float secondX) {
        // A down event has only the first finger; every later event carries both.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x : secondX;
            coords[i].y = 20;
        }
        // Both times, meta and button state, device, edge flags, source and flags are zero and
        // both precisions are 1, so only the action and pointer coordinates reach the view.
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch, since obtain takes the event from a shared pool.
        event.recycle();
    }
}
