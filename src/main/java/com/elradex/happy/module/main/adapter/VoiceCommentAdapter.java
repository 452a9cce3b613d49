/*
 * Binds VoiceComment items to comment rows: avatar via Picasso, nickname, formatted time and
 * content. A comment with a non-zero fcommentuserid and a ']' in its text gets a
 * ColorClickableSpan from index 3 up to the first ']'. Rows are recycled through a
 * CommentViewHolder stored as the view tag.
 */
package com.elradex.happy.module.main.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseListAdapter;
import com.elradex.happy.common.bean.VoiceComment;
import com.elradex.happy.common.util.ScreenConfig;
import com.elradex.happy.common.view.RoundAngleImageView;
import com.squareup.picasso.Picasso;

public final class VoiceCommentAdapter
  extends BaseListAdapter
{
  /**
   * Package-visible so ColorClickableSpan can read colours through this context.
   */
  Context mContext;
  private Picasso picasso;
  
  public VoiceCommentAdapter(Context context)
  {
    super(context);
    this.mContext = context;
    this.picasso = Picasso.with(this.mContext);
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    CommentViewHolder commentViewHolder;
    if (convertView == null)
    {
      commentViewHolder = new CommentViewHolder(this);
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_list_comment, null);
      commentViewHolder.avatar = ((RoundAngleImageView)convertView.findViewById(R.id.item_avatar));
      commentViewHolder.nicknameText = ((TextView)convertView.findViewById(R.id.item_nickname));
      commentViewHolder.contentText = ((TextView)convertView.findViewById(R.id.item_content));
      commentViewHolder.timeText = ((TextView)convertView.findViewById(R.id.item_time));
      convertView.setTag(commentViewHolder);
    }
    else{
        commentViewHolder = (CommentViewHolder)convertView.getTag();
    }
    
    VoiceComment voiceComment = (VoiceComment) mList.get(position);
    this.picasso.load(voiceComment.getUserImg()).into(commentViewHolder.avatar);
    commentViewHolder.nicknameText.setText(voiceComment.getNickname());
    commentViewHolder.timeText.setText(ScreenConfig.formatDate(voiceComment.getCommenttime()));
    // fcommentuserid is parsed as an int, so a non-numeric value throws NumberFormatException
    // before the ']' test runs.
    if((Integer.parseInt(voiceComment.getFcommentuserid()) != 0) && (voiceComment.getContent().contains("]"))){
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
      ColorClickableSpan span = new ColorClickableSpan(this);
      // The span end is 3 plus the length of substring(3, indexOf(']')), which equals
      // indexOf(']'). For "abc[Tom] ok" it covers indices 3 to 7, "[Tom", and leaves ']'
      // uncoloured. If ']' sits before index 3, substring throws StringIndexOutOfBoundsException.
      spannableStringBuilder.append(voiceComment.getContent());
      // colour the text from index 3 up to the first ']'
      spannableStringBuilder.setSpan(span, 3, voiceComment.getContent().substring(3, 
        voiceComment.getContent().indexOf("]")).length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      commentViewHolder.contentText.setText(spannableStringBuilder);
    }else{
        // Setting plain text also drops any span an earlier comment left on this recycled
        // TextView.
        commentViewHolder.contentText.setText(voiceComment.getContent());
        
    }
    return convertView;
  }
}
