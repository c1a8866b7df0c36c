/*
 * Connects AboutUserFragment's view fields to views in its inflated layout, and later releases
 * them. The constructor looks up each id under the source view and assigns it to the matching
 * field. findRequiredViewAsType fails if a view is missing or has a different type, so layout and
 * fields must stay in step. unbind clears its own target reference first and then nulls every
 * field it set.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class AboutUserFragment_ViewBinding implements Unbinder {
    private AboutUserFragment target;

    public AboutUserFragment_ViewBinding(AboutUserFragment target, View source) {
        this.target = target;

        target.Gender_tv = Utils.findRequiredViewAsType(source, R.id.Gender_tv, "field 'Gender_tv'", TextView.class);
        target.weight_tv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weight_tv'", TextView.class);
        target.heigth_tv = Utils.findRequiredViewAsType(source, R.id.heigth_tv, "field 'heigth_tv'", TextView.class);
        target.profession_tv = Utils.findRequiredViewAsType(source, R.id.profession_tv, "field 'profession_tv'", TextView.class);
        target.DOB_tv = Utils.findRequiredViewAsType(source, R.id.DOB_tv, "field 'DOB_tv'", TextView.class);
        target.username_tv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'username_tv'", TextView.class);
        target.sportIplay_tv = Utils.findRequiredViewAsType(source, R.id.sportIplay_tv, "field 'sportIplay_tv'", TextView.class);
        target.sportIfollow_tv = Utils.findRequiredViewAsType(source, R.id.sportIfollow_tv, "field 'sportIfollow_tv'", TextView.class);
        // The layout ids UserInfo and SportsInfo differ from the field names; the quoted text
        // names the field for the failure message.
        target.UserInfo_tv = Utils.findRequiredViewAsType(source, R.id.UserInfo, "field 'UserInfo_tv'", TextView.class);
        target.SportsInfo_tv = Utils.findRequiredViewAsType(source, R.id.SportsInfo, "field 'SportsInfo_tv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AboutUserFragment target = this.target;
        // A second unbind call returns here, since the first call set the target to null.
        if (target == null) {
            return;
        }
        this.target = null;

        target.Gender_tv = null;
        target.weight_tv = null;
        target.heigth_tv = null;
        target.profession_tv = null;
        target.DOB_tv = null;
        target.username_tv = null;
        target.sportIplay_tv = null;
        target.sportIfollow_tv = null;
        target.UserInfo_tv = null;
        target.SportsInfo_tv = null;
        target.toolbar = null;
    }
}
