/*
 * Adds spacing around RecyclerView grid items, counting rows as position divided by spanCount. In
 * vertical layouts, every item gets the left and right offsets, and the first row gets top plus
 * firstOffset. All rows but the last get the bottom offset, and includeEdge adds it to the last
 * row too. Horizontal layouts mirror this along the x axis.
 */
package com.valrato.water.fun.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;          //列数
    public int orientation;        //方向
    public int firstOffset;        //第一个偏移距离

    public int leftOffset;
    public int topOffset;
    public int rightOffset;
    public int bottomOffset;
    public boolean includeEdge;    //最后一排是否也加分割线


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int totalRow;
        // Row count is the ceiling of itemCount / spanCount; for example, 7 items in 3 spans give
        // 7 / 3 + 1 = 3 rows. A spanCount of zero throws ArithmeticException.
        if(parent.getAdapter().getItemCount() % spanCount ==0){
            totalRow = parent.getAdapter().getItemCount() / spanCount ;
        }else{
            totalRow = parent.getAdapter().getItemCount() / spanCount + 1;
        }
        // Row is 1-based, so position 6 with 3 spans is row 3. A view with no adapter position
        // (-1) gives -1 / 3 + 1 = 1 and is treated as the first row.
        int currentRow = parent.getChildAdapterPosition(view) / spanCount + 1; //获取当前的行数


        if(orientation == RecyclerView.VERTICAL){
            outRect.left = leftOffset;
            outRect.right = rightOffset;
            if(currentRow == 1 ){
                outRect.top = topOffset+firstOffset;
            }
            if(currentRow < totalRow ||
                    includeEdge){
                outRect.bottom = bottomOffset;
            }
        }else if(orientation == RecyclerView.HORIZONTAL){
            outRect.top = topOffset;
            outRect.bottom = bottomOffset;
            if(currentRow== 1 ){
                outRect.left = leftOffset;
            }
            if(currentRow < totalRow ||
                    includeEdge){
                outRect.right = rightOffset;
            }
        }

    }

    public GridDividerItemDecoration(int spanCount, int firstOffset, int orientation, int left, int top, int right, int bottom, boolean includeEdge){
        this.spanCount = spanCount;
        this.firstOffset = firstOffset;
        this.orientation = orientation;
        this.includeEdge = includeEdge;

        this.leftOffset  =left;
        this.topOffset   =top;
        this.rightOffset =right;
        this.bottomOffset=bottom;
    }

}
