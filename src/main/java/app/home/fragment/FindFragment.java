package app.home.fragment;

import android.view.View;
import android.widget.ImageView;

import app.main.client.annotation.ClickFilter;
import app.main.client.common.TitleBarFragment;
import app.main.client.support.image.ImageLoader;

import c.b.a.r.h;
import c.b.a.r.r.d.e0;
import c.b.a.r.r.d.l;
import c.b.a.r.r.d.n;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SwitchButton;

/**
 *    desc   : 发现 Fragment
 */
public final class FindFragment extends TitleBarFragment<HomeActivity>
        implements SwitchButton.OnCheckedChangeListener {

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    private CountdownView countdownView;
    private SwitchButton switchButton;
    private ImageView circleImage;
    private ImageView cornerImage;

    @Override
    public void initView() {
        circleImage = findViewById(R.id.iv_find_circle);
        cornerImage = findViewById(R.id.iv_find_corner);
        switchButton = findViewById(R.id.sb_find_switch);
        countdownView = findViewById(R.id.cv_find_countdown);
        setOnClickListener(countdownView);
        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        // Both images load the same drawable. The second passes the dp_10 dimension, truncated to
        // whole pixels, to e0.
        ImageLoader.with(this)
                .load(R.drawable.update_app_top_bg)
                .J0(new h<>(new l(), new n()))
                .into(circleImage);

        ImageLoader.with(this)
                .load(R.drawable.update_app_top_bg)
                .J0(new h<>(new l(),
                        new e0((int) getResources().getDimension(com.hjq.base.R.dimen.dp_10))))
                .into(cornerImage);
    }

    @ClickFilter
    @Override
    public void onClick(View view) {
        if (view == countdownView) {
            // The hint toast is shown before the countdown starts on each accepted click.
            toast(R.string.common_code_send_hint);
            countdownView.start();
        }
    }

    /**
     * {@link SwitchButton.OnCheckedChangeListener}
     */

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // Toasts the new checked state on every change.
        toast(checked);
    }

    @Override
    public boolean isLazyLoad() {
        // Inverts the base value, so this page always takes the opposite of the base class's
        // lazy-load setting.
        return !super.isLazyLoad();
    }
}
