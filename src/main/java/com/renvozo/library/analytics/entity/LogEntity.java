/*
 * Collects one snapshot of app, SDK and device details into fields when a LogEntity is
 * constructed, and turns that snapshot plus the launch, session and event lists into one binary
 * record. The constructor reads settings from the AnalyticsAgent2 singleton, values from
 * DeviceInfo helpers, Build, Locale, TimeZone, the sticky battery broadcast and StatFs, and a last
 * known GPS fix through getLocation. serialize walks the fields in a fixed order through a
 * ProtocolWriter that writes into this instance's own byte buffer, then returns that buffer's
 * bytes. The three lists are public, so entries can be added between construction and serialize.
 */
package com.renvozo.library.analytics.entity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.renvozo.library.analytics.codec.encoder.ProtocolWriter;
import com.renvozo.library.analytics.codec.encoder.ProtocolWriterFactory;
import com.renvozo.library.analytics.codec.ByteString;
import com.renvozo.library.analytics.config.AnalyticsAgent2;
import com.renvozo.library.analytics.util.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 日志上报整体结构
 *
 */
public class LogEntity {

    /**
     * Log tag that getLocation uses when it reports that location is turned off or that the GPS
     * lookup failed.
     */
    private static final String TAG = LogEntity.class.getName();

    private String appKey;
    private String channel;

    private String deviceId;
    private String sdkKey;

    private String userAgent;
    private String imei;
    private String deviceModel;
    private String advertisingId;
    private String screenSize;

    private String country;

    private String city;
    /**
     * Copied from getLocation's result, which only sets them when a last known GPS fix exists.
     */
    private double latitude;
    private double longitude;
    private String androidId;

    private String macAddress;
    private String osChannel;
    private String osVersion;
    private String packageName;
    private String language;
    private String carrier;
    /**
     * Holds 1 when an su file was found and 2 otherwise, including when the storage permission
     * check fails and no search is made.
     */
    private int rootStatus;
    private String networkType;
    private String timeZone;

    private String uid;
    /**
     * Each map holds fixed keys with text values that already carry units or fallback labels. The
     * constructor creates all five, and serialize writes each one as a map.
     */
    private Map<String, String> batteryInfo;
    private Map<String, String> cpuInfo;
    private Map<String, String> ramInfo;
    private Map<String, String> romInfo;
    private Map<String, String> sdCardInfo;
    private String deviceSerial;

    /**
     * Written by serialize in the order launches, sessions, events, after the device fields.
     */
    public List<EventEntity> events;
    public List<SessionEntity> sessions;
    public List<LaunchEntity> launches;

    /**
     * Receives every byte the encoder writes. It is never reset, so bytes from each serialize call
     * pile up here.
     */
    private ByteArrayOutputStream buffer;
    private ProtocolWriter encoder;

    /**
     * Expects a non-null context. Only the screen-size step checks for null, while the battery
     * blocks call context.registerReceiver directly.
     */
    public LogEntity(Context context) {
        buffer = new ByteArrayOutputStream();
        ProtocolWriterFactory.getInstance();
        // The writer is bound to buffer here, so everything serialize writes ends up in this
        // instance's buffer.
        encoder = ProtocolWriterFactory.createWriter(buffer, null);

        this.events = new ArrayList<EventEntity>();
        this.sessions = new ArrayList<SessionEntity>();
        this.launches = new ArrayList<LaunchEntity>();

        this.batteryInfo = new HashMap<String, String>();
        this.cpuInfo = new HashMap<String, String>();
        this.ramInfo = new HashMap<String, String>();
        this.romInfo = new HashMap<String, String>();
        this.sdCardInfo = new HashMap<String, String>();

        // appKey, channel, sdkKey, userAgent, osChannel and uid are read once from the
        // AnalyticsAgent2 singleton as Strings, so later changes to the agent do not reach an
        // existing LogEntity.
        appKey = AnalyticsAgent2.getInstance().getAppKey();
        channel = AnalyticsAgent2.getInstance().getChannel();

        // deviceId holds what DeviceInfo.getAppVersion returns, and serialize writes it in the
        // deviceId slot.
        deviceId = DeviceInfo.getAppVersion(context);
        sdkKey = AnalyticsAgent2.getInstance().getSdkType();
        userAgent = AnalyticsAgent2.getInstance().getSdkVersion();
        imei = DeviceInfo.getDeviceId(context, "");
        deviceModel = Build.MODEL;

        //屏幕尺寸：高x宽
        String screen;
        // The size is built as height then width, so a portrait display 1080 wide and 1920 tall
        // gives "1920x1080". A missing context, window manager or display leaves screenSize null.
        if (context == null) {
            screen = null;
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                screen = null;
            } else {
                Display display = windowManager.getDefaultDisplay();
                if (display == null) {
                    screen = null;
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    screen = metrics.heightPixels + "x" + metrics.widthPixels;
                }
            }
        }
        screenSize = screen;
        // These fields take their values by position: macAddress from getSimOperatorName,
        // androidId from getNetworkType, and carrier from getMacAddress. serialize writes each one
        // in the slot of the field's own name.
        macAddress = DeviceInfo.getSimOperatorName(context, null);
        androidId = DeviceInfo.getNetworkType(context, null);
        osChannel = AnalyticsAgent2.getInstance().getOsType();
        osVersion = Build.VERSION.RELEASE;
        language = Locale.getDefault().getLanguage();
        carrier = DeviceInfo.getMacAddress(context, "");

