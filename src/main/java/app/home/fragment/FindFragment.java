/*
 * Demo screen with one image cut to a circle, another with rounded corners, a countdown button and
 * a switch. initView routes countdown clicks to onClick and switch changes to onCheckedChanged,
 * and initData loads both images through ImageLoader. Its lazy-load setting is the opposite of the
 * base class's.
 */
package app.home.fragment;

import android.view.View;
import android.widget.ImageView;

import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.util.ImageLoader;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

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
        // The countdown view is the only view here that sends clicks.
        setOnClickListener(countdownView);
        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        // Both images load the same drawable. The second passes the dp_10 dimension, truncated to
        // whole pixels, to RoundedCorners.
        ImageLoader.with(this)
                .load(R.drawable.update_app_top_bg)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(circleImage);

        // CenterCrop runs before the corner rounding, so the corners are cut from the already
        // cropped image.
        ImageLoader.with(this)
                .load(R.drawable.update_app_top_bg)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) getResources().getDimension(com.hjq.base.R.dimen.dp_10))))
                .into(cornerImage);
    }

    @ClickFilter
    @Override
    public void onClick(View view) {
        if (view == countdownView) {
            toast(R.string.common_code_send_hint);
            // The hint toast appears first, and then the countdown starts.
            countdownView.start();
        }
    }

    /**
     * {@link SwitchButton.OnCheckedChangeListener}
     */

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // Shows the new checked state as a toast.
        toast(checked);
    }

    @Override
    public boolean isLazyLoad() {
        // Returns the negation of the base class's answer, so this fragment always does the
        // reverse of the base default.
        return !super.isLazyLoad();
    }
}
