/*
 * Holds the null default uid and the external-storage path of the XML file whose is_test attribute
 * selects the test configuration.
 */
package com.renvozo.library.analytics.config;

import android.os.Environment;

/**
 * 默认参数及测试环境参数文件路径。
 */
public final class TestConfigPaths {

    public static final String DEFAULT_UID = null;
    public static final String TEST_CONFIG_PATH =
                Environment.getExternalStorageDirectory() + "/AnalyticsSdkTestConfig.xml";
}
