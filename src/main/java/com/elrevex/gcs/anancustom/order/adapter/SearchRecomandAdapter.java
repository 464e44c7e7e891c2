/*
 * Lists search suggestion strings and colors the first occurrence of the typed search text in
 * each. Tapping a row opens SearchResultActivity for a result with
 * SearchActivity.REQUEST_CODE_CONTENT and passes the row's displayed text, trimmed. Tapping the
 * enter icon instead hands the raw suggestion back to the host Activity through ISearchPass.
 */
package com.elrevex.gcs.anancustom.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.order.activity.SearchActivity;
import com.elrevex.gcs.anancustom.order.activity.SearchResultActivity;
import com.elrevex.gcs.anancustom.utils.InflateUtils;

import java.util.List;

/**
 * 搜索界面 推荐界面
 */

public class SearchRecomandAdapter extends RecyclerView.Adapter<SearchRecomandAdapter.ViewHolder> {
    private List<String> mDatas;
    private Activity mContext;
    private String mSearchContent;
    /**
     * Set only when the Activity passed in implements ISearchPass; otherwise it stays null.
     */
    private ISearchPass iSearchPass;

    /**
     * Callback the hosting Activity implements to receive a suggestion picked with the enter icon.
     */
    public interface ISearchPass {
        public void passValue(String value);

    }

    public SearchRecomandAdapter(Activity context, List<String> datas, String searchContent) {
        this.mDatas = datas;
        this.mContext = context;
        this.mSearchContent = searchContent;
        if (context instanceof ISearchPass) {
            iSearchPass = (ISearchPass) context;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View
        View view = InflateUtils.inflate(R.layout.item_search_recomand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no search text, every row is shown without coloring.
        if (!TextUtils.isEmpty(mSearchContent)) {
            if (mDatas.get(position).contains(mSearchContent)) {
                SpannableString spannableString = new SpannableString(mDatas.get(position));
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c));
                // indexOf finds only the first match. For "apple pie" and search "pie", start is 6
                // and the span covers indices 6 up to 9, with the end excluded.
                int start = mDatas.get(position).indexOf(mSearchContent);
                //参数：前景色的值、开始字符的下标、结束字符的下标、标志位 Spannable.SPAN_INCLUSIVE_EXCLUSIVE表示在开头插入的内容会使用该样式，在结尾插入的内容不会使用该样式。
                spannableString.setSpan(span, start, start + mSearchContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.recomandContent.setText(spannableString);
            } else {
                holder.recomandContent.setText(mDatas.get(position));
            }
        } else {
            holder.recomandContent.setText(mDatas.get(position));
        }
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, SearchResultActivity.class);
                // Reads the TextView rather than mDatas; the span does not change the string, so
                // this is the suggestion minus surrounding whitespace.
                it.putExtra("searchContext", holder.recomandContent.getText().toString().trim());
                mContext.startActivityForResult(it, SearchActivity.REQUEST_CODE_CONTENT);
            }
        });
        holder.iconEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the untrimmed list value at the position captured when the row was bound.
                String value = mDatas.get(position);
                iSearchPass.passValue(value);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mDatas == null ? 0 : mDatas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlMain;
        private TextView recomandContent;
        private ImageView iconEnter;

        public ViewHolder(View itemView) {
            super(itemView);
            rlMain = itemView.findViewById(R.id.item_search_recomand_rl);
            recomandContent = itemView.findViewById(R.id.item_search_recomand_txt);
            iconEnter = itemView.findViewById(R.id.item_search_enter_icon);
        }
    }

}
