/*
 * Shows the stats screen inside BottomNavigationActivity with three tappable images. Two of them
 * start separate scoring activities, and the third replaces this screen with MySportFragment in
 * the host's container. onAttach rejects any other host, because every click handler and the title
 * update call back into that activity.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.FunnScorActivity;
import com.drasato.mlc.activity.ProScoreActivityKotlin;

public class MyStatsFragment extends BaseFragment {
  BottomNavigationActivity hostActivity ;
  public MyStatsFragment() {

  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {

      // A host of any other type fails here with a ClassCastException, so this fragment can only
      // run inside BottomNavigationActivity.
      hostActivity = (BottomNavigationActivity) activity;

    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement toolBarTitleSetter");
    }
  }
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_my_stats, container, false);
    ButterKnife.bind(this, view);
    // onAttach runs before this method, so hostActivity is already set here.
    hostActivity.setActionBarTitle("MyStats");
    // Without this flag, onCreateOptionsMenu below is never called for this fragment.
    setHasOptionsMenu(true);
    return view;
  }
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // findItem returns null when the current menu lacks the item, so each item is checked before
    // it is hidden.
    MenuItem menuItem=  menu.findItem(R.id.action_camera);
    if(menuItem !=null){
      menuItem.setVisible(false);
    }
    MenuItem menuItem1= menu.findItem(R.id.action_notification);
    if(menuItem1 !=null){
      menuItem1.setVisible(false);
    }

  }
  @OnClick(R.id.my_stats_pro_scor_iv)
  public void proScorePressed(){
    hostActivity.prepareNavigation();
    hostActivity.startActivity(new Intent(hostActivity,ProScoreActivityKotlin.class));
  }
  @OnClick(R.id.my_stats_fun_scor_iv)
  public void funScore(){
    hostActivity.prepareNavigation();
    hostActivity.startActivity(new Intent(hostActivity,FunnScorActivity.class));
  }
  @OnClick(R.id.my_sport_image)
  public void mySport(){
    // A new MySportFragment is created on every tap, so no state is carried over from an earlier
    // visit.
    MySportFragment mySportFragment = new MySportFragment();
    hostActivity.setActionBarTitle("MySport");
    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.fragment_container_bottom_view_navigation,mySportFragment);
    // The back-stack entry lets Back bring this stats screen back; the null argument leaves the
    // entry unnamed.
    transaction.addToBackStack(null);
    transaction.commit();
  }

}
