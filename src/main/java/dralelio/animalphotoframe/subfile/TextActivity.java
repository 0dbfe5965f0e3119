/*
 * Turns typed text into an outlined bitmap and hands it back through a static field, with
 * RESULT_OK as the signal to read it.
 */
package dralelio.animalphotoframe.subfile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dralelio.animalphotoframe.R;

/**
 * Lets the user type a text. Done draws it, white with a dark outline, onto a transparent bitmap
 * just big enough for it and leaves it in textBitmap, where Edit_Activity picks it up.
 */
public class TextActivity extends AppCompatActivity {
    public static Bitmap textBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final EditText input = findViewById(R.id.text_input);
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Text that is empty after trimming keeps the screen open with a toast, so
                // textBitmap is only replaced by a real render.
                if (text.isEmpty()) {
                    Toast.makeText(TextActivity.this, "Please type a text", Toast.LENGTH_SHORT).show();
                    return;
                }
                textBitmap = render(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private Bitmap render(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 48sp, scaled by the user's font-size setting: at scaledDensity 2 the size is 96px and
        // the outline 8px.
        paint.setTextSize(48 * getResources().getDisplayMetrics().scaledDensity);
        float outline = paint.getTextSize() / 12;
        paint.setStrokeWidth(outline);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width adds one outline on each side. The height spans ascent to descent (ascent is
        // negative) plus the same margins.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text) + 2 * outline),
                (int) Math.ceil(metrics.descent - metrics.ascent + 2 * outline), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Puts the top of the ascent outline px below the bitmap's top edge.
        float baseline = outline - metrics.ascent;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        // The stroke is drawn first and the fill over it. The fill covers the inner half of the
        // stroke, leaving the outer half as the visible outline.
        canvas.drawText(text, outline, baseline, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, outline, baseline, paint);
        return bitmap;
    }
}
