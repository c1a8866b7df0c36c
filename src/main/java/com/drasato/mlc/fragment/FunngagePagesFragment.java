/*
 * Shows the user's pages as a list grouped into titled sections, which it builds from a single
 * server response. onCreate sets the screen title, onCreateView inflates and binds the views, and
 * onActivityCreated creates the shared pages list and its adapter and then starts the fetch.
 * ServerRequest replies through the ApiCallback methods, all keyed by the tag "get_pages":
 * onMessage shows a progress dialog, and onSuccess or onError hides it. onSuccess refills the same
 * list the adapter holds and then notifies the adapter, so the list is changed in place and never
 * replaced.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.adapters.FunngagePagesAdapter;
import com.drasato.mlc.api2.PageUrls;
import com.drasato.mlc.data.remote.page.PageListResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.holder.ItemSection;
import com.drasato.mlc.holder.ListItem;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;

/**
 * Acts as its own ApiCallback, so every response tag arrives at these three methods. Each method
 * ignores any tag other than "get_pages".
 */
public class FunngagePagesFragment extends BaseFragment implements ApiCallback{
    /**
     * Created in onActivityCreated around the pages list. onSuccess calls notifyDataSetChanged on
     * it after rebuilding the sections.
     */
    FunngagePagesAdapter adapter;
    @BindView(R.id.recyclerview)
     RecyclerView recyclerView;
    /**
     * This is the same list instance the adapter was given. It has to be cleared and refilled in
     * place, because assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<ItemSection> pages;
    /**
     * Set in onCreate by casting the host. The cast throws ClassCastException if the fragment is
     * hosted by any other activity type.
     */
    BottomNavigationActivity activity;
    /**
     * Shown only when all five page lists in the response are present and empty.
     */
    @BindView(R.id.nopage_found)
    TextView nopage_found;

    public FunngagePagesFragment() {
        // Required empty public constructor
    }

