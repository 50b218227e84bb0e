/*
 * Shows a titled, scrollable list of Commission records that a caller hands over through fragment
 * arguments. newInstance packs a title and a parcelable list into the argument Bundle.
 * onCreateView inflates the layout and binds the title and list views. onViewCreated reads the
 * arguments back and attaches a CommissionsAdapter, which turns each record into a row of date,
 * description and incentive text. The binding taken in onCreateView is released in onDestroyView,
 * so the bound views are usable only between those two callbacks.
 */
package com.alsadex.staff.controllers.incentive;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsadex.staff.R;
import com.alsadex.staff.models.Commission;

import java.util.ArrayList;

public class CommissionListFragment extends Fragment {

    private static final String TAG = CommissionListFragment.class.getSimpleName();

    /**
     * Bundle keys shared by newInstance, which writes them, and onViewCreated, which reads them
     * back.
     */
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_COMMISSIONS = "ARG_COMMISSIONS";

    @BindView(R.id.tv_commission_title)
    TextView titleTextView;

    @BindView(R.id.lv_commission)
    ListView mListView;

    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets titleTextView and
     * mListView to null.
     */
    protected Unbinder unbinder;

    public static CommissionListFragment newInstance(String title, ArrayList<Commission> commissions) {

        CommissionListFragment fragment = new CommissionListFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putParcelableArrayList(ARG_COMMISSIONS, commissions);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_commission_list, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fragment built without newInstance has no arguments, so the title and list keep
        // whatever the layout draws.
        if (getArguments() == null) {
            return;
        }

        // title
        String title = getArguments().getString(ARG_TITLE, "");
        // getString falls back to an empty string when the title key is absent, so the text view
        // is not set to null here.
        titleTextView.setText(title);

        // commissions
        ArrayList<Commission> commissions = getArguments().getParcelableArrayList(ARG_COMMISSIONS);

        // The adapter keeps this same list object rather than a copy, and every row is read from
        // it by position.
        CommissionsAdapter adapter = new CommissionsAdapter(getActivity(), commissions);
        mListView.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class CommissionsAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private ArrayList<Commission> mCommissions;

        public CommissionsAdapter(Context context, ArrayList<Commission> products) {

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mCommissions = products;

        }

        @Override
        public int getCount() {

            return mCommissions.size();

        }

        @Override
        public Commission getItem(int position) {

            return mCommissions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View v, ViewGroup parent) {

            ViewHolder holder;

            View rowView = v;

            // A null convertView means there is no row to recycle. A new row is inflated, its
            // three text views are looked up once and kept in the tag, and recycled rows reuse
            // those lookups.
            if (rowView == null) {

                holder = new ViewHolder();

                rowView = mInflater.inflate(R.layout.row_commission, null);
                holder.nameTextView = rowView.findViewById(R.id.tv_comm_title);
                holder.priceTextView = rowView.findViewById(R.id.tv_comm_price);
                holder.dateTextView = rowView.findViewById(R.id.tv_comm_date);

                rowView.setTag(holder);

            } else {
                holder = (ViewHolder) rowView.getTag();

            }

            Commission commission = mCommissions.get(position);

            // Formatting with %s turns a null value into the text null instead of throwing.
            holder.dateTextView.setText(String.format("%s", commission.getDate()));

            holder.nameTextView.setText(String.format("%s", commission.getDescription()));

            holder.priceTextView.setText(String.format("%s", commission.getIncentive()));

            return rowView;
        }

        private class ViewHolder {

            TextView nameTextView;
            TextView priceTextView;
            TextView dateTextView;

        }

    }

}
