package com.drasato.mlc.fragment;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.MoreActionAdapter;
import com.drasato.mlc.events.InningsEvent;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.api.ResultCallback2;
import com.drasato.mlc.serverApi.ApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that shows a match summary and a bottom sheet for picking a run value from 4 to 15; it
 * reacts to sticky InningsEvent posts.
 */
public class TestSummaryFragment extends BaseFragment implements ApiCallback,LoadingListener,ResultCallback2,MoreActionAdapter.MoreActionListener {

    public int matchId;
    int tournamentId,inningId;

    BottomSheetDialog bottomSheetDialog;
    /**
     * Run value picked in the sheet: 0 while nothing is picked, otherwise 4 to 15, matching the
     * tapped row r4 to r15.
     */
    int currentOverIndex;
    @BindView(R.id.typeruns)
    LinearLayout typeruns;
    @OnClick
    public void typeruns(){
        // A new dialog is built on every call, so a pick from an earlier sheet never carries over.
        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.DialogSlideAnim);
        View sheetView = getLayoutInflater().inflate(R.layout.typeruns, null);
        // The content view must be set before the findViewById calls below, or they would return
        // null.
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
        // Reset on every open, so submit is refused until a row in this sheet is tapped.
        currentOverIndex=0;


        // Each row handler stores its number and passes its own layout and text ids first,
        // followed by the other eleven. The order of those eleven differs between handlers, so
        // only the first argument tells them apart.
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




        TextView cancle=(TextView) bottomSheetDialog.findViewById(R.id.cancle);
        // OR keeps the paint flags already set and only adds underlining.
        cancle.setPaintFlags(cancle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the pick as the sheet closes, so a cancelled choice is not left in the
                // field.
                currentOverIndex=0;
                bottomSheetDialog.dismiss();
            }
        });

        Button submit=(Button) bottomSheetDialog.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 0 means no row was tapped, so the sheet stays open with a hint instead of
                // submitting.
                if(currentOverIndex==0){
                    Toast.makeText(getActivity(),"Please select runs to score.",Toast.LENGTH_SHORT).show();
                }else{
                    // The refresh runs while currentOverIndex still holds the picked value.
                    refreshRunSelection();
                    bottomSheetDialog.dismiss();
                }




            }
        });

    }

    String label;

    private int superOverMatchId,parentMatchId;
    /**
     * Opens the super over scoreboard when this match has one, otherwise the parent match. Nothing
     * happens when both ids are 0.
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
         * Sticky, so an event posted before this fragment registered is still delivered once it
         * registers. MAIN keeps the handler on the UI thread.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void startSecondInnings(InningsEvent event) {

        if(event!=null){
            // The ids are stored before requestMatchSummary is called, so they are in place when
            // the request starts.
            matchId=event.getMatchId();
            tournamentId=event.getTournamentId();
            inningId=event.getInningId();
            requestMatchSummary();
            // EventBus keeps a sticky event until it is removed and would deliver it again on the
            // next registration. Removing it stops a second summary request for the same innings.
            // The lookup returns the latest sticky InningsEvent, which may be newer than the one
            // just handled.
            InningsEvent stickyEvent = EventBus.getDefault().getStickyEvent(InningsEvent.class);

           // The event may already have been removed elsewhere, and removing null is not
           // attempted.
           if(stickyEvent!=null){
               EventBus.getDefault().removeStickyEvent(stickyEvent);
           }

        }
    }



}
