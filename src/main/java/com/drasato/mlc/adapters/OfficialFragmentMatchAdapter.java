/*
 * Lists officials with a checkbox each and lets the user pick up to a limit passed in as a string.
 * A tick under the limit writes the official's id to SelectionCache and opens a role dialog, which
 * writes the chosen role there too. An untick removes the id and the last selected role.
 * selectedCount tracks ticks across all rows; bind also raises it for each id already in
 * SelectionCache and for the row whose id equals teamId. onBindViewHolder sets currentOfficial
 * before calling bind, which reads it.
 */
package com.drasato.mlc.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.app.cache.SelectionCache;
import com.drasato.mlc.api.model.official.OfficialResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class OfficialFragmentMatchAdapter extends RecyclerView.Adapter<OfficialFragmentMatchAdapter.MyViewHolder> {

    private Context mContext;
    private List<OfficialResponse.OfficialPage.Official> mData;


    OfficialResponse.OfficialPage.Official currentOfficial;
    /**
     * The pick limit as text. It is parsed with Integer.parseInt on every tick, so a non-numeric
     * value throws NumberFormatException there, and it is also quoted in the refusal toast.
     */
    private String mParam1;
    /**
     * bind ticks and counts the row whose official id equals this value.
     */
    int teamId;


    LayoutInflater inflater;

    int selectedCount = 0;
    /**
     * The role most recently chosen in any dialog, or null after onNothingSelected. An untick
     * removes this value from SelectionCache's role list.
     */
    String selectedRole = null;


    public OfficialFragmentMatchAdapter(Context mContext, List<OfficialResponse.OfficialPage.Official> mData, String team1, int teamId) {
        this.mContext = mContext;
        this.mData = mData;
        List<Integer> selectedIds = new ArrayList<>();

        this.mParam1 = team1;
        this.teamId = teamId;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Opens a cancelable dialog with a role spinner filled from R.array.offical_role. Each real
     * pick replaces this dialog's earlier role in SelectionCache, and the submit button only
     * dismisses the dialog.
     */
    private void showRoleDialog() {

        final Dialog dialog = new Dialog(mContext);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_official);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Typeface exoMedium = Typeface.createFromAsset(mContext.getAssets(),
                "Exo2-Light.ttf");

        Button submitButton = (Button) dialog.findViewById(R.id.submitbutton);

        //Role
        MaterialSpinner role = (MaterialSpinner) dialog.findViewById(R.id.create_official_role);

        String[] officialRole = mContext.getResources().getStringArray(R.array.offical_role);
        ArrayAdapter<String> roleAdapter = new ArrayAdapter<String>(mContext,
                R.layout.spinner_item, officialRole);
        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        role.setAdapter(roleAdapter);

        role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Belongs to one dialog, unlike selectedRole. Example: picking A and then B caches A,
            // then removes the last A and caches B.
            private String chosenRole;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (i != -1) {
                    // This dialog's earlier role is the last one cached, at the index paired
                    // with this official's id.
                    if (chosenRole != null) {
                        SelectionCache.getOfficial().remove(SelectionCache.getOfficial().lastIndexOf(chosenRole));
                    }
                    chosenRole = roleAdapter.getItem(i);
                    selectedRole = roleAdapter.getItem(i);
                    SelectionCache.addOfficial(roleAdapter.getItem(i));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selectedRole = null;
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });


        dialog.show();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Must be set before bind, whose teamId check reads currentOfficial; it is the same
        // official passed as the argument.
        currentOfficial = mData.get(position);
        holder.bind(currentOfficial);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_of_official_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Handles its own checkbox clicks through View.OnClickListener instead of a binding
     * annotation.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        @BindView(R.id.offical_item_userimage_iv)
        ImageView userImage;
        @BindView(R.id.official_name_tv)
        TextView officialName;

        @BindView(R.id.official_item_user_cb)
        CheckBox userCb;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            // Finds the checkbox the binding already set and registers this holder as its click
            // listener.
            userCb = (CheckBox) itemView.findViewById(R.id.official_item_user_cb);
            userCb.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            if (v.getId() == userCb.getId()) {
                if (userCb.isChecked()) {
                    // Example: with limit 2 and selectedCount 1, the tick passes and the count
                    // becomes 2. The next tick tests 2 > 2, fails, and the count is rolled back to
                    // 2.
                    final Integer limit = Integer.parseInt(mParam1);
                    // The counter also advances when the limit is reached; the refused branch takes it back
                    if (limit > selectedCount++) {
                        // If the clicked official or its name is null, the tick is counted but not
                        // cached and no dialog opens.
                        if (mData.get(getAdapterPosition()) != null && mData.get(getAdapterPosition()).getName() != null) {
                            // Only the id is cached here; the role joins SelectionCache once the
                            // dialog's spinner reports a selection.
                            SelectionCache.addOfficialId((mData.get(getAdapterPosition())).getId());
                            showRoleDialog();
                        }
                    } else {
                        userCb.setChecked(false);
                        selectedCount--;
                        Toast.makeText(mContext, mParam1 + " Official is selected", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // This is a separate if, not an else. A refused pick takes its count back and
                // returns before reaching this block.
                if (!userCb.isChecked()) {
                    // Both removals work by value: they drop the first matching id and the first
                    // cached string equal to selectedRole, the role last chosen in any dialog.
                    selectedCount--;
                    SelectionCache.getOfficialId().remove(mData.get(getAdapterPosition()).getId());
                    SelectionCache.getOfficial().remove(selectedRole);
                }

            }

        }


        public void bind(OfficialResponse.OfficialPage.Official official) {

            officialName.setText(official.getName());
            ImageLoaderUtils.loadImageWithPlaceholder(mContext, userImage, official.getAvatar());
            // Reset first because this holder is recyclable and may still carry a tick from
            // another official.
            userCb.setChecked(false);
            if (SelectionCache.getOfficialId()!=null){
                for (int i = 0; i < SelectionCache.getOfficialId().size(); i++) {
                    if (official.getId().equals(SelectionCache.getOfficialId().get(i))){
                        userCb.setChecked(true);
                        // Each matching cached id adds one to selectedCount, so ticks restored on
                        // bind count toward the limit.
                        selectedCount++;
                    }

            }}

           // Example: with teamId 12, the row whose official id is 12 is ticked and counted even
           // when SelectionCache does not hold that id.
           if (currentOfficial!=null && teamId == currentOfficial.getId().intValue()){
                    userCb.setChecked(true);
                    selectedCount++;
                }

        }
    }
}
