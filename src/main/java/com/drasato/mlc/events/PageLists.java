/*
 * Event carrying two profile lists, sports played as officials and sports followed as links,
 * stored as passed with no accessors, so only same-package code can read them.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.sports.profile.UserProfileResponse.Profile.SportFollowed;
import com.drasato.mlc.sports.profile.UserProfileResponse.Profile.SportPlayed;

import java.util.List;

public class PageLists {
    List<SportPlayed> officials;
    List<SportFollowed> links;

    public PageLists(List<SportPlayed> officials, List<SportFollowed> links) {
        this.officials = officials;
        this.links = links;
    }
}
