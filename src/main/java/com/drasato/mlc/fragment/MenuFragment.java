/*
 * Builds the menu screen: it shows the saved profile picture and app version, asks the server for
 * the friend-request count, and turns taps into fragment swaps, new activities, a share sheet or a
 * logout. Server calls go through ServerRequest with this fragment as the ApiCallback. The string
 * tag sent with each request ("FRIEND_COUNT" or "logout_user") is what onMessage, onSuccess and
 * onError compare to pick a branch. Logout has two steps: the server call goes first, and only a
 * reply whose getResponse() is null triggers Google and Facebook sign-out, clearing of session,
 * preferences, push tag and local tables, and a jump to the login screen.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.onesignal.OneSignal;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.LoginActivityKotlin;
import com.drasato.mlc.activity.MomentActivityKotlin;
import com.drasato.mlc.activity.NewFriendsActivityKotlin;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.api2.AccountUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.apiresult.ApiResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.utils.AppUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragment extends BaseFragment implements ApiCallback {
  @BindView(R.id.versionNumber)
  TextView versionNumber;
  @BindView(R.id.profile_iv)
  ImageView profile_iv;
  @BindView(R.id.friendCount)
  TextView friendCount;
  /**
   * Created in onMessage for a known tag and dismissed in onSuccess or onError, so it stays null
   * until onMessage has run.
   */
  ProgressDialog progressDialog;
  /**
   * The cast in onCreateView throws if the fragment is hosted by another activity type.
   */
  BottomNavigationActivity bottomNavigationActivity;

  /**
   * Built in onCreateView and used only by signOutGoogle, so logout relies on the view having been
   * created.
   */
  private GoogleSignInClient mGoogleSignInClient;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_menu, container, false);
    // Fills versionNumber, profile_iv and friendCount and wires every click handler through
    // MenuFragment_ViewBinding; bound fields are unusable before this call.
    ButterKnife.bind(this, view);
    // Without this, onCreateOptionsMenu would not run and the camera and notification items would
    // stay visible.
    setHasOptionsMenu(true);
    bottomNavigationActivity = (BottomNavigationActivity) getActivity();

    if (bottomNavigationActivity != null) {
      bottomNavigationActivity.setActionBarTitle("Menu");
    }

    // requireNonNull throws if the fragment is detached; the image is loaded only when a profile
    // image URL has been saved.
    if (UserSession.getProfileImage(Objects.requireNonNull(getContext())) != null) {
      ImageLoaderUtils.loadImageWithPlaceholder(getContext(), profile_iv, UserSession.getProfileImage(getContext()));
    }

    // Default sign-in options plus email; the resulting client exists only so signOutGoogle can
    // end the Google session.
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build();

    mGoogleSignInClient = GoogleSignIn.getClient(Objects.requireNonNull(getActivity()), gso);

    return view;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The items come from whatever menu is already inflated; the null checks skip any item that
    // menu lacks.
    super.onCreateOptionsMenu(menu, inflater);
    // Hide the CAMERA
    MenuItem cameraItem = menu.findItem(R.id.action_camera);
    if (cameraItem != null) {
      cameraItem.setVisible(false);
    }
    MenuItem menuItem = menu.findItem(R.id.action_notification);
    if (menuItem != null) {
      menuItem.setVisible(false);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so versionNumber is bound; for a version name of 2.4.1 the label
    // reads v2.4.1.
    versionNumber.setText("v" + AppHelper.getVersionName(getActivity()));
    // The count is requested again each time this runs; the reply is handled in onSuccess under
    // the FRIEND_COUNT tag.
    fetchFriendCount();

  }

  private void fetchFriendCount() {
    String url_friend_request_count = AccountUrls.friendRequestCount();
    new ServerRequest(getContext(), Request.Method.GET, url_friend_request_count, "FRIEND_COUNT", this, HttpHeaders.getAuthorizedHeaders());
  }

  /**
   * Does nothing when detached. Because the listener is registered with the activity, it is
   * dropped if that activity stops, and it calls onGoogleSignOutComplete with null whether the
   * task succeeded or failed.
   */
  private void signOutGoogle() {
    if (getActivity() == null) return;
    mGoogleSignInClient.signOut()
            .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
              @Override
              public void onComplete(@NonNull Task<Void> task) {
                onGoogleSignOutComplete(null);
              }
            });
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  /**
   * The fan image and its label both open FanFragment in the bottom-navigation container;
   * addToBackStack lets Back return to this menu. The cast throws if the context is not an
   * AppCompatActivity.
   */
  @OnClick({R.id.Fan_iv, R.id.Fan_tv})
  public void challengePressed() {
    FanFragment fanFragment = new FanFragment();
    FragmentTransaction transaction = ((AppCompatActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_container_bottom_view_navigation, fanFragment);
    transaction.addToBackStack(null);
    transaction.commit();
  }

  /**
   * Same swap as challengePressed, but with TournamentList.
   */
  @OnClick({R.id.tournament, R.id.tournament_tv})
  public void viralPressed() {
    TournamentList tourListFragment = new TournamentList();
    FragmentTransaction transaction = ((AppCompatActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_container_bottom_view_navigation, tourListFragment);
    transaction.addToBackStack(null);
    transaction.commit();
  }

  @OnClick({R.id.settings_iv, R.id.settings_tv})
  public void settingsPressed() {
    SettingsFragment settingsFragment = new SettingsFragment();
    // Unlike the two handlers above, this uses getFragmentManager() instead of casting the
    // context.
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_container_bottom_view_navigation, settingsFragment);
    transaction.addToBackStack(null);
    transaction.commit();
  }

  @OnClick({R.id.logout, R.id.logout_tv})
  public void mylogout() {
    // When offline or detached, nothing is sent and no dialog appears.
    if (getActivity() != null && isNetworkAvailable(getActivity())) {
      String logout = AccountUrls.logout();
      JSONObject data = new JSONObject();
      try {
        data.put("token", UserSession.getToken(Objects.requireNonNull(getContext())));
        data.put("device", "android");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The logout_user tag links this POST to the spinner in onMessage and to the clean-up in
      // onSuccess.
      new ServerRequest(getContext(), Request.Method.POST, logout, "logout_user", this, HttpHeaders.getAuthorizedHeaders(), data.toString());
    }
  }

  @OnClick(R.id.profile_iv)
  public void profilePressed() {
    Intent moveWithItemData = new Intent(getContext(), NewProfileActivityKotlin.class);
    // The profile screen receives the signed-in user's id under the USERID extra.
    startActivity(moveWithItemData.putExtra("USERID", UserSession.getUserId(Objects.requireNonNull(getActivity()))));

  }

  @OnClick(R.id.friendLayout)
  public void friendsPressed() {

    Intent intent = new Intent(getContext(), NewFriendsActivityKotlin.class);
    startActivity(intent);

  }


  @OnClick({R.id.moments_iv, R.id.moments_tv})
  public void momentsPressed() {
    startActivity(new Intent(getContext(), MomentActivityKotlin.class));
  }

  @OnClick(R.id.shareAndEarn)
  public void shareAndEarn() {

    // Any exception while building or starting the share intent is swallowed, so the tap then has
    // no visible effect.
    try {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("text/plain");
      shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
      shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share");
      shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey join me on quizapp.example and earn Paytm cash by answering simple sports quiz. Use my referral code " + UserSession.getReferralCode(getContext()) + " to register. Or click the link below.\n https://www.quizapp.example/ref/" + UserSession.getReferralCode(getContext()));
      startActivity(Intent.createChooser(shareIntent, "Share link!"));
    } catch (Exception e) {

    }
  }

  @Override
  public void onSuccess(String url, Object result) {
    // Replies arriving after the fragment has detached are ignored.
    if (getContext() == null) return;
    if (url.equalsIgnoreCase("logout_user")) {
      ApiResponse apiResponse = (ApiResponse) result;
      // The dialog closes before the body is inspected, so it also closes when the reply does not
      // lead to logout.
      if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
      if (apiResponse != null) {
        // Local sign-out runs only when the reply carries no response value; any other reply
        // leaves the session as it is.
        if(apiResponse.getResponse() == null){
          // Google sign-out runs asynchronously, so the clean-up below does not wait for it.
          signOutGoogle();

          // Facebook state is cleared only when a Facebook token is present.
          if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.setCurrentAccessToken(null);
            LoginManager.getInstance().logOut();
          }
          if (getContext() == null) return;
          // Session, preferences, the OneSignal user_id tag and cached tables are cleared before
          // the login screen starts, so it opens with no user data. finish() removes the host so
          // Back cannot return to it.
          UserSession.clearSession(Objects.requireNonNull(getContext()));
          UserSession.clearPreferences(Objects.requireNonNull(getContext()));
          OneSignal.deleteTag("user_id");
          clearAppData();
          if (getActivity() != null) getActivity().finish();
          startActivity(new Intent(getContext(), LoginActivityKotlin.class));
        }
      }

    }
    if (url.equalsIgnoreCase("FRIEND_COUNT")) {
      ApiResponse apiResponse = (ApiResponse) result;
      if (apiResponse != null) {
        if (getContext() == null) return;
        // A count of 0 leaves the label as laid out; a count of 3 shows "3" in the bold regular
        // typeface.
        if (apiResponse.getData() != 0) {
          friendCount.setText(String.valueOf(apiResponse.getData()));
          friendCount.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        }
      }
    }
  }

  /**
   * Empties the user-data and cache tables of the app database; it is called only from a
   * successful logout.
   */
  private void clearAppData() {
    AppApplication.getDatabase().userDataDao().deleteAll();
    AppApplication.getDatabase().cacheDao().clearAll();
  }

  @Override
  public void onError(String url, VolleyError error, boolean networkError) {
    // Errors after detach are ignored. For logout_user, the spinner from onMessage is dismissed
    // and the Volley error message is shown.
    if (getContext() == null) return;
    if (url.equalsIgnoreCase("logout_user")) {
      progressDialog.dismiss();
      showMessage(error.getMessage());
    }
    if (url.equalsIgnoreCase("share_and_earn")) {
      progressDialog.dismiss();
      showMessage(error.getMessage());
    }
  }

  @Override
  public void onMessage(String message) {
    // The spinner is kept in progressDialog so onSuccess or onError can dismiss it; touching
    // outside the dialog does not close it.
    if (message.equalsIgnoreCase("logout_user")) {
      progressDialog = new ProgressDialog(getActivity());
      progressDialog.setTitle("Please wait");
      progressDialog.setMessage("Logging Out");
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.show();
    }
    if (message.equalsIgnoreCase("share_and_earn")) {
      progressDialog = new ProgressDialog(getActivity());
      progressDialog.setTitle("Please wait");
      progressDialog.setMessage("Generating referral code");
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.show();
    }
  }


  private void onGoogleSignOutComplete(GoogleSignInAccount account) {

  }


}
