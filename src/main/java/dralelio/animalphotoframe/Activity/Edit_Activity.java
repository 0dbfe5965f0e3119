/*
 * Runs the photo-editing screen. onCreate copies the shared source bitmap from EffectUtils,
 * records its size, renders a scaled copy into editedImage and wires every button to the single
 * onClick dispatcher. onClick opens one tool panel at a time (effects, overlays, brightness,
 * sticker categories), always calling hideAllPanels first, or applies a colour effect to
 * editedImage. Stickers, whether picked from a drawable list or returned as a text bitmap through
 * onActivityResult, become StickerImageViews added to mainFrame under random ids kept in
 * stickerIds. Saving renders mainFrame, crops it to its visible pixels, writes a JPEG under DCIM
 * and then opens Share_Activity.
 */
package dralelio.animalphotoframe.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import dralelio.animalphotoframe.R;
import dralelio.animalphotoframe.subfile.DemoStickerView;
import dralelio.animalphotoframe.subfile.HorizontalListView;
import dralelio.animalphotoframe.subfile.StickerImageView;
import dralelio.animalphotoframe.subfile.TextActivity;

import unnamed.BrightnessChangeListener;
import unnamed.ColorMatrixUtils;
import unnamed.EffectUtils;
import unnamed.FileNameUtils;
import unnamed.ImageTouchListener;
import unnamed.OverlayAdapter;
import unnamed.OverlayItem;
import unnamed.OverlayItemClickListener;
import unnamed.StickerAdapter;

/**
 * Serves as the click listener for every button registered in onCreate, so onClick tells them
 * apart only by view id; a new button needs both a setOnClickListener(this) call and a matching
 * case there.
 */
