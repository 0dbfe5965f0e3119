package dralelio.animalphotoframe.Activity;

import android.view.View;

/**
 * Reopens the controls of whichever sticker the activity holds as current.
 */
class Edit_Activity$2 implements View.OnClickListener{
    public final Edit_Activity activity;

    public Edit_Activity$2(Edit_Activity activity){
        this.activity = activity;
    }
    //해당 함수가 실행되면 스티커 컨트롤들을 활성화 한다.
    @Override
    public void onClick(View v) {
        //스티커 컨트롤들을 활성화 한다.
        activity.currentSticker.setControlItemsHidden(false);
    }
}
