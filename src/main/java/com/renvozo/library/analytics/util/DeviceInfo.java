/*
 * Collects device and app facts for the analytics SDK: app version, memory, CPU core count, model
 * and frequency, SIM and network details, MAC, IP, device ID and signing-certificate MD5. It also
 * holds the SDK's logging, toast and small preference helpers. Most probes first ask
 * hasPermission. On a missing permission, absent service, missing file or caught exception, a
 * probe falls back to a placeholder string, the caller's def, or null, depending on the method.
 * The kernel-file readers open one file under /proc or /sys, parse one or a few lines and close
 * the reader in finally. Logging and toasts are gated by AnalyticsAgent2's log flag, and the int
 * and long helpers share one private preferences file named "Default".
 */
package com.renvozo.library.analytics.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.renvozo.library.analytics.config.AnalyticsAgent2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

/**
 * 手机信息帮助类。
 */
public class DeviceInfo {

    /**
     * 检查权限。
     *
     * @param name    权限全名
     * @return 若已有权限，返回true。
     */
    public static boolean hasPermission(final Context context, final String name) {
        // A null context counts as not granted, so probes that check a permission first return
        // their fallback instead of dereferencing the context.
        if (null == context) {
            return false;
        }
        final PackageManager pm = context.getPackageManager();
        // The grant is checked for this app's own package name.
        return PackageManager.PERMISSION_GRANTED == pm.checkPermission(name, context.getPackageName());
    }


