/*
 * Test helpers that drive the app through Robolectric as a user would. openEditor turns a bitmap
 * from photo into PNG bytes and serves them under a fixed content URI. It then answers the intent
 * the launcher starts on the choose_photo click and uses follow to build the editor from the next
 * intent. Touch helpers dispatch synthetic MotionEvents, and every step that can post work drains
 * the main looper so checks see settled state.
 */
package dralelio.animalphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import dralelio.animalphotoframe.Activity.Edit_Activity;
import dralelio.animalphotoframe.Activity.MainActivity;

/** What a user does: chooses a photo in the launcher, follows the screens, taps and drags. */
final class UserSteps {
    private UserSteps() {
    }

    /** A photo whose columns left of split have one colour and the rest another. */
    static Bitmap photo(int width, int height, int split, int left, int right) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // A column goes left only when x < split. For example, width 4 and split 2 gives
                // columns 0 and 1 left and columns 2 and 3 right, while split 0 makes every column
                // right.
                photo.setPixel(x, y, x < split ? left : right);
            }
        }
        return photo;
    }

    /** Starts the launcher, chooses the photo in the picker and opens the editor it starts. */
    static Edit_Activity openEditor(Bitmap photo) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.choose_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the pixel colours reach the app unchanged, and its quality argument
        // has no effect.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The supplier builds a new stream on each call, so the app may open the URI more than
        // once. It is registered before the result is delivered because the result handler may
        // read it at once.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return follow(main, Edit_Activity.class);
    }

    /** Opens the screen that from started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // This fails the test when the last started screen is a different class. If nothing was
        // started, intent is null and this line throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // Ten evenly spaced moves are sent, and the last one lands on the target. For example,
        // dragging from 0 to 100 sends moves at 10, 20, up to 100.
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** The view as it shows on screen, with its colour filter and children. */
    static Bitmap render(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
