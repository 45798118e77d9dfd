package com.renvozo.webview.utils;

/**
 * The Interface UnProguard. all classes need to keep away from proguard.
 */
public interface UnProguard {

}
