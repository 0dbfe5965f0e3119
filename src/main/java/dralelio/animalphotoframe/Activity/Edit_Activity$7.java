/*
 * On a list tap, builds a new StickerImageView with the drawable at that position in
 * stickerResIds. It assigns the view a random positive id, appends that id to stickerIds, and
 * places the view in mainFrame. The handler rewrites the shared currentSticker, selectedStickerRes
 * and currentStickerId fields of the activity, so later code sees the last added sticker.
 */
package dralelio.animalphotoframe.Activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Random;

import dralelio.animalphotoframe.subfile.StickerImageView;

public class Edit_Activity$7 implements android.widget.AdapterView.OnItemClickListener{
    public final Edit_Activity activity;

    public Edit_Activity$7(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



        activity.currentSticker = new StickerImageView(activity,activity.stickerListener);

        // The position doubles as the index into stickerResIds and must fall inside it.
        activity.selectedStickerRes = activity.stickerResIds.get(position);
        activity.currentSticker.setImageResource(activity.selectedStickerRes);

        Random rand = new Random();
        activity.currentStickerId = rand.nextInt();

        //currentStickerId 가 0보다 작으면 부호를 바꿔 양수로 만든다
        if(activity.currentStickerId < 0){
            // Subtracting double the value negates it, e.g. -9 - (-18) = 9.
            activity.currentStickerId -= activity.currentStickerId *2;
        }
        activity.currentSticker.setId(activity.currentStickerId);
        activity.stickerIds.add(activity.currentStickerId);

        //이미지 스티커를 터치시 스티커의 컨트롤 기능들을 활성화
        activity.currentSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //스티커 컨트롤들을 활성화 한다.
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });

        activity.mainFrame.addView(activity.currentSticker);

    }
}
