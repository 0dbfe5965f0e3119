/*
 * Looks up the tapped position in the editor's overlay item list and sets that item's bgRes on the
 * editor's overlay image; positions must line up with the list the overlay adapter shows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import dralelio.animalphotoframe.Activity.Edit_Activity;

/** Shows the tapped overlay's frame over the photo. */
public class OverlayItemClickListener implements AdapterView.OnItemClickListener {
    private final Edit_Activity activity;

    public OverlayItemClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.overlayImage.setImageResource(activity.overlayItems.get(position).bgRes);
    }
}
