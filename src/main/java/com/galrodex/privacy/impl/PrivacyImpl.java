/*
 * Shows a privacy-agreement dialog on first launch and reports the user's choice through a
 * DodPrivacyCallback. Init stores the activity and callback, then on the UI thread
 * handleFirstEnterApp loads the title, content, link URLs and flags from the asset
 * PrivacyConfig.json into static fields. It then reads the "isAgreement" value from the
 * "isPrivacy" preferences. If that is not "yes" and HiddenPrivacy is empty, startDialog builds the
 * dialog from the dod_privacy layout; otherwise agree is called at once. Agreeing stores "yes" and
 * calls agree; cancelling stores "no", calls cancel and exits the process.
 */
package com.galrodex.privacy.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrodex.privacy.DodPrivacyCallback;
import com.galrodex.privacy.IDodPrivacy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class PrivacyImpl implements IDodPrivacy {
    /**
     * Set true only when the config has a showSplash key, and never set back to false here, so it
     * holds for the rest of the process.
     */
    public static boolean isShowSplash =false;
    public static String privacyTitle;
    /**
     * Filled from the config's PrivacyContent. startDialog calls indexOf on it, so the config must
     * have loaded before the dialog opens.
     */
    public static String privacyContent;
    private static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";
    private String TAG = "PrivacyImpl";
    DodPrivacyCallback mDodPrivacyCallback;
    /**
     * Set only by Init; every other method reads it, so Init has to run first.
     */
    private Activity mActity;
    private boolean isFirstUse = true;
    /**
     * Opened by the link on the last 《 in the content, read from the config key Privacyrl.
     */
    public static String privacyUrl;
    /**
     * Opened by the link on the first 《 in the content.
     */
    public static String serverUrl;
    private String mCallbackGoName;
    /**
     * Created by startDialog; enterApp and startFinish cancel it, so they can only run from that
     * dialog's buttons.
     */
    private AlertDialog dialog;
    private boolean showDialog = true;
    SharedPreferences preferences;
    public RelativeLayout mBgRe;
    /**
     * Any non-empty value from the config skips the dialog even when the user never agreed.
     */
    public static String HiddenPrivacy = null;
    @Override
    public void Init(Activity mActivity, DodPrivacyCallback dodPrivacyCallback) {
        mActity = mActivity;
        mDodPrivacyCallback = dodPrivacyCallback;
        // The work is posted to the UI thread because startDialog creates and shows views.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleFirstEnterApp();
            }
        });
    }

    /**
     * 是否为首次进入游戏
     *
     * @return 尚未同意隐私协议时为 true
     */
    public boolean isFirstEnterApp() {
        // Any stored value other than "yes", including the "no" default when nothing was saved
        // yet, counts as first entry.
        String isAgreement = mActity.getSharedPreferences("isPrivacy", Context.MODE_PRIVATE).getString("isAgreement", "no");
        if(isAgreement!=null && isAgreement.equals("yes")){
            return false;
        }else
        {
            return true;
        }
    }

    /**
     * 保存是否同意隐私协议
     *
     * @param isAgreement "yes" 或 "no"
     */
    public void saveFirstEnterApp(String isAgreement) {
        SharedPreferences.Editor editor = mActity.getSharedPreferences("isPrivacy", Context.MODE_PRIVATE).edit();
        editor.putString("isAgreement", isAgreement);
        // commit writes synchronously, so the value is on disk before startFinish reaches
        // System.exit.
        editor.commit();
    }

    private void startDialog() {
        dialog = new AlertDialog.Builder(mActity).create();
        dialog.show();
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The layout is found by name at run time, so the dod_privacy resource must exist in
            // the app's package.
            window.setContentView(mActity.getResources().getIdentifier("dod_privacy", "layout", mActity.getPackageName()));
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone; with
            // dimAmount 0.5 the screen behind is darkened by half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            TextView tv_title = window.findViewById(mActity.getResources().getIdentifier("tv_title", "id", mActity.getPackageName()));
            TextView tv_1 = window.findViewById(mActity.getResources().getIdentifier("tv_1", "id", mActity.getPackageName()));
            // Replaced further down by LinkMovementMethod, which also scrolls and lets the spans
            // take taps.
            tv_1.setMovementMethod(ScrollingMovementMethod.getInstance());
            TextView tv_cancel = window.findViewById(mActity.getResources().getIdentifier("tv_cancel", "id", mActity.getPackageName()));
            TextView tv_agree = window.findViewById(mActity.getResources().getIdentifier("tv_agree", "id", mActity.getPackageName()));
            mBgRe =  window.findViewById(mActity.getResources().getIdentifier("bg_re", "id", mActity.getPackageName()));
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFinish();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterApp();
                }
            });
            String str = privacyContent;
            tv_1.setText(str);
            tv_title.setText(privacyTitle);
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(str);
            //设置部分文字的点击事件
            int servicerIndex = str.indexOf("《");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //跳转链接
                    saveFirstEnterApp("no");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(serverUrl);
                    // The viewer is started in a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(content_url);
                    mActity.startActivity(intent);
                }

                //去掉下划线
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);//去掉下划线
                }
            };
            // Each link spans six characters from its 《, cut at the end of the text; without a 《
            // there are no links.
            if (servicerIndex >= 0) {
                spannableString.setSpan(clickableSpan, servicerIndex, Math.min(servicerIndex + 6, str.length()), 0);
            }
            // In the example above the last 《 is at index 10, giving a second link over indexes 10
            // to 15. With a single 《 both links cover the same range.
            int privacyIndex = str.lastIndexOf("《");
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //跳转链接
                    saveFirstEnterApp("no");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(privacyUrl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(content_url);
                    mActity.startActivity(intent);

                }

                //去掉下划线
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);//去掉下划线
                }
            };
            if (privacyIndex >= 0) {
                spannableString.setSpan(clickableSpan1, privacyIndex, Math.min(privacyIndex + 6, str.length()), 0);
            }
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());
            // Replaces the plain text set earlier with the version that carries the clickable
            // spans.
            tv_1.setText(spannableString, TextView.BufferType.SPANNABLE);

            if (isShowSplash) {
                mBgRe.setVisibility(View.VISIBLE);
                //然后闪现2秒，然后在隐藏
                hidenSplash ();
            } else {
                //说明splash 一打开页面就打开了协议,背景不要显示就行了
                mBgRe.setVisibility(View.INVISIBLE);
            }
        }
    }
    private void enterApp() {
        // Closes the dialog, then records "yes" before telling the caller, so the next launch
        // skips the dialog.
        dialog.cancel();
        saveFirstEnterApp("yes");
        mDodPrivacyCallback.agree();
    }

    private void startFinish() {
        mDodPrivacyCallback.cancel();
        saveFirstEnterApp("no");
        dialog.cancel();
        // Ends the whole process, so the cancel callback above is the caller's only chance to
        // react.
        System.exit(0);
    }

    private void handleFirstEnterApp() {
        boolean isPrivacy = isFirstEnterApp();
        // Must run before the check below, because HiddenPrivacy, the dialog text and the URLs all
        // come from this config.
        getPrivacyConfigUrl(mActity);
        if (isPrivacy && TextUtils.isEmpty(HiddenPrivacy)) {
            Log.e("PrivacyImpl", "首次进入游戏");
            startDialog();
        } else {
            Log.e("PrivacyImpl", "非首次进入游戏");
            mDodPrivacyCallback.agree();
        }
    }
    //读取 JSON 文件内容并解析信息
    private static void getPrivacyConfigUrl(Context context) {
        int ch;
        try {
            // Copies the asset one byte at a time into memory; toString then decodes it with the
            // platform default charset.
            InputStream is = context.getResources().getAssets().open("PrivacyConfig.json");
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            while ((ch = is.read()) != -1) {
                byteStream.write(ch);
            }
            is.close();
            String content = byteStream.toString();
            if (content != null && !content.isEmpty()) {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("HiddenPrivacy")) {
                    // Read only when present. The four getString calls after it throw if their key
                    // is missing, and the fields after the missing one stay unset.
                    HiddenPrivacy = jsonObject.getString("HiddenPrivacy");
                }
                privacyTitle = jsonObject.getString("PrivacyTitle");
                privacyContent = jsonObject.getString("PrivacyContent");
                privacyUrl  = jsonObject.getString("Privacyrl");
                serverUrl = jsonObject.getString("serviceUrl");
                //加这样一个key,为了 初始化加载 splash的时候就直接没有点点点了,
                if (jsonObject.has("showSplash")) {
                    // Only the key's presence matters; its value is never read.
                    isShowSplash = true;
                }
            } else {
                Log.e("PrivacyImpl", "读取 PrivacyConfig.json error");
            }

        } catch (Exception e) {
            // A missing asset, bad JSON or a missing key is only printed, and the static fields
            // keep whatever they held before.
            e.printStackTrace();
        }
    }

    public void hidenSplash () {
        // The Handler binds to the calling thread's looper, which is the UI thread when reached
        // from startDialog; the background is hidden after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBgRe.setVisibility(View.INVISIBLE);
            }
        }, 2 * 1000);
    }

}
