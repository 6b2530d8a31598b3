package app.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.demo.R;
import com.project.app.media.image.ImageLoader;
import com.project.app.common.BaseRecyclerAdapter;

/**
 * Image preview pages. Each item string is handed to ImageLoader as the image source.
 */
public final class PhotoPreviewAdapter  extends BaseRecyclerAdapter<String> {
    public PhotoPreviewAdapter(final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PhotoPreviewViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new PhotoPreviewViewHolder();
    }

    public final class PhotoPreviewViewHolder extends BaseRecyclerViewHolder{
        /**
         * The item view is cast directly, so the root of image_preview_item must itself be a
         * PhotoView.
         */
        private final PhotoView photoView = (PhotoView) getItemView();
        private PhotoPreviewViewHolder() {
            super(R.layout.image_preview_item);
        }

        @Override
        public void onBindView(final int position) {
            ImageLoader.with(PhotoPreviewAdapter.this.getContext()).t(PhotoPreviewAdapter.this.getItem(position))
                    .k1(photoView);
        }
    }
}
