/*
 * Shows a static information screen made of four heading and body text pairs: play, win, challenge
 * and redeem. It inflates the layout and binds the eight text views. It then gives every heading
 * the medium typeface in bold and every body the same typeface in its regular style. It turns on
 * the options menu only so that it can clear it, which leaves no menu items while this screen is
 * shown.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.utils.AppUtils;

public class InformationFragment extends BaseFragment {

    /**
     * The views come in pairs: each ...Text field is a heading styled bold in onCreateView, and
     * its ...Info partner is the body in the regular style.
     */
    @BindView(R.id.playText)
    TextView playText;
    @BindView(R.id.playTextInfo)
    TextView playTextInfo;
    @BindView(R.id.winText)
    TextView winText;
    @BindView(R.id.winTextInfo)
    TextView winTextInfo;
    @BindView(R.id.challengeText)
    TextView challengeText;
    @BindView(R.id.challengeTextInfo)
    TextView challengeTextInfo;
    @BindView(R.id.redeemText)
    TextView redeemText;
    @BindView(R.id.redeemTextInfo)
    TextView redeemTextInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, so the menu clearing below would
        // not happen.
        setHasOptionsMenu(true);

        getArguments();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before super drops any items already in the menu, so this screen shows an empty
        // options menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_information, container, false);
        // Binding has to come before the typeface calls below, because the TextView fields stay
        // null until they are filled from the inflated view.
        ButterKnife.bind(this, view);

        playText.setTypeface(AppUtils.getMediumTypeface(getContext()), Typeface.BOLD);
        playTextInfo.setTypeface(AppUtils.getMediumTypeface(getContext()));

        winText.setTypeface(AppUtils.getMediumTypeface(getContext()), Typeface.BOLD);
        winTextInfo.setTypeface(AppUtils.getMediumTypeface(getContext()));

        challengeText.setTypeface(AppUtils.getMediumTypeface(getContext()), Typeface.BOLD);
        challengeTextInfo.setTypeface(AppUtils.getMediumTypeface(getContext()));

        redeemText.setTypeface(AppUtils.getMediumTypeface(getContext()), Typeface.BOLD);
        redeemTextInfo.setTypeface(AppUtils.getMediumTypeface(getContext()));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
