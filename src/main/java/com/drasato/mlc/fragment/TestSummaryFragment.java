/*
 * Runs a live cricket match summary screen in two modes: scoring controls for a scorer, and a
 * read-only view for everyone else. In both modes it fetches the match summary through
 * ServerRequest, keeps it in matchData, and redraws the score, batsmen, bowler and over views from
 * that field. A scorer builds each ball through taps and dialogs that fill shared fields
 * (extraType, wicketType, selectedRun, bowlingLength, byeRuns and the assist and fielder ids).
 * sendUpdateScore then posts the ball, and onSuccess routes each reply by its tag, usually ending
 * in another requestMatchSummary. The picker dialogs report back as sticky EventBus events, which
 * the @Subscribe handlers read and then remove; registration starts in onResume and ends in
 * onPause. A viewer instead receives match updates on a Pusher channel that replace matchData and
 * redraw the views, so matchData must hold a summary before most view helpers run.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import butterknife.BindView;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.adapters.CommentaryAdapter;
import com.drasato.mlc.adapters.LastOverAdapter;
import com.drasato.mlc.adapters.MoreActionAdapter;
import com.drasato.mlc.adapters.SummaryImagePagerAdapter;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.api.MediaListener;
import com.drasato.mlc.api.ResultCallback2;
import com.drasato.mlc.api2.FomUrls;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.common.CommentaryHelper;
import com.drasato.mlc.match.model.InningsStatus;
import com.drasato.mlc.match.model.LiveMatch;
import com.drasato.mlc.data.remote.player.Player;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.extras.AutoScrollViewPager;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.drasato.mlc.api.model.ScoreItemStore;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.utils.MatchApi;
import com.drasato.mlc.utils.MatchMenuItems;
import android.content.Intent;
import android.util.Log;
import android.view.ViewTreeObserver;
import com.drasato.mlc.activity.WagonWheelActivity;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ResultRequest;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.sports.disclaimer.DisclaimerResponse;
import com.drasato.mlc.sports.innings.MatchScorecard;
import com.drasato.mlc.match.model.InningStatus;
import com.drasato.mlc.message.MessageStatusResponse;
import java.util.Objects;
import androidx.core.content.ContextCompat;
import butterknife.OnClick;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.SubscriptionEventListener;
import com.drasato.mlc.match.model.MatchDetailResponse;
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.activity.CreateMatchActivityNew;
import com.drasato.mlc.activity.TournamentAtrributesDetailActivity;
import com.drasato.mlc.events.TossChangeEvent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.content.Context;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import butterknife.ButterKnife;
import com.drasato.mlc.activity.CommentaryWebviewActivity;
import com.drasato.mlc.events.MatchRefreshEvent;
import com.drasato.mlc.events.ChangeBowlerEvent;
import com.drasato.mlc.events.NextBatsmanEvent;
import com.drasato.mlc.events.RetryCounter;
import com.drasato.mlc.events.WicketKeeperSelectedEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.Paint;
import com.drasato.mlc.events.InningsEvent;
import org.greenrobot.eventbus.EventBus;
import com.drasato.mlc.events.DialogClosedEvent;
import com.drasato.mlc.events.PlayerSelectEvent;
import com.drasato.mlc.events.BowlingLengthEvent;
import com.drasato.mlc.events.OversRequest;
import com.drasato.mlc.events.RunsEvent;
import com.drasato.mlc.events.PlayerSelectedEvent;
import com.drasato.mlc.events.AssistPlayerEvent;
import com.drasato.mlc.events.AssistEvent;
import com.drasato.mlc.events.PositionFlag;
import com.drasato.mlc.events.EmptyStub;

/**
 * Scoring summary for a match. For a scorer it also holds the end-innings, change-over, toss and
 * wicket keeper requests, and it becomes the test match variant when the match type is 3.
 *
 * Scoring summary for a test match. It shows the scorer's dialogs (out type, striker change, end
 * of innings, custom target, man of the match) and posts changes to the server. This fragment is
 * the callback for those requests and dialogs.
 *
 * Summary panel of the live scoreboard. It shows the current score, the last over and rates, and
 * handles over changes, toss change, undo and sharing. matchData must be set before any of these
 * methods run, since they read it without checks.
 *
 * Scoring screen for a match. It records extras, wickets and run entries and requests the match
 * summary.
 *
 * Summary tab of the scoreboard. Scorers get the extras, runs and out controls. Everyone else gets
 * a read-only layout, subscribes through Pusher and sees the commentary block.
 *
 * Fragment that shows a match summary and a bottom sheet for picking a run value from 4 to 15; it
 * reacts to sticky InningsEvent posts.
 *
 * Scoring screen for extras and wickets. Each ball is built up across several dialogs, and each
 * step reports back through a sticky event. The handlers below read and reset the shared fields
 * (wicketType, extraType, byeRuns, bowlingLength, selectedRun) before anything is submitted.
 *
 * Takes scoring choices as sticky EventBus events on the main thread. Each handler clears its
 * sticky copy so that registering again does not replay it.
 */
public class TestSummaryFragment extends BaseFragment implements ApiCallback, LoadingListener, ResultCallback2, MoreActionAdapter.MoreActionListener {
    /**
     * Set from the "match_id" argument in onCreate, and overwritten by startSecondInnings and by a
     * successful follow_on reply. It goes into every request body and URL built here, and into the
     * Pusher channel name "match-" plus this id.
     */
    public int matchId;
    public static int firstTeamId, secondTeamId;
    public static boolean isRefreshing = false;
    public static boolean isSummaryLoaded;
    String matchStatusText;
    /**
     * Second half of the scoreboard title that onSuccess builds. It comes from getTeamBLogo() or
     * its fallback, and startDate holds the first half; both must be non-null before setMatchTitle
     * runs.
     */
    String endDate;
    /**
     * Set from NextBatsmanEvent, and cleared by showOutTypeDialog and by a successful undo. While
     * it is non-null, handleWicketSelected shows the confirm dialog through loadShareData instead
     * of opening the wagon wheel.
     */
    String lastBallId;

    /**
     * Edit icons beside the striker and the non-striker. updateBatsmenViews makes them invisible
     * for viewers and once getIsMatchEnd() is 1; nothing shown here makes them visible again.
     */
    @BindView(R.id.edit_pencil)
    ImageView edit_pencil;
    @BindView(R.id.edit_pencil_1)
    ImageView edit_pencil_1;

    /**
     * Banner carousel, filled by setupViewPager after each summary, and only for viewers.
     */
    @BindView(R.id.mPager)
    AutoScrollViewPager mPager;

    /**
     * Commentary block, made visible in onResume when the user is not a scorer.
     */
    @BindView(R.id.commentryLayout)
    RelativeLayout commentryLayout;

    // ButterKnife Code for UI Mapping
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Horizontal list of the last over's balls. updateLastOverView gives it a LinearLayoutManager
     * and the shared lastOverAdapter.
     */
    @BindView(R.id.lastOverTv)
    RecyclerView lastOverTv;
    /**
     * captureScreenshot renders this whole view to a bitmap and stores it on
     * CricketMatchScoreboardActivity.screenshot.
     */
    @BindView(R.id.root1)
    RelativeLayout root1;

    /**
     * Scoring-only row, hidden in onResume for viewers.
     */
    @BindView(R.id.editBtn)
    LinearLayout editBtn;

    /**
     * Footer of scoring controls, hidden for viewers. After each onSuccess a layout listener caps
     * it at 250 dp once its measured height passes 530 px.
     */
    @BindView(R.id.footer3)
    RelativeLayout footer3;

    // Layout for changing over, ending inning and changing toss for first innings
    @BindView(R.id.changeTossAndChangeOverLayout)
    LinearLayout changeTossAndChangeOverLayout;
    /**
     * updateEndInningButtons shows this in place of endInningButton while inning type is 1 and the
     * current run rate reads "0.0".
     */
    @BindView(R.id.changeTossButton)
    Button changeTossButton;

    /**
     * Relabelled "Declare Inning" by updateSummary for match type 3. collectSummaryActions copies
     * that label as raw text into the more-actions list, so the text must match what
     * onMoreItemClick tests for.
     */
    @BindView(R.id.endInningButton)
    Button endInningButton;

    /**
     * Shows getMatchStatus(). onActivityCreated selects it once so that the view holds focus state
     * from the start.
     */
    @BindView(R.id.matchStatusOnSummary)
    TextView matchStatusOnSummary;


    /**
     * In a test match this shows team one's name. Otherwise updateScoreViews puts in the name of
     * whichever team bats in the current inning.
     */
    @BindView(R.id.teamOneTv)
    TextView teamOneTv;

    /**
     * Filled by updateScoreViews with runs "/" wickets. A test match joins both innings with " & "
     * and adds "*" for the side batting, for example "210/10 & 150/4*".
     */
    @BindView(R.id.teamOneScoreTv)
    TextView teamOneScoreTv;

    @BindView(R.id.teamOneOversValueTv)
    TextView teamOneOversValueTv;

    @BindView(R.id.teamOneRunRateTv)
    TextView teamOneRunRateTv;

    /**
     * Labels of the extra and out buttons. newonExtrasButtonTapped colours the tapped one red, and
     * resetExtraButtons restores white with grey text.
     */
    @BindView(R.id.tout)
    TextView tout;

    @BindView(R.id.tnoball)
    TextView tnoball;

    @BindView(R.id.twide)
    TextView twide;

    @BindView(R.id.tbye)
    TextView tbye;

    @BindView(R.id.tlbye)
    TextView tlbye;

    /**
     * Bowler figure overs-maidens-runs-wickets, for example "3-0-21-1". It is written only when
     * all four parts are non-null; otherwise the old text stays.
     */
    @BindView(R.id.bowlerovers)
    TextView bowlerovers;

    @BindView(R.id.current_bowler_name)
    TextView current_bowler_name;

    /**
     * The non-striker's runs and balls as runs(balls), for example "12(9)", set by
     * updateBatsmenViews.
     */
    @BindView(R.id.nonstrikerunandballs)
    TextView nonstrikerunandballs;

    /**
     * Becomes true when updateSummary sees match type 3. No shown code sets it back to false. It
     * switches the end-inning flow, the dialog texts, the score formatting and the share text to
     * their test-match forms.
     */
    private boolean isTestMatch = false;


    @BindView(R.id.typeruns)
    LinearLayout typeruns;

    /**
     * Holds the summary_*_iv icons that onExtrasButtonTapped and resetExtraTypeIcons look up by
     * id. Hidden for viewers in onResume.
     */
    @BindView(R.id.extraTypeLayout)
    LinearLayout extraTypeLayout;

    /**
     * For a test match, shown while team one bats, with rr_layout hidden; the two swap while team
     * two bats.
     */
    @BindView(R.id.inning1_layout)
    LinearLayout inning1_layout;

    /**
     * The selected state of the extras buttons carries the current choice between handlers.
     * showOutTypeDialog, showScoringDialog and showExtraDialog read isSelected() rather than a
     * separate field, so clearing a selection changes what those dialogs do.
     */
    @BindView(R.id.rnoball)
    LinearLayout rnoball;

    @BindView(R.id.rlbye)
    LinearLayout rlbye;

    /**
     * onExtrasButtonTapped reads the selection of these two icons to combine a no-ball with a bye
     * or a leg-bye.
     */
    @BindView(R.id.byeImg)
    ImageView byeImg;

    @BindView(R.id.lbyeImg)
    ImageView lbyeImg;


    /**
     * Relabelled "End Match" for test matches. For a scorer, updateSummary hides it when the
     * summary has a non-zero parent match id.
     */
    @BindView(R.id.summary_change_over_btn)
    Button summary_change_over_btn;

    @BindView(R.id.summary_reset_iv)
    ImageView summary_reset_iv;

    /**
     * Required-rate row. It is visible for the second inning of a limited-overs match and, in a
     * test, while team one is not batting.
     */
    @BindView(R.id.rr_layout)
    LinearLayout rr_layout;

    @BindView(R.id.full_comentary_btn)
    AppCompatButton full_comentary_btn;

    /**
     * Run-entry rows, hidden in onResume when the user is not a scorer.
     */
    @BindView(R.id.summary_runs_layout)
    LinearLayout summary_runs_layout;

    @BindView(R.id.summary_ball_type_text_layout)
    LinearLayout summary_ball_type_text_layout;

    /**
     * Striker name, drawn with the onstrike_dot icon at its end by updateBatsmenViews.
     */
    @BindView(R.id.summary_batsman_tv)
    TextView summary_batsman_tv;

    @BindView(R.id.summary_runs_tv)
    TextView summary_runs_tv;

    /**
     * Bound to the rr_tv view, but updateBatsmenViews writes the striker's runs(balls) here, for
     * example "34(27)".
     */
    @BindView(R.id.rr_tv)
    TextView runandballs;

    /**
     * Shows "RR : " plus getRequiredRate(), and only when that value is non-null.
     */
    @BindView(R.id.requiredrate)
    TextView requiredrate;

    @BindView(R.id.projected_score_layout)
    LinearLayout projected_score_layout;

    /**
     * Extras and boundary buttons. showExtraDialog's own buttons also toggle the selection of
     * rwide, rnoball, rbye and rlbye, and its OK handler turns those states into extraType.
     */
    @BindView(R.id.rwide)
    LinearLayout rwide;

    @BindView(R.id.rboundary4)
    LinearLayout rboundary4;

    @BindView(R.id.rboundary6)
    LinearLayout rboundary6;

    @BindView(R.id.missfiled)
    LinearLayout missfiled;

    /**
     * Container of the last-over list. updateLastOverView hides it only when getLastOverBalls() is
     * an empty list, and shows it in every other case, including when the list is null.
     */
    @BindView(R.id.pk11)
    LinearLayout pk11;

    /**
     * Out button. It is selected while a wicket is being recorded. showScoringDialog's OK opens
     * the out-type list when it is selected with no runs typed; showExtraDialog clears it on open
     * and sets it again on OK.
     */
    @BindView(R.id.rout)
    LinearLayout rout;

    /**
     * Run buttons handled by onClick, which maps each id to a run value and a boundary flag for
     * handleRunSelection.
     */
    @BindView(R.id.r0)
    LinearLayout r0;

    @BindView(R.id.r1)
    LinearLayout r1;

    @BindView(R.id.r2)
    LinearLayout r2;

    @BindView(R.id.r3)
    LinearLayout r3;

    @BindView(R.id.wideImg)
    ImageView wideImg;

    @BindView(R.id.noballImg)
    ImageView noballImg;

    /**
     * Bowler edit icon, made invisible by updateBowlerViews for viewers and once the match has
     * ended.
     */
    @BindView(R.id.bowler_edit)
    ImageView bowler_edit;

    /**
     * Bye button. bby and byev in the scoring dialogs set or clear its selection, which decides
     * between "bye", "no-ball-bye" and the plain kinds.
     */
    @BindView(R.id.rbye)
    LinearLayout rbye;

    @BindView(R.id.outImg)
    ImageView outImg;
    /**
     * updateSummary reveals it if it is still GONE. For scorers, onMessage makes it unclickable
     * when a tracked request starts, and onSuccess or onError make it clickable again.
     */
    @BindView(R.id.summary_layout)
    RelativeLayout summary_layout;

    /**
     * Backed by commentaryAdapter from setupCommentary. onSuccess feeds it getCommentaries() when
     * the list is non-empty.
     */
    @BindView(R.id.commentaryRecyclview)
    RecyclerView commentaryRecyclview;

    @BindView(R.id.horizontal_scrollview)
    HorizontalScrollView horizontalScrollView;

    /**
     * Viewer-only link to a related scorecard. Its label and the target id come from
     * getSoMatchId() or getParentMatchId(), and it stays hidden when the match type is 3.
     */
    @BindView(R.id.view_scorecard_incase_of_superover)
    TextView view_scorecard_incase_of_superover;
    @BindView(R.id.on_non_strike_batsman)
    TextView on_non_strike_batsman;
    @BindView(R.id.projected_score)
    TextView projected_score;

    @BindView(R.id.viewCommentaryLayout)
    LinearLayout viewCommentaryLayout;

    /**
     * Set in onResult from the chosen player's getName() and getImage(). They are passed to
     * CongratulationsToMatchWinnerFragment after a successful post_man_of_the_match reply.
     */
    public String bowlerName;
    public String batsmanName;
    /**
     * Viewer-only live connection. initPusher disconnects any earlier instance before it makes a
     * new one, and onDestroy unsubscribes from the match channel and disconnects.
     */
    private Pusher pusher;
    /**
     * Used in showExtraDialog's OK handler to record whether the typed runs passed the checks.
     * Only when it ends up true is the dialog dismissed and the ball sent.
     */
    Boolean isDlsApplied;
    /**
     * Created in setupCommentary from onActivityCreated. onSuccess calls setCommentary on it, so
     * it must exist before the first summary reply with commentaries arrives.
     */
    CommentaryAdapter commentaryAdapter;
    /**
     * Created once, when the first non-empty last over is drawn, and then reused. Later summaries
     * only swap its list and notify it.
     */
    LastOverAdapter lastOverAdapter;
    /**
     * handler and runnable are created in onResume for viewers. onPause and onDestroy remove any
     * runnable callbacks from the handler.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Run picker sheet built by typeruns(). highlightLayouts and highlightTextViews look their ids
     * up inside it, so they work only after typeruns has created it.
     */
    BottomSheetDialog bottomSheetDialog;
    private String backStackFragment = getClass().getName();
    /**
     * True until a viewer's first summary reaches updateSummary. While it is true, onMessage also
     * shows the progress dialog for viewers, so only their first load shows a spinner.
     */
    private boolean nonScorerEnteredFirstTime = true;
    /**
     * Share target set by shareScoreboard; it receives the title and score text through
     * onMediaUpdated.
     */
    private MediaListener shareScoreBoardData;
    /**
     * Targets for the viewer's related-scorecard link. showScoreboardInCaseOfSuperOver uses
     * superOverMatchId when it is non-zero, else parentMatchId when that is non-zero.
     */
    private int parentMatchId = 0;
    private int superOverMatchId = 0;
    private int parentMatchIdForMom = 0;
    /**
     * Run value of the ball being built. handleRunSelection and showExtraDialog set it, and the
     * OversRequest, BowlingLengthEvent and RunsEvent handlers pass it to submitWicket.
     * newonExtrasButtonTapped and resetScoringState set it back to 0.
     */
    private int selectedRun = 0;
    /**
     * Set in onAttach only when the host is CricketMatchScoreboardActivity. updateSummary and
     * onExtrasButtonTapped call it without a null check, so those need that host.
     */
    private CricketMatchScoreboardActivity cricketMatchScoreboardActivity;
    /**
     * Written in onAttach and again in onCreate. onCreate reads it from getParentFragment(), so
     * this fragment must be added as a child of another fragment.
     */
    private Activity activity;
    /**
     * From the "isMatchCompleted" argument. When it is true, onActivityCreated skips the first
     * fetch and collectSummaryActions offers the scorecard, report, rewind and wickets items
     * instead of scoring items.
     */
    private boolean isMatchCompleted;

    RaisedInningsFragment frgmnt;
    /**
     * endInning copies getIsSuperOver() into it when that is non-null. While it is true, every
     * pre-result branch is skipped and the inning ends at once with sendEndInning(0, 1, 0).
     */
    public boolean isBallPending = false;
    /**
     * Second argument of the last handleRunSelection call. The event handlers pass it back to
     * submitWicket as runsType, where 0 sends "bounday" 0 and any other value sends 1.
     */
    public int currentOverBalls = 0;

    /**
     * Starts false and becomes true in onAttach when the host is CricketMatchScoreboardActivity.
     * onSuccess writes into the host's fields only while it is true, which keeps its casts to that
     * class matched to the host.
     */
    public Boolean isAttachedToScoreboard = false;

    private boolean isOutDialogShow = false;


    private CommentaryHelper ctv;

    /**
     * Public no-argument constructor, which the fragment framework uses when it recreates the
     * fragment; newInstance is the place that sets the arguments.
     */
    public TestSummaryFragment() {
    }

    // 1 when the entered runs count as a boundary, else 0
    int currentBall = 0;
    /**
     * Striker and non-striker ids, refreshed from each summary by updateBatsmenViews.
     * updateSummary calls resetScoringState first, which sets them to 0, so a summary with no
     * batsman on strike leaves 0 rather than the previous id.
     */
    private int strikerId = -1;

    private int nonStrikerId = -1;
    private int bowlerId = -1;
    private int non_attack = -1;
    /**
     * Sent as "is_out" from the showOutBatsmanDialog, showExtraDialog, PositionFlag and
     * submitWicket paths. The PositionFlag handler sets it to 1 for any wicket; DialogClosedEvent
     * and resetScoringState set it back to 0.
     */
    int ballsInOver = 0;
    /**
     * Sent as "who_out" from the retired-out, extras and no-wicket paths. It holds the striker or
     * non-striker id set by the PositionFlag handler, the player picked in showOutBatsmanDialog,
     * or the count carried by a RetryCounter event.
     */
    int ballCount = 0;
    /**
     * Sent as "out_by". The PositionFlag handler sets it to 0, or to the bowler id for wicket
     * types 11 and 13. AssistEvent overwrites it with the fielder id from that event.
     */
    int assistFielderId = 0;
    /**
     * Sent as "assist_by" in every score update. It is set only by AssistPlayerEvent and cleared
     * by resetScoringState.
     */
    int assistById = 0;
    /**
     * Sent as "scoring_area". OversRequest and RunsEvent set it, and a RunsEvent that carries -1
     * leaves the previous value in place.
     */
    int byeRuns = 0;
    /**
     * Sent as "bowling_length". BowlingLengthEvent always sets it; RunsEvent sets it only when its
     * value is not -1.
     */
    int bowlingLength = 0;
    /**
     * Static, so every instance shares it. onSuccess writes getPlayersCount() here, and
     * selectStriker passes it on to showPlayerDialog.
     */
    public static int playersCount = 0;
    public static String matchTitle;
    public static String matchSubtitle;
    /**
     * Runs typed in showExtraDialog. They are sent as "run" from that dialog and from the
     * retired-out and no-wicket paths. A typed 4 or 6 sends showExtraDialog to the wagon wheel
     * instead of sending the ball.
     */
    int legByes = 0;
    /**
     * Holds the id of the bowler on attack, written by updateBowlerViews next to bowlerId. It is
     * passed as the player id to the next-bowler and wicket-keeper pickers, and used as out_by for
     * wicket types 11 and 13.
     */
    int bowlerRunsLimit = 0;
    /**
     * Kind of extra for the ball being built: "fine", "wide", "no-ball", "bye", "leg-bye",
     * "no-ball-bye" or "no-ball-leg-bye". It is sent as "extra_type". resetScoringState,
     * updateOverList, the reset and cancel buttons and the opening of showExtraDialog all set it
     * back to "fine".
     */
    String extraType = "fine";
    /**
     * Holds the player id of the last bowler in the summary list who is not on attack, written by
     * updateBowlerViews. It is sent as "non_attack" in every score update.
     */
    int extrasCount = 0;
    /**
     * Starts from the "currentInningId" argument. End-inning, follow-on and InningsEvent replies
     * replace it, and requestMatchSummary builds its URL from the current value.
     */
    int inningId = 0;
    /**
     * Taken from getCurrentInningNumber() of end-inning and follow-on replies. It is passed as the
     * fourth argument of showPlayerDialog when the next striker is picked.
     */
    int bowlingTeamId = 0;
    /**
     * -1 means no wicket, and buildUpdateScoreRequest then sends "wickets" as an empty string. The
     * PositionFlag handler sets it from the chosen index. DialogClosedEvent, an OversRequest
     * carrying -1 and resetScoringState set it back to -1.
     */
    private Integer wicketType = -1;
    /**
     * Set by handleWicketSelected for the wicket types that open showExtraDialog. sendUpdateScore
     * uses it as next_batsman when the wicket type is 9. resetScoringState does not clear it.
     */
    private Integer nextBatsManAfterRunOut;
    /**
     * Latest match summary. get_match_summary_score replies replace it, and for viewers so do
     * Pusher events. It stays null until the first reply.
     */
    LiveMatch matchData = null;
    /**
     * Plain counter behind getSelectedItemIndex and setSelectedItemIndex; editBtnPressed lowers it
     * by one for each entry it removes from ballHistory.
     */
    int currentInning = 0;
    /**
     * Built on the first showEndInningAlert call and reused afterwards, so a repeated inning-end
     * signal reuses the same prompt instead of creating another.
     */
    private AlertDialog.Builder builder1;
    private AlertDialog alert;

    /**
     * editBtnPressed removes its last entry; when the list is empty that method does nothing.
     */
    List<String> ballHistory = new ArrayList<>();

    /**
     * Starts empty. End-inning replies set it to getTeamWhoWin() before the man-of-the-match
     * dialog opens, and it is then passed to the tie, man-of-the-match, congratulations and share
     * screens.
     */
    String matchTypeName = "";
    /**
     * One string per ball of the web current over, each made from getTeamRuns(). updateOverList
     * rebuilds it and hands it to a new ColoredDealAdapter.
     */
    List<String> playerIdList = new ArrayList<>();