    /**
     * 获取手机应用版本。
     *
     * @return 当前版本号。
     */
    public static String getAppVersion(final Context context) {
        // Stays empty when the package lookup fails; versionName itself can also be null when the
        // manifest declares none.
        String appVersion = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * 获取手机内存信息。
     *
     * @return 返回一个长度为2的字符串数组，其中索引0为系统总内存，索引1为可用内存。
     */
    public static String[] getMemInfo(final Context context) {
        // 查询系统内存信息
        final String[] memory = {UNKNOWN_MEM, UNKNOWN_MEM};
        {
            // When the permission check fails, the placeholder pair is returned untouched.
            if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return memory;
            }
        }
        {
            BufferedReader reader = null;
            try {
                // Only the first two "Key:   value" lines of /proc/meminfo are read, in order.
                final File file = new File("/proc/meminfo");
                if (file.exists()) {
                    final FileInputStream stream = new FileInputStream(file);
                    reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                    String buf = reader.readLine();
                    if (null != buf) {
                        // The regex splits on the colon plus the whitespace after it, limit 2, so
                        // "MemTotal:    3809876 kB" yields "3809876 kB" with the unit kept in the
                        // string.
                        String keyValue[] = buf.split(":\\s+", 2);
                        memory[0] = keyValue[1];
                    }

                    // The second line fills index 1; if the file had only one line, index 1 keeps
                    // its placeholder.
                    buf = reader.readLine();
                    if (null != buf) {
                        String keyValue[] = buf.split(":\\s+", 2);
                        memory[1] = keyValue[1];
                    }
                }
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // After an IOException, entries already filled are kept and the rest stay as placeholders.
        return memory;
    }

    /**
     * 获取手机CPU核心数目
     */
    public static String getCpuCoreCount(final Context context) {
        String count = UNKNOWN_CPU_CORE_COUNT;
        {
            if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return count;
            }
        }
        {
            BufferedReader reader = null;
            try {
                // The file holds a CPU index list such as "0-7" or "0-3,5".
                final File file = new File("/sys/devices/system/cpu/present");
                if (file.exists()) {
                    final FileInputStream stream = new FileInputStream(file);
                    reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                    // For example, "0-7" counts 8 CPUs and gives "8核".
                    count = countCpuRange(reader.readLine()) + "核";
                }
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return count;
    }

    /**
     * Counts CPUs in a comma-separated list of single indices and inclusive ranges. For "0-3,5",
     * the part "0-3" adds 3-0+1=4 and "5" adds 1, for a total of 5.
     */
    private static int countCpuRange(final String list) {
        int total = 0;
        for (final String part : list.trim().split(",")) {
            final int dash = part.indexOf('-');
            total += dash < 0 ? 1
                    : Integer.parseInt(part.substring(dash + 1)) - Integer.parseInt(part.substring(0, dash)) + 1;
        }
        return total;
    }

    /**
     * 获取手机CPU型号
     */
    public static String getCpuModel(final Context context) {
        String model = UNKNOWN_CPU_MODEL;
        {
            if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return model;
            }
        }
        {
            BufferedReader reader = null;
            try {
                final File file = new File("/proc/cpuinfo");
                if (file.exists()) {
                    final FileInputStream stream = new FileInputStream(file);
                    reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                    String buf;
                    // Scans line by line and stops at the first match, so whichever of the three
                    // keys appears first wins.
                    while (null != (buf = reader.readLine())) {
                        String keyValue[] = buf.split(":\\s+", 2);
                        // The trim is needed because keys are padded before the colon: "model
                        // name\t: X" splits into "model name\t" and "X".
                        final String key = keyValue[0].trim();
                        // The length check skips lines without a ": " separator, such as blank
                        // lines, which split into a single empty element.
                        if (keyValue.length == 2 && (key.equals("Processor") || key.equals("model name")
                                || key.equals("Hardware"))) {
                            model = keyValue[1];
                            break;
                        }
                    }
                }
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return model;
    }

    /**
     * Placeholders returned when a value cannot be read; callers receive them as ordinary strings,
     * not as null.
     */
    private static final String UNKNOWN_CPU_MODEL = "未知型号";
    private static final String UNKNOWN_CPU_FREQ = "未知频率";
    private static final String UNKNOWN_CPU_CORE_COUNT = "未知数目";
    private static final String UNKNOWN_MEM = "未知大小";

    /**
     * 获取手机CPU最大频率
     */
    public static String getMaxCpuFreq(final Context context) {
        String freq = UNKNOWN_CPU_FREQ;
        {
            if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return freq;
            }
        }

        {
            BufferedReader reader = null;
            try {
                // Reads only CPU 0's limit, which cpufreq reports in kHz.
                final File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
                if (file.exists()) {
                    final FileInputStream stream = new FileInputStream(file);
                    reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                    final long cpuFreq = Long.parseLong(reader.readLine());
                    // 10e5f is 1,000,000, which turns kHz into GHz: 1800000 becomes 1.8 and
                    // formats as "1.8GHz", with one decimal rounded by DecimalFormat's default
                    // half-even mode.
                    freq = new DecimalFormat("0.0GHz").format(cpuFreq / 10e5f);
                }
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return freq;
    }

    /**
     * 获取手机CPU最小频率
     */
    public static String getMinCpuFreq(final Context context) {
        String freq = UNKNOWN_CPU_FREQ;
        {
            if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return freq;
            }
        }
        {
            BufferedReader reader = null;
            try {
                // Same layout as the maximum, but reads CPU 0's lowest frequency.
                final File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
                if (file.exists()) {
                    final FileInputStream stream = new FileInputStream(file);
                    reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                    final long cpuFreq = Long.parseLong(reader.readLine());
                    // Same conversion as the maximum: 300000 kHz gives "0.3GHz".
                    freq = new DecimalFormat("0.0GHz").format(cpuFreq / 10e5f);
                }
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return freq;
    }


    /**
     * 获取SIM卡的序列号。
     *
     * @return SIM卡序列号
     */
    public static String getSimSerialNumber(final Context context, final String def) {
        // Every failure path, including any exception swallowed below, yields null.
        String serialNumber = null;

        try {
            if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return null;
            }

            final TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null == tm) {
                return null;
            }
            // The broad catch also absorbs any exception thrown by this telephony call, such as a
            // SecurityException, leaving null.
            final String value = tm.getSimSerialNumber();
            if (null != value) {
                serialNumber = value;
            }
        } catch (Exception e) {
        }

        return serialNumber;
    }

    /**
     * 获取SIM卡所在的运营商名称。
     */
    public static String getSimOperatorName(final Context context, final String def) {
        String name = null;
        try {
            if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return name;
            }

            final TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null == tm) {
                return name;
            }
            // The operator name is read only when the SIM reports SIM_STATE_READY; any other SIM
            // state leaves null.
            if (TelephonyManager.SIM_STATE_READY == tm.getSimState()) {
                final String value = tm.getNetworkOperatorName();
                if (null != value) {
                    name = value;
                }
            }
        } catch (Exception e) {
        }
        return name;
    }


    /**
     * 获取当前连接网络的类型。
     */
    public static String getNetworkType(final Context context, final String def) {
        // Stays null unless an active, available and connected network maps to one of the labels
        // below.
        String type = null;
        try {
            if (null == context) {
                return null;
            }
            if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return null;
            }
            // Both the network-state and the internet permissions must be granted.
            if (!hasPermission(context, Manifest.permission.INTERNET)) {
                return null;
            }

            final ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == cm) {
                return null;
            }
            final NetworkInfo ni = cm.getActiveNetworkInfo();
            if (null == ni) {
                return null;
            }
            // An active network may still be connecting; only a connected one is classified.
            if (!ni.isAvailable() || !ni.isConnected()) {
                return null;
            }
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile subtypes map to generation labels; any subtype not listed leaves type
                    // null.
                    switch (ni.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            type = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = "4G";
                            break;
                        default:
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    type = "WIFI";
                    break;
                // Other transport types leave type null.
                default:
                    break;
            }
        } catch (Exception e) {

        }
        return type;
    }


