/*
 * Connects OfficialFragmentMatch to its layout. The save and add buttons are both stored in
 * fragment fields and given debouncing click listeners that call official_save_btn and
 * addOfficial. The search field and the list are only looked up and stored. The binding keeps its
 * own references to the two clickable views so that unbind can remove their listeners. unbind
 * clears the target and every bound field once; a second call throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class OfficialFragmentMatch_ViewBinding implements Unbinder {
    private OfficialFragmentMatch target;
    private View officialSaveBtnView;
    private View addOfficialBtnView;

    public OfficialFragmentMatch_ViewBinding(final OfficialFragmentMatch target, View view) {
        this.target = target;
        // The description names both the field and the method that need this view, so a layout
        // missing the id fails with a message pointing at both.
        View official_save_btn = Utils.findRequiredView(view, R.id.official_save_btn, "field 'official_save_btn' and method 'official_save_btn'");
        // castView checks that the view is a Button before it is assigned to the fragment field.
        target.official_save_btn = Utils.castView(official_save_btn, R.id.official_save_btn, "field 'official_save_btn'", Button.class);
        this.officialSaveBtnView = official_save_btn;
        official_save_btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.official_save_btn();
            }
        });
        // The add button is bound the same way as save: a fragment field plus a listener, here
        // routed to addOfficial.
        View add_official_btn = Utils.findRequiredView(view, R.id.add_official_btn, "field 'add_official_btn' and method 'addOfficial'");
        target.add_official_btn = Utils.castView(add_official_btn, R.id.add_official_btn, "field 'add_official_btn'", Button.class);
        this.addOfficialBtnView = add_official_btn;
        add_official_btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addOfficial();
            }
        });
        // Views without a click handler are found and cast in one step, and this binding keeps no
        // reference to them.
        target.all_official_search_et = Utils.findRequiredViewAsType(view, R.id.all_official_search_et, "field 'all_official_search_et'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.official_list_of_official_rv_match, "field 'recyclerView'", RecyclerView.class);
    }

    public void unbind() {
        OfficialFragmentMatch target = this.target;
        // A null target means bindings were already cleared, so a repeated unbind throws instead
        // of touching released views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.official_save_btn = null;
            target.add_official_btn = null;
            target.all_official_search_et = null;
            target.recyclerView = null;
            this.officialSaveBtnView.setOnClickListener(null);
            this.officialSaveBtnView = null;
            this.addOfficialBtnView.setOnClickListener(null);
            this.addOfficialBtnView = null;
        }
    }
}
