/*
 * Relays ImageSelectActivity's result to a PersonalDataActivity. The selected list goes unchanged
 * to its onImagesSelected, and a cancel goes to ImageSelectResultHandler.onImageSelectResult,
 * whose body is empty, so cancelling has no effect here.
 */
package app.handler;

import com.hjq.demo.ui.activity.ImageSelectActivity;
import com.hjq.demo.ui.activity.PersonalDataActivity;

import java.util.List;

public final class PersonalDataImageHandler
implements ImageSelectActivity.ResultCallback {
    public final PersonalDataActivity activity;

    public PersonalDataImageHandler(PersonalDataActivity personalDataActivity) {
        this.activity = personalDataActivity;
    }

    @Override
    public final void onImagesSelected(List list) {
        this.activity.onImagesSelected(list);
    }

    @Override
    public void onCancel() {
        ImageSelectResultHandler.onImageSelectResult(this);
    }
}
