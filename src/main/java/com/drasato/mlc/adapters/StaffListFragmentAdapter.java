/*
 * Lists a team's staff members with a 1-based number, a name and an avatar, and shows a delete
 * icon when the team's admin flag is 1. Each constructor stores one of two team types.
 * onBindViewHolder checks whichever one is non-null. Pressing the icon posts the member's staff id
 * and team id to the server, with the holder itself as the callback. On a success status it
 * removes that member from the shared list and redraws every row.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api2.StaffUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.team.MembersResponse;
import com.drasato.mlc.api.team.TeamListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffListFragmentAdapter extends RecyclerView.Adapter<StaffListFragmentAdapter.MyViewHolder> {

    /**
     * Held by reference from the caller and edited in place when a deletion succeeds.
     */
    private List<MembersResponse.Member> mData;
    private Context mContext;
    /**
     * Only one of these two is set, depending on the constructor used; the other stays null.
     */
    TeamListResponse.Team staffPermission;
    com.drasato.mlc.teams2.TeamListResponse.Team teamPermission;

    public StaffListFragmentAdapter(Context mContext, List<MembersResponse.Member> mData, TeamListResponse.Team staffPermission) {
        this.mContext = mContext;
        this.mData = mData;
        this.staffPermission = staffPermission;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
    }

    public StaffListFragmentAdapter(Context mContext, List<MembersResponse.Member> mData, com.drasato.mlc.teams2.TeamListResponse.Team staffPermission) {
        this.mContext = mContext;
        this.mData = mData;
        this.teamPermission = staffPermission;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public StaffListFragmentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.team_detailed_staff_list_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The row's text and image are filled first, then the admin check may reveal the delete
        // icon. This method only ever makes the icon visible, so its default visibility comes from
        // the layout.
        holder.bind(mData.get(position),position);

        // The first team type holds the admin flag as an int and the second as a string. Admin
        // therefore means 1 in one case and "1" (any case) in the other.
        if (staffPermission!=null && staffPermission.getIsAdmin() == 1) {
            holder.delete_staff_iv.setVisibility(View.VISIBLE);
        }
        if (teamPermission!=null && teamPermission.getIsAdmin().equalsIgnoreCase("1")) {
            holder.delete_staff_iv.setVisibility(View.VISIBLE);
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements ApiCallback  {

        @BindView(R.id.staff_num_tv)
        TextView staffNum;
        @BindView(R.id.staff_name_tv)
        TextView staffName;
        @BindView(R.id.delete_staff_iv)
        ImageView delete_staff_iv;
        @BindView(R.id.staff_pic_iv)
        CircleImageView thumbnail;

        /**
         * staff is the member last bound to this row. deletingStaff is copied from it when the
         * delete icon is pressed, so the response removes that member even if the row has been
         * rebound since.
         */
        MembersResponse.Member staff;
        MembersResponse.Member deletingStaff;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onSuccess(String action, Object response) {
            // Status 1 removes the member and shows the server message. Status 0 only shows the
            // message. A null response or any other status does nothing.
            if (action == "get_staff_tag") {
                MembersResponse resp = (MembersResponse) response;
                if (resp != null) {
                    if (resp.getStatus()==1) {
                        // Removes the member whose delete icon was pressed. A full
                        // refresh follows so every row's 1-based number shifts down.
                        mData.remove(deletingStaff);
                        Toast.makeText(mContext,resp.getMessage(),Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    }else if (resp.getStatus()==0) {
                        Toast.makeText(mContext,resp.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onError(String action, VolleyError error, boolean networkError) {

        }

        @Override
        public void onMessage(String action) {

        }

        @OnClick(R.id.delete_staff_iv)
        void staffEditIconPressed() {
            // A JSONException is only printed, and the request still goes out with whatever keys
            // were added.
            String url = StaffUrls.getDeleteStaffUrl();
            deletingStaff = staff;
            JSONObject object = new JSONObject();
            try {
                object.put("staff_id",staff.getStaffId());
                object.put("team_id",staff.getTeamId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Passes "get_staff_tag" as the action and this holder as the callback; onSuccess
            // checks for that same action.
            new ServerRequest(mContext, Request.Method.POST, url, "get_staff_tag", this,
                    HttpHeaders.getAuthorizedHeaders(), object.toString());

        }

        @OnClick(R.id.team_detailed_staff_list_cv)
        void onItemClick() {

        }

        /**
         * Stores the member for the delete handler, and fills the name (bold) and the avatar only
         * when they are present. The row number comes from the adapter position.
         */
        public void bind(MembersResponse.Member staff, int position) {

            this.staff = staff;

            if(staff.getName()!=null)
            {
                staffName.setText(staff.getName());
                staffName.setTypeface(AppUtils.getRegularTypeface(mContext),Typeface.BOLD);
            }

            if(staff.getAvatar()!=null)
            {
                ImageLoaderUtils.loadCircleImageView(mContext,thumbnail,staff.getAvatar().trim());
            }

            // Position 0 shows "1". Locale.ENGLISH keeps the digits ASCII whatever the device
            // locale is.
            int num = position+1;
            staffNum.setText(String.format(Locale.ENGLISH, "%d", num));
        }
    }
}
