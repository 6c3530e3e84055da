package com.valrato.water.fun.host;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: keeps every MediaPlayer the app makes, to tell which sounds it played.
 */
public final class Sounds {
    // sounds are also made on the app's own threads
    public static final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    private Sounds() {
    }

    public static void record() {
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The raw resources of the players made so far, in order. */
    public static List<Integer> played() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer shadow : players) {
            ids.add(shadow.getSourceResId());
        }
        return ids;
    }

    /** How many times the raw resource was played. */
    public static int count(int sound) {
        return Collections.frequency(played(), sound);
    }
}
