/*
 * Click handler for one drink item that plays the click sound and starts the surface activity,
 * passing the item's background drawable and type as extras.
 */
package app.listener;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.model.ItemInfo;
import c.d.a.a.ui.SoundEffectPlayer;

import com.valrato.water.fun.activity.SurfaceActivity;
import com.valrato.water.fun.activity.SurfaceV19Activity;
import com.valrato.water.fun.adapter.RecyclerChooseDrinkAdapter;

public final class ChooseDrinkClickListener implements View.OnClickListener{
    public final RecyclerChooseDrinkAdapter adapter;
    public final ItemInfo item;

    public ChooseDrinkClickListener(RecyclerChooseDrinkAdapter recyclerChooseDrinkAdapter, ItemInfo itemInfo) {
        this.adapter = recyclerChooseDrinkAdapter;
        this.item = itemInfo;
    }

    @Override
    public final void onClick(View view) {
        SoundEffectPlayer.Holder.INSTANCE.playClickSound(adapter.context);
        // The launch intent is built only once, on the first selectable click
        if (adapter.selectable) {
            // Clearing the flag first means only the first click builds an intent; while it stays
            // false, clicks on any item reuse that stored intent with the first item's extras.
            adapter.selectable = false;
            // Lollipop and later get SurfaceActivity; older releases get SurfaceV19Activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                adapter.launchIntent = new Intent(adapter.context, SurfaceActivity.class);
            } else {
                adapter.launchIntent = new Intent(adapter.context, SurfaceV19Activity.class);
            }
            adapter.launchIntent.putExtra("BGI_ID", item.bgiResId);
            adapter.launchIntent.putExtra("DRINK_TYPE", item.type);
        }
        // When no intent has been stored, the click only plays the sound.
        if (adapter.launchIntent != null) {
            adapter.context.startActivity(adapter.launchIntent);
        }
    }
}
