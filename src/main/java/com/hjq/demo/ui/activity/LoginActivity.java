/*
 * Login screen. initData first checks for a saved token: if one exists it opens the home fragment
 * and finishes, otherwise it prefills the fields from the start() extras and registers the
 * keyboard listener after 500 ms. Keyboard open and close callbacks slide the body up by the
 * commit button's height and shrink the logo, then reverse both. A commit click checks the
 * agreement box and the phone length, then posts the credentials and device details as JSON. On
 * success the returned token is put into HttpCache and preferences, so the next launch skips this
 * screen. The register screen passes its account back through fillAccount, which fills the fields
 * and submits.
 */
package com.hjq.demo.ui.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.demo.annotation.ActivityStart;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.util.FormValidator;
import com.hjq.demo.util.AppUtils;
import com.hjq.demo.util.KeyboardWatcher;
import com.hjq.demo.util.SpHelper;
import com.hjq.demo.util.SpKeys;
import app.home.fragment.HomeFragment;

import http.EasyHttp;
import http.HttpCache;
import http.body.JsonBody;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.LoginApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.wxapi.WXEntryActivity;
import com.hjq.widget.view.SubmitButton;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *    desc   : 登录界面
 */
public final class LoginActivity extends BaseActivity
        implements KeyboardWatcher.OnKeyboardListener, TextView.OnEditorActionListener {

    /**
     * Intent extra keys, written by start() and read back in initData to prefill the two fields.
     */
    private static final String PHONE_KEY = "phone";
    private static final String PASSWORD_KEY = "password";

    /** 图标缩放比例 */
    private final float scaleFactor = .8f;
    /** 动画时间 */
    private final int animDuration = 300;
    /**
     * Scaled and moved by the keyboard callbacks, with its pivot at bottom centre.
     */
    private ImageView logoImage;
    /**
     * Slid up and back together with the logo when the keyboard opens and closes.
     */
    private ViewGroup bodyLayout;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private View forgetView;
    private View registerView;

    private SubmitButton commitButton;

    private View otherLoginLayout;
    private View qqView;
    private View wechatView;

    private TextView agreementView;
    private TextView privacyView;
    private String defaultText="";
    /**
     * Must be checked, or a commit click stops before any request.
     */
    private CheckBox agreeCheckBox;

    /**
     * 初始化动态键盘拦截
     */
    private void initKeyboardWatcher() {
        // Called through postDelayed from initData, so keyboard callbacks can only arrive after
        // that 500 ms delay.
        KeyboardWatcher.with(this).setListener(LoginActivity.this);
    }

    /**
     * 账户自动填充到登录框
     */
    public void fillAccount(String phone,String password){
        // Public entry used as the register screen's callback: it fills the fields and submits at
        // once.
        fillAndSubmit(phone,password);
    }

    /**
     * 填充并提交登录
     */
    private void fillAndSubmit(String phone, String password) {
        phoneEdit.setText(phone);
        passwordEdit.setText(password);
        //将光标移至文字末尾
        passwordEdit.requestFocus();
        // setSelection takes an index up to the text length, so passing the length puts the cursor
        // after the last character.
        passwordEdit.setSelection(passwordEdit.getText().length());
        // Going through onClick applies the same agreement and phone checks, so with the box
        // unchecked the fields are filled but no request is sent.
        onClick(commitButton);
    }

    /**
     * Reads the field text when it is called, so it reflects what is typed at submit time. Screen
     * sizes come from display metrics in pixels; on a 1080 x 2340 display, screenWidth is 1080 and
     * screenHeight is 2340.
     */
    private Map<String, Object> buildRequestParams() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int phoneWidth= dm.widthPixels ;// 手机屏幕宽度
        int phoneHeight= dm.heightPixels;// 手机App屏幕高度
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("tel",phoneEdit.getText().toString());
        requestParams.put("pwd",passwordEdit.getText().toString());
        requestParams.put("appType",1);
        requestParams.put("appVersion", AppUtils.getVersionName());
        requestParams.put("code","1234");
        requestParams.put("deviceId","111");
        requestParams.put("deviceModel",Build.BRAND);
        requestParams.put("osName","android");
        requestParams.put("osVersion",Build.VERSION.RELEASE);
        requestParams.put("screenHeight",phoneHeight);
        requestParams.put("screenWidth",phoneWidth);
        requestParams.put("deviceModel",Build.BRAND);
        requestParams.put("appVersion",AppUtils.getVersionName());
        return requestParams;
    }

    /**
     * Passes the phone and password as extras, which initData then writes into the fields.
     */
    @ActivityStart
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(PASSWORD_KEY, password);
        // 如果当前 Context 不是 Activity，需要加上 Task 标记
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //键盘关闭回缩
    @Override
    public void onKeyboardClosed() {
        // 执行位移动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bodyLayout, "translationY", bodyLayout.getTranslationY(), 0);
        // Starts from the body's current offset rather than a fixed value, so a close that arrives
        // mid-open reverses from wherever the body is.
        objectAnimator.setDuration(animDuration);
        // 正弦插值器
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();

        // 如果当前已经是恢复状态就不再执行动画
        if (logoImage.getTranslationY() == 0) {
            return;
        }

        // 设置缩放属性
        logoImage.setPivotX(logoImage.getWidth() / 2f);
        // The body above is always animated back. The logo part is skipped when its offset is
        // already 0, such as a close with no open before it.
        logoImage.setPivotY(logoImage.getHeight());

        AnimatorSet animatorSet = new AnimatorSet();

        // Scale restarts from scaleFactor (0.8) rather than from the current scale, while the
        // offset starts from the logo's current value.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(logoImage, "scaleX", scaleFactor, 1F);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(logoImage, "scaleY", scaleFactor, 1F);
        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(logoImage, "translationY", logoImage.getTranslationY(), 0);

        // play().with() runs the move and both scales together over the same 300 ms.
        animatorSet.play(translateYAnim).with(scaleXAnim).with(scaleYAnim);
        // 设置动画时间
        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initData() {
        //判断是否已存在token
        String token= (String) SpHelper.get(getContext(), SpKeys.TOKEN_KEY,"");
        // The value read is cached before the check, so it is stored even when it is empty.
        HttpCache.getInstance().put("token",token);
        // A saved token skips login entirely; the return also stops the keyboard watcher and the
        // prefill from running on a finishing activity.
        if (!TextUtils.isEmpty(token)){
            HomeActivity.startFragment(getContext(), HomeFragment.class);
            finish();
            return;
        }
        // The watcher is bound 500 ms after start, not at once.
        postDelayed(this::initKeyboardWatcher,500);
        // 自动填充手机号和密码
        phoneEdit.setText(getExtra(PHONE_KEY));
        passwordEdit.setText(getExtra(PASSWORD_KEY));
    }

    @Override
    public void initView() {
        logoImage = findViewById(R.id.iv_login_logo);
        bodyLayout = findViewById(R.id.ll_login_body);
        phoneEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);
        forgetView = findViewById(R.id.tv_login_forget);
        registerView = findViewById(R.id.tv_login_register);
        commitButton = findViewById(R.id.btn_login_commit);
        otherLoginLayout = findViewById(R.id.ll_login_other);
        qqView = findViewById(R.id.iv_login_qq);
        wechatView = findViewById(R.id.iv_login_wechat);
        agreementView = findViewById(R.id.tv_user);
        privacyView = findViewById(R.id.tv_yinsi);
        agreeCheckBox = findViewById(R.id.ck_xieyi);
        // All seven views are routed to onClick, which tells them apart by identity.
        setOnClickListener(forgetView, registerView, commitButton, qqView, wechatView, agreementView, privacyView);
        // Lets the keyboard's done action on the password field reach onEditorAction.
        passwordEdit.setOnEditorActionListener(this);

        // commitButton is registered with both fields here; onEditorAction only submits while the
        // button is enabled.
        FormValidator.with(this)
                .field(phoneEdit)
                .field(passwordEdit)
                .button(commitButton)
                .build();
    }

    @NonNull
    @Override
    public com.gyf.immersionbar.ImmersionBar createStatusBarConfig() {
        // Keeps the base status bar setup and changes only the colour to white.
        return super.createStatusBarConfig()
                .statusBarColor(R.color.white);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @ClickFilter
    public void onClick(View view) {
        if (view == forgetView) {
            startActivity(PasswordForgetActivity.class);
            return;
        }
        if (view == registerView) {
            // Sends the current field text to the register screen, along with a callback that
            // fills this screen and submits.
            RegisterActivity.start(this, phoneEdit.getText().toString(),passwordEdit.getText().toString(),(phone, password) -> fillAccount(phone, password));
            return;
        }
        if (view == commitButton) {
            // The agreement is checked before the phone. Each failure shakes the phone field,
            // holds the button in its error state (2000 ms here, 3000 ms for the phone), and
            // returns before any request.
            if(!agreeCheckBox.isChecked()){
                toast("请阅读并同意协议");
                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim);
                phoneEdit.startAnimation(shake);// 出现晃动提示用户
                commitButton.showError(2000);
                return;
            }
            // Only the length is tested: exactly 11 characters passes, so "1380013800" (10) fails,
            // and non-digit characters are not rejected.
            if (phoneEdit.getText().toString().length() != 11) {
                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim);
                phoneEdit.startAnimation(shake);// 出现晃动提示用户
                commitButton.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }
            hideKeyboard(getCurrentFocus());
            EasyHttp.post(this)
                    .api(new LoginApi())
                    .json(new JsonBody(buildRequestParams()))
                    .request(new HttpCallback<HttpData<LoginApi.Bean>>(this) {

                        // Overridden with an empty body and no super call, so the base class's
                        // start handling is not run.
                        @Override
                        public void onStart(Call call) {
                        }

                        @Override
                        public void onSucceed(HttpData<LoginApi.Bean> data) {
                            // The same token goes into HttpCache for this session and into
                            // preferences under TOKEN_KEY, with the user id under USER_KEY. That
                            // saved token is what initData looks for.
                            HttpCache.getInstance().put("token",data.getData().getLogin().getToken());
                            commitButton.showSucceed();
                            SpHelper.put(getContext(), SpKeys.TOKEN_KEY,data.getData().getLogin().getToken());
                            SpHelper.put(getContext(),SpKeys.USER_KEY,data.getData().getLogin().getUserId());
                            HomeActivity.startFragment(getContext(), HomeFragment.class);
                            finish();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // After the default failure handling, the button stays in its error
                            // state for 3000 ms; posted, so that onEnd's reset comes first.
                            post(() -> commitButton.showError(3000));
                        }

                        @Override
                        public void onEnd(Call call) {
                            // Runs on both success and failure, returning the button from its
                            // progress state.
                            commitButton.reset();
                        }
                    });
            return;
        }
        // The two third-party icons only show toasts; no login is started from here.
        if (view == qqView || view == wechatView) {
            toast("记得改好第三方 AppID 和 Secret，否则会调不起来哦");
            if (view == qqView) {
            } else if (view == wechatView) {
                toast("也别忘了改微信 " + WXEntryActivity.class.getSimpleName() + " 类所在的包名哦");
            } else {
                throw new IllegalStateException("are you ok?");
            }
            return;
        }
        if (view == agreementView) {
            // The agreement and privacy views each open a web page in BrowserActivity.
            BrowserActivity.start(LoginActivity.this,"https://app.example/h5/xieyi.html");
            return;
        }
        if (view == privacyView) {
            BrowserActivity.start(LoginActivity.this,"https://app.example/h5/yinsi.html");
            return;
        }
    }

    /**
     * Done on the password field acts like a commit click, but only while the button is enabled.
     * It returns true to consume the action, and false so the default handling runs otherwise.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 当按下回车键时自动登录
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (commitButton.isEnabled()) {
                onClick(commitButton);
                return true;
            }
        }
        return false;
    }

    /**
     * Empty, so the title bar's right action does nothing here.
     */
    @Override
    public void onRightClick(View view) {
    }


    /**
     * keyboardHeight is not used: the body and logo both move up by the commit button's height.
     * With a 144 px button, both end at translationY -144, and the logo ends at 0.8 scale around
     * its bottom centre. Start values are fixed at 0 and 1.
     */
    @Override
    public void onKeyboardOpened(int keyboardHeight) {
        // 执行位移动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bodyLayout, "translationY", 0, -commitButton.getHeight());
        objectAnimator.setDuration(animDuration);
        // 正弦插值器
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();

        // 设置缩放动画属性
        logoImage.setPivotX(logoImage.getWidth() / 2f);
        logoImage.setPivotY(logoImage.getHeight());

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(logoImage, "scaleX", 1f, scaleFactor);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(logoImage, "scaleY", 1f, scaleFactor);
        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(logoImage, "translationY", 0, -commitButton.getHeight());

        animatorSet.play(translateYAnim).with(scaleXAnim).with(scaleYAnim);
        // 设置动画时间
        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

}
