/*
 * Shows each image path in its own zoomable PhotoView, loading the path through the shared image
 * loader when the page is bound. The holder casts its item view straight to PhotoView in a field
 * initializer, which runs after the superclass constructor, so the root of image_preview_item must
 * be a PhotoView or holder creation fails with a ClassCastException.
 */
package app.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.demo.R;
import com.hjq.demo.util.ImageLoader;
import com.hjq.demo.app.AppAdapter;

public final class PhotoPreviewAdapter  extends AppAdapter<String> {
    public PhotoPreviewAdapter(final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PhotoPreviewViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new PhotoPreviewViewHolder();
    }

    public final class PhotoPreviewViewHolder extends ViewHolder {
        private final PhotoView photoView = (PhotoView) getItemView();
        private PhotoPreviewViewHolder() {
            super(R.layout.image_preview_item);
        }

        @Override
        public void onBindView(final int position) {
            ImageLoader.with(PhotoPreviewAdapter.this.getContext()).load(PhotoPreviewAdapter.this.getItem(position))
                    .into(photoView);
        }
    }
}
