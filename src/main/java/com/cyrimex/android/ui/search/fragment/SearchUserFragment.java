/*
 * Lists paged user search results for the shared SearchActivity.key, with load-more and no
 * pull-to-refresh. Showing the fragment starts a refresh that resets the cursor and replaces the
 * adapter data. Scrolling to the end starts a load-more that sends the saved cursor and appends.
 * The request in flight sits in one subscription field, and cancelSearch stops and clears it on
 * refresh, on hiding and on view teardown.
 */
package com.cyrimex.android.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.api.search.SearchService;
import com.cyrimex.android.json.search.SearchUserDataJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.search.SearchActivity;
import com.cyrimex.android.ui.search.adapter.SearchUserAdapter;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.EmptyView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchUserFragment extends SearchBaseFragment {

  private SearchUserAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * Paging token returned by the previous response; while null or empty, no cursor is sent and the
   * first page is requested.
   */
  private String cursor;
  private Subscription subscription;
  @BindView(R.id.refreshlayout)
  BHRefreshLayout refreshLayout;
  @BindView(R.id.empty_view)
  EmptyView empty_view;

  public static SearchUserFragment newInstance() {
    SearchUserFragment fragment = new SearchUserFragment();
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_base,null);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    adapter = new SearchUserAdapter(getActivity());

    refreshLayout.setAdapter(adapter);
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
      @Override
      public void onRefresh() {

      }

      @Override
      public void onLoadMore() {
        // Uses the current SearchActivity.key with the stored cursor to fetch the next page.
        search(SearchActivity.key,false);
      }
    });

    refreshLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        //收起软键盘
        UIUtils.hideSoftInput(getActivity());
        // Returning false lets the list still handle the touch after the keyboard is dismissed.
        return false;
      }
    });
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Every time the tab becomes visible it searches again. When hidden it stops the request and,
    // while attached, empties the list.
    if(isVisibleToUser){
      search(SearchActivity.key,true);
    }else{
      cancelSearch();
      if(isAdded()){
        adapter.setData(null);
      }
    }
  }

  @Override
  public void search(String key,final boolean isRefresh) {
    if(isRefresh){
      cursor = null;
      // Stopping the previous request keeps a late response from overwriting these fresh results.
      cancelSearch();
    }
    JSONObject object = new JSONObject();
    object.put("word",key);
    // Example: a refresh sends {"word": key}; a response with cursor "c1" makes the next load-more
    // send {"word": key, "cursor": "c1"}.
    if(!TextUtils.isEmpty(cursor)){
      object.put("cursor",cursor);
    }
    subscription = HttpEngine.getInstance().create(SearchService.class)
            .searchUser(object)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<SearchUserDataJson>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                ToastUtil.showLENGTH_SHORT(e.getMessage());

                // On a refresh failure the error view offers a retry that starts a new refresh
                // with the key current when tapped. On a load-more failure only the loading state
                // is marked failed.
                if(isRefresh){
                  empty_view.setVisibility(View.VISIBLE);
                  empty_view.showError(new EmptyView.OnErrorClickListener() {
                    @Override
                    public void onErrorClick() {
                      search(SearchActivity.key,true);
                    }
                  });
                }else{
                  refreshLayout.finishLoadmoreWithError();
                }

              }

              @Override
              public void onNext(SearchUserDataJson searchUserDataJson) {
                // Storing the cursor before the view updates lets the next load-more resume after
                // this page.
                cursor = searchUserDataJson.cursor;

                if(!isRefresh){
                  if(searchUserDataJson.has_more){
                    refreshLayout.finishLoadmore();
                  }else{
                    refreshLayout.finishLoadmoreWithNoMoreData();
                  }
                }else{
                  // A refresh resets any no-more-data mark and allows load-more only if the
                  // response says more pages exist.
                  refreshLayout.resetNoMoreData();
                  refreshLayout.setEnableLoadmore(searchUserDataJson.has_more);
                }

                if(isRefresh){
                  refreshLayout.getRecyclerView().scrollToPosition(0);
                  // A null or empty list shows the empty state.
                  if(searchUserDataJson.list == null || searchUserDataJson.list.size() == 0){
                    empty_view.setVisibility(View.VISIBLE);
                    empty_view.showEmpty();
                  }else{
                    empty_view.setVisibility(View.GONE);
                  }
                  adapter.setData(searchUserDataJson.list);
                }else{
                  adapter.addData(searchUserDataJson.list);
                }
              }
            });
  }

  @Override
  public void onDestroyView() {
    cancelSearch();
    super.onDestroyView();
  }

  /**
   * Unsubscribes and drops the reference, so repeat calls do nothing until a new search stores
   * another subscription.
   */
  private void cancelSearch() {
    if(subscription != null){
      subscription.unsubscribe();
      subscription = null;
    }
  }

}
