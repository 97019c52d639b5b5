/*
 * Adds spacing around RecyclerView items from a map of up to four pixel values, choosing the rule
 * by layout manager. Grid layouts are split into two alternating columns by position parity, with
 * an optional header at position 0 that gets no offsets. Horizontal linear lists get halved gaps
 * between items, and vertical ones get every value in full. The map is held by reference, so edits
 * to it apply at the next layout pass, and headerView must be set before that pass.
 */
package com.A1798505630.cxb.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;

public class RecyclerViewSpacesItem extends RecyclerView.ItemDecoration {

    /**
     * Keyed by the four *_DECORATION constants. Grid branches skip absent keys and leave that side
     * as passed in. Both linear branches unbox every key, so all four must be present there.
     */
    private HashMap<String, Integer> mSpaceValueMap;
    public static final String TOP_DECORATION ="top_decoration";//top间距
    public static final String BOTTOM_DECORATION ="bottom_decoration";//bottom间距
    public static final String LEFT_DECORATION ="left_decoration";//left间距
    public static final String RIGHT_DECORATION ="right_decoration";//right间距

    public RecyclerViewSpacesItem(HashMap<String, Integer> mSpaceValueMap) {
        this.mSpaceValueMap = mSpaceValueMap;
    }

    /**
     * Read only in the grid branch: when true, position 0 gets zero on every side and the parity
     * rule applies from position 1.
     */
    public boolean headerView = false;//RecyclerView是否有添加头布局

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取当前view在RecyclerView中的位置
        int position = parent.getChildAdapterPosition(view);
        //获取当前RecyclerView的屏幕中有多少个itemView
        int childCount = parent.getChildCount();
        // Needs an attached adapter; count is used only to find the last item of a horizontal
        // list.
        int count = parent.getAdapter().getItemCount();
        LogUtils.d(this,"position===" + position + ";;;count==" + count);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager){
            if (headerView){//头布局不设置左右间距
                if (position>0){
                    if (mSpaceValueMap.get(TOP_DECORATION)!=null){
                        outRect.top = mSpaceValueMap.get(TOP_DECORATION);
                    }
                    if (mSpaceValueMap.get(LEFT_DECORATION)!=null){
                        // With a header, odd positions form the left column. With left=20 and
                        // right=20, position 1 gets left 20 and right 10, and position 2 gets left
                        // 10 and right 20.
                        if (position % 2 > 0){
                            outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
                        }else {
                            outRect.left = mSpaceValueMap.get(LEFT_DECORATION)/2;
                        }
                    }
                    if (mSpaceValueMap.get(RIGHT_DECORATION)!=null){
                        if (position % 2 > 0){
                            outRect.right = mSpaceValueMap.get(RIGHT_DECORATION)/2;
                        }else{
                            outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
                        }

                    }

                    if (mSpaceValueMap.get(BOTTOM_DECORATION)!=null){
                        outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
                    }
                }else{
                    outRect.top = 0;
                    outRect.bottom = 0;
                    outRect.right = 0;
                    outRect.left = 0;
                }
            }else{
                if (mSpaceValueMap.get(TOP_DECORATION)!=null){
                    outRect.top = mSpaceValueMap.get(TOP_DECORATION);
                }
                if (mSpaceValueMap.get(LEFT_DECORATION)!=null){
                    // Without a header, outer edges get nothing and only the shared inner edge is
                    // padded. With left=20 and right=20, position 0 gets left 0 and right 10, and
                    // position 1 gets left 10 and right 0. Halving truncates, so 15 becomes 7.
                    if (position % 2 > 0){
                        outRect.left = mSpaceValueMap.get(LEFT_DECORATION)/2;
                    }else {
                        outRect.left = 0;
                    }
                }
                if (mSpaceValueMap.get(RIGHT_DECORATION)!=null){
                    if (position % 2 > 0){
                        outRect.right = 0;
                    }else{
                        outRect.right = mSpaceValueMap.get(RIGHT_DECORATION)/2;
                    }

                }

                if (mSpaceValueMap.get(BOTTOM_DECORATION)!=null){
                    outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
                }
            }
        }else if (layoutManager instanceof LinearLayoutManager){
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {//水平布局
                // The first item takes the full left value and the last (count-1) the full right
                // value, and neighbours each add half. With 16 on both sides the items get 16/8,
                // 8/8 and finally 8/16.
                if (position == 0) {
                    outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
                } else {
                    outRect.left = mSpaceValueMap.get(LEFT_DECORATION)/2;
                }
                outRect.top = mSpaceValueMap.get(TOP_DECORATION);
                outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
                if (position == count - 1) {
                    outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
                } else {
                    outRect.right = mSpaceValueMap.get(RIGHT_DECORATION)/2;
                }
            }else{
                // Every item gets all four values, so adjacent items sit bottom plus top apart.
                if (position == 0) {
                    outRect.top = mSpaceValueMap.get(TOP_DECORATION);
                }else{
                    outRect.top =  mSpaceValueMap.get(TOP_DECORATION);
                }
                outRect.left =  mSpaceValueMap.get(LEFT_DECORATION);
                outRect.right =  mSpaceValueMap.get(RIGHT_DECORATION);
                outRect.bottom =  mSpaceValueMap.get(BOTTOM_DECORATION);
            }
        }
    }
}
