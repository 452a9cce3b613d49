/*
 * Binds the message list to rows and reuses row views through a MessageViewHolder kept in each
 * view's tag. Each row shows the sender's avatar loaded by Picasso, the nickname and a relative
 * send time. The message type then picks one of three content layouts.
 */
package com.elradex.happy.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseListAdapter;
import com.elradex.happy.common.bean.Message;
import com.elradex.happy.common.util.ScreenConfig;
import com.elradex.happy.common.view.RoundAngleImageView;
import com.squareup.picasso.Picasso;

/**
 * 消息
 */
public final class MessageAdapter extends BaseListAdapter {

	private Context mContext;
	private Picasso picasso;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		MessageViewHolder holder;
		// A new row is inflated and its children looked up once; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_user_message, null);

			holder.avatar = (RoundAngleImageView) convertView
					.findViewById(R.id.avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.voiceIcon = (TextView) convertView
					.findViewById(R.id.voice_icon);

			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		Message message = (Message) mList.get(position);

		// The default user image is shown both while loading and when loading fails.
		picasso.load(message.getSendUserImg()).error(R.drawable.user_default)
				.placeholder(R.drawable.user_default).into(holder.avatar);
		holder.nameText.setText(message.getSendUserNickName());
		// sendTime must be a numeric string; anything else throws NumberFormatException out of
		// getView.
		holder.timeText.setText(ScreenConfig.formatTimeAgo(Long.parseLong(message
				.getSendTime())));
		// Type 1 shows only the voice icon with the unread background, type 2 the message text,
		// and type 3 a fixed text in the content field.
		if (message.getType() == 1) {
			holder.contentText.setVisibility(View.GONE);
			holder.voiceIcon.setVisibility(View.VISIBLE);
			holder.voiceIcon.setBackgroundResource(R.drawable.message_unread_icon);
		} else if (message.getType() == 2) {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.voiceIcon.setVisibility(View.GONE);
			holder.contentText.setText(message.getMsgTxt());
		} else if (message.getType() == 3) {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.voiceIcon.setVisibility(View.GONE);
			holder.contentText.setText("关注了你");
		}
		return convertView;
	}

	public MessageAdapter(Context context) {
		super(context);
		mContext = context;
		// The Picasso instance comes from this context and is kept for all rows.
		picasso = Picasso.with(mContext);
	}
}
