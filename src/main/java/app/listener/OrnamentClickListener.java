/*
 * Click handler for one ornament cell that forwards its fixed position, a flag from the lock
 * icon's visibility, and a string key built from the position to the adapter's listener.
 */
package app.listener;

import android.view.View;

import c.d.a.a.sensor.OrnamentListener;

import com.valrato.water.fun.adapter.RecyclerOrnamentAdapter;

public final class OrnamentClickListener implements View.OnClickListener{
    public final RecyclerOrnamentAdapter adapter;
    /**
     * Captured when the listener is constructed and never refreshed, so the reported position is
     * always the one given then.
     */
    public final int position;
    public final RecyclerOrnamentAdapter.OrnamentViewHolder holder;

    public OrnamentClickListener(RecyclerOrnamentAdapter recyclerOrnamentAdapter, int position, RecyclerOrnamentAdapter.OrnamentViewHolder ornamentViewHolder) {
        this.adapter = recyclerOrnamentAdapter;
        this.position = position;
        this.holder = ornamentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        OrnamentListener ornamentListener = adapter.ornamentListener;
        if (ornamentListener != null) {
            // The flag is true when the lock icon is hidden. For position 3 the key is
            // "thumb_fruit_3".
            ornamentListener.onResult(position, holder.lockIcon.getVisibility() == View.GONE, "thumb_fruit_" + position);
        }
    }
}
