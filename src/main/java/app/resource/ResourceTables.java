/*
 * Static tables of drawable ids and grid span sizes, plus four shared id lists. chooseDrawables,
 * bgDrawables and spanSizes run parallel over 26 positions; thumbFruitDrawables, bgIconDrawables,
 * lockIconDrawables and bgIconBgDrawables run parallel over 14. createFruitItems turns the
 * thumbnail table into index and drawable pairs.
 */
package app.resource;

import com.valrato.water.fun.cn.R;

import app.model.ParcelablePair;

import java.util.ArrayList;

public class ResourceTables {
    /**
     * All four lists are null until assigned, as no initializer is given here.
     */
    public static ArrayList<Integer> unlockedIds;
    public static ArrayList<Integer> favoriteIds;
    public static ArrayList<Integer> recentIds;
    public static ArrayList<Integer> purchasedIds;

    public static final int[] chooseDrawables = new int[]{
            R.drawable.choose_9, R.drawable.choose_26,R.drawable.choose_3,
            R.drawable.choose_1, R.drawable.choose_2,R.drawable.choose_23,
            R.drawable.choose_4, R.drawable.choose_16,R.drawable.choose_12,
            R.drawable.choose_25, R.drawable.choose_17,R.drawable.choose_5,
            R.drawable.choose_10, R.drawable.choose_8,R.drawable.choose_13,
            R.drawable.choose_6, R.drawable.choose_12,R.drawable.choose_5,
            R.drawable.choose_7,R.drawable.choose_11,R.drawable.choose_14,
            R.drawable.choose_20,R.drawable.choose_22,R.drawable.choose_19,
            R.drawable.choose_15,R.drawable.choose_18};

    /**
     * Same order as chooseDrawables: each index holds the bgi drawable numbered like the choose
     * drawable there, e.g. index 0 has choose_9 and bgi9, and indices 8 and 16 both hold the 12
     * pair.
     */
    public static final int[] bgDrawables = new int[]{
            R.drawable.bgi9, R.drawable.bgi26,R.drawable.bgi3,
            R.drawable.bgi1, R.drawable.bgi2,R.drawable.bgi23,
            R.drawable.bgi4, R.drawable.bgi16,R.drawable.bgi12,
            R.drawable.bgi25, R.drawable.bgi17,R.drawable.bgi5,
            R.drawable.bgi10, R.drawable.bgi8,R.drawable.bgi13,
            R.drawable.bgi6, R.drawable.bgi12,R.drawable.bgi5,
            R.drawable.bgi7,R.drawable.bgi11,R.drawable.bgi14,
            R.drawable.bgi20,R.drawable.bgi22,R.drawable.bgi19,
            R.drawable.bgi15,R.drawable.bgi18};

    /**
     * One value per chooseDrawables entry, each 1 or 2; index 0 holds 1 and index 2 holds 2.
     */
    public static final int[] spanSizes = new int[]{
            1, 1,2,1,2,1,2,1,1,2,1,1,2,1,1,1,2,2,2,2,2,
            2,2,1,1,2};

    public static final int[] thumbFruitDrawables = new int[]{
            R.drawable.thumb_fruit_0, R.drawable.thumb_fruit_7, R.drawable.thumb_fruit_1,
            R.drawable.thumb_fruit_6, R.drawable.thumb_fruit_8,R.drawable.thumb_fruit_5,
            R.drawable.thumb_fruit_9, R.drawable.thumb_fruit_11,R.drawable.thumb_fruit_13,
            R.drawable.thumb_fruit_2, R.drawable.thumb_fruit_4,R.drawable.thumb_fruit_3,
            R.drawable.thumb_fruit_12, R.drawable.thumb_fruit_10};

    /**
     * Index 0 is the camera icon; the other 13 follow bg_icon numbering 1 to 13.
     */
    public static final int[] bgIconDrawables = new int[]{
            R.drawable.bg_icon_camera,
            R.drawable.bg_icon_1, R.drawable.bg_icon_2,
            R.drawable.bg_icon_3, R.drawable.bg_icon_4,R.drawable.bg_icon_5,
            R.drawable.bg_icon_6,R.drawable.bg_icon_7,
            R.drawable.bg_icon_8, R.drawable.bg_icon_9,R.drawable.bg_icon_10,
            R.drawable.bg_icon_11,R.drawable.bg_icon_12,R.drawable.bg_icon_13};
    /**
     * Indices 1 and 2 hold -1 instead of a drawable id.
     */
    public static final int[] lockIconDrawables = new int[]{
            R.drawable.lock_icon_0,
            -1, -1,
            R.drawable.lock_icon_2, R.drawable.lock_icon_3,R.drawable.lock_icon_4,
            R.drawable.lock_icon_5,R.drawable.lock_icon_6,
            R.drawable.lock_icon_7, R.drawable.lock_icon_8,R.drawable.lock_icon_9,
            R.drawable.lock_icon_10,R.drawable.lock_icon_11,R.drawable.lock_icon_12};

    /**
     * Index 0 is -1 where bgIconDrawables has the camera icon; -1 is also the background value
     * BgClickListener gates behind the camera permission.
     */
    public static final int[] bgIconBgDrawables = new int[]{
            -1,
            R.drawable.bg_icon_1_bg, R.drawable.bg_icon_2_bg,
            R.drawable.bg_icon_3_bg, R.drawable.bg_icon_4_bg,R.drawable.bg_icon_5_bg,
            R.drawable.bg_icon_6_bg,R.drawable.bg_icon_7_bg,
            R.drawable.bg_icon_8_bg, R.drawable.bg_icon_9_bg,R.drawable.bg_icon_10_bg,
            R.drawable.bg_icon_11_bg,R.drawable.bg_icon_12_bg,R.drawable.bg_icon_13_bg};


    /**
     * Returns a new list on every call with one pair per thumbnail, first the index and second the
     * drawable, e.g. index 1 gives (1, thumb_fruit_7); 14 pairs in all.
     */
    public static ArrayList<ParcelablePair> createFruitItems() {
        ArrayList<ParcelablePair> itemList = new ArrayList<>();
        for (int i = 0; i < thumbFruitDrawables.length; i++) {
            itemList.add(new ParcelablePair(i, thumbFruitDrawables[i]));
        }
        return itemList;
    }

}
