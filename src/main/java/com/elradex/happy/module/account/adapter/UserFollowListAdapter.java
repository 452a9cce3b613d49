/*
 * Backs a list of followed users for the user whose id is given, showing avatar, nickname and
 * formatted focus time per row. When that id matches the logged-in user, each row also gets a
 * swipe-revealed action pane with a follow control; otherwise rows hold only content. getView
 * builds a row once, stores its UserViewHolder as the tag, and rebinds it to its position on every
 * call. Taps on the control go through UserFollowClickListener to the services layer, whose result
 * arrives in the two onComplete callbacks as a toast.
 */
package com.elradex.happy.module.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseActivity;
import com.elradex.happy.common.base.BaseScrollListAdapter;
import com.elradex.happy.common.bean.User;
import com.elradex.happy.common.util.ScreenConfig;
import com.elradex.happy.common.view.ListHorizontalScroll;
import com.elradex.happy.common.view.RoundAngleImageView;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class UserFollowListAdapter extends BaseScrollListAdapter implements ServiceListener {
    protected BaseActivity activity;
    protected List<User> mList = new ArrayList<User>();
    AppManager logic;
    /**
     * Fixed for the adapter's life, so every row makes the same pane choice.
     */
    private int userId;
    private Picasso picasso;

    public UserFollowListAdapter(BaseActivity activity, AppManager appManager, int userId) {
        this.activity = activity;
        this.logic = appManager;
        this.userId = userId;
        picasso = Picasso.with(activity);
        // getView uses getItemWidth() as the action pane's width in pixels.
        setSmallItemWidth(120);
    }

    /**
     * Replaces the contents in place; a null list leaves the adapter empty.
     */
    public void setList(List<User> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Adds the entries after the existing ones; like setList, it does not notify.
     */
    public void appendList(List<User> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (mList != null) {
            // Out-of-range positions throw from ArrayList.get rather than returning null.
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not stay with a user once setList replaces
        // the entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        UserViewHolder viewHolder;
        if (convertView == null) {
            // A new row starts from the horizontal scroll layout; the content, and the action pane
            // when built, are added into its layScollContent container.
            rowView = LayoutInflater.from(activity).inflate(R.layout.list_horizontal_scroll, null);
            viewHolder = new UserViewHolder(this);
            viewHolder.scrollView = (ListHorizontalScroll) rowView;
            LinearLayout scrollContentView = (LinearLayout) rowView.findViewById(R.id.layScollContent);
            viewHolder.contentView = LayoutInflater.from(activity).inflate(R.layout.ad_account_follow_list, null);
            viewHolder.avatar = (RoundAngleImageView) viewHolder.contentView.findViewById(R.id.follow_avatar);
            viewHolder.nameText = (TextView) viewHolder.contentView.findViewById(R.id.follow_name);
            viewHolder.timeText = (TextView) viewHolder.contentView.findViewById(R.id.follow_time);
            // Content takes the full screen width, so on a 1080-pixel-wide screen it is 1080
            // pixels wide and any action pane sits past the right edge until the row is scrolled.
            ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDimensionPixelSize(R.dimen.list_item_height));
            viewHolder.contentView.setLayoutParams(contentParams);
            scrollContentView.addView(viewHolder.contentView);
            // Only the owner of this list gets the swipe action
            if (userId == logic.getStorage().getLoginUser().getId()) {
                viewHolder.actionView = LayoutInflater.from(activity).inflate(R.layout.list_contain_del, null);
                View deleteContainer = viewHolder.actionView.findViewById(R.id.delete_container);
                // Hides the delete control so only the follow control shows.
                deleteContainer.setVisibility(View.GONE);
                viewHolder.followContainer = (LinearLayout) viewHolder.actionView.findViewById(R.id.followed_container);
                // Background, flag image and label are applied only here, so recycled rows keep
                // them unchanged.
                viewHolder.followContainer.setBackgroundResource(R.drawable.title_bar_btn_bg);
                ImageView flagImage = (ImageView) viewHolder.actionView.findViewById(R.id.followed_flag);
                flagImage.setBackgroundResource(R.drawable.icon_followed_list);
                TextView followText = (TextView) viewHolder.actionView.findViewById(R.id.followed_text);
                followText.setText("\u53d6\u6d88\u5173\u6ce8");
                ViewGroup.LayoutParams actionParams = new ViewGroup.LayoutParams(getItemWidth(), activity.getResources().getDimensionPixelSize(R.dimen.list_item_height));
                viewHolder.actionView.setLayoutParams(actionParams);
                scrollContentView.addView(viewHolder.actionView);
            }
            setLoaded(true);
            // The holder is kept as the tag so the recycled branch below can fetch it without view
            // lookups.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (UserViewHolder) convertView.getTag();
            rowView = convertView;
        }
        // Every call resets the scroll binding, texts, image and listeners for the position.
        bindScroll(viewHolder.scrollView, position);
        User user = mList.get(position);
        viewHolder.nameText.setText(user.getNickname());
        viewHolder.timeText.setText(ScreenConfig.formatDate(user.getFocusTime()));
        // The same placeholder shows while loading and on failure; Picasso cancels an earlier
        // request on the same recycled avatar view.
        picasso.load(user.getUserImg()).error(R.drawable.default_fuzzy).placeholder(R.drawable.default_fuzzy).into(viewHolder.avatar);
        // The container is null when no action pane was built, so rows of another user's list get
        // no follow listener.
        if (viewHolder.followContainer != null) {
            // A fresh listener per bind captures this position's user, so a recycled row never
            // acts on the user it showed before.
            viewHolder.followContainer.setOnClickListener(new UserFollowClickListener(this, viewHolder, user));
        }
        viewHolder.contentView.setOnClickListener(new UserItemClickListener(this));
        return rowView;
    }

    @Override
    public void onComplete(ActionTypes type) {
        // Only ATTENTION_USER shows anything here: the failure toast with error status.
        switch (type) {
            case ATTENTION_USER:
                ToastUtils.showToast(R.string.followed_fail, ToastUtils.ToastStatus.ERROR);
            default:
                break;
        }
    }

    @Override
    public void onComplete(ActionTypes actionType, Object request, Object result) {
        // Shows the success toast for ATTENTION_USER; request and result are not read.
        switch (actionType) {
            case ATTENTION_USER:
                ToastUtils.showToast(R.string.followed_success, ToastUtils.ToastStatus.OK);
            default:
                break;
        }
    }

}
