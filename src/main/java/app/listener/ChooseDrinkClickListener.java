package app.listener;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.model.ItemInfo;
import c.d.a.a.ui.SoundEffectPlayer;

import com.valrato.water.fun.activity.SurfaceActivity;
import com.valrato.water.fun.activity.SurfaceV19Activity;
import com.valrato.water.fun.adapter.RecyclerChooseDrinkAdapter;

import java.util.Objects;

/**
 * Click handler for one drink item. It plays the click sound, then starts the surface activity.
 */
public final class ChooseDrinkClickListener implements View.OnClickListener{
    public final RecyclerChooseDrinkAdapter adapter;
    public final ItemInfo item;

    public ChooseDrinkClickListener(RecyclerChooseDrinkAdapter recyclerChooseDrinkAdapter, ItemInfo itemInfo) {
        this.adapter = recyclerChooseDrinkAdapter;
        this.item = itemInfo;
    }

    @Override
    public final void onClick(View view) {
        RecyclerChooseDrinkAdapter recyclerChooseDrinkAdapter = this.adapter;
        ItemInfo itemInfo = this.item;
        Objects.requireNonNull(recyclerChooseDrinkAdapter);
        // The sound plays on every click, even when no activity is started.
        SoundEffectPlayer.Holder.INSTANCE.playClickSound(recyclerChooseDrinkAdapter.context);
        // The launch intent is built only once, on the first selectable click
        if (recyclerChooseDrinkAdapter.selectable) {
            recyclerChooseDrinkAdapter.selectable = false;
            // API 21 and up gets SurfaceActivity; older devices get SurfaceV19Activity.
            if (Build.VERSION.SDK_INT >= 21) {
                recyclerChooseDrinkAdapter.launchIntent = new Intent(recyclerChooseDrinkAdapter.context, SurfaceActivity.class);
            } else {
                recyclerChooseDrinkAdapter.launchIntent = new Intent(recyclerChooseDrinkAdapter.context, SurfaceV19Activity.class);
            }
            recyclerChooseDrinkAdapter.launchIntent.putExtra("BGI_ID", itemInfo.y);
            recyclerChooseDrinkAdapter.launchIntent.putExtra("DRINK_TYPE", itemInfo.type);
        }
        // Later clicks reuse the intent unchanged, so its extras come from the item of the first
        // click.
        if (recyclerChooseDrinkAdapter.launchIntent != null) {
            recyclerChooseDrinkAdapter.context.startActivity(recyclerChooseDrinkAdapter.launchIntent);
        }
    }
}
