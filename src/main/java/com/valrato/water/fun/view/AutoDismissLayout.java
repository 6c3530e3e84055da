/*
 * Frame layout that toggles its children each time a finger lifts. The first ACTION_UP hides all
 * of them and the next shows them again, with childrenHidden tracking which state applies. When
 * showing, a RecyclerView at child index 1 stays hidden unless setFruitExpand(true) was called,
 * and one at index 3 stays hidden unless setBgExpand(true) was called.
 */
package com.valrato.water.fun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class AutoDismissLayout extends FrameLayout {
    public boolean childrenHidden = false;
    public boolean fruitExpanded = false;
    public boolean bgExpanded = false;

    public AutoDismissLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // whenever the screen is touched, toggles children visibility
            int childCount = getChildCount();
            if (!childrenHidden) {
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    child.setVisibility(View.GONE);
                }
                childrenHidden = true;
            } else {
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    // The index checks depend on child order in the layout. For example, with
                    // fruitExpanded false, a RecyclerView at index 1 is skipped and stays GONE.
                    if (i == 1 && child instanceof RecyclerView) {
                        if (!fruitExpanded) continue;
                    }

                    if (i == 3 && child instanceof RecyclerView) {
                        if (!bgExpanded) continue;
                    }

                    child.setVisibility(View.VISIBLE);
                }
                childrenHidden = false;
            }
        }

        // Returning true for every action, including ACTION_DOWN, is what lets this view receive
        // the later ACTION_UP; it also consumes the touch so the parent's handler does not see it.
        return true;
    }

    public void setBgExpand(boolean bExpand) {
        bgExpanded = bExpand;
    }

    public void setFruitExpand(boolean bExpand) {
        fruitExpanded = bExpand;
    }
}
