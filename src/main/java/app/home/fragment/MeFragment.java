/*
 * Builds the personal-centre tab inside HomeActivity. It binds the profile, earnings, order and
 * service views, fetches the user's profile in initData to fill them, and sends each tapped view
 * to another screen. The profile response also sets agentType, which the agent row reads on a
 * later tap, so what that row does depends on whether the fetch has finished. For agentType 0 the
 * row chains a region picker, a name-and-phone input dialog and a POST that submits the chosen
 * area id with the contact details. Both network calls show a loading dialog while the request
 * runs.
 */
package app.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.demo.annotation.SingleClick;
import com.hjq.demo.app.AppFragment;
import com.hjq.demo.util.ImageLoader;
import com.hjq.demo.ui.dialog.InputDialog;
import com.hjq.demo.ui.dialog.RegionDialog.RegionDialogBuilder;
import com.hjq.demo.ui.dialog.RegionDialog.RegionDialogListener;
import com.hjq.demo.ui.activity.HomeActivity;

import com.hjq.base.BaseDialog;
import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.AndTeamApi;
import com.hjq.demo.http.api.MeInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.AllOrderActivity;
import com.hjq.demo.ui.activity.CentreActivity;
import com.hjq.demo.ui.activity.ContributionActivity;
import com.hjq.demo.ui.activity.InvitationActivity;
import com.hjq.demo.ui.activity.LiuYanActivity;
import com.hjq.demo.ui.activity.NewsActivity;
import com.hjq.demo.ui.activity.NewsTwoActivity;
import com.hjq.demo.ui.activity.PersonalDataActivity;
import com.hjq.demo.ui.activity.ProfitActivity;
import com.hjq.demo.ui.activity.TeamActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public final class MeFragment extends AppFragment<HomeActivity> {

    private ImageView headImage;
    private TextView nameText;
    private TextView codeText;
    private ImageView settingImage;
    private RelativeLayout balanceLayout;
    private TextView balanceText;
    private RelativeLayout forecastLayout;
    private TextView forecastText;
    private RelativeLayout contributionLayout;
    private TextView contributionText;
    private TextView allOrderText;
    private RelativeLayout payOrderLayout;
    private RelativeLayout sendOrderLayout;
    private RelativeLayout serverOrderLayout;
    private RelativeLayout waitOrderLayout;
    private RelativeLayout serviceLayout;
    private RelativeLayout agentLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout questionLayout;
    private RelativeLayout notifyLayout;
    private TextView withdrawText;
    private TextView unlockText;
    private int state;
    private RelativeLayout messageLayout;
    private TextView agentText;
    /**
     * Stays 0 until loadUserInfo gets a response with code 1, then holds the server's isdai value.
     * onClick treats 0 as not yet an agent and any other value as an agent.
     */
    private int agentType;

    /**
     * Takes no arguments, because all content comes from the profile request made in initData
     * rather than from a Bundle.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    public void initView() {
        // The response handler in loadUserInfo writes into these fields, so they have to be bound
        // here before that callback runs.
        headImage = findViewById(R.id.iv_head);
        nameText = findViewById(R.id.tv_name);
        agentText = findViewById(R.id.tv_daili);
        codeText = findViewById(R.id.tv_code);
        settingImage = findViewById(R.id.iv_set);
        balanceLayout = findViewById(R.id.rl_yue);
        balanceText = findViewById(R.id.tv_yue);
        unlockText = findViewById(R.id.tv_jiesuo);
        forecastLayout = findViewById(R.id.rl_yugu);
        forecastText = findViewById(R.id.tv_yugu);
        withdrawText = findViewById(R.id.tv_tixian);
        contributionLayout = findViewById(R.id.rl_gongxian);
        contributionText = findViewById(R.id.tv_gongxian);
        allOrderText = findViewById(R.id.tv_all);
        payOrderLayout = findViewById(R.id.rl_order_pay);
        sendOrderLayout = findViewById(R.id.rl_order_send);
        serverOrderLayout = findViewById(R.id.rl_order_server);
        waitOrderLayout = findViewById(R.id.rl_order_wait);
        serviceLayout = findViewById(R.id.rl_fuwu);
        agentLayout = findViewById(R.id.rl_daili);
        inviteLayout = findViewById(R.id.rl_yaoqing);
        settingLayout = findViewById(R.id.rl_setting);
        questionLayout = findViewById(R.id.rl_wenti);
        notifyLayout = findViewById(R.id.rl_tongzhi);
        messageLayout = findViewById(R.id.rl_liuyan);
        // Each view in this list reaches onClick, which dispatches on its id. A view left out of
        // the list never triggers navigation, even if onClick has a case for its id.
        setOnClickListener(
                settingImage,
                headImage,
                nameText,
                codeText,
                settingLayout,
                unlockText,
                forecastLayout,
                balanceLayout,
                allOrderText,
                payOrderLayout,
                sendOrderLayout,
                serverOrderLayout,
                serverOrderLayout,
                waitOrderLayout,
                serviceLayout,
                agentLayout,
                inviteLayout,
                questionLayout,
                notifyLayout,
                messageLayout);
    }

    @Override
    public void initData() {
        // Only this call fetches the profile, so the shown values stay as fetched until initData
        // runs again.
        loadUserInfo();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatch is by resource id, so several ids share one branch: the head image, settings
        // icon, settings row, invite code and nickname all open PersonalDataActivity.
        switch (v.getId()) {
            case R.id.iv_head:
            case R.id.iv_set:
            case R.id.rl_setting:
            case R.id.tv_code:
            case R.id.tv_name:
                intent = new Intent(getHostActivity(), PersonalDataActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_daili:
                // 尚未成为代理：先选择代理地区，再填写联系方式
                if (agentType == 0) {
                    // Before the profile response arrives, agentType is still its default 0, so a
                    // tap then opens the picker. onSelected passes only agentId on; the province,
                    // city and region names are not used further.
                    new RegionDialogBuilder(getAttachActivity()).setTitle("选择代理地区").setListener(new RegionDialogListener() {
                        @Override
                        public void onCancel(BaseDialog baseDialog) {
                            toast("取消了");
                        }

                        @Override
                        public void onSelected(BaseDialog baseDialog, String province, String city, String region, int agentId) {
                            showContactDialog(agentId);
                        }
                    }).show();
                } else {
                    // Reached for any non-zero agentType.
                    Intent intentTeam = new Intent(getAttachActivity(), CentreActivity.class);
                    startActivity(intentTeam);
                }
                break;
            case R.id.rl_fuwu:
                intent = new Intent(getHostActivity(), TeamActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_liuyan:
                intent = new Intent(getHostActivity(), LiuYanActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_order_pay:
                // The second argument tells AllOrderActivity which entry was tapped: 0 for the
                // all-orders text, then 1 to 4 for the pay, send, server and wait rows in that
                // order.
                AllOrderActivity.start(getHostActivity(), 1);
                break;
            case R.id.rl_order_send:
                AllOrderActivity.start(getHostActivity(), 2);
                break;
            case R.id.rl_order_server:
                AllOrderActivity.start(getHostActivity(), 3);
                break;
            case R.id.rl_order_wait:
                AllOrderActivity.start(getHostActivity(), 4);
                break;
            case R.id.rl_tongzhi:
                intent = new Intent(getHostActivity(), NewsTwoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_wenti:
                intent = new Intent(getHostActivity(), NewsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_yaoqing:
                intent = new Intent(getHostActivity(), InvitationActivity.class);
                startActivity(intent);
                break;
            // The balance row and the forecast row share one destination.
            case R.id.rl_yue:
            case R.id.rl_yugu:
                intent = new Intent(getHostActivity(), ProfitActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_all:
                AllOrderActivity.start(getHostActivity(), 0);
                break;
            case R.id.tv_jiesuo:
                intent = new Intent(getHostActivity(), ContributionActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The request and its callback are both built with this fragment, which ties the call to
        // it.
        EasyHttp.get(this)
                .api(new MeInfoApi())
                .request(new HttpCallback<HttpData<MeInfoApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        // The loading dialog shown here is closed again in onEnd.
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<MeInfoApi.Bean> result) {
                        // Any code other than 1 returns before touching a view, so the layout
                        // keeps its default texts and agentType keeps its previous value, which is
                        // 0 on the first load.
                        if (result.getCode() != 1) {
                            return;
                        }
                        // circleCrop draws the avatar as a circle whatever the shape of the source
                        // image.
                        ImageLoader.with(getHostActivity()).load(result.getData().getHeadImg()).circleCrop().into(headImage);
                        nameText.setText(result.getData().getNikename());
                        // For example, an invite code of ABC123 is shown as 专属邀请码:ABC123.
                        codeText.setText("专属邀请码:" + result.getData().getYqm());
                        // The boolean only chooses between the unlocked and not-unlocked wording
                        // of withdrawText.
                        if (result.getData().getGongfu()) {
                            withdrawText.setText("本月共富提现权已解锁");
                        } else {
                            withdrawText.setText("本月共富提现权未解锁");
                        }
                        // Balance, forecast and contribution go to setText with no local
                        // formatting or conversion.
                        balanceText.setText(result.getData().getMoney());
                        forecastText.setText(result.getData().getYugu());
                        contributionText.setText(result.getData().getGongxian());
                        // Stored before the label is chosen. The label reads 代理中心 only for exactly
                        // 1, while onClick reads the stored value on the next tap of the agent
                        // row.
                        agentType = result.getData().getIsdai();
                        if (agentType == 1) {
                            agentText.setText("代理中心");
                        } else {
                            agentText.setText("申请代理");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Leaves failure handling to the base callback, so the views keep whatever
                        // they showed before.
                        super.onFail(e);
                    }
                });
    }

    /**
     * 显示联系信息弹窗（姓名、电话）
     */
    private void showContactDialog(int agentId) {
        // The two hints ask for name first, then phone. The agentId chosen in the region picker is
        // handed to ForwardingEventListener together with this fragment rather than kept in a
        // field.
        new InputDialog.Builder(getAttachActivity())
                .setTitle("请输入您的联系方式")
                .setHint("请输入姓名", "请输入电话")
                .setListener(new ForwardingEventListener(this, agentId))
                .show();
    }

    /**
     * 处理申请代理
     */
    private void handleAgentApply(int agentId, BaseDialog dialog, String name, String phone){
        // The argument order changes here: agentId moves from first to last and becomes
        // submitAgentApply's region parameter, and the dialog is not passed on.
        submitAgentApply(name, phone, agentId);
    }

    public void onAgentApply(int agentId, BaseDialog dialog, String name, String phone) {
        // Public entry point that forwards all four arguments unchanged to handleAgentApply.
        handleAgentApply(agentId, dialog, name, phone);
    }

    /**
     * 提交申请
     */
    private void submitAgentApply(String name, String phone, int region) {
        // With agentId 12, the map holds dl_area_id=12, and dl_name and dl_tel hold the strings
        // typed into the input dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("dl_area_id", region);
        map.put("dl_name", name);
        map.put("dl_tel", phone);
        // The map is sent as a JSON body through JsonBody, not as form fields.
        EasyHttp.post(this)
                .api(new AndTeamApi())
                .body(new http.body.JsonBody(map))
                .request(new HttpCallback<HttpData<AndTeamApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        // The loading dialog opened here is closed in onEnd, as in the profile
                        // request.
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<AndTeamApi.Bean> result) {
                        // The response data is not read; on success only this message is shown.
                        toast("申请成功,请等待客服联系");
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }
}
