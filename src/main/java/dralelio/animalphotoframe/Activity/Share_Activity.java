/*
 * Shows the file that EffectUtils.savedImagePath names and, on Share, sends it to an app the user
 * picks. The file goes out as a content URI with a read grant, not as a raw path.
 */
package dralelio.animalphotoframe.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import dralelio.animalphotoframe.R;
import unnamed.EffectUtils;

/** Shows the image that Save wrote and shares it with another app. */
public class Share_Activity extends AppCompatActivity {
    /**
     * Must match the FileProvider authority declared for the app, or getUriForFile fails.
     */
    static final String AUTHORITY = "dralelio.animalphotoframe.fileprovider";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        final File file = new File(EffectUtils.savedImagePath);
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = FileProvider.getUriForFile(Share_Activity.this, AUTHORITY, file);
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the receiving app read the content URI without storage access of its own.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
    }
}