    /**
     * Does nothing when the fragment is detached or the network check fails, and in that case no
     * progress dialog or message appears. The ServerRequest instance is not kept, and its results
     * come back through this fragment's callbacks under the "get_pages" tag.
     */
    private void fetchPages() {
        if (getActivity() != null && isNetworkAvailable(getActivity())) {
            String urlString = PageUrls.pages();
            new ServerRequest(getContext(), Request.Method.GET, urlString,
                    "get_pages", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * The response object is cast to PageListResponse without checking its type, so it relies on
     * the "get_pages" request producing that type.
     */
    @Override
    public void onSuccess(String reqType, Object responseObj) {
        // Implementation of callbacks from ServerRequest class

        if (reqType.equals("get_pages")) {
            PageListResponse pageListResponse = (PageListResponse) responseObj;
            // A null response or null page data builds nothing and changes nothing, but it still
            // reaches the hideProgressDialog call at the end.
            if (pageListResponse != null && pageListResponse.getPageData() != null) {

                // The empty state needs all five lists non-null and empty. If any list is null,
                // the else branch runs instead. For example, with My Pages null and the other four
                // empty, pages is cleared and the adapter is notified with zero sections, and the
                // "no pages" text is not shown.
                if (pageListResponse.getPageData().getMemberOfPage() != null && pageListResponse.getPageData().getMemberOfPage().size() == 0
                        && pageListResponse.getPageData().getMyPages() != null && pageListResponse.getPageData().getMyPages().size() == 0
                        && pageListResponse.getPageData().getPagesILike() != null && pageListResponse.getPageData().getPagesILike().size() == 0
                        && pageListResponse.getPageData().getPopularPages() != null && pageListResponse.getPageData().getPopularPages().size() == 0
                        && pageListResponse.getPageData().getRecommendedPages() != null && pageListResponse.getPageData().getRecommendedPages().size() == 0) {

                    // In this branch pages and the adapter are not touched, so any sections from
                    // an earlier fetch stay in the list.
                    nopage_found.setVisibility(View.VISIBLE);
                    nopage_found.setText("You have no pages");
                    // The typeface is loaded with the view's own context, which stays set even if
                    // the fragment has been detached by the time the response arrives.
                    nopage_found.setTypeface(AppUtils.getRegularTypeface(nopage_found.getContext()));
                    // The early return skips the hideProgressDialog call at the end of the method,
                    // so the dialog has to be hidden here as well.
                    hideProgressDialog();
                    return;
                }else {

                    // Clearing first means a repeated fetch replaces the sections rather than
                    // appending duplicates.
                    pages.clear();

                    // Sections are added in a fixed order: Popular, My Pages, Member Of, Pages I
                    // Like, Recommended. A null or empty list adds no section, so 2 popular pages
                    // and nothing else gives one section holding 2 items.
                    if (pageListResponse.getPageData().getPopularPages() != null && pageListResponse.getPageData().getPopularPages().size() > 0) {
                        ItemSection itemSection = new ItemSection();
                        itemSection.title = "Popular Pages";
                        itemSection.items = new ArrayList<ListItem>();

                        if (pageListResponse.getPageData().getPopularPages().size() > 0) {

                            for (int i = 0; i < pageListResponse.getPageData().getPopularPages().size(); i++) {
                                // The generic ListItem slots are filled from the page's fields.
                                // title holds the name and subtitle the cover. width holds the
                                // members count, height the fan count and position the like count.
                                // imageUrl holds the type and linkUrl the user type, so anything
                                // reading these items must read the slots with these meanings.
                                ListItem listItem = new ListItem();
                                listItem.id = (pageListResponse.getPageData().getPopularPages().get(i).getId());
                                listItem.title = (pageListResponse.getPageData().getPopularPages().get(i).getName());
                                pageListResponse.getPageData().getPopularPages().get(i).getAbout();
                                pageListResponse.getPageData().getPopularPages().get(i).getEstablishedOn();
                                pageListResponse.getPageData().getPopularPages().get(i).getContactPrimary();
                                pageListResponse.getPageData().getPopularPages().get(i).getContactSecondary();
                                pageListResponse.getPageData().getPopularPages().get(i).getImage();
                                listItem.subtitle = (pageListResponse.getPageData().getPopularPages().get(i).getCover());
                                pageListResponse.getPageData().getPopularPages().get(i).getCreatedAt();
                                pageListResponse.getPageData().getPopularPages().get(i).getUpdatedAt();
                                pageListResponse.getPageData().getPopularPages().get(i).getDeletedAt();
                                listItem.width = pageListResponse.getPageData().getPopularPages().get(i).getMembersCount();
                                listItem.height = pageListResponse.getPageData().getPopularPages().get(i).getFanCount();
                                listItem.position = pageListResponse.getPageData().getPopularPages().get(i).getLikeCount();
                                listItem.imageUrl = pageListResponse.getPageData().getPopularPages().get(i).getType();
                                pageListResponse.getPageData().getPopularPages().get(i).getAccess();
                                listItem.linkUrl = pageListResponse.getPageData().getPopularPages().get(i).getUserType();

                                itemSection.items.add(listItem);
                            }
                            // The section is added only after all of its items are filled.
                            pages.add(itemSection);
                        }
                    }

                    // "My Pages" section, built with the same field mapping as the popular
                    // section.
                    if (pageListResponse.getPageData().getMyPages() != null && pageListResponse.getPageData().getMyPages().size() > 0) {
                        ItemSection itemSection = new ItemSection();
                        itemSection.title = "My Pages";
                        itemSection.items = new ArrayList<ListItem>();

                        if (pageListResponse.getPageData().getMyPages().size() > 0) {

                            for (int i = 0; i < pageListResponse.getPageData().getMyPages().size(); i++) {
                                ListItem listItem = new ListItem();
                                listItem.id = (pageListResponse.getPageData().getMyPages().get(i).getId());
                                listItem.title = (pageListResponse.getPageData().getMyPages().get(i).getName());
                                pageListResponse.getPageData().getMyPages().get(i).getAbout();
                                pageListResponse.getPageData().getMyPages().get(i).getEstablishedOn();
                                pageListResponse.getPageData().getMyPages().get(i).getContactPrimary();
                                pageListResponse.getPageData().getMyPages().get(i).getContactSecondary();
                                pageListResponse.getPageData().getMyPages().get(i).getImage();
                                listItem.subtitle = (pageListResponse.getPageData().getMyPages().get(i).getCover());
                                pageListResponse.getPageData().getMyPages().get(i).getCreatedAt();
                                pageListResponse.getPageData().getMyPages().get(i).getUpdatedAt();
                                pageListResponse.getPageData().getMyPages().get(i).getDeletedAt();
                                listItem.width = pageListResponse.getPageData().getMyPages().get(i).getMembersCount();
                                listItem.height = pageListResponse.getPageData().getMyPages().get(i).getFanCount();
                                listItem.position = pageListResponse.getPageData().getMyPages().get(i).getLikeCount();
                                listItem.imageUrl = pageListResponse.getPageData().getMyPages().get(i).getType();
                                pageListResponse.getPageData().getMyPages().get(i).getAccess();
                                listItem.linkUrl = pageListResponse.getPageData().getMyPages().get(i).getUserType();

                                itemSection.items.add(listItem);
                            }
                            pages.add(itemSection);
                        }
                    }
                    // "Member Of Page" section, built with the same field mapping.
                    if (pageListResponse.getPageData().getMemberOfPage() != null && pageListResponse.getPageData().getMemberOfPage().size() > 0) {
                        ItemSection itemSection = new ItemSection();
                        itemSection.title = "Member Of Page";
                        itemSection.items = new ArrayList<ListItem>();

                        if (pageListResponse.getPageData().getMemberOfPage().size() > 0) {

                            for (int i = 0; i < pageListResponse.getPageData().getMemberOfPage().size(); i++) {
                                ListItem listItem = new ListItem();
                                listItem.id = (pageListResponse.getPageData().getMemberOfPage().get(i).getId());
                                listItem.title = (pageListResponse.getPageData().getMemberOfPage().get(i).getName());
                                pageListResponse.getPageData().getMemberOfPage().get(i).getAbout();
                                pageListResponse.getPageData().getMemberOfPage().get(i).getEstablishedOn();
                                pageListResponse.getPageData().getMemberOfPage().get(i).getContactPrimary();
                                pageListResponse.getPageData().getMemberOfPage().get(i).getContactSecondary();
                                pageListResponse.getPageData().getMemberOfPage().get(i).getImage();
                                listItem.subtitle = (pageListResponse.getPageData().getMemberOfPage().get(i).getCover());
                                pageListResponse.getPageData().getMemberOfPage().get(i).getCreatedAt();
                                pageListResponse.getPageData().getMemberOfPage().get(i).getUpdatedAt();
                                pageListResponse.getPageData().getMemberOfPage().get(i).getDeletedAt();
                                listItem.width = pageListResponse.getPageData().getMemberOfPage().get(i).getMembersCount();
                                listItem.height = pageListResponse.getPageData().getMemberOfPage().get(i).getFanCount();
                                listItem.position = pageListResponse.getPageData().getMemberOfPage().get(i).getLikeCount();
                                listItem.imageUrl = pageListResponse.getPageData().getMemberOfPage().get(i).getType();
                                pageListResponse.getPageData().getMemberOfPage().get(i).getAccess();
                                listItem.linkUrl = pageListResponse.getPageData().getMemberOfPage().get(i).getUserType();

                                itemSection.items.add(listItem);
                            }
                            pages.add(itemSection);
                        }
                    }
                    // "Pages I Like" section, built with the same field mapping.
                    if (pageListResponse.getPageData().getPagesILike() != null && pageListResponse.getPageData().getPagesILike().size() > 0) {
                        ItemSection itemSection = new ItemSection();
                        itemSection.title = "Pages I Like";
                        itemSection.items = new ArrayList<ListItem>();

                        if (pageListResponse.getPageData().getPagesILike().size() > 0) {

                            for (int i = 0; i < pageListResponse.getPageData().getPagesILike().size(); i++) {
                                ListItem listItem = new ListItem();
                                listItem.id = (pageListResponse.getPageData().getPagesILike().get(i).getId());
                                listItem.title = (pageListResponse.getPageData().getPagesILike().get(i).getName());
                                pageListResponse.getPageData().getPagesILike().get(i).getAbout();
                                pageListResponse.getPageData().getPagesILike().get(i).getEstablishedOn();
                                pageListResponse.getPageData().getPagesILike().get(i).getContactPrimary();
                                pageListResponse.getPageData().getPagesILike().get(i).getContactSecondary();
                                pageListResponse.getPageData().getPagesILike().get(i).getImage();
                                listItem.subtitle = (pageListResponse.getPageData().getPagesILike().get(i).getCover());
                                pageListResponse.getPageData().getPagesILike().get(i).getCreatedAt();
                                pageListResponse.getPageData().getPagesILike().get(i).getUpdatedAt();
                                pageListResponse.getPageData().getPagesILike().get(i).getDeletedAt();
                                listItem.width = pageListResponse.getPageData().getPagesILike().get(i).getMembersCount();
                                listItem.height = pageListResponse.getPageData().getPagesILike().get(i).getFanCount();
                                listItem.position = pageListResponse.getPageData().getPagesILike().get(i).getLikeCount();
                                listItem.imageUrl = pageListResponse.getPageData().getPagesILike().get(i).getType();
                                pageListResponse.getPageData().getPagesILike().get(i).getAccess();
                                listItem.linkUrl = pageListResponse.getPageData().getPagesILike().get(i).getUserType();

                                itemSection.items.add(listItem);
                            }
                            pages.add(itemSection);
                        }
                    }
                    // "Recommended Pages" section. It has no inner size check, but the outer
                    // condition already guarantees at least one item.
                    if (pageListResponse.getPageData().getRecommendedPages() != null && pageListResponse.getPageData().getRecommendedPages().size() > 0) {
                        ItemSection itemSection = new ItemSection();
                        itemSection.title = "Recommended Pages";
                        itemSection.items = new ArrayList<ListItem>();

                        for (int i = 0; i < pageListResponse.getPageData().getRecommendedPages().size(); i++) {
                            ListItem listItem = new ListItem();
                            listItem.id = (pageListResponse.getPageData().getRecommendedPages().get(i).getId());
                            listItem.title = (pageListResponse.getPageData().getRecommendedPages().get(i).getName());
                            pageListResponse.getPageData().getRecommendedPages().get(i).getAbout();
                            pageListResponse.getPageData().getRecommendedPages().get(i).getEstablishedOn();
                            pageListResponse.getPageData().getRecommendedPages().get(i).getContactPrimary();
                            pageListResponse.getPageData().getRecommendedPages().get(i).getContactSecondary();
                            pageListResponse.getPageData().getRecommendedPages().get(i).getImage();
                            listItem.subtitle = (pageListResponse.getPageData().getRecommendedPages().get(i).getCover());
                            pageListResponse.getPageData().getRecommendedPages().get(i).getCreatedAt();
                            pageListResponse.getPageData().getRecommendedPages().get(i).getUpdatedAt();
                            pageListResponse.getPageData().getRecommendedPages().get(i).getDeletedAt();
                            listItem.width = pageListResponse.getPageData().getRecommendedPages().get(i).getMembersCount();
                            listItem.height = pageListResponse.getPageData().getRecommendedPages().get(i).getFanCount();
                            listItem.position = pageListResponse.getPageData().getRecommendedPages().get(i).getLikeCount();
                            listItem.imageUrl = pageListResponse.getPageData().getRecommendedPages().get(i).getType();
                            pageListResponse.getPageData().getRecommendedPages().get(i).getAccess();
                            listItem.linkUrl = pageListResponse.getPageData().getRecommendedPages().get(i).getUserType();

                            itemSection.items.add(listItem);
                        }
                        pages.add(itemSection);

                    }
                    // The adapter is notified once, after every section is built, so the list
                    // redraws a single time per response.
                    adapter.notifyDataSetChanged();
                }
            }
            // Reached after a non-empty rebuild and after a null response, so the dialog opened by
            // onMessage is closed on both paths.
            hideProgressDialog();

        }

    }

    /**
     * On failure the dialog is closed, but no message is shown and the current list is left
     * unchanged.
     */
    @Override
    public void onError(String reqType, VolleyError errorObj, boolean networkError) {

        if (reqType.equals("get_pages")) {
            hideProgressDialog();
        }
    }

    /**
     * The dialog shown here is closed again by onSuccess or onError for the same tag.
     */
    @Override
    public void onMessage(String reqType) {
        if (reqType.equals("get_pages")) {
            showProgressDialog();
        }
    }


    /**
     * The layout is inflated without attaching it to the container, because the fragment manager
     * adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_funngage_pages_fragment, container, false);
        // Binding fills recyclerView and nopage_found. The returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is created here, before the fetch below, so it is non-null by the time
        // onSuccess clears and refills it.
        pages = new ArrayList<>();

        // A vertical, non-reversed layout, so sections appear top to bottom in the order onSuccess
        // adds them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FunngagePagesAdapter(getContext(), pages);
        recyclerView.setAdapter(adapter);

        // Pull list of pages from server
        fetchPages();
    }

    /**
     * onCreate runs before onCreateView. The title is set only when the host activity is available
     * at this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BottomNavigationActivity) getActivity();
        if (activity != null)
            activity.setActionBarTitle("Pages");
    }

    /**
     * Hides the camera and notification items that the host's menu contributes while this screen
     * is showing. Each item is checked for null because the menu may not contain it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item_camera = menu.findItem(R.id.action_camera);
        if (item_camera != null)
            item_camera.setVisible(false);

        MenuItem item_notification = menu.findItem(R.id.action_notification);
        if (item_notification != null)
            item_notification.setVisible(false);
    }

    /**
     * Resuming does not fetch again. The list is loaded only once, in onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
