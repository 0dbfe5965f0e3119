/*
 * Runs an erase and restore editor around a DrawingView. The bottom menu switches the view between
 * zoom, manual, auto and restore by setting its mode, enabling or disabling drawing, and showing
 * the matching slider panel. Undo and redo move DrawingView's currentIndex through its history and
 * redraw on the UI thread while a non-cancelable dialog shows, and the worker thread dismisses
 * that dialog after a 500 ms sleep. Save writes the final bitmap to Edit_Activity.sourceBitmap and
 * finishes. onCreate must run first, because onClick and both helpers use the fields it fills.
 */
package dralelio.animalphotoframe.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dralelio.animalphotoframe.R;
import dralelio.animalphotoframe.subfile.DrawingView;

import unnamed.OffsetSeekBarListener;
import unnamed.EraseLayoutRunnable;
import unnamed.RadiusSeekBarListener;
import unnamed.ThresholdSeekBarListener;
import unnamed.ImageTouchListener;

public class EraseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This is the mode value for zoom; the manual, auto and restore cases pass the literals 1, 2
     * and 4 to setMODE instead.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * This panel holds the radius and offset sliders and is shown by the manual and restore modes.
     */
    public LinearLayout offsetLayout;
    /**
     * This panel holds thresholdSeekBar and autoOffsetSeekBar and is shown only by the auto mode.
     */
    public LinearLayout thresholdLayout;
    public RelativeLayout mainLayout;
    public DrawingView drawingView;
    public SeekBar radiusSeekBar;
    public SeekBar offsetSeekBar;
    public SeekBar thresholdSeekBar;
    /**
     * This is the offset slider inside thresholdLayout; it shares one OffsetSeekBarListener with
     * offsetSeekBar.
     */
    public SeekBar autoOffsetSeekBar;
    /**
     * The overlay is made visible only in restore mode; every other menu action except undo and
     * redo hides it.
     */
    public DrawingView overlayView;
    /**
     * The icon and label pairs are reset to white by resetIconColors, and each mode case tints one
     * pair with R.color.selected.
     */
    public ImageView restoreIcon;
    public TextView restoreLabel;
    public ImageView zoomIcon;
    public TextView zoomLabel;
    public ImageView autoIcon;
    public TextView autoLabel;
    public ImageView manualIcon;
    public TextView manualLabel;

    @Override
    public void onClick(View v) {
        // Brings the bottom layer up 200 px into place.
        TranslateAnimation animateback = new TranslateAnimation(0, 0, 200, 0);
        // Every mode case calls resetIconColors and hideOptionLayouts first, so at most one icon
        // is highlighted and one panel is shown after a click.
        switch (v.getId()) {
            case R.id.iv_Redo:

                // 다시하기 로딩 대화상자 생성
                final ProgressDialog redoDialog = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                // The dialog cannot be cancelled; the worker thread dismisses it after its sleep.
                redoDialog.setCancelable(false);


                // 새 스레드 생성
                Thread redoThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 이미지 뷰 업데이트에 대한 메인 스레드 호출
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DrawingView view = drawingView;
                                    Log.i("testings", (view.currentIndex + 1 >= view.history.size())
                                            + " Curindx " + view.currentIndex + " " + view.history.size());
                                    // 다음 기록이 있으면 한 단계 앞으로 이동해 다시 그린다
                                    if (view.currentIndex + 1 < view.history.size()) {
                                        // Redo resets to baseBitmap, advances the index, then
                                        // calls redrawHistory, in that order. With 3 history
                                        // entries and currentIndex 0, the index becomes 1 and redo
                                        // stays enabled. From index 1 it becomes 2, and 2 + 1 >= 3
                                        // disables redo.
                                        view.setImageBitmap(view.baseBitmap);
                                        view.currentIndex++;
                                        view.redrawHistory();
                                        if (view.currentIndex + 1 >= view.history.size()) {
                                            DrawingView.UndoRedoListener listener = view.undoRedoListener;
                                            if (listener != null) {
                                                listener.enableRedo(false);
                                            }
                                        }
                                        // A successful redo always leaves an earlier step, so undo
                                        // is enabled; a null listener is simply skipped.
                                        DrawingView.UndoRedoListener listener = view.undoRedoListener;
                                        if (listener != null) {
                                            listener.enableUndo(true);
                                        }
                                    }
                                }
                            });
                            // The sleep runs on the worker thread after posting the update, so the
                            // dialog stays up for about half a second. An interrupt falls into the
                            // catch, and the dialog is still dismissed.
                            Thread.sleep(500);
                        } catch (Exception e) {
                            // 예외 로그
                            e.printStackTrace();
                        }
                        redoDialog.dismiss();

                    }
                });
                redoThread.start();

                break;

            case R.id.iv_save:
                resetIconColors();
                hideOptionLayouts();
                // The edited result is handed back through the static Edit_Activity.sourceBitmap
                // before the activity finishes.
                Edit_Activity.sourceBitmap = drawingView.getFinalBitmap();
                overlayView.setVisibility(View.GONE);


                finish();

                break;

            case R.id.iv_Undo:

                // 되돌리기 로딩 대화상자 생성
                final ProgressDialog undoDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                undoDialog.setCancelable(false);


                // 새 스레드 생성
                Thread undoThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 이미지 뷰 업데이트 메인 호출
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DrawingView view = drawingView;
                                    // The base image is set before the index check, so with
                                    // currentIndex already at -1 only the base image is shown.
                                    view.setImageBitmap(view.baseBitmap);
                                    Log.i("testings", "Performing UNDO Curindx " + view.currentIndex + "  " + view.history.size());
                                    // 이전 기록이 있으면 한 단계 뒤로 이동해 다시 그린다
                                    int index = view.currentIndex;
                                    // An index of -1 means no history step is applied. From index
                                    // 0, undo drops to -1, disables undo and enables redo.
                                    if (index >= 0) {
                                        view.currentIndex = index - 1;
                                        view.redrawHistory();
                                        Log.i("testings", " Curindx " + view.currentIndex + "  " + view.history.size());
                                        if (view.currentIndex < 0) {
                                            DrawingView.UndoRedoListener listener = view.undoRedoListener;
                                            if (listener != null) {
                                                listener.enableUndo(false);
                                            }
                                        }
                                        DrawingView.UndoRedoListener listener = view.undoRedoListener;
                                        if (listener != null) {
                                            listener.enableRedo(true);
                                        }
                                    }
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            // 예외 로그
                            e.printStackTrace();
                        }
                        undoDialog.dismiss();
                    }
                });
                undoThread.start();

                break;

            case R.id.iv_Zoom:
                resetIconColors();
                hideOptionLayouts();
                zoomIcon.setColorFilter(getResources().getColor(R.color.selected));
                zoomLabel.setTextColor(getResources().getColor(R.color.selected));
                overlayView.setVisibility(View.GONE);
                // Drawing is turned off and an ImageTouchListener takes touches on mainLayout; the
                // restore, auto and manual cases clear that listener again.
                drawingView.setDrawingEnabled(false);
                ImageTouchListener imageTouchListener = new ImageTouchListener();
                mainLayout.setOnTouchListener(imageTouchListener);
                drawingView.setMODE(DEFAULT_MODE);
                drawingView.invalidate();
                break;
            case R.id.iv_Restore:
                resetIconColors();
                hideOptionLayouts();
                restoreIcon.setColorFilter(getResources().getColor(R.color.selected));
                restoreLabel.setTextColor(getResources().getColor(R.color.selected));
                overlayView.setVisibility(View.VISIBLE);
                // The slider shows offset + 300, so an offset of -300 maps to progress 0 and an
                // offset of 0 maps to progress 300.
                offsetSeekBar.setProgress(drawingView.getOffset() + 300);
                offsetLayout.setVisibility(View.VISIBLE);
                // The shared animation slides bottomLayer up from 200 px below over 500 ms, and
                // fillAfter keeps it at the end position.
                animateback.setDuration(500);
                animateback.setFillAfter(true);
                bottomLayer.startAnimation(animateback);

                //이미지 복원 모드
                drawingView.setDrawingEnabled(true);
                mainLayout.setOnTouchListener(null);
                // Restore is the only mode that also makes overlayView visible.
                drawingView.setMODE(4);
                drawingView.invalidate();
                break;
            case R.id.iv_Auto:
                resetIconColors();
                hideOptionLayouts();
                autoIcon.setColorFilter(getResources().getColor(R.color.selected));
                autoLabel.setTextColor(getResources().getColor(R.color.selected));
                overlayView.setVisibility(View.GONE);
                // Auto applies the same +300 shift but writes it to autoOffsetSeekBar, the copy
                // inside thresholdLayout.
                autoOffsetSeekBar.setProgress(drawingView.getOffset() + 300);
                thresholdLayout.setVisibility(View.VISIBLE);
                animateback.setDuration(500);
                animateback.setFillAfter(true);
                bottomLayer.startAnimation(animateback);

                //자동 모드(임계값 슬라이더 표시)
                drawingView.setDrawingEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(2);
                drawingView.invalidate();
                break;
            case R.id.iv_Manual:
                resetIconColors();
                hideOptionLayouts();
                manualIcon.setColorFilter(getResources().getColor(R.color.selected));
                manualLabel.setTextColor(getResources().getColor(R.color.selected));
                overlayView.setVisibility(View.GONE);
                // Manual syncs offsetSeekBar before showing offsetLayout, so the panel appears
                // with the current offset.
                offsetSeekBar.setProgress(drawingView.getOffset() + 300);
                drawingView.setDrawingEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(1);
                drawingView.invalidate();
                offsetLayout.setVisibility(View.VISIBLE);
                animateback.setDuration(500);
                animateback.setFillAfter(true);
                bottomLayer.startAnimation(animateback);
                break;
            // Back finishes without writing Edit_Activity.sourceBitmap, unlike save.
            case R.id.iv_Back:
                resetIconColors();
                hideOptionLayouts();
                overlayView.setVisibility(View.GONE);
                finish();
                break;
        }
    }

    //생성 후 레이아웃을 가져옵니다.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_erase);

        //상태 표시줄을 숨깁니다.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //버튼 클릭 리스너를 등록합니다.
        ImageView back = findViewById(R.id.iv_Back);
        // All eight menu buttons route to onClick, which dispatches on the view id.
        back.setOnClickListener(this);
        ImageView save = findViewById(R.id.iv_save);
        save.setOnClickListener(this);
        LinearLayout zoom1 = findViewById(R.id.iv_Zoom);
        zoom1.setOnClickListener(this);
        LinearLayout restore1 = findViewById(R.id.iv_Restore);
        restore1.setOnClickListener(this);
        LinearLayout auto1 = findViewById(R.id.iv_Auto);
        auto1.setOnClickListener(this);
        LinearLayout manual1 = findViewById(R.id.iv_Manual);
        manual1.setOnClickListener(this);
        ImageView redo1 = findViewById(R.id.iv_Redo);
        redo1.setOnClickListener(this);
        ImageView undo1 = findViewById(R.id.iv_Undo);
        undo1.setOnClickListener(this);

        //오프셋 레이아웃과 반경, 오프셋 슬라이더
        offsetLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        offsetSeekBar = findViewById(R.id.offset_seekbar);

        //임계값 레이아웃과 임계값, 오프셋 슬라이더
        thresholdLayout = findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);

        //두 오프셋 슬라이더는 같은 리스너를 사용합니다.
        OffsetSeekBarListener seekBarListener = new OffsetSeekBarListener(this);
        autoOffsetSeekBar.setOnSeekBarChangeListener(seekBarListener);
        offsetSeekBar.setOnSeekBarChangeListener(seekBarListener);

        //메인 레이아웃이 배치된 후 실행할 작업을 등록합니다.
        mainLayout = findViewById(R.id.main_rel);
        // The runnable is queued on mainLayout, so it runs on the UI thread after onCreate
        // returns.
        mainLayout.post(new EraseLayoutRunnable(this));
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekBarListener(this));
        //하단 메뉴의 아이콘과 라벨을 가져옵니다.
        restoreIcon = findViewById(R.id.image_restore);
        restoreLabel = findViewById(R.id.ttrestore);
        zoomIcon = findViewById(R.id.image_zoom);
        zoomLabel = findViewById(R.id.ttzoom);
        autoIcon = findViewById(R.id.image_auto);
        autoLabel = findViewById(R.id.ttauto);

        manualIcon = findViewById(R.id.image_manual);
        manualLabel = findViewById(R.id.tt_manual);
        //옵션 선택 시 애니메이션이 적용되는 하단 레이어입니다.
        bottomLayer = findViewById(R.id.bootmlayer);

        //아이콘 색상을 기본값으로 재설정합니다.
        resetIconColors();
    }

    /**
     * This layer is slid in by the restore, auto and manual cases.
     */
    public FrameLayout bottomLayer;

    //하단 메뉴 아이콘과 라벨 색상을 기본값(흰색)으로 재설정합니다.
    public final void resetIconColors() {
        manualIcon.setColorFilter(getResources().getColor(R.color.white));
        manualLabel.setTextColor(getResources().getColor(R.color.white));
        autoIcon.setColorFilter(getResources().getColor(R.color.white));
        autoLabel.setTextColor(getResources().getColor(R.color.white));
        restoreIcon.setColorFilter(getResources().getColor(R.color.white));
        restoreLabel.setTextColor(getResources().getColor(R.color.white));
        zoomIcon.setColorFilter(getResources().getColor(R.color.white));
        zoomLabel.setTextColor(getResources().getColor(R.color.white));
    }

    //슬라이더 옵션 레이어를 모두 숨깁니다.
    public final void hideOptionLayouts() {
        // Save and back call this too, so both panels are hidden when the activity finishes.
        offsetLayout.setVisibility(View.GONE);
        thresholdLayout.setVisibility(View.GONE);
    }
}
