/*
 * Pairs a header title with a list of GroupMatch rows, so that a group's matches can be handled as
 * one section.
 */
package com.drasato.mlc.tournament3;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchSection implements Serializable {

    private String headerTitle;
    private ArrayList<MatchDetailResponse.MatchDetailData.MatchGroup.GroupMatch> allItemsInSection;

    private int scrollposition = 0;
    public ArrayList<MatchDetailResponse.MatchDetailData.MatchGroup.GroupMatch> getAllItemsInSection() {
        return allItemsInSection;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public MatchSection() {}

    /**
     * Stores both references as given, without copying, so later changes to the caller's list show
     * through getAllItemsInSection.
     */
    public MatchSection(String header, ArrayList<MatchDetailResponse.MatchDetailData.MatchGroup.GroupMatch> items) {
        this.headerTitle = header;
        this.allItemsInSection = items;

    }

}
