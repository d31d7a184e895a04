/*
 * Connects the game's IThirdPlatform interface to QuickSDK. initWithInstance keeps the activity in
 * a static field, registers the SDK notifiers, reads the product code, product key and channel id
 * from config, then initialises the SDK. The notifiers turn SDK events into PlatformInterface
 * calls for login results, logout and exit, and set the shared flags m_bInitSuccess, m_enterGame
 * and m_clickExit. Calls from the game for login, payment, logout, exit and role reports go back
 * to the SDK, several of them posted to the UI thread. Lifecycle methods forward to Sdk only once
 * an activity has been set.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformConfig;
import com.galrodex.platform.PlatformInterface;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatform implements IThirdPlatform {

    /**
     * Set by initWithInstance. The lifecycle methods skip forwarding while it is null, but login,
     * payment, exit and role reporting use it without a check, so initWithInstance must run first.
     */
    static Activity mContext;
    /**
     * Written only by the init notifier; login refuses to start until it is true.
     */
    private boolean m_bInitSuccess;
    private String m_productCode = "";
    private String m_productKey = "";
    /**
     * Set when an exit goes through the SDK's exit dialog. While it is true, logout success is not
     * passed to the game, and an exit failure clears it again.
     */
    private boolean m_clickExit = false;
    private String m_channelId = "";
    /**
     * Set by DealMessage status 12 and cleared by logout or account switch; it gates status 5 role
     * reports.
     */
    private boolean m_enterGame = false;

    /*
    用于提供给游戏层进行第三方SDK相关参数的初始化
    * */
    @Override
    public void initWithInstance(Activity activity, Bundle bundle) {
        mContext = activity;
        QuickSDK.getInstance().setIsLandScape(true);//设置横竖屏,如果不设置默认为竖屏
        // The notifiers are registered before Sdk init below, so they are already in place when
        // init reports its result.
        InitQkNotifiers();

        Bundle applicationInfo = PlatformConfig.GetMetaData();
        m_productCode = PlatformInterface.GetDodSdkCfg("productCode");
        m_productKey = PlatformInterface.GetDodSdkCfg("productKey");
        // Read from manifest metadata and sent with every successful login.
        m_channelId = PlatformInterface.readMetaString(applicationInfo, "ChannelId");
        Sdk.getInstance().init(mContext, m_productCode, m_productKey);
        Sdk.getInstance().onCreate(activity);
    }


    /**
     * Wraps the code as {"code": n}; the login notifier passes -1 for a cancel and -2 for a
     * failure.
     */
    private void onLoginCancel(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlatformInterface.onLoginCancel(json);
    }


    private void InitQkNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                m_bInitSuccess = true;
                Log.e("ThirdPlatform： ", "初始化成功!");
            }

            @Override
            public void onFailed(String message, String trace) {
                m_bInitSuccess = false;
                // A failure starts init again with the same code and key, so this callback can
                // fire repeatedly while init keeps failing.
                Sdk.getInstance().init(mContext, m_productCode, m_productKey);
                Toast.makeText(mContext, "初始化失败!", Toast.LENGTH_LONG).show();
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                JSONObject json = new JSONObject();
                try {
                    json.put("uid", userInfo.getUID());
                    json.put("token", userInfo.getToken());
                    json.put("channelId", m_channelId);
                } catch (Exception e) {
                    // A failed put is only printed, and onLoginSuccess still gets whatever fields
                    // were added.
                    e.printStackTrace();
                }
                PlatformInterface.onLoginSuccess(json);
            }

            @Override
            public void onCancel() {
                onLoginCancel(-1);
            }

            @Override
            public void onFailed(String message, String trace) {
                onLoginCancel(-2);
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                if (m_clickExit)
                    return;

                // Clearing the flag stops status 5 role reports until the game enters again with
                // status 12.
                m_enterGame = false;
                PlatformInterface.PlatformToGameLogout();
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(String message, String trace) {
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A successful account switch is passed to the game as a logout, with the same
                // flag reset.
                m_enterGame = false;
                PlatformInterface.PlatformToGameLogout();
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String code, String message, String pluginOrderID) {
            }

            @Override
            public void onFailed(String code, String message, String pluginOrderID) {
            }

            @Override
            public void onCancel(String pluginOrderID) {
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                // The SDK's own exit path passes false; exitGame passes true when the channel
                // shows no exit dialog.
                PlatformInterface.OnPlatformExit(false);
            }

            @Override
            public void onFailed(String message, String trace) {
                m_clickExit = false;
            }
        });

    }

    /*
    初始化调用第三方sdk
    */
    @Override
    public void initThirdSdk() {
        Log.e("ThirdPlatform： ", "on init third sdk");
    }

    /*
        点击登录的时机
    * */
    @Override
    public int login() {
        Log.e("ThirdPlatform", "on click login");
        // Returns 1 once the SDK login is posted to the UI thread, and 0 without calling the SDK
        // while init has not succeeded.
        if (m_bInitSuccess) {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    Log.e("ThirdPlatform： ", "User.getInstance().login");
                    User.getInstance().login(mContext);
                }
            });

            return 1;
        }
        return 0;
    }

    @Override
    public void GameToPlatformLogout() {
        User.getInstance().logout(mContext);
    }

    /*
    * 第三方支付
    */
    @Override
    public void doSdkPay(String productCode, String productName, String productDesc, int count, float amount, String extData) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                // Role data is read when the runnable runs on the UI thread, not when doSdkPay is
                // called.
                String roleId = PlatformInterface.getRoleID();
                String roleName = PlatformInterface.getRoleName();
                String level = PlatformInterface.getLevel();
                String serverId = PlatformInterface.getAreaID();
                String serverName = PlatformInterface.getAreaName();
                String vip = PlatformInterface.getVipLv();
                String rmbVal = PlatformInterface.getRMBVal();
                String partyName = PlatformInterface.getGameUnionName();
                String roleCTime = PlatformInterface.getRoleCreateTime();

                GameRoleInfo roleInfo = new GameRoleInfo();
                roleInfo.setServerID(serverId);
                roleInfo.setServerName(serverName);
                roleInfo.setGameRoleName(roleName);
                roleInfo.setGameRoleID(roleId);
                roleInfo.setGameUserLevel(level);
                roleInfo.setVipLevel(vip);
                roleInfo.setGameBalance(rmbVal);
                roleInfo.setPartyName(partyName);
                roleInfo.setRoleCreateTime(roleCTime);
                OrderInfo orderInfo = new OrderInfo();
                // extData serves as both the CP order id and the extras params, and productName is
                // also used as the goods description.
                orderInfo.setCpOrderID(extData);
                orderInfo.setGoodsName(productName);
                orderInfo.setCount(count);
                orderInfo.setAmount(amount);
                orderInfo.setGoodsID(productCode);
                orderInfo.setGoodsDesc(productName);
                orderInfo.setExtrasParams(extData);
                Payment.getInstance().pay(mContext, orderInfo, roleInfo);
            }
        });
    }


    /*
     生命周期 调用
    * */
    @Override
    public void onStart() {
        if (mContext != null) {
            Sdk.getInstance().onStart(mContext);
        }
        Log.d("Third-", "onStart: 1");
    }

    @Override
    public void onStop() {
        if (mContext != null) {
            Sdk.getInstance().onStop(mContext);
        }
    }

    @Override
    public void onDestroy() {
        if (mContext != null) {
            Sdk.getInstance().onDestroy(mContext);
        }
    }

    @Override
    public void onResume() {
        if (mContext != null) {
            Sdk.getInstance().onResume(mContext);
        }
    }

    @Override
    public void onPause() {
        if (mContext != null) {
            Sdk.getInstance().onPause(mContext);
        }
    }

    @Override
    public void onRestart() {
        if (mContext != null) {
            Sdk.getInstance().onRestart(mContext);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mContext != null) {
            Sdk.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Log.e("ThirdPlatform", "on save instance state");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Log.e("ThirdPlatform", "on configuration");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Whatever the first grant result is, init is run again with the stored product code and
        // key, provided an activity is set.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mContext != null) {
                Sdk.getInstance().init(mContext, m_productCode, m_productKey);
            }
        } else {
            if (mContext != null) {
                Sdk.getInstance().init(mContext, m_productCode, m_productKey);
            }
        }
    }

    @Override
    public void DealMessage(int status, String code) {
        // Status 5 reports role info only after status 12 has set m_enterGame. A platform logout
        // clears it, as does an account switch. Status 11 reports with isCreate true.
        switch (status) {
            case 5: {
                if (m_enterGame) {
                    setUserInfo(false);
                }
            }
            break;
            case 11: {//创建角色
                setUserInfo(true);
            }
            break;
            case 12: {//进入游戏
                // Set before the report below, so later status 5 messages are also forwarded.
                m_enterGame = true;
                verifyRealName();
                setUserInfo(false);
            }
            break;
            default:
                break;
        }
    }


    public void setUserInfo(boolean isCreate) {
        String roleId = PlatformInterface.getRoleID();
        String roleName = PlatformInterface.getRoleName();
        String level = PlatformInterface.getLevel();
        String serverId = PlatformInterface.getAreaID();
        String serverName = PlatformInterface.getAreaName();
        String vip = PlatformInterface.getVipLv();
        String rmbVal = PlatformInterface.getRMBVal();
        String partyName = PlatformInterface.getGameUnionName();
        String roleGender = PlatformInterface.getGender();
        String power = PlatformInterface.getFightVal();
        String roleProfession = PlatformInterface.getRoleJob();
        // Channel type 12 gets the extra role fields below.
        int ChannelType = Extend.getInstance().getChannelType();

        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setGameRoleName(roleName);
        roleInfo.setGameRoleID(roleId);
        roleInfo.setGameUserLevel(level);
        roleInfo.setVipLevel(vip);
        roleInfo.setGameBalance(rmbVal);
        roleInfo.setPartyName(partyName);
        roleInfo.setGameRolePower(power);

        String roleCTime = PlatformInterface.getRoleCreateTime();
        roleInfo.setRoleCreateTime(roleCTime);
        Log.e("ThirdPlatform", "roleCreateTime --" + roleCTime);

        // 特殊渠道，需要其它角色数据
        if (ChannelType == 12) {
            roleInfo.setPartyId("");
            roleInfo.setGameRoleGender(roleGender);
            // Power is set again here, and the party, profession id and friend-list fields are
            // sent as empty strings.
            roleInfo.setGameRolePower(power);
            roleInfo.setPartyRoleId("");
            roleInfo.setPartyRoleName("");
            roleInfo.setProfessionId("");
            roleInfo.setProfession(roleProfession);
            roleInfo.setFriendlist("");
        }

        // isCreate is true only for the status 11 report from DealMessage.
        User.getInstance().setGameRoleInfo(mContext, roleInfo, isCreate);

    }

    @Override
    public int exitGame() {
        // m_clickExit is set inside the posted runnable just before Sdk exit, so logout success
        // during the exit flow is ignored. Both branches return 1.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    m_clickExit = true;
                    Sdk.getInstance().exit(mContext);
                }
            });
        } else {
            PlatformInterface.OnPlatformExit(true);
        }
        return 1;
    }

    @Override
    public boolean supportSwitchAccount() {
        // 107: 切换账号功能
        return Extend.getInstance().isFunctionSupported(107);
    }

    @Override
    public String getChannelName() {
        return "quicksdk";
    }

    @Override
    public String getSdkCountryInfo() {
        // No country information is provided for this channel.
        return null;
    }


    private void verifyRealName() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //实名认证
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(mContext, 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... args) {
                            if (args != null && args.length > 0) {
                                JSONObject json = (JSONObject) args[0];
                                Log.d("json", "==========" + json.toString());

                                try {
                                    json.getString("uid");
                                    json.getInt("age");
                                    json.getBoolean("realName");
                                    json.getBoolean("resumeGame");
                                    json.getString("other");
                                } catch (JSONException e) {
                                }
                            }
                        }

                        @Override
                        public void onFailed(Object... args) {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean quickLogin() {
        // Quick login is not offered, so the caller gets false on every call.
        return false;
    }

    @Override
    public void preventIndulge() {
    }

    @Override
    public void reqSpringGameFBAct(int actid, boolean needNoticeUnity) {
    }

}
