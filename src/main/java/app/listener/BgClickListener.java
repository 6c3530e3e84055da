/*
 * Click handler for one background grid cell that applies the cell's background and icon to the
 * adapter's current SurfaceActivity, first requesting the camera permission when the cell is the
 * camera slot.
 */
package app.listener;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.model.GridSlot;
import app.ui.listener.SurfaceActivityHolder;

import com.valrato.water.fun.activity.SurfaceActivity;
import com.valrato.water.fun.adapter.RecyclerBgAdapter;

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
        SurfaceActivityHolder activityHolder = adapter.backgroundSource;
        // No activity holder means the click does nothing.
        if (activityHolder != null) {
            SurfaceActivity surfaceActivity = activityHolder.activity;
            // Background -1 is the camera slot, which needs the camera permission first
            if (slot.bgResId != -1 || ContextCompat.checkSelfPermission(surfaceActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // A non-camera slot, e.g. bgResId 5, short-circuits the test and is applied
                // without checking any permission.
                surfaceActivity.updateCameraState(slot.bgResId, slot.iconResId);
            } else {
                // Nothing is applied on this click; the request code comes back to the activity's
                // permission-result callback.
                ActivityCompat.requestPermissions(surfaceActivity, new String[]{Manifest.permission.CAMERA}, 10086);
            }
        }
    }
}
