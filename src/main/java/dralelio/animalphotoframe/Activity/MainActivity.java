/*
 * Lets the user pick an image through the system content picker, decodes it at a reduced size, and
 * hands it to the editor. A tap on the button starts the picker, and onActivityResult checks the
 * reply. decode then reads the image in two passes. The bitmap travels through the static
 * EffectUtils.sourceBitmap, so that field is set before Edit_Activity is started.
 */
package dralelio.animalphotoframe.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import dralelio.animalphotoframe.R;
import unnamed.EffectUtils;

/** The launcher: the user chooses a photo, which the editor then opens. */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to know the reply came from this picker.
     */
    static final int PICK_PHOTO = 7;
    /** Photos are decoded at most about this many px on their longer side. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.choose_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a reply without a URI leaves the screen as it is.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap photo = decode(data.getData());
        if (photo == null) {
            Toast.makeText(this, "This photo cannot be opened", Toast.LENGTH_SHORT).show();
            return;
        }
        EffectUtils.sourceBitmap = photo;
        startActivity(new Intent(this, Edit_Activity.class));
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's size and allocates no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits. For a 4000x3000 photo, 4000 >
            // 2048 gives 2, then 2000 fits, so the result is about 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The first stream was used up, so the image is opened again for the real decode.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            // An unreadable or forbidden URI gives null, which onActivityResult shows as a toast;
            // a stream that decodes to nothing reaches it the same way.
            return null;
        }
    }
}
