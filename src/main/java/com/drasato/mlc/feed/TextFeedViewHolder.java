/*
 * Shows or hides one feed row based on the post's media type. The constructor looks up eight
 * sections of the row layout once. bind collapses all eight when the media type is null or
 * anything other than text. For a text post it makes parentLayout visible again.
 */
package com.drasato.mlc.feed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drasato.mlc.R;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.feed3.FeedResponse;

import java.util.List;

public class TextFeedViewHolder extends FeedItemViewHolder {
   /**
    * Each section is looked up once and reused across binds, so its visibility carries over from
    * whatever post the holder showed last.
    */
   private LinearLayout parentLayout;
   private RelativeLayout friend_request_layout;
   private RelativeLayout explore_videos_layout;
   private RelativeLayout popular_pages_layout;
   private RelativeLayout fn_add_banner;
   private RelativeLayout fn_main_post;
   private RelativeLayout fn_page_post;
   private RelativeLayout fn_loader;


    TextFeedViewHolder(View view, ItemProvider itemProvider) {
        super(view, itemProvider);

        parentLayout = view.findViewById(R.id.parentLayout);
        friend_request_layout = view.findViewById(R.id.friend_request_layout);
        explore_videos_layout = view.findViewById(R.id.explore_videos_layout);
        popular_pages_layout = view.findViewById(R.id.popular_pages_layout);
        fn_add_banner = view.findViewById(R.id.fn_add_banner);
        fn_main_post = view.findViewById(R.id.fn_main_post);
        fn_page_post = view.findViewById(R.id.fn_page_post);
        fn_loader = view.findViewById(R.id.fn_loader);
    }

    @Override
    public void bind(Context context, FeedResponse.Post postItem, List<Object> payloads) {
        // Runs before the visibility changes below, so those are applied last.
        super.bind(context, postItem, payloads);
        // Tested before equalsIgnoreCase so that method is never called on null; a null media type
        // collapses the row just as a non-text one does.
        if(postItem.getMediaType()==null){
            parentLayout.setVisibility(View.GONE);
            friend_request_layout.setVisibility(View.GONE);
            explore_videos_layout.setVisibility(View.GONE);
            popular_pages_layout.setVisibility(View.GONE);
            fn_add_banner.setVisibility(View.GONE);
            fn_main_post.setVisibility(View.GONE);
            fn_page_post.setVisibility(View.GONE);
            fn_loader.setVisibility(View.GONE);
        }else{
            // The match ignores case, so "TEXT" and "Text" both count as text. For text posts
            // only parentLayout is shown again, as a holder reused from a hidden post left it
            // gone; the other sections keep the visibility left by the layout or the bind above.
            if(!postItem.getMediaType().equalsIgnoreCase("text")){

                // The same eight sections as the null branch, so both cases leave no part of the
                // row visible.
                parentLayout.setVisibility(View.GONE);
                friend_request_layout.setVisibility(View.GONE);
                explore_videos_layout.setVisibility(View.GONE);
                popular_pages_layout.setVisibility(View.GONE);
                fn_add_banner.setVisibility(View.GONE);
                fn_main_post.setVisibility(View.GONE);
                fn_page_post.setVisibility(View.GONE);
                fn_loader.setVisibility(View.GONE);

            }else{
                parentLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
