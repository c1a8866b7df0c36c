/*
 * Shows group names in a RecyclerView and opens a SpecificGroupFragment for a group when its row's
 * card is tapped. onCreateViewHolder inflates one row layout per holder, and onBindViewHolder
 * writes the name at that position into the holder. The click handler reads the name back from the
 * row's text view. type and listener pass through unchanged to the new fragment.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.fragment.SpecificGroupFragment;
import com.drasato.mlc.model.group.GroupListResponse;

import java.util.ArrayList;
import java.util.List;

public class NumOfGroupFragmentAdapter extends RecyclerView.Adapter<NumOfGroupFragmentAdapter.MyViewHolder> {


	private Context mContext;
	private List<String> mData;
	LayoutInflater inflater;
	/**
	 * Read only when a row is tapped, where it is handed to SpecificGroupFragment.newInstance.
	 */
	int type;
	GroupListResponse listener;


	public NumOfGroupFragmentAdapter(Context mContext,
									 List<String> mData,
									 int type,GroupListResponse listener) {

		this.mContext = mContext;
		this.mData = mData;
		inflater = LayoutInflater.from(mContext);
		this.type = type;
		this.listener=listener;
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {

		holder.setGroupName(mData.get(position));
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view;
		MyViewHolder holder;
		view = inflater.inflate(R.layout.groups_normal_layout, parent, false);
		holder = new MyViewHolder(view);

		return holder;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {


		@BindView(R.id.groups_detailed_group_name_tv)
		TextView groupName;


		public MyViewHolder(View itemView) {
			super(itemView);
			List<Object> lists = new ArrayList<>();
			List<String> groupName = new ArrayList<>();
			ButterKnife.bind(this, itemView);
		}

		@OnClick({R.id.groups_deatailed_list_of_groups_cv})
		void onItemClick() {
			// The group name comes from the row's TextView, not from mData, so the fragment gets
			// whatever text the last bind set.
			if(mContext!=null && mData!=null) {

				SpecificGroupFragment specificGroupFragment =SpecificGroupFragment.newInstance(
						type,groupName.getText().toString(),listener);
				// The cast requires mContext to be an AppCompatActivity; any other Context throws
				// ClassCastException here.
				FragmentManager fm =
						((AppCompatActivity)mContext).getSupportFragmentManager();

				FragmentTransaction fragmentTransaction =fm.beginTransaction();
				fragmentTransaction.add(R.id.fragment_container_bottom_view_navigation,specificGroupFragment);
				// Because of the back stack, Back removes the group fragment again. Using add
				// rather than replace leaves whatever already sits in the container in place under
				// it.
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();

			}

		}
		public void setGroupName(String groupName) {
			this.groupName.setText(groupName);
		}

	}



}
