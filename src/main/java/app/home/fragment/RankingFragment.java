/*
 * Shows a leaderboard: the first three users go into dedicated name, rank and avatar views, and
 * the rest fill a vertical RecyclerView. profitView and contributionView act as two tabs. Clicking
 * one swaps the text colours and backgrounds, then reloads from RankingApi or from RankingTwoApi.
 * Both responses are parsed as RankingApi.Bean and fill the same views, so the two tabs differ
 * only in the endpoint and the context passed to the image loader. initData opens on the
 * RankingApi list, the same list the profit tab loads.
 */
package app.home.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RankingAdapter;

import com.hjq.demo.app.AppFragment;
import com.hjq.demo.util.ImageLoader;
import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.RankingApi;
import com.hjq.demo.http.api.RankingTwoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;

import java.util.List;

import okhttp3.Call;

public final class RankingFragment extends AppFragment<HomeActivity> {

    /**
     * profitView and contributionView are the tab buttons. Slot 1 takes response index 0, slot 2
     * index 1 and slot 3 index 2.
     */
    private TextView profitView;
    private TextView contributionView;
    private ImageView avatar2View;
    private TextView name2View;
    private TextView rank2View;
    private ImageView avatar1View;
    private TextView name1View;
    private TextView rank1View;
    private ImageView avatar3View;
    private TextView name3View;
    private TextView rank3View;
    private RecyclerView rankingList;

  public static RankingFragment newInstance() {
    return new RankingFragment();
  }

    @Override
    public int getLayoutId() {
        return R.layout.ranking_fragment;
    }

    @Override
    public void initData() {
      // The first load matches the profit tab, which is the one highlighted by clicking
      // profitView.
      loadRanking(0);
    }

    /**
     * Requests the contribution ranking. Apart from the endpoint, it handles the response the same
     * way as loadRanking.
     */
    private void loadRankingTwo(int page) {
        EasyHttp.get(this)
                .api(new RankingTwoApi())
                .request(new HttpCallback<HttpData<RankingApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<RankingApi.Bean> result) {
                        if (result.getCode()==1) {
                            List<RankingApi.Bean.Lst> users=result.getData().getLst();
                            // The screen updates only when more than three users come back. For
                            // exactly three users nothing changes, and the previous tab's content
                            // stays on screen.
                            if (users.size()>3) {
                                name1View.setText(users.get(0).getNikename());
                                name2View.setText(users.get(1).getNikename());
                                name3View.setText(users.get(2).getNikename());
                                rank1View.setText(users.get(0).getNum());
                                rank2View.setText(users.get(1).getNum());
                                rank3View.setText(users.get(2).getNum());
                                // Avatars here load with the fragment's context. centerCrop fills
                                // each avatar view, cropping the picture to fit.
                                ImageLoader.with(getContext())
                                        .load(users.get(0).getHeadImg())
                                        .centerCrop()
                                        .into(avatar1View);
                                ImageLoader.with(getContext())
                                        .load(users.get(1).getHeadImg())
                                        .centerCrop()
                                        .into(avatar2View);
                                ImageLoader.with(getContext())
                                        .load(users.get(2).getHeadImg())
                                        .centerCrop()
                                        .into(avatar3View);
                                // subList(3, size) is a view of users. For 10 users it covers
                                // indices 3 to 9, which is seven rows. For 4 users it is one row.
                                final List<RankingApi.Bean.Lst> lst=users.subList(3,users.size());
                                final RankingAdapter adapter =new RankingAdapter(getContext(),lst);
                                // A new adapter replaces the previous tab's rows rather than
                                // adding to them.
                                rankingList.setAdapter(adapter);
                            }

                        }
                    }

                    // On failure only the default handling runs, so the views keep whatever was
                    // shown before.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                });
    }

  /**
   * Requests the profit ranking. It is called on first load and again on each profit tab click.
   */
  private void loadRanking(int page) {
    EasyHttp.get(this)
        .api(new RankingApi())
        .request(new HttpCallback<HttpData<RankingApi.Bean>>(this) {

          @Override
          public void onStart(Call call) {
            showLoading();
          }

          @Override
          public void onEnd(Call call) {
            hideLoading();
          }

          @Override
          public void onSucceed(HttpData<RankingApi.Bean> result) {
            if (result.getCode()==1) {
              List<RankingApi.Bean.Lst> users=result.getData().getLst();
              // As in the other tab, three or fewer users leave the podium and the list untouched.
              if (users.size()>3) {
                name1View.setText(users.get(0).getNikename());
                name2View.setText(users.get(1).getNikename());
                name3View.setText(users.get(2).getNikename());
                rank1View.setText(users.get(0).getNum());
                rank2View.setText(users.get(1).getNum());
                rank3View.setText(users.get(2).getNum());
                // This tab loads avatars with the attached activity rather than getContext().
                ImageLoader.with(getAttachActivity())
                    .load(users.get(0).getHeadImg())
                    .centerCrop()
                    .into(avatar1View);
                ImageLoader.with(getAttachActivity())
                    .load(users.get(1).getHeadImg())
                    .centerCrop()
                    .into(avatar2View);
                  ImageLoader.with(getAttachActivity())
                          .load(users.get(2).getHeadImg())
                          .centerCrop()
                          .into(avatar3View);
                // Same range as the other tab: for 10 users, indices 3 to 9 reach the list.
                final List<RankingApi.Bean.Lst> lst=users.subList(3,users.size());
                final RankingAdapter adapter =new RankingAdapter(getAttachActivity(),lst);
                rankingList.setAdapter(adapter);
              }

            }
          }

          // A failed request changes no view, so the last successful ranking stays visible.
          @Override
          public void onFail(Exception e) {
            super.onFail(e);
          }

        });
  }

    @Override
    public void initView() {
        profitView=findViewById(R.id.tv_shouyi);
        contributionView=findViewById(R.id.tv_gongxian);
        avatar2View=findViewById(R.id.image_n2);
        name2View=findViewById(R.id.tv_name2);
        rank2View=findViewById(R.id.tv_sort2);
        avatar1View=findViewById(R.id.image_n1);
        name1View=findViewById(R.id.tv_name1);
        rank1View=findViewById(R.id.tv_sort1);
        avatar3View=findViewById(R.id.image_n3);
        name3View=findViewById(R.id.tv_name3);
        rank3View=findViewById(R.id.tv_sort3);
        rankingList=findViewById(R.id.rv_ranking);
        // The rows below the podium scroll vertically in a single column.
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rankingList.setLayoutManager(linearLayoutManager);

        // The contribution tab turns its own text gold and the profit text white, swaps both
        // backgrounds, and then loads the second ranking.
        contributionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contributionView.setTextColor(Color.parseColor("#FFFFD700"));
                profitView.setTextColor(Color.parseColor("#FFFFFF"));
                profitView.setBackgroundResource(R.drawable.bg_rank_bt_left_g);
                contributionView.setBackgroundResource(R.drawable.bg_rank_bt_right_w);
                loadRankingTwo(1);
            }
        });
        // Mirrors the contribution handler: it highlights profit, dims contribution with the
        // opposite backgrounds, and reloads the first ranking.
        profitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profitView.setTextColor(Color.parseColor("#FFFFD700"));
                contributionView.setTextColor(Color.parseColor("#FFFFFF"));
                profitView.setBackgroundResource(R.drawable.bg_rank_bt_left_w);
                contributionView.setBackgroundResource(R.drawable.bg_rank_bt_right_g);
                loadRanking(0);
            }
        });
    }
}
