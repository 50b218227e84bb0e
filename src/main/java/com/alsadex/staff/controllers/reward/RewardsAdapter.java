/*
 * Turns a list of rewards into rows that show an image, a title and a point count. A row view is
 * inflated only when none is offered for reuse. Its holder rides on the view's tag, and every call
 * to getView refills that holder from the reward at the given position, with Picasso loading the
 * image.
 */
package com.alsadex.staff.controllers.reward;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsadex.core.models.Reward;
import com.alsadex.staff.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RewardsAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The list is held by reference and must not be null, since the count and the lookups read it
     * directly.
     */
    private List<Reward> mRewards;

    public RewardsAdapter(Context context, List<Reward> rewards) {
        mContext = context;
        mRewards = rewards;
    }


    @Override
    public int getCount() {
        return mRewards.size();
    }

    @Override
    public Reward getItem(int position) {
        return mRewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in its tag, so only newly inflated rows build
        // one.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_reward, null);

            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Reward reward = getItem(position);
        ViewHolder vh = (ViewHolder) convertView.getTag();

        // Picasso rejects an empty path, so an empty or missing URL becomes null, and the row
        // shows the default drawable instead of a loaded image.
        String imgUrl = (reward.getImageUrl() != null && !reward.getImageUrl().equals("")) ? reward.getImageUrl() : null;
        Picasso.get()
                .load(imgUrl)
                .placeholder(vh.defaultDrawable)
                .error(vh.defaultDrawable)
                .into(vh.imageView);

        vh.titleTextView.setText(String.format("%s", reward.getTitle()));
        // A point value of 50 is shown as "50 Points".
        vh.pointTextView.setText(String.format("%s Points", reward.getPoint()));

        return convertView;
    }

    /**
     * This only swaps the list; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setRewards(List<Reward> rewards) {
        mRewards = rewards;
    }

    /**
     * The holder's fields are filled by the generated binding when it is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.tv_reward_title) TextView titleTextView;
        @BindView(R.id.tv_reward_point) TextView pointTextView;
        @BindView(R.id.iv_reward) ImageView imageView;

        @BindDrawable(R.drawable.default_preview) Drawable defaultDrawable;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
