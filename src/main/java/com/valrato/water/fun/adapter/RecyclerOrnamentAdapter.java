/*
 * Shows ornament choices. The constructor decodes one bitmap per ParcelablePair, using its second
 * value as the drawable resource id. Each bind sets the matching drawable as the button
 * background, attaches an OrnamentClickListener given this adapter, the bound position and the
 * holder, and hides the lock icon. Position indexes items and bitmapDrawables alike, since both
 * follow the same order. Detaching from the RecyclerView recycles the bitmaps and empties the
 * drawable list.
 */
package com.valrato.water.fun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ScreenUtils;
import app.listener.OrnamentClickListener;
import app.model.ParcelablePair;
import c.d.a.a.sensor.OrnamentListener;

import com.valrato.water.fun.cn.R;

import java.util.ArrayList;

public class RecyclerOrnamentAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<BitmapDrawable> bitmapDrawables = new ArrayList<BitmapDrawable>();
    public ArrayList<ParcelablePair> items;
    public OrnamentListener ornamentListener;

    public RecyclerOrnamentAdapter(Context context, @NonNull ArrayList<ParcelablePair> items) {
        this.context = context;
        this.items = items;

        // Square target side is the pixel size of 42 dp, raised to 63 when smaller; for example, a
        // dpToPx result of 42 becomes 63, and 84 stays 84.
        final int thisWidth = Math.max(ScreenUtils.dpToPx(context, 42.0f), 63);
        final int thisHeight = Math.max(ScreenUtils.dpToPx(context, 42.0f), 63);
        for(ParcelablePair pp : items){
            Bitmap b = ScreenUtils.decodeSampledBitmap(this.context.getResources(), pp.second, thisWidth, thisHeight);
            BitmapDrawable d = new BitmapDrawable(this.context.getResources(), b);
            bitmapDrawables.add(d);
        }
    }

    public class OrnamentViewHolder extends RecyclerView.ViewHolder {
        public ImageButton ornamentButton;

        public ImageView lockIcon;
        public OrnamentViewHolder(@NonNull View v) {
            super(v);

            ornamentButton = v.findViewById(R.id.ibtn_ornament);
            lockIcon = v.findViewById(R.id.fruit_lock);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrnamentViewHolder vh = (OrnamentViewHolder) holder;

        // This guard lets a layout missing ibtn_ornament or fruit_lock, or a null list, leave the
        // row unbound instead of throwing.
        if (vh == null ||
                vh.ornamentButton == null ||
                vh.lockIcon == null ||
                items == null ||
                bitmapDrawables == null) {
            return;
        }

        ParcelablePair pp = items.get(position);
        vh.ornamentButton.setBackground(bitmapDrawables.get(position));
        // Unlike the background adapter, this listener receives the position rather than the pair,
        // so it is tied to the index captured at bind time.
        vh.ornamentButton.setOnClickListener(
                new OrnamentClickListener(this, position, vh));

        vh.lockIcon.setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Bitmaps are recycled and dropped here; nothing but the constructor adds drawables to
        // this list.
        for (BitmapDrawable d: bitmapDrawables) {
            d.getBitmap().recycle();
        }
        bitmapDrawables.clear();
    }

    public OrnamentViewHolder inflateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(R.layout.recyclerview_item_add_ornament,
                parent, false);
        OrnamentViewHolder vh = new OrnamentViewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }
}
