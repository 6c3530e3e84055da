/*
 * Builds the chooser with drink type 2 and checks the item count, one span size, the click sound
 * and the intent that starts the water screen. It also checks that repeated taps reuse the first
 * choice until the activity resumes.
 */
package com.valrato.water.fun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrato.water.fun.cn.R;
import com.valrato.water.fun.host.Host;
import com.valrato.water.fun.host.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.resource.ResourceTables;

@RunWith(RobolectricTestRunner.class)
public class ChooseDrinkActivityTest {
    ActivityController<ChooseDrinkActivity> controller;
    ChooseDrinkActivity chooser;
    RecyclerView drinks;

    @Before
    public void setUp() {
        Host.install();
        Sounds.record();
        Intent intent = new Intent().putExtra("DRINK_TYPE", 2);
        controller = Robolectric.buildActivity(ChooseDrinkActivity.class, intent).setup();
        chooser = controller.get();
        drinks = chooser.findViewById(R.id.rv_drinks);
        // The RecyclerView has no child views until it is measured and laid out; this size lets
        // findViewHolderForAdapterPosition return holders for the tapped positions.
        drinks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        drinks.layout(0, 0, 1080, 4000);
    }

    Intent tapDrink(int position) {
        drinks.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(chooser).getNextStartedActivity();
    }

    @Test
    public void tapOnADrinkOpensTheWaterScreenWithItsBackgroundAndType() {
        assertEquals(ResourceTables.chooseDrawables.length, drinks.getAdapter().getItemCount());
        // Position 2 spans both columns, so that item takes a full row.
        assertEquals(2, ((GridLayoutManager) drinks.getLayoutManager()).getSpanSizeLookup().getSpanSize(2));
        Intent intent = tapDrink(3);
        assertEquals(Integer.valueOf(R.raw.menu_click), Sounds.played().get(0));
        assertEquals(SurfaceActivity.class.getName(), intent.getComponent().getClassName());
        // The background comes from bgDrawables at the tapped position, and the drink type passes
        // through from the chooser's own intent.
        assertEquals(ResourceTables.bgDrawables[3], intent.getIntExtra("BGI_ID", 0));
        assertEquals(2, intent.getIntExtra("DRINK_TYPE", -1));
    }

    @Test
    public void secondTapReusesTheFirstChoiceUntilTheChooserComesBack() {
        tapDrink(3);
        // After the first tap, the second tap still starts the screen with position 3's
        // background, and it still plays a sound.
        Intent again = tapDrink(5);
        assertEquals(ResourceTables.bgDrawables[3], again.getIntExtra("BGI_ID", 0));
        assertEquals(2, Sounds.played().size());

        // Pausing and resuming runs onResume, which makes the adapter selectable again, so
        // position 5 now gives its own background.
        controller.pause().resume();
        assertEquals(ResourceTables.bgDrawables[5], tapDrink(5).getIntExtra("BGI_ID", 0));
    }

    @Test
    public void closeButtonFinishesTheChooser() {
        chooser.findViewById(R.id.close).performClick();
        assertTrue(chooser.isFinishing());
    }
}