    /**
     * 获取本手机的MAC地址
     */
    public static String getMacAddress(final Context context, final String def) {
        // Falls back to def on every failure path.
        String mac = def;
        try {
            if (null == context) {
                return mac;
            }
            if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                return mac;
            }
            final WifiManager wm = (WifiManager)
                    context.getSystemService(Context.WIFI_SERVICE);
            if (null == wm) {
                return mac;
            }
            final WifiInfo wi = wm.getConnectionInfo();
            if (null == wi) {
                return mac;
            }
            final String address = wi.getMacAddress();
            if (null != address) {
                mac = address;
            }

        } catch (Exception e) {
        }
        return mac;
    }

    /**
     * 获取本手机的IP地址
     */
    public static String getIpAddress(final Context context, final String def) {
        String ip = null;
        try {
            if (null == context) {
                return null;
            }
            if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                return null;
            }
            final WifiManager wm = (WifiManager)
                    context.getSystemService(Context.WIFI_SERVICE);
            if (null == wm) {
                return null;
            }
            final WifiInfo wi = wm.getConnectionInfo();
            if (null == wi) {
                return null;
            }

            // WifiInfo packs IPv4 with the first octet in the lowest byte, and 0 means no address,
            // which is treated as failure.
            final int ipAddress = wi.getIpAddress();
            if (0 == ipAddress) {
                return null;
            }

            ip = (ipAddress & 0xFF) + "." +
                    ((ipAddress >> 8) & 0xFF) + "." +
                    ((ipAddress >> 16) & 0xFF) + "." +
                    (ipAddress >>> 24);
        } catch (Exception e) {
        }
        return ip;
    }

    /**
     * 获取手机设备ID，取不到时返回默认值
     */
    public static String getDeviceId(final Context context, final String def) {
        // Returns def when the permission is missing or the result is null; a null
        // TelephonyManager throws inside the try and also ends with def.
        String id = def;
        try {
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                final TelephonyManager tm = (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);
                final String result = tm.getDeviceId();
                if (null != result) {
                    id = result;
                }
            }
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * 提取签名文件的MD5值。
     */
    public static String getSignatureMd5(final Context context, final String def) {
        // Only the first signing certificate is hashed. Only NameNotFoundException is caught here,
        // and md5 stays null when it occurs.
        String md5 = null;
        try {
            byte[] sign = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            md5 = Md5Util.md5Bytes(sign);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return md5;
    }


    /**
     * short输出控件
     *
     * @param message 提示文字
     */
    public static void showToast(final String message) {
        // Posts to the main looper so callers on any thread can request a toast; nothing happens
        // when logging is off.
        if (AnalyticsAgent2.getInstance().isLogEnabled()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ToastRunnable(message));
        }
    }

    /**
     * logError, logInfo and logWarn share the "AnalyticsSdk" tag and the prefix
     * "[PID:n][TID:n][key]" before the message.
     */
    public static void logError(String key, String message) {
        if (AnalyticsAgent2.getInstance().isLogEnabled()) {
            Log.e("AnalyticsSdk", "[PID:" + Process.myPid() + "]"
                    + "[TID:" + Thread.currentThread().getId() + "]"
                    + "[" + key + "]" + message);
        }
    }

    public static void logInfo(String key, String message) {
        if (AnalyticsAgent2.getInstance().isLogEnabled()) {
            Log.i("AnalyticsSdk", "[PID:" + Process.myPid() + "]"
                    + "[TID:" + Thread.currentThread().getId() + "]"
                    + "[" + key + "]" + message);
        }
    }

    public static void logWarn(String key, String message) {
        if (AnalyticsAgent2.getInstance().isLogEnabled()) {
            Log.w("AnalyticsSdk", "[PID:" + Process.myPid() + "]"
                    + "[TID:" + Thread.currentThread().getId() + "]"
                    + "[" + key + "]" + message);
        }
    }

    public static void logToFile(String message) {
        if (AnalyticsAgent2.getInstance().isLogEnabled()) {
            // Each call opens, appends to and closes a fresh logger at the external storage root;
            // when storage is not mounted, the write and close do nothing.
            FileLogger logger = new FileLogger(Environment.getExternalStorageDirectory() + "/", "统计SDK本地日志.txt");
            logger.write(message);
            logger.close();
        }
    }

    /**
     * commit writes synchronously and reports success. Ints and longs share the "Default" file, so
     * a key must be read back with the type it was saved as.
     */
    public static boolean saveLong(final Context context, final String coding, final long id) {
        final SharedPreferences preferences = context.getSharedPreferences("Default", Activity.MODE_PRIVATE);
        final Editor editor = preferences.edit();
        editor.putLong(coding, id);
        return editor.commit();
    }

    /**
     * Returns defValue when the key was never saved.
     */
    public static long loadLong(final Context context, final String coding, final long defValue) {
        final SharedPreferences preferences = context.getSharedPreferences("Default", Activity.MODE_PRIVATE);
        return preferences.getLong(coding, defValue);
    }

    public static boolean saveInt(final Context context, final String coding, final int id) {
        final SharedPreferences preferences = context.getSharedPreferences("Default", Activity.MODE_PRIVATE);
        final Editor editor = preferences.edit();
        editor.putInt(coding, id);
        return editor.commit();
    }

    /**
     * Returns defValue when the key was never saved.
     */
    public static int loadInt(final Context context, final String coding, final int defValue) {
        final SharedPreferences preferences = context.getSharedPreferences("Default", Activity.MODE_PRIVATE);
        return preferences.getInt(coding, defValue);
    }

    /**
     * Instance state that none of the static methods reads or writes.
     */
    public String brand;

    public String model;
}