    /**
     * Run value picked in the typeruns sheet, from 4 to 15, or 0 when nothing is picked. Submit
     * refuses 0; any other value reaches handleRunSelection through refreshRunSelection.
     */
    int currentOverIndex = 0;
    /**
     * Team ids from test end-inning and follow-on replies. selectStrikerTestMatch passes them to
     * the striker picker.
     */
    private int battingTeamTestMatch;
    private int bowlingTeamTestMatch;
    /**
     * Inflated view from onCreateView. resetExtraButtons looks its ids up inside it.
     */
    View rootView;

    /**
     * Name carried by PlayerSelectedEvent, sent as "catch_dropped_by". org.json's put drops the
     * key when the value is null, so nothing is sent until a name is picked.
     */
    String catchDroppedBy = null;
    Integer runOutPlayerId = null;
    /**
     * Kept so that onSuccess can remove the previous footer listener before adding a new one,
     * which leaves at most one registered at a time.
     */
    private ViewTreeObserver.OnGlobalLayoutListener footerLayoutListener;
    /**
     * From the "isScorer" argument, and set to false by initPusher. Many checks unbox it, so it
     * must stay non-null; it starts as false.
     */
    private Boolean isScorer = false;
    /**
     * Set to true once showExtraDialog's OK passes its checks, and back to false when an
     * update_score_tag reply arrives. While it is true, handleWicketSelected opens no further
     * extras dialog.
     */
    private Boolean isDialogOpen = false;

