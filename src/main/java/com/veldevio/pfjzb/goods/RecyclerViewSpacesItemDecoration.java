/*
 * Adds fixed top and bottom spacing to every RecyclerView item from a map keyed by TOP_DECORATION
 * and BOTTOM_DECORATION. A missing key leaves that side's offset as it was, and left and right are
 * never set.
 */
package com.veldevio.pfjzb.goods;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private HashMap<String,Integer> mSpaceValueMap;
    public static final String TOP_DECORATION="top_decoration";
    public static final String BOTTOM_DECORATION="bottom_decoration";
    public RecyclerViewSpacesItemDecoration(HashMap<String,Integer> spaceValueMap){
        mSpaceValueMap=spaceValueMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied as pixel offsets; GoodsMgrActivity passes 5 above and 20 below each item.
        Integer topValue= mSpaceValueMap.get(TOP_DECORATION);
        if(topValue!=null){
            outRect.top=topValue;
        }
        Integer bottomValue=mSpaceValueMap.get(BOTTOM_DECORATION);
        if(bottomValue!=null)    outRect.bottom=bottomValue;

    }
}
