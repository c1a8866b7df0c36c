/*
 * Shows one user's profile fields, fetched from the server, in a fragment with its own toolbar.
 * newInstance stores the user id in the arguments, onCreate reads it back, and onCreateView binds
 * the views through ButterKnife, sets up the toolbar and starts the GET request with this fragment
 * as the callback. The reply comes back through onSuccess or onError, keyed by the request type
 * "about_profile"; these either fill the text views or show a toast, and close the progress
 * dialog. onMessage opens that dialog and onPause closes it. onActivityCreated sets the host's
 * title, using whichever of two known activity types hosts the fragment.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.user.ProfileResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

public class AboutUserFragment extends BaseFragment implements ApiCallback{

    /**
     * Boxed id taken from the "user_id" argument in onCreate; it stays null if the fragment was
     * built without arguments, and fetchProfile passes it to UserUrls.userProfile as it is.
     */
    Integer userId;
    /**
     * Set in onActivityCreated only when the host is of this type; otherwise it stays null.
     */
    CricketMatchScoreboardActivity cricketActivity;
    BottomNavigationActivity bottomNavigationActivity;
    /**
     * Filled by ButterKnife in onCreateView, so no code may touch these views before that bind
     * runs.
     */
    @BindView(R.id.Gender_tv)
    TextView Gender_tv;
    @BindView(R.id.weight_tv)
    TextView weight_tv;
    @BindView(R.id.heigth_tv)
    TextView heigth_tv;
    @BindView(R.id.profession_tv)
    TextView profession_tv;
    @BindView(R.id.DOB_tv)
    TextView DOB_tv;
    @BindView(R.id.username_tv)
    TextView username_tv;
    @BindView(R.id.sportIplay_tv)
    TextView sportIplay_tv;
    @BindView(R.id.sportIfollow_tv)
    TextView sportIfollow_tv;
    @BindView(R.id.UserInfo)
    TextView UserInfo_tv;
    @BindView(R.id.SportsInfo)
    TextView SportsInfo_tv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public AboutUserFragment() {
        // Required empty public constructor
    }


    /**
     * Back arrow handler: it finishes the whole host activity rather than popping this fragment,
     * and does nothing once the fragment is detached.
     */
    private void onNavigationClicked(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Puts the id under "user_id", the key onCreate reads, so it survives when the framework
     * re-creates the fragment through the empty constructor.
     */
    public static AboutUserFragment newInstance(int userId) {
        AboutUserFragment fragment = new AboutUserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSuccess(String requestType, Object response) {
        // A reply that arrives after the fragment has lost its context is dropped.
        if (getContext() == null) return;
        // This must match the request type string passed in fetchProfile, or the reply is ignored.
        if (requestType.equalsIgnoreCase("about_profile")) {
            ProfileResponse profileResponse = (ProfileResponse) response;
            if (profileResponse != null) {
                // Only status "1" counts as success; any other value, such as "0", shows the
                // toast.
                if (profileResponse.getStatus().equalsIgnoreCase("1")) {
                    // The name and profile blocks are filled separately, so if one is missing, the
                    // views for that block keep their layout text.
                    if (profileResponse.getData() != null) {
                        String userName = profileResponse.getData().getName();
                        username_tv.setText(AppUtils.formatDisplayText(userName));
                    }
                    if (profileResponse.getProfile() != null) {
                        profession_tv.setText(profileResponse.getProfile().getProfession());
                        heigth_tv.setText(profileResponse.getProfile().getHeight());
                        weight_tv.setText(profileResponse.getProfile().getWeight());
                        DOB_tv.setText(profileResponse.getProfile().getDob());
                        Gender_tv.setText(AppUtils.formatDisplayText(profileResponse.getProfile().getGender()));
                        sportIplay_tv.setText(profileResponse.getProfile().getSportsIPlay());
                        sportIfollow_tv.setText(profileResponse.getProfile().getSportsIFollow());
                    }
                    // The dialog is closed in every branch of this request type.
                    cancelProgressDialog(getContext());
                } else {
                    cancelProgressDialog(getContext());
                    showToastMessage("Something Went Wrong...!");
                }
            } else {
                cancelProgressDialog(getContext());
                showToastMessage("Something Went Wrong...!");
            }
        }
    }

    @Override
    public void onError(String requestType, VolleyError error, boolean networkError) {
        if (getContext() == null) return;
        if (requestType.equalsIgnoreCase("about_profile")) {
            // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested
            // before the NetworkError branch or it would show "Network Error".
            if (
                    (error instanceof TimeoutError) ||
                            (error instanceof NoConnectionError)
            ) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
            }
            // Runs after whichever toast was shown, so every error for this request closes the
            // dialog.
            cancelProgressDialog(getContext());
        }
    }

    @Override
    public void onMessage(String message) {
        // The message argument is ignored; the dialog always shows "Please Wait...".
        this.showProgressDialogWithMessage(getContext(),"Please Wait...");
    }

    /**
     * This is the only request issued here, which is why both callbacks filter on "about_profile".
     */
    public void fetchProfile() {
        String url = UserUrls.userProfile(userId);
        // Results arrive via onSuccess / onError
        new ServerRequest(getActivity(), Request.Method.GET, url, "about_profile", this, HttpHeaders.getAuthorizedHeaders());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The two checks are independent; a host of neither type gets no title change, and only
        // the fragment's own toolbar title applies.
        if(getActivity() instanceof BottomNavigationActivity){
            bottomNavigationActivity = (BottomNavigationActivity) getActivity();
            bottomNavigationActivity.setActionBarTitle("About");
        }
        if(getActivity() instanceof CricketMatchScoreboardActivity){
            cricketActivity = (CricketMatchScoreboardActivity) getActivity();
            cricketActivity.setToolbarTitle("About");
        }
    }

    //region : Android Overrides
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt yields 0 if the arguments exist but lack the key.
        if (getArguments() != null) {
            userId = getArguments().getInt("user_id");
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any items the host put in the menu while this fragment is shown;
        // setHasOptionsMenu(true) in onCreateView is what makes this method run.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_about_user, container, false);
        // Must come before the toolbar calls and fetchProfile, because the reply callbacks write
        // into the bound views.
        ButterKnife.bind(this,view);
        toolbar.setTitle("About");
        if(getContext()!=null)
            toolbar.setTitleTextColor(ContextCompat.getColor(getContext(),R.color.z_black_90_alpha));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        setHasOptionsMenu(true);
        // Runs on every view creation, so returning from the back stack fetches the profile again.
        fetchProfile();
        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }
    //endregion

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog if the user leaves before a reply arrives.
        cancelProgressDialog(getContext());
    }
}
