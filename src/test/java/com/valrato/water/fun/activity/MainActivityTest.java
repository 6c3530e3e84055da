/*
 * Drives MainActivity under Robolectric and reads its dialogs through ShadowDialog. It covers the
 * consent dialog with its two link pages, agreeing and disagreeing, the music toggle with its
 * pause on stop, and the three drink buttons. Each test starts with the first-open preference
 * unset, which reads as true, so every freshly built MainActivity shows the consent dialog until
 * someone agrees.
 */
package com.valrato.water.fun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.valrato.water.fun.MyApplication;
import com.valrato.water.fun.cn.R;
import com.valrato.water.fun.host.Host;
import com.valrato.water.fun.host.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import c.d.a.a.ui.AppConfig;
import c.d.a.a.ui.BackgroundMusic;
import c.d.a.a.ui.UserPrefs;
import c.f.a.e;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Host.install();
        Sounds.record();
    }

    /** Taps the consent text's link number index, as LinkMovementMethod does. */
    static MaterialDialog tapLink(MaterialDialog consent, int index) {
        Spanned text = (Spanned) consent.getContentView().getText();
        // The spans are picked by class, and index 0 is the privacy link and 1 the terms link, in
        // the order showConsentDialog appended them. Idling the main looper runs any work the
        // click posted before the newest dialog is read.
        text.getSpans(0, text.length(), e.class)[index].onClick(consent.getContentView());
        ShadowLooper.idleMainLooper();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static String pageOf(MaterialDialog policy) {
        // The link page dialog shows a WebView as its custom view, and the test checks the page
        // through the last URL that WebView loaded.
        return shadowOf((WebView) policy.getCustomView()).getLastLoadedUrl();
    }

    @Test
    public void consentLinksOpenPagesAndAgreeIsRemembered() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog consent = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        MaterialDialog policy = tapLink(consent, 0);
        assertEquals("file:///android_asset/ideafun_policy.html", pageOf(policy));
        policy.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(policy.isShowing());
        assertEquals("file:///android_asset/ideafun_terms.html", pageOf(tapLink(consent, 1)));

        // Agreeing closes the dialog, clears first_open_app and sets the analytics library's key,
        // channel and page mode.
        consent.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(consent.isShowing());
        assertFalse(AppConfig.getBooleanPreference(main, "first_open_app", true));
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.appKey);
        assertEquals("default", UMConfigure.channel);
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);

        ShadowDialog.reset();
        // With the flag cleared, a second MainActivity shows no consent dialog; the reset keeps an
        // earlier dialog from being read instead.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void huaweiChannelGetsItsOwnPolicyPage() throws Exception {
        Context app = MyApplication.instance;
        // A channel_type meta-data entry, set on the app's package info before the activity is
        // built, selects a different policy page.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("channel_type", "huawei.cn");
        Robolectric.buildActivity(MainActivity.class).setup();
        MaterialDialog policy = tapLink((MaterialDialog) ShadowDialog.getLatestDialog(), 0);
        assertEquals("file:///android_asset/hw_ideafun_policy.html", pageOf(policy));
    }

    @Test
    public void disagreeClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog consent = (MaterialDialog) ShadowDialog.getLatestDialog();
        consent.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(consent.isShowing());
        assertTrue(main.isFinishing());
        // Disagreeing finishes the activity but leaves the flag true, so the consent dialog would
        // come back on the next start.
        assertTrue(AppConfig.getBooleanPreference(main, "first_open_app", true));
    }

    @Test
    public void musicButtonSwitchesTheMusicAndKeepsTheChoice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackgroundMusic music = BackgroundMusic.Holder.INSTANCE;
        // Music is on by default, so onResume has already started the player.
        assertTrue(music.player.isPlaying());
        assertFalse(main.musicButton.isSelected());

        main.musicButton.performClick();
        assertTrue(main.musicButton.isSelected());
        // Switching the music off leaves the player field null rather than holding a paused
        // player.
        assertNull(music.player);
        assertFalse(UserPrefs.getInstance().isMusicOpen());
        assertEquals(Integer.valueOf(R.raw.menu_click), Sounds.played().get(Sounds.played().size() - 1));

        main.musicButton.performClick();
        assertFalse(main.musicButton.isSelected());
        assertTrue(music.player.isPlaying());
        assertTrue(UserPrefs.getInstance().isMusicOpen());

        // the music pauses once another app is in front
        ActivityManager activityManager = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        // With no running processes, getTopPackageName returns the empty string, which differs
        // from the package name, so stopping a new MainActivity pauses the music even with the
        // screen on.
        shadowOf(activityManager).setProcesses(Collections.emptyList());
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        assertFalse(music.player.isPlaying());
    }

    @Test
    public void drinkButtonsOpenTheChooserWithTheirType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.cocktail, R.id.cola, R.id.juice};
        for (int type = 0; type < buttons.length; type++) {
            main.findViewById(buttons[type]).performClick();
            // Each button's index is also its DRINK_TYPE extra, from 0 to 2.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ChooseDrinkActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("DRINK_TYPE", -1));
        }
    }
}
