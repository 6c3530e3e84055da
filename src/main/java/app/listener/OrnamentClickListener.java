package app.listener;

import android.view.View;

import c.d.a.a.sensor.OrnamentListener;

import com.valrato.water.fun.adapter.RecyclerOrnamentAdapter;

public final class OrnamentClickListener implements View.OnClickListener{
    public final RecyclerOrnamentAdapter adapter;
    public final int position;
    public final RecyclerOrnamentAdapter.OrnamentViewHolder holder;

    public OrnamentClickListener(RecyclerOrnamentAdapter recyclerOrnamentAdapter, int position, RecyclerOrnamentAdapter.OrnamentViewHolder ornamentViewHolder) {
        this.adapter = recyclerOrnamentAdapter;
        this.position = position;
        this.holder = ornamentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        RecyclerOrnamentAdapter recyclerOrnamentAdapter = this.adapter;
        int i = this.position;
        RecyclerOrnamentAdapter.OrnamentViewHolder ornamentViewHolder = this.holder;
        // With no listener set, the click does nothing.
        OrnamentListener ornamentListener = recyclerOrnamentAdapter.ornamentListener;
        if (ornamentListener != null) {
            // Visibility 8 is View.GONE, so the flag is true when the lock icon is hidden. For
            // position 3 the key is "thumb_fruit_3".
            ornamentListener.onResult(i, ornamentViewHolder.lockIcon.getVisibility() == 8, "thumb_fruit_" + i);
        }
    }
}
