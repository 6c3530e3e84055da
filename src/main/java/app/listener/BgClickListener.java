package app.listener;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.model.GridSlot;
import app.ui.listener.SurfaceActivityHolder;

import com.valrato.water.fun.activity.SurfaceActivity;
import com.valrato.water.fun.adapter.RecyclerBgAdapter;

import java.util.Objects;

/**
 * Click handler for one background grid cell; it captures the adapter, the cell's slot and its
 * view holder at bind time.
 */
public final class BgClickListener implements View.OnClickListener{
    public final RecyclerBgAdapter adapter;
    public final GridSlot slot;
    public final RecyclerBgAdapter.BgViewHolder holder;

    public BgClickListener(RecyclerBgAdapter recyclerBgAdapter, GridSlot gridSlot, RecyclerBgAdapter.BgViewHolder bgViewHolder) {
        this.adapter = recyclerBgAdapter;
        this.slot = gridSlot;
        this.holder = bgViewHolder;
    }

    @Override
    public final void onClick(View view) {
        RecyclerBgAdapter recyclerBgAdapter = this.adapter;
        GridSlot gridSlot = this.slot;
        RecyclerBgAdapter.BgViewHolder bgViewHolder = this.holder;
        // Without a background source the click is ignored.
        SurfaceActivityHolder activityHolder = recyclerBgAdapter.backgroundSource;
        if (activityHolder != null) {
            int column = gridSlot.column;
            bgViewHolder.lockIcon.getVisibility();
            int row = gridSlot.row;
            SurfaceActivity surfaceActivity = activityHolder.activity;
            Objects.requireNonNull(surfaceActivity);
            // Column -1 is the camera slot, which needs the camera permission first
            if (column != -1 || ContextCompat.checkSelfPermission(surfaceActivity, "android.permission.CAMERA") == 0) {
                surfaceActivity.updateCameraState(column, row);
            } else {
                // The permission result returns with request code 10086, so the handler must match
                // that number.
                ActivityCompat.requestPermissions(surfaceActivity, new String[]{"android.permission.CAMERA"}, 10086);
            }
        }
    }
}
