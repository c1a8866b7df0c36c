/*
 * Collects a player's cricket role and the batting and bowling details that go with it, prefills
 * them from the server and posts them back. At start, onActivityCreated gives each spinner its
 * adapter and selection listener, then requests the stored profile. The reply fills the spinners,
 * whose listeners copy the chosen text into the selected* fields; the role listener also shows or
 * hides the detail rows. The toolbar action validates the visible rows, builds a JSON body from
 * them and posts it. Both requests report through the ApiCallback methods, which tell them apart
 * by tag string and pair each progress display with its own close call.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment;
import org.chromium.customtabsclient.CustomTabsActivityHelper;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.data.remote.profile.PlayerProfileResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.api2.ProfileCompletionUrls;
import com.drasato.mlc.api2.SportProfileUrls;
import com.drasato.mlc.prefs.UserSession;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both network requests pass this fragment as their callback. The callbacks act only on the tags
 * "get_sport_profile" and "REGISTRATION_POWER_PLAY", compared ignoring case, and ignore any other
 * tag.
 */
public class FunngagePowerplayFragment extends BaseFragment implements ApiCallback {

    /**
     * Filled by the binding class during onCreateView; the binding's unbind sets these fields back
     * to null.
     */
    @BindView(R.id.primary_role)
    Spinner primary_role;
    @BindView(R.id.bowling_arm)
    Spinner bowling_arm;
    @BindView(R.id.bowling_style)
    Spinner bowling_style;
    @BindView(R.id.batting_style)
    Spinner batting_style;
    @BindView(R.id.batting_order)
    Spinner batting_order;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_action)
    TextView toolbar_action;

    /**
     * The role listener sets the visibility of these rows, and that visibility decides which
     * fields validateSelections checks and buildRegistrationJson sends.
     */
    @BindView(R.id.bowling_arm_layout)
    LinearLayout bowling_arm_layout;
    @BindView(R.id.bowling_style_layout)
    LinearLayout bowling_style_layout;

    @BindView(R.id.batting_style_layout)
    LinearLayout batting_style_layout;
    @BindView(R.id.batting_order_layout)
    LinearLayout batting_order_layout;


    /**
     * Replaced on each openCustomTab call; the connection callback reads this field when the
     * service disconnects.
     */
    private CustomTabsHelperFragment mCustomTabsHelperFragment;
    private CustomTabsIntent mCustomTabsIntent;

    /**
     * Hold the text of the current item in each spinner. Only the spinners' listeners write them,
     * and onNothingSelected sets them to null. Validation and the JSON body read these fields, not
     * the spinners.
     */
    String selectedRole;
    String selectedBowlingArm;
    String selectedBowlingStyle;
    String selectedBattingStyle;
    String selectedBattingOrder;

    /**
     * Used when a custom tab cannot be shown. It toasts, then hands the uri to any activity that
     * handles ACTION_VIEW. If none exists, startActivity throws ActivityNotFoundException, which
     * is logged and answered with a second toast.
     */
    private final CustomTabsActivityHelper.CustomTabsFallback mCustomTabsFallback = (activity, uri) -> {
        Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "No activity found to view this uri", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shows a message in a titleless, non-cancelable dialog, so back presses and outside taps
     * cannot close it and the OK text is the only way out. OK also finishes the host activity, so
     * this ends the screen after a registration with no redirect. Nothing is shown if the fragment
     * has no context.
     */
    @SuppressLint("ResourceType")
    private void showMessageDialog(String message) {

        if (getContext() == null) return;
        final Dialog dialog = new Dialog(getContext());
        //setting custom layout to dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.agerestrictiondialog);
        // The transparent window background lets the custom layout's own shape show. The bounce
        // animation runs on the first child of the window's decor view.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((ViewGroup) dialog.getWindow().getDecorView())
                .getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));

        TextView msg = dialog.findViewById(R.id.message);
        msg.setText(message);

        TextView done = dialog.findViewById(R.id.oktext);

        //adding button click event
        done.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                // If the fragment was detached while the dialog was up, the tap is ignored and the
                // dialog stays open.
                if (getActivity() == null) return;
                dialog.dismiss();
                getActivity().finish();
            }
        });

        dialog.show();
    }


    /**
     * Returns false at the first unset field and shows a message naming it. Role is checked first,
     * then each detail row, but only while that row's layout is VISIBLE. A null value or the row's
     * prompt text, compared ignoring case, counts as unset. Example: with role Bowler the batting
     * rows are GONE, so a null selectedBattingOrder does not block submission.
     */
    private boolean validateSelections() {
        if (selectedRole == null || selectedRole.equalsIgnoreCase("Select Role")) {
            showMessage("Please Select Role");
            return false;
        }
        if (bowling_arm_layout.getVisibility() == View.VISIBLE) {
            if (selectedBowlingArm == null || selectedBowlingArm.equalsIgnoreCase("Select Bowling Arm")) {
                showMessage("Please Select Bowling Arm");
                return false;
            }
        }
        if (bowling_style_layout.getVisibility() == View.VISIBLE) {
            if (selectedBowlingStyle == null || selectedBowlingStyle.equalsIgnoreCase("Select Bowling Style")) {
                showMessage("Please Select Bowling Style");
                return false;
            }
        }
        if (batting_style_layout.getVisibility() == View.VISIBLE) {
            if (selectedBattingStyle == null || selectedBattingStyle.equalsIgnoreCase("Select Batting Style")) {
                showMessage("Please Select Batting Style");
                return false;
            }
        }
        if (batting_order_layout.getVisibility() == View.VISIBLE) {
            if (selectedBattingOrder == null || selectedBattingOrder.equalsIgnoreCase("Select Batting Order")) {
                showMessage("Please Select Batting Order");
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the saved profile of the session's user. requireNonNull throws if the fragment has
     * no context, so this must run while attached, as it does from onActivityCreated.
     */
    private void fetchSportProfile() {
        String tag_json_obj = "get_sport_profile";
        // Making a request to url and getting response
        String uri = SportProfileUrls.getSportProfileUrl(UserSession.getUserId(Objects.requireNonNull(getContext())));

        new ServerRequest(getActivity(), Request.Method.GET, uri, tag_json_obj, this, HttpHeaders.getAuthorizedHeaders());
    }


    /**
     * Opens url in a Chrome custom tab through a helper fragment attached to the activity. The tab
     * hides the URL bar on scroll and has a grey toolbar, no title and a back-arrow close icon. If
     * the tab cannot be shown, mCustomTabsFallback takes over.
     */
    private void openCustomTab(String url) {
        if (getActivity() == null) return;
        mCustomTabsHelperFragment = CustomTabsHelperFragment.attachTo(getActivity());
        CustomTabsIntent.Builder mBuilder = new CustomTabsIntent.Builder();
        mBuilder.enableUrlBarHiding();
        mBuilder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.dark_Gray_opacity_50));
        mBuilder.setShowTitle(false);
        mBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_black_24dp));
        mCustomTabsIntent = mBuilder.build();
        mCustomTabsHelperFragment.setConnectionCallback(new CustomTabsActivityHelper.ConnectionCallback() {
            @Override
            public void onCustomTabsConnected() {
            }

            // When the custom tabs service disconnects, the same url is passed to mayLaunchUrl.
            @Override
            public void onCustomTabsDisconnected() {
                mCustomTabsHelperFragment.mayLaunchUrl(Uri.parse(url), null, null);
            }
        });
        CustomTabsHelperFragment.open(getActivity(), mCustomTabsIntent, Uri.parse(url), mCustomTabsFallback);
    }

    /**
     * Posts the given JSON string as the request body. The callbacks handle the outcome under the
     * REGISTRATION_POWER_PLAY tag.
     */
    private void submitRegistration(String string) {
        String tag_json_obj = "REGISTRATION_POWER_PLAY";
        // Making a request to url and getting response
        String uri = ProfileCompletionUrls.getRegisterPowerplayerUrl();
        new ServerRequest(getActivity(), Request.Method.POST, uri, tag_json_obj, this, HttpHeaders.getAuthorizedHeaders(), string);
    }

    /**
     * Adds a key for the role and for each row whose layout is VISIBLE, so a hidden row is never
     * sent even if its spinner still holds a value. Example: All-rounder shows all four rows,
     * giving role, batting_order, batting_style, bowling_style and bowling_arm. Android's
     * JSONObject.put removes the key when the value is null. A JSONException is only logged, so
     * the body can lack keys added after the failure.
     */
    private String buildRegistrationJson() {
        JSONObject jsonObject = new JSONObject();
        try {

            if (selectedRole != null) {
                jsonObject.put("role", selectedRole);
            }
            if (batting_order_layout.getVisibility() == View.VISIBLE) {
                jsonObject.put("batting_order", selectedBattingOrder);
            }
            if (batting_style_layout.getVisibility() == View.VISIBLE) {
                jsonObject.put("batting_style", selectedBattingStyle);
            }
            if (bowling_style_layout.getVisibility() == View.VISIBLE) {
                jsonObject.put("bowling_style", selectedBowlingStyle);
            }
            if (bowling_arm_layout.getVisibility() == View.VISIBLE) {
                jsonObject.put("bowling_arm", selectedBowlingArm);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned as text, which powerPlaySubmitButton hands unchanged to submitRegistration.
        return jsonObject.toString();
    }

    /**
     * Installs fresh adapters on all five spinners and selects the server's stored value in each.
     * The listeners from onActivityCreated belong to the spinners, not the adapters, so they stay
     * attached. Selecting the stored role therefore reaches the role listener, which sets the row
     * visibility. ArrayAdapter.getPosition matches with equals, so stored text must equal an array
     * entry exactly, case included, unlike the case-insensitive checks elsewhere.
     */
    private void populateSpinners(PlayerProfileResponse playerProfileResponse) {
        ArrayAdapter<CharSequence> primary_role_rspinner_adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.primary_role, R.layout.spinner_item);
        primary_role_rspinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        primary_role.setAdapter(primary_role_rspinner_adapter);
        // When the stored value is null, the spinner stays at the new adapter's first entry.
        if (playerProfileResponse.getData().getRole() != null) {
            primary_role.setSelection(primary_role_rspinner_adapter.getPosition(playerProfileResponse.getData().getRole()));
        }

        ArrayAdapter<CharSequence> bowling_arm_spinner_adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.bowling_arm, R.layout.spinner_item);
        bowling_arm_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bowling_arm.setAdapter(bowling_arm_spinner_adapter);
        if (playerProfileResponse.getData().getBowlingArm() != null) {
            bowling_arm.setSelection(bowling_arm_spinner_adapter.getPosition(playerProfileResponse.getData().getBowlingArm()));
        }

        ArrayAdapter<CharSequence> bowling_style_spinner_adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.bowling_style, R.layout.spinner_item);
        bowling_style_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bowling_style.setAdapter(bowling_style_spinner_adapter);
        if (playerProfileResponse.getData().getBowlingStyle() != null) {
            bowling_style.setSelection(bowling_style_spinner_adapter.getPosition(playerProfileResponse.getData().getBowlingStyle()));
        }

        ArrayAdapter<CharSequence> batting_style_spinner_adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.batting_style, R.layout.spinner_item);
        batting_style_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        batting_style.setAdapter(batting_style_spinner_adapter);
        if (playerProfileResponse.getData().getBattingStyle() != null) {
            batting_style.setSelection(batting_style_spinner_adapter.getPosition(playerProfileResponse.getData().getBattingStyle()));
        }

        ArrayAdapter<CharSequence> batting_order_spinner_adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.batting_order, R.layout.spinner_item);
        batting_order_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        batting_order.setAdapter(batting_order_spinner_adapter);
        if (playerProfileResponse.getData().getBattingOrder() != null) {
            batting_order.setSelection(batting_order_spinner_adapter.getPosition(playerProfileResponse.getData().getBattingOrder()));
        }
    }

    /**
     * Gives the batting order spinner an adapter over its string array and a listener. The
     * listener copies the chosen item's text into selectedBattingOrder, or sets it to null when
     * nothing is selected. The other setup methods follow the same pattern for their own spinner
     * and field.
     */
    private void setupBattingOrderSpinner() {
        ArrayAdapter<CharSequence> batting_order_spinner_adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.batting_order, R.layout.spinner_item);

        batting_order_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        batting_order.setAdapter(batting_order_spinner_adapter);

        batting_order.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBattingOrder = (String) parent.getSelectedItem();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                selectedBattingOrder = null;
            }
        });
    }

    /**
     * Batting style follows the same pattern, writing selectedBattingStyle.
     */
    private void setupBattingStyleSpinner() {
        ArrayAdapter<CharSequence> batting_style_spinner_adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.batting_style, R.layout.spinner_item);

        batting_style_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        batting_style.setAdapter(batting_style_spinner_adapter);

        batting_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBattingStyle = (String) parent.getSelectedItem();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                selectedBattingStyle = null;
            }
        });
    }

    /**
     * Bowling arm follows the same pattern, writing selectedBowlingArm.
     */
    private void setupBowlingArmSpinner() {
        ArrayAdapter<CharSequence> bowling_arm_spinner_adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.bowling_arm, R.layout.spinner_item);

        bowling_arm_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        bowling_arm.setAdapter(bowling_arm_spinner_adapter);

        bowling_arm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBowlingArm = (String) parent.getSelectedItem();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                selectedBowlingArm = null;
            }
        });
    }

    /**
     * Bowling style follows the same pattern, writing selectedBowlingStyle.
     */
    private void setupBowlingStyleSpinner() {
        ArrayAdapter<CharSequence> bowling_style_spinner_adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.bowling_style, R.layout.spinner_item);

        bowling_style_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        bowling_style.setAdapter(bowling_style_spinner_adapter);

        bowling_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBowlingStyle = (String) parent.getSelectedItem();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                selectedBowlingStyle = null;
            }
        });
    }


    /**
     * Besides storing the role, the listener shows and hides the four detail rows. Batsman and
     * Wicket-keeper show only the batting rows, Bowler only the bowling rows, and All-rounder all
     * four. The comparisons ignore case. Any other item, such as the prompt, leaves the rows as
     * they were.
     */
    private void setupPrimaryRoleSpinner() {
        ArrayAdapter<CharSequence> primary_role_spinner_adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.primary_role, R.layout.spinner_item);

        primary_role_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        primary_role.setAdapter(primary_role_spinner_adapter);

        primary_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedRole = (String) parent.getSelectedItem();
                if (selectedRole.equalsIgnoreCase("Batsman")) {
                    bowling_arm_layout.setVisibility(View.GONE);
                    bowling_style_layout.setVisibility(View.GONE);
                    batting_style_layout.setVisibility(View.VISIBLE);
                    batting_order_layout.setVisibility(View.VISIBLE);
                }
                if (selectedRole.equalsIgnoreCase("Bowler")) {
                    batting_style_layout.setVisibility(View.GONE);
                    batting_order_layout.setVisibility(View.GONE);
                    bowling_arm_layout.setVisibility(View.VISIBLE);
                    bowling_style_layout.setVisibility(View.VISIBLE);
                }
                if (selectedRole.equalsIgnoreCase("Wicket-keeper")) {
                    bowling_arm_layout.setVisibility(View.GONE);
                    bowling_style_layout.setVisibility(View.GONE);
                    batting_style_layout.setVisibility(View.VISIBLE);
                    batting_order_layout.setVisibility(View.VISIBLE);
                }
                if (selectedRole.equalsIgnoreCase("All-rounder")) {
                    bowling_arm_layout.setVisibility(View.VISIBLE);
                    bowling_style_layout.setVisibility(View.VISIBLE);
                    batting_style_layout.setVisibility(View.VISIBLE);
                    batting_order_layout.setVisibility(View.VISIBLE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                selectedRole = null;
            }
        });
    }

    /**
     * Replies that arrive after the fragment lost its context or activity are dropped. For the
     * profile, status is a string: "1" fills the spinners and "0" shows the server's message, and
     * both close the progress display. A null reply shows a generic message.
     */
    @Override
    public void onSuccess(String requestTag, Object response) {
        if (getContext() == null || getActivity() == null) return;
        if (requestTag.equalsIgnoreCase("get_sport_profile")) {
            PlayerProfileResponse playerProfileResponse = (PlayerProfileResponse) response;
            if (playerProfileResponse != null) {
                if (playerProfileResponse.getStatus().equalsIgnoreCase("1")) {
                    populateSpinners(playerProfileResponse);
                    hideProgressDialog();
                }
                if (playerProfileResponse.getStatus().equalsIgnoreCase("0")) {
                    showMessage(playerProfileResponse.getMessage());
                    hideProgressDialog();
                }
            } else {
                showMessage("Something Went Wrong");
                hideProgressDialog();
            }
        }
        // Here status is an int. 1 closes the progress display and branches on redirect; 0 closes
        // it and shows the server's message.
        if (requestTag.equalsIgnoreCase("REGISTRATION_POWER_PLAY")) {
            MatchPromo matchPromo = (MatchPromo) response;
            if (matchPromo != null) {
                if (matchPromo.getStatus() == 1) {
                    cancelProgressDialog(getContext());

                    // Redirect 0 shows the message in the dialog whose OK button finishes the
                    // activity.
                    if (matchPromo.getRedirect() == 0) {
                        showMessageDialog(matchPromo.getMessage());
                    }

                    // Redirect 1 finishes the activity and then opens the returned URL in a custom
                    // tab. finish only schedules the activity's destruction, so getActivity is
                    // still set when openUrl runs.
                    if (matchPromo.getRedirect() == 1) {
                        ((AppCompatActivity) getActivity()).finish();
                        openUrl(matchPromo.getUrl());
                    }

                }


                if (matchPromo.getStatus() == 0) {
                    cancelProgressDialog(getContext());
                    showMessage(matchPromo.getMessage());
                }
            }

        }
    }


    /**
     * Turns the Volley error into a toast and closes that request's progress display. The toast
     * uses the application context, so it does not rely on the fragment's activity.
     * NoConnectionError extends NetworkError, so it must be tested before NetworkError. In this
     * order, a lost connection reads "Timeout Error", not "Network Error".
     */
    @Override
    public void onError(final String requestTag, final VolleyError volleyError, boolean networkError) {
        if (getContext() == null) return;
        if (requestTag.equalsIgnoreCase("get_sport_profile")) {
            if ((volleyError instanceof TimeoutError) || (volleyError instanceof NoConnectionError)) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Timeout Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (volleyError instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Authentication Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (volleyError instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Server Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (volleyError instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Network Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (volleyError instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Parser Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Something Went Wrong!", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            }
        }
        // The registration POST uses the same mapping, but closes with cancelProgressDialog to
        // match showProgressDialogWithMessage in onMessage.
        if (requestTag.equalsIgnoreCase("REGISTRATION_POWER_PLAY")) {
            if ((volleyError instanceof TimeoutError) || (volleyError instanceof NoConnectionError)) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Timeout Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Authentication Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Server Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Network Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Parser Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Something Went Wrong!", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            }
        }
    }

    /**
     * Opens the progress display for the given tag. The profile path pairs showProgressDialog with
     * hideProgressDialog, and the registration path pairs showProgressDialogWithMessage with
     * cancelProgressDialog; each pair must stay matched.
     */
    @Override
    public void onMessage(String requestTag) {
        if (requestTag.equalsIgnoreCase("get_sport_profile")) showProgressDialog();

        if (requestTag.equalsIgnoreCase("REGISTRATION_POWER_PLAY")) {
            showProgressDialogWithMessage(getContext(), "Please wait");
        }
    }


    /**
     * Opens the tab only while the fragment has both an activity and a context.
     */
    public void openUrl(String url) {
        if (getActivity() == null) return;
        if (getContext() != null) {
            openCustomTab(url);
        }
    }

    /**
     * Spinner setup comes before the fetch, so the listeners are already attached when
     * populateSpinners selects the stored values. The views exist here because onCreateView has
     * already bound them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupPrimaryRoleSpinner();
        setupBowlingArmSpinner();
        setupBowlingStyleSpinner();
        setupBattingStyleSpinner();
        setupBattingOrderSpinner();
        fetchSportProfile();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * With setHasOptionsMenu set, onCreateOptionsMenu is called for this fragment, and it clears
     * the menu so this screen shows no option items.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        getArguments();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vv;
        vv = inflater.inflate(R.layout.fragment_funngage__powerplay, container, false);
        ButterKnife.bind(this, vv);

        return vv;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs on the toolbar action click. It posts only when validation passes; otherwise
     * validateSelections has already shown the reason.
     */
    @OnClick(R.id.toolbar_action)
    public void powerPlaySubmitButton() {
        if (validateSelections()) {
            String registrationJson = buildRegistrationJson();
            submitRegistration(registrationJson);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
