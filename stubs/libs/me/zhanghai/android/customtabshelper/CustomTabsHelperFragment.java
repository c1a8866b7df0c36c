// Stand-in for me.zhanghai.android.customtabshelper.CustomTabsHelperFragment (not served by any
// registry): a headless fragment that keeps a CustomTabsActivityHelper bound to the custom tabs
// service while its activity is started, and opens Uris through it.
package me.zhanghai.android.customtabshelper;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import java.util.List;
import org.chromium.customtabsclient.CustomTabsActivityHelper;

public class CustomTabsHelperFragment extends Fragment {
    private static final String FRAGMENT_TAG = CustomTabsHelperFragment.class.getName();

    private final CustomTabsActivityHelper customTabsActivityHelper = new CustomTabsActivityHelper();

    /** Adds the helper fragment to the activity (once) and returns it. */
    public static CustomTabsHelperFragment attachTo(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment found = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof CustomTabsHelperFragment) return (CustomTabsHelperFragment) found;
        CustomTabsHelperFragment fragment = new CustomTabsHelperFragment();
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        return fragment;
    }

    public static void open(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
            CustomTabsActivityHelper.CustomTabsFallback fallback) {
        CustomTabsActivityHelper.openCustomTab(activity, customTabsIntent, uri, fallback);
    }

    public void setConnectionCallback(CustomTabsActivityHelper.ConnectionCallback connectionCallback) {
        customTabsActivityHelper.setConnectionCallback(connectionCallback);
    }

    public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        return customTabsActivityHelper.mayLaunchUrl(uri, extras, otherLikelyBundles);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        customTabsActivityHelper.bindCustomTabsService(requireActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        customTabsActivityHelper.unbindCustomTabsService(requireActivity());
    }
}
