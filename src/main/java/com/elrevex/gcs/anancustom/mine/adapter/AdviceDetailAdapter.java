/*
 * Shows one feedback thread as a list of question and answer entries, each with its text and a
 * timestamp to the minute. onBindViewHolder picks separator views by position, then formats the
 * text from the entry's request type: "Q" entries get the thread title as a prefix, and "A"
 * entries get a label that opens customer service when tapped. The list is kept by reference, so
 * getItemCount and the last-row checks always read its current size.
 */
package com.elrevex.gcs.anancustom.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.minel.AdviceInfo;
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;

import java.util.List;

public class AdviceDetailAdapter extends RecyclerView.Adapter<AdviceDetailAdapter.ViewHolder> {

    private List<AdviceInfo> mAdviceInfos;
    /**
     * Prefixed to "Q" entries only when it is non-empty.
     */
    private String mAdviceTitle;
    /**
     * Needed to open customer service from the span and to resolve the span color.
     */
    private Context mContext;

    public AdviceDetailAdapter(Context context, List<AdviceInfo> diviceInfos, String adviceTitle) {
        mContext = context;
        mAdviceInfos = diviceInfos;
        mAdviceTitle = adviceTitle;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_advice_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // First row hides botView, last row shows it, and middle rows hide it and show lineView.
        // With a single item, position 0 is both first and last, and the first branch wins, so
        // botView stays hidden.
        if (position == 0) {
            holder.botView.setVisibility(View.GONE);
        } else {
            if (position == mAdviceInfos.size() - 1) {
                holder.botView.setVisibility(View.VISIBLE);
            } else {
                holder.botView.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }

        // Only the final row hides botLine. With 3 items, positions 0 and 1 show it and position 2
        // hides it.
        if (position == mAdviceInfos.size() - 1) {
            holder.botLine.setVisibility(View.GONE);
        } else {
            holder.botLine.setVisibility(View.VISIBLE);
        }

        AdviceInfo adviceInfo = mAdviceInfos.get(position);
        if (adviceInfo != null) {
            // With title "Login" and info "fails" this shows "Login-fails"; with no title, just
            // "fails".
            if (!TextUtils.isEmpty(adviceInfo.getRequestType()) && adviceInfo.getRequestType().equals("Q")) {
                if (!TextUtils.isEmpty(mAdviceTitle)) {
                    holder.textContent.setText(mAdviceTitle + "-" + adviceInfo.getAdviceInfo());
                } else {
                    holder.textContent.setText(adviceInfo.getAdviceInfo());
                }
            }

            if (!TextUtils.isEmpty(adviceInfo.getRequestType()) && adviceInfo.getRequestType().equals("A")) {
                SpannableString spannableString = new SpannableString("示例运维客服:\t\t" + adviceInfo.getAdviceInfo());

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ContactKfUtils.openkefu(mContext);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super applies the default link color and underline, and the next three
                        // lines then override them.
                        super.updateDrawState(ds);
                        ds.setFakeBoldText(true);    //设置字体加粗
                        ds.setUnderlineText(false);
                        ds.setColor(ContextCompat.getColor(mContext, R.color.l));
                    }

                };
                // Indices 0 to 6 cover the six characters before the colon, so only the label is
                // tappable and the reply text is not. EXCLUSIVE_EXCLUSIVE keeps text inserted at
                // either edge outside the span.
                spannableString.setSpan(clickableSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Taps reach the ClickableSpan's onClick only through LinkMovementMethod; without
                // it the span only draws.
                holder.textContent.setMovementMethod(LinkMovementMethod.getInstance());
                holder.textContent.setText(spannableString);
            }

            // Set for every non-null entry, whatever its request type.
            holder.txtAtime.setText(DateUtils.formateDateToMin(adviceInfo.getRequestDate()));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mAdviceInfos == null ? 0 : mAdviceInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textContent, txtAtime;
        private View lineView, botView, botLine;

        public ViewHolder(View itemView) {
            super(itemView);
            textContent = (TextView) itemView.findViewById(R.id.advice_detail_tv_answer);
            txtAtime = (TextView) itemView.findViewById(R.id.advice_detail_tv_atime);
            lineView = itemView.findViewById(R.id.advice_detail_line);
            botView = itemView.findViewById(R.id.advice_detail_bot_view);
            botLine = itemView.findViewById(R.id.bot_line);
        }
    }

}
