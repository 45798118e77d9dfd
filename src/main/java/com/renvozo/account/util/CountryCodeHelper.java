/*
 * Maps the app language setting to country-code resources: a downloaded file path under
 * StoragePaths, an asset name for offline use, and a language tag for requests. All three methods
 * use the same mapping for language types 1, 2 and 5, and any other value falls back to the
 * English choice. Adding a language therefore means changing all three methods together.
 */
package com.renvozo.account.util;

import com.renvozo.account.AppConfig;

/*
* 根据语言选择对应的国家代码
*/
public class CountryCodeHelper {
    /**
     * 获取不同语言对应的国家码文件路径
     */
    public static String getCountryCodePath() {
        String fileName;
        int languageType = AppConfig.getInstance().getAppLanguage(true);
        // Each call reads the language setting again, so a later change to it is reflected on the
        // next call.
        if (languageType == 1) {
            fileName = StoragePaths.countryCodeCnPath;
        } else if(languageType == 2){
            fileName = StoragePaths.countryCodeTwPath;
        } else if(languageType == 5){
            fileName = StoragePaths.countryCodeJpPath;
        } else{
            fileName = StoragePaths.countryCodeEnPath;
        }
        return fileName;
    }

    /**
     * 获取离线时不同语言对应的国家码文件名
     */
    public static String getCountryCodeAssetName() {
        String fileName;
        int languageType = AppConfig.getInstance().getAppLanguage(true);
        if (languageType == 1) {
            fileName = "CountryPhoneCode_CN";
        } else if(languageType == 2){
            fileName = "CountryPhoneCode_TW";
        } else if(languageType == 5){
            fileName = "CountryPhoneCode_JP";
        } else{
            fileName = "CountryPhoneCode_EN";
        }
        return fileName;
    }

    /**
     * 获取不同语言对应的请求参数
     */
    public static String getLanguageCode() {
        String language;
        int languageType = AppConfig.getInstance().getAppLanguage(true);
        if (languageType == 1) {
            language = "zh-Hans";
        } else if(languageType == 2){
            language = "zh-Hant";
        } else if(languageType == 5){
            language = "ja";
        } else{
            language = "en";
        }
        return language;
    }
}
