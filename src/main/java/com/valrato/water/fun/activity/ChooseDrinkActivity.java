/*
 * Pairs each chooser drawable with the background at the same index and with the incoming drink
 * type, then lists the pairs in a two-column grid whose span per position comes from a table. The
 * adapter handles the taps, and each return to the front lets the user choose again.
 */
package com.valrato.water.fun.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrato.water.fun.adapter.RecyclerChooseDrinkAdapter;
import com.valrato.water.fun.cn.R;

import java.util.ArrayList;

import app.model.ItemInfo;
import app.resource.ResourceTables;
import app.ui.listener.ChooseDrinkCloseListener;

/**
 * Shows the drinks of one type in a grid; a tap opens the water screen with that drink.
 */
public class ChooseDrinkActivity extends Activity {
    public RecyclerChooseDrinkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_drink);
        // If the intent has no extra, the drink type is 0.
        int drinkType = getIntent().getIntExtra("DRINK_TYPE", 0);
        ArrayList<ItemInfo> items = new ArrayList<>();
        // The loop runs over chooseDrawables only, so bgDrawables and spanSizes need at least as
        // many entries; index i of each table belongs to item i.
        for (int i = 0; i < ResourceTables.chooseDrawables.length; i++) {
            items.add(new ItemInfo(i, ResourceTables.chooseDrawables[i], ResourceTables.bgDrawables[i], drinkType));
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // In this two-column grid, a span size of 2 fills the row and a span size of 1 takes half
        // of it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ResourceTables.spanSizes[position];
            }
        });
        RecyclerView drinkList = findViewById(R.id.rv_drinks);
        drinkList.setLayoutManager(layoutManager);
        adapter = new RecyclerChooseDrinkAdapter(this, items);
        drinkList.setAdapter(adapter);
        findViewById(R.id.close).setOnClickListener(new ChooseDrinkCloseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a drink can be chosen each time the chooser comes to the front
        adapter.selectable = true;
    }
}
