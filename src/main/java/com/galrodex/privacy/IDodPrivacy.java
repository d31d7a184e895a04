package com.galrodex.privacy;

import android.app.Activity;

/**
 * Asks for the player's consent to the privacy policy and reports it through the callback.
 */
public interface IDodPrivacy {
    void Init(Activity activity, DodPrivacyCallback callback);
}
