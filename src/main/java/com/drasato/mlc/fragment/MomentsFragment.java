/*
 * Shows moments as three swipeable tabs (photos, videos and portfolio) under a toolbar whose back
 * arrow finishes the host activity. When arguments are present, the tabs and avatar belong to the
 * user in user_id. Without arguments, userId stays null and the signed-in user's saved image and
 * the no-argument tab fragments are used. It sets the title on its host when that host is
 * BottomNavigationActivity or CricketMatchScoreboardActivity.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

public class MomentsFragment extends BaseFragment {
  @BindView(R.id.home_viewpager_moments)
  ViewPager viewPager;
  @BindView(R.id.tablayout_moments)
  TabLayout tabLayout;
  @BindView(R.id.moments_my_pic_iv)
  CircleImageView circleIv;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  private BottomNavigationActivity bottomNavigationActivity;
  private CricketMatchScoreboardActivity cricketMatchScoreboardActivity;
  /**
   * Null means the signed-in user; it is set only from arguments.
   */
  String userId;
  String avatarUrl;
  MomentsPagerAdapter adapter;

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Removes every item already in the options menu, so none of the host's actions show while
    // this fragment is visible.
    menu.clear();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_moments, container, false);
    ButterKnife.bind(this, view);
    setHasOptionsMenu(true);
    toolbar.setTitle("Moments");
    if (getContext() != null)
      toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.z_black_90_alpha));
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
    // The back arrow finishes the whole activity rather than popping this fragment.
    toolbar.setNavigationOnClickListener(view1 -> closeActivity(view1));

    if(getArguments() != null){
      // getInt returns 0 when user_id is absent, so any arguments bundle makes userId non-null; a
      // bundle holding only avatar gives userId "0".
      userId = String.valueOf(getArguments().getInt("user_id"));
      avatarUrl = getArguments().getString("avatar");
    }

    if (getContext() != null) {
      // With a userId the avatar comes from the arguments; otherwise it is the saved profile
      // image.
      if (userId == null)
        ImageLoaderUtils.loadCircleImageView(getContext(), circleIv, UserSession.getProfileImage(Objects.requireNonNull(getContext())));
      else
        ImageLoaderUtils.loadCircleImageView(getContext(), circleIv, avatarUrl);
    }

    if (getActivity() instanceof BottomNavigationActivity) {
      bottomNavigationActivity = (BottomNavigationActivity) getActivity();
      bottomNavigationActivity.setActionBarTitle("Moments");
    }


    if (getActivity() instanceof CricketMatchScoreboardActivity) {
      cricketMatchScoreboardActivity = (CricketMatchScoreboardActivity) getActivity();
      cricketMatchScoreboardActivity.setScreenTitle("Moments");
    }

    // The child fragment manager makes this fragment the owner of the page fragments.
    adapter = new MomentsPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(adapter);
    viewPager.setOffscreenPageLimit(0);
    tabLayout.setupWithViewPager(viewPager);
    return view;
  }

  private void closeActivity(View view) {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  /**
   * This is an inner class so getItem can read userId. Pages are created when the pager asks for
   * them, which happens after onCreateView has set userId.
   */
  class MomentsPagerAdapter extends FragmentStatePagerAdapter {
    public MomentsPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Positions outside 0 to 2 get no title; getCount keeps the pager within that range.
      if (position == 0) {
        return getResources().getString(R.string.photos_string);
      } else if (position == 1) {
        return getResources().getString(R.string.videos_string);
      } else if (position == 2) {
        return getResources().getString(R.string.portfolio_string);
      }
      return null;
    }

    @Override
    public Fragment getItem(int position) {
      // Each tab uses the per-user factory when userId is set, so all three pages show the same
      // user.
      if (position == 0) {
        if (userId != null)
          return PhotosFragment.newInstanceForUser(userId);
        else
          return PhotosFragment.newInstance();
      } else if (position == 1) {
        if (userId != null)
          return MomentsVideoFragment.newInstanceWithUserId(userId);
        else
          return MomentsVideoFragment.newInstance();
      } else if (position == 2) {
        if (userId != null)
          return PortFolioFragment.newInstanceForUser(userId);
        else
          return PortFolioFragment.newInstance();
      }

      return null;
    }

    @Override
    public int getCount() {
      // Must match the three positions handled in getPageTitle and getItem.
      return 3;
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

}
