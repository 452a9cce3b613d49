/*
 * Fills rows of the play-count ranking from VoicePlayNum items held in the base adapter's list.
 * Each row shows an avatar, nickname, play count, a badge for its place and a follow button. A tap
 * on that button goes through FollowClickListener, which reaches the service layer and the
 * logged-in user through the package-visible AppManager field. Recycled rows keep their
 * RankViewHolder as the view tag.
 */
package com.elradex.happy.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseListAdapter;
import com.elradex.happy.common.bean.VoicePlayNum;
import com.elradex.happy.common.view.RoundAngleImageView;
import com.elradex.happy.logic.AppManager;
import com.squareup.picasso.Picasso;

public final class RankListAdapter
  extends BaseListAdapter
{
  /**
   * Package-visible so FollowClickListener and AttentionServiceListener can reach services,
   * storage and the session map.
   */
  AppManager logic;
  private Context mContext;
  private Picasso picasso;
  
  public RankListAdapter(Context context, AppManager appManager)
  {
    super(context);
    this.mContext = context;
    this.picasso = Picasso.with(this.mContext);
    this.logic = appManager;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    RankViewHolder rankViewHolder;
    // On a row's first use, it is inflated, each view is looked up once and the holder is stored
    // as the tag; later calls reuse that holder.
    if (convertView == null)
    {
      rankViewHolder = new RankViewHolder(this);
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_list_rank, null);
      rankViewHolder.avatar = ((RoundAngleImageView)convertView.findViewById(R.id.item_avatar));
      rankViewHolder.nicknameText = ((TextView)convertView.findViewById(R.id.item_nickname));
      rankViewHolder.rankBadge = ((TextView)convertView.findViewById(R.id.badge_rank));
      rankViewHolder.playNumText = ((TextView)convertView.findViewById(R.id.item_playnum));
      rankViewHolder.followButton = ((TextView)convertView.findViewById(R.id.item_follow));
      convertView.setTag(rankViewHolder);
    }
    
    else
        rankViewHolder = (RankViewHolder)convertView.getTag();
    
    final VoicePlayNum item = (VoicePlayNum) mList.get(position);
    rankViewHolder.nicknameText.setText(item.getNickname());
    rankViewHolder.playNumText.setText(String.valueOf(item.getPlayNum()));
    
    // The default user icon shows while the image loads and when loading fails.
    this.picasso
      .load(item.getUserImg())
      .error(R.drawable.icon_default_user)
      .placeholder(R.drawable.icon_default_user)
      .into(rankViewHolder.avatar);
    // Places come from the list position. Positions 0 to 2 get the three badge images. From 3 on,
    // the background is cleared and the text is the one-based place, so position 3 shows "4".
    if (position == 0) {
      rankViewHolder.rankBadge.setBackgroundResource(R.drawable.badge_1);
    }else if (position == 1) {
      rankViewHolder.rankBadge.setBackgroundResource(R.drawable.badge_2);
    }else if (position == 2) {
      rankViewHolder.rankBadge.setBackgroundResource(R.drawable.badge_3);
    }else {
      rankViewHolder.rankBadge.setBackgroundResource(0);
      rankViewHolder.rankBadge.setText(String.valueOf(position + 1));
    }
    // no follow button on the current user's own entry
    if (logic.getStorage().getLoginUser().getId() == item.getUserid())
    {
      rankViewHolder.followButton.setVisibility(View.GONE);
    }else{
      rankViewHolder.followButton.setVisibility(View.VISIBLE);
    }
    
    // isFocus is a numeric string parsed on every check, and a non-numeric value throws
    // NumberFormatException. Only 0 and 1 attach a follow click handler; -1 just shows the follow
    // label and drops the handler a recycled row may still have.
    if (Integer.parseInt(item.getIsFocus()) == -1) {    	
    	rankViewHolder.followButton.setText("关注TA");
    	rankViewHolder.followButton.setOnClickListener(null);
    }else if((Integer.parseInt(item.getIsFocus()) == 0))  {  	
    	rankViewHolder.followButton.setText("已关注");
    	rankViewHolder.followButton.setOnClickListener(new FollowClickListener(this,  item));
    }
    else if((Integer.parseInt(item.getIsFocus()) == 1) ){
        rankViewHolder.followButton.setText("已关注");
        rankViewHolder.followButton.setOnClickListener(new FollowClickListener(this, item));
    }
    // Values of isFocus other than -1, 0 and 1 match no branch, so the button keeps the text and
    // listener of the last row that used this view.
    return convertView;
  }
}
