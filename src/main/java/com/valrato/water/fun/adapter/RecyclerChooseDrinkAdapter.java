/*
 * Shows drink choices in a RecyclerView. The constructor decodes one bitmap per ItemInfo from its
 * chooseResId. Each bind puts the drawable at that position on the row's image, along with a
 * ChooseDrinkClickListener built from this adapter and the item, and a ScaleTouchListener with
 * factor 0.8. The two lists share indexes because the drawables are added in item order. Detaching
 * the adapter recycles every bitmap and clears the drawable list.
 */
package com.valrato.water.fun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ScreenUtils;
import app.listener.ChooseDrinkClickListener;
import app.model.ItemInfo;
import c.d.a.a.ui.ScaleTouchListener;

import com.valrato.water.fun.cn.R;

import java.util.ArrayList;

public class RecyclerChooseDrinkAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<BitmapDrawable> bitmapDrawables = new ArrayList<BitmapDrawable>();
    public ArrayList<ItemInfo> items;
    public Intent launchIntent;
    public boolean selectable;

    public RecyclerChooseDrinkAdapter(Context context, @NonNull ArrayList<ItemInfo> items) {
        this.context = context;
        this.items = items;

        // Decode target is 75 dp by 128 dp in pixels, clamped to at least 113 by 192. For example,
        // dpToPx results of 75 and 128 give a target of 113 by 192, while 150 and 256 are kept as
        // they are.
        final int thisWidth = Math.max(ScreenUtils.dpToPx(context, 75.0f), 113);
        final int thisHeight = Math.max(ScreenUtils.dpToPx(context, 128.0f), 192);
        for(ItemInfo ri : items){
            Bitmap b = ScreenUtils.decodeSampledBitmap(this.context.getResources(),
                    ri.chooseResId, thisWidth, thisHeight);
            BitmapDrawable d = new BitmapDrawable(this.context.getResources(), b);
            bitmapDrawables.add(d);
        }
    }

    public class DrinkViewHolder extends RecyclerView.ViewHolder {
        public ImageView drinkImage;

        public DrinkViewHolder(final View v) {
            super(v);

            drinkImage = v.findViewById(R.id.ibtn_drink);
        }
    }

    /**
     * Lint's ClickableViewAccessibility warning, raised for attaching a touch listener to a
     * clickable view, is suppressed for this method.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DrinkViewHolder vh = (DrinkViewHolder) holder;

        ItemInfo o = items.get(position);
        // A reused holder is reset to unit scale, so each bind starts from the normal size before
        // the touch listener is attached.
        vh.drinkImage.setScaleX(1f);
        vh.drinkImage.setScaleY(1f);
        vh.drinkImage.setBackground(bitmapDrawables.get(position));
        vh.drinkImage.setOnClickListener(new ChooseDrinkClickListener(this, o));
        vh.drinkImage.setOnTouchListener(new ScaleTouchListener(0.8f));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Releases every decoded bitmap once no RecyclerView uses the adapter; only the
        // constructor adds drawables to this list.
        for (BitmapDrawable d: bitmapDrawables) {
            d.getBitmap().recycle();
        }
        bitmapDrawables.clear();
    }

    public DrinkViewHolder inflateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(R.layout.recyclerview_item_choose_drink,
                parent, false);
        DrinkViewHolder vh = new DrinkViewHolder(itemView);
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
