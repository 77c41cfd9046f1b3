/*
 * Static helpers that ask the system KeyguardManager, through the application context, whether the
 * screen is locked or secured, and that build the confirm-credential intent used to unlock it.
 * Both status checks log their result.
 */
package app.model;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.HSApplication;

/**
 * キーガードの状態の取得や、ロック解除用インテントの作成を行うクラス。
 */
public abstract class KeyguardUtil {

    private static final String tag = "a";

    /**
     * ロック解除用のインテントを取得する。
     *
     * @return ロック解除用のインテント
     */
    public static Intent createUnlockIntent() {
        //-- ロック解除要求のインテントを作成する。
        KeyguardManager keyguardManager = (KeyguardManager) HSApplication.getAppContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Title and description are both null, so the system prompt uses its default text; the
        // returned intent can be null when no secure lock is set.
        Intent unlockIntent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        return unlockIntent;
    }

    public static boolean isKeyguardLocked2() {
        //-- 端末がロック状態かどうかを取得する。
        KeyguardManager keyguardManager = (KeyguardManager) HSApplication.getAppContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        boolean isKeyguardLocked = keyguardManager.isKeyguardLocked();
        Logger.info(tag, "isKeyguardLocked :" + isKeyguardLocked);
        return isKeyguardLocked;
    }

    public static boolean isKeyguardSecure2() {
        //-- 端末がセキュア状態かどうかを取得する。
        KeyguardManager keyguardManager = (KeyguardManager) HSApplication.getAppContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Reports whether a PIN, pattern or password (or a locked SIM) protects the keyguard, not
        // whether it is shown right now.
        boolean isKeyguardSecure = keyguardManager.isKeyguardSecure();
        Logger.info(tag, "isKeyguardSecure :" + isKeyguardSecure);
        return isKeyguardSecure;
    }
}
