/*
 * Lays out image paths in a three-column grid, each cell loading its path as a bitmap and ticking
 * its checkbox when that path is in the list passed to the constructor. The paths shown come from
 * AppAdapter's own data through getItem, while the constructor list is used only to decide the
 * checked state, so the two lists can differ.
 */
package app.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.util.ImageLoader;
import com.hjq.demo.app.AppAdapter;

import java.util.List;

public final class ImageSelectAdapter  extends AppAdapter<String>{
    public ImageSelectAdapter(final Context context, final List<String> images) {
        super(context);
        this.images = images;
    }
    private final List<String> images;

    @NonNull
    @Override
    public ImageSelectViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ImageSelectViewHolder();
    }

    public final class ImageSelectViewHolder extends ViewHolder {
        private final ImageView imageView = findViewById(R.id.iv_image_select_image);
        private final CheckBox checkBox = findViewById(R.id.iv_image_select_check);
        private ImageSelectViewHolder() {
            super(R.layout.image_select_item);
        }

        @Override
        public void onBindView(final int position ) {
            final String path = ImageSelectAdapter.this.getItem(position);
            ImageLoader.with(ImageSelectAdapter.this.getContext())
                    .asBitmap()
                    .load(path)
                    .into(imageView);
            // contains compares by equals, so a cell is checked when an equal path string is in
            // the list, and duplicate entries change nothing.
            checkBox.setChecked(images.contains(path));
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager( final Context context) {
        return new GridLayoutManager(context, 3);
    }
}
