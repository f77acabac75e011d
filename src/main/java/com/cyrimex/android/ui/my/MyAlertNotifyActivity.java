/*
 * Lists notification entries of types 1, 2 and 3, fetched in pages through MyApi.notify, in one of
 * two modes chosen by the count passed to open(). With a non-zero count, fetchNewMsg asks for new
 * entries and, once the server reports no more, appends a type-1 placeholder item. A MsgMoreEvent
 * then drops the last item, sets the count to 0 and switches every later page load to fetchMyMsg,
 * which pages through all entries. Both fetches share the cursor field, which each response
 * overwrites; refresh paths replace the adapter data and load-more paths append. Pull-to-refresh
 * is off, so only the first load, an error retry, load-more and getMore send requests.
 */
package com.cyrimex.android.ui.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.cyrimex.android.R;
import com.cyrimex.android.api.config.BaseApi;
import com.cyrimex.android.api.my.MyApi;
import com.cyrimex.android.json.my.NotifyDataJson;
import com.cyrimex.android.json.my.NotifyJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.my.event.MsgMoreEvent;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.BHBottomItemDecoration;
import com.cyrimex.android.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.functions.Actions;
import rx.android.schedulers.AndroidSchedulers;

public class MyAlertNotifyActivity extends BaseActivity {

    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private MyNotifyAdapter adapter;
    private MyApi myApi = new MyApi();
    /**
     * Paging cursor from the latest response; null before the first one and not cleared when the
     * mode changes, so fetchMyMsg after a MsgMoreEvent sends the cursor that fetchNewMsg last
     * received.
     */
    private String cursor;
    /**
     * Non-zero selects new-message mode; getMore sets it to 0 and nothing raises it again.
     */
    private int mCount;

    public static void open(Context context,int count){
        Intent intent = new Intent(context,MyAlertNotifyActivity.class);
        intent.putExtra("count",count);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.msg_announcement);
        // A missing extra gives 0, which starts in full-list mode.
        mCount = getIntent().getIntExtra("count",0);
        adapter = new MyNotifyAdapter(this);
        refreshLayout.getRecyclerView().addItemDecoration(new BHBottomItemDecoration());
        refreshLayout.setAdapter(adapter);
        myApi = new MyApi();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The mode is read again on each load-more, so a switch made by getMore applies to
                // all later pages.
                if (mCount != 0) {
                    fetchNewMsg(false);
                } else {
                    fetchMyMsg(false);
                }
            }
        });
        if (mCount != 0) {
            fetchNewMsg(true);
        } else {
            fetchMyMsg(true);
        }
        // Shown: the server stops counting these notices as new for the badge.
        new BaseApi().setCommonNoticeRead(mCount).subscribe(Actions.empty(), Actions.empty());
    }

    /**
     * Runs on the main thread and is ignored while the adapter is empty. Otherwise it drops the
     * last item, which is where fetchNewMsg puts its placeholder, and then fetchMyMsg appends the
     * next page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMore(MsgMoreEvent event){
        if (adapter == null || adapter.getData().isEmpty())
            return;
        mCount = 0;
        adapter.getData().remove(adapter.getData().size() - 1);
        adapter.notifyDataSetChanged();
        // Undoes the disabled load-more state that fetchNewMsg leaves when has_more is false.
        refreshLayout.resetNoMoreData();
        refreshLayout.setEnableLoadmore(true);
        fetchMyMsg(false);
    }

    /**
     * A failed first load shows the empty view with a retry that reruns whichever mode mCount
     * selects at that moment; a failed later page marks load-more as failed. Both cases also toast
     * the error message.
     */
    private void fetchNewMsg(final boolean isRefresh) {
        JSONArray types = new JSONArray();
        types.add(1);
        types.add(2);
        types.add(3);
        // Unlike fetchMyMsg, this overload also passes mCount along with the cursor and types.
        myApi.notify(cursor, mCount,types)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NotifyDataJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(isRefresh){
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showError(new EmptyView.OnErrorClickListener() {
                                @Override
                                public void onErrorClick() {
                                    if (mCount != 0) {
                                        fetchNewMsg(true);
                                    } else {
                                        fetchMyMsg(true);
                                    }
                                }
                            });
                        }else{
                            refreshLayout.finishLoadmoreWithError();
                        }
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(NotifyDataJson notifyDataJson) {
                        // Stored before branching so the next load-more continues after this page.
                        cursor = notifyDataJson.cursor;
                        if(isRefresh){
                            adapter.setData(notifyDataJson.list);
                            empty_view.setVisibility(View.GONE);
                        }else{
                            adapter.addData(notifyDataJson.list);
                        }
                        // When has_more is false both branches switch load-more off instead of
                        // showing the no-more footer, unlike fetchMyMsg.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            if (notifyDataJson.has_more) {
                                refreshLayout.resetNoMoreData();
                                refreshLayout.setEnableLoadmore(true);
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                            }
                        } else {
                            if (notifyDataJson.has_more) {
                                refreshLayout.finishLoadmore();
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                            }
                        }
                        if(!notifyDataJson.has_more){
                            // trailing "more" entry appended after the new messages
                            NotifyJson msgJson = new NotifyJson();
                            // Example: a first load that returns 3 entries with has_more false
                            // leaves 4 items in the adapter, the last being this otherwise empty
                            // NotifyJson with type 1.
                            msgJson.type = 1;
                            List<NotifyJson> list = new ArrayList<>();
                            list.add(msgJson);
                            adapter.addData(list);
                        }
                    }
                });
    }

    /**
     * Full-list mode: the same request without mCount, with empty-state handling and a no-more
     * footer on the last page.
     */
    private void fetchMyMsg(final boolean isRefresh) {
        JSONArray types = new JSONArray();
        types.add(1);
        types.add(2);
        types.add(3);
        myApi.notify(cursor,types)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NotifyDataJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(isRefresh){
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showError(new EmptyView.OnErrorClickListener() {
                                @Override
                                public void onErrorClick() {
                                    if (mCount != 0) {
                                        fetchNewMsg(true);
                                    } else {
                                        fetchMyMsg(true);
                                    }
                                }
                            });
                        }else{
                            refreshLayout.finishLoadmoreWithError();
                        }
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(NotifyDataJson notifyDataJson) {
                        cursor = notifyDataJson.cursor;
                        if (isRefresh) {
                            adapter.setData(notifyDataJson.list);
                            // The empty view is handled only in full-list mode; a null list leaves
                            // it as it was.
                            if(mCount == 0){
                                if(notifyDataJson.list != null){
                                    if(notifyDataJson.list.size() == 0) {
                                        empty_view.setVisibility(View.VISIBLE);
                                        empty_view.showEmpty();
                                    } else {
                                        empty_view.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            adapter.addData(notifyDataJson.list);
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            if (notifyDataJson.has_more) {
                                refreshLayout.resetNoMoreData();
                                refreshLayout.setEnableLoadmore(true);
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                            }
                        } else {
                            if (notifyDataJson.has_more) {
                                refreshLayout.finishLoadmore();
                            } else {
                                // Here the last page shows the no-more footer instead of switching
                                // load-more off.
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.back})
    public void onClick(View view){
        finish();
    }
}
