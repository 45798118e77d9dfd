package com.renvozo.libmtsns.framwork.i;

import android.app.Activity;

/**
 * 各平台授权、分享所用的代理Activity的基类
 */
public class SnsBaseActivity extends Activity {
}
