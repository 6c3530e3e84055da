/*
 * Shows a grid of background choices. The constructor decodes one downscaled bitmap per GridSlot
 * icon. onBindViewHolder gives each row's button the drawable at the same index, plus a
 * BgClickListener that holds this adapter, the slot and the holder. Because bitmapDrawables is
 * built once in slot order, position indexes both lists together. When the adapter is detached
 * from its RecyclerView, every bitmap is recycled and the drawable list is emptied.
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
import app.model.GridSlot;
import app.listener.BgClickListener;
import app.ui.listener.SurfaceActivityHolder;

import com.valrato.water.fun.cn.R;

import java.util.ArrayList;

public class RecyclerBgAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<BitmapDrawable> bitmapDrawables = new ArrayList<BitmapDrawable>();
    public ArrayList<GridSlot> items;
    public SurfaceActivityHolder backgroundSource;

    public RecyclerBgAdapter(Context context, @NonNull ArrayList<GridSlot> items) {
        this.context = context;
        this.items = items;

        // Target decode size is the pixel value of 42 dp, but never below 63. For example, if
        // dpToPx gives 42 the bitmap is sized for 63, and if it gives 126 then 126 is kept.
        final int thisWidth = Math.max(ScreenUtils.dpToPx(context, 42.0f), 63);
        final int thisHeight = Math.max(ScreenUtils.dpToPx(context, 42.0f), 63);
        // One drawable is added per slot, in list order, so items must not gain entries after
        // construction unless this list is rebuilt to match.
        for(GridSlot slot : items){
            Bitmap b = ScreenUtils.decodeSampledBitmap(this.context.getResources(), slot.iconResId, thisWidth, thisHeight);
            BitmapDrawable d = new BitmapDrawable(this.context.getResources(), b);
            bitmapDrawables.add(d);
        }
    }

    public class BgViewHolder extends RecyclerView.ViewHolder {
        public ImageButton ornamentButton;
        public ImageView lockIcon;

        public BgViewHolder( View v) {
            super(v);

            ornamentButton = v.findViewById(R.id.ibtn_ornament);
            lockIcon = v.findViewById(R.id.fruit_lock);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BgViewHolder vh = (BgViewHolder) holder;

        // Skips binding when the inflated layout lacked either view or a list is null, rather than
        // throwing.
        if (vh == null ||
                vh.ornamentButton == null ||
                vh.lockIcon == null ||
                items == null ||
                bitmapDrawables == null) {
            return;
        }

        GridSlot o = items.get(position);
        BitmapDrawable b = bitmapDrawables.get(position);

        vh.ornamentButton.setBackground(b);
        vh.ornamentButton.setOnClickListener(
                new BgClickListener(this, o, vh));
        vh.lockIcon.setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Frees each bitmap's pixel memory and empties the list once no RecyclerView uses this
        // adapter; the constructor is the only code here that fills it.
        for (BitmapDrawable d: bitmapDrawables) {
            d.getBitmap().recycle();
        }
        bitmapDrawables.clear();
    }

    public BgViewHolder inflateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(R.layout.recyclerview_item_add_bg,
                parent, false);
        BgViewHolder vh = new BgViewHolder(itemView);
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
