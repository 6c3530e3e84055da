/*
 * Wires the main screen's buttons in onCreate and, while the first-open preference still reads
 * true (its default), builds a consent dialog whose text holds two clickable links and whose two
 * buttons get their own listeners. Background music follows the screen. onResume starts it when
 * the user enabled it and no call is active. onStop pauses it only when the screen went off or
 * another package is in front, so moving to another screen of this package keeps it playing.
 */
package com.valrato.water.fun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrato.water.fun.cn.R;

import app.common.util.ScreenUtils;
import app.ui.listener.MainActivityCallbackHolder;
import app.ui.listener.MainMusicToggleListener;
import c.d.a.a.ui.AppConfig;
import c.d.a.a.ui.BackgroundMusic;
import c.d.a.a.ui.DialogButtonListener;
import c.d.a.a.ui.FirstOpenClickListener;
import c.d.a.a.ui.PrivacyPolicyClickListener;
import c.d.a.a.ui.TermsClickListener;
import c.d.a.a.ui.UserPrefs;
import c.f.a.c_2;
import c.f.a.e;

/**
 * The main screen: the music button, one button per drink type and, on the first start, the
 * consent dialog.
 */
public class MainActivity extends Activity {
    public ImageView musicButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        musicButton = findViewById(R.id.music);
        // selected means the music is off
        musicButton.setSelected(!UserPrefs.getInstance().isMusicOpen());
        musicButton.setOnClickListener(new MainMusicToggleListener(this));
        // DRINK_TYPE 0 cocktail, 1 cola, 2 juice
        int[] drinkButtons = {R.id.cocktail, R.id.cola, R.id.juice};
        for (int i = 0; i < drinkButtons.length; i++) {
            // Copies the loop index into a per-iteration local, because the lambda can only
            // capture an effectively final variable; the button at index i sends drink type i.
            int drinkType = i;
            findViewById(drinkButtons[i]).setOnClickListener(v -> startActivity(
                    new Intent(this, ChooseDrinkActivity.class).putExtra("DRINK_TYPE", drinkType)));
        }
        if (AppConfig.getBooleanPreference(this, "first_open_app", true)) {
            showConsentDialog();
        }
    }

    public void showConsentDialog() {
        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.consent_text));
        appendLink(text, getString(R.string.privacy_policy), new PrivacyPolicyClickListener(this));
        text.append(getString(R.string.consent_and));
        appendLink(text, getString(R.string.terms), new TermsClickListener(this));
        // autoDismiss(false) and cancelable(false) leave the two button listeners as the only way
        // to close the dialog; neither back nor a tap outside dismisses it.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.consent_title)
                .content(text)
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .autoDismiss(false)
                .cancelable(false)
                .build();
        // Without LinkMovementMethod, taps on the content text would not reach the link spans.
        dialog.getContentView().setMovementMethod(LinkMovementMethod.getInstance());
        MainActivityCallbackHolder callback = new MainActivityCallbackHolder(this);
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new FirstOpenClickListener(dialog, this, callback));
        dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new DialogButtonListener(dialog, callback));
        dialog.show();
    }

    private static void appendLink(SpannableStringBuilder text, String link, c_2 listener) {
        // Taking the start before appending makes the span cover exactly the link text. With
        // SPAN_EXCLUSIVE_EXCLUSIVE, text appended later at its edge, such as the consent_and
        // string, stays outside the link.
        int start = text.length();
        text.append(link);
        text.setSpan(new e(listener, link, null), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null TelephonyManager counts as no active call.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Music plays only when enabled and no call is active.
        if (UserPrefs.getInstance().isMusicOpen() && (tm == null || tm.getCallState() == TelephonyManager.CALL_STATE_IDLE)) {
            BackgroundMusic.Holder.INSTANCE.play();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Music pauses only when the screen is off or another package is in front.
        if (!ScreenUtils.isScreenOn(this) || !ScreenUtils.getTopPackageName(this).equals(getPackageName())) {
            BackgroundMusic.Holder.INSTANCE.pause();
        }
    }
}