public class Edit_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rebuilt from scratch each time the overlay button is pressed and handed to OverlayAdapter,
     * so its order is the order shown in overlayList.
     */
    public ArrayList<OverlayItem> overlayItems;
    /**
     * effect1View to effect22View and effectOriginalView are thumbnails that serve both as click
     * targets in onClick and as previews: onCreate gives each one the same effect that its click
     * later applies to editedImage.
     */
    public ImageView effect10View;
    public ImageView effect11View;
    public ImageView effect12View;
    public ImageView effect13View;
    public ImageView effect14View;
    public ImageView effect15View;
    public ImageView effect16View;
    public ImageView effect17View;
    public ImageView effect18View;
    public ImageView effect19View;
    public ImageView effect1View;
    public ImageView effect20View;
    public ImageView effect21View;
    public ImageView effect22View;
    public ImageView effect2View;
    public ImageView effect3View;
    public ImageView effect4View;
    public ImageView effect5View;
    public ImageView effect6View;
    public ImageView effect7View;
    public ImageView effect8View;
    public ImageView effect9View;
    public ImageView effectOriginalView;
    /**
     * Points at the most recently added sticker and is replaced on every add; earlier stickers
     * stay in mainFrame and are reached only through their ids in stickerIds.
     */
    public StickerImageView currentSticker;
    /**
     * Parent panel for the effect, overlay, brightness and category lists; onClick makes it
     * visible together with whichever single list it opens.
     */
    public LinearLayout allList;
    public LinearLayout stickerCategoryLayout;

    /**
     * Holds the bitmap built by createScaledSource, both in onCreate and after the erase screen
     * returns, and is what editedImage displays.
     */
    public Bitmap currentBitmap;
    /**
     * Stickers are added to this frame as children, taps on its background hide sticker controls,
     * and saving renders the whole frame into the output image.
     */
    public FrameLayout mainFrame;
    /**
     * Collects the id of every sticker added, in the order they were added; nothing here removes
     * entries, so hideStickerControls walks every sticker ever added.
     */
    public ArrayList<Integer> stickerIds;

    /**
     * Last random view id handed out; the value is also appended to stickerIds so the sticker can
     * be looked up later in mainFrame.
     */
    public int currentStickerId;
    public ImageView overlayImage;
    /**
     * The source bitmap's height and width in pixels, not the size of any view.
     */
    public int sourceHeight;
    public int sourceWidth;
    /**
     * Hidden whenever a tool panel opens and shown again by the back and close buttons, so it and
     * the tool panels are not visible at the same time.
     */
    public LinearLayout previewLayout;

    /**
     * Horizontal strip holding the effect thumbnails; shown only by the effect button.
     */
    public HorizontalScrollView effectScroll;
    public ImageView editedImage;
    /**
     * Drawable ids for the sticker category opened last. The item click listeners read this field
     * at click time rather than a copy, so it must still match the adapter currently set on
     * category1List.
     */
    public ArrayList<Integer> stickerResIds;
    /**
     * Drawable id of the sticker picked last, read from stickerResIds at the tapped position.
     */
    public Integer selectedStickerRes;
    /**
     * Static, so it belongs to the class rather than to one screen; onCreate fills it from
     * EffectUtils.sourceBitmap and every call of createScaledSource draws from it.
     */
    public static Bitmap sourceBitmap;


    /**
     * Shows the overlay thumbnails; its adapter and click listener are set each time the overlay
     * button is pressed.
     */
    public HorizontalListView overlayList;
    /**
     * Every sticker category, including the mountain and other lists, fills and shows this one
     * list; category2List to category8List are only found in onCreate and hidden by hideAllPanels.
     */
    public HorizontalListView category1List;
    public HorizontalListView category2List;
    public HorizontalListView category3List;
    public HorizontalListView category4List;
    public HorizontalListView category5List;
    public HorizontalListView category6List;
    public HorizontalListView category7List;
    public HorizontalListView category8List;

    /**
     * Brightness slider; its change events go to a BrightnessChangeListener given this activity in
     * onCreate.
     */
    public SeekBar lightSeekBar;

    /**
     * Passed to every new StickerImageView. The anonymous class overrides nothing, so it adds no
     * behaviour of its own to sticker events.
     */
    public DemoStickerView.StickerEventListener stickerListener;

    /**
     * stickerIds is created here rather than in onCreate so hideStickerControls, reached through
     * hideAllPanels, always has a list to walk, even before any sticker exists.
     */
    public Edit_Activity() {
        this.stickerIds = new ArrayList<>();
        this.stickerListener = new DemoStickerView.StickerEventListener() {};
    }

    /**
     * Resets the bottom tool area to nothing open; callers then show the one panel they want.
     * previewLayout is left alone, which is why each onClick branch sets its visibility itself
     * after this call. Sticker controls are hidden too, so starting any tool also deselects
     * stickers.
     */
    public final void hideAllPanels() {
        this.effectScroll.setVisibility(View.GONE);
        this.allList.setVisibility(View.GONE);
        this.overlayList.setVisibility(View.GONE);
        this.lightSeekBar.setVisibility(View.GONE);
        this.category1List.setVisibility(View.GONE);
        this.category2List.setVisibility(View.GONE);
        this.category3List.setVisibility(View.GONE);
        this.category4List.setVisibility(View.GONE);
        this.category5List.setVisibility(View.GONE);
        this.category6List.setVisibility(View.GONE);
        this.category7List.setVisibility(View.GONE);
        this.category8List.setVisibility(View.GONE);
        this.stickerCategoryLayout.setVisibility(View.GONE);
        hideStickerControls();
    }

    /**
     * Hides the handles of each sticker by looking up its stored id in mainFrame. Saving depends
     * on this running before the frame is drawn, otherwise the handles would appear in the saved
     * image.
     */
    public final void hideStickerControls() {
        for (int i = 0; i < stickerIds.size(); i++) {
            // findViewById gives null when no child has the id, and null fails the instanceof test
            // below, so an id whose view is gone is skipped rather than causing a crash.
            View stickerView = mainFrame.findViewById(stickerIds.get(i));
            if (stickerView instanceof StickerImageView) {
                ((StickerImageView) stickerView).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Fills stickerResIds with the 18 mountain drawables and binds them to category1List; the
     * caller makes the list visible first. Tapping position 0 adds R.drawable.m1, position 17 adds
     * R.drawable.m18.
     */
    public final void loadMountainStickers() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.m1);
        stickerResIds.add(R.drawable.m2);
        stickerResIds.add(R.drawable.m3);
        stickerResIds.add(R.drawable.m4);
        stickerResIds.add(R.drawable.m5);
        stickerResIds.add(R.drawable.m6);
        stickerResIds.add(R.drawable.m7);
        stickerResIds.add(R.drawable.m8);
        stickerResIds.add(R.drawable.m9);
        stickerResIds.add(R.drawable.m10);
        stickerResIds.add(R.drawable.m11);
        stickerResIds.add(R.drawable.m12);
        stickerResIds.add(R.drawable.m13);
        stickerResIds.add(R.drawable.m14);
        stickerResIds.add(R.drawable.m15);
        stickerResIds.add(R.drawable.m16);
        stickerResIds.add(R.drawable.m17);
        stickerResIds.add(R.drawable.m18);

        // The adapter receives the same list object the click listener reads, so list position and
        // adapter position line up.
        StickerAdapter mountainAdapter = new StickerAdapter(this, stickerResIds);
        category1List.setAdapter(mountainAdapter);
        // Replaces any listener set by an earlier category, so only the current category's mapping
        // from position to drawable is active.
        category1List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A new view is built for every tap, so tapping the same thumbnail twice adds two
                // independent stickers.
                currentSticker = new StickerImageView(Edit_Activity.this, stickerListener);
                selectedStickerRes = stickerResIds.get(position);
                currentSticker.setImageResource(selectedStickerRes);
                Random rand = new Random();
                // nextInt can return any int, negative or zero included; the step below turns
                // negatives into their positive counterpart.
                currentStickerId = rand.nextInt();
                // Make the view id non-negative
                if (currentStickerId < 0) {
                    // x minus 2x equals -x, so -37 becomes 37 and 0 stays 0. Integer.MIN_VALUE has
                    // no positive counterpart in int and stays unchanged.
                    currentStickerId = currentStickerId - (currentStickerId * 2);
                }
                // The id is what lets hideStickerControls find this view again through
                // mainFrame.findViewById.
                currentSticker.setId(currentStickerId);
                stickerIds.add(currentStickerId);
                // Tapping a sticker shows its handles; tapping the frame background hides them
                // again through the main_frm case of onClick.
                currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                // FrameLayout draws children in the order they were added, so each new sticker
                // sits above everything added before it.
                mainFrame.addView(currentSticker);
            }
        });
    }

    /**
     * Same flow as loadMountainStickers but with the 27 drawables o1 to o27; calling it replaces
     * the mountain adapter and listener on category1List.
     */
    public final void loadOtherStickers() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.o1);
        stickerResIds.add(R.drawable.o2);
        stickerResIds.add(R.drawable.o3);
        stickerResIds.add(R.drawable.o4);
        stickerResIds.add(R.drawable.o5);
        stickerResIds.add(R.drawable.o6);
        stickerResIds.add(R.drawable.o7);
        stickerResIds.add(R.drawable.o8);
        stickerResIds.add(R.drawable.o9);
        stickerResIds.add(R.drawable.o10);
        stickerResIds.add(R.drawable.o11);
        stickerResIds.add(R.drawable.o12);
        stickerResIds.add(R.drawable.o13);
        stickerResIds.add(R.drawable.o14);
        stickerResIds.add(R.drawable.o15);
        stickerResIds.add(R.drawable.o16);
        stickerResIds.add(R.drawable.o17);
        stickerResIds.add(R.drawable.o18);
        stickerResIds.add(R.drawable.o19);
        stickerResIds.add(R.drawable.o20);
        stickerResIds.add(R.drawable.o21);
        stickerResIds.add(R.drawable.o22);
        stickerResIds.add(R.drawable.o23);
        stickerResIds.add(R.drawable.o24);
        stickerResIds.add(R.drawable.o25);
        stickerResIds.add(R.drawable.o26);
        stickerResIds.add(R.drawable.o27);

        StickerAdapter otherAdapter = new StickerAdapter(this, stickerResIds);
        // Binding to category1List means opening this category discards whatever category that
        // list showed before.
        category1List.setAdapter(otherAdapter);
        category1List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Each tap builds a fresh sticker with the shared stickerListener, as in the other
                // categories.
                currentSticker = new StickerImageView(Edit_Activity.this, stickerListener);
                selectedStickerRes = stickerResIds.get(position);
                currentSticker.setImageResource(selectedStickerRes);
                Random rand = new Random();
                // Same non-negative id scheme as the other sticker paths: a negative draw such as
                // -500 becomes 500.
                currentStickerId = rand.nextInt();
                if (currentStickerId < 0) {
                    currentStickerId = currentStickerId - (currentStickerId * 2);
                }
                currentSticker.setId(currentStickerId);
                stickerIds.add(currentStickerId);
                currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                // Appended on top of every earlier child of mainFrame.
                mainFrame.addView(currentSticker);
            }
        });
    }


    /**
     * Returns a new bitmap mirrored left to right: preScale(-1, 1) negates x and keeps y. The
     * input bitmap is not changed. The result is tagged with Android's medium density.
     */
    public final Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix horizontalFlip = new Matrix();
        horizontalFlip.preScale(-1.0f, 1.0f);
        // The source rectangle is the whole bitmap, so the result has the same width and height;
        // filter is false, which makes no difference for a pure mirror because no pixel is
        // resampled.
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), horizontalFlip, false);
        // Sets only the density tag on the new bitmap; the pixels are not changed.
        flipped.setDensity(DisplayMetrics.DENSITY_MEDIUM);
        return flipped;
    }

    /**
     * Builds the bitmap shown in editedImage from sourceBitmap, sized from sourceWidth (w) and
     * sourceHeight (h), so both must be set first. The output is 0.8w by 0.7h, while the source
     * is stretched into a 0.9w by 0.9h rectangle anchored at the top left, so its right and
     * bottom parts land outside the output. With a 1000 by 800 source the output is 800 by 560
     * and the destination is 900 by 720, so the last 100 columns and 160 rows of the scaled
     * image are not kept.
     */
    public final Bitmap createScaledSource() {
        Bitmap result = Bitmap.createBitmap((int) (this.sourceWidth * 0.8), (int) (this.sourceHeight * 0.7), Bitmap.Config.ARGB_8888);
        // A null source rectangle means the whole of sourceBitmap is drawn, scaled to fit the
        // destination Rect; the default Paint draws it without extra effects.
        new Canvas(result).drawBitmap(sourceBitmap, null, new Rect(0, 0, (int) (this.sourceWidth * 0.9), (int) (this.sourceHeight * 0.9)), new Paint());
        return result;
    }

    /**
     * Request code 1 comes back from EraseActivity and 12 from TextActivity, both started in
     * onClick. Only the request code picks the branch; the text branch also needs RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // sourceWidth and sourceHeight are not re-read here, so the new bitmap is laid out
                // with the sizes recorded in onCreate even if the source bitmap has a different
                // size now.
                this.currentBitmap = createScaledSource();
                flipHorizontal(this.currentBitmap);
                this.editedImage.setImageBitmap(this.currentBitmap);
                return;
            case 12:
                // Cancelling the text screen returns without adding anything, so no empty sticker
                // is created.
                if (resultCode != RESULT_OK) {
                    return;
                }
                // A text sticker is built like the drawable ones, but from a bitmap instead of a
                // resource id.
                this.currentSticker = new StickerImageView(this, this.stickerListener);
                // The text image is read from a static field on TextActivity rather than from the
                // result Intent, so it must be set before the text screen returns RESULT_OK.
                this.currentSticker.setImageBitmap(TextActivity.textBitmap);
                Random rand = new Random();
                // Same random id scheme as the drawable stickers, so text and drawable stickers
                // share one id space in stickerIds.
                currentStickerId = rand.nextInt();

                if (currentStickerId < 0) {
                    currentStickerId = currentStickerId - (currentStickerId * 2);
                }
                this.currentSticker.setId(this.currentStickerId);
                this.stickerIds.add(this.currentStickerId);
                this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });

                // Added above every sticker already in the frame.
                this.mainFrame.addView(this.currentSticker);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to MainActivity as a fresh start and finishes this screen, so back never returns to
        // a screen left earlier in the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        // Stays null unless the save branch finds at least one visible pixel to crop around.
        Bitmap resultBitmap = null;
        switch (view.getId()) {
            // A tap on the empty frame deselects every sticker; taps on a sticker itself go to
            // that sticker's own listener.
            case R.id.main_frm:
                hideStickerControls();
                return;
            case R.id.save:
                // Clears tool panels and sticker handles before the snapshot below, so neither
                // appears in the saved image.
                hideAllPanels();
                // The snapshot is the size of mainFrame on screen, not the size of the source
                // image. mainFrame.draw renders the frame with all its children, stickers and text
                // included.
                Bitmap frameBitmap = Bitmap.createBitmap(this.mainFrame.getWidth(), this.mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
                // mainFrame must already be laid out; a width or height of zero makes createBitmap
                // throw before any file is touched.
                this.mainFrame.draw(new Canvas(frameBitmap));
                // Find the bounding box of the non-transparent pixels
                // left and top start at the frame size and shrink to the leftmost column and
                // topmost row that hold a visible pixel. right and bottom start at -1 and grow to
                // the rightmost column and bottom row.
                int left = frameBitmap.getWidth();
                int top = frameBitmap.getHeight();
                int right = -1;
                int bottom = -1;
                for (int row = 0; row < frameBitmap.getHeight(); row++) {
                    for (int col = 0; col < frameBitmap.getWidth(); col++) {
                        // Shifting the ARGB pixel right by 24 and masking with 255 leaves the
                        // alpha byte; 0x80FF0000 gives 128 and counts, while a fully transparent
                        // pixel gives 0 and is ignored.
                        if (((frameBitmap.getPixel(col, row) >> 24) & 255) > 0) {
                            if (col < left) {
                                left = col;
                            }
                            if (col > right) {
                                right = col;
                            }
                            if (row < top) {
                                top = row;
                            }
                            if (row > bottom) {
                                bottom = row;
                            }
                        }
                    }
                }
                // A box exists only when right >= left and bottom >= top. If no pixel is
                // visible, right stays -1 and resultBitmap stays null. For example, in a 100 by 80
                // frame whose visible pixels span columns 10 to 89 and rows 5 to 74, the crop
                // starts at (10, 5) and is 80 by 70.
                if (!(right < left || bottom < top)) {
                    // Adding 1 converts inclusive end columns and rows into a width and height, so
                    // a single visible pixel gives a 1 by 1 crop.
                    resultBitmap = Bitmap.createBitmap(frameBitmap, left, top, (right - left) + 1, (bottom - top) + 1);
                }
                // Files go into a folder named Animal Photo Frame inside the shared DCIM
                // directory; mkdirs creates it when it is missing.
                File dcimDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
                File saveDir = new File(dcimDir.getAbsolutePath() + "/Animal Photo Frame");
                saveDir.mkdirs();
                // The name is built from the current time to the second in yyyyMMdd_HHmmss form
                // together with ".jpeg".
                String fileName = FileNameUtils.concat(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".jpeg");
                File imageFile = new File(saveDir, fileName);
                // The file: URI form of the same path is what the media scan broadcast below
                // expects.
                String fileUri = "file://" + imageFile.getAbsolutePath();
                // Assigned before the write, so after a failed save it still holds the path of the
                // file that the catch block deletes.
                EffectUtils.savedImagePath = imageFile.getAbsolutePath();

                try {
                    // try-with-resources closes the stream on both success and failure, so the
                    // catch block can delete the file afterwards.
                    try (OutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                        // Quality 100 is the highest JPEG setting; JPEG stores no alpha channel,
                        // so transparent areas inside the crop are not kept as transparent.
                        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    }
                    // Asks the media scanner to index the new file so it shows up in gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(fileUri)));
                    Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // No visible pixel leaves resultBitmap null; that and a failed write end here,
                    // with no file left behind and no share screen.
                    imageFile.delete();
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only after a successful write, because the catch block returns; this
                // screen is then finished.
                startActivity(new Intent(this, Share_Activity.class));
                finish();
                return;
            case R.id.text:
                hideAllPanels();
                // Request code 12 is the one onActivityResult checks to add the returned text
                // bitmap as a sticker.
                startActivityForResult(new Intent(this, TextActivity.class), 12);
                return;
            case R.id.erase:
                hideAllPanels();
                // Request code 1 makes onActivityResult rebuild currentBitmap from sourceBitmap
                // when the erase screen returns, whatever its result code.
                startActivityForResult(new Intent(this, EraseActivity.class), 1);
                return;
            case R.id.overlay:
                hideAllPanels();
                // previewLayout is hidden here and in the other tool branches so the opened panel
                // takes its place.
                this.previewLayout.setVisibility(View.GONE);
                this.allList.setVisibility(View.VISIBLE);
                this.overlayList.setVisibility(View.VISIBLE);
                // A new list on every press, so repeated presses do not pile up duplicate entries.
                this.overlayItems = new ArrayList<>();
                // Each call pairs a thumbnail drawable with a background drawable and adds the
                // pair to overlayItems, thum1 with bg1, thum2 with bg2 and so on.
                ColorMatrixUtils.addOverlay(R.drawable.thum1, R.drawable.bg1, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum2, R.drawable.bg2, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum3, R.drawable.bg3, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum4, R.drawable.bg4, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum5, R.drawable.bg5, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum6, R.drawable.bg6, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum7, R.drawable.bg7, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum8, R.drawable.bg8, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum9, R.drawable.bg9, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum10, R.drawable.bg10, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum11, R.drawable.bg11, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum12, R.drawable.bg12, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum13, R.drawable.bg13, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum14, R.drawable.bg14, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum15, R.drawable.bg15, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum16, R.drawable.bg16, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum17, R.drawable.bg17, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum18, R.drawable.bg18, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum19, R.drawable.bg19, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum20, R.drawable.bg20, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum21, R.drawable.bg21, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum22, R.drawable.bg22, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum23, R.drawable.bg23, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum24, R.drawable.bg24, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum25, R.drawable.bg25, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum26, R.drawable.bg26, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum27, R.drawable.bg27, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum28, R.drawable.bg28, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum29, R.drawable.bg29, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum30, R.drawable.bg30, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum31, R.drawable.bg31, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum32, R.drawable.bg32, this.overlayItems);
                ColorMatrixUtils.addOverlay(R.drawable.thum33, R.drawable.bg33, this.overlayItems);
                // The last pair is built directly as an OverlayItem, which keeps the same
                // thumbnail-then-background order as the calls above.
                this.overlayItems.add(new OverlayItem(R.drawable.thum34, R.drawable.bg34));
                // The adapter is built over the list just filled, so position n in overlayList is
                // entry n of overlayItems.
                this.overlayList.setAdapter(new OverlayAdapter(this, this.overlayItems));
                // Handling of a tapped overlay is done by OverlayItemClickListener, which receives
                // this activity.
                this.overlayList.setOnItemClickListener(new OverlayItemClickListener(this));
                return;
            case R.id.effect:
                hideAllPanels();
                this.previewLayout.setVisibility(View.GONE);
                this.allList.setVisibility(View.VISIBLE);
                // The effect thumbnails already carry their previews from onCreate, so opening
                // this panel needs no further setup.
                this.effectScroll.setVisibility(View.VISIBLE);
                return;
            case R.id.bright_btn:
                hideAllPanels();
                this.previewLayout.setVisibility(View.GONE);
                this.allList.setVisibility(View.VISIBLE);
                // Only the slider is shown; its listener was attached once in onCreate, so it
                // stays active across repeated openings.
                this.lightSeekBar.setVisibility(View.VISIBLE);
                return;
            case R.id.stickers:
                hideAllPanels();
                this.previewLayout.setVisibility(View.GONE);
                this.allList.setVisibility(View.GONE);
                // allList stays hidden here because the category picker sits in its own layout;
                // choosing a category then shows allList with category1List.
                this.stickerCategoryLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.backsticker:
                hideAllPanels();
                // Closes every tool panel and brings previewLayout back.
                this.previewLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.showalltool:
                hideAllPanels();
                this.previewLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.showaframe:
                hideAllPanels();
                // Hides every tool and previewLayout as well, leaving only the frame area visible.
                this.previewLayout.setVisibility(View.GONE);
                return;
            case R.id.close_all_list:
                hideAllPanels();
                // Same result as the back and show-all-tools buttons: no panel open, previewLayout
                // visible.
                this.previewLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.sticker1wild:
                // The category picker is hidden, the sticker list opened, and then category1List
                // is filled with this category's 50 drawables w1 to w50.
                this.stickerCategoryLayout.setVisibility(View.GONE);
                hideAllPanels();
                this.allList.setVisibility(View.VISIBLE);
                this.category1List.setVisibility(View.VISIBLE);

                // A new list replaces whatever category was loaded last, and the listener below
                // reads this field, so position 0 now means R.drawable.w1.
                this.stickerResIds = new ArrayList<Integer>();
                stickerResIds.add(R.drawable.w1);
                stickerResIds.add(R.drawable.w2);
                stickerResIds.add(R.drawable.w3);
                stickerResIds.add(R.drawable.w4);
                stickerResIds.add(R.drawable.w5);
                stickerResIds.add(R.drawable.w6);
                stickerResIds.add(R.drawable.w7);
                stickerResIds.add(R.drawable.w8);
                stickerResIds.add(R.drawable.w9);
                stickerResIds.add(R.drawable.w10);
                stickerResIds.add(R.drawable.w11);
                stickerResIds.add(R.drawable.w12);
                stickerResIds.add(R.drawable.w13);
                stickerResIds.add(R.drawable.w14);
                stickerResIds.add(R.drawable.w15);
                stickerResIds.add(R.drawable.w16);
                stickerResIds.add(R.drawable.w17);
                stickerResIds.add(R.drawable.w18);
                stickerResIds.add(R.drawable.w19);
                stickerResIds.add(R.drawable.w20);
                stickerResIds.add(R.drawable.w21);
                stickerResIds.add(R.drawable.w22);
                stickerResIds.add(R.drawable.w23);
                stickerResIds.add(R.drawable.w24);
                stickerResIds.add(R.drawable.w25);
                stickerResIds.add(R.drawable.w26);
                stickerResIds.add(R.drawable.w27);
                stickerResIds.add(R.drawable.w28);
                stickerResIds.add(R.drawable.w29);
                stickerResIds.add(R.drawable.w30);
                stickerResIds.add(R.drawable.w31);
                stickerResIds.add(R.drawable.w32);
                stickerResIds.add(R.drawable.w33);
                stickerResIds.add(R.drawable.w34);
                stickerResIds.add(R.drawable.w35);
                stickerResIds.add(R.drawable.w36);
                stickerResIds.add(R.drawable.w37);
                stickerResIds.add(R.drawable.w38);
                stickerResIds.add(R.drawable.w39);
                stickerResIds.add(R.drawable.w40);
                stickerResIds.add(R.drawable.w41);
                stickerResIds.add(R.drawable.w42);
                stickerResIds.add(R.drawable.w43);
                stickerResIds.add(R.drawable.w44);
                stickerResIds.add(R.drawable.w45);
                stickerResIds.add(R.drawable.w46);
                stickerResIds.add(R.drawable.w47);
                stickerResIds.add(R.drawable.w48);
                stickerResIds.add(R.drawable.w49);
                stickerResIds.add(R.drawable.w50);

                // Setting a new adapter replaces the previous category's items in category1List.
                StickerAdapter wildAdapter = new StickerAdapter(this, stickerResIds);
                this.category1List.setAdapter(wildAdapter);


                // Same sticker-creating listener as the other categories; it reads stickerResIds
                // at tap time, which is why the field was reassigned just above.
                this.category1List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView adapterView, View view, int position, long j) {
                        currentSticker = new StickerImageView(Edit_Activity.this, stickerListener);
                        // Position comes from the tapped row, so it falls within the 50 entries
                        // built above.
                        selectedStickerRes = stickerResIds.get(position);
                        currentSticker.setImageResource(selectedStickerRes);
                        Random rand = new Random();
                        // Same non-negative id scheme used for every sticker.
                        currentStickerId = rand.nextInt();
                        if (currentStickerId < 0) {
                            currentStickerId = currentStickerId - (currentStickerId * 2);
                        }
                        currentSticker.setId(currentStickerId);
                        stickerIds.add(currentStickerId);
                        currentSticker.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                ((StickerImageView) view).setControlItemsHidden(false);
                            }
                        });
                        // New stickers are drawn above earlier ones in mainFrame.
                        mainFrame.addView(currentSticker);
                    }
                });
                return;
            // Same flow as the wild category, filled with the 50 drawables d1 to d50.
            case R.id.sticker2domestic:
                this.stickerCategoryLayout.setVisibility(View.GONE);
                hideAllPanels();
                this.allList.setVisibility(View.VISIBLE);
                this.category1List.setVisibility(View.VISIBLE);

                this.stickerResIds = new ArrayList<Integer>();
                stickerResIds.add(R.drawable.d1);
                stickerResIds.add(R.drawable.d2);
                stickerResIds.add(R.drawable.d3);
                stickerResIds.add(R.drawable.d4);
                stickerResIds.add(R.drawable.d5);
                stickerResIds.add(R.drawable.d6);
                stickerResIds.add(R.drawable.d7);
                stickerResIds.add(R.drawable.d8);
                stickerResIds.add(R.drawable.d9);
                stickerResIds.add(R.drawable.d10);
                stickerResIds.add(R.drawable.d11);
                stickerResIds.add(R.drawable.d12);
                stickerResIds.add(R.drawable.d13);
                stickerResIds.add(R.drawable.d14);
                stickerResIds.add(R.drawable.d15);
                stickerResIds.add(R.drawable.d16);
                stickerResIds.add(R.drawable.d17);
                stickerResIds.add(R.drawable.d18);
                stickerResIds.add(R.drawable.d19);
                stickerResIds.add(R.drawable.d20);
                stickerResIds.add(R.drawable.d21);
                stickerResIds.add(R.drawable.d22);
                stickerResIds.add(R.drawable.d23);
                stickerResIds.add(R.drawable.d24);
                stickerResIds.add(R.drawable.d25);
                stickerResIds.add(R.drawable.d26);
                stickerResIds.add(R.drawable.d27);
                stickerResIds.add(R.drawable.d28);
                stickerResIds.add(R.drawable.d29);
                stickerResIds.add(R.drawable.d30);
                stickerResIds.add(R.drawable.d31);
                stickerResIds.add(R.drawable.d32);
                stickerResIds.add(R.drawable.d33);
                stickerResIds.add(R.drawable.d34);
                stickerResIds.add(R.drawable.d35);
                stickerResIds.add(R.drawable.d36);
                stickerResIds.add(R.drawable.d37);
                stickerResIds.add(R.drawable.d38);
                stickerResIds.add(R.drawable.d39);
                stickerResIds.add(R.drawable.d40);
                stickerResIds.add(R.drawable.d41);
                stickerResIds.add(R.drawable.d42);
                stickerResIds.add(R.drawable.d43);
                stickerResIds.add(R.drawable.d44);
                stickerResIds.add(R.drawable.d45);
                stickerResIds.add(R.drawable.d46);
                stickerResIds.add(R.drawable.d47);
                stickerResIds.add(R.drawable.d48);
                stickerResIds.add(R.drawable.d49);
                stickerResIds.add(R.drawable.d50);

                // Replaces the adapter on the one shared list, category1List.
                StickerAdapter domesticAdapter = new StickerAdapter(this, stickerResIds);
                this.category1List.setAdapter(domesticAdapter);

                // Reads stickerResIds at tap time, so tapping position 49 adds R.drawable.d50.
                this.category1List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView adapterView, View view, int position, long j) {
                        currentSticker = new StickerImageView(Edit_Activity.this, stickerListener);
                        selectedStickerRes = stickerResIds.get(position);
                        currentSticker.setImageResource(selectedStickerRes);
                        Random rand = new Random();
                        currentStickerId = rand.nextInt();
                        if (currentStickerId < 0) {
                            currentStickerId = currentStickerId - (currentStickerId * 2);
                        }
                        currentSticker.setId(currentStickerId);
                        stickerIds.add(currentStickerId);
                        currentSticker.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                ((StickerImageView) view).setControlItemsHidden(false);
                            }
                        });
                        mainFrame.addView(currentSticker);
                    }
                });

                return;
            // Same flow with 9 drawables, dinoser_1 to dinoser_9.
            case R.id.sticker3dinosers:
                this.stickerCategoryLayout.setVisibility(View.GONE);
                hideAllPanels();
                this.allList.setVisibility(View.VISIBLE);
                this.category1List.setVisibility(View.VISIBLE);
                stickerResIds = new ArrayList<Integer>();
                stickerResIds.add(R.drawable.dinoser_1);
                stickerResIds.add(R.drawable.dinoser_2);
                stickerResIds.add(R.drawable.dinoser_3);
                stickerResIds.add(R.drawable.dinoser_4);
                stickerResIds.add(R.drawable.dinoser_5);
                stickerResIds.add(R.drawable.dinoser_6);
                stickerResIds.add(R.drawable.dinoser_7);
                stickerResIds.add(R.drawable.dinoser_8);
                stickerResIds.add(R.drawable.dinoser_9);

                StickerAdapter dinosaurAdapter = new StickerAdapter(this, stickerResIds);
                this.category1List.setAdapter(dinosaurAdapter);

                // Valid positions here are 0 to 8, matching the 9 entries just added.
                this.category1List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView adapterView, View view, int position, long j) {
                        currentSticker = new StickerImageView(Edit_Activity.this, stickerListener);
                        selectedStickerRes = stickerResIds.get(position);
                        currentSticker.setImageResource(selectedStickerRes);
                        Random rand = new Random();
                        currentStickerId = rand.nextInt();
                        if (currentStickerId < 0) {
                            currentStickerId = currentStickerId - (currentStickerId * 2);
                        }
                        currentSticker.setId(currentStickerId);
                        stickerIds.add(currentStickerId);
                        currentSticker.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                ((StickerImageView) view).setControlItemsHidden(false);
                            }
                        });
                        mainFrame.addView(currentSticker);
                    }
                });

                return;
            // Same flow with the 33 drawables b1 to b33.
            case R.id.sticker4birds:
                this.stickerCategoryLayout.setVisibility(View.GONE);
                hideAllPanels();
                this.allList.setVisibility(View.VISIBLE);
                this.category1List.setVisibility(View.VISIBLE);
                stickerResIds = new ArrayList<Integer>();
                stickerResIds.add(R.drawable.b1);
                stickerResIds.add(R.drawable.b2);
                stickerResIds.add(R.drawable.b3);
                stickerResIds.add(R.drawable.b4);
                stickerResIds.add(R.drawable.b5);
                stickerResIds.add(R.drawable.b6);
                stickerResIds.add(R.drawable.b7);
                stickerResIds.add(R.drawable.b8);
                stickerResIds.add(R.drawable.b9);
                stickerResIds.add(R.drawable.b10);
                stickerResIds.add(R.drawable.b11);
                stickerResIds.add(R.drawable.b12);
                stickerResIds.add(R.drawable.b13);
                stickerResIds.add(R.drawable.b14);
                stickerResIds.add(R.drawable.b15);
                stickerResIds.add(R.drawable.b16);
                stickerResIds.add(R.drawable.b17);
                stickerResIds.add(R.drawable.b18);
                stickerResIds.add(R.drawable.b19);
                stickerResIds.add(R.drawable.b20);
                stickerResIds.add(R.drawable.b21);
                stickerResIds.add(R.drawable.b22);
                stickerResIds.add(R.drawable.b23);
                stickerResIds.add(R.drawable.b24);
                stickerResIds.add(R.drawable.b25);
                stickerResIds.add(R.drawable.b26);
                stickerResIds.add(R.drawable.b27);
                stickerResIds.add(R.drawable.b28);
                stickerResIds.add(R.drawable.b29);
                stickerResIds.add(R.drawable.b30);
                stickerResIds.add(R.drawable.b31);
                stickerResIds.add(R.drawable.b32);
                stickerResIds.add(R.drawable.b33);

                StickerAdapter birdsAdapter = new StickerAdapter(this, stickerResIds);
                this.category1List.setAdapter(birdsAdapter);

                // Each tap creates and adds a new bird sticker.
                this.category1List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView adapterView, View view, int position, long j) {
                        currentSticker = new StickerImageView(Edit_Activity.this, stickerListener);
                        selectedStickerRes = stickerResIds.get(position);
                        currentSticker.setImageResource(selectedStickerRes);
                        Random rand = new Random();
                        currentStickerId = rand.nextInt();
                        if (currentStickerId < 0) {
                            currentStickerId = currentStickerId - (currentStickerId * 2);
                        }
                        currentSticker.setId(currentStickerId);
                        stickerIds.add(currentStickerId);
                        currentSticker.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                ((StickerImageView) view).setControlItemsHidden(false);
                            }
                        });
                        mainFrame.addView(currentSticker);
                    }
                });
                return;
            // Same flow with the 12 drawables t1 to t12.
            case R.id.sticker5tree:
                this.stickerCategoryLayout.setVisibility(View.GONE);
                hideAllPanels();
                this.allList.setVisibility(View.VISIBLE);
                this.category1List.setVisibility(View.VISIBLE);
                stickerResIds = new ArrayList<Integer>();
                stickerResIds.add(R.drawable.t1);
                stickerResIds.add(R.drawable.t2);
                stickerResIds.add(R.drawable.t3);
                stickerResIds.add(R.drawable.t4);
                stickerResIds.add(R.drawable.t5);
                stickerResIds.add(R.drawable.t6);
                stickerResIds.add(R.drawable.t7);
                stickerResIds.add(R.drawable.t8);
                stickerResIds.add(R.drawable.t9);
                stickerResIds.add(R.drawable.t10);
                stickerResIds.add(R.drawable.t11);
                stickerResIds.add(R.drawable.t12);

                StickerAdapter treeAdapter = new StickerAdapter(this, stickerResIds);
                this.category1List.setAdapter(treeAdapter);

                // Each tap creates and adds a new tree sticker.
                this.category1List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView adapterView, View view, int position, long j) {
                        currentSticker = new StickerImageView(Edit_Activity.this, stickerListener);
                        selectedStickerRes = stickerResIds.get(position);
                        currentSticker.setImageResource(selectedStickerRes);
                        Random rand = new Random();
                        currentStickerId = rand.nextInt();
                        if (currentStickerId < 0) {
                            currentStickerId = currentStickerId - (currentStickerId * 2);
                        }
                        currentSticker.setId(currentStickerId);
                        stickerIds.add(currentStickerId);
                        currentSticker.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                ((StickerImageView) view).setControlItemsHidden(false);
                            }
                        });
                        mainFrame.addView(currentSticker);
                    }
                });
                return;
            // Same flow with the 9 drawables wa1 to wa9.
            case R.id.sticker6waterfall:
                this.stickerCategoryLayout.setVisibility(View.GONE);
                hideAllPanels();
                this.allList.setVisibility(View.VISIBLE);
                this.category1List.setVisibility(View.VISIBLE);
                stickerResIds = new ArrayList<Integer>();
                stickerResIds.add(R.drawable.wa1);
                stickerResIds.add(R.drawable.wa2);
                stickerResIds.add(R.drawable.wa3);
                stickerResIds.add(R.drawable.wa4);
                stickerResIds.add(R.drawable.wa5);
                stickerResIds.add(R.drawable.wa6);
                stickerResIds.add(R.drawable.wa7);
                stickerResIds.add(R.drawable.wa8);
                stickerResIds.add(R.drawable.wa9);

                StickerAdapter waterfallAdapter = new StickerAdapter(this, stickerResIds);
                this.category1List.setAdapter(waterfallAdapter);

                // Each tap creates and adds a new waterfall sticker.
                this.category1List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView adapterView, View view, int position, long j) {
                        currentSticker = new StickerImageView(Edit_Activity.this, stickerListener);
                        selectedStickerRes = stickerResIds.get(position);
                        currentSticker.setImageResource(selectedStickerRes);
                        Random rand = new Random();
                        currentStickerId = rand.nextInt();
                        if (currentStickerId < 0) {
                            currentStickerId = currentStickerId - (currentStickerId * 2);
                        }
                        currentSticker.setId(currentStickerId);
                        stickerIds.add(currentStickerId);
                        currentSticker.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                ((StickerImageView) view).setControlItemsHidden(false);
                            }
                        });
                        mainFrame.addView(currentSticker);
                    }
                });
                return;
            // Opens the list here and leaves filling it to loadMountainStickers, unlike the
            // categories above that fill it inline.
            case R.id.sticker7mountains:
                this.stickerCategoryLayout.setVisibility(View.GONE);
                hideAllPanels();
                this.allList.setVisibility(View.VISIBLE);
                this.category1List.setVisibility(View.VISIBLE);
                loadMountainStickers();
                return;
            // Opens the list and leaves filling it to loadOtherStickers.
            case R.id.sticker8other:
                this.stickerCategoryLayout.setVisibility(View.GONE);
                hideAllPanels();
                this.allList.setVisibility(View.VISIBLE);
                this.category1List.setVisibility(View.VISIBLE);

                loadOtherStickers();
                return;


            // The same array is given to effect1View in onCreate, so a change here should be made
            // there too. Read in ColorMatrixColorFilter's 4x5 row-major layout, the red, green and
            // blue rows are identical with weights summing to 1.0, so every pixel turns grey; pure
            // red (255, 0, 0) becomes about 54 in all three channels.
            case R.id.ef1:
                ColorMatrixUtils.applyColorMatrix(new float[]{0.213f, 0.715f, 0.072f, 0.0f, 0.0f, 0.213f, 0.715f, 0.072f, 0.0f, 0.0f, 0.213f, 0.715f, 0.072f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}, this.editedImage);
                return;
            case R.id.ef2:
                // Effects 2, 4 and 5 are produced by EffectUtils rather than a matrix here, and
                // the same calls give their thumbnails in onCreate.
                EffectUtils.applyEffect2(this.editedImage);
                return;
            case R.id.ef3:
                // In the 4x5 layout: red halves, green keeps a fifth, blue is multiplied by -1.8
                // and alpha becomes alpha minus red. A grey pixel (100, 100, 100, 255) gives red
                // 50, green 20, blue clamped to 0 and alpha 155.
                ColorMatrixUtils.applyColorMatrix(new float[]{0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.2f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -1.8f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 1.0f, 0.0f}, this.editedImage);
                return;
            case R.id.ef4:
                EffectUtils.applyEffect4(this.editedImage);
                return;
            case R.id.ef5:
                EffectUtils.applyEffect5(this.editedImage);
                return;
            case R.id.ef6:
                // Colour channels double and alpha halves; (100, 100, 100, 255) becomes (200, 200,
                // 200, 127.5), and channels above 127 clip at 255.
                ColorMatrixUtils.applyColorMatrix(new float[]{2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f}, this.editedImage);
                return;
            case R.id.ef7:
                ColorMatrixUtils.applyColorMatrix(new float[]{2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, -0.1f, -0.1f, -0.1f, 0.0f, 1.0f}, this.editedImage);
                return;
            case R.id.ef8:
                // Colour rows have no input weights, only offsets, so every pixel gets red 60,
                // green 60 and blue 90. Alpha is 255 minus the weighted sum of the colours, so
                // white comes out about transparent and black fully opaque.
                ColorMatrixUtils.applyColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 60.0f, 0.0f, 0.0f, 0.0f, 0.0f, 60.0f, 0.0f, 0.0f, 0.0f, 0.0f, 90.0f, -0.213f, -0.715f, -0.072f, 0.0f, 255.0f}, this.editedImage);
                return;
            case R.id.ef9:
                // Subtracts 60 from red and green and 90 from blue with no other change; (100,
                // 100, 100) becomes (40, 40, 10), and anything pushed below zero clamps at 0.
                ColorMatrixUtils.applyColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, -60.0f, 0.0f, 1.0f, 0.0f, 0.0f, -60.0f, 0.0f, 0.0f, 1.0f, 0.0f, -90.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}, this.editedImage);
                return;
            case R.id.ef10:
                // Same colour offsets as effect 9, but alpha becomes the weighted colour sum plus
                // 255, which is never below 255 for valid colours, so the result is fully opaque.
                ColorMatrixUtils.applyColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, -60.0f, 0.0f, 1.0f, 0.0f, 0.0f, -60.0f, 0.0f, 0.0f, 1.0f, 0.0f, -90.0f, 0.213f, 0.715f, 0.072f, 0.0f, 255.0f}, this.editedImage);
                return;
            case R.id.ef11:
                // Same colour offsets as effect 9 with alpha set to 255 minus the weighted colour
                // sum, as in effect 8, so bright pixels fade out and dark ones stay opaque.
                ColorMatrixUtils.applyColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, -60.0f, 0.0f, 1.0f, 0.0f, 0.0f, -60.0f, 0.0f, 0.0f, 1.0f, 0.0f, -90.0f, -0.213f, -0.715f, -0.072f, 0.0f, 255.0f}, this.editedImage);
                return;
            case R.id.ef12:
                // Adds 90 to blue and keeps red and green; alpha follows the same
                // weighted-sum-plus-255 rule as effect 10.
                ColorMatrixUtils.applyColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 90.0f, 0.213f, 0.715f, 0.072f, 0.0f, 255.0f}, this.editedImage);
                return;
            case R.id.ef13:
                // All colour channels become 0 and alpha takes the input red value, so a pure red
                // pixel turns opaque black and a pixel without red becomes transparent.
                ColorMatrixUtils.applyColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f}, this.editedImage);
                return;
            case R.id.ef14:
                // Effects 14 to 22 only scale each channel on its own, with no mixing or offsets.
                // Here (100, 100, 100, 255) becomes red 137.5, green about 139, blue about 116,
                // and alpha 428 clamped to 255.
                ColorMatrixUtils.applyColorMatrix(new float[]{1.375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.390625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.1640625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.6796875f, 0.0f}, this.editedImage);
                return;
            case R.id.ef15:
                ColorMatrixUtils.applyColorMatrix(new float[]{1.5234375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.203125f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.015625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.28125f, 0.0f}, this.editedImage);
                return;
            case R.id.ef16:
                ColorMatrixUtils.applyColorMatrix(new float[]{1.0390625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.3671875f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.4921875f, 0.0f}, this.editedImage);
                return;
            case R.id.ef17:
                ColorMatrixUtils.applyColorMatrix(new float[]{1.5625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.565625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.5234375f, 0.0f}, this.editedImage);
                return;
            case R.id.ef18:
                ColorMatrixUtils.applyColorMatrix(new float[]{0.9609375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.6171875f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.40625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.8046875f, 0.0f}, this.editedImage);
                return;
            case R.id.ef19:
                ColorMatrixUtils.applyColorMatrix(new float[]{0.7109375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.34375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.35625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.9921875f, 0.0f}, this.editedImage);
                return;
            case R.id.ef20:
                ColorMatrixUtils.applyColorMatrix(new float[]{1.0703125f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.25f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.140625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.4140625f, 0.0f}, this.editedImage);
                return;
            case R.id.ef21:
                ColorMatrixUtils.applyColorMatrix(new float[]{1.1953125f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.671875f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3984375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.7265625f, 0.0f}, this.editedImage);
                return;
            case R.id.ef22:
                ColorMatrixUtils.applyColorMatrix(new float[]{1.1953125f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.671875f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3984375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.8671875f, 0.0f}, this.editedImage);
                return;
            case R.id.ef_original:
                // Ones on the diagonal and no offsets: every channel maps to itself, so applying
                // this shows the image with its original colours.
                ColorMatrixUtils.applyColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}, this.editedImage);
            default:
                return;
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Wires the views, copies the shared source bitmap, draws every effect preview and finally
        // shows the scaled source; the sizes must be set before createScaledSource is called at
        // the end.
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_);
        // Passing FLAG_FULLSCREEN as both value and mask hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Bottom bar buttons all report to onClick, which tells them apart by id.
        LinearLayout bottombarSave = findViewById(R.id.save);
        bottombarSave.setOnClickListener(this);
        
        LinearLayout bottombarOverlay = findViewById(R.id.overlay);
        bottombarOverlay.setOnClickListener(this);
        
        LinearLayout bottombarEffect = findViewById(R.id.effect);
        bottombarEffect.setOnClickListener(this);
        
        LinearLayout bottombarText = findViewById(R.id.text);
        bottombarText.setOnClickListener(this);

        LinearLayout bottombarStickers = findViewById(R.id.stickers);
        bottombarStickers.setOnClickListener(this);
        
        LinearLayout bottombarErase = findViewById(R.id.erase);
        bottombarErase.setOnClickListener(this);
        
        findViewById(R.id.backsticker).setOnClickListener(this);
        
        // mainFrame is both the sticker container and a click target whose tap hides sticker
        // controls.
        this.mainFrame = findViewById(R.id.main_frm);
        this.mainFrame.setOnClickListener(this);
        
        LinearLayout bottombarBright = findViewById(R.id.bright_btn);
        bottombarBright.setOnClickListener(this);
        
        this.lightSeekBar = findViewById(R.id.light_btn);
        
        this.editedImage = findViewById(R.id.edited_image);
        // Clears any image the layout gave editedImage; the real bitmap is set at the end of
        // onCreate.
        this.editedImage.setImageURI(null);
        // Touches on the image go to ImageTouchListener.
        this.editedImage.setOnTouchListener(new ImageTouchListener());
        
        this.overlayImage = findViewById(R.id.overlay_image);
        this.allList = findViewById(R.id.all_list);
        
        findViewById(R.id.close_all_list).setOnClickListener(this);
        
        this.overlayList = findViewById(R.id.overlay_list);
        
        findViewById(R.id.showaframe).setOnClickListener(this);
        
        this.previewLayout = findViewById(R.id.previewgone);
        findViewById(R.id.showalltool).setOnClickListener(this);
        
        this.effectScroll = findViewById(R.id.HL_Effact);
        
        this.stickerCategoryLayout = findViewById(R.id.sticker_catagory);
        this.stickerCategoryLayout.setOnClickListener(this);
        
        this.category1List = findViewById(R.id.catagory1);
        this.category2List = findViewById(R.id.catagory2);
        this.category3List = findViewById(R.id.catagory3);
        this.category4List = findViewById(R.id.catagory4);
        this.category5List = findViewById(R.id.catagory5);
        this.category6List = findViewById(R.id.catagory6);
        this.category7List = findViewById(R.id.catagory7);
        this.category8List = findViewById(R.id.catagory8);
        
        LinearLayout wildlifeButton = findViewById(R.id.sticker1wild);
        wildlifeButton.setOnClickListener(this);

        LinearLayout domesticButton = findViewById(R.id.sticker2domestic);
        domesticButton.setOnClickListener(this);
        
        LinearLayout dinosaurButton = findViewById(R.id.sticker3dinosers);
        dinosaurButton.setOnClickListener(this);
        
        LinearLayout birdsButton = findViewById(R.id.sticker4birds);
        birdsButton.setOnClickListener(this);
        
        LinearLayout treeButton = findViewById(R.id.sticker5tree);
        treeButton.setOnClickListener(this);
        
        LinearLayout waterfallButton = findViewById(R.id.sticker6waterfall);
        waterfallButton.setOnClickListener(this);
        
        LinearLayout mountainsButton = findViewById(R.id.sticker7mountains);
        mountainsButton.setOnClickListener(this);
        
        LinearLayout otherButton = findViewById(R.id.sticker8other);
        otherButton.setOnClickListener(this);

        // Attached once here; the bright_btn case only changes the slider's visibility.
        this.lightSeekBar.setOnSeekBarChangeListener(new BrightnessChangeListener(this));
        
        // EffectUtils.sourceBitmap must be set before this screen opens; if it is null, reading
        // its width below throws a NullPointerException.
        sourceBitmap = EffectUtils.sourceBitmap;
        
        // Each thumbnail gets this activity as listener so its tap reaches the matching ef case in
        // onClick.
        this.effectOriginalView = findViewById(R.id.ef_original);
        this.effectOriginalView.setOnClickListener(this);
        
        this.effect1View = findViewById(R.id.ef1);
        this.effect1View.setOnClickListener(this);
        
        this.effect2View = findViewById(R.id.ef2);
        this.effect2View.setOnClickListener(this);
        
        this.effect3View = findViewById(R.id.ef3);
        this.effect3View.setOnClickListener(this);
        
        this.effect4View = findViewById(R.id.ef4);
        this.effect4View.setOnClickListener(this);
        
        this.effect5View = findViewById(R.id.ef5);
        this.effect5View.setOnClickListener(this);
        
        this.effect6View = findViewById(R.id.ef6);
        this.effect6View.setOnClickListener(this);
        
        this.effect7View = findViewById(R.id.ef7);
        this.effect7View.setOnClickListener(this);
        
        this.effect8View = findViewById(R.id.ef8);
        this.effect8View.setOnClickListener(this);
        
        this.effect9View = findViewById(R.id.ef9);
        this.effect9View.setOnClickListener(this);
        
        this.effect10View = findViewById(R.id.ef10);
        this.effect10View.setOnClickListener(this);
        
        this.effect11View = findViewById(R.id.ef11);
        this.effect11View.setOnClickListener(this);
        
        this.effect12View = findViewById(R.id.ef12);
        this.effect12View.setOnClickListener(this);
        
        this.effect13View = findViewById(R.id.ef13);
        this.effect13View.setOnClickListener(this);
        
        this.effect14View = findViewById(R.id.ef14);
        this.effect14View.setOnClickListener(this);
        
        this.effect15View = findViewById(R.id.ef15);
        this.effect15View.setOnClickListener(this);
        
        this.effect16View = findViewById(R.id.ef16);
        this.effect16View.setOnClickListener(this);
        
        this.effect17View = findViewById(R.id.ef17);
        this.effect17View.setOnClickListener(this);
        
        this.effect18View = findViewById(R.id.ef18);
        this.effect18View.setOnClickListener(this);
        
        this.effect19View = findViewById(R.id.ef19);
        this.effect19View.setOnClickListener(this);
        
        this.effect20View = findViewById(R.id.ef20);
        this.effect20View.setOnClickListener(this);
        
        this.effect21View = findViewById(R.id.ef21);
        this.effect21View.setOnClickListener(this);
        
        this.effect22View = findViewById(R.id.ef22);
        this.effect22View.setOnClickListener(this);
        // Previews are drawn with the same arrays and calls that onClick applies to editedImage,
        // so each thumbnail shows its effect; both places must be kept in step.
        ColorMatrixUtils.applyColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}, this.effectOriginalView);
        ColorMatrixUtils.applyColorMatrix(new float[]{0.213f, 0.715f, 0.072f, 0.0f, 0.0f, 0.213f, 0.715f, 0.072f, 0.0f, 0.0f, 0.213f, 0.715f, 0.072f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}, this.effect1View);
        EffectUtils.applyEffect2(this.effect2View);
        ColorMatrixUtils.applyColorMatrix(new float[]{0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.2f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -1.8f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 1.0f, 0.0f}, this.effect3View);
        EffectUtils.applyEffect4(this.effect4View);
        EffectUtils.applyEffect5(this.effect5View);
        ColorMatrixUtils.applyColorMatrix(new float[]{2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f}, this.effect6View);
        ColorMatrixUtils.applyColorMatrix(new float[]{2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, -0.1f, -0.1f, -0.1f, 0.0f, 1.0f}, this.effect7View);
        ColorMatrixUtils.applyColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 60.0f, 0.0f, 0.0f, 0.0f, 0.0f, 60.0f, 0.0f, 0.0f, 0.0f, 0.0f, 90.0f, -0.213f, -0.715f, -0.072f, 0.0f, 255.0f}, this.effect8View);
        ColorMatrixUtils.applyColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, -60.0f, 0.0f, 1.0f, 0.0f, 0.0f, -60.0f, 0.0f, 0.0f, 1.0f, 0.0f, -90.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}, this.effect9View);
        ColorMatrixUtils.applyColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, -60.0f, 0.0f, 1.0f, 0.0f, 0.0f, -60.0f, 0.0f, 0.0f, 1.0f, 0.0f, -90.0f, 0.213f, 0.715f, 0.072f, 0.0f, 255.0f}, this.effect10View);
        ColorMatrixUtils.applyColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, -60.0f, 0.0f, 1.0f, 0.0f, 0.0f, -60.0f, 0.0f, 0.0f, 1.0f, 0.0f, -90.0f, -0.213f, -0.715f, -0.072f, 0.0f, 255.0f}, this.effect11View);
        ColorMatrixUtils.applyColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 90.0f, 0.213f, 0.715f, 0.072f, 0.0f, 255.0f}, this.effect12View);
        ColorMatrixUtils.applyColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f}, this.effect13View);
        ColorMatrixUtils.applyColorMatrix(new float[]{1.375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.390625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.1640625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.6796875f, 0.0f}, this.effect14View);
        ColorMatrixUtils.applyColorMatrix(new float[]{1.5234375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.203125f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.015625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.28125f, 0.0f}, this.effect15View);
        ColorMatrixUtils.applyColorMatrix(new float[]{1.0390625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.3671875f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.4921875f, 0.0f}, this.effect16View);
        ColorMatrixUtils.applyColorMatrix(new float[]{1.5625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.565625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.5234375f, 0.0f}, this.effect17View);
        ColorMatrixUtils.applyColorMatrix(new float[]{0.9609375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.6171875f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.40625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.8046875f, 0.0f}, this.effect18View);
        ColorMatrixUtils.applyColorMatrix(new float[]{0.7109375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.34375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.35625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.9921875f, 0.0f}, this.effect19View);
        ColorMatrixUtils.applyColorMatrix(new float[]{1.0703125f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.25f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.140625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.4140625f, 0.0f}, this.effect20View);
        ColorMatrixUtils.applyColorMatrix(new float[]{1.1953125f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.671875f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3984375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.7265625f, 0.0f}, this.effect21View);
        // ColorMatrixColorFilter takes a 4x5 row-major matrix: each output channel is a weighted
        // sum of R, G, B and A plus an offset, clamped to 0 to 255. Here red is scaled by
        // 1.1953125, green by 0.671875, blue by 0.3984375 and alpha by 1.8671875, so (200, 200,
        // 200, 255) becomes about (239, 134, 80, 255). It differs from effect 21 only in the alpha
        // factor.
        this.effect22View.setColorFilter(new ColorMatrixColorFilter(new float[]{1.1953125f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.671875f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3984375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.8671875f, 0.0f}));
        // Both sizes must be set before createScaledSource runs, because it sizes its output from
        // them.
        this.sourceWidth = sourceBitmap.getWidth();
        this.sourceHeight = sourceBitmap.getHeight();

        // Drawn from the static sourceBitmap using the sizes set just above, then shown in
        // editedImage.
        this.currentBitmap = createScaledSource();
        flipHorizontal(this.currentBitmap);
        this.editedImage.setImageBitmap(this.currentBitmap);

    }



    @Override
    public void onResume() {
        // Only the default resume work runs; no editor state is refreshed when the screen comes
        // back into view.
        super.onResume();
    }
}
