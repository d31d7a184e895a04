package com.galrodex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.unityplayer.DodUnityPlayerActivity;
import com.quicksdk.QuickSDK;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Opens the game's activity as the splash does, and reads what the SDK and the game were told. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<DodUnityPlayerActivity> game;

    protected DodUnityPlayerActivity openGame() {
        game = Robolectric.buildActivity(DodUnityPlayerActivity.class).setup();
        return game.get();
    }

    /** Opens the game, agrees to the privacy dialog and lets the SDK's init answer. */
    protected IThirdPlatform consented() {
        openGame();
        click("tv_agree");
        after(QuickSDK.ANSWER_MILLIS);
        return PlatformInterface.getPlatform();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View view(String id) {
        Dialog dialog = dialog();
        return dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    protected static void click(String id) {
        view(id).performClick();
    }

    protected static void after(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the tag logged, a line each: "QuickSDK" for the SDK, "Unity" for the game. */
    protected static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
