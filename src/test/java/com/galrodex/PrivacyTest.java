/*
 * Checks the consent step that DodUnityPlayerActivity runs before the SDK starts. The tests cover
 * the dialog's first showing, agree and disagree, skipping the dialog when consent is stored or
 * hidden, the splash background timing, and the dialog's clickable agreement names. Consent lives
 * in the "isPrivacy" preferences under "isAgreement", and SDK init is detected by INIT appearing
 * in the "QuickSDK" log. Static switches on PrivacyImpl are reset in finally blocks so that later
 * tests see their defaults.
 */
package com.galrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.galrodex.privacy.DodPrivacyCallback;
import com.galrodex.privacy.impl.PrivacyImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.security.Permission;

public class PrivacyTest extends AppTestBase {
    /**
     * The line the SDK logs when init is called with the product code and product key from the
     * manifest meta-data.
     */
    private static final String INIT = "init productCode=example-product-code productKey=example-product-key";

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("isPrivacy", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchAsksAndAgreeStartsTheSdk() {
        openGame();
        assertEquals("用户协议与隐私政策", ((TextView) view("tv_title")).getText().toString());
        assertTrue(((TextView) view("tv_1")).getText().toString().contains("《用户协议》和《隐私政策》"));
        // Init does not run until the player agrees.
        assertFalse(log("QuickSDK").contains(INIT));

        click("tv_agree");
        assertFalse(dialog().isShowing());
        // Agreeing stores "yes" and starts init at once, with no looper time advanced.
        assertEquals("yes", prefs().getString("isAgreement", null));
        assertTrue(log("QuickSDK").contains(INIT));
    }

    @Test
    public void agreedOrHiddenPrivacySkipsTheDialog() {
        // commit writes synchronously, so the stored consent is in place before the activity reads
        // it.
        prefs().edit().putString("isAgreement", "yes").commit();
        openGame();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(log("QuickSDK").contains(INIT));

        prefs().edit().clear().commit();
        // A HiddenPrivacy of "1" skips the dialog without storing any answer.
        PrivacyImpl.HiddenPrivacy = "1";
        try {
            openGame();
        } finally {
            PrivacyImpl.HiddenPrivacy = null;
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(prefs().contains("isAgreement"));
    }

    @Test
    public void showSplashShowsTheBackgroundForTwoSeconds() {
        PrivacyImpl.isShowSplash = true;
        try {
            openGame();
        } finally {
            PrivacyImpl.isShowSplash = false;
        }
        assertEquals(View.VISIBLE, view("bg_re").getVisibility());
        // The background is still visible at 1000 ms and hidden at 2000 ms.
        after(1000);
        assertEquals(View.VISIBLE, view("bg_re").getVisibility());
        after(1000);
        assertEquals(View.INVISIBLE, view("bg_re").getVisibility());
    }

    @Test
    public void disagreeStoresNoAndEndsTheProcess() {
        openGame();
        SecurityManager old = System.getSecurityManager();
        // Turns System.exit into a SecurityException that carries the status, so the test process
        // survives and can read it; the empty permission checks let everything else through,
        // including restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        String exit = null;
        try {
            click("tv_cancel");
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(old);
        }
        // Disagreeing ends the process with status 0 after storing "no", and init never ran.
        assertEquals("exit 0", exit);
        assertEquals("no", prefs().getString("isAgreement", null));
        assertFalse(log("QuickSDK").contains(INIT));
    }

    @Test
    public void linksOpenTheAgreements() {
        openGame();
        TextView text = (TextView) view("tv_1");
        Spanned spanned = (Spanned) text.getText();
        // The text is expected to hold exactly two clickable spans, each covering one bracketed
        // agreement name; clicking a span starts an ACTION_VIEW intent for its page.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] names = {"《用户协议》", "《隐私政策》"};
        String[] urls = {"https://example.com/service", "https://example.com/privacy"};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            links[i].onClick(text);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }

    @Test
    public void textWithoutLinksOrEndingInAShortLinkStillOpens() throws Exception {
        // Stored consent makes Init show no dialog; startDialog is private, so it is called by
        // reflection after privacyContent is replaced.
        prefs().edit().putString("isAgreement", "yes").commit();
        PrivacyImpl privacy = new PrivacyImpl();
        privacy.Init(openGame(), new DodPrivacyCallback() {
            @Override
            public void agree() {
            }

            @Override
            public void cancel() {
            }
        });
        Method startDialog = PrivacyImpl.class.getDeclaredMethod("startDialog");
        startDialog.setAccessible(true);
        // A text without brackets gets no link, and a bracketed name that ends the text still
        // becomes the last link.
        String[] texts = {"请阅读协议。", "请阅读《协议》"};
        String[] lastLinks = {null, "《协议》"};
        for (int i = 0; i < 2; i++) {
            PrivacyImpl.privacyContent = texts[i];
            startDialog.invoke(privacy);
            Spanned spanned = (Spanned) ((TextView) view("tv_1")).getText();
            ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
            String last = links.length == 0 ? null : spanned.subSequence(
                    spanned.getSpanStart(links[links.length - 1]), spanned.getSpanEnd(links[links.length - 1])).toString();
            assertEquals(lastLinks[i], last);
        }
    }
}
