/*
 * Full-screen image pager that gets its content from sticky EventBus events rather than from
 * intent extras. The activity registers with the bus in onStart and unregisters in onStop. On
 * registration the bus delivers any stored sticky ImageListEvent, StringListHolder or
 * ImageUrlEvent on the main thread. Each handler fills the pager with a MediaPagerAdapter built
 * from that event's data and then removes the sticky event, so the next onStart does not apply it
 * again. Only the image-list handler shows a position counter, and only for more than one image.
 */
package com.drasato.mlc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.CustomViews.CustomViewPager;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.MediaPagerAdapter;
import com.drasato.mlc.events.ImageListEvent;
import com.drasato.mlc.events.ImageUrlEvent;
import com.drasato.mlc.events.StringListHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullImageShowActivity extends BaseActivity {

    @BindView(R.id.fullimageviewpager)
    CustomViewPager fullimageviewpager;
    @BindView(R.id.backbutton)
    AppCompatImageButton backbutton;
    @BindView(R.id.image_count)
    TextView image_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_show_view_pager);
        ButterKnife.bind(this);
        backbutton.setOnClickListener(this::onBackClicked);
    }

    /**
     * The back button only closes this screen.
     */
    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pager reference is dropped once the activity is destroyed.
        fullimageviewpager = null;
    }


    /**
     * Handles a list of images. With two or more images it shows the counter and updates it on
     * scroll, and with exactly one it hides the counter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ImageListEvent event) {
        if (event != null) {
            if (event.getImages() != null) {
                if (event.getImages().size() > 1) {
                    image_count.setVisibility(View.VISIBLE);
                    fullimageviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                            // onPageScrolled reports the leftmost visible page from 0. Since that
                            // index never exceeds the list size here, the first branch applies and
                            // the counter reads index plus one. For example, the second of three
                            // images, i = 1, shows "2/3".
                            int pos = 0;
                            if (i == 0 || i <= event.getImages().size()) {
                                pos = 1 + i;
                            } else {
                                pos = i;

                            }
                            image_count.setText(pos + "/" + event.getImages().size());

                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                        }
                    });
                } else {
                    image_count.setVisibility(View.GONE);
                }

                // The adapter is set whether or not the counter is shown. A null image list leaves
                // the pager untouched.
                fullimageviewpager.setAdapter(new MediaPagerAdapter(getContext(), event.getImages()));
            }
        }

        // Looks up the stored sticky event of this class and removes it, so it is handled only
        // once.
        ImageListEvent stickyCommentListEvent = EventBus.getDefault().getStickyEvent(ImageListEvent.class);

        if (stickyCommentListEvent != null) {
            // Better check that an event was actually posted before
            EventBus.getDefault().removeStickyEvent(stickyCommentListEvent);
            // "Consume" the sticky event
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final StringListHolder event) {
        if (event != null) {
            if (event.getItems() != null) {
                // Uses MediaPagerAdapter's three-argument constructor with an empty string as the
                // middle argument.
                fullimageviewpager.setAdapter(new MediaPagerAdapter(getContext(), "", event.getItems()));
            }
        }

        StringListHolder stickyCommentListEvent = EventBus.getDefault().getStickyEvent(StringListHolder.class);

        if (stickyCommentListEvent != null) {
            // Better check that an event was actually posted before
            EventBus.getDefault().removeStickyEvent(stickyCommentListEvent);
            // "Consume" the sticky event
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Sticky events still stored are delivered at registration, so these handlers can run
        // during every onStart.
        EventBus.getDefault().register(getContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with onStart, so a stopped activity receives no events.
        EventBus.getDefault().unregister(getContext());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ImageUrlEvent event) {
        if (event != null) {
            if (event.getUrl() != null) {
                // A single URL builds the pager through MediaPagerAdapter's two-argument
                // constructor, and the counter is left as the layout has it.
                fullimageviewpager.setAdapter(new MediaPagerAdapter(getContext(), event.getUrl()));
            }
        }

        ImageUrlEvent stickyCommentListEvent = EventBus.getDefault().getStickyEvent(ImageUrlEvent.class);

        if (stickyCommentListEvent != null) {
            // Better check that an event was actually posted before
            EventBus.getDefault().removeStickyEvent(stickyCommentListEvent);
            // "Consume" the sticky event
        }
    }
}
