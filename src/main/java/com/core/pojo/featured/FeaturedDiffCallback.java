/*
 * Compares two JsonListObj lists by position: entries count as the same item when their json ids
 * are equal, and as unchanged when their sample images are equal. Both lists are kept exactly as
 * passed in. The size methods treat a null list as empty, but the comparison methods index into
 * the lists directly.
 */
package com.core.pojo.featured;

import com.core.pojo.JsonListObj;

import java.util.ArrayList;

public class FeaturedDiffCallback {
    private static final String TAG = "FeaturedDiffCallback";
    private final ArrayList<JsonListObj> mOldList;
    private final ArrayList<JsonListObj> mNewList;


    public FeaturedDiffCallback(ArrayList<JsonListObj> oldList,
                                ArrayList<JsonListObj> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    
    /**
     * Calls equals on the old entry's sample image, so a null image on the old side throws
     * NullPointerException, while a null on the new side just gives false.
     */
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        JsonListObj jsonListObj = this.mOldList.get(oldItemPosition);
        JsonListObj jsonListObj2 = this.mNewList.get(newItemPosition);
        jsonListObj.getSampleImg().equals(jsonListObj2.getSampleImg());
        return jsonListObj.getSampleImg().equals(jsonListObj2.getSampleImg());
    }

    
    /**
     * Calls equals on the old entry's json id, so that id must be non-null; positions must lie
     * within each list's size.
     */
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        this.mOldList.get(oldItemPosition).getJsonId().equals(this.mNewList.get(newItemPosition).getJsonId());
        return this.mOldList.get(oldItemPosition).getJsonId().equals(this.mNewList.get(newItemPosition).getJsonId());
    }

    
    /**
     * No per-change payload is built; every call returns null.
     */
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return null;
    }

    
    /**
     * A null new list reports size 0 instead of failing.
     */
    public int getNewListSize() {
        ArrayList<JsonListObj> arrayList = this.mNewList;
        return arrayList == null ? 0 : arrayList.size();
    }

    
    public int getOldListSize() {
        ArrayList<JsonListObj> arrayList = this.mOldList;
        return arrayList == null ? 0 : arrayList.size();
    }
}
