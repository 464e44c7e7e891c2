/*
 * Search screen for orders. It shows hot-search tags from the server, saved search history from
 * the local LitePal SearchHistory table, and, while the user types, a recommendation list that
 * takes the place of both tag flows. Each edit that leaves non-blank text asks the presenter for
 * recommendations of type "USER_MYORDER_TYPE", and getRecommandListSuccess then decides whether
 * the flow area or the RecyclerView is visible. A tapped tag or the search button opens
 * SearchResultActivity with the text under "searchContext". A recommendation chosen through
 * passValue fills the box instead. Text returned under "data" goes back into the box, and a return
 * without data closes this screen too.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.bean.db.SearchHistory;
import com.elrevex.gcs.anancustom.bean.entry.SearchHotEntry;
import com.elrevex.gcs.anancustom.order.adapter.SearchRecomandAdapter;
import com.elrevex.gcs.anancustom.order.contract.SearchContract;
import com.elrevex.gcs.anancustom.order.model.SearchModel;
import com.elrevex.gcs.anancustom.order.presenter.SearchPresenter;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.FlowLayout;
import com.google.gson.Gson;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchActivity extends BaseActivity<SearchPresenter, SearchModel> implements SearchContract.ISearchView,SearchRecomandAdapter.ISearchPass {

    private CheckBox mEyeChangeCb;
    private FlowLayout mHotFlowLayout;
    private FlowLayout mHistoryFlowLayout;
    /**
     * Flow area holding the tags. It is toggled opposite mRecyclerView by afterTextChanged and
     * getRecommandListSuccess.
     */
    private LinearLayout mSearchFlowLL;
    private RelativeLayout mSearchHistoryRl;
    private RecyclerView mRecyclerView;
    private EditText mSearchContentEt;
    private SearchRecomandAdapter mSearchRecomandAdapter;
    /**
     * Backing list handed to each adapter. It is cleared and refilled in place before a new
     * adapter is built over it.
     */
    private List<String> mRecomandList;
    /**
     * Latest box text, passed to each new SearchRecomandAdapter together with the list.
     */
    private String mSearchContentStr;
    /**
     * Request code for every launch of SearchResultActivity from here. onActivityResult does not
     * check it.
     */
    public static final int REQUEST_CODE_CONTENT = 401;
    private ImageView mDeleteImage;

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initView() {
        mEyeChangeCb = byView(R.id.search_eye_change);
        mHotFlowLayout = byView(R.id.activity_search_hot_flow);
        mHistoryFlowLayout = byView(R.id.activity_search_history_flow);
        mSearchFlowLL = byView(R.id.activity_search_ll_flow);
        mSearchFlowLL.setOnClickListener(this);
        mSearchHistoryRl = byView(R.id.activity_search_rl_history);
        mRecyclerView = byView(R.id.activity_search_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchContentEt = byView(R.id.activity_search_edit);
        mDeleteImage = byView(R.id.activity_search_delete_icon);
        // The delete icon starts hidden. afterTextChanged shows it only while the box holds
        // non-blank text.
        mDeleteImage.setVisibility(View.GONE);
        mDeleteImage.setOnClickListener(this);

        ImageView deleteHistory = byView(R.id.activity_search_delete_history);
        deleteHistory.setOnClickListener(this);
        ImageView backTo = byView(R.id.alltitle_backTo);
        backTo.setOnClickListener(this);

        ScrollView scrollView = byView(R.id.activity_search_scrollview);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Any touch on the scroll area closes the keyboard. Returning false leaves the
                // touch to the scroll view, so scrolling still works.
                closeInputView();
                return false;
            }
        });

        mSearchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchContent = s.toString();
                // Text of only spaces counts as empty: it hides the icon and restores the flows
                // without a request. For example, "  " takes the else branch, while " a" is sent
                // untrimmed as " a".
                if(!TextUtils.isEmpty(searchContent.trim()) && searchContent.trim().length()>0){
                    mDeleteImage.setVisibility(View.VISIBLE);
                    mSearchContentStr = mSearchContentEt.getText().toString();
                    // The reply arrives later in getRecommandListSuccess. That method checks the
                    // box text again, so a reply that lands after the box was emptied leaves the
                    // flows shown.
                    mPresenter.getRecommandList(SearchActivity.this, "USER_MYORDER_TYPE",searchContent);
                }else {
                    mDeleteImage.setVisibility(View.GONE);
                    mSearchFlowLL.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        TextView searchTxt = byView(R.id.activity_search_search);
        searchTxt.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        mRecomandList = new ArrayList<>();
        mSearchContentStr = mSearchContentEt.getText().toString();
        // The first adapter is built over the still-empty mRecomandList with the box's current
        // text.
        mSearchRecomandAdapter = new SearchRecomandAdapter(this, mRecomandList,mSearchContentStr);
        mRecyclerView.setAdapter(mSearchRecomandAdapter);
        // Hot tags are requested once, when the screen is set up. The history, by contrast,
        // reloads on every resume.
        mPresenter.getHotSearch(this, "USER_MYORDER_TYPE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is read again on every resume, newest insertTime first, so the chips match the
        // table each time this screen comes back to the front.
        List<SearchHistory> allHistories = DataSupport.order("insertTime desc").find(SearchHistory.class);
        // With no rows, the whole history section is hidden and the flow is left untouched.
        if (allHistories!=null && allHistories.size()>0) {
            mSearchHistoryRl.setVisibility(View.VISIBLE);
            fillHistory(allHistories);
        }else{
            mSearchHistoryRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result puts the "data" text in the box with the cursor at its end. This
        // fires afterTextChanged and a new recommendation request. A null Intent finishes this
        // screen as well, whatever the request code.
        if(null != data){
            String content = data.getStringExtra("data");
            mSearchContentEt.setText(content);
            mSearchContentEt.setSelection(content.length());
        }else{
            finish();
        }
    }

    private void fillHistory(List<SearchHistory> allHistories) {
        // Old chips are removed first, so repeated onResume calls do not stack duplicates.
        mHistoryFlowLayout.removeAllViews();
        for(int i =0;i<allHistories.size();i++) {
            View view = InflateUtils.inflate(R.layout.item_search_flow, null, false);
            ShadowView shadowView = (ShadowView) view.findViewById(R.id.item_search_flow_shadow);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            shadowView.setLayoutParams(params);
            // Each chip's ShadowView gets wrap-content margin params and a vertical shadow offset
            // of 1dp converted to pixels.
            shadowView.setShadowDy(DensityUtil.dip2px(this, 1));
            // Declared final so the click listener reads the text this chip shows at tap time.
            final TextView historyContent = (TextView) view.findViewById(R.id.item_search_flow_txt);
            historyContent.setText(allHistories.get(i).getSearchHistory());
            shadowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchContent = historyContent.getText().toString();
                    // Tapping a blank history entry does nothing. A non-blank one opens the
                    // results exactly as the search button does.
                    if(!TextUtils.isEmpty(searchContent.trim()) && searchContent.trim().length()>0){
                        Bundle bundle = new Bundle();
                        bundle.putString("searchContext",searchContent);
                        goToForResult(SearchResultActivity.class,REQUEST_CODE_CONTENT,bundle);
                    }
                }
            });
            mHistoryFlowLayout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_search_delete_history:
                deleteHistory();
                break;
            case R.id.activity_search_delete_icon:
                // Clearing the box fires afterTextChanged with empty text, which hides this icon
                // and shows the flows again.
                mSearchContentEt.setText("");
                break;
            case R.id.activity_search_ll_flow:
                closeInputView();
                break;
            case R.id.activity_search_search:
                String searchContent = mSearchContentEt.getText().toString();
                // This uses the same blank check as the chips, but here blank input shows a prompt
                // dialog instead of being ignored.
                if(!TextUtils.isEmpty(searchContent.trim()) && searchContent.trim().length()>0){
                    Bundle bundle = new Bundle();
                    bundle.putString("searchContext",searchContent);
                    goToForResult(SearchResultActivity.class,REQUEST_CODE_CONTENT,bundle);
                }else{
                    ToastUtils.showDialogToast(this,"请输入搜索内容");
                }
                break;
            case R.id.alltitle_backTo:
                finish();
                break;
            default:
                break;
        }
    }

    private void deleteHistory() {
        // Hides and empties the section, then deletes every SearchHistory row, so the next
        // onResume also finds none.
        mSearchHistoryRl.setVisibility(View.GONE);
        mHistoryFlowLayout.removeAllViews();
        DataSupport.deleteAll(SearchHistory.class);
    }

    @Override
    protected void initListener() {
        mEyeChangeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking hides the hot-tag flow. Unchecking has no branch, so the flow stays
                // hidden once checked.
                if(isChecked){
                    mHotFlowLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        ToastUtils.showLoadingToast(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
    }

    @Override
    public void getHotSearchSuccess(String response) {
        Gson gson = new Gson();
        // Hot tags and recommendations share the SearchHotEntry shape, whose body is a list of
        // strings.
        SearchHotEntry searchHotEntry = gson.fromJson(response, SearchHotEntry.class);
        List<String> searchHots = searchHotEntry.getBody();
        // Chips are cleared before the null check, so a reply with no body leaves the hot flow
        // empty.
        mHotFlowLayout.removeAllViews();
        if(searchHots != null) {
            for (int i = 0; i < searchHots.size(); i++) {
                View view = InflateUtils.inflate(R.layout.item_search_flow, null, false);
                ShadowView shadowView = (ShadowView) view.findViewById(R.id.item_search_flow_shadow);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                shadowView.setLayoutParams(params);
                shadowView.setShadowDy(DensityUtil.dip2px(this, 1));
                final TextView hotContent = (TextView) view.findViewById(R.id.item_search_flow_txt);
                hotContent.setText(searchHots.get(i));
                shadowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String searchContent = hotContent.getText().toString();
                        if (!TextUtils.isEmpty(searchContent.trim()) && searchContent.trim().length() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("searchContext", searchContent);
                            goToForResult(SearchResultActivity.class, REQUEST_CODE_CONTENT, bundle);
                        }
                    }
                });
                mHotFlowLayout.addView(view);
            }
        }
    }


    @Override
    public void getHotSearchFailed(String message) {
        ToastUtils.showDialogToast(this,message);
    }

    @Override
    public void getRecommandListSuccess(String response) {
        Gson gson = new Gson();
        SearchHotEntry searchHotEntry = gson.fromJson(response, SearchHotEntry.class);
        List<String> searchHots = searchHotEntry.getBody();
        // A non-empty list replaces the tag flows with the recommendation list while the box still
        // holds text. Otherwise the flows show again.
        if(searchHots!=null && searchHots.size()>0 && mSearchContentEt.getText().toString().trim().length()>0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchFlowLL.setVisibility(View.GONE);
            // The list is refilled in place, and a new adapter is built so it receives the current
            // box text along with the list.
            mRecomandList.clear();
            mRecomandList.addAll(searchHots);
            mSearchContentStr = mSearchContentEt.getText().toString();
            mSearchRecomandAdapter = new SearchRecomandAdapter(this, mRecomandList,mSearchContentStr);
            mRecyclerView.setAdapter(mSearchRecomandAdapter);
        }else{
            mSearchFlowLL.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getRecommandListFailed(String message) {
        ToastUtils.showDialogToast(this,message);
    }

    @Override
    public void passValue(String value) {
        // Empty values are ignored. Setting the text fires afterTextChanged, so a chosen
        // recommendation starts a new recommendation request for itself.
        if(!TextUtils.isEmpty(value)){
            mSearchContentEt.setText(value);
            mSearchContentEt.setSelection(value.length());
        }
    }
}