        // The su search runs only when WRITE_EXTERNAL_STORAGE is granted. Without it, isRoot stays
        // false and rootStatus becomes 2 whatever the device state. Either of the two su paths
        // counts as root.
        boolean isRoot = false;
        boolean haveWriteExternalStoragePermission = DeviceInfo.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (haveWriteExternalStoragePermission) {
            File su = new File("/system/bin/su");
            File su2 = new File("/system/xbin/su");
            isRoot = su.exists() || su2.exists();
        }
        rootStatus = isRoot ? 1 : 2;//Root状态：1表示获取到Root；2表示未获得Root
        // networkType holds getSimSerialNumber's result, written later in the networkType slot.
        networkType = DeviceInfo.getSimSerialNumber(context, null);

        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            // The raw offset leaves out daylight saving, and integer division drops partial hours.
            // 28,800,000 ms gives 8 and "GMT+8"; -18,000,000 gives "GMT-5"; a 5.5-hour zone,
            // 19,800,000 ms, gives "GMT+5".
            int currentTimeZone = tz.getRawOffset() / 1000 / 60 / 60;
            // The sign is split off from the magnitude so the text always carries an explicit + or
            // -, and a zero offset gives "GMT+0".
            char s;
            if (currentTimeZone < 0) {
                currentTimeZone = -currentTimeZone;
                s = '-';
            } else {
                s = '+';
            }
            timeZone = "GMT" + s + currentTimeZone;
        }

        uid = AnalyticsAgent2.getInstance().getUid();
        // deviceSerial takes getSignatureMd5's result and advertisingId takes getIpAddress's
        // result.
        deviceSerial = DeviceInfo.getSignatureMd5(context, null);
        advertisingId = DeviceInfo.getIpAddress(context, null);
        // The package name comes from the agent's stored context, not from the context argument.
        packageName = AnalyticsAgent2.getInstance().getContext().getPackageName();

        // getLocation only fills latitude and longitude, so country and city are copied as the
        // LocationEntity holds them by default.
        LocationEntity locationEntity = getLocation();
        latitude = locationEntity.latitude;
        longitude = locationEntity.longitude;
        country = locationEntity.country;
        city = locationEntity.city;

        //获取手机 Battery 信息
        {
            String healthStr = "未知状态";

            Map<String, String> params = batteryInfo;

            // registerReceiver with a null receiver returns the current sticky battery intent
            // without registering anything, or null if there is none. Each of the five battery
            // blocks asks for it again.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (null != intent) {
                // Health codes that no case matches keep the unknown label, and an unspecified
                // failure is also mapped to the unknown label.
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);

                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        healthStr = "未知状态";
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        healthStr = "状态良好";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        healthStr = "电池过热";
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        healthStr = "电池没电";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        healthStr = "电压过高";
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        healthStr = "未知状态";
                        break;
                    case BatteryManager.BATTERY_HEALTH_COLD:
                        healthStr = "电池过冷";
                        break;
                }
            }
            params.put("battery_health", healthStr);
        }
        {
            String statusStr = "未知状态";

            Map<String, String> params = batteryInfo;

            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (null != intent) {
                // A missing extra gives -1. That value and the platform's not-charging status
                // match no case, so both keep the unknown label.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

                switch (status) {
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        statusStr = "未知状态";
                        break;
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        statusStr = "充电状态";
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        statusStr = "放电状态";
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        statusStr = "满电状态";
                        break;
                }
            }
            params.put("battery_status", statusStr);
        }
        {
            String levelStr = "未知电量";

            Map<String, String> params = batteryInfo;

            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (null != intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                // The level is shown as a whole percent of scale: level 57 with scale 100 gives
                // 0.57, formatted as "57%".
                DecimalFormat decimalFormat = new DecimalFormat("##0%");
                levelStr = decimalFormat.format((float) level / (float) scale);
            }
            params.put("battery_level", levelStr);
        }
        {
            String temperatureStr = "未知温度";

            Map<String, String> params = batteryInfo;

            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (null != intent) {
                // The battery extra is in tenths of a degree Celsius, so 315 becomes 31.5 and is
                // stored as "31.5℃".
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                temperatureStr = decimalFormat.format(temperature / 10f) + "℃";
            }
            params.put("battery_temperature", temperatureStr); //Battery Temperature - 电池温度
        }
        {
            String voltageStr = "未知电压";

            Map<String, String> params = batteryInfo;

            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (null != intent) {
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                // The raw millivolt value is stored with a unit: 4200 gives "4200mV", and a
                // missing extra gives "-1mV".
                voltageStr = voltage + "mV";
            }
            params.put("battery_voltage", voltageStr); //Battery Voltage - 电池电压
        }

        //获取手机CPU信息
        cpuInfo.put("cpu_kernels", DeviceInfo.getCpuCoreCount(context)); //CPU Kernels - CPU内核数
        cpuInfo.put("cpu_max_freq", DeviceInfo.getMaxCpuFreq(context)); //CPU Max Freq - CPU最大频率
        cpuInfo.put("cpu_min_freq", DeviceInfo.getMinCpuFreq(context)); //CPU Min Freq - CPU最小频率
        cpuInfo.put("cpu_processor", DeviceInfo.getCpuModel(context)); //CPU Processor - CPU处理器

        //获取手机 RAM 信息
        String[] ramInfoStrings = DeviceInfo.getMemInfo(context);
        // getMemInfo must return at least two entries, with index 0 read as the total and index 1
        // as the free amount. A shorter array throws here.
        ramInfo.put("ram_total", ramInfoStrings[0]); //RAM Total - RAM总容量
        ramInfo.put("ram_free", ramInfoStrings[1]); //RAM Free - RAM剩余容量

        //获取手机 ROM 信息
        String[] romInfoStrings = {"未知大小", "未知大小"};

        // ROM sizes are measured from the internal data directory, but only when
        // WRITE_EXTERNAL_STORAGE is granted. Otherwise both keep the unknown-size label.
        boolean haveWriteExternalStoragePermission1 = DeviceInfo.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (haveWriteExternalStoragePermission1) {
            File dataFile = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataFile.getPath());
            long blockSize = statFs.getBlockSize();
            long blockTotal = statFs.getBlockCount();
            long blockFree = statFs.getAvailableBlocks();

            // Block count times block size is in bytes, and dividing by 1024 gives KiB. For
            // example, 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, stored as "4000000".
            // The math is done in long, so large volumes do not overflow int.
            romInfoStrings[0] = "" + blockTotal * blockSize / 1024; //ROM Total - ROM总容量
            romInfoStrings[1] = "" + blockFree * blockSize / 1024; //ROM Free - ROM剩余容量
        }

        romInfo.put("rom_total", romInfoStrings[0]); //ROM Total - ROM总容量
        romInfo.put("rom_free", romInfoStrings[1]); //ROM Free - ROM剩余容量

        //获取手机SD Card信息
        String[] sdCardInfoStrings = {"未知大小", "未知大小"};

        // There are three outcomes: without the permission both values keep the unknown-size
        // label; with it but no mounted card both get the no-SD-card label; with a mounted card
        // both get KiB figures, counted as in the ROM step.
        boolean haveWriteExternalStoragePermission2 = DeviceInfo.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (haveWriteExternalStoragePermission2) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File dataFile = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(dataFile.getPath());
                long blockSize = statFs.getBlockSize();
                long blockTotal = statFs.getBlockCount();
                long blockFree = statFs.getAvailableBlocks();

                sdCardInfoStrings[0] = "" + blockTotal * blockSize / 1024;
                sdCardInfoStrings[1] = "" + blockFree * blockSize / 1024;
            } else {
                sdCardInfoStrings[0] = "没有SD卡";
                sdCardInfoStrings[1] = "没有SD卡";
            }
        }

        sdCardInfo.put("sd_card_total", sdCardInfoStrings[0]); //SD Card Total - SD CARD总容量
        sdCardInfo.put("sd_card_free", sdCardInfoStrings[1]); //SD Card Free - SD CARD剩余容量
    }

    /**
     * Returns a new LocationEntity, and fills latitude and longitude from the last known GPS fix
     * only when the agent allows location. When location is off it logs and returns the entity
     * unchanged, and the same happens when there is no fix. Any exception, such as a missing
     * location permission or a null LocationManager, is caught and logged, so the constructor
     * never fails here. It asks for no new fix, so the position may be stale.
     */
    private static LocationEntity getLocation() {
        LocationEntity locationEntity = new LocationEntity();
        try {
            if (!AnalyticsAgent2.getInstance().isLocationEnabled()) {
                DeviceInfo.logInfo(TAG, "SDK不允许定位，不获取位置信息。");
            } else {
                LocationManager locationManager;
                locationManager = (LocationManager) AnalyticsAgent2.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);

                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    locationEntity.latitude = location.getLatitude();
                    locationEntity.longitude = location.getLongitude();
                }
            }
        } catch (Exception e) {
            DeviceInfo.logError(TAG, "错误，无法进行GPS定位！");
        }

        return locationEntity;
    }

    /**
     * Writes every field in a fixed order, and that order is the record layout. Moving, adding or
     * removing any write shifts all later fields for a reader expecting this layout. Optional
     * values are written as branch index 0 for null, or as 1 followed by the value. Because buffer
     * and encoder are never reset, a second call appends another record and returns both.
     * IOException from the writer is passed on.
     */
    public final byte[] serialize() throws IOException {

        //city:
        if (city == null){
            // city is wrapped in a ByteString before writing, as macAddress is below.
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(new ByteString(city));
        }

        //sdkKey:
        encoder.writeString(sdkKey);

        //timeZone:
        if (timeZone == null){
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(timeZone);
        }

        //screenSize:
        encoder.writeString(screenSize);

        //macAddress:
        if (macAddress == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(new ByteString(macAddress));
        }
        //rootStatus:
        encoder.writeInt(rootStatus);

        //channel:
        encoder.writeString(channel);

        //appKey:
        encoder.writeString(appKey);

        //latitude:
        {
            // Latitude and longitude always take the present branch, so whatever values the fields
            // hold are written even when there was no GPS fix.
            encoder.writeIndex(1);
            encoder.writeDouble(latitude);
        }
        //longitude:
        {
            encoder.writeIndex(1);
            encoder.writeDouble(longitude);
        }
        //networkType:
        if (networkType == null){
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(networkType);
        }

        //osVersion:
        encoder.writeString(osVersion);

        //deviceModel:
        encoder.writeString(deviceModel);

        //deviceId:
        encoder.writeString(deviceId);

        //language:
        encoder.writeString(language);

        //country:
        if( country == null){
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(country);
        }

        //osChannel:
        encoder.writeString(osChannel);

        //androidId:
        if (androidId == null) {
            encoder.writeIndex(0);
        }else {
            encoder.writeIndex(1);
            encoder.writeString(androidId);
        }

        //imei:
        if (imei == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(imei);
        }
        //carrier:
        encoder.writeString(carrier);

        //userAgent:
        {
            // userAgent always takes the present branch, with no null check before the write.
            encoder.writeIndex(1);
            encoder.writeString(userAgent);
        }

        //advertisingId:
        if (advertisingId == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(advertisingId);
        }

        //uid:
        if (uid == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(uid);
        }

        //launches:
        if (launches == null) {
            encoder.writeIndex(0);
        } else {
            // Each list is written as an item count, then each element's fields, then an array
            // end; an empty list gives count 0 followed by the end marker. A launch is written as
            // startTime, then duration behind a present marker, then sessionId.
            encoder.writeIndex(1);
            int linesOfLaunches = launches.size();
            encoder.setItemCount((long) linesOfLaunches);
            for (LaunchEntity launch : launches) {
                //startTime
                encoder.writeLong(launch.startTime);
                //duration:
                encoder.writeIndex(1);
                encoder.writeDouble(launch.duration);
                //sessionId:
                encoder.writeString(launch.sessionId);
            }
            encoder.writeArrayEnd();
        }

        //sessions:
        if (sessions == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            int linesOfSessions = sessions.size();
            encoder.setItemCount((long) linesOfSessions);
            // A session is written as startTime, endTime and sessionId, with no branch markers.
            for (SessionEntity session : sessions) {
                //startTime
                encoder.writeLong(session.startTime);
                //endTime
                encoder.writeLong(session.endTime);
                //sessionId:
                encoder.writeString(session.sessionId);
            }
            encoder.writeArrayEnd();
        }

        //events:
        if (events == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            int linesOfEvents = events.size();
            encoder.setItemCount((long) linesOfEvents);
            // An event is written as sessionId, startTime and eventId, then a fixed int 0, then
            // duration, then a fixed branch index 0, and last its params map.
            for (EventEntity event : events) {
                //sessionId:
                encoder.writeString(event.sessionId);

                //startTime
                encoder.writeLong(event.startTime);
                //eventId:
                encoder.writeString(event.eventId);

                encoder.writeInt(0);
                encoder.writeDouble(event.duration);
                encoder.writeIndex(0);

                // The params map is a count, then one key/value pair per element taken from its
                // model and brand, then a map end. event.params must be non-null here.
                int linesOfParams = event.params.size();

                // params
                encoder.setItemCount((long) linesOfParams);
                for (DeviceInfo params : event.params) {
                    encoder.writeString(params.model);
                    encoder.writeString(params.brand);
                }
                encoder.writeMapEnd();
            }
            encoder.writeArrayEnd();
        }

        // A fixed absent marker between events and batteryInfo, which the layout still expects.
        encoder.writeIndex(0);

        //batteryInfo:
        if (batteryInfo == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            // Each info map is written as a count, then key and value strings, then a map end.
            // HashMap iteration order is unspecified, so the pair order can differ between
            // records.
            encoder.setItemCount((long) batteryInfo.size());
            for (Map.Entry<String, String> battery : batteryInfo.entrySet()){
                encoder.writeString((CharSequence) battery.getKey());
                encoder.writeString((CharSequence) battery.getValue());
            }
            encoder.writeMapEnd();
        }

        //cpuInfo:
        if (cpuInfo == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.setItemCount((long) cpuInfo.size());
            for (Map.Entry<String, String> cpu : cpuInfo.entrySet()){
                encoder.writeString((CharSequence) cpu.getKey());
                encoder.writeString((CharSequence) cpu.getValue());
            }
            encoder.writeMapEnd();
        }

        //ramInfo:
        if (ramInfo == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.setItemCount((long) ramInfo.size());
            for (Map.Entry<String, String> cpu : ramInfo.entrySet()){
                encoder.writeString((CharSequence) cpu.getKey());
                encoder.writeString((CharSequence) cpu.getValue());
            }
            encoder.writeMapEnd();
        }

        //romInfo:
        if (romInfo == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.setItemCount((long) romInfo.size());
            for (Map.Entry<String, String> cpu : romInfo.entrySet()){
                encoder.writeString((CharSequence) cpu.getKey());
                encoder.writeString((CharSequence) cpu.getValue());
            }
            encoder.writeMapEnd();
        }

        //sdCardInfo:
        if (sdCardInfo == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.setItemCount((long) sdCardInfo.size());
            for (Map.Entry<String, String> cpu : sdCardInfo.entrySet()){
                encoder.writeString((CharSequence) cpu.getKey());
                encoder.writeString((CharSequence) cpu.getValue());
            }
            encoder.writeMapEnd();
        }

        //deviceSerial:
        if (deviceSerial == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(deviceSerial);
        }
        // Five fixed absent markers sit between deviceSerial and the first-startup flag.
        encoder.writeIndex(0);
        encoder.writeIndex(0);
        encoder.writeIndex(0);
        encoder.writeIndex(0);
        encoder.writeIndex(0);
        //IsFirstStartup 是否第一次启动
        {
            int isFirstStartup;
            // Written as 0 when the agent reports the app as activated, and as 1 otherwise.
            if (AnalyticsAgent2.getInstance().isAppActivated()) {
                isFirstStartup = 0;
            } else {
                isFirstStartup = 1;
            }
            encoder.writeInt(isFirstStartup);
        }

        //packageName:
        if (packageName == null) {
            encoder.writeIndex(0);
        } else {
            encoder.writeIndex(1);
            encoder.writeString(packageName);
        }

        // flush pushes any pending encoder output into buffer before it is read. Closing a
        // ByteArrayOutputStream has no effect, so toByteArray still returns the data.
        encoder.flush();
        buffer.close();

        return buffer.toByteArray();
    }

    @Override
    public String toString() {
        // Shows only uid, the three lists (through their elements' toString) and appKey, and
        // leaves out the device fields.
        return "LogEntity{" +
                "uid='" + uid + '\'' +
                ", events=" + events +
                ", sessions=" + sessions +
                ", launches=" + launches +
                ", app_key='" + appKey + '\'' +
                '}';
    }
}
