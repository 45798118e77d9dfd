package com.renvozo.library.gdprsdk;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * This class provides checks whether the application is bound by
 * GDPR (General Data Protection Regulation).
 */
public class GDPRManager {
    /**
     * The result of GDPR checking with SIM card
     */
    public enum GDPR_STATE {
        /**
         * GDPR state can not be determined
         */
        UNAVAILABLE,
        /**
         * certain country is not in GDPR
         */
        NOT_IN_GDPR,
        /**
         * certain country is in GDPR
         */
        IN_GDPR
    }

    /**
     * Interface that provides a way to check whether application is GDPR bound.
     *
     * Default implementation is:
     * 1. get mcc(mobile country code) from SIM
     * 2. check mcc is in the list of GDPR countries or not
     * 3. if SIM gives no result, check the country code of the system locale
     */
    public interface GdprChecker {
        /**
         * Check whether application is GDPR bound or not
         *
         * @param context
         * @return true if bound, false otherwise
         */
        boolean checkGdpr(Context context);
    }

    /**
     * Interface that provides a way to check and return a detailed result whether application is GDPR bound
     *
     * Default implementation is:
     * 1. get mcc(mobile country code) from SIM
     * 2. check mcc is in the list of GDPR countries or not
     */
    public interface GdprStateChecker extends GdprChecker {
        /**
         * Get GDPR checking result
         *
         * @param context
         * @return GDPR checking result
         */
        GDPR_STATE getGdprState(Context context);
    }

    public static final GdprChecker localeChecker = new GdprChecker() {
        @Override
        public boolean checkGdpr(Context context) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= 24) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            String country = locale.getCountry();
            return gdprCountryCodes.contains(country);
        }
    };

    public static final GdprStateChecker simGdprChecker = new GdprStateChecker() {
        @Override
        public boolean checkGdpr(Context context) {
            GDPR_STATE state = getGdprState(context);

            return state != GDPR_STATE.UNAVAILABLE && state != GDPR_STATE.NOT_IN_GDPR;
        }

        @Override
        public GDPR_STATE getGdprState(Context context) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                String simOperator = tm.getSimOperator();
                if (simOperator != null && simOperator.length() >= 3) {
                    String mcc = simOperator.substring(0, 3);
                    int intMcc;
                    try {
                        intMcc = Integer.parseInt(mcc);
                    } catch (Exception e) {
                        e.printStackTrace();
                        intMcc = 0;
                    }
                    if (intMcc < 1) {
                        return GDPR_STATE.UNAVAILABLE;
                    }
                    return gdprMccs.contains(intMcc) ? GDPR_STATE.IN_GDPR : GDPR_STATE.NOT_IN_GDPR;
                } else {
                    return GDPR_STATE.UNAVAILABLE;
                }
            }

            return GDPR_STATE.UNAVAILABLE;
        }
    };

    public static final GdprChecker simThenLocaleChecker = new GdprChecker() {
        @Override
        public boolean checkGdpr(Context context) {
            GDPR_STATE state = simGdprChecker.getGdprState(context);

            if (state != GDPR_STATE.UNAVAILABLE) {
                return state == GDPR_STATE.IN_GDPR;
            }

            return localeChecker.checkGdpr(context);
        }
    };

    public static final GdprChecker defaultChecker = simThenLocaleChecker;

    private static GdprChecker overrideChecker = null;

    /**
     * List of country code that is in GDPR
     */
    public static List<String> gdprCountryCodes = Arrays.asList("AT", "IT", "BE", "BG", "LV", "LT", "HR", "LU", "CY",
            "MT", "CZ", "CS", "NL", "DK", "PL", "EE", "PT", "FI", "SF", "RO", "SK", "FR", "DE", "SI", "GR", "ES",
            "HU", "SE", "IE", "GB", "GF");

    public static List<Integer> gdprMccs = Arrays.asList(232, 222, 206, 284, 247, 246, 219,
            270, 280, 278, 230, 204, 238, 260, 248, 268, 244, 226, 231, 208, 340, 647,
            547, 546, 308, 262, 293, 202, 214, 216, 240,
            272, 234, 235, 365, 995, 348, 346, 750, 266, 354);

    /**
     * Check whether application is GDPR bound or not
     *
     * By default, we use both {@link #localeChecker} and {@link #simGdprChecker} to verify GDPR. See {@link #simThenLocaleChecker}.
     *
     * @param context App context
     * @return If application is GDPR bound or not
     */
    public static boolean isInGdpr(Context context) {
        GdprChecker checker = overrideChecker == null ? defaultChecker : overrideChecker;
        return checker.checkGdpr(context);
    }
}
