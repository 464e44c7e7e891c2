/*
 * Binds notice and message rows for a RecyclerView. The type string given at construction picks
 * one of two row layouts and the flag sent when items are marked read. Each bind picks an image
 * card or a text card depending on whether the bean has an image URL. It then fills in the title,
 * time, content and unread badge, and sets a click handler on the visible card. A click first
 * fires setReadHttp, then opens a wallet, recharge detail or help page depending on the message
 * type and URL.
 */
package com.elrevex.gcs.anancustom.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.activity.mine.RemRechangeDetailsActivity;
import com.elrevex.gcs.anancustom.activity.mine.WalletActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.loopeer.shadow.ShadowView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.eldabex.beans.NoticeBean;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 公告
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
	private String TAG = "NoticeAdapter";
	private Context mContext;
	/**
	 * The list is held as given, not copied. getItemCount treats null as empty, but
	 * onBindViewHolder indexes it directly, so any change to it must be followed by a RecyclerView
	 * notify call.
	 */
	private List<NoticeBean> mList;
	/**
	 * Expected to be "message" or "notice". It selects the row layout, whether the subtitle shows,
	 * and the flag used in setReadHttp. A null value throws on equals in onCreateViewHolder.
	 */
	private String mType;

	public NoticeAdapter(Context context, List<NoticeBean> list, String type) {
		mContext = context;
		mList = list;
		mType = type;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		// Both layouts serve the single view type, so the layout is fixed for the whole adapter by
		// mType rather than chosen per row.
		if (mType.equals("message")){
			view = LayoutInflater.from(mContext).inflate(R.layout.item_company_notice, parent, false);
		}else {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_company_notice2, parent, false);
		}

		return new ViewHolder(view);
	}

	/**
	 * Returns the default, which is 0 for every position, so all rows share one view type and one
	 * recycled pool.
	 */
	@Override
	public int getItemViewType(int position) {

		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final NoticeBean noticeBean = mList.get(position);
		String updateTime = noticeBean.getUpdateTime();
		// Only the part before the first space is shown, e.g. "A B" shows "A", and a value with no
		// space is shown whole. An empty value leaves the time text as the recycled row last had
		// it.
		if (!TextUtils.isEmpty(updateTime)) {
			if (updateTime.contains(" ")) {
				String substring = updateTime.substring(0, updateTime.indexOf(" "));
				holder.tv_sysnews_time.setText(substring);
			} else {
				holder.tv_sysnews_time.setText(updateTime);
			}
		}

		String content = noticeBean.getContext();

		String image_url = noticeBean.getImgUrl();
		Integer messageFlag = noticeBean.getMessageFlag();
		String isRead = noticeBean.getIsRead();

		// No image URL means the text card: the image card is hidden and the content line is built
		// from the message type below.
		if (image_url == null || image_url.equals("")) {
			holder.shadow_image.setVisibility(View.GONE);
			holder.shadow_textview.setVisibility(View.VISIBLE);

			String messageType = noticeBean.getMessageType();

			// Recharge success rows show the pay method and the full updateTime, including the
			// part after the space that the header trims off. A missing pay method leaves just the
			// labels.
			if (!TextUtils.isEmpty(messageType) && messageType.equals("充值成功")) {
				String payMethod = noticeBean.getPayMethod();
				String str;
				if (!TextUtils.isEmpty(payMethod)) {
					str = "充值方式:  " + payMethod + "\n充值时间:  ";
				} else {
					str = "充值方式:  " + "\n充值时间:  ";
				}
				if (!TextUtils.isEmpty(updateTime)) {

					str += updateTime;
				}
				holder.tv_sysnews_content_two.setText(str);
			} else if (!TextUtils.isEmpty(messageType) && messageType.equals("充值失败")) {
				String auditReason = noticeBean.getAuditReason();
				if (!TextUtils.isEmpty(auditReason)) {
					// The last two characters are the ">>" marker, which alone gets the R.color.c
					// color. E.g. auditReason "x" gives a 12-character string with the span over
					// 10 to 12. EXCLUSIVE_INCLUSIVE means text appended at the end would take the
					// color too.
					String reason = "失败原因:  " + auditReason + "  >>";
					SpannableStringBuilder spannableStr = new SpannableStringBuilder(reason);
					ForegroundColorSpan foregroundColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c));
					spannableStr.setSpan(foregroundColor, reason.length() - 2, reason.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.tv_sysnews_content_two.setText(spannableStr);
				} else {
					holder.tv_sysnews_content_two.setText("失败原因:  ");
				}

			} else {

				// Other message types show the raw content, and an empty content leaves the
				// previous text in place.
				if (!TextUtils.isEmpty(content)) {
					holder.tv_sysnews_content_two.setText(content);
				}
			}

			holder.tv_sysnews_title_two.setText(noticeBean.getTitle());
			LogUtils.MyAllLogE("//..22222..适配器的messageFlag：" + messageFlag);
			// Badge rules, repeated for the image card below: unread ("0") with messageFlag above
			// 0 shows the count, exactly 0 shows a plain red dot, and null shows neither. Any
			// other isRead hides both, and an empty isRead changes neither badge.
			if (!TextUtils.isEmpty(isRead)) {
				if (isRead.equals("0")) {
					if (messageFlag != null && messageFlag > 0) {
						holder.tv_sysnews_red_number_two.setText("" + messageFlag);
						holder.tv_sysnews_red_number_two.setVisibility(View.VISIBLE);
						holder.iv_news_red_two.setVisibility(View.GONE);
						LogUtils.MyAllLogE("//..2222..适配器的未读：");
					} else if (messageFlag != null && messageFlag == 0) {
						holder.tv_sysnews_red_number_two.setVisibility(View.GONE);
						holder.iv_news_red_two.setVisibility(View.VISIBLE);
						LogUtils.MyAllLogE("//..2222..适配器的红点显示：");
					} else {
						holder.iv_news_red_two.setVisibility(View.GONE);
						holder.tv_sysnews_red_number_two.setVisibility(View.GONE);
						LogUtils.MyAllLogE("//2222..///////..适配器的都不显示：");
					}

				} else {
					holder.iv_news_red_two.setVisibility(View.GONE);
					holder.tv_sysnews_red_number_two.setVisibility(View.GONE);
					LogUtils.MyAllLogE("//2222....适配器的都不显示：");
				}
			}

			// The listener is set on every bind, so a recycled row opens the bean it now shows.
			// noticeBean and messageType are captured from this bind.
			holder.shadow_textview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = noticeBean.getUrl();
					String id = noticeBean.getId();
					LogUtils.MyAllLogE("//url:" + url);
					LogUtils.MyAllLogE("//id:" + id);
					// Recharge success and failure rows open their page even without a URL, while
					// other rows respond only when the URL is non-empty. setReadHttp is fired
					// first, and navigation does not wait for its reply.
					if (!TextUtils.isEmpty(messageType) && messageType.equals("充值成功")) {

						setReadHttp();
						Intent intent = new Intent(mContext, WalletActivity.class);
						intent.putExtra("messageid", id);
						mContext.startActivity(intent);

					} else if (!TextUtils.isEmpty(messageType) && messageType.equals("充值失败")) {
						setReadHttp();
						Intent intent = new Intent(mContext, RemRechangeDetailsActivity.class);
						intent.putExtra("messageid", id);
						mContext.startActivity(intent);

					} else {
						if (url != null && !url.equals("")) {
							setReadHttp();
							// The key strings, including the "noticiId" spelling, must match
							// wherever these extras are read. putSerializable needs NoticeBean to
							// be Serializable for this to compile.
							Bundle bundle = new Bundle();
							bundle.putString("WOOID", "web_notice");
							bundle.putString("web_url", url);
							bundle.putString("noticiId", id);
							bundle.putString("mType", mType);
							bundle.putSerializable("noticeBean", noticeBean);
							Intent in = new Intent(mContext, HelpActivity.class);
							in.putExtras(bundle);
							mContext.startActivity(in);
						}
					}

				}
			});


		} else {
			LogUtils.MyAllLogE("//图片地址image_url：" + image_url);
			holder.shadow_image.setVisibility(View.VISIBLE);
			holder.shadow_textview.setVisibility(View.GONE);
			holder.tv_sysnews_title.setText(noticeBean.getTitle());
			// Only the message type shows the subtitle, and only when it is non-empty; notice rows
			// always hide it.
			if (mType.equals("message")) {
				String subTitle = noticeBean.getSubTitle();
				if (!TextUtils.isEmpty(subTitle)) {
					holder.tv_sysnews_content.setText(subTitle);
					holder.tv_sysnews_content.setVisibility(View.VISIBLE);
				} else {
					holder.tv_sysnews_content.setVisibility(View.GONE);
				}
			} else {
				holder.tv_sysnews_content.setVisibility(View.GONE);
			}
			LogUtils.MyAllLogE("//....适配器的messageFlag：" + messageFlag);

			if (!TextUtils.isEmpty(isRead)) {
				if (isRead.equals("0")) {
					if (messageFlag != null && messageFlag > 0) {
						holder.tv_sysnews_red_number.setText("" + messageFlag);
						holder.tv_sysnews_red_number.setVisibility(View.VISIBLE);
						holder.iv_news_red.setVisibility(View.GONE);
						LogUtils.MyAllLogE("//....适配器的未读：");
					} else if (messageFlag != null && messageFlag == 0) {
						holder.tv_sysnews_red_number.setVisibility(View.GONE);
						holder.iv_news_red.setVisibility(View.VISIBLE);
						LogUtils.MyAllLogE("//....适配器的红点显示：");
					} else {
						holder.iv_news_red.setVisibility(View.GONE);
						holder.tv_sysnews_red_number.setVisibility(View.GONE);
						LogUtils.MyAllLogE("//2222..///////..适配器的都不显示：");
					}

				} else {
					holder.iv_news_red.setVisibility(View.GONE);
					holder.tv_sysnews_red_number.setVisibility(View.GONE);
					LogUtils.MyAllLogE("//....适配器的都不显示：");
				}
			}

			// Glide loads the image asynchronously with all four corners rounded by 10 and no
			// margin. The new image replaces whatever the recycled view showed.
			Glide.with(mContext).load(image_url).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(holder.iv_sysnews_image);

			holder.shadow_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = noticeBean.getUrl();
					String id = noticeBean.getId();
					LogUtils.MyAllLogE("//url:" + url);
					LogUtils.MyAllLogE("//id:" + id);
					// Image cards go only to the help page, only with a non-empty URL, and
					// whatever the message type.
					if (url != null && !url.equals("")) {
						setReadHttp();
						Bundle bundle = new Bundle();
						bundle.putString("WOOID", "web_notice");
						bundle.putString("web_url", url);
						bundle.putString("noticiId", id);
						bundle.putString("mType", mType);
						bundle.putSerializable("noticeBean", noticeBean);
						Intent in = new Intent(mContext, HelpActivity.class);
						in.putExtras(bundle);
						mContext.startActivity(in);
					}
				}
			});


		}
	}

	@Override
	public int getItemCount() {
		// A null list reports zero rows.
		return mList == null ? 0 : mList.size();
	}

	/**
	 * Looks up every id used by either layout. findViewById returns null for ids the inflated
	 * layout lacks, so bind code may touch a field only if that layout holds its id.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_sysnews_time;
		TextView tv_sysnews_title;
		ImageView iv_sysnews_image;
		TextView tv_sysnews_content;
		ShadowView shadow_image;
		ShadowView shadow_textview;
		ShadowView shadow_textview_rechange;
		TextView tv_sysnews_red_number;
		TextView tv_sysnews_title_two;
		TextView tv_sysnews_title_three_rechange;
		TextView tv_sysnews_red_number_two;
		TextView tv_sysnews_red_number_three_rechange;
		TextView tv_sysnews_content_two;
		TextView tv_sysnews_content_three_rechange;
		ImageView iv_sysnews_mh;
		ImageView iv_news_red_two;
		ImageView iv_news_red;
		ImageView iv_news_red_three_rechange;
		TextView tv_sysnews_rechange_style;
		TextView tv_sysnews_rechange_time;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_sysnews_time = (TextView) itemView.findViewById(R.id.tv_sysnews_time);
			tv_sysnews_title = (TextView) itemView.findViewById(R.id.tv_sysnews_title);
			iv_sysnews_image = (ImageView) itemView.findViewById(R.id.iv_sysnews_image);
			tv_sysnews_content = (TextView) itemView.findViewById(R.id.tv_sysnews_content);
			shadow_image = (ShadowView) itemView.findViewById(R.id.shadow_image);
			shadow_textview = (ShadowView) itemView.findViewById(R.id.shadow_textview);
			shadow_textview_rechange = (ShadowView) itemView.findViewById(R.id.shadow_textview_rechange);
			tv_sysnews_red_number = (TextView) itemView.findViewById(R.id.tv_sysnews_red_number);
			tv_sysnews_title_two = (TextView) itemView.findViewById(R.id.tv_sysnews_title_two);
			tv_sysnews_title_three_rechange = (TextView) itemView.findViewById(R.id.tv_sysnews_title_three_rechange);
			tv_sysnews_red_number_two = (TextView) itemView.findViewById(R.id.tv_sysnews_red_number_two);
			tv_sysnews_red_number_three_rechange = (TextView) itemView.findViewById(R.id.tv_sysnews_red_number_three_rechange);
			tv_sysnews_content_two = (TextView) itemView.findViewById(R.id.tv_sysnews_content_two);
			tv_sysnews_content_three_rechange = (TextView) itemView.findViewById(R.id.tv_sysnews_content_three_rechange);
			iv_news_red_two = (ImageView) itemView.findViewById(R.id.iv_news_red_two);
			iv_news_red = (ImageView) itemView.findViewById(R.id.iv_news_red);
			iv_news_red_three_rechange = (ImageView) itemView.findViewById(R.id.iv_news_red_three_rechange);
			tv_sysnews_rechange_style = (TextView) itemView.findViewById(R.id.tv_sysnews_rechange_style);
			tv_sysnews_rechange_time = (TextView) itemView.findViewById(R.id.tv_sysnews_rechange_time);

		}
	}


	/**
	 * Sends a GET that marks items read for the stored user, with flag=2 for notice and flag=3 for
	 * message. The request carries only the user and the flag, not the clicked item's id. For any
	 * other mType the URL stays empty. Success and failure are only logged, so nothing in the list
	 * is refreshed here.
	 */
	public void setReadHttp() {

		// The user id comes from shared storage with a null default, which string concatenation
		// would write as the text "null".
		String id = ShareUtils.getString(mContext, Global.USER_ID, null);
		String url = "";
		if (mType.equals("notice")) {
			url = "https://api.service.example/customer/v3/message/updateCusIsRead?userId=" + id + "&flag=2";
		} else if (mType.equals("message")) {

			url = "https://api.service.example/customer/v3/message/updateCusIsRead?userId=" + id + "&flag=3";
		}

		LogUtils.MyAllLogE("//适配器已读的rul:" + url);

		// A new client is made per call with a 60-second connect timeout. Callbacks arrive
		// asynchronously, so callers continue without waiting.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60 * 1000);
		client.get(com.ellara.backend.Backend.url(url), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				LogUtils.MyAllLogE("//适配器已读的str:" + str);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				LogUtils.MyAllLogE("//适配器已读的onFailure:");
			}
		});
	}
}
