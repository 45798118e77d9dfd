/*
 * Lazily creates the single AppConfig when getInstance first reads instance.
 */
package com.renvozo.account;

class AppConfigHolder {
    static final AppConfig instance = new AppConfig();
}
