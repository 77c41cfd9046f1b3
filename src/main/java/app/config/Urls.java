/*
 * Builds every server address from one host read from string resources. The HTTPS prefix and the
 * host are joined once into BASE when the class initializes, and each constant appends its own
 * path. All addresses therefore share one host, and changing the host needs no other edit.
 */
package app.config;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * The server the app talks to and the pages it opens. The host (with its port) is the one
 * setting, the string resource server_host; every address below is on it.
 */
public abstract class Urls {

    /**
     * Reads the resource on every call, unlike BASE, which keeps the value read at class
     * initialization.
     */
    public static String getHost() {
        return HSApplication.getAppContext().getString(R.string.server_host);
    }

    /**
     * This runs during class initialization through the application context, so no constant may be
     * used before that context is available. A resource change later in the process is not seen.
     */
    private static final String BASE = "https://" + getHost();

    /**
     * Each manual constant has a quick guide twin with the same suffix under a different path.
     */
    public static final String MANUAL_URL_24 = BASE + "/manual/24.pdf";
    public static final String MANUAL_URL_25 = BASE + "/manual/25.pdf";
    public static final String MANUAL_URL_2H = BASE + "/manual/2h.pdf";
    public static final String MANUAL_URL_34 = BASE + "/manual/34.pdf";
    public static final String MANUAL_URL_35 = BASE + "/manual/35.pdf";
    public static final String QUICK_GUIDE_URL_24 = BASE + "/quick_guide/24.pdf";
    public static final String QUICK_GUIDE_URL_25 = BASE + "/quick_guide/25.pdf";
    public static final String QUICK_GUIDE_URL_2H = BASE + "/quick_guide/2h.pdf";
    public static final String QUICK_GUIDE_URL_34 = BASE + "/quick_guide/34.pdf";
    public static final String QUICK_GUIDE_URL_35 = BASE + "/quick_guide/35.pdf";

    public static final String WEBSITE = BASE + "/";
    public static final String WEB_PAGE_URL = BASE + "/web/mail";
    public static final String SUPPORT_URL = BASE + "/support/";
    public static final String CONTACT_URL = BASE + "/contact/";
    public static final String OPE_STATUS_URL = BASE + "/operation_status/";
    /**
     * Aliases hold the same string as the constant they copy, so either name may be used, and
     * changing the original changes both.
     */
    public static final String URL_OPERATION_STATUS = OPE_STATUS_URL;
    public static final String LICENSE_URL = BASE + "/license_agreement/";
    public static final String URL_LICENSE_AGREEMENT = LICENSE_URL;
    public static final String PRIVACY_POLICY = BASE + "/privacy_policy/";
    public static final String POLICY_URL = PRIVACY_POLICY;
    public static final String URL_PRIVACY_POLICY = PRIVACY_POLICY;
    public static final String TERMS_OF_SERVICE = BASE + "/terms_of_service/";
    public static final String URL_USAGE_ENVIRONMENT = BASE + "/usage_environment/";
    public static final String URL_REGISTER_MAIL_ADDRESS = BASE + "/register_mail_address/";
    public static final String PUSH_REGISTER_URL = BASE + "/web/register";
    public static final String NOTICE_URL = BASE + "/notice/";
    public static final String AIBO_COOPERATION = BASE + "/aibo_cooperation/";
    public static final String EEW_GUIDE = BASE + "/eew_guide/";

    public static final String CHANGE_PASSWORD = BASE + "/settings/change_password/";
    public static final String USED_PLACE = BASE + "/settings/used_place/";
    public static final String USER_AUTH = BASE + "/settings/user_auth/";
    public static final String USER_INFO = BASE + "/settings/user_info/";
}
