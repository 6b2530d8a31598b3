/*
 * Binds each string item to the single TextView of a status_item row. The holder finds that view
 * once, in a field initializer that runs after the superclass constructor has run, and each bind
 * replaces its text with the string at that position.
 */
package app.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;

/**
 * 状态布局适配器
 */
public final class StatusAdapter  extends AppAdapter<String> {
    public StatusAdapter(final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,final int viewType) {
        return new StatusViewHolder();
    }

    public final class StatusViewHolder extends ViewHolder {
        private final TextView statusView = findViewById(R.id.tv_status_text);

        private StatusViewHolder() {
            super(R.layout.status_item);
        }
        @Override
        public void onBindView(final int position) {
            statusView.setText(StatusAdapter.this.getItem(position));
        }
    }
}
