/*
 * Shows three full-screen guide images in order: the constructor adds three drawable resource ids,
 * and each row's holder shows the id at its position in the ImageView that forms the guide_item
 * layout.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.app.AppAdapter;

import com.hjq.demo.R;

public final class GuideAdapter
extends AppAdapter<Integer> {
    public GuideAdapter(Context context) {
        super(context);
        // The order of these calls sets the page order: position 0 shows guide_1_bg and position 2
        // shows guide_3_bg.
        this.addItem(R.drawable.guide_1_bg);
        this.addItem(R.drawable.guide_2_bg);
        this.addItem(R.drawable.guide_3_bg);
    }

    @Override
    @NonNull
    public GuideViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new GuideViewHolder();
    }

    public final class GuideViewHolder
    extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * The cast needs guide_item's root view to be an ImageView; Java runs this initializer
         * after the superclass constructor has returned.
         */
        private final ImageView guideImage = (ImageView)this.getItemView();

        private GuideViewHolder() {
            super(R.layout.guide_item);
        }

        @Override
        public void onBindView(int position) {
            // Items are drawable resource ids.
            this.guideImage.setImageResource(GuideAdapter.this.getItem(position));
        }
    }

}