    /**
     * Confirm prompt for End Inning outside a test match. Yes goes through endInning, which may
     * first ask the server for a pre-result target.
     */
    private void showEndInningDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage("Are you sure you want to End Inning?");
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("No", (dialog, which) -> dialog.cancel());
        alertDialog.setPositiveButton("Yes", (dialog, which) -> {
            dialog.cancel();
            endInning();
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Prompt raised when a reply or a summary reports that the inning is over. Yes sends
     * sendEndInning(1, 1, 0), a normal end with the pre-result accepted. No/Edit clears
     * ballUpdate's popup flag so the scorer can correct the last ball.
     */
    private void showEndInningAlert() {
        if (builder1 == null) {
            builder1 = new AlertDialog.Builder(getActivity());
            builder1.setMessage("Are you sure you want to End Inning?");
            builder1.setCancelable(false);
            builder1.setNegativeButton("No/Edit", (dialog, which) -> {

                // ballUpdate is null until the first update_score_tag reply, hence the check.
                if (ballUpdate != null)
                    ballUpdate.setShowPopup(Boolean.FALSE);
                dialog.dismiss();
            });
            builder1.setPositiveButton("Yes", (dialog, which) -> {
                dialog.dismiss();
                sendEndInning(1, 1, 0);
            });
            alert = builder1.create();
        }


        // The isShowing() check stops a second signal from re-showing the same prompt. Viewers
        // never see it, because only scorers reach alert.show().
        if (!alert.isShowing()) {
            if (isScorer)
                alert.show();
        }
    }


    /**
     * Same object as currentStatus, assigned in the update_score_tag branch. The over-end and edit
     * handlers use it to read and clear the popup and wicket flags.
     */
    InningsStatus ballUpdate;

    /**
     * Posts the chosen player for matchId. The reply comes back to onSuccess under
     * post_man_of_the_match and opens the congratulations screen when its status is "1". A
     * JSONException is only printed, so the body could then lack fields.
     */
    private void sendManOfTheMatch(Player player) {
        JSONObject json = new JSONObject();
        try {
            json.put("player_id", player.getPlayerId());
            json.put("match_id", matchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = FomUrls.manOfTheMatchUrl();
        new ServerRequest(getContext(), Request.Method.POST, url, "post_man_of_the_match", this, HttpHeaders.getAuthorizedHeaders(), json.toString());
    }

    /**
     * The reply arrives as change_over. Status 1 shows "Over Changed" and refetches the summary;
     * any other status shows the server message.
     */
    private void sendChangeOver(String overs, String overLimit, String target, int isDls) {
        String url = MatchUrls.getChangeOverUrl();
        String jsonString = buildChangeOverJson(overs, overLimit, target, isDls);
        new ServerRequest(getActivity(), Request.Method.POST, url, "change_over", this, HttpHeaders.getAuthorizedHeaders(), jsonString);
    }

    /**
     * The target key is left out when target is empty, and callers pass "" for a blank field, so
     * target must not be null. Example: overs "18", limit "4" and target "" in a match that is not
     * one of the listed types send only overs, over_limit, match_id and inning_id.
     */
    private String buildChangeOverJson(String overs, String overLimit, String target, int isDls) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("overs", overs);
            jsonObject.put("over_limit", overLimit);
            if (target.length() > 0) {
                jsonObject.put("target", target);
            }
            jsonObject.put("match_id", matchId);
            jsonObject.put("inning_id", matchData.getInnings().getInningId());
            // is_dls is only sent for these match type and status combinations
            if ((matchData.getMatchDetails().getMatchTypeId() == 4 && matchData.getMatchDetails().getOvers().equalsIgnoreCase("30") && matchData.getMatchDetails().getMatchStatusId() == 11)
                    || (matchData.getMatchDetails().getMatchTypeId() == 2 && matchData.getMatchDetails().getMatchStatusId() == 11)
                    || (matchData.getMatchDetails().getMatchTypeId() == 1 && matchData.getMatchDetails().getMatchStatusId() == 11)) {
                jsonObject.put("is_dls", isDls);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();

    }


    /**
     * team_id is team one when getInningType() is 1, else team two. The reply arrives as
     * change_wicket_keeper and refetches the summary on status 1.
     */
    private void changeWicketKeeper(int newPlayerId, int oldPlayerId) {
        String url = MatchUrls.getUpdateWicketKeeperUrl();
        int inningTeamId = 0;
        if (matchData.getInnings().getInningType() == 1) {
            inningTeamId = matchData.getTeams().getTeamOneId();
        } else {
            inningTeamId = matchData.getTeams().getTeamTwoId();
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("match_id", matchId);
            jsonObject.put("new_player_id", newPlayerId);
            jsonObject.put("team_id", inningTeamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ServerRequest(getActivity(), Request.Method.POST, url, "change_wicket_keeper", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
    }

    /**
     * Keys follow the arguments. sendEndInning passes the match type id as type. For example, the
     * custom target dialog's "No" with 185 typed sends is_normal_end 0, is_pre_result_accepted 2
     * and cust_target 185.
     */
    private String buildEndInningJson(int isMatchEnd, int matchId, Integer inningId, int type, int isPreResultAccepted, int isNormalEnd, int custTarget) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("match_id", matchId);
            jsonObject.put("inning_id", inningId);
            jsonObject.put("type", type);
            jsonObject.put("is_match_end", isMatchEnd);
            jsonObject.put("is_normal_end", isNormalEnd);
            jsonObject.put("is_pre_result_accepted", isPreResultAccepted);
            jsonObject.put("cust_target", custTarget);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Opens AppUtils.showConfirmDialog for lastBallId, with this fragment passed as the callback.
     */
    private void loadShareData() {
        AppUtils.showConfirmDialog(getContext(), lastBallId, this);
    }

    /**
     * Redraws the screen from a summary. The view helpers read the matchData field, not data, so
     * callers assign matchData first. It returns early when there is no context; with data null it
     * only hides the scorer's progress dialog.
     */
    private void updateSummary(LiveMatch data) {

        if (getContext() == null) {     // If Container Activity is not attached
            return;
        }
        if (data != null) {
            if (summary_layout.getVisibility() == View.GONE) {
                summary_layout.setVisibility(View.VISIBLE);
            }

            // Match type 3 switches the screen into test mode and relabels the two buttons. A
            // later summary of another type does not switch it back.
            if(data.getMatchDetails() != null && data.getMatchDetails().getMatchTypeId() !=null &&  data.getMatchDetails().getMatchTypeId() == 3){
                isTestMatch = true;
                endInningButton.setText("Declare Inning");
                summary_change_over_btn.setText("End Match");
            }

            // Clears the extras highlight and the per-ball fields before updateBatsmenViews and
            // updateBowlerViews fill the ids again from this summary, so every summary starts a
            // fresh ball.
            resetExtraButtons(R.id.rnoball, R.id.rlbye, R.id.rout, R.id.rbye , R.id.rwide);
            resetScoringState();

            onSummaryShown();


            updateScoreViews();
            updateBatsmenViews();
            updateBowlerViews();
            updateScoreLabel();
            updateExtrasText();
            updateLastOverView();
            updateOverList();
            updateEndInningButtons();

            // Marks the viewer's first load as done, so later refreshes from onMessage show no
            // spinner.
            if (!isScorer) {
                nonScorerEnteredFirstTime = false;
                hideProgressDialog();
            }

            // An ended match (getIsMatchEnd() 1) gets one set of toolbar options. A running match
            // gets another set only for viewers, and a scorer's running match leaves the options
            // as they were.
            if (data.getIsMatchEnd() != null && data.getIsMatchEnd() == 1) {
                cricketMatchScoreboardActivity.setScoreboardOptions(false, false, true, true);
            } else if (data.getIsMatchEnd() != null && !isScorer && data.getIsMatchEnd() == 0) {
                cricketMatchScoreboardActivity.setScoreboardOptions(false, true, true, false);
            }


            // For viewers, a non-zero parent match id wins the label over a super-over id because
            // it is written second. A scorer with a parent match has the change-over button hidden
            // instead.
            if (!isScorer) {
                if (data.getSoMatchId() != null || data.getParentMatchId() != null) {
                    if (data.getSoMatchId() != null && data.getSoMatchId() != 0) {
                        view_scorecard_incase_of_superover.setText("Superover Scorecard");
                        superOverMatchId = data.getSoMatchId();
                    }
                    if (data.getParentMatchId() != null && data.getParentMatchId() != 0) {
                        view_scorecard_incase_of_superover.setText("Main Scorecard");
                        parentMatchId = data.getParentMatchId();
                    }
                    if(data.getMatchDetails().getMatchTypeId() != 3)
                        view_scorecard_incase_of_superover.setVisibility(View.VISIBLE);
                } else {
                    view_scorecard_incase_of_superover.setVisibility(View.GONE);
                }
            } else if (data.getParentMatchId() != null && data.getParentMatchId() != 0) {
                summary_change_over_btn.setVisibility(View.GONE);
                parentMatchIdForMom = data.getParentMatchId();
            }

        }
        if (isScorer) {
            // Dismiss the progress dialog when the view is visible now
            hideProgressDialog();
        }
    }


    /**
     * Match types 4 (with "30" overs), 2 and 1, each with status 11 and no pending ball, first ask
     * the server for a pre-result. That reply opens showCustomTargetDialog. Every other case ends
     * the inning at once with sendEndInning(0, 1, 0).
     */
    private void endInning() {
        String inningId = String.valueOf(matchData.getInnings().getInningId());
        // A super-over flag makes isBallPending true, which skips every pre-result branch below.
        if (matchData.getIsSuperOver() != null) {
            isBallPending = matchData.getIsSuperOver();
        }

        // The second-inning flag sent to the server is 1 only when getInningType() is 2. The three
        // branches differ only in their match type test.
        if (matchData.getMatchDetails().getMatchTypeId() == 4 && matchData.getMatchDetails().getOvers().equalsIgnoreCase("30") && matchData.getMatchDetails().getMatchStatusId() == 11 && !isBallPending) {
            int isSecondInning = 0;
            if (matchData.getInnings().getInningType() == 2) {
                isSecondInning = 1;
            }
            String url = MatchUrls.getEndInningPreResultUrl(String.valueOf(matchId), inningId, matchData.getMatchDetails().getMatchTypeId(), isSecondInning);
            new ServerRequest(getActivity(), Request.Method.GET, url, "end_inning_pre_result", this, HttpHeaders.getAuthorizedHeaders());
        } else if ((matchData.getMatchDetails().getMatchTypeId() == 2) && matchData.getMatchDetails().getMatchStatusId() == 11 && !isBallPending) {
            int isSecondInning = 0;
            if (matchData.getInnings().getInningType() == 2) {
                isSecondInning = 1;
            }
            String url = MatchUrls.getEndInningPreResultUrl(String.valueOf(matchId), inningId, matchData.getMatchDetails().getMatchTypeId(), isSecondInning);
            new ServerRequest(getActivity(), Request.Method.GET, url, "end_inning_pre_result", this, HttpHeaders.getAuthorizedHeaders());
        } else if (matchData.getMatchDetails().getMatchTypeId() == 1 && matchData.getMatchDetails().getMatchStatusId() == 11 && !isBallPending) {
            int isSecondInning = 0;
            if (matchData.getInnings().getInningType() == 2) {
                isSecondInning = 1;
            }
            String url = MatchUrls.getEndInningPreResultUrl(String.valueOf(matchId), inningId, matchData.getMatchDetails().getMatchTypeId(), isSecondInning);
            new ServerRequest(getActivity(), Request.Method.GET, url, "end_inning_pre_result", this, HttpHeaders.getAuthorizedHeaders());
        } else {
            // The direct end has isNormalEnd 0, pre-result accepted 1 and no custom target.
            sendEndInning(0, 1, 0);
        }
    }

    /**
     * is_match_end is 1 only when getInningType() is 2. The reply arrives as end_inning and leads
     * to the next inning, the tie dialog or the man-of-the-match dialog.
     */
    private void sendEndInning(int isNormalEnd, int isPreResultAccepted, int custTarget) {
        int isMatchEnd = matchData.getInnings().getInningType() == 2 ? 1 : 0;
        String url = MatchUrls.getEndInningUrl();
        String jsonString = buildEndInningJson(isMatchEnd, matchId, matchData.getInnings().getInningId(), matchData.getMatchDetails().getMatchTypeId(), isPreResultAccepted, isNormalEnd, custTarget);
        new ServerRequest(getContext(), Request.Method.POST, url, "end_inning", this, HttpHeaders.getAuthorizedHeaders(), jsonString);
    }

    /**
     * type is fixed at 3 here. The end_inning_test_match reply may offer a follow-on instead of
     * moving to the next inning.
     */
    private void sendEndInningTestMatch(int isMatchEnd, int isNormalEnd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("match_id", matchId);
            jsonObject.put("inning_id", inningId);
            jsonObject.put("type", 3);
            jsonObject.put("is_match_end", isMatchEnd);
            jsonObject.put("is_normal_end", isNormalEnd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = MatchUrls.getEndInningTestUrl();
        new ServerRequest(getActivity(), Request.Method.POST, url, "end_inning_test_match", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());

    }


    /**
     * Single-choice list of the batsmen, used for retired out. A pick stores the player id in both
     * fielderId and ballCount, and OK sends the ball. The option array reads indexes 0 and 1, so
     * matchData must list at least two batsmen.
     */
    private void showOutBatsmanDialog(String title) {

        List<SelectablePlayer> mTeamPlayers = new ArrayList<>();
        String[] batsmenOptions = {matchData.getBatsmen().get(0).getName(), matchData.getBatsmen().get(1).getName()};
        for (int i = 0; i < matchData.getBatsmen().size(); i++) {
            mTeamPlayers.add(new SelectablePlayer(matchData.getBatsmen().get(i).getPlayerId(), matchData.getBatsmen().get(i).getName()));
        }
        if (getContext() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        // With no pick, OK still sends the ball, using whatever ballCount held before.
        builder.setSingleChoiceItems(batsmenOptions, -1, (dialogInterface, i) -> {
            setTeamFromList(mTeamPlayers, dialogInterface, i);
            ballCount = mTeamPlayers.get(i).getId();
        });

        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();

            sendUpdateScore(currentBall, wicketType, matchData.getOverId(), matchData.getOverNumber(), legByes, strikerId, nonStrikerId, bowlerId, matchData.getBallNumber(), extraType, assistFielderId, ballCount, ballsInOver, matchData.getBallId(), runOutPlayerId);
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Restarts the banner carousel with a 4000 ms interval, cycling, and a stop on touch. When
     * banners are null or empty, the pager keeps its previous state.
     */
    private void setupViewPager(LiveMatch matchData) {
        if (getContext() == null)
            return;
        if (matchData.getBanners() != null && matchData.getBanners().size() != 0) {
            mPager.setVisibility(View.VISIBLE);
            mPager.stopAutoScroll();
            mPager.setInterval(4000L);
            mPager.setCycle(true);
            mPager.setStopScrollWhenTouch(true);
            final PagerAdapter mAdapter = new SummaryImagePagerAdapter(getContext(), matchData.getBanners());
            mPager.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }


    }


    /**
     * Called from onActivityCreated, so the adapter exists before any summary reply feeds it
     * commentary.
     */
    private void setupCommentary() {
        commentaryAdapter = new CommentaryAdapter();
        commentaryRecyclview.setAdapter(commentaryAdapter);
        commentaryRecyclview.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    /**
     * Arguments go to showPlayerDialog by position, and its parameter names differ: playersCount
     * lands in InningId, inningId in currentTeamId and bowlingTeamId in playerId. Keep this order
     * in step with showPlayerDialog.
     */
    private void selectStriker() {
        showPlayerDialog("Select Striker.", matchId, playersCount, inningId, bowlingTeamId, matchData.getTeams().getTeamTwoId(), matchData.getTeams().getTeamOneId());
    }

    /**
     * Same order as selectStriker, but the last two arguments are the team ids taken from the
     * latest test end-inning or follow-on reply.
     */
    private void selectStrikerTestMatch() {
        showPlayerDialog("Select Striker.", matchId, playersCount, inningId, bowlingTeamId, battingTeamTestMatch, bowlingTeamTestMatch);

    }

    /**
     * Closes the prompt and then sends the test end-inning request, passing through the two flags
     * chosen by the confirmEndInning caller.
     */
    private void onEndInningTestConfirm(int isMatchEnd, int isNormalEnd, DialogInterface dialog, int which) {
        dialog.cancel();
        sendEndInningTestMatch(isMatchEnd, isNormalEnd);
    }


    /**
     * Yes sends is_follow_on 1 and No sends 0; a successful follow_on reply then asks for the new
     * striker.
     */
    private void onOverLimitYes(DialogInterface dialog, int which) {
        sendFollowOn(true);
        dialog.cancel();
    }

    private void onOverLimitNo(DialogInterface dialog, int which) {
        sendFollowOn(false);
        dialog.cancel();
    }


    /**
     * Opens the next-bowler picker for the current inning with the on-attack bowler's id and
     * isOnAttack false. onStrikerYes passes the bowling team id in the same slot instead.
     */
    private void selectNextBowler() {
        showPlayerSelectionDialog("Next Bowler", matchId, matchData.getInnings().getInningId(), "on_attack", bowlerRunsLimit, Boolean.FALSE);
    }

    /**
     * Same call as selectNextBowler, used by checkMatchState when a player was out on the last
     * ball.
     */
    private void selectNextBowlerTestMatch() {
        showPlayerSelectionDialog("Next Bowler", matchId, matchData.getInnings().getInningId(), "on_attack", bowlerRunsLimit, Boolean.FALSE);
    }

    /**
     * Scorers only. Toss change replaces end inning while inning type is 1 and the run rate is
     * "0.0"; inning type 4 hides end inning. getCurrentRunRate() must be non-null for the first
     * check.
     */
    private void updateEndInningButtons() {
        if (isScorer != null && isScorer) {
            if (matchData != null && matchData.getInnings() != null && matchData.getInnings().getInningType() != null && (matchData.getInnings().getInningType() == 1 && matchData.getScores().getCurrentRunRate().equals("0.0"))) {
                changeTossButton.setVisibility(View.VISIBLE);
                endInningButton.setVisibility(View.GONE);
            } else {
                changeTossButton.setVisibility(View.GONE);
                // Reached also when matchData or its inning data is null; getInnings() is read
                // again here without that check.
                if (matchData.getInnings().getInningType() == 4) {
                    endInningButton.setVisibility(View.GONE);
                } else {
                    endInningButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Edit from the over-end dialog. It clears ballUpdate's popup and submitted flags, closes the
     * dialog and undoes the last ball through editButtonPressed.
     */
    private void onEditDialogYes(Dialog dialog, View view) {

        ballUpdate.setShowPopup(Boolean.FALSE);
        ballUpdate.setSubmitted(false);
        dialog.dismiss();
        editButtonPressed();
    }

    /**
     * "Close" only dismisses. Any other button goes on to the striker change prompt, the
     * next-batsman step or, when the batters crossed, the next bowler.
     */
    private void onDialogButtonClick(Button button, Dialog dialog, View view) {
        if (button.getText().toString().equalsIgnoreCase("Close")) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
            // Strike prompt only when no wicket fell, neither inning nor match ended, and
            // getStrikeChanged() is explicitly false. A null strike flag goes to the else branch.
            if (getActivity() != null && !ballUpdate.isWicketFallen() && !ballUpdate.isInningEnded() && !ballUpdate.isMatchEnded() && ballUpdate.getStrikeChanged() != null && (!ballUpdate.getStrikeChanged())) {
                getActivity().runOnUiThread(this::showStrikerChangeDialog);
            } else {
                if (ballUpdate != null) {

                    if (ballUpdate.isWicketFallen()) {
                        // Marks the wicket handled, then opens the next-batsman picker only when
                        // hosted by CricketMatchScoreboardActivity.
                        ballUpdate.setWicketHandled(true);
                        ballUpdate.setShowPopup(Boolean.FALSE);
                        if (getContext() instanceof CricketMatchScoreboardActivity) {
                            new Handler().postDelayed(this::showNextBatsmen, 200L);
                        }
                    } else if (ballUpdate.isPending()) {
                        // the batters crossed: no strike question, the next bowler straight away
                        ballUpdate.setPending(Boolean.FALSE);
                        selectNextBowler();
                    }

                }
            }
        }
    }
    /**
     * Argument keys written by newInstance. onCreate reads the same strings as literals, so a
     * renamed key must change in both places.
     */
    private static final String ARG_MATCH_ID = "match_id";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    private static final String ARG_CURRENT_INNING_ID = "currentInningId";
    private static final String ARG_IS_SCORER = "isScorer";
    private static final String ARG_IS_MATCH_COMPLETED = "isMatchCompleted";
    /**
     * Static flags shared by every instance. For a completed match, collectSummaryActions uses
     * them to decide whether the report and rewind items appear.
     */
    public static boolean isReportAvailable;
    public static boolean isRewindClicked;
    /**
     * Latest update_score_tag reply. checkMatchState, showOverEndDialog, the striker prompts,
     * submitWicket and showWagonWheel read its flags; it stays null until the first reply.
     */
    InningsStatus currentStatus;
    String pendingOutType;
    /**
     * Player id sent as "who_out" from handleWicketSelected and submitWicket. setTeamFromList
     * writes it, and resetScoringState leaves it as it was.
     */
    int fielderId;
    /**
     * From the "tournament_id" argument or an InningsEvent. It is passed to the man-of-the-match
     * and tie screens and, as a trailing argument, to several pickers.
     */
    int tournamentId;
    /**
     * Run count stored by submitWicket and sent as "run" from handleWicketSelected, where 4 or 6
     * opens the wagon wheel instead of sending.
     */
    int runs;
    /**
     * Id carried by NextBatsmanEvent through handleWicketSelected, and sent as next_batsman.
     * submitWicket turns -1 into null so the key is left out; onLoadingChanged reuses it as a
     * player id.
     */
    Integer ballId;

    /**
     * Pre-result dialog. "Yes" accepts the server target with sendEndInning(0, 1, 0); "No" needs a
     * typed target and sends it with pre-result flag 2. With neither radio checked, Submit does
     * nothing. The disclaimer label appears only when a disclaimer is given.
     */
    private void showCustomTargetDialog(Activity context, String orginalTarget, String target, String disclaimer) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_pre_result);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Typeface faceRegular = Typeface.createFromAsset(context.getAssets(), "Exo2-Light.ttf");

        TextView preMatchStatus = (TextView) dialog.findViewById(R.id.tv_pre_match_status);

        TextView tvStatus = (TextView) dialog.findViewById(R.id.tvStatus);
        TextView tvTarget = (TextView) dialog.findViewById(R.id.tvTarget);
        RadioButton yesRadioButton = (RadioButton) dialog.findViewById(R.id.yesRadioButton);
        RadioButton noRadioButton = (RadioButton) dialog.findViewById(R.id.noRadioButton);
        TextView tvTargetLabel = (TextView) dialog.findViewById(R.id.tvTargetLabel);
        EditText enterCustomTarget = (EditText) dialog.findViewById(R.id.enterCustomTarget);
        TextView disclaimerTextVIew = (TextView) dialog.findViewById(R.id.disclaimertext);
        TextView discname = (TextView) dialog.findViewById(R.id.discname);
        Button btnCancelDialog = (Button) dialog.findViewById(R.id.btn_cancelDialog);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);


        tvTarget.setText(target);
        tvStatus.setText(orginalTarget);
        preMatchStatus.setTypeface(faceRegular);


        tvStatus.setTypeface(faceRegular);
        tvTarget.setTypeface(faceRegular);

        if (disclaimer != null) {
            discname.setVisibility(View.VISIBLE);
            disclaimerTextVIew.setText(disclaimer);
        } else {
            discname.setVisibility(View.GONE);
        }


        // Each radio's listener unchecks the other one and swaps which target views are visible.
        yesRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    noRadioButton.setChecked(false);
                    tvTargetLabel.setVisibility(View.GONE);
                    enterCustomTarget.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvTarget.setVisibility(View.VISIBLE);
                }
            }
        });
        noRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yesRadioButton.setChecked(false);
                    tvStatus.setVisibility(View.GONE);
                    tvTarget.setVisibility(View.GONE);
                    tvTargetLabel.setVisibility(View.VISIBLE);
                    enterCustomTarget.setVisibility(View.VISIBLE);
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are separate ifs, and only one radio can be checked after the
                // listeners run, so at most one request is sent.
                if (yesRadioButton.isChecked()) {
                    sendEndInning(0, 1, 0);
                    dialog.dismiss();
                }
                if (noRadioButton.isChecked()) {
                    if (TextUtils.isEmpty(enterCustomTarget.getText().toString())) {

                        Toast.makeText(dialog.getContext(), "Please Enter Custom Target", Toast.LENGTH_SHORT).show();
                    } else {
                        sendEndInning(0, 2, Integer.parseInt(enterCustomTarget.getText().toString()));
                        dialog.dismiss();
                    }

                }
            }
        });
        btnCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Only fielderId is written; dialog is not used. which indexes the same list that built the
     * options.
     */
    private void setTeamFromList(final List<SelectablePlayer> players, DialogInterface dialog, int which) {
        fielderId = players.get(which).getId();
    }

    /**
     * The arguments go straight to DialogForWhoAssistTheRunOutTest.newInstance. The style is
     * applied after show(), and the dialog opens only when a fragment manager exists.
     */
    private void showAssistPlayerDialog(String title, int matchId, Integer ballId, int overOfDismissal, int bowlerID) {
        DialogFragment dialogFragment = DialogForWhoAssistTheRunOutTest.newInstance(title, matchId, ballId, overOfDismissal, bowlerID);
        if (getFragmentManager() != null) {
            dialogFragment.show(getFragmentManager(), "player");
        }
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    /**
     * "No" means the strike changes. With a pending ball it clears pending, posts the strike
     * change and opens the next-bowler picker; without one it only closes the prompt.
     */
    private void onStrikerNo(AlertDialog strickerDialog, View v) {
        strickerDialog.dismiss();
        if (currentStatus.isPending()) {
            currentStatus.setPending(Boolean.FALSE);
            String playerJson = buildInningJson();
            changeBatsmenStrike(playerJson);
            getActivity().runOnUiThread(this::selectNextBowler);

        }
    }

    /**
     * The question text is set only when the first listed batsman has getOnStrike() of 1;
     * otherwise the layout's own text stays. getOnStrike() must be non-null here.
     */
    private void showStrikerChangeDialog() {
        if (getActivity() == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dview = inflater.inflate(R.layout.strikerchange, null);
        builder.setView(dview);
        TextView stricker = (TextView) dview.findViewById(R.id.who_is_strick);
        Button isNoStrickerBtn = (Button) dview.findViewById(R.id.isNoStrick);
        Button isOnStrickerBtn = (Button) dview.findViewById(R.id.isOnStrick);

        if (matchData != null && matchData.getBatsmen() != null && matchData.getBatsmen().size() > 0) {
            if (matchData.getBatsmen().get(0).getOnStrike().intValue() == 1) {
                stricker.setText("Is " + matchData.getBatsmen().get(0).getName() + " on Strike ?");
            }
        }
        builder.setCancelable(false);
        AlertDialog strickerDialog = builder.create();

        isNoStrickerBtn.setOnClickListener(v -> {
            onStrikerNo(strickerDialog, v);
        });

        isOnStrickerBtn.setOnClickListener(v -> {
            onStrikerYes(strickerDialog, v);
        });

        strickerDialog.setCanceledOnTouchOutside(false);
        strickerDialog.show();
    }

    /**
     * "Yes" keeps the strike. With a pending ball it clears pending and opens the next-bowler
     * picker, passing the bowling team id where selectNextBowler passes the inning id.
     */
    private void onStrikerYes(AlertDialog strickerDialog, View v) {
        strickerDialog.dismiss();
        if (currentStatus.isPending()) {
            Boolean notPending = Boolean.FALSE;
            currentStatus.setPending(notPending);
            showPlayerSelectionDialog("Next Bowler", matchId, matchData.getBowlingTeam().getId(), "on_attack", bowlerRunsLimit, notPending);
        }
    }

    /**
     * Posts with HttpHeaders.getHeaders(), as sendFollowOn does, while most calls use the
     * authorized headers. The reply arrives as batsman_change; status 1 clears the next-batsman
     * flag and refetches.
     */
    private void sendBatsmanChange(int playerId, boolean onStrike) {
        String url = MatchUrls.getBatsmanChangeUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("player_id", playerId);
            jsonObject.put("match_id", matchId);
            jsonObject.put("inning_id", inningId);
            jsonObject.put("position", onStrike ? "on_strike" : "non_strike");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ServerRequest(getActivity(), Request.Method.POST, url, "batsman_change", this, HttpHeaders.getHeaders(), jsonObject.toString());

    }

    /**
     * The follow_on reply, on status 1, adopts the new match, inning and team ids and then opens
     * the striker picker.
     */
    private void sendFollowOn(boolean isFollowOn) {
        String url = MatchUrls.getFollowOnUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("match_id", matchId);
            if (isFollowOn)
                jsonObject.put("is_follow_on", 1);
            else
                jsonObject.put("is_follow_on", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ServerRequest(getContext(), Request.Method.POST, url, "follow_on", this, HttpHeaders.getHeaders(), jsonObject.toString());
    }

    /**
     * Rebuilds the shared ScoreItemStore list from empty. Items for visible buttons come first;
     * then a running match adds scorer items, and a completed match adds scorecard, report, rewind
     * and wickets items. A running match seen by a viewer gets only the button items.
     */
    private void collectSummaryActions() {

        ScoreItemStore.INSTANCE.getItems().clear();
        Boolean isRestricted = Boolean.FALSE;
        // Button items are listed only while their button is visible, so the menu follows what
        // updateEndInningButtons and updateSummary last chose.
        if (endInningButton.getVisibility() == View.VISIBLE) {

            if (endInningButton.getText().toString().equalsIgnoreCase("Declare Inning")) {
                ScoreItemStore.INSTANCE.addItem(endInningButton.getText().toString());
            } else {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getEndInningItem());
            }
        }
        if (changeTossButton.getVisibility() == View.VISIBLE) {
            ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeTossItem());
        }
        if (summary_change_over_btn.getVisibility() == View.VISIBLE) {
            if (summary_change_over_btn.getText().toString().equalsIgnoreCase("End Match")) {
                ScoreItemStore.INSTANCE.addItem(summary_change_over_btn.getText().toString());
            } else {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeOverItem());
            }
        }

        // The test branch is chosen from matchData.getIsTest(), not from isTestMatch, so matchData
        // must be loaded.
        if (!isMatchCompleted) {
            if (isScorer) {
                if (matchData.getIsTest() != null && matchData.getIsTest()) {
                    if (!isRestricted) {
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeScorerItem());
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getPenaltyRunsItem());
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getFollowOnItem());
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getMatchSettingsItem());
                    }
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getEditPlayersItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeBowlerItem());
                    if (isTestMatch) {
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getFollowOnItem());

                    } else if (MatchApi.INSTANCE.getMatchById(matchId) != null) {
                        MatchApi.INSTANCE.getMatchById(matchId).getMatchTypeId().intValue();
                    }

                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getShareItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getAbandonMatchItem());
                } else {
                    if (!isRestricted) {
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeScorerItem());
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getPenaltyRunsItem());
                    }
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getEditPlayersItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeBowlerItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getShareItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getAbandonMatchItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getMatchSettingsItem());
                }

            }
        } else {
            // For a completed match, the wickets item needs the host's wicketList to be non-empty,
            // and getContext() is cast to CricketMatchScoreboardActivity for that check.
            if (isReportAvailable && isRewindClicked) {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getScorecardItem());
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getReportItem());
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getRewindItem());

                if (getContext() != null && (((CricketMatchScoreboardActivity) getContext()).wicketList != null && !((CricketMatchScoreboardActivity) getContext()).wicketList.isEmpty())) {
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getWicketsItem());
                }
            } else if (isReportAvailable && !isRewindClicked) {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getScorecardItem());
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getReportItem());
                if (getContext() != null && (((CricketMatchScoreboardActivity) getContext()).wicketList != null && !((CricketMatchScoreboardActivity) getContext()).wicketList.isEmpty())) {
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getWicketsItem());
                }
            } else if (!isReportAvailable && isRewindClicked) {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getScorecardItem());
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getRewindItem());
                if (getContext() != null && (((CricketMatchScoreboardActivity) getContext()).wicketList != null && !((CricketMatchScoreboardActivity) getContext()).wicketList.isEmpty())) {
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getWicketsItem());
                }
            } else {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getScorecardItem());
                if (getContext() != null && (((CricketMatchScoreboardActivity) getContext()).wicketList != null && !((CricketMatchScoreboardActivity) getContext()).wicketList.isEmpty())) {
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getWicketsItem());
                }
            }

        }

    }

    /**
     * Packs the five values under the ARG_ keys for onCreate. The isScorer value decides between
     * scoring controls and the Pusher viewer mode.
     */
    public static TestSummaryFragment newInstance(int matchId, int tournamentId, int currentInningId, boolean isScorer, boolean isMatchCompleted) {
        Bundle args = new Bundle();
        args.putInt(ARG_MATCH_ID, matchId);
        args.putInt(ARG_TOURNAMENT_ID, tournamentId);
        args.putInt(ARG_CURRENT_INNING_ID, currentInningId);
        args.putBoolean(ARG_IS_SCORER, isScorer);
        args.putBoolean(ARG_IS_MATCH_COMPLETED, isMatchCompleted);
        TestSummaryFragment fragment = new TestSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores ballId, then chooses the next step. For the types named below it only remembers the
     * id and opens showExtraDialog. For the rest it sends the ball at once, or goes to the wagon
     * wheel or the confirm dialog.
     */
    private void handleWicketSelected(Integer ballId) {
        this.ballId = ballId;
        // These wicket types open a follow-up dialog instead of sending the score right away
        if (wicketType == 9 || wicketType == 5 || wicketType == 6 || wicketType == 10 || wicketType == 8) {
            nextBatsManAfterRunOut = ballId;

        } else {
            // The bracketed part is true for wicket type 11 or any role other than "2" and "3",
            // and runs must also not be 4 or 6. Example: role "1", type 2 and runs 1 send at once,
            // while runs 4 open the wagon wheel.
            if ((wicketType == 11 || !UserSession.getRole(getActivity()).equals("2")
                    && !UserSession.getRole(getActivity()).equals("3"))
                    && runs != 4 && runs != 6) {
                // A role "1" scorer with fewer than two batsmen left gets the confirm dialog
                // instead of a send.
                if (matchData.getBatsmen().size() < 2 && UserSession.getRole(getActivity()).equals("1")) {
                    loadShareData();
                    return;
                }
                sendUpdateScore(currentBall, wicketType, matchData.getOverNumber(), matchData.getCurrentBall(), runs, strikerId, nonStrikerId, bowlerId, matchData.getBattingTeamId(), extraType, assistFielderId, fielderId, ballsInOver, matchData.getBowlingTeamId(), ballId);
            } else {
                // Without a lastBallId the wagon wheel opens; with one the confirm dialog shows.
                // In both cases the out label stays highlighted red.
                if (lastBallId == null) {
                    showWagonWheel(runs, 0);
                } else {
                    loadShareData();
                }
                tout.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
                tout.setTextColor(getResources().getColor(R.color.newredcolor));
            }
        }
        // isDialogOpen stays true from a passed extras dialog until the next score reply, which
        // stops a second dialog for the same ball.
        if (!isDialogOpen && wicketType == 9) {
            showExtraDialog(9);
        } else if (!isDialogOpen && wicketType == 5) {

            showExtraDialog(5);
        } else if (!isDialogOpen && wicketType == 6) {
            showExtraDialog(6);
        } else if (!isDialogOpen && wicketType == 10) {
            showExtraDialog(10);
        } else if (!isDialogOpen && wicketType == 8) {
            showExtraDialog(8);
        }
    }

    /**
     * Final step of a ball. It first diverts to the next-batsman picker when fewer than two
     * batsmen remain, or to the end-inning prompt. Otherwise it sends with "bounday" 0 when
     * runsType is 0, else 1. Example: r6 gives (6, 0) and, with the wagon wheel off, sends run 6
     * and bounday 0.
     */
    private void submitWicket(int runs, int runsType) {
        this.runs = runs;
        // When the last reply asked for a new batsman and not all are out, the ball is held back
        // while fewer than two batsmen remain.
        if (currentStatus != null && currentStatus.isNewBatsmanRequired() && !currentStatus.isAllOut()) {
            if (getContext() instanceof CricketMatchScoreboardActivity) {
                if (matchData != null && matchData.getBatsmen().size() < 2) {
                    showNextBatsmen();
                    return;
                }
            }
        } else {
            // Without that request, a finished inning opens the end-inning prompt instead of
            // sending the ball.
            if (getContext() instanceof CricketMatchScoreboardActivity) {
                if (matchData != null && matchData.getBatsmen().size() < 2 && !matchData.isInningComplete()) {
                    showNextBatsmen();
                    return;
                }
            }
            if (matchData != null && matchData.isInningComplete()) {
                showEndInningAlert();
                return;
            }
        }

        // Any runsType other than 0, including a negative value, sends bounday 1.
        int isByes = 1;
        if (runsType == 0) {
            isByes = 0;
        }

        // -1 becomes null, so putOpt leaves next_batsman out of the body.
        if (ballId != null && ballId.intValue() == -1) {
            ballId = null;
        }
        if (matchData != null) {
            sendUpdateScore(isByes, wicketType, matchData.getOverNumber(), matchData.getCurrentBall(), runs, strikerId, nonStrikerId, bowlerId, matchData.getBattingTeamId(), extraType, assistFielderId, fielderId, ballsInOver, matchData.getBowlingTeamId(), ballId);
        }
        this.isOutDialogShow = false;
    }

    /**
     * Replaces the scoreboard container with FullScoreBoardFragment for the given matchId; the
     * commit happens only while an activity is attached.
     */
    private void showFullScoreBoard(int matchId, int tournamentId, int inningId, boolean isScorer) {
        FullScoreBoardFragment fullScoreBoardFragment = FullScoreBoardFragment.newInstance(matchId, false, false);
        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container_cricket_match_scoreboard_activity, fullScoreBoardFragment);
            transaction.commit();
        }
    }

    /**
     * Uses the summary's parent match id when it is non-zero, else matchId. It replaces the
     * container, removes the fragment found there, and commits with state loss allowed.
     */
    private void showManOfTheMatch() {
        int actualMatchId;
        if (matchData != null && matchData.getParentMatchId() != null && matchData.getParentMatchId().intValue() != 0) {
            actualMatchId = matchData.getParentMatchId().intValue();
        } else {
            actualMatchId = matchId;
        }
        Fragment manFragment = null;
        if (matchData != null) {
            manFragment = SelectManOfTheMatchFragment.newInstance(actualMatchId, tournamentId, String.valueOf(matchData.getTeamInfo().getTeamAId()), String.valueOf(matchData.getTeamInfo().getTeamBId()), matchData.getTeamInfo().getTeamAName(), matchData.getTeamInfo().getTeamBName(), matchTypeName, "0", Boolean.TRUE);
        }

        // isAdded() is false for the new instance, so this checks only for an activity and a
        // fragment built from loaded matchData.
        if (getActivity() != null && manFragment != null && !manFragment.isAdded()) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container_cricket_match_scoreboard_activity, manFragment);
            transaction.remove(getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container_cricket_match_scoreboard_activity)).commitAllowingStateLoss();

        }
    }

    /**
     * type 1 asks to end the match. Yes passes (type, target) on as (isMatchEnd, isNormalEnd).
     * Callers: End Inning or Declare gives (0, 0), End Match gives (1, 0), and an inning end
     * reported by the server gives (1, 1) or (0, 1).
     */
    private void confirmEndInning(int type, int target) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (type == 1) {
            builder.setMessage("Are you sure you want to End Match");

        } else {
            builder.setMessage("Are you sure you want to End Inning?");

        }
        builder.setCancelable(false);
        builder.setNegativeButton("No", (dialog, which) -> {

            dialog.cancel();
        });
        builder.setPositiveButton("Yes", (dialog, which) -> {
            onEndInningTestConfirm(type, target, dialog, which);

        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Replaces the container with AfterMatchIsTieFragment and removes the current fragment;
     * getActivity() and matchData's team info must be present.
     */
    private void showTieFragment() {
        AfterMatchIsTieFragment afterMatchIsTieFragment = AfterMatchIsTieFragment.newInstance(matchId, tournamentId, String.valueOf(matchData.getTeamInfo().getTeamAId()), String.valueOf(matchData.getTeamInfo().getTeamBId()), matchData.getTeamInfo().getTeamAName(), matchData.getTeamInfo().getTeamBName(), matchTypeName, Boolean.TRUE);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container_cricket_match_scoreboard_activity, afterMatchIsTieFragment);
        transaction.remove(getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container_cricket_match_scoreboard_activity)).commit();
    }

    /**
     * Not cancellable and has only "Yes", so the scorer must go on to the recommended
     * man-of-the-match picker.
     */
    private void showManOfMatchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Match Completed, Please select man of the match");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showRecommendedManOfMatch();
                dialog.cancel();

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Clears lastBallId, so the next wicket step opens the wagon wheel rather than the confirm
     * dialog. The options depend on the selected extra: a no-ball, a wide, a bye or leg-bye, or
     * all twelve kinds for a fair ball.
     */
    private void showOutTypeDialog() {
        isOutDialogShow = true;
        lastBallId = null;
        List<String> wickets = new ArrayList<>();
        // A no-ball is checked before a wide, so a no-ball combined with bye still gets the
        // no-ball list.
        if (rnoball.isSelected()) {
            wickets.add("Hit The Ball Twice");
            wickets.add("Run Out");
            wickets.add("Obstructing The Field");
        } else if (rwide.isSelected()) {
            wickets.add("Run Out");
            wickets.add("Stumped");
        } else if (rbye.isSelected() || rlbye.isSelected()) {
            wickets.add("Run Out");
        } else {
            wickets.add("Bowled");
            wickets.add("Caught");
            wickets.add("Caught & Bowled");
            wickets.add("Caught Behind");
            wickets.add("Hit the ball twice");
            wickets.add("Hit Wicket");
            wickets.add("Leg Before Wicket");
            wickets.add("Obstructing The Field");
            wickets.add("Run Out");
            wickets.add("Stumped");
            wickets.add("Out Before Delivery");
            wickets.add("Retired out");
        }

        // The style is set after show(); the dialog opens only when a fragment manager exists.
        DialogFragment dialogFragment = OptionsDialogFragment.newInstance("Out Type", wickets);
        if (getFragmentManager() != null) {
            dialogFragment.show(getFragmentManager(), "Options");
        }
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    /**
     * Yes clears the pending flag and opens the striker picker, using the test-match team ids when
     * isTestMatch is set.
     */
    private void showInningCompleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!isTestMatch) {
            builder.setMessage("1st Inning is completed, Move to next Inning?");
        } else
            builder.setMessage("This Inning is completed, Move to next Inning?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (currentStatus != null) {
                    currentStatus.setPending(Boolean.FALSE);
                }
                if (!isTestMatch) {
                    selectStriker();
                } else {
                    selectStrikerTestMatch();
                }
                dialog.cancel();

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    /**
     * This fragment is the result listener. onResult either posts the chosen player or falls back
     * to the full man-of-the-match screen. A parent match id is used when hasParentMatch() is
     * true.
     */
    private void showRecommendedManOfMatch() {
        RecommandedManOfTheMatch recommandedManOfTheMatch;
        if (matchData.hasParentMatch()) {
            recommandedManOfTheMatch = RecommandedManOfTheMatch.newInstance(matchData.getParentMatchId());

        } else
            recommandedManOfTheMatch = RecommandedManOfTheMatch.newInstance(matchId);

        recommandedManOfTheMatch.setSelectPlayerListener(this);
        if (getActivity() != null)
            recommandedManOfTheMatch.showNow(getActivity().getSupportFragmentManager(), recommandedManOfTheMatch.getTag());
    }
    public static int wicketCount;
    String startDate;


    /**
     * Body for the strike change: match_id and getCurrentInning(). A JSONException is swallowed,
     * leaving a partial body.
     */
    public String buildInningJson() {
        JSONObject inningJson = new JSONObject();
        try {
            inningJson.put("match_id", matchId);
            inningJson.put("inning_id", matchData.getInnings().getCurrentInning());
        } catch (JSONException e) {
        }
        return inningJson.toString();
    }

    /**
     * Not cancellable, so the scorer must answer. Either answer posts follow_on with is_follow_on
     * 1 or 0.
     */
    private void showFollowOnDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Do you want to follow on ?");

        builder.setCancelable(false);

        builder.setPositiveButton("Yes", (dialog, which) -> {

            onOverLimitYes(dialog, which);
        });

        builder.setNegativeButton("No", (dialog, which) -> {

            onOverLimitNo(dialog, which);
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }


    /**
     * Not cancellable; Yes opens the tie screen, where man of the match or a super over is chosen.
     */
    private void showMatchTieDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Match Tie, Click Yes to select MoM or Super Over");

        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showTieFragment();
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Runs after each summary with teams. It opens the next-batsman picker 200 ms later when one
     * is needed mid-over, and the next-bowler picker when a player was out on the last ball.
     * Otherwise showOverEndDialog decides. getOverComplete() and getMatchFinish() must be non-null
     * when the first flag is set.
     */
    private void checkMatchState() {
        if (currentStatus != null && currentStatus.isNextBatsmanFlag()
                && !currentStatus.getOverComplete()
                && matchData.getBatsmen().size() < 2 && !currentStatus.getMatchFinish()) {

            if (getContext() instanceof CricketMatchScoreboardActivity) {

                new Handler().postDelayed(() -> showNextBatsmen(), 200);

            }
        }
        if (currentStatus != null && !currentStatus.isNextBatsmanFlag() &&
                currentStatus.isPlayerOutInLastBall()) {
            // Cleared before the picker opens, so the next summary does not ask for a bowler
            // again.
            currentStatus.setPlayerOutInLastBall(false);
            getActivity().runOnUiThread(() -> selectNextBowlerTestMatch());

            return;
        }
        // Also reached after the delayed next-batsman post, so both can appear when an over ends
        // with a new batsman still needed.
        showOverEndDialog();

    }


    /**
     * The dialog opens only when currentStatus, its getPerOverData() and getOverComplete() are
     * all present. It returns silently if the fragment has no activity. Back cannot close it, so
     * only its two buttons do.
     */
    private void showOverEndDialog() {

        if (currentStatus != null && currentStatus.getPerOverData() != null && currentStatus.getOverComplete()) {

            if (getActivity() == null)
                return;
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.overend);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            // shown once: a later refresh of the summary does not raise it again
            currentStatus.setOverComplete(false);
            Button btn_submit;
            Button edit_over;
            TextView stricker, striker1, strickerStat, stricker1Stat, overWicket;
            TextView overRuns, overExtra, thisOver, overTeamScore, currentBallerName, currentOver;
            RelativeLayout nonstrikerLayout;

            btn_submit = dialog.findViewById(R.id.btn_submit);
            edit_over = dialog.findViewById(R.id.edit_over);
            nonstrikerLayout = dialog.findViewById(R.id.nonstrikerLayout);
            overRuns = dialog.findViewById(R.id.overRuns);
            overWicket = dialog.findViewById(R.id.overWicket);
            overExtra = dialog.findViewById(R.id.overExtra);
            overTeamScore = dialog.findViewById(R.id.overTeamScore);
            stricker = dialog.findViewById(R.id.stricker);
            striker1 = dialog.findViewById(R.id.stricker1);
            strickerStat = dialog.findViewById(R.id.strickerStat);
            stricker1Stat = dialog.findViewById(R.id.stricker1Stat);
            thisOver = dialog.findViewById(R.id.thisOver);
            currentBallerName = dialog.findViewById(R.id.currentBallerName);
            currentOver = dialog.findViewById(R.id.currentOver);
            overRuns.setText(String.valueOf(currentStatus.getPerOverData().getRuns()));
            overWicket.setText(String.valueOf(currentStatus.getPerOverData().getWickets()));
            overExtra.setText(String.valueOf(currentStatus.getPerOverData().getExtras()));
            // Team score is runs "/" players out; for example 145 and 3 give "145/3".
            overTeamScore.setText(String.valueOf(currentStatus.getTeamRuns() + "/" + currentStatus.getPlayersOut()));
            TextUtils.join(", ", matchData.getLastOver());
            StringBuilder ballResults = new StringBuilder();
            // getCurrentOver() is preferred over getLastOver(). Entries are joined with bare
            // commas, so "1", "4" and "W" give "1,4,W". With both lists empty the label reads
            // "This over: ".
            if (matchData.getCurrentOver() != null && matchData.getCurrentOver().size() > 0) {
                for (int k = 0; k < matchData.getCurrentOver().size(); k++) {
                    ballResults.append(matchData.getCurrentOver().get(k));
                    if (k != matchData.getCurrentOver().size() - 1) {
                        ballResults.append(",");
                    }
                }
            } else if (matchData.getLastOver() != null && matchData.getLastOver().size() > 0) {
                for (int k = 0; k < matchData.getLastOver().size(); k++) {
                    ballResults.append(matchData.getLastOver().get(k));

                    if (k != matchData.getLastOver().size() - 1) {

                        ballResults.append(",");
                    }
                }
            }
            thisOver.setText("This over: " + ballResults);
            // the current bowler is the second entry
            if (matchData != null && matchData.getBowlers() != null && matchData.getBowlers().size() > 1) {
                if (matchData.getBowlers().get(1).getName() != null) {
                    currentBallerName.setText(matchData.getBowlers().get(1).getName());
                }
                // All four parts must be non-null to fill the figure, shown as
                // getTotalOver()-getMaidens()-getTotalRuns()-getTotalWickets(); for example, 4, 0,
                // 23 and 1 give "4-0-23-1".
                if (matchData.getBowlers().get(1).getStats().getTotalOver() != null
                        && matchData.getBowlers().get(1).getStats().getMaidens() != null
                        && matchData.getBowlers().get(1).getStats().getTotalRuns() != null
                        && matchData.getBowlers().get(1).getStats().getTotalWickets() != null) {
                    currentOver.setText(matchData.getBowlers().get(1).getStats().getTotalOver() + "-"
                            + matchData.getBowlers().get(1).getStats().getMaidens() + "-"
                            + matchData.getBowlers().get(1).getStats().getTotalRuns() + "-"
                            + matchData.getBowlers().get(1).getStats().getTotalWickets());
                }
            }
            // The striker line uses the first listed batsman without checking getOnStrike().
            if (matchData != null && matchData.getBatsmen() != null &&
                    matchData.getBatsmen().size() > 0 && matchData.getBatsmen().get(0).getName() != null) {
                stricker.setText(matchData.getBatsmen().get(0).getName());
            }
            if (matchData != null && matchData.getBatsmen() != null &&
                    matchData.getBatsmen().size() > 0 && matchData.getBatsmen().get(0).getStats() != null) {
                // The stat line is "getRuns() (getBalls())"; for example, 34 and 27 give
                // "34 (27)".
                strickerStat.setText(String.valueOf(matchData.getBatsmen().get(0).getStats().getRuns() + " (" + matchData.getBatsmen().get(0).getStats().getBalls() + ")"));
            }
            // The non-striker row appears only with exactly two batsmen; one batsman hides it.
            if (matchData != null && matchData.getBatsmen() != null && matchData.getBatsmen().size() == 2) {
                nonstrikerLayout.setVisibility(View.VISIBLE);
                if (matchData.getBatsmen().get(1).getName() != null) {
                    striker1.setText(matchData.getBatsmen().get(1).getName());
                }
                if (matchData.getBatsmen().get(1).getStats() != null) {
                    stricker1Stat.setText(String.valueOf(matchData.getBatsmen().get(1).getStats().getRuns() + " (" + matchData.getBatsmen().get(1).getStats().getBalls() + ")"));
                }
            } else {
                nonstrikerLayout.setVisibility(View.GONE);
            }

            String summary = "Runs(" + currentStatus.getPerOverData().getRuns() + "), Extras(" + currentStatus.getPerOverData().getExtras() + "), Wickets(" + currentStatus.getPerOverData().getWickets() + ")";
            // The button reads "Close" when getMatchFinish() is true or either getIsAllOut() or
            // getInningEnd() is true. Otherwise it keeps the layout's own text.
            if (currentStatus != null && currentStatus.getMatchFinish() != null && currentStatus.getMatchFinish()) {
                btn_submit.setText("Close");
            } else if (currentStatus != null && (currentStatus.getIsAllOut() || currentStatus.getInningEnd())) {
                btn_submit.setText("Close");
            }


            // Edit undoes the ball; the other button carries on the flow in onDialogButtonClick.
            edit_over.setOnClickListener(view -> onEditDialogYes(dialog, view));
            btn_submit.setOnClickListener(view -> onDialogButtonClick(btn_submit, dialog, view));
        }
    }


    /**
     * Posts the strike change with authorized headers. The change_batsmen_strike_tag reply only
     * hides the spinner and refetches the summary.
     */
    public void changeBatsmenStrike(String body) {
        String requestUrl = "";
        requestUrl = MatchUrls.getChangeStrikeUrl();
        new ServerRequest(getActivity(), Request.Method.POST, requestUrl, "change_batsmen_strike_tag", this, HttpHeaders.getAuthorizedHeaders(), body);
    }


    /**
     * isBoundaryRun is 1 only for a 4 or 6 flagged as a boundary: (4, 1) gives 1, while (4, 0) and
     * (5, 1) give 0. Before opening the activity, it diverts to the next-batsman picker or the
     * end-inning prompt under the same rules as submitWicket.
     */
    public void showWagonWheel(int run, int isBoundary) {
        int isBoundaryRun = 0;
        if (isBoundary == 1 && run == 4
                || isBoundary == 1 && run == 6) {
            isBoundaryRun = 1;
        }
        // getInningEnd() is unboxed, so the reply must carry it whenever the next-batsman flag is
        // set.
        if (currentStatus != null && currentStatus.isNextBatsmanFlag() && !currentStatus.getInningEnd()) {
            if (getContext() instanceof CricketMatchScoreboardActivity
                    && matchData != null && matchData.getBatsmen().size() < 2) {
                showNextBatsmen();
                return;
            }
        } else {
            if (getContext() instanceof CricketMatchScoreboardActivity
                    && matchData != null && matchData.getBatsmen().size() < 2
                    && !matchData.isInningEnd()) {
                showNextBatsmen();
                return;
            }
            // getIsSuperOver() is unboxed here, so an ended inning needs that flag present; super
            // overs skip the prompt.
            if (matchData != null && matchData.isInningEnd() && !matchData.getIsSuperOver()) {
                showEndInningAlert();
                return;
            }
        }
        // Extras and the listed wicket types open the activity with data "1" and the wicket type.
        // Any other ball opens it with data "0" and no wicket type.
        if (Objects.equals(extraType, "no-ball-bye") || Objects.equals(extraType, "no-ball-leg-bye")
                || Objects.equals(extraType, "bye") || Objects.equals(extraType, "leg-bye") || Objects.equals(extraType, "wide")
                || wicketType == 1 || wicketType == 12 || wicketType == 7 || wicketType == 6 || wicketType == 10
                || wicketType == 11 || wicketType == 14) {
            getActivity().startActivity(new Intent(getActivity(), WagonWheelActivity.class)
                    .putExtra("title", "Bowling Length")
                    .putExtra("data", "1")
                    .putExtra("run", isBoundaryRun)
                    .putExtra("wicket_type", wicketType));
        } else {
            getActivity().startActivity(new Intent(getActivity(), WagonWheelActivity.class)
                    .putExtra("title", "Bowling Length")
                    .putExtra("data", "0")
                    .putExtra("run", isBoundaryRun));

        }
    }


    /**
     * Handles every reply by its request tag, using independent ifs that each match one tag.
     * Replies after the fragment lost its activity are dropped. After the tag branches, the footer
     * listener is replaced whatever the tag.
     */
    @Override
    public void onSuccess(String tag, Object data) {
        if (getActivity() == null) {
            return;
        }
        // Re-enables taps that onMessage disabled for scorers when the request started.
        if (isScorer == true) {
            summary_layout.setClickable(true);
        }
        // Status "1" opens the congratulations screen with team A details and the chosen player's
        // name and image; matchData must be loaded.
        if (tag.equals("post_man_of_the_match")) {
            AppUtils.dismissProgressDialog(getContext());
            if (((MessageStatusResponse) data).getStatus().equals("1")) {
                CongratulationsToMatchWinnerFragment fragmen = CongratulationsToMatchWinnerFragment.newInstance(matchId, tournamentId,
                        String.valueOf(matchData.getTeams().getTeamAFullname()), String.valueOf(matchData.getTeams().getTeamALogo()),
                        matchData.getTeams().getTeamAInning1Score(), matchData.getTeams().getTeamAOvers(), matchTypeName, batsmanName, bowlerName);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container_cricket_match_scoreboard_activity, fragmen);
                transaction.commit();
            }
        }
        if (tag.equals("batsman_change")) {

            MatchPromo response = (MatchPromo) data;

            // getStatus() == 1 is treated as success, which clears the flag and refreshes. Any
            // other value shows getMessage() as an error.
            if (response.getStatus() == 1) {
                hideProgressDialog();
                if (currentStatus != null) {
                    currentStatus.setNextBatsmanFlag(false);
                }
                requestMatchSummary();
            } else {
                hideProgressDialog();
                showErrorMessage(response.getMessage());
            }
        }

        // matchData is assigned before updateSummary runs, because the view helpers read the
        // field.
        if (tag.equals("get_match_summary_score")) {
            hideProgressDialog();
            matchData = (LiveMatch) data;
            if (matchData != null) {
                if (matchData.getTeams() != null){
                    if (getActivity() != null) {
                        // Only with all four getTeams() fields non-null is the activity cast to
                        // CricketMatchScoreboardActivity. isAttachedToScoreboard is unboxed here,
                        // so it must be non-null.
                        if (
                                matchData.getTeams().getTeamAInning1Score() != null &&
                                        matchData.getTeams().getTeamAOvers() != null &&
                                        matchData.getTeams().getTeamAFullname() != null &&
                                        matchData.getTeams().getTeamALogo() != null) {
                            if (isAttachedToScoreboard) {
                                // Summary values are copied into public fields of the host
                                // activity by position: team A's inning-1 score into
                                // firstTeamName, its overs into isMatchTied, its full name into
                                // firstTeamId, its logo into extrasCount, and so on. The activity
                                // reads them under its own names.
                                CricketMatchScoreboardActivity cricketMatchScoreboardActivity = ((CricketMatchScoreboardActivity) getActivity());
                                cricketMatchScoreboardActivity.firstTeamName =
                                        matchData.getTeams().getTeamAInning1Score();
                                ((CricketMatchScoreboardActivity) getActivity()).isMatchTied =
                                        matchData.getTeams().getTeamAOvers();
                                ((CricketMatchScoreboardActivity) getActivity()).firstTeamId =
                                        matchData.getTeams().getTeamAFullname();
                                ((CricketMatchScoreboardActivity) getActivity()).extrasCount =
                                        matchData.getTeams().getTeamALogo();
                                ((CricketMatchScoreboardActivity) getActivity()).firstTeamDetail =
                                        matchData.getTeams().getTeamAId();
                                ((CricketMatchScoreboardActivity) getActivity()).secondTeamDetail =
                                        matchData.getTeams().getTeamAName();
                                // A value of 10 or more characters keeps only its first 10; for
                                // example, a 19-character value becomes its first 10. A shorter
                                // non-null value is used whole, and null falls back to getTeamAInning1Score().
                                if (matchData.getTeams().getTeamBId() != null && String.valueOf(matchData.getTeams().getTeamBId()).length() >= 10) {
                                        startDate = AppUtils.toTitleCase(String.valueOf(matchData.getTeams().getTeamBId()).substring(0, 10));
                                } else {
                                    if (matchData.getTeams().getTeamBId() == null) {
                                        startDate = AppUtils.toTitleCase(matchData.getTeams().getTeamAInning1Score());
                                    }else {
                                        startDate = AppUtils.toTitleCase(String.valueOf(matchData.getTeams().getTeamBId()));}
                                }

                                // The projected score row appears only for a non-empty
                                // getProjectedScore() that is not "0". "0" and "" both hide it.
                                if (matchData.getProjectedScore() != null && !matchData.getProjectedScore().isEmpty() && !matchData.getProjectedScore().equalsIgnoreCase("0")) {
                                    projected_score_layout.setVisibility(View.VISIBLE);
                                    projected_score.setText(getContext().getResources().getString(R.string.projected_score) + " " + matchData.getProjectedScore());

                                } else {
                                    projected_score_layout.setVisibility(View.GONE);
                                }

                                // The same rule as startDate applies, with getTeamAOvers() as the
                                // null fallback.
                                if (matchData.getTeams().getTeamBLogo() != null && matchData.getTeams().getTeamBLogo().length() >= 10) {
                                    endDate = AppUtils.toTitleCase(matchData.getTeams().getTeamBLogo().substring(0, 10));
                                } else {
                                    if (matchData.getTeams().getTeamBLogo() == null) {
                                        endDate = AppUtils.toTitleCase(matchData.getTeams().getTeamAOvers());
                                    }else {
                                        endDate = AppUtils.toTitleCase(matchData.getTeams().getTeamBLogo());
                                    }
                                }
                                if (startDate != null && endDate != null) {
                                    ((CricketMatchScoreboardActivity) getActivity()).setMatchTitle(startDate + " Vs " + endDate);
                                }

                                ((CricketMatchScoreboardActivity) getActivity()).batsmanRuns =
                                        matchData.getInnings().getCurrentInningNumber();
                                // Static counts updated from every summary that passes the team
                                // checks; getMatchDetails() and getScores() must be non-null here.
                                playersCount = matchData.getMatchDetails().getPlayersCount();
                                wicketCount = matchData.getScores().getWickets();
                                if (matchData.getCommentaries() != null && matchData.getCommentaries().size() > 0) {
                                    commentaryAdapter.setCommentary(matchData.getCommentaries());
                                }
                            }
                        }
                        // partnershipRuns becomes 1 only when getFreeHit() is exactly 1, and 0
                        // for any other non-null value.
                        if (matchData.getFreeHit() != null && isAttachedToScoreboard) {
                            if (matchData.getFreeHit() == 1) {
                                ((CricketMatchScoreboardActivity) getActivity()).partnershipRuns = 1;
                            } else {
                                ((CricketMatchScoreboardActivity) getActivity()).partnershipRuns = 0;
                            }
                        }
                        // An inning end in the summary raises the prompt, which shows only for
                        // scorers.
                        if (matchData != null && matchData.isInningEnd()) {
                            showEndInningAlert();
                        }

                        // Runs on every summary with teams while an activity is attached, so the
                        // over-end and picker prompts follow each refresh.
                        checkMatchState();

                        // Copied into the host's legalBallsCount only when hosted by the
                        // scoreboard activity.
                        if (matchData.getShowAbandonMatchButton() != null && isAttachedToScoreboard) {
                            ((CricketMatchScoreboardActivity) getActivity()).legalBallsCount =
                                    matchData.getShowAbandonMatchButton();
                        }
                    }
                }
                // A ResultRequest is posted on every non-null summary, even when getTeams() is
                // null. The value is 1 only when getMatchStatusId() is 10 and this user is a
                // scorer; otherwise it is 0.
                if (matchData.getMatchStatusId() != null && matchData.getMatchStatusId() == 10 && isScorer == true) {
                    EventBusHelper.post(new ResultRequest(1, matchData.getMatchStatus()));
                } else {
                    EventBusHelper.post(new ResultRequest(0, matchData.getMatchStatus()));
                }
            }
            // Runs even when matchData is null; then it only hides the scorer's progress dialog.
            updateSummary(matchData);
            // Viewers also rebuild the banner carousel on each summary.
            if (!isScorer) {
                setupViewPager(matchData);
            }
        }

        // The strike change needs no further step beyond a refetch.
        if (tag.equals("change_batsmen_strike_tag")) {
            hideProgressDialog();
            requestMatchSummary();
        }
        if (tag.equals("get_yet_to_play_players_tag")) {
            hideProgressDialog();
        }

        // Shows the server message for a player change; the summary is not refetched here.
        if (tag.equals("change_playing_player_tag")) {
            hideProgressDialog();
            MatchPromo creditResponse = (MatchPromo) data;
            if (creditResponse != null) {
                Toast.makeText(getContext(), creditResponse.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
        if (tag.equals("update_score_tag")) {
            hideProgressDialog();
            // A reply that is not an InningsStatus would fail this cast, so only the update-score
            // request may use this tag.
            currentStatus = (InningsStatus) data;
            // the over-end dialog reads this ball's answer as ballUpdate
            ballUpdate = currentStatus;
            if (currentStatus != null) {
                isDialogOpen = false;
                // With getStatus() "1", a case where getOverComplete() is true and getInningEnd()
                // is not refetches the summary and returns here. That skips the end-inning
                // handling below and the second refresh.
                if (currentStatus.getStatus() != null && currentStatus.getStatus().equals("1")) {
                    if (currentStatus.getOverComplete() && !currentStatus.getInningEnd()) {
                        requestMatchSummary();
                        return;
                    }
                } else if (currentStatus.getStatus() != null && currentStatus.getStatus().equals("0")) {
                    Toast.makeText(getActivity(), "" + currentStatus.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // On an inning end, a non-test match uses the end-inning alert. A test asks to end
                // the match when getMatchFinish() is true, else the inning, both with isNormalEnd
                // 1. Super overs skip both prompts.
                if (currentStatus.getInningEnd() != null && currentStatus.getInningEnd()) {
                    if (matchData != null && !matchData.getIsSuperOver()) {
                        if (!isTestMatch) {
                            showEndInningAlert();
                        } else {
                            if (currentStatus.getMatchFinish()) {
                                confirmEndInning(1, 1);
                            } else {
                                confirmEndInning(0, 1);
                            }
                        }
                    }
                }
                // Reached for any status except the early return above, so the screen refetches
                // after every normal ball.
                requestMatchSummary();
            }
        }
        // A reply clears lastBallId, so the next wicket step opens the wagon wheel rather than the
        // confirm dialog.
        if (tag.equals("undo_previous_ball_tag")) {
            hideProgressDialog();
            MatchPromo creditResponse = (MatchPromo) data;
            if (creditResponse != null) {
                requestMatchSummary();
                lastBallId = null;
            }
        }

        if (tag.equals("end_inning")) {
            hideProgressDialog();
            MatchScorecard response = (MatchScorecard) data;
            // getStatus() == 1 is required before getEndMatch() is read. With getEndMatch() "0",
            // the inning-complete dialog opens only when getCurrentInningNumber() is 2, and
            // inningId and bowlingTeamId are taken from the response first.
            if (response != null && response.getStatus() == 1) {

                if (response.getEndMatch().equals("0")) {
                    if (response.getStatus() == 1 && response.getCurrentInningNumber() == 2) {
                        inningId = response.getCurrentInningId();
                        bowlingTeamId = response.getCurrentInningNumber();
                        showInningCompleteDialog();
                    }
                } else {
                    // getEndMatch() "1" with isTie() true leads to the tie dialog. Every other
                    // non-"0" value leads to the man-of-the-match dialog.
                    if (response.getEndMatch().equals("1") && response.isTie()) {
                        showMatchTieDialog();
                    } else {
                        matchTypeName = response.getTeamWhoWin();
                        showManOfMatchDialog();
                    }
                }

            }
        }

        // Status 1 opens the custom target dialog with the server's message, target and
        // disclaimer. Any other status shows the message, and response must be non-null there.
        if (tag.equals("end_inning_pre_result")) {
            hideProgressDialog();
            DisclaimerResponse response = (DisclaimerResponse) data;
            if (response != null && response.getStatus() == 1) {
                showCustomTargetDialog(getActivity(), response.getMessage(),
                        response.getTarget(), response.getDisclaimer());
            } else {
                // This toast shows getMessage() from a response whose getStatus() is not 1.
                Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Follows the end_inning branch, but a status other than 1 is shown as a toast and
        // follow-on replaces the inning-complete step.
        if (tag.equals("end_inning_test_match")) {
            hideProgressDialog();
            MatchScorecard response = (MatchScorecard) data;
            if (response != null) {
                if (response.getStatus() == 1) {
                    if (response.getEndMatch().equals("0")) {
                        if (response.getStatus() == 1) {
                            // When isFollowOn() is true the follow-on question replaces the
                            // inning-complete dialog, and the ids stay as they were.
                            if (!response.isFollowOn()) {
                                inningId = response.getCurrentInningId();
                                bowlingTeamId = response.getCurrentInningNumber();
                                battingTeamTestMatch =
                                        response.getBattingTeamId();
                                bowlingTeamTestMatch =
                                        response.getBowlingTeamId();
                                showInningCompleteDialog();
                            } else {
                                showFollowOnDialog();
                            }
                        }
                    } else {
                        // getEndMatch() "1" with isTie() opens the tie dialog. Any other non-"0"
                        // value records the winner and asks for man of the match.
                        if (response.getEndMatch().equals("1") && response.isTie()) {
                            showMatchTieDialog();
                        } else {
                            matchTypeName = response.getTeamWhoWin();
                            showManOfMatchDialog();
                        }
                    }
                } else {
                    // A null getMessage() is shown as the text "null" because it is appended to
                    // an empty string.
                    Toast.makeText(getActivity(), response.getMessage() + "", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (tag.equals("change_over")) {
            hideProgressDialog();
            MatchPromo response = (MatchPromo) data;
            // The over counts as changed only when getStatus() is 1. Any other value shows
            // getMessage().
            if (response != null && response.getStatus() == 1) {
                Toast.makeText(getActivity(), "Over Changed", Toast.LENGTH_SHORT).show();
                requestMatchSummary();
            } else {
                Toast.makeText(getActivity(), response.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }

        if (tag.equals("change_wicket_keeper")) {
            hideProgressDialog();
            MatchPromo response = (MatchPromo) data;
            if (response != null) {
                // Responses with getStatus() other than 1 are ignored without a message.
                if (response.getStatus() == 1) {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    requestMatchSummary();
                }
            }
        }

        // Status 1 adopts the new match, inning and team ids from the reply, then opens the
        // striker picker for the new inning. Other statuses do nothing.
        if (tag.equals("follow_on")) {
            hideProgressDialog();
            InningStatus response = (InningStatus) data;
            if (response != null) {
                if (response.getStatus() == 1) {
                    matchId = response.getMatchId();
                    inningId = response.getCurrentInningId();
                    bowlingTeamId = response.getCurrentInningNumber();
                    battingTeamTestMatch =
                            response.getBattingTeamId();
                    bowlingTeamTestMatch =
                            response.getBowlingTeamId();
                    selectStrikerTestMatch();
                }
            }
        }

        // The layout listener is replaced on every onSuccess call, whatever the tag. It stays
        // registered and runs on every layout pass until the measured height exceeds 530 px.
        // It then removes itself and fixes the footer at 250 dp with full width.
        if (footerLayoutListener != null) {
            footer3.getViewTreeObserver().removeOnGlobalLayoutListener(footerLayoutListener);
        }
        footerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout has happened here.
                int height = footer3.getMeasuredHeight();
                if (height > 530) {
                    footer3.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    Log.e("funngagelog", height + "");
                    try {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) footer3.getLayoutParams();
                        // Example: at a density of 3.0, 250 dp is 750 px.
                        lp.height = dpToPx(250);
                        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        footer3.setLayoutParams(lp);
                    } catch (Exception e) {
                        Log.e("funngagelog", e.getMessage() + " ee");
                    }
                }
            }
        };
        footer3.getViewTreeObserver().addOnGlobalLayoutListener(footerLayoutListener);

    }

    /**
     * Tags shared by the request senders, onSuccess, onError and onMessage. Several branches
     * compare the literal strings, so a changed constant must also change there.
     */
    public static final String POST_MAN_OF_THE_MATCH_TAG = "post_man_of_the_match";
    public static final String UPDATE_SCORE_TAG = "update_score_tag";
    public static final String UNDO_PREVIOUS_BALL_TAG = "undo_previous_ball_tag";
    public static final String END_INNING_ACTION_TAG = "end_inning";
    public static final String END_INNING_TAG = "end_inning_pre_result";
    public static final String CHANGE_PLAYING_PLAYER_TAG = "change_playing_player_tag";
    public static final String END_OVER_TAG = "change_over";
    public static final String BATSMAN_CHANGE_TAG = "batsman_change";
    /**
     * Adapter for the current over's balls, replaced on every non-empty updateOverList call.
     */
    ColoredDealAdapter playerAdapter;

    /**
     * Test matches confirm with (0, 0) and go to the test end-inning request; others go through
     * showEndInningDialog.
     */
    @OnClick
    public void EndInning() {
        if (isTestMatch) {
            confirmEndInning(0, 0);
        } else {
            showEndInningDialog();
        }
    }

    /**
     * The keeper comes from the fielding side. Outside a test, the second team fields in inning
     * number 1 and the first team otherwise. In a test, the second team fields when
     * isFirstTeamBatting() is true.
     */
    public void showWicketKeeperSelection() {
        if (!isTestMatch) {
            if (matchData.getInnings().getNumber() == 1) {
                showPlayerSelectionDialog("Select Wicket Keeper", matchId, matchData.getTeams().getSecondTeamId(), "on_strike", bowlerRunsLimit, false);
            } else {
                showPlayerSelectionDialog("Select Wicket Keeper", matchId, matchData.getTeams().getFirstTeamId(), "on_strike", bowlerRunsLimit, false);
            }
        } else {
            if (matchData.getTeams().isFirstTeamBatting()) {
                showPlayerSelectionDialog("Select Wicket Keeper", matchId, matchData.getTeams().getSecondTeamId(), "on_strike", bowlerRunsLimit, false);
            } else {
                showPlayerSelectionDialog("Select Wicket Keeper", matchId, matchData.getTeams().getFirstTeamId(), "on_strike", bowlerRunsLimit, false);
            }
        }
    }

    /**
     * Returns when detached. Scorers get the spinner hidden and taps re-enabled for any tag.
     * Tracked tags get a toast chosen by Volley error class; untracked tags and other error
     * classes get no message.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }
        String errorMessage;
        if (isScorer) {

            hideProgressDialog();
            summary_layout.setClickable(true);
        }
        if (tag.equals(POST_MAN_OF_THE_MATCH_TAG)) {
            AppUtils.dismissProgressDialog(getContext());
        }
        if (tag.equals("get_match_summary_score") || tag.equals("change_batsmen_strike_tag")
                || tag.equals("get_yet_to_play_players_tag") || tag.equals(CHANGE_PLAYING_PLAYER_TAG)
                || tag.equals(UPDATE_SCORE_TAG) || tag.equals(UNDO_PREVIOUS_BALL_TAG) || tag.equals(END_INNING_ACTION_TAG) || tag.equals(END_INNING_TAG)
                || tag.equals(END_OVER_TAG) || tag.equals(BATSMAN_CHANGE_TAG)) {
            // In Volley NoConnectionError extends NetworkError, so testing it here first makes it
            // read "Timeout Error" rather than "Network Error".
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                errorMessage = "Timeout Error";
                hideProgressDialog();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                errorMessage = "Authentication Error";
                hideProgressDialog();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                errorMessage = "Server Error";
                hideProgressDialog();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                errorMessage = "Network Error";
                hideProgressDialog();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                errorMessage = "Parser Error";
                hideProgressDialog();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Arguments go by position to buildUpdateScoreRequest, which names the keys: b bounday, isOut
     * wickets, b3 over, b4 over_number, b5 run, b6 batsmanId, b7 non_striker, b8 bowlerId, data
     * ball_number, data2 extra_type, data3 out_by, b12 who_out, i is_out, data1 ball_id, b10
     * next_batsman. assist_by comes from the assistById field. The reply arrives as
     * update_score_tag.
     */
    public void sendUpdateScore(int b, int isOut, int b3, int b4, int b5,
                                int b6, int b7, int b8, int data, String data2, int data3,
                                int b12, int i, int data1, Integer b10) {
        // for wicket type 9, prefer the batsman chosen after the run out
        Integer nextBatsManOrNull = b10;
        if (isOut == 9 && nextBatsManAfterRunOut != null) {
            nextBatsManOrNull = nextBatsManAfterRunOut;
        }

        // assistById is inserted between data3 and b12, which is why buildUpdateScoreRequest takes
        // one more argument than this method.
        String json = buildUpdateScoreRequest(b, isOut, b3, b4, b5, b6,
                b7, b8, data, data2, data3, assistById, b12, i, data1, nextBatsManOrNull);

        String url = MatchUrls.getUpdateScoreUrl();
        int method = Request.Method.POST;
        AppHelper.noOp("Update Score Request " + json);
        new com.drasato.mlc.serverApi.ServerRequest(getContext(), method, url, UPDATE_SCORE_TAG, this, HttpHeaders.getAuthorizedHeaders(), json);
    }


    /**
     * Besides the arguments, it adds match_id, inning_id from getInnings().getId(),
     * bowling_length, scoring_area (byeRuns), catch_dropped_by and non_attack (extrasCount).
     * matchData.getInnings() must be non-null.
     */
    public String buildUpdateScoreRequest(int bVal, int isOutOrLbB, int over, int ballno, int runs, int strikerIdVal,
                                          int nonStrikeId, int bowlerId, int noBallHasRuns, String extraType,
                                          int LbByeRunCountBat, int assistId, int whoOut, int isOut, int ballId, Integer nextBatsman) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("bounday", bVal);
            // -1 is sent as an empty "wickets" value; any other wicket type is sent as the number.
            if (isOutOrLbB == -1) {
                jsonObject.put("wickets", "");
            } else {
                jsonObject.put("wickets", isOutOrLbB);
            }

            jsonObject.put("over", over);
            jsonObject.put("over_number", ballno);
            jsonObject.put("run", runs);
            jsonObject.put("batsmanId", strikerIdVal);
            jsonObject.put("match_id", matchId);
            jsonObject.put("inning_id", matchData.getInnings().getId());
            jsonObject.put("non_striker", nonStrikeId);
            jsonObject.put("ball_number", noBallHasRuns);
            jsonObject.put("bowlerId", bowlerId);
            jsonObject.put("extra_type", extraType);
            jsonObject.put("out_by", LbByeRunCountBat);
            jsonObject.put("who_out", whoOut);
            jsonObject.put("is_out", isOut);
            jsonObject.put("ball_id", ballId);
            jsonObject.put("assist_by", assistId);
            jsonObject.put("bowling_length", bowlingLength);
            jsonObject.put("scoring_area", byeRuns);
            jsonObject.put("catch_dropped_by", catchDroppedBy);
            jsonObject.put("non_attack", extrasCount);
            // putOpt skips a null value, so next_batsman appears only when an id was chosen.
            jsonObject.putOpt("next_batsman", nextBatsman);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Undo body. The ball number and ball id come from the latest summary, so the undo targets the
     * ball that summary last reported.
     */
    public String buildBallInfoJson() {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("match_id", matchId);
            jsonObject.put("inning_id", matchData.getInnings().getId());
            jsonObject.put("ball_number", matchData.getBallNumber());
            jsonObject.put("ball_id", matchData.getBallId());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }



    /**
     * Scales by screen density and rounds: 250 dp at density 2.75 is 687.5 px, which rounds to
     * 688.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }


    /**
     * Each id must be an ImageView inside extraTypeLayout, and getActivity() must be present for
     * the drawables. An id without a case only loses its selection.
     */
    public void resetExtraTypeIcons(int... viewIds) {

        for (int id : viewIds) {
            // A repeated id in the arguments is simply reset twice.
            ImageView imageView = (ImageView) extraTypeLayout.findViewById(id);
            imageView.setSelected(false);
            switch (id) {
                case R.id.summary_bye_iv:
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bye_icon_unslected_new));
                    break;
                case R.id.summary_lbye_iv:
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.legbye_icon_unselected_new));
                    break;
                case R.id.summary_noball_iv:
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.noball_icon_unselected_new));
                    break;
                case R.id.summary_out_iv:
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.out_icon_unselected_new));
                    break;
                case R.id.summary_wide_iv:
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.wide_icon_unselected_new));
                    break;
            }
        }
    }

    /**
     * Exposes the counter that editBtnPressed lowers.
     */
    public int getSelectedItemIndex() {
        return currentInning;
    }

    /**
     * The first id gets the red background and all later ids white. Callers put the tapped tile
     * first; for example, r5 passes R.id.r5 and then the other eleven.
     */
    public void highlightLayouts(int... viewIds) {
        int i=0;
        for (int id : viewIds) {
            LinearLayout layout = (LinearLayout) bottomSheetDialog.findViewById(id);
            if(i==0) {
                layout.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
            } else {
                layout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            i++;
        }
    }

    /**
     * Saves the root1 bitmap through AppUtils into the media store and keeps the result on a
     * static field of the scoreboard activity.
     */
    public void captureScreenshot(){
        CricketMatchScoreboardActivity.screenshot = AppUtils.insertBitmapIntoMediaStore(getActivity(), AppUtils.getViewBitmap(root1));
    }

    /**
     * Same ordering rule as highlightLayouts: the first label turns red and the rest black.
     */
    public void highlightTextViews(int... viewIds) {
        int i=0;
        for (int id : viewIds) {
            TextView textView = (TextView) bottomSheetDialog.findViewById(id);
            if(i==0) {
                textView.setTextColor(getResources().getColor(R.color.newredcolor));
            } else {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
            i++;
        }
    }


    /**
     * Viewer mode. It sets isScorer false and fetches once, then reconnects and binds the update
     * event. onCreate and each visible-hint call run it, so the previous connection is closed
     * first. Example: matchId 512 uses channel "match-512" and event "match-512.updated".
     */
    public void initPusher() {
        isScorer = false;

        requestMatchSummary();

        if (pusher != null) {
            pusher.disconnect();
        }
        // The cluster and key are passed through AppApplication.pusherOptions before connecting.
        PusherOptions options = new PusherOptions();
        options.setCluster("ap2");
        pusher = new Pusher("YOUR_PUSHER_APP_KEY", com.drasato.mlc.application.AppApplication.pusherOptions(options));
        pusher.connect();
        pusher.subscribe("match-" + matchId).bind("match-" + matchId + ".updated", new SubscriptionEventListener() {
            @Override
            public void onEvent(String channelName, String eventName, final String data) {
                // Each event parses a full MatchDetailResponse; its getMatch() becomes the new
                // summary.
                Gson gson = new Gson();

                LiveMatch parsed = null;
                try {
                    MatchDetailResponse response = gson.fromJson(data, MatchDetailResponse.class);
                    parsed = response.getMatch();
                } catch (Exception e) {
                    // a bad payload keeps the last match data
                }
                final LiveMatch update = parsed;
                // Events arrive off the main thread, so the view update is posted to it. It is
                // skipped when the fragment has no activity, and the event is then dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // matchData is replaced here, on the main thread that reads it.
                            // Payloads without a status leave the views as they are, even though
                            // matchData is replaced.
                            if (update != null) {
                                matchData = update;
                            }
                            if (matchData.getStatus() != null) {
                                updateSummary(matchData);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the run and flag for the later steps. Wagon wheel setting "2" always opens the wagon
     * wheel, and "3" opens it only for a 4 or 6. Otherwise the ball goes to submitWicket. Example:
     * setting "3" with (4, 1) opens the wagon wheel, while (2, 1) submits.
     */
    public void handleRunSelection(int current_over_index, int i) {
        selectedRun = current_over_index;
        currentOverBalls = i;
        if (UserSession.getWagonWheelSetting(getActivity()).equals("2") || (UserSession.getWagonWheelSetting(getActivity()).equals("3") && (current_over_index == 4 || current_over_index == 6))) {
            showWagonWheel(current_over_index, i);
        } else {
            submitWicket(current_over_index, i);
        }

    }

    /**
     * Uses flag 0, so a run picked in the sheet is sent with bounday 0 and never counts as a
     * boundary in showWagonWheel.
     */
    public void refreshRunSelection() {
        handleRunSelection(currentOverIndex, 0);
    }

    /**
     * Sets the counter read by getSelectedItemIndex.
     */
    public void setSelectedItemIndex(int selectedItemIndex) {
        currentInning = selectedItemIndex;
    }


    /**
     * A batsman with getOnStrike() equal to 1 becomes the striker; any other becomes the
     * non-striker, and the last such entry wins. getIsMatchEnd() and getOnStrike() are unboxed, so
     * both must be non-null.
     */
    public void updateBatsmenViews() {
        if(getContext()==null){
            return;
        }
        if (!isScorer || matchData.getIsMatchEnd()==1 ) {
            edit_pencil.setVisibility(View.INVISIBLE);
            edit_pencil_1.setVisibility(View.INVISIBLE);
        }
        if (matchData.getBatsmen() != null) {

            for (int a = 0; a < matchData.getBatsmen().size(); a++) {
                if (matchData.getBatsmen().get(a) != null) {

                    // Integer.equals(1) is false for a null-free value other than 1, so a 0 lands
                    // in the non-striker branch.
                    if (matchData.getBatsmen().get(a).getOnStrike().equals(1)) {
                        strikerId = matchData.getBatsmen().get(a).getPlayerId();
                        summary_batsman_tv.setText(matchData.getBatsmen().get(a).getName());
                        summary_batsman_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.onstrike_dot), null);
                        runandballs.setText(matchData.getBatsmen().get(a).getStats().getRuns() + "("
                                + matchData.getBatsmen().get(a).getStats().getBalls() + ")");
                    } else {
                        nonStrikerId = matchData.getBatsmen().get(a).getPlayerId();
                        on_non_strike_batsman.setText(matchData.getBatsmen().get(a).getName());
                        nonstrikerunandballs.setText(matchData.getBatsmen().get(a).getStats().getRuns() + "("
                                + matchData.getBatsmen().get(a).getStats().getBalls() + ")");
                    }
                }
            }
        }

    }
    /**
     * Fills the bowler on attack and keeps the id of another bowler in extrasCount for
     * "non_attack". getIsMatchEnd() and getOnAttack() must be non-null.
     */
    public void updateBowlerViews() {
        if(getContext()==null){
            return;
        }
        if (!isScorer || matchData.getIsMatchEnd()==1) {
            bowler_edit.setVisibility(View.INVISIBLE);
        }
        if (matchData.getBowlers() != null) {

            for (int a = 0; a < matchData.getBowlers().size(); a++) {
                if (matchData.getBowlers().get(a) != null) {
                    // The bowler with getOnAttack() 1 sets both bowlerRunsLimit and bowlerId to
                    // the same id.
                    if (matchData.getBowlers().get(a).getOnAttack().equals(1)) {
                        bowlerRunsLimit = matchData.getBowlers().get(a).getPlayerId();
                        bowlerId = matchData.getBowlers().get(a).getPlayerId();
                        current_bowler_name.setText(matchData.getBowlers().get(a).getName());

                        if (matchData.getBowlers().get(a).getStats().getOvers() != null && matchData.getBowlers().get(a).getStats().getMaidens() != null && matchData.getBowlers().get(a).getStats().getRuns() != null &&matchData.getBowlers().get(a).getStats().getWickets() != null)
                            bowlerovers.setText(matchData.getBowlers().get(a).getStats().getOvers() + "-" +
                                    matchData.getBowlers().get(a).getStats().getMaidens() + "-" +
                                    matchData.getBowlers().get(a).getStats().getRuns() + "-" +
                                    matchData.getBowlers().get(a).getStats().getWickets());
                    } else {
                        extrasCount = matchData.getBowlers().get(a).getPlayerId();
                    }

                }
            }
        }

    }

    /**
     * Rebuilds playerIdList from the web current over and sets a new ColoredDealAdapter. An empty
     * ball list only clears the list, and a null over leaves it untouched.
     */
    public void updateOverList() {
        if (getActivity() == null) {
            return;
        }

        if (matchData != null && matchData.getWebCurrentOver() != null && matchData.getWebCurrentOver().getBalls()!=null) {
            if (matchData.getWebCurrentOver().getBalls() != null && matchData.getWebCurrentOver().getBalls().size() > 0) {
                // The old adapter is notified after the clear so it does not keep showing stale
                // entries before the new adapter replaces it.
                if (playerIdList.size() > 0) {
                    playerIdList.clear();
                    if (playerAdapter != null) {
                        playerAdapter.notifyDataSetChanged();
                    }
                }
                for (int b = 0; b < matchData.getWebCurrentOver().getBalls().size(); b++) {
                    playerIdList.add(matchData.getWebCurrentOver().getBalls().get(b).getTeamRuns() + "");
                }
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                // matchData is passed in as well, so the adapter can read details beyond the run
                // strings.
                playerAdapter = new ColoredDealAdapter(getActivity(), playerIdList,matchData);
                recyclerview.setAdapter(playerAdapter);
                playerAdapter.notifyDataSetChanged();
                extraType = "fine";
            } else if (matchData.getWebCurrentOver().getBalls() != null && matchData.getWebCurrentOver().getBalls().size() == 0) {
                // An empty over clears the list in place and keeps the old adapter.
                playerIdList.clear();
                if (playerAdapter != null) {
                    playerAdapter.notifyDataSetChanged();
                }
            }
        }


    }




    public void updateScoreLabel() {

        if (matchData.getPartnership() != null) {

            String partnerShip = ("(" + matchData.getPartnership().getRuns() + "/" + matchData.getPartnership().getBalls() + ")");

        }

    }


    /**
     * Shows the striker picker. getActivity() must be non-null here, unlike the other pickers,
     * which check the fragment manager.
     */
    public void showPlayerDialog(String headerText, int Match_id, int InningId, int currentTeamId, int playerId, int battingTeamId, int bowlingTeamId) {


        DialogFragment newFragment = DialogWithRecyclerViewFragmentTest.newInstance(headerText, InningId, Match_id, currentTeamId, playerId, battingTeamId, bowlingTeamId, true);

        newFragment.show(getActivity().getSupportFragmentManager(), "player");
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);

    }

    /**
     * Lists the current batsmen for DialogForWhoGotRunOut; its choice comes back as a sticky event
     * handled below.
     */
    public void showRunOutDialog(){
        List<SelectablePlayer> players = new ArrayList<>();
        for (int i = 0; i < matchData.getBatsmen().size(); i++) {
            players.add(new SelectablePlayer(matchData.getBatsmen().get(i).getPlayerId(), matchData.getBatsmen().get(i).getName()));
        }

        String headerText = getString(R.string.which_player_got_out_string);
        DialogFragment newFragment = DialogForWhoGotRunOut.newInstance(headerText,players);
        if (getFragmentManager() != null) {
            newFragment.show(getFragmentManager(), "player");
        }
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    /**
     * A false status opens the full man-of-the-match screen. A true one stores the player's name
     * and image for the congratulations screen, then posts the choice.
     */
    @Override
    public void onResult(boolean status, Player player) {
        if (!status) {
            showManOfTheMatch();
        } else {
            batsmanName = player.getName();
            bowlerName = player.getImage();
            sendManOfTheMatch(player);
        }
    }

    /**
     * The pickers report their choice through the sticky event handlers below, which read and
     * reset the shared scoring fields.
     */
    public void showPlayerSelectionDialog(String whatToChange, int Match_id, int InningId, String batOrBowl, int playerId, Boolean isOnAttack) {

        DialogFragment newFragment = DialogForYetToPlayPlayersTest.newInstance(whatToChange, Match_id, InningId, batOrBowl, playerId, isOnAttack);
        if (getFragmentManager() != null) {
            newFragment.show(getFragmentManager(), "player");
        }
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    /**
     * Request-start hook. The man-of-the-match post shows the app-wide dialog. Tracked tags make
     * the summary untappable and show this fragment's spinner for scorers, and for a viewer's
     * first load.
     */
    @Override
    public void onMessage(String tag) {
        String loadingMessage = "Please wait !!";
        if (tag.equals(POST_MAN_OF_THE_MATCH_TAG)) {
            AppUtils.showProgressDialog(getContext(), loadingMessage);
        }
        if (tag.equals("get_match_summary_score") || tag.equals("change_batsmen_strike_tag")
                || tag.equals("get_yet_to_play_players_tag") || tag.equals(CHANGE_PLAYING_PLAYER_TAG)
                || tag.equals(UPDATE_SCORE_TAG) || tag.equals(UNDO_PREVIOUS_BALL_TAG) || tag.equals(END_INNING_ACTION_TAG) || tag.equals(END_INNING_TAG)
                || tag.equals(END_OVER_TAG) || tag.equals(BATSMAN_CHANGE_TAG)) {

            // Hiding before showing keeps a single spinner when two requests start in a row.
            if (isScorer) {
                summary_layout.setClickable(false);
                hideProgressDialog();
                showProgressDialog();

            }
            if (nonScorerEnteredFirstTime) {
                hideProgressDialog();
                showProgressDialog();
            }

        }
    }


    /**
     * Callers pass a team id as the third argument and tournamentId as the fourth, which the
     * dialog receives as InningId and battingTeamId.
     */
    public void showCaughtDialog(String whatToChange, int Match_id, int InningId, int battingTeamId) {

        DialogFragment newFragment = DialogForWhoCaughtTheBallTest.newInstance(whatToChange, Match_id, InningId, battingTeamId);
        if (getFragmentManager() != null) {
            newFragment.show(getFragmentManager(), "player");
        }
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    public void updateExtrasText() {

        if (matchData.getScores() != null) {
            StringBuilder string = new StringBuilder();
            if (matchData.getScores() != null)
                string.append(matchData.getScores().getWides() + matchData.getScores().getByes() + matchData.getScores().getLegByes() + matchData.getScores().getNoBalls()).append("(")
                        .append(matchData.getScores().getWides() + "wd,").
                                append(matchData.getScores().getByes() + "b,").append(matchData.getScores().getLegByes() + "lb,").
                                append(matchData.getScores().getNoBalls() + "nb").append(")");


        }
    }

    /**
     * Passes the current wagon wheel setting so the dialog can show it; handleRunSelection reads
     * the saved value on each ball.
     */
    @OnClick
    public void captureWagonwheelSettings(){
        DialogFragment newFragment = DialogToCaptureWagonwheelSettings.newInstance("WagonWheel Settings", UserSession.getWagonWheelSetting(getContext()));
        if (getFragmentManager() != null) {
            newFragment.show(getFragmentManager(), "player");
        }
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    /**
     * Opens the picker only when the first listed batsman is on strike, passing that batsman's id
     * for replacement.
     */
    @OnClick
    void changeBatsman() {
        if (matchData != null && matchData.getBatsmen() != null && matchData.getBatsmen().size() > 0
                && matchData.getBatsmen().get(0).getOnStrike().equals(1)) {
            showPlayerSelectionDialog("Select Batsmen", matchId, matchData.getInnings().getId(), "on_strike", matchData.getBatsmen().get(0).getPlayerId(), false);
        }
    }


    /**
     * Scorers only: posts the strike swap for the current inning.
     */
    @OnClick
    public void changeBatsmanStriker() {
        if (!isScorer) {
            return;
        }
        String jsonPayload = buildInningJson();
        changeBatsmenStrike(jsonPayload);

    }

    /**
     * Opens the picker only when the first listed bowler is on attack, with isOnAttack true.
     */
    @OnClick
    void changeBowler() {
        if (matchData != null && matchData.getBowlers() != null && matchData.getBowlers().size() > 0
                && matchData.getBowlers().get(0).getOnAttack().equals(1)) {
            showPlayerSelectionDialog("Select Bowler", matchId, matchData.getInnings().getId(), "on_attack", matchData.getBowlers().get(0).getPlayerId(), true);
        }
    }

    /**
     * Needs a second batsman whose getOnStrike() is 0.
     */
    @OnClick
    void changeNonStrikeBatsman() {
        if (matchData != null && matchData.getBatsmen() != null && matchData.getBatsmen().size() > 1
                && matchData.getBatsmen().get(1).getOnStrike().equals(0)) {

            showPlayerSelectionDialog("Select Batsmen", matchId, matchData.getInnings().getId(), "on_non_strike", matchData.getBatsmen().get(1).getPlayerId(), false);
        }


    }
    String statusMessage;


    /**
     * Outside a test it opens the change-over dialog for overs, over limit, target and DLS. A test
     * match asks to end the match with (1, 0) instead.
     */
    @OnClick
    public void changeOverButton() {

        if (!isTestMatch) {
            // A one-element array lets the anonymous click listener update the value, since Java
            // only lets it capture effectively final locals.
            final int[] addValue = {0};

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            //setting custom layout to dialog
            dialog.setContentView(R.layout.custom_dialog_change_over);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Typeface.createFromAsset(getActivity().getAssets(), "Exo2-Light.ttf");

            final EditText enterOvers = dialog.findViewById(R.id.enterOvers);
            final EditText enterOverLimit = dialog.findViewById(R.id.enterOverLimit);
            final EditText enterCustomTargetWhenOverChange = dialog.findViewById(R.id.enterCustomTargetWhenOverChange);
            final TextView tvTargetLabel = dialog.findViewById(R.id.tvTargetLabel);
            Button btnClose = dialog.findViewById(R.id.btn_cancelDialog);
            final Button btnSubmit = dialog.findViewById(R.id.btn_submit);

            final TextView disclaimerText = dialog.findViewById(R.id.disclaimertext);
            final TextView dislabel = dialog.findViewById(R.id.distext);
            final LinearLayout checboxvalue = dialog.findViewById(R.id.DLS_layout);
            final RadioButton yes = dialog.findViewById(R.id.yesRadioButton);
            final RadioButton no = dialog.findViewById(R.id.noRadioButton);
            // Pre-filled from the summary, so Submit sends the current overs unless the scorer
            // edits them.
            enterOvers.setText(matchData.getCurrentOvers());


            // the DLS choice is offered only for these formats
            if (matchData.getMatchFormat().getFormatId() == 4 && matchData.getMatchFormat().getFormatCode().equalsIgnoreCase("30") && matchData.getMatchFormat().getPlayersPerTeam() == 11) {

                enterOverLimit.setText("10");

                checboxvalue.setVisibility(View.VISIBLE);
                dislabel.setVisibility(View.VISIBLE);
                disclaimerText.setVisibility(View.VISIBLE);

            } else if (matchData.getMatchFormat().getFormatId() == 2 && matchData.getMatchFormat().getPlayersPerTeam() == 11) {
                enterOverLimit.setText("10");

                checboxvalue.setVisibility(View.VISIBLE);
                dislabel.setVisibility(View.VISIBLE);
                disclaimerText.setVisibility(View.VISIBLE);
            }else if (matchData.getMatchFormat().getFormatId() == 1 && matchData.getMatchFormat().getPlayersPerTeam() == 11) {
                enterOverLimit.setText("4");

                checboxvalue.setVisibility(View.VISIBLE);
                dislabel.setVisibility(View.VISIBLE);
                disclaimerText.setVisibility(View.VISIBLE);
            } else {
                dislabel.setVisibility(View.GONE);
                disclaimerText.setVisibility(View.GONE);
                checboxvalue.setVisibility(View.GONE);
            }

            // The summary's over limit overwrites the default of 10 or 4 set above.
            enterOverLimit.setText(matchData.getOverLimit());
            if (!TextUtils.isEmpty(matchData.getCustomTarget())) {
                enterCustomTargetWhenOverChange.setText(matchData.getCustomTarget());

            }
            // getDlsStatus() is unboxed. With DLS on in inning 2, the custom target field and the
            // No choice are hidden.
            if (matchData.getDlsStatus() == 1) {
                yes.setChecked(true);
                if (matchData.getCurrentInning().getInningNumber() == 2) {
                    enterCustomTargetWhenOverChange.setVisibility(View.GONE);
                    no.setVisibility(View.GONE);
                }

            } else {

                no.setChecked(true);
            }
            // A disclaimer from the summary shows its label even for formats where the block was
            // hidden above.
            if(matchData.getDlsDisclaimer() != null) {
                dislabel.setVisibility(View.VISIBLE);
                disclaimerText.setText(matchData.getDlsDisclaimer());
            } else {
                dislabel.setVisibility(View.GONE);
            }

            // The target field shows only in inning 2 with DLS off; inning 1 hides it.
            if (matchData.getCurrentInning().getInningNumber() == 1) {
                tvTargetLabel.setVisibility(View.GONE);
                enterCustomTargetWhenOverChange.setVisibility(View.GONE);
            } else {
                if (matchData.getCurrentInning().getInningNumber() == 2) {
                    if (matchData.getDlsStatus() != 1) {
                        tvTargetLabel.setVisibility(View.VISIBLE);
                        enterCustomTargetWhenOverChange.setVisibility(View.VISIBLE);
                    }
                }
            }
            // As in showCustomTargetDialog, each radio unchecks the other and swaps the target
            // field visibility in inning 2.
            yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        no.setChecked(false);
                        if (matchData.getCurrentInning().getInningNumber() == 2) {
                            enterCustomTargetWhenOverChange.setVisibility(View.GONE);
                        }
                    }
                }
            });
            no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        yes.setChecked(false);
                        if (matchData.getCurrentInning().getInningNumber() == 2) {
                            enterCustomTargetWhenOverChange.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // Overs and over limit must both be filled. For the DLS formats one radio must be
            // checked, so that Yes sends 1 and No sends 0. buildChangeOverJson sends is_dls only
            // for its own match type and status set.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(enterOvers.getText().toString()) && !TextUtils.isEmpty(enterOverLimit.getText().toString())) {

                        if( (matchData.getMatchFormat().getFormatId() == 4 && matchData.getMatchFormat().getFormatCode().equalsIgnoreCase("30") && matchData.getMatchFormat().getPlayersPerTeam() == 11) || (matchData.getMatchFormat().getFormatId() == 2 && matchData.getMatchFormat().getPlayersPerTeam() == 11)
                                || (matchData.getMatchFormat().getFormatId() == 1 && matchData.getMatchFormat().getPlayersPerTeam() == 11)) {


                            if (!yes.isChecked() && !no.isChecked()) {
                                Toast.makeText(dialog.getContext(), "Please select DLS", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (yes.isChecked()) {
                                addValue[0] = 1;
                            }
                            if (no.isChecked()) {
                                addValue[0] = 0;
                            }
                            if (TextUtils.isEmpty(enterCustomTargetWhenOverChange.getText().toString()))
                                sendChangeOver(enterOvers.getText().toString(), enterOverLimit.getText().toString(),
                                        "", addValue[0]);
                            else
                                sendChangeOver(enterOvers.getText().toString(), enterOverLimit.getText().toString(),
                                        enterCustomTargetWhenOverChange.getText().toString(), addValue[0]);
                            dialog.dismiss();

                        } else {
                            // Other formats send 0 for DLS, which buildChangeOverJson drops unless
                            // the match qualifies.
                            if (TextUtils.isEmpty(enterCustomTargetWhenOverChange.getText().toString()))
                                sendChangeOver(enterOvers.getText().toString(), enterOverLimit.getText().toString(),
                                        "", addValue[0]);
                            else
                                sendChangeOver(enterOvers.getText().toString(), enterOverLimit.getText().toString(),
                                        enterCustomTargetWhenOverChange.getText().toString(), addValue[0]);
                            dialog.dismiss();
                        }
                    } else
                        Toast.makeText(dialog.getContext(), "Please enter the required fields", Toast.LENGTH_SHORT).show();


                }
            });


            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            confirmEndInning(1, 0);
        }
    }

    /**
     * Closes the match setup screens that are still open, posts TossChangeEvent with both teams'
     * ids, names and logos and matchId, then finishes the host activity.
     */
    @OnClick
    public void changeToss() {
        if (CreateMatchActivityNew.activeInstance != null) {
            CreateMatchActivityNew.activeInstance.finish();
        }
        if (TournamentAtrributesDetailActivity.instance != null) {
            TournamentAtrributesDetailActivity.Companion.setActive(false);
            TournamentAtrributesDetailActivity.instance.finish();
        }
        // getScoreSummary() must be non-null; it supplies every team value in the event.
        EventBusHelper.post(new TossChangeEvent(matchData.getScoreSummary().getTeamOneId(), matchData.getScoreSummary().getTeamTwoId()
                , matchData.getScoreSummary().getTeamOneName(), matchData.getScoreSummary().getTeamTwoName(), matchData.getScoreSummary().getTeamOneLogo(), matchData.getScoreSummary().getTeamTwoLogo(), matchId));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * A null ball list still shows pk11 and passes null to the adapter; only an empty list hides
     * it.
     */
    public void updateLastOverView() {

        if (matchData.getLastOverBalls() != null && matchData.getLastOverBalls().size() == 0) {
            pk11.setVisibility(View.GONE);
        } else {
            pk11.setVisibility(View.VISIBLE);
            lastOverTv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if (lastOverAdapter == null && getActivity() != null) {
                lastOverAdapter = new LastOverAdapter(getActivity());
            }
            // lastOverAdapter is created only with an activity, so this line expects one on the
            // first call.
            lastOverAdapter.setLastOver(matchData.getLastOverBalls());
            lastOverTv.setAdapter(lastOverAdapter);
            lastOverAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Writes the status, the required rate, and the team name, score, overs and run rate. A test
     * shows team one's innings; otherwise it shows the current inning's batting side, chosen by
     * inning number 1.
     */
    public void updateScoreViews() {


        if (matchData.getMatchStatus() != null) {
            matchStatusOnSummary.setText(matchData.getMatchStatus());
        }

        if (getActivity() != null && matchData.getScoreSummary() != null) {


            Activity activity = cricketMatchScoreboardActivity;
            if (activity != null) {
                activity.isFinishing();
            }


            // A null required rate keeps the previous text.
            if (matchData.getRequiredRate() != null) {
                requiredrate.setText("RR : " + matchData.getRequiredRate());
            }

            String teamOneScore;
            // A test score joins both innings only when the second inning has runs. For example,
            // 210 and 10 with no second inning give "210/10".
            if (isTestMatch) {
                if (TextUtils.isEmpty(matchData.getScoreSummary().getTeamOneSecondRuns()))
                    teamOneScore = matchData.getScoreSummary().getTeamOneFirstRuns() + "/" + matchData.getScoreSummary().getTeamOneFirstWickets();
                else {

                    teamOneScore = matchData.getScoreSummary().getTeamOneFirstRuns() + "/" + matchData.getScoreSummary().getTeamOneFirstWickets() + " & " + matchData.getScoreSummary().getTeamOneSecondRuns() + "/" + matchData.getScoreSummary().getTeamOneSecondWickets();
                    if (matchData.getScoreSummary().isTeamOneBatting())
                        teamOneScore += "*";
                }
                teamOneScoreTv.setText(teamOneScore);
                String teamTwoScore;
                if (TextUtils.isEmpty(matchData.getScoreSummary().getTeamTwoSecondRuns()))
                    teamTwoScore = matchData.getScoreSummary().getTeamTwoFirstRuns() + "/" + matchData.getScoreSummary().getTeamTwoFirstWickets();
                else {
                    teamTwoScore = matchData.getScoreSummary().getTeamTwoFirstRuns() + "/" + matchData.getScoreSummary().getTeamTwoFirstWickets() + " & " + matchData.getScoreSummary().getTeamTwoSecondRuns() + "/" + matchData.getScoreSummary().getTeamTwoSecondWickets();
                    if (!matchData.getScoreSummary().isTeamOneBatting())
                        teamTwoScore += "*";
                }

                // Overs show as "(" + value + ")", for example "(45.3)", and only while team one
                // bats.
                String   teamOneScore1 = "(" + matchData.getScoreSummary().getCurrentOvers() + ")";
                if (matchData.getScoreSummary().isTeamOneBatting()) {
                    teamOneOversValueTv.setText(teamOneScore1);
                    teamOneOversValueTv.setVisibility(View.VISIBLE);
                    teamOneRunRateTv.setText("CR : " + matchData.getScoreSummary().getCurrentRunRate());
                    teamOneRunRateTv.setVisibility(View.VISIBLE);
                    inning1_layout.setVisibility(View.VISIBLE);
                    rr_layout.setVisibility(View.GONE);
                } else {
                    teamOneRunRateTv.setVisibility(View.GONE);
                    teamOneOversValueTv.setVisibility(View.GONE);
                    inning1_layout.setVisibility(View.GONE);
                    rr_layout.setVisibility(View.VISIBLE);
                }
                teamOneTv.setText(matchData.getScoreSummary().getTeamOneName());


            } else {
                // Any inning number other than 1, or a missing current inning, shows the second
                // batting side.
                if (matchData != null && matchData.getCurrentInning() != null && matchData.getCurrentInning().getInningNumber() == 1) {
                    teamOneTv.setText(matchData.getScoreSummary().getFirstBattingTeamName());
                    teamOneRunRateTv.setText("CR : " + matchData.getScoreSummary().getFirstInningRunRate());
                    String teamOneOversValue = "(" + matchData.getScoreSummary().getFirstInningOvers() + ")";
                    teamOneOversValueTv.setText(teamOneOversValue);
                    teamOneScore = matchData.getScoreSummary().getFirstInningRuns() + "/" + matchData.getScoreSummary().getFirstInningWickets();
                    teamOneScoreTv.setText(teamOneScore);
                    rr_layout.setVisibility(View.GONE);
                } else {
                    teamOneTv.setText(matchData.getScoreSummary().getSecondBattingTeamName());
                    teamOneRunRateTv.setText("CR : " + matchData.getScoreSummary().getSecondInningRunRate());
                    String teamOneOversValue = "(" + matchData.getScoreSummary().getSecondInningOvers() + ")";
                    teamOneOversValueTv.setText(teamOneOversValue);
                    teamOneScore = matchData.getScoreSummary().getSecondInningRuns() + "/" + matchData.getScoreSummary().getSecondInningWickets();
                    teamOneScoreTv.setText(teamOneScore);
                    rr_layout.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    /**
     * Removes the last ballHistory entry and lowers the counter by one; both branches do the same,
     * and an empty list does nothing.
     */
    @OnClick
    public void editBtnPressed() {
        if (ballHistory.size() > 0) {
            String num = ballHistory.get(ballHistory.size() - 1);
            if (num.matches(".*\\d.*")) {
                setSelectedItemIndex(getSelectedItemIndex() - 1);
            } else {
                setSelectedItemIndex(getSelectedItemIndex() - 1);
            }
            ballHistory.remove(num);
        }
    }

    /**
     * Posts the undo for the ball in the latest summary. The reply refetches the summary and
     * clears lastBallId.
     */
    @OnClick
    public void editButtonPressed() {
        String body = buildBallInfoJson();
        String url = MatchUrls.getUndoUpdateUrl();
        AppHelper.noOp("Undo Request " + body);
        new ServerRequest(getContext(), Request.Method.POST, url,
                "undo_previous_ball_tag",
                this, HttpHeaders.getAuthorizedHeaders(), body);
    }

    /**
     * Builds the share title "A vs B" and a score line. Outside a test, each side shows
     * runs/wickets (overs). A test shows both innings and uses "Yet to play" when team two has no
     * first-inning runs.
     */
    public void shareScoreboard(CricketMatchScoreboardActivity scoreboardActivity) {
        this.shareScoreBoardData = scoreboardActivity;
        if (shareScoreBoardData != null && matchData != null && matchData.getScoreSummary() != null) {
            if (!isTestMatch) {
                shareScoreBoardData.onMediaUpdated(matchData.getScoreSummary().getTeamOneName() + " vs " + matchData.getScoreSummary().getTeamTwoName(),
                        matchData.getScoreSummary().getTeamOneName() + " " + matchData.getScoreSummary().getFirstInningRuns() + "/" + matchData.getScoreSummary().getFirstInningWickets() + " (" + matchData.getScoreSummary().getFirstInningOvers() + ") " + matchData.getScoreSummary().getTeamTwoName() + " "
                                + matchData.getScoreSummary().getSecondInningRuns() + "/" + matchData.getScoreSummary().getSecondInningWickets() + " (" + matchData.getScoreSummary().getSecondInningOvers() + ")", matchId,
                        matchData.getMatchStatus(), matchData.getMatchFormat().getFormatName(), matchTypeName);
            } else {
                String teamOnescore;
                if (TextUtils.isEmpty(matchData.getScoreSummary().getTeamOneSecondRuns()))
                    teamOnescore = matchData.getScoreSummary().getTeamOneFirstRuns() + "/" + matchData.getScoreSummary().getTeamOneFirstWickets();
                else {
                    teamOnescore = matchData.getScoreSummary().getTeamOneFirstRuns() + "/" + matchData.getScoreSummary().getTeamOneFirstWickets() + " & " + matchData.getScoreSummary().getTeamOneSecondRuns() + "/" + matchData.getScoreSummary().getTeamOneSecondWickets();
                    if (matchData.getScoreSummary().isTeamOneBatting())
                        teamOnescore += "*";
                }
                String teamTwoScore;
                if (TextUtils.isEmpty(matchData.getScoreSummary().getTeamTwoSecondRuns()))
                    teamTwoScore = matchData.getScoreSummary().getTeamTwoFirstRuns() + "/" + matchData.getScoreSummary().getTeamTwoFirstWickets();
                else {
                    teamTwoScore = matchData.getScoreSummary().getTeamTwoFirstRuns() + "/" + matchData.getScoreSummary().getTeamTwoFirstWickets() + " & " + matchData.getScoreSummary().getTeamTwoSecondRuns() + "/" + matchData.getScoreSummary().getTeamTwoSecondWickets();
                    if (!matchData.getScoreSummary().isTeamOneBatting())
                        teamTwoScore += "*";
                }

                // An empty first-inning value for team two means it has not batted, so the
                // placeholder replaces the "/" text.
                String teamTwoValue = TextUtils.isEmpty(matchData.getScoreSummary().getTeamTwoFirstRuns()) ? "Yet to play" : teamTwoScore;
                shareScoreBoardData.onMediaUpdated(matchData.getScoreSummary().getTeamOneName() + " vs " + matchData.getScoreSummary().getTeamTwoName(),
                        teamOnescore + " vs " + teamTwoValue, matchId, matchData.getMatchStatus(), matchData.getMatchFormat().getFormatName(), matchTypeName);
            }
        }
    }


    /**
     * Passes the batting team id as the picker's InningId and 0 as the player, with the striker
     * role.
     */
    public void showNextBatsmen() {
        showPlayerSelectionDialog("Next Batsmen", matchId, matchData.getCurrentInning().getBattingTeamId(), "on_strike", 0, Boolean.FALSE);
    }

    /**
     * Each loading-state change is forwarded as a batsman change for the current ballId, when one
     * is set.
     */
    @Override
    public void onLoadingChanged(boolean showing) {
        if (ballId != null)
            sendBatsmanChange(ballId, showing);
    }
    String summaryText;
    int showAssistDialogInPosition;

    /**
     * Run entry for one extra. typeV 1, 2, 3 and 4 are labelled WD, NB, BY and LB. The total adds
     * one for WD and NB. OK checks 1 to 15 for BY and LB and 0 to 15 otherwise, then hands the
     * value to handleRunSelection.
     */
    public void showScoringDialog(String ballType,final int  typeV)
    {

        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);
        d.setContentView(R.layout.showdialogforscoring);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        d.show();

        final  TextView bal=(TextView)d.findViewById(R.id.balltypev);
        final  TextView type=(TextView)d.findViewById(R.id.typev);
        final  TextView totalruns=(TextView)d.findViewById(R.id.totalrunsv);

        final TextView cancel= (TextView)d.findViewById(R.id.cancelv);
        final TextView ok= (TextView)d.findViewById(R.id.okv);
        final EditText inputvalue=(EditText) d.findViewById(R.id.inputvalue);
        final Button bby=(Button)d.findViewById(R.id.byev);
        final Button lby=(Button)d.findViewById(R.id.lbyev);
        final Button fromB=(Button)d.findViewById(R.id.frombat);
        final CheckBox boundaryCheckBox=(CheckBox) d.findViewById(R.id.isboundary);

        // Shows the keyboard only when the input actually took focus.
        if(inputvalue.requestFocus()) {
            d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }




        bal.setText(ballType);



        // A manual tick sets currentBall directly; the text watcher below overrides it whenever
        // the text changes.
        boundaryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                if(isChecked)
                {
                    currentBall =1;

                }
                else
                {

                    currentBall =0;
                }
            }
        });

        inputvalue.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // With WD or BY only "4" shows and ticks the boundary box. With NB or LB both "4"
                // and "6" do; any other text hides it and sets currentBall to 0.
                if(typeV ==1 || typeV ==3)
                {


                    if(inputvalue.getText().toString().equalsIgnoreCase("4"))
                    {

                        boundaryCheckBox.setChecked(true);
                        boundaryCheckBox.setVisibility(View.VISIBLE);
                        currentBall =1;

                    }
                    else
                    {

                       boundaryCheckBox.setChecked(false);
                        boundaryCheckBox.setVisibility(View.GONE);
                        currentBall =0;
                    }

                }
                else {

                    if (inputvalue.getText().toString().equalsIgnoreCase("4") || inputvalue.getText().toString().equalsIgnoreCase("6"))
                    {

                        boundaryCheckBox.setChecked(true);
                        boundaryCheckBox.setVisibility(View.VISIBLE);
                        currentBall =1;


                    } else {

                        boundaryCheckBox.setChecked(false);
                        boundaryCheckBox.setVisibility(View.GONE);
                        currentBall =0;
                    }
                }
            }
        });

        // Each type sets its starting total: 1 for WD and NB, 0 for BY and LB. WD, BY and LB hide
        // the bye, leg-bye and bat buttons.
        if(typeV ==1)
        {

            totalruns.setText("1 "+"Runs");

            type.setText("WD");



            bby.setVisibility(View.GONE);

            lby.setVisibility(View.GONE);
            fromB.setVisibility(View.GONE);
            bby.setBackground(getResources().getDrawable(R.drawable.undelected));
            bby.setTextColor(getResources().getColor(R.color.undelectedtext));
            lby.setBackground(getResources().getDrawable(R.drawable.undelected));
            lby.setTextColor(getResources().getColor(R.color.undelectedtext));

        }

        else if(typeV ==2)
        {

            totalruns.setText("1 "+"Runs");
            type.setText("NB");




        }



        else if(typeV ==3)
        {

            bby.setVisibility(View.GONE);

            lby.setVisibility(View.GONE);
            fromB.setVisibility(View.GONE);
            bby.setBackground(getResources().getDrawable(R.drawable.undelected));
            bby.setTextColor(getResources().getColor(R.color.undelectedtext));
            lby.setBackground(getResources().getDrawable(R.drawable.undelected));
            lby.setTextColor(getResources().getColor(R.color.undelectedtext));


            totalruns.setText("0 "+"Runs");
            type.setText("BY");



        }


        else if(typeV ==4)
        {
            bby.setVisibility(View.GONE);

            lby.setVisibility(View.GONE);
            fromB.setVisibility(View.GONE);
            bby.setBackground(getResources().getDrawable(R.drawable.undelected));
            bby.setTextColor(getResources().getColor(R.color.undelectedtext));
            lby.setBackground(getResources().getDrawable(R.drawable.undelected));
            lby.setTextColor(getResources().getColor(R.color.undelectedtext));
            totalruns.setText("0 "+"Runs");
            type.setText("LB");


        }

        // Keeps the total in step with the input and clears the out selection. For example, typing
        // 3 on WD or NB shows "4 Runs", and on BY or LB "3 Runs".
        inputvalue.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                rout.setSelected(false);
                // Empty input falls back to the starting totals, 1 for WD and NB and 0 for BY and
                // LB.
                if(inputvalue.getText().toString().trim().length()!=0)
                {

                    int maxlength = Integer.parseInt(inputvalue.getText().toString());
                    if(typeV ==1)
                    {

                        totalruns.setText(maxlength+1+" "+"Runs");


                    }
                    else if(typeV ==2)
                    {

                        totalruns.setText(maxlength+1+" "+"Runs");


                    }
                    else
                    {
                        totalruns.setText(maxlength+" "+"Runs");
                    }
                }
                else
                {

                    if(typeV ==1)
                    {

                        totalruns.setText(1+" "+"Runs");


                    }
                    else if(typeV ==2)
                    {

                        totalruns.setText(1+" "+"Runs");


                    }
                    else
                    {

                        totalruns.setText(0+" "+"Runs");
                    }
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        // Toggles are read from the current text colour: grey means off and white means on. Both
        // branches clear the bye and leg-bye selections.
        fromB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {


                // A colour that matches neither grey nor white leaves the buttons unchanged.
                if(fromB.getTextColors().getDefaultColor()==getResources().getColor(R.color.light_gray1))
                {



                    fromB.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    fromB.setTextColor(getResources().getColor(R.color.white));

                    lby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lby.setTextColor(getResources().getColor(R.color.light_gray1));
                    bby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    bby.setTextColor(getResources().getColor(R.color.light_gray1));
                    rlbye.setSelected(false);
                    rbye.setSelected(false);

                }

                else if(fromB.getTextColors().getDefaultColor()==getResources().getColor(R.color.white))
                {

                    fromB.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    fromB.setTextColor(getResources().getColor(R.color.light_gray1));
                    rlbye.setSelected(false);
                    rbye.setSelected(false);
                    lby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lby.setTextColor(getResources().getColor(R.color.light_gray1));
                    bby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    bby.setTextColor(getResources().getColor(R.color.light_gray1));




                }


            }
        });




        // Turning bye on selects rbye and clears rlbye, so OK picks "no-ball-bye" on a no-ball;
        // turning it off clears both.
        bby.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {



                if(bby.getTextColors().getDefaultColor()==getResources().getColor(R.color.light_gray1))
                {

                    bby.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    bby.setTextColor(getResources().getColor(R.color.white));


                    lby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lby.setTextColor(getResources().getColor(R.color.light_gray1));
                    fromB.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    fromB.setTextColor(getResources().getColor(R.color.light_gray1));
                    rlbye.setSelected(false);
                    rbye.setSelected(true);

                }

                else if(bby.getTextColors().getDefaultColor()==getResources().getColor(R.color.white))
                {

                    bby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    bby.setTextColor(getResources().getColor(R.color.light_gray1));
                    rlbye.setSelected(false);
                    rbye.setSelected(false);




                }


            }
        });

        // Turning leg-bye on selects rlbye and clears rbye, so OK picks "no-ball-leg-bye" on a
        // no-ball.
        lby.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {



                if(lby.getTextColors().getDefaultColor()==getResources().getColor(R.color.light_gray1))
                {

                    lby.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    lby.setTextColor(getResources().getColor(R.color.white));


                    bby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    bby.setTextColor(getResources().getColor(R.color.light_gray1));
                    fromB.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    fromB.setTextColor(getResources().getColor(R.color.light_gray1));

                    rlbye.setSelected(true);
                    rbye.setSelected(false);

                }

                else if(lby.getTextColors().getDefaultColor()==getResources().getColor(R.color.white))
                {

                    lby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lby.setTextColor(getResources().getColor(R.color.light_gray1));
                    rlbye.setSelected(false);
                    rbye.setSelected(false);




                }


            }
        });

        // Cancel restores "fine" and clears every extras button, so no partial choice carries into
        // the next ball.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                d.dismiss();

                extraType="fine";
                resetExtraButtons(R.id.rwide,R.id.rnoball,R.id.rbye,R.id.rlbye,R.id.rout);
            }
        });

        // With text typed, OK checks the range, sets extraType for a no-ball from the bye and
        // leg-bye selection, and sends the value. With no text, it sends 0 runs, or opens the out
        // list when rout is selected.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Boolean runs=true;

                // Text that is not a number makes parseInt throw here, so the layout's input type
                // is what keeps the text numeric.
                if(inputvalue.getText().toString().trim().length() >0) {

                    // BY and LB need at least one run; the other types accept 0.
                    if(typeV ==3 || typeV ==4)
                    {

                        if(Integer.parseInt(inputvalue.getText().toString())  >15 || Integer.parseInt(inputvalue.getText().toString())  <1)

                        {

                            runs=false;
                            Toast.makeText(getActivity(),"Please enter number between 1 to 15 ", Toast.LENGTH_SHORT).show();

                        }



                    }
                    else
                    {

                        if(Integer.parseInt(inputvalue.getText().toString())  >15 || Integer.parseInt(inputvalue.getText().toString())  <0)

                        {

                            runs=false;
                            Toast.makeText(getActivity(),"Please enter number between 0 to 15 ", Toast.LENGTH_SHORT).show();

                        }



                    }
                    // Checked again after the range test, so an out-of-range value only shows the
                    // toast and keeps the dialog open.
                    if(runs)
                    {
                        int value = Integer.parseInt(inputvalue.getText().toString());


                        if (inputvalue.getText().toString().trim().length() > 0) {

                            if (typeV == 1 && !rout.isSelected()) {

                                //wide without wicket


                                handleRunSelection(value, currentBall);



                            } else if (typeV == 2 && !rbye.isSelected() && !rlbye.isSelected()) {


                                extraType = "no-ball";

                                handleRunSelection(value, currentBall);

                                resetExtraButtons(R.id.rlbye,R.id.rwide,R.id.rout);

                            } else if (typeV == 2 && !rbye.isSelected() && rlbye.isSelected()) {

                                extraType = "no-ball-leg-bye";

                                handleRunSelection(value, currentBall);

                                resetExtraButtons(R.id.rbye,R.id.rwide,R.id.rout);

                            } else if (typeV == 2 && rbye.isSelected() && !rlbye.isSelected()) {

                                extraType = "no-ball-bye";

                                handleRunSelection(value, currentBall);

                                resetExtraButtons(R.id.rbye,R.id.rlbye,R.id.rout,R.id.rwide);



                            } else {


                                // Reached by WD with the out button selected and by BY or LB; the
                                // value is sent unchanged.
                                handleRunSelection(value, currentBall);


                            }
                            d.dismiss();


                        } else {

                            Toast.makeText(getActivity(), "Please enter runs to proceed.", Toast.LENGTH_SHORT).show();


                        }
                    }
                }
                else
                {

                    // BY and LB with empty input only show the range toast and keep the dialog
                    // open.
                    if(typeV ==3 || typeV ==4)
                    {

                        Toast.makeText(getActivity(),"Please enter number between 1 to 15 ", Toast.LENGTH_SHORT).show();


                    }
                    else
                    {

                        if(typeV == 2 && !rbye.isSelected() && !rlbye.isSelected())
                        {

                            extraType = "no-ball";



                        } else if (typeV == 2 && !rbye.isSelected() && rlbye.isSelected()) {

                            extraType = "no-ball-leg-bye";

                        } else if (typeV == 2 && rbye.isSelected() && !rlbye.isSelected()) {

                            extraType = "no-ball-bye";

                        }

                        // Empty input with the out button selected opens the out-type list instead
                        // of sending a ball.
                        if(rout.isSelected())
                        {

                             //wicket
                             showOutTypeDialog();
                            d.dismiss();
                         }
                        else
                        {

                            // Sends 0 runs with flag 1.
                            handleRunSelection(0, 1);
                            d.dismiss();



                        }
                    }



                }


            }
        });



    }


    /**
     * Called at the top of updateSummary, so each summary starts a fresh ball. Ids go to 0 rather
     * than -1, wicketType to -1 and extraType to "fine". fielderId and nextBatsManAfterRunOut keep
     * their values.
     */
    public void resetScoringState() {
        assistFielderId = 0;
        showAssistDialogInPosition = 0;
        ballsInOver = 0;
        ballCount = 0;
        strikerId = 0;
        nonStrikerId = 0;
        bowlerId = 0;
        wicketType = -1;
        currentBall = 0;
        legByes = 0;
        runs = 0;
        assistById = 0;
        byeRuns =0;
        bowlingLength =0;
        catchDroppedBy = null;
        selectedRun = 0;
        ballId = null;
        extraType="fine";
    }


    /**
     * Opens the miss-field sheet immediately with showNow.
     */
    @OnClick
    void missField() {
        MissFieldBottomSheetFragment missedFieldDialog = new MissFieldBottomSheetFragment();
        if (getFragmentManager() != null) {
            missedFieldDialog.showNow(getFragmentManager(), missedFieldDialog.getTag());
        }

    }


    /**
     * The shared item store is filled before the sheet is shown. This fragment is set as the
     * listener after showNow, and onMoreItemClick receives the taps.
     */
    @OnClick
    void moreAction() {
        collectSummaryActions();
        MoreActionsBottomSheet moreActionDialog = new MoreActionsBottomSheet();
        if (getFragmentManager() != null) {
            moreActionDialog.showNow(getFragmentManager(), moreActionDialog.getTag());
            moreActionDialog.setActions(this);
        }
    }


    /**
     * The URL depends on isScorer, so scorers and viewers get their own summary source for the
     * same match and inning.
     */
    public void requestMatchSummary(){
        String url = MatchUrls.getScorerOrScoresUrl(matchId,inningId,isScorer);
        new ServerRequest(getContext(), Request.Method.GET, url, "get_match_summary_score", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Keeps extraType in step with the tapped extras button and opens the run dialog for it. A
     * no-ball combines with an already selected bye or leg-bye, while a wide clears all the
     * others.
     */
    @OnClick(value = {R.id.rbye, R.id.rlbye, R.id.rwide, R.id.rreset, R.id.rnoball, R.id.rout})
    public void newonExtrasButtonTapped(View view) {
        // A new extras tap discards any run picked before.
        selectedRun = 0;
        switch (view.getId()) {
            case R.id.rwide: {
                twide.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
                twide.setTextColor(getResources().getColor(R.color.newredcolor));
                resetExtraButtons(R.id.rnoball, R.id.rlbye, R.id.rout, R.id.rbye);
                view.setSelected(true);
                extraType = "wide";
                showScoringDialog("WIDE", 1);
            }
            break;

            case R.id.rnoball: {
                tnoball.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
                tnoball.setTextColor(getResources().getColor(R.color.newredcolor));
                // With bye already selected, a no-ball tap gives "no-ball-bye" and keeps the bye
                // highlight.
                if (rbye.isSelected()) {
                    view.setSelected(true);
                    resetExtraButtons(R.id.rlbye, R.id.rwide, R.id.rout);
                    extraType = "no-ball-bye";
                } else if (rlbye.isSelected()) {
                    view.setSelected(true);
                    resetExtraButtons(R.id.rbye, R.id.rwide, R.id.rout);
                    extraType = "no-ball-leg-bye";
                } else {
                    resetExtraButtons(R.id.rbye, R.id.rlbye, R.id.rout, R.id.rwide);
                    extraType = "no-ball";
                    view.setSelected(true);
                }
                showScoringDialog("NO BALL", 2);
            }
            break;
            case R.id.rbye: {
                tbye.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
                tbye.setTextColor(getResources().getColor(R.color.newredcolor));
                // With a no-ball already selected, bye gives "no-ball-bye". Otherwise the other
                // extras are cleared and the type is plain "bye".
                if (rnoball.isSelected()) {
                    resetExtraButtons(R.id.rlbye, R.id.rwide, R.id.rout);
                    extraType = "no-ball-bye";
                } else {
                    resetExtraButtons(R.id.rlbye, R.id.rlbye, R.id.rwide, R.id.rnoball, R.id.rwide);
                    extraType = "bye";
                }
                view.setSelected(true);
                showScoringDialog("BYE", 3);
            }
            break;
            case R.id.rlbye: {
                tlbye.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
                tlbye.setTextColor(getResources().getColor(R.color.newredcolor));
                if (rnoball.isSelected()) {
                    resetExtraButtons(R.id.rbye, R.id.rwide, R.id.rout);
                    extraType = "no-ball-leg-bye";
                } else {
                    resetExtraButtons(R.id.rbye, R.id.rwide, R.id.rnoball, R.id.rout);
                    extraType = "leg-bye";
                }
                view.setSelected(true);
                showScoringDialog("LEG BYE", 4);
            }
            break;
            // The out button only opens the list and marks itself selected; the choice arrives
            // through the PositionFlag handler.
            case R.id.rout: {
                showOutTypeDialog();
                view.setSelected(true);
            }
            break;

            // Reset restores "fine" and clears all five buttons.
            case R.id.rreset:
                extraType = "fine";
                resetExtraButtons(R.id.rwide, R.id.rnoball, R.id.rbye, R.id.rlbye, R.id.rout);
                break;
            default:
                break;
        }

    }

    /**
     * Sets up the commentary adapter first. Scorers of a running match fetch the summary here,
     * while viewers already fetched in initPusher.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupCommentary();
        if (!isMatchCompleted && isScorer)
            requestMatchSummary();

        matchStatusOnSummary.setSelected(true);
    }

    /**
     * Sets the scoreboard fields only when the host is CricketMatchScoreboardActivity, which the
     * later casts to that class rely on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CricketMatchScoreboardActivity) {
            isAttachedToScoreboard = true;
            activity = (Activity) context;
            cricketMatchScoreboardActivity = (CricketMatchScoreboardActivity) context;
            cricketMatchScoreboardActivity.updateToolbarIcons(false, false, true, true);
        }
    }

    /**
     * Opens the web commentary screen for matchId.
     */
    @OnClick(R.id.show_commentry)
    public void showCommentary() {
        startActivity(new Intent(getActivity(), CommentaryWebviewActivity.class).putExtra("matchId", matchId));
    }

    /**
     * Maps each run button to (runs, flag). r6 passes flag 0 while rboundary6 passes 1, and
     * rboundary4 gives 4 with flag 1. The flag becomes isBoundary in showWagonWheel and bounday in
     * submitWicket.
     */
    @OnClick(value = {R.id.r0, R.id.r1, R.id.r2, R.id.r3, R.id.r5, R.id.r6, R.id.r7, R.id.r8, R.id.r9, R.id.r10, R.id.r11, R.id.rboundary4, R.id.rboundary6})
    public void onClick(View view) {
        if (R.id.r0 == view.getId()) {
            handleRunSelection(0, 1);
        } else if (R.id.r1 == view.getId()) {
            handleRunSelection(1, 1);
        } else if (R.id.r2 == view.getId()) {
            handleRunSelection(2, 1);
        } else if (R.id.r3 == view.getId()) {
            handleRunSelection(3, 1);
        } else if (R.id.r5 == view.getId()) {
            handleRunSelection(5, 1);
        } else if (R.id.r6 == view.getId()) {
            handleRunSelection(6, 0);
        } else if (R.id.r7 == view.getId()) {
            handleRunSelection(7, 1);
        } else if (R.id.r8 == view.getId()) {
            handleRunSelection(8, 1);
        } else if (R.id.r9 == view.getId()) {
            handleRunSelection(9, 1);
        } else if (R.id.r10 == view.getId()) {
            handleRunSelection(10, 1);
        } else if (R.id.r11 == view.getId()) {
            handleRunSelection(11, 1);
        } else if (R.id.rboundary4 == view.getId()) {
            handleRunSelection(4, 1);
        } else if (R.id.rboundary6 == view.getId()) {
            handleRunSelection(6, 1);
        }
    }

    /**
     * Reads the arguments; missing ones give 0 or false. Viewers connect and fetch at once through
     * initPusher.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchId = getArguments().getInt("match_id");
            tournamentId = getArguments().getInt("tournament_id");
            inningId = getArguments().getInt("currentInningId");
            isScorer = getArguments().getBoolean("isScorer");
            isMatchCompleted = getArguments().getBoolean("isMatchCompleted");
        }
        // getParentFragment() must be non-null, so this fragment has to be nested in another
        // fragment.
        activity = getParentFragment().getActivity();
        if (!isScorer) {
            initPusher();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.newsummry_layour, container, false);
        ButterKnife.bind(this, rootView);

        onSummaryHidden();
        return rootView;
    }

    /**
     * Drops pending callbacks, and for viewers unsubscribes the match channel and disconnects.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (!isScorer) {
            if (pusher != null) {
                pusher.unsubscribe("match-" + matchId);
                pusher.disconnect();
            }
        }
    }

    /**
     * Icon-based extras picker. It keeps extraType in step with the tapped icon and combines a
     * no-ball with bye or leg-bye in either order; it needs the scoreboard activity host.
     */
    @OnClick(value = {R.id.summary_bye_iv, R.id.summary_lbye_iv, R.id.summary_wide_iv, R.id.summary_reset_iv, R.id.summary_noball_iv, R.id.summary_out_iv})
    public void onExtrasButtonTapped(View view) {
        ImageView imageView = extraTypeLayout.findViewById(view.getId());
        switch (view.getId()) {
            case R.id.summary_wide_iv: {
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(cricketMatchScoreboardActivity.getContext(), R.drawable.wide_icon_new));
                resetExtraTypeIcons(R.id.summary_noball_iv, R.id.summary_lbye_iv, R.id.summary_out_iv, R.id.summary_bye_iv);
                view.setSelected(true);
                extraType = "wide";
            }
            break;

            case R.id.summary_noball_iv: {
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(cricketMatchScoreboardActivity.getContext(), R.drawable.noball_icon_new));
                // With bye already selected, a no-ball tap gives "no-ball-bye".
                if (byeImg.isSelected()) {
                    view.setSelected(true);
                    resetExtraTypeIcons(R.id.summary_lbye_iv, R.id.summary_wide_iv, R.id.summary_out_iv);
                    extraType = "no-ball-bye";
                } else if (lbyeImg.isSelected()) {
                    view.setSelected(true);
                    resetExtraTypeIcons(R.id.summary_bye_iv, R.id.summary_wide_iv, R.id.summary_out_iv);
                    extraType = "no-ball-leg-bye";
                } else {
                    resetExtraTypeIcons(R.id.summary_bye_iv, R.id.summary_lbye_iv, R.id.summary_out_iv, R.id.summary_wide_iv);
                    extraType = "no-ball";
                    view.setSelected(true);
                }
            }
            break;

            case R.id.summary_out_iv: {
                // The out dialog is not offered to user types "2" and "3"
                if (!UserSession.getUserType(cricketMatchScoreboardActivity.getContext()).equals("2") && !UserSession.getUserType(cricketMatchScoreboardActivity.getContext()).equals("3")) {
                    showOutTypeDialog();
                }
                view.setSelected(true);
            }
            break;
            // With a no-ball selected, bye gives "no-ball-bye"; otherwise it clears the others and
            // gives "bye".
            case R.id.summary_bye_iv: {
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(cricketMatchScoreboardActivity.getContext(), R.drawable.bye_icon_new));
                if (noballImg.isSelected()) {
                    resetExtraTypeIcons(R.id.summary_lbye_iv, R.id.summary_wide_iv, R.id.summary_out_iv);
                    extraType = "no-ball-bye";
                } else {
                    resetExtraTypeIcons(R.id.summary_lbye_iv, R.id.summary_lbye_iv, R.id.summary_wide_iv, R.id.summary_noball_iv, R.id.summary_wide_iv);
                    extraType = "bye";
                }
                view.setSelected(true);
            }
            break;
            case R.id.summary_lbye_iv: {
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(cricketMatchScoreboardActivity.getContext(), R.drawable.legbye_icon_new));
                if (noballImg.isSelected()) {
                    resetExtraTypeIcons(R.id.summary_bye_iv, R.id.summary_wide_iv, R.id.summary_out_iv);
                    extraType = "no-ball-leg-bye";
                } else {
                    resetExtraTypeIcons(R.id.summary_bye_iv, R.id.summary_wide_iv, R.id.summary_noball_iv, R.id.summary_out_iv);
                    extraType = "leg-bye";

                }
                view.setSelected(true);
            }
            break;

            // Reset restores "fine" and all five unselected icons.
            case R.id.summary_reset_iv: {
                extraType = "fine";
                resetExtraTypeIcons(R.id.summary_wide_iv, R.id.summary_noball_iv, R.id.summary_bye_iv, R.id.summary_lbye_iv, R.id.summary_out_iv);
            }
            break;

            default:
                break;
        }

    }

    /**
     * When the event reports fetched data, a screenshot of root1 is taken; the sticky copy is
     * removed either way.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MatchRefreshEvent event) {
        if (event != null && event.isDataFetched()) {
            captureScreenshot();
        }
        MatchRefreshEvent stickyEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(MatchRefreshEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null)
            handler.removeCallbacks(runnable);
        // onResume registers again: a paused screen takes no scoring events
        com.drasato.mlc.events.EventBusHelper.unregister(this);
    }

    /**
     * For viewers, hides every scoring control and shows the commentary block. Registering at the
     * end delivers any sticky events posted while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isScorer) {
            extraTypeLayout.setVisibility(View.GONE);
            summary_runs_layout.setVisibility(View.GONE);
            footer3.setVisibility(View.GONE);
            changeTossAndChangeOverLayout.setVisibility(View.GONE);
            summary_ball_type_text_layout.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
            commentryLayout.setVisibility(View.VISIBLE);

            handler = new Handler();
            // Waits a second, then reloads the match summary
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.wait(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    requestMatchSummary();
                }
            };
        }
        // Sticky events still held in the bus are delivered on this call, and each handler then
        // removes its own copy.
        com.drasato.mlc.events.EventBusHelper.register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("on stop", "");
    }

    /**
     * Stores the last ball id before handleWicketSelected runs, because that method uses it to
     * choose between the wagon wheel and the confirm dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void playerIdFetchEvent(NextBatsmanEvent event) {
        if (event != null) {
            lastBallId = event.getLastBallId();
            handleWicketSelected(event.getPlayerId());
            NextBatsmanEvent stickyEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(NextBatsmanEvent.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    /**
     * Titles are matched ignoring case. Change-over and End Match go to changeOverButton, toss to
     * changeToss, and End or Declare Inning to EndInning; everything else goes to
     * AppUtils.onScoreboardMenuSelected.
     */
    @Override
    public void onMoreItemClick(String tittle, MoreActionsBottomSheet bottomSheet) {

        if (tittle.equalsIgnoreCase("Change Match Over") || tittle.equalsIgnoreCase("End Match")) {
            bottomSheet.dismiss();
            changeOverButton();

        } else if (tittle.equalsIgnoreCase("Change Toss")) {
            bottomSheet.dismiss();
            changeToss();
        } else if (tittle.equalsIgnoreCase("End Inning") || tittle.equalsIgnoreCase("Declare Inning")) {
            bottomSheet.dismiss();
            EndInning();

        } else {
            AppUtils.onScoreboardMenuSelected(getContext(), tittle, tournamentId, bottomSheet);
        }
    }

    /**
     * Clears selection and restores the white background and grey text for each id. Every id must
     * be a LinearLayout under rootView, or the cast fails. Ids without a case below, such as
     * rreset, only lose selection.
     */
    public void resetExtraButtons(int... ids) {
        for (int id : ids) {
            ((LinearLayout) rootView.findViewById(id)).setSelected(false);
            switch (id) {
                case R.id.rwide: {
                    twide.setBackgroundColor(getResources().getColor(R.color.white));
                    twide.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                }
                break;

                case R.id.rnoball: {
                    tnoball.setBackgroundColor(getResources().getColor(R.color.white));
                    tnoball.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));

                }
                break;
                case R.id.rbye: {
                    tbye.setBackgroundColor(getResources().getColor(R.color.white));
                    tbye.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));

                }
                break;
                case R.id.rlbye: {
                    tlbye.setBackgroundColor(getResources().getColor(R.color.white));
                    tlbye.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));

                }
                break;
                case R.id.rout: {
                    tout.setBackgroundColor(getResources().getColor(R.color.white));
                    tout.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));

                }
                break;
            }
        }
    }

    /**
     * Stores the count in ballCount, sent as "who_out". It then opens the fielder picker with team
     * B in inning number 1 and team A otherwise.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void runOutCaughtPlayerId(RetryCounter event) {
        if (event != null) {
            ballCount = event.getCount();
            if (matchData.getInnings().getInningNumber() == 1)
                showCaughtDialog("Out By Player", matchId, matchData.getTeams().getTeamBId(), tournamentId);
            else
                showCaughtDialog("Out By Player", matchId, matchData.getTeams().getTeamAId(), tournamentId);
            RetryCounter stickyEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(RetryCounter.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    /**
     * Only removes the sticky copy; a bowler change is picked up through the next summary.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendSelectedBowlerEvent(ChangeBowlerEvent event) {
        if (event != null) {
            ChangeBowlerEvent stickyEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(ChangeBowlerEvent.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    /**
     * Sends the chosen keeper. changeWicketKeeper picks the team from getInningType(), and
     * getTeams() must be non-null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendSelectedWicketKeeperEvent(WicketKeeperSelectedEvent event) {
        if (event != null && matchData.getTeams() != null) {

            changeWicketKeeper(event.getPlayerId(), matchData.getTeams().getTeamAId());
            WicketKeeperSelectedEvent stickyEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(WicketKeeperSelectedEvent.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    /**
     * Each time the tab becomes visible, a viewer refetches and reconnects through initPusher.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            if (!isScorer)
                initPusher();
    }
    /**
     * Bottom sheet for runs 4 to 15. It starts with no value (0), and Submit refuses 0.
     */
    @OnClick
    public void typeruns(){
        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.DialogSlideAnim);
        View sheetView = getLayoutInflater().inflate(R.layout.typeruns, null);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
        LinearLayout r4=(LinearLayout) bottomSheetDialog.findViewById(R.id.r4);
        LinearLayout r5=(LinearLayout) bottomSheetDialog.findViewById(R.id.r5);
        LinearLayout r6=(LinearLayout) bottomSheetDialog.findViewById(R.id.r6);
        LinearLayout r7=(LinearLayout) bottomSheetDialog.findViewById(R.id.r7);
        LinearLayout r8=(LinearLayout) bottomSheetDialog.findViewById(R.id.r8);
        LinearLayout r9=(LinearLayout) bottomSheetDialog.findViewById(R.id.r9);
        LinearLayout r10=(LinearLayout) bottomSheetDialog.findViewById(R.id.r10);
        LinearLayout r11=(LinearLayout) bottomSheetDialog.findViewById(R.id.r11);
        LinearLayout r12=(LinearLayout) bottomSheetDialog.findViewById(R.id.r12);
        LinearLayout r13=(LinearLayout) bottomSheetDialog.findViewById(R.id.r13);
        LinearLayout r14=(LinearLayout) bottomSheetDialog.findViewById(R.id.r14);
        LinearLayout r15=(LinearLayout) bottomSheetDialog.findViewById(R.id.r15);

        TextView run8=(TextView) bottomSheetDialog.findViewById(R.id.run8);
        TextView run9=(TextView) bottomSheetDialog.findViewById(R.id.run9);
        TextView run10=(TextView) bottomSheetDialog.findViewById(R.id.run10);
        TextView run11=(TextView) bottomSheetDialog.findViewById(R.id.run11);
        TextView run12=(TextView) bottomSheetDialog.findViewById(R.id.run12);
        TextView run13=(TextView) bottomSheetDialog.findViewById(R.id.run13);
        TextView run14=(TextView) bottomSheetDialog.findViewById(R.id.run14);
        TextView run15=(TextView) bottomSheetDialog.findViewById(R.id.run15);
        // Resets the pick, so a value from an earlier sheet is not reused.
        currentOverIndex=0;


        // Each tile sets its run value and highlights itself by passing its own ids first.
        r4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=4;
                highlightLayouts(R.id.r4,R.id.r5,R.id.r6,R.id.r7,R.id.r8,R.id.r9,R.id.r10,R.id.r11,R.id.r12,R.id.r13,R.id.r14,R.id.r15);
                highlightTextViews(R.id.run4,R.id.run5,R.id.run6,R.id.run7,R.id.run8,R.id.run9,R.id.run10,R.id.run11,R.id.run12,R.id.run13,R.id.run14,R.id.run15);

            }
        });
        r5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=5;
                highlightLayouts(R.id.r5,R.id.r4,R.id.r6,R.id.r7,R.id.r8,R.id.r9,R.id.r10,R.id.r11,R.id.r12,R.id.r13,R.id.r14,R.id.r15);
                highlightTextViews(R.id.run5,R.id.run4,R.id.run6,R.id.run7,R.id.run8,R.id.run9,R.id.run10,R.id.run11,R.id.run12,R.id.run13,R.id.run14,R.id.run15);


            }
        });
        r6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=6;

                highlightLayouts(R.id.r6,R.id.r5,R.id.r4,R.id.r7,R.id.r8,R.id.r9,R.id.r10,R.id.r11,R.id.r12,R.id.r13,R.id.r14,R.id.r15);
                highlightTextViews(R.id.run6,R.id.run5,R.id.run4,R.id.run7,R.id.run8,R.id.run9,R.id.run10,R.id.run11,R.id.run12,R.id.run13,R.id.run14,R.id.run15);


            }
        });
        r7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=7;

                highlightLayouts(R.id.r7,R.id.r5,R.id.r6,R.id.r4,R.id.r8,R.id.r9,R.id.r10,R.id.r11,R.id.r12,R.id.r13,R.id.r14,R.id.r15);
                highlightTextViews(R.id.run7,R.id.run5,R.id.run6,R.id.run4,R.id.run8,R.id.run9,R.id.run10,R.id.run11,R.id.run12,R.id.run13,R.id.run14,R.id.run15);

            }
        });
        r8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=8;

                highlightLayouts(R.id.r8,R.id.r9,R.id.r10,R.id.r12,R.id.r13,R.id.r15,R.id.r14,R.id.r11,R.id.r4,R.id.r5,R.id.r6,R.id.r7);
                highlightTextViews(R.id.run8,R.id.run9,R.id.run10,R.id.run12,R.id.run13,R.id.run15,R.id.run14,R.id.run11,R.id.run4,R.id.run5,R.id.run6,R.id.run7);

            }
        });
        r9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=9;

                highlightLayouts(R.id.r9,R.id.r11,R.id.r10,R.id.r12,R.id.r13,R.id.r15,R.id.r14,R.id.r8,R.id.r4,R.id.r5,R.id.r6,R.id.r7);
                highlightTextViews(R.id.run9,R.id.run11,R.id.run10,R.id.run12,R.id.run13,R.id.run15,R.id.run14,R.id.run8,R.id.run4,R.id.run5,R.id.run6,R.id.run7);

            }
        });
        r10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=10;

                highlightLayouts(R.id.r10,R.id.r9,R.id.r11,R.id.r12,R.id.r13,R.id.r15,R.id.r14,R.id.r8,R.id.r4,R.id.r5,R.id.r6,R.id.r7);
                highlightTextViews(R.id.run10,R.id.run9,R.id.run11,R.id.run12,R.id.run13,R.id.run15,R.id.run14,R.id.run8,R.id.run4,R.id.run5,R.id.run6,R.id.run7);

            }
        });
        r11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=11;

                highlightLayouts(R.id.r11,R.id.r9,R.id.r10,R.id.r12,R.id.r13,R.id.r15,R.id.r14,R.id.r8,R.id.r4,R.id.r5,R.id.r6,R.id.r7);
                highlightTextViews(R.id.run11,R.id.run9,R.id.run10,R.id.run12,R.id.run13,R.id.run15,R.id.run14,R.id.run8,R.id.run4,R.id.run5,R.id.run6,R.id.run7);

            }
        });
        r12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=12;

                highlightLayouts(R.id.r12,R.id.r9,R.id.r10,R.id.r11,R.id.r13,R.id.r15,R.id.r14,R.id.r8,R.id.r4,R.id.r5,R.id.r6,R.id.r7);
                highlightTextViews(R.id.run12,R.id.run9,R.id.run10,R.id.run11,R.id.run13,R.id.run15,R.id.run14,R.id.run8,R.id.run4,R.id.run5,R.id.run6,R.id.run7);

            }
        });
        r13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=13;

                highlightLayouts(R.id.r13,R.id.r9,R.id.r10,R.id.r11,R.id.r12,R.id.r15,R.id.r14,R.id.r8,R.id.r4,R.id.r5,R.id.r6,R.id.r7);
                highlightTextViews(R.id.run13,R.id.run9,R.id.run10,R.id.run11,R.id.run12,R.id.run15,R.id.run14,R.id.run8,R.id.run4,R.id.run5,R.id.run6,R.id.run7);


            }
        });
        r14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=14;

                highlightLayouts(R.id.r14,R.id.r9,R.id.r10,R.id.r11,R.id.r12,R.id.r13,R.id.r15,R.id.r8,R.id.r4,R.id.r5,R.id.r6,R.id.r7);
                highlightTextViews(R.id.run14,R.id.run9,R.id.run10,R.id.run11,R.id.run12,R.id.run13,R.id.run15,R.id.run8,R.id.run4,R.id.run5,R.id.run6,R.id.run7);

            }
        });
        r15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=15;

                highlightLayouts(R.id.r15,R.id.r9,R.id.r10,R.id.r11,R.id.r12,R.id.r13,R.id.r14,R.id.r8,R.id.r4,R.id.r5,R.id.r6,R.id.r7);
                highlightTextViews(R.id.run15,R.id.run9,R.id.run10,R.id.run11,R.id.run12,R.id.run13,R.id.run14,R.id.run8,R.id.run4,R.id.run5,R.id.run6,R.id.run7);

            }
        });




        // Cancel clears the pick before closing.
        TextView cancle=(TextView) bottomSheetDialog.findViewById(R.id.cancle);
        cancle.setPaintFlags(cancle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOverIndex=0;
                bottomSheetDialog.dismiss();
            }
        });

        // A non-zero pick goes to refreshRunSelection and closes the sheet; 0 shows a toast and
        // keeps it open.
        Button submit=(Button) bottomSheetDialog.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(currentOverIndex==0){
                    Toast.makeText(getActivity(),"Please select runs to score.",Toast.LENGTH_SHORT).show();
                }else{
                    refreshRunSelection();
                    bottomSheetDialog.dismiss();
                }




            }
        });

    }

    String label;
    /**
     * Opens the super-over scorecard when known, else the parent match scorecard; with both 0 it
     * does nothing.
     */
    @OnClick
    public void showScoreboardInCaseOfSuperOver(){
        if(superOverMatchId!=0){
            showFullScoreBoard(superOverMatchId, 0,0, false);
        }else if(parentMatchId!=0){
            showFullScoreBoard(parentMatchId, 0,0, false);
        }
    }

        /**
         * Switches to the match, tournament and inning in the event and refetches; the sticky copy
         * is removed afterwards.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void startSecondInnings(InningsEvent event) {

        if(event!=null){
            matchId=event.getMatchId();
            tournamentId=event.getTournamentId();
            inningId=event.getInningId();
            requestMatchSummary();
            InningsEvent stickyEvent = EventBus.getDefault().getStickyEvent(InningsEvent.class);

           if(stickyEvent!=null){
               EventBus.getDefault().removeStickyEvent(stickyEvent);
           }

        }
    }
    String resultText;


    /**
     * Fielder picker for a dropped catch: team two when getBattingTeam() is 1, else team one. The
     * sticky copy is removed even when the event is null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerSelectEvent event) {

        if (event != null) {


            if (matchData.getCurrentInnings().getBattingTeam() == 1) {
                showCaughtDialog("Select Player(C/D)", matchId, matchData.getTeams().getTeamTwoId(), tournamentId);
            } else {
                showCaughtDialog("Select Player(C/D)", matchId, matchData.getTeams().getTeamOneId(), tournamentId);
            }
        }

        PlayerSelectEvent stickyEvent = EventBus.getDefault().getStickyEvent(PlayerSelectEvent.class);

        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    /**
     * A closed picker resets the wicket fields, so the ball can be entered again from the start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogClosedEvent event) {

        if (event != null) {
            wicketType = -1;
            assistFielderId = 0;
            ballsInOver = 0;
        }

        DialogClosedEvent stickyEvent = EventBus.getDefault().getStickyEvent(DialogClosedEvent.class);

        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    /**
     * getByeRuns() of -1 resets the wicket fields without sending. Any other value is stored as
     * scoring_area and the ball is submitted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OversRequest event) {

        if (event != null) {


            if (event.getByeRuns() == -1) {


                wicketType = -1;
                assistFielderId = 0;
                assistFielderId = 0;
                ballsInOver = 0;
            } else {
                byeRuns = event.getByeRuns();
                submitWicket(selectedRun, currentOverBalls);
                hideProgressDialog();

            }
        }

        OversRequest stickyEvent = EventBus.getDefault().getStickyEvent(OversRequest.class);

        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    /**
     * Stores the length. Extras and the listed wicket types submit at once; other balls open the
     * scoring-area dialog instead.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BowlingLengthEvent event) {

        if (event != null) {

            bowlingLength = event.getBowlingLength();
            hideProgressDialog();

            if (extraType == "no-ball-bye" || extraType == "no-ball-leg-bye" || extraType == "bye" || extraType == "leg-bye" || extraType == "wide" || wicketType == 1 || wicketType == 12 || wicketType == 7 || wicketType == 6 || wicketType == 10 || wicketType == 11) {


                submitWicket(selectedRun, currentOverBalls);


            } else {

                //display dialog.
                DialogFragment dialogFragment = DialogForWagonwheelAndBowlingLengthFragmentTest.newInstance("Scoring Area");

                if (getFragmentManager() != null) {
                    dialogFragment.show(getFragmentManager(), "Scoring Area");
                }
                dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);


            }
        }

        BowlingLengthEvent stickyEvent = EventBus.getDefault().getStickyEvent(BowlingLengthEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    /**
     * -1 in either field keeps the earlier value; the ball is then submitted with selectedRun and
     * currentOverBalls.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RunsEvent event) {

        if (event != null) {
            if (event.getBowlingLength() != -1)
                bowlingLength = event.getBowlingLength();
            if (event.getByeRuns() != -1)
                byeRuns = event.getByeRuns();

            submitWicket(selectedRun, currentOverBalls);

        }

        RunsEvent stickyEvent = EventBus.getDefault().getStickyEvent(RunsEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    // Shows the extras dialog; side decides which extra buttons and the runs input are visible.
    public void showExtraDialog(int side) {
        // Not cancellable: the runs row and the extras buttons must be answered with OK.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.showdialogforscoring2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        final EditText inputvalue = dialog.findViewById(R.id.inputvalue);
        final TextView okv = dialog.findViewById(R.id.okv);
        final Button wide = dialog.findViewById(R.id.wide);
        final Button noball = dialog.findViewById(R.id.noball);
        final Button byev = dialog.findViewById(R.id.byev);
        final Button lbyev = dialog.findViewById(R.id.lbyev);
        final RelativeLayout v1 = dialog.findViewById(R.id.v1);

        // Shows the keyboard only when the input took focus.
        if (inputvalue.requestFocus()) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // side is the wicket type from handleWicketSelected. 9 and 8 show all four extras; 5 shows
        // only no-ball, and 10 and 6 only wide, and those three hide the runs row v1.
        if (side == 9) {
            wide.setVisibility(View.VISIBLE);
            noball.setVisibility(View.VISIBLE);
            byev.setVisibility(View.VISIBLE);
            lbyev.setVisibility(View.VISIBLE);
        } else if (side == 5) {
            wide.setVisibility(View.GONE);
            noball.setVisibility(View.VISIBLE);
            byev.setVisibility(View.GONE);
            lbyev.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);

        } else if (side == 10) {
            wide.setVisibility(View.VISIBLE);
            noball.setVisibility(View.GONE);
            byev.setVisibility(View.GONE);
            lbyev.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);

        } else if (side == 6) {
            wide.setVisibility(View.VISIBLE);
            noball.setVisibility(View.GONE);
            byev.setVisibility(View.GONE);
            lbyev.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);

        } else if (side == 8) {
            wide.setVisibility(View.VISIBLE);
            noball.setVisibility(View.VISIBLE);
            byev.setVisibility(View.VISIBLE);
            lbyev.setVisibility(View.VISIBLE);
        }

        // The out selection is cleared while the dialog is open and set again on OK.
        rout.setSelected(false);
        // Wide toggles by text colour. On, it clears the other three and selects only rwide; off,
        // it clears all four selections.
        wide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wide.getTextColors().getDefaultColor() == getResources().getColor(R.color.light_gray1)) {
                    wide.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    wide.setTextColor(getResources().getColor(R.color.white));
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    noball.setTextColor(getResources().getColor(R.color.light_gray1));
                    lbyev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lbyev.setTextColor(getResources().getColor(R.color.light_gray1));
                    byev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    byev.setTextColor(getResources().getColor(R.color.light_gray1));

                    rwide.setSelected(true);
                    rnoball.setSelected(false);
                    rbye.setSelected(false);
                    rlbye.setSelected(false);

                } else if (wide.getTextColors().getDefaultColor() == getResources().getColor(R.color.white)) {
                    wide.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    wide.setTextColor(getResources().getColor(R.color.light_gray1));
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    noball.setTextColor(getResources().getColor(R.color.light_gray1));
                    lbyev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lbyev.setTextColor(getResources().getColor(R.color.light_gray1));
                    byev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    byev.setTextColor(getResources().getColor(R.color.light_gray1));

                    rwide.setSelected(false);
                    rnoball.setSelected(false);
                    rbye.setSelected(false);
                    rlbye.setSelected(false);
                }
            }

        });
        // No-ball on clears wide and selects rnoball; off clears all four selections.
        noball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noball.getTextColors().getDefaultColor() == getResources().getColor(R.color.light_gray1)) {
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    noball.setTextColor(getResources().getColor(R.color.white));
                    wide.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    wide.setTextColor(getResources().getColor(R.color.light_gray1));

                    rwide.setSelected(false);
                    rnoball.setSelected(true);

                } else if (noball.getTextColors().getDefaultColor() == getResources().getColor(R.color.white)) {
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    noball.setTextColor(getResources().getColor(R.color.light_gray1));
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    noball.setTextColor(getResources().getColor(R.color.light_gray1));
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    noball.setTextColor(getResources().getColor(R.color.light_gray1));

                    rwide.setSelected(false);
                    rnoball.setSelected(false);
                    rbye.setSelected(false);
                    rlbye.setSelected(false);
                }
            }

        });
        // Bye on selects rbye and clears wide and leg-bye.
        byev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (byev.getTextColors().getDefaultColor() == getResources().getColor(R.color.light_gray1)) {
                    byev.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    byev.setTextColor(getResources().getColor(R.color.white));
                    wide.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    wide.setTextColor(getResources().getColor(R.color.light_gray1));
                    lbyev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lbyev.setTextColor(getResources().getColor(R.color.light_gray1));

                    rwide.setSelected(false);
                    rbye.setSelected(true);
                    rlbye.setSelected(false);

                } else if (byev.getTextColors().getDefaultColor() == getResources().getColor(R.color.white)) {
                    byev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    byev.setTextColor(getResources().getColor(R.color.light_gray1));

                    rbye.setSelected(false);
                    rlbye.setSelected(false);
                }
            }

        });
        // Leg-bye on selects rlbye and clears wide and bye.
        lbyev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lbyev.getTextColors().getDefaultColor() == getResources().getColor(R.color.light_gray1)) {
                    lbyev.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    lbyev.setTextColor(getResources().getColor(R.color.white));
                    wide.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    wide.setTextColor(getResources().getColor(R.color.light_gray1));
                    byev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    byev.setTextColor(getResources().getColor(R.color.light_gray1));

                    rwide.setSelected(false);
                    rlbye.setSelected(true);
                    rbye.setSelected(false);
                } else if (lbyev.getTextColors().getDefaultColor() == getResources().getColor(R.color.white)) {
                    lbyev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lbyev.setTextColor(getResources().getColor(R.color.light_gray1));

                    rbye.setSelected(false);
                    rlbye.setSelected(false);
                }
            }

        });

        // Reset so that OK derives extraType only from the button states; with nothing selected it
        // stays "fine".
        extraType = "fine";
        okv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wide is tested first, so a wide combined with anything else is still sent as
                // "wide".
                rout.setSelected(true);
                if (rwide.isSelected()) {
                    extraType = "wide";

                } else if (rnoball.isSelected() && !rlbye.isSelected() && !rbye.isSelected()) {
                    extraType = "no-ball";

                } else if (rnoball.isSelected() && !rlbye.isSelected() && rbye.isSelected()) {
                    extraType = "no-ball-bye";
                } else if (rnoball.isSelected() && rlbye.isSelected() && !rbye.isSelected()) {
                    extraType = "no-ball-leg-bye";
                } else if (!rnoball.isSelected() && rlbye.isSelected() && !rbye.isSelected()) {
                    extraType = "leg-bye";
                } else if (!rnoball.isSelected() && !rlbye.isSelected() && rbye.isSelected()) {
                    extraType = "bye";
                }
                // Here the flag means the input passed. A hidden runs row always passes, and a
                // visible row needs 0 to 15. Example: 3 sets selectedRun and legByes to 3, and the
                // ball is sent with run 3.
                isDlsApplied = true;
                // An empty visible row only shows a toast and keeps the dialog open.
                if (v1.getVisibility() == View.VISIBLE && inputvalue.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please enter runs to proceed.", Toast.LENGTH_SHORT).show();
                    isDlsApplied = false;
                } else if (v1.getVisibility() == View.GONE) {
                    isDlsApplied = true;
                } else if (v1.getVisibility() == View.VISIBLE && inputvalue.getText().toString().trim().length() > 0) {
                    // Out-of-range values keep selectedRun and legByes as they were.
                    if (Integer.parseInt(inputvalue.getText().toString()) <= 15 && Integer.parseInt(inputvalue.getText().toString()) >= 0) {
                        isDlsApplied = true;
                        selectedRun = Integer.parseInt(inputvalue.getText().toString());
                        legByes = Integer.parseInt(inputvalue.getText().toString());
                    } else {
                        isDlsApplied = false;
                        Toast.makeText(getActivity(), "Please enter number between 0 to 15 ", Toast.LENGTH_SHORT).show();
                    }
                }


                // Only a passed input marks the dialog as open and goes on to send or to the wagon
                // wheel.
                if (isDlsApplied) {
                    dialog.dismiss();
                    isDialogOpen = true;

  // Users of type "2" and "3" always go through the wagon wheel. Others go there only for a 4 or 6
  // and otherwise send the ball at once.
  if(!UserSession.getUserType(getActivity()).equals("2") && !UserSession.getUserType(getActivity()).equals("3"))
      {
          if (legByes == 4 || legByes == 6) {
              showWagonWheel(legByes, 0);
              tout.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
              tout.setTextColor(getResources().getColor(R.color.newredcolor));
          } else {
              sendUpdateScore(currentBall, wicketType, matchData.getOverId(), matchData.getOverNumber(), legByes, strikerId, nonStrikerId, bowlerId, matchData.getBallNumber(), extraType, assistFielderId, ballCount, ballsInOver, matchData.getBallId(), ballId);
          }
      }
      else
      {
          showWagonWheel(legByes, 0);
          tout.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
          tout.setTextColor(getResources().getColor(R.color.newredcolor));
      }


                }

            }
        });
    }

    /**
     * Any EmptyStub hides the spinner and refetches the summary; the sticky copy is then removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyStub emptyStub) {
        if (emptyStub != null) {
            hideProgressDialog();
            requestMatchSummary();
        }

        EmptyStub event = EventBus.getDefault().getStickyEvent(EmptyStub.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    /**
     * Reads the out-type choice. isEnabled() sets currentBall to 1; index -1 sends the ball
     * without a wicket. Some indexes open a follow-up picker and return, and the rest set out_by
     * and who_out defaults before handleWicketSelected.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PositionFlag event) {
        // The sticky copy is removed before event is read, and event must be non-null below.
        PositionFlag positionFlag = EventBus.getDefault().getStickyEvent(PositionFlag.class);
        if (positionFlag != null) {
            EventBus.getDefault().removeStickyEvent(positionFlag);
        }

        if (event.isEnabled()) {
            currentBall = 1;
        }

        // From here wicketType holds the chosen index until a reset.
        wicketType = event.getIndex();
        if (wicketType != -1) {
            ballsInOver = 1;
            // Type 3 opens the catcher picker. A non-test chooses the team by inning number; a
            // test uses isBattingFirst().
            if (wicketType == 3) {
                if (!isTestMatch) {
                    if (matchData.getInnings().getNumber() == 1) {
                        showCaughtDialog("Caught By Player", matchId, matchData.getTeams().getTeamOne(), tournamentId);
                    } else {
                        showCaughtDialog("Caught By Player", matchId, matchData.getTeams().getTeamTwo(), tournamentId);
                    }
                } else {
                    if (matchData.getTeams().isBattingFirst()) {
                        showCaughtDialog("Caught By Player", matchId, matchData.getTeams().getTeamOne(), tournamentId);
                    } else {
                        showCaughtDialog("Caught By Player", matchId, matchData.getTeams().getTeamTwo(), tournamentId);
                    }
                }
                return;
            }
            // Type 1 has no assisting fielder.
            if (wicketType == 1) {
                assistFielderId = 0;
            }

            // Type 9 opens the run-out picker, whose answer continues through the AssistEvent and
            // AssistPlayerEvent handlers.
            if (wicketType == 9) {
                showRunOutDialog();
                return;
            }

            // These types record no fielder and put the striker in who_out.
            if (wicketType == 5
                    || wicketType == 6
                    || wicketType == 7
                    || wicketType == 8
                    || wicketType == 10
                    || wicketType == 12
                    ) {
                assistFielderId = 0;
                ballCount = strikerId;
            }

            // 11 and 13 set out_by to the bowler id held in bowlerRunsLimit; 13 puts the striker
            // and 11 the non-striker in who_out.
            if (wicketType == 11 || wicketType == 13) {
                assistFielderId = bowlerRunsLimit;
                if (wicketType == 13) {
                    ballCount = strikerId;
                } else {
                    ballCount = nonStrikerId;
                }
            }

            // Type 14 asks which batsman retired, and that dialog sends the ball.
            if (wicketType == 14) {
                showOutBatsmanDialog("Who's retired out");
                ballsInOver = 1;
                return;
            }


            handleWicketSelected(null);

        } else {
            // No wicket: the ball is sent with the current fields and an empty "wickets" value.
            sendUpdateScore(currentBall, wicketType, matchData.getOverId(), matchData.getOverNumber(), legByes, strikerId, nonStrikerId, bowlerId, matchData.getBallNumber(), extraType, assistFielderId, ballCount, ballsInOver, matchData.getBallId(), ballId);
        }
    }

    /**
     * Stores the name as catch_dropped_by and tells the scorer to pick runs, which sends the ball
     * with it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerSelectedEvent playerSelectedEvent) {
        if (playerSelectedEvent != null) {
            catchDroppedBy = playerSelectedEvent.getName();
            Toast.makeText(getContext(), "Select runs to complete this ball.", Toast.LENGTH_LONG).show();
            PlayerSelectedEvent event = EventBus.getDefault().getStickyEvent(PlayerSelectedEvent.class);
            if (event != null) {
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    /**
     * Stores the fielder in out_by. Type 9 continues to the assist-by picker; other types go on to
     * handleWicketSelected.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AssistEvent event) {
        if (event != null) {
            assistFielderId = event.getFielderId();
            if (wicketType == 9) {
                if (matchData.getInnings().getNumber() == 1) {
                    showAssistPlayerDialog("Assist By", matchId, matchData.getTeams().getTeamOne(), tournamentId, assistFielderId);
                } else {
                    showAssistPlayerDialog("Assist By", matchId, matchData.getTeams().getTeamTwo(), tournamentId, assistFielderId);
                }
            } else {
                handleWicketSelected(null);
            }

            AssistEvent playerSelectedEvent = EventBus.getDefault().getStickyEvent(AssistEvent.class);
            if (playerSelectedEvent != null) {
                EventBus.getDefault().removeStickyEvent(playerSelectedEvent);
            }
        }
    }


    /**
     * Stores assist_by. Only type 9 goes on to handleWicketSelected from here, which ends the
     * run-out chain.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AssistPlayerEvent event) {
        if (event != null) {
            assistById = event.getPlayerId();
            if (wicketType == 9) {
                handleWicketSelected(null);
            }
            AssistPlayerEvent playerSelectedEvent = EventBus.getDefault().getStickyEvent(AssistPlayerEvent.class);
            if (playerSelectedEvent != null) {
                EventBus.getDefault().removeStickyEvent(playerSelectedEvent);
            }
        }
    }

    /**
     * Empty hook that updateSummary calls on every redraw.
     */
    public void onSummaryShown() {
    }

    /**
     * Empty hook that onCreateView calls once the views are bound.
     */
    public void onSummaryHidden() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
