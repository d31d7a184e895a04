/*
 * Drives the SDK object through the game's activity and compares what the SDK was asked, read from
 * the "QuickSDK" log, with what the game was told, read from the "Unity" log. Most tests start
 * from consented(). SDK answers arrive on the main looper QuickSDK.ANSWER_MILLIS after each
 * request, so time is advanced before the game's log is read. SDK singletons that a test changes
 * are reset in finally blocks.
 */
package com.galrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.unityplayer.DodUnityPlayerActivity;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PlatformTest extends AppTestBase {
    /**
     * Role JSON in org.json's lenient form, with single quotes and bare keys; the keys are the
     * ones PlatformInterface's role getters read.
     */
    private static final String ROLE = "{RoleID:'r1',RoleName:'Ann',Level:'30',AreaID:'s2',AreaName:'East',"
            + "VipLv:'3',RMBVal:'88',GameUnionName:'Owls',RoleCreateTime:'1700000000',Gender:'f',"
            + "FightVal:'1234',RoleJob:'mage'}";

    /**
     * Counts matches of the regex part in text: limit -1 keeps trailing empty pieces, so "a,b,a"
     * split on "a" gives 3 pieces, which means 2 matches.
     */
    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void loginWaitsForInitSuccess() {
        openGame();
        IThirdPlatform platform = PlatformInterface.getPlatform();
        assertEquals(0, platform.login());
        click("tv_agree");
        // Still 0, because tapping agree starts init but its success answer arrives only
        // ANSWER_MILLIS later.
        assertEquals(0, platform.login());
        after(QuickSDK.ANSWER_MILLIS);
        assertEquals(1, platform.login());
    }

    @Test
    public void initFailureRetriesAndPermissionResultReinits() {
        Application app = RuntimeEnvironment.getApplication();
        // Overrides the productKey meta-data before the game opens; the assertions below expect
        // init to fail and show a toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("productKey", "");
        IThirdPlatform platform = consented();
        assertEquals("初始化失败!", ShadowToast.getTextOfLatestToast());
        // Two init calls, the first attempt plus one retry, and login stays refused; a permission
        // result is then expected to start init once more.
        assertEquals(2, count(log("QuickSDK"), "init productCode"));
        assertEquals(0, platform.login());

        game.get().onRequestPermissionsResult(1, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(3, count(log("QuickSDK"), "init productCode"));
    }

    @Test
    public void loginReachesTheGame() throws Exception {
        IThirdPlatform platform = consented();
        assertEquals(1, platform.login());
        after(QuickSDK.ANSWER_MILLIS);
        String heard = log("Unity");
        // Exactly one message reached the game: a uid of word characters, a token of word
        // characters or hyphens, and channelId "1".
        assertTrue(heard, heard.matches("(?s)PlatformInterface\\.onLoginSuccess\\(\\{\"uid\":\"\\w+\",\"token\":\"[\\w-]+\",\"channelId\":\"1\"}\\)\n"));

        // A cancelled login and a failed login both reach the game as onLoginCancel, told apart by
        // code -1 and code -2.
        User.getInstance().setNextLogin(User.CANCEL);
        platform.login();
        after(QuickSDK.ANSWER_MILLIS);
        User.getInstance().setNextLogin(User.FAIL);
        platform.login();
        after(QuickSDK.ANSWER_MILLIS);
        assertTrue(log("Unity").endsWith("onLoginCancel({\"code\":-1})\nPlatformInterface.onLoginCancel({\"code\":-2})\n"));
    }

    @Test
    public void logoutAndSwitchAccountReachTheGame() {
        IThirdPlatform platform = consented();
        platform.GameToPlatformLogout();
        after(QuickSDK.ANSWER_MILLIS);
        assertEquals("PlatformInterface.PlatformToGameLogout()\n", log("Unity"));

        // An account switch started on the SDK side reaches the game as a second logout.
        User.getInstance().switchAccount(game.get());
        after(QuickSDK.ANSWER_MILLIS);
        assertEquals(2, count(log("Unity"), "PlatformToGameLogout"));
        assertTrue(platform.supportSwitchAccount());
    }

    @Test
    public void payHandsTheOrderAndRoleToTheSdk() throws Exception {
        IThirdPlatform platform = consented();
        PlatformInterface.setRoleData(ROLE);
        platform.doSdkPay("gem60", "60 Gems", "a pile of gems", 2, 6.0f, "order-1");
        // Lets tasks already queued on the main looper run, so a pay call posted there has been
        // logged.
        after(0);
        // The order fields come from doSdkPay's arguments, with extData in both CpOrderID and
        // ExtrasParams; the role fields come from setRoleData's JSON.
        assertTrue(log("QuickSDK").contains("pay {CpOrderID=order-1, GoodsName=60 Gems, Count=2, Amount=6.0, "
                + "GoodsID=gem60, GoodsDesc=60 Gems, ExtrasParams=order-1} {ServerID=s2, ServerName=East, "
                + "GameRoleName=Ann, GameRoleID=r1, GameUserLevel=30, VipLevel=3, GameBalance=88, PartyName=Owls, "
                + "RoleCreateTime=1700000000}"));
    }

    @Test
    public void roleReportsFollowTheGame() throws Exception {
        IThirdPlatform platform = consented();
        PlatformInterface.setRoleData(ROLE);
        // Status 5 sent before any role was created produces no role report.
        platform.DealMessage(5, "");
        assertFalse(log("QuickSDK").contains("setGameRoleInfo"));

        platform.DealMessage(11, "");
        assertTrue(log("QuickSDK").contains("setGameRoleInfo isCreate=true {ServerID=s2"));
        platform.DealMessage(12, "");
        after(0);
        platform.DealMessage(5, "");
        String sdk = log("QuickSDK");
        // The log now holds two update reports and a call of function 105; on the default channel
        // type the report lacks extended fields such as Profession.
        assertEquals(2, count(sdk, "setGameRoleInfo isCreate=false"));
        assertTrue(sdk.contains("callFunction 105"));
        assertFalse(sdk.contains("Profession"));

        // With channel type 12 the report also carries gender and job from the role JSON, and
        // empty values for the fields the game does not supply.
        Extend.getInstance().setChannelType(12);
        try {
            platform.DealMessage(5, "");
        } finally {
            Extend.getInstance().setChannelType(0);
        }
        assertTrue(log("QuickSDK").contains("RoleCreateTime=1700000000, PartyId=, GameRoleGender=f, PartyRoleId=, "
                + "PartyRoleName=, ProfessionId=, Profession=mage, Friendlist=}"));
    }

    @Test
    public void exitGoesThroughTheSdkDialog() {
        IThirdPlatform platform = consented();
        // exitGame returns 1 at once; the SDK's exit dialog answers later, and the game hears
        // OnPlatformExit(false).
        assertEquals(1, platform.exitGame());
        after(QuickSDK.ANSWER_MILLIS);
        assertEquals("PlatformInterface.OnPlatformExit(false)\n", log("Unity"));

        platform.GameToPlatformLogout();
        after(QuickSDK.ANSWER_MILLIS);
        // After a successful exit, logout no longer reaches the game; after a failed exit it does
        // again.
        assertFalse(log("Unity").contains("PlatformToGameLogout"));

        Sdk.getInstance().failNextExit();
        platform.exitGame();
        after(QuickSDK.ANSWER_MILLIS);
        platform.GameToPlatformLogout();
        after(QuickSDK.ANSWER_MILLIS);
        assertTrue(log("Unity").endsWith("PlatformToGameLogout()\n"));
    }

    @Test
    public void exitWithoutSdkDialogTellsTheGameAtOnce() {
        IThirdPlatform platform = consented();
        QuickSDK.getInstance().setShowExitDialog(false);
        try {
            assertEquals(1, platform.exitGame());
        } finally {
            QuickSDK.getInstance().setShowExitDialog(true);
        }
        assertEquals("PlatformInterface.OnPlatformExit(true)\n", log("Unity"));
        // Without the SDK's dialog, the game hears OnPlatformExit(true) with no time advanced, and
        // the SDK's exit is never called.
        assertFalse(log("QuickSDK").contains("exit"));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        consented();
        game.pause().stop().restart().resume().destroy();
        // The SDK sees the callbacks in the activity's order, including the onStart that follows
        // onRestart.
        assertTrue(log("QuickSDK").endsWith("onPause\nonStop\nonRestart\nonStart\nonResume\nonDestroy\n"));
    }

    @Test
    public void channelFacts() {
        openGame();
        IThirdPlatform platform = PlatformInterface.getPlatform();
        assertEquals("quicksdk", platform.getChannelName());
        assertNull(platform.getSdkCountryInfo());
        assertFalse(platform.quickLogin());
    }
}
