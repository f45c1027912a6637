/*
 * Gathers process-wide helpers for the payment SDK. init runs once under a class lock and creates
 * the application, log state, device info provider and log dispatcher. Until the dispatcher
 * exists, enqueueLog buffers records in a shared pending deque. The launch helpers build the
 * rooter Intent and pick a scheme, and canLaunchApp combines install state, scheme resolution and
 * a version check. The device helpers read secure settings and reflective system properties to
 * label the ROM and report app lock status, while the device IDs are generated once, persisted in
 * prefs and cached in fields.
 */
package com.ss.android.dypay.miniapplog

import android.app.Application
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.database.Cursor
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.provider.Settings
import android.text.TextUtils
import com.ss.android.dypay.activity.DyPayEntranceActivity
import com.ss.android.dypay.activity.PayResultCallback
import com.ss.android.dypay.api.IDyPayEventCallback
import com.ss.android.dypay.base.ToBAppLogImpl
import com.ss.android.dypay.bean.PayInfo
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppContextHolder
import unnamed.AppLogState
import unnamed.CollectionUtils
import unnamed.ConfigStore
import unnamed.DeviceInfoProvider
import unnamed.EventReporter
import unnamed.IntentConfigurer
import unnamed.LogRecord
import unnamed.OnInvokeFunction
import unnamed.StringSearch
import unnamed.TargetAppType
import unnamed.TaskQueues

/**
 * Miscellaneous SDK utilities: initialization, Intent building, pref queries, misc helpers.
 */
object DyPaySdkUtils {

    /**
     * Secure-settings keys that getLockStatus reads on Huawei or Honor devices through
     * querySecureSettings. The returned map is keyed by these exact names.
     */
    val parentControlKeys = arrayOf("parentcontrol_screentime_status", "childmode_status")
    /**
     * Secure-settings keys whose map getLockStatus returns as-is on vivo-branded devices.
     */
    val timeManagerKeys = arrayOf("key_time_manager_function_switch")
    /**
     * Secure-settings keys whose map getLockStatus returns as-is on xiaomi-branded devices.
     */
    val accessControlKeys = arrayOf("access_control_lock_enabled")

    /**
     * A weak reference, so this field does not keep a Context alive. If it is unset or cleared,
     * getDeviceId can neither read nor persist the stored ID.
     */
    @JvmField
    var sContextRef: WeakReference<Context>? = null

    @JvmField
    var appLog: ToBAppLogImpl? = null
    @JvmField
    var eventCallback: IDyPayEventCallback? = null
    @JvmField
    var payResultCallback: PayResultCallback? = null

    @JvmField
    var hostSettings: MutableMap<String, Any?>? = null
    /**
     * Read by openDyPayScheme to choose the scheme when no override is given. Null and unknown
     * values both lead to the default scheme.
     */
    @JvmField
    var sCashierMode: String? = null

    @JvmField
    var isMiui: Boolean = false
    @JvmField
    var miuiChecked: Boolean = false

    /**
     * Written as a side effect of isHonorDevice. It holds "" when the property is missing or the
     * brand check already failed earlier.
     */
    @JvmField
    var magicVersion: String? = null
    @JvmField
    var oppoRomVersion: String? = null

    /**
     * Set once inside init's synchronized block, and a non-null value means init has already run.
     * It is volatile so that other threads see the write.
     */
    @JvmField
    @Volatile
    var application: Application? = null

    @JvmField
    @Volatile
    var appLogState: AppLogState? = null

    @JvmField
    @Volatile
    var deviceInfoProvider: DeviceInfoProvider? = null

    /**
     * Stays null until init. While it is null, enqueueLog parks records in TaskQueues.pendingTasks
     * instead of this dispatcher's queue.
     */
    @JvmField
    @Volatile
    var logDispatcher: AppContextHolder? = null

    /**
     * The empty string means no ID has been loaded yet. getDeviceId fills it from prefs or
     * generates a new one.
     */
    @JvmField
    var cachedDeviceId: String = ""
    /**
     * Built lazily from getDeviceId by getPrefixedDeviceId and cached for the rest of the process.
     */
    @JvmField
    var cachedPrefixedDeviceId = ""

    @JvmField
    var sdkAppId = ""

    @JvmField
    @Volatile
    var marketDeepLink: String = ""

    /**
     * 对外 Payment 的拉起、唤醒相关 case
     */
    @JvmStatic
    fun buildRooterIntent(targetAppType: Int, configure: IntentConfigurer): Intent {
        // A type value of 0 is rejected by throwing NullPointerException before any package lookup
        // happens.
        if (targetAppType == 0) {
            throw NullPointerException()
        }

        // Ordinals 1 and 2 select the two alternate packages. Every other ordinal falls back to
        // the default package.
        val targetPackage = when (TargetAppType.ordinalOf(targetAppType)) {
            1 -> "com.ss.android.ugc.aweme.lite"
            2 -> "com.ss.android.ugc.live"
            else -> "com.ss.android.ugc.aweme"
        }

        val rooterClass = "com.ss.android.ugc.aweme.cjpay.DyPayRooterActivity"

        // The component is set before the configurer runs, so the configurer receives an Intent
        // that already targets the rooter activity.
        return Intent().apply {
            component = ComponentName(targetPackage, rooterClass)
            configure.applyTo(this)
        }
    }

    @JvmStatic
    fun getScreenSize(context: Context): Point {
        // A context without resources yields a Point of (0, 0) instead of throwing.
        if (context.resources == null) {
            return Point(0, 0)
        }

        // Width and height come straight from the current display metrics, in pixels.
        return Point(context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)
    }

    @JvmStatic
    fun getDeviceId(): String {
        // The lookup order is in-memory cache, then the private prefs file, then a freshly
        // generated value.
        if (this.cachedDeviceId.length == 0) {
            this.cachedDeviceId = (this.sContextRef?.get())?.getSharedPreferences("dy_pay_device_info", Context.MODE_PRIVATE)
                ?.getString("device_id", "") ?: ""
        }
        var sp: SharedPreferences? = null
        if (this.cachedDeviceId.length == 0) {
            sp = (this.sContextRef?.get())?.getSharedPreferences("dy_pay_device_info", Context.MODE_PRIVATE)
            // The ID is the current millis with a random 0 to 9999 appended and no padding. For
            // example, millis 1000 and random 42 give "100042".
            this.cachedDeviceId = "${System.currentTimeMillis()}${SecureRandom().nextInt(10000)}"
            // apply writes asynchronously. If the context reference is gone, sp is null and the ID
            // lives only in memory, so another process start produces a different one.
            sp?.edit()?.putString("device_id", this.cachedDeviceId)?.apply()
        }
        return this.cachedDeviceId
    }

    @JvmStatic
    fun getSecureSetting(context: Context, key: String): String? {
        // A value that is null or empty maps to null, and any exception from the resolver is
        // swallowed into null.
        return try {
            val value = Settings.Secure.getString(context.contentResolver, key)
            if (value.isNullOrEmpty()) null else value
        } catch (_: Exception) {
            null
        }
    }

    @JvmStatic
    fun normalizeOuterPayJson(payJson: String): String {
        return try {
            val wrapper = JSONObject(payJson)
            val source = wrapper.optString("pay_source")
            // Only pay_source "outer_bdpay" is rewritten. Every other source returns the input
            // unchanged.
            if (source == "outer_bdpay") {
                // The token field holds JSON text that is parsed into its own object. For example,
                // a token of {"a":1} with sign "s" yields {"a":1,"sign":"s"}. If the token cannot
                // be parsed, the JSONException reaches the outer catch and the original string is
                // returned.
                val tokenJson = JSONObject(wrapper.optString("token"))
                val sign = wrapper.optString("sign")
                // The sign is copied into the token only when it is non-empty, and a failure to
                // put it is ignored.
                if (sign.isNullOrEmpty()) null else sign?.let {
                    try {
                        tokenJson.put("sign", it)
                    } catch (_: Exception) {}
                }
                try {
                    val str = tokenJson.toString()
                    if (str.isNotEmpty()) str else payJson
                } catch (_: JSONException) {
                    payJson
                }
            } else {
                payJson
            }
        } catch (_: JSONException) {
            payJson
        }
    }

    @JvmStatic
    fun joinWithUnderscore(first: String, second: String): String {
        // For example, "a" and "b" give "a_b".
        return StringBuilder(first).append('_').append(second).toString()
    }

    @JvmStatic
    fun querySecureSettings(context: Context, keys: Array<String>): HashMap<String, String>? {
        // The map is created only when the first non-empty value appears, so callers get null
        // rather than an empty map when nothing is set.
        var map: HashMap<String, String>? = null
        for (key in keys) {
            var value: String? = null
            try {
                // An exception for one key skips only that key, and the remaining keys are still
                // read.
                value = Settings.Secure.getString(context.contentResolver, key)
            } catch (_: Exception) {}
            if (!value.isNullOrEmpty()) {
                if (map == null) {
                    map = HashMap()
                }
                map.put(key, value)
            }
        }
        return map
    }

    @JvmStatic
    fun init(context: Context, counterHolder: CounterHolder) {
        // Locking on the class plus the null check means only the first call builds state. Later
        // calls, including ones with a different counterHolder, are ignored.
        synchronized(DyPaySdkUtils::class.java) {
            if (this.application == null) {
                // This throws ClassCastException if the application context is not an Application.
                val app = context.applicationContext as Application
                this.application = app
                val config = AppLogState(app, counterHolder)
                this.appLogState = config
                val provider = DeviceInfoProvider(app, config)
                this.deviceInfoProvider = provider
                // logDispatcher is assigned last. A thread in enqueueLog that sees it non-null
                // through the volatile read also sees the earlier writes.
                this.logDispatcher = AppContextHolder(app, config, provider)
            }
        }
    }

    /**
     * 从参数中读取支付字段，填充到 PayInfo 中
     */
    @JvmStatic
    fun fillPayInfo(payInfo: PayInfo, data: OnInvokeFunction) {
        // A key the host does not send (pre_entrustweb_id, payscore_apply_token) reads as "".
        payInfo.appId = data.getParam("appid") as? String ?: ""
        // A missing key or a non-String value becomes "" through the safe cast and the elvis.
        payInfo.partnerId = data.getParam("partnerid") as? String ?: ""
        payInfo.prepayId = data.getParam("prepayid") as? String ?: ""
        data.getParam("package") as? String
        data.getParam("noncestr") as? String
        data.getParam("timestamp") as? String
        data.getParam("sign") as? String
        payInfo.preEntrustwebId = data.getParam("pre_entrustweb_id") as? String ?: ""
        payInfo.payscoreApplyToken = data.getParam("payscore_apply_token") as? String ?: ""
    }

    /**
     * 将日志加入上报队列
     */
    @JvmStatic
    fun enqueueLog(key: String?, data: JSONObject) {
        // A null or empty key drops the record, and this check is what lets the key!! below
        // succeed.
        if (TextUtils.isEmpty(key)) return

        val instance = LogRecord(key!!, data.toString())

        // The volatile field is read into a local once, so a concurrent init cannot change the
        // routing between the check and the use.
        val dispatcher = logDispatcher

        if (dispatcher == null) {
            val deque = TaskQueues.pendingTasks
            synchronized(deque) {
                // The buffer is capped. When more than 300 records are waiting, the oldest is
                // dropped before adding, so the deque peaks at 301 (300 leads to 301 with no drop,
                // and 301 leads to 300 and back to 301).
                if (deque.size > 300) {
                    deque.poll()
                }
                deque.add(instance)
            }
        } else {
            val queue = dispatcher.logQueue
            synchronized(queue) {
                queue.add(instance)
            }
            val handler = dispatcher.handler
            // Removing any pending message 4 before reposting it with a 100 ms delay debounces
            // bursts. Several logs within 100 ms trigger one handler pass after the last one.
            handler.removeMessages(4)
            handler.sendEmptyMessageDelayed(4, 100L)
        }
    }

    /**
     * 是否可以拉起主站 App
     */
    @JvmStatic
    fun canLaunchApp(context: Context?, packageName: String, scheme: String, minVersionCode: Long?): Boolean {
        var installed = false
        if (context != null) {
            val hasAppInfo = try {
                // The package counts as installed when its ApplicationInfo can be fetched, and any
                // exception means it is not.
                context.packageManager.getApplicationInfo(packageName, 0) != null
            } catch (_: Exception) {
                false
            }
            if (hasAppInfo) {
                installed = true
                try {
                    var checkInstalling = false
                    // The checkInstalling flag comes from the first entry of
                    // ConfigStore.configCache, and only when that cache is non-empty.
                    if (ConfigStore.configCache.isNotEmpty()) {
                        val entry = CollectionUtils.elementOrNull(ConfigStore.configCache.entries)
                        checkInstalling = entry?.value?.config?.checkInstalling == true
                    }
                    val sessions = context.packageManager.packageInstaller.allSessions
                    // This is true if any active installer session belongs to the package.
                    val installing = sessions.any { session ->
                        TextUtils.equals(session.appPackageName, packageName)
                    }
                    if (installing) {
                        // The installing state is reported whether or not the config flag is on.
                        EventReporter.report("api", "app_is_installing", null, null, null, 60)
                    }
                    // 仅在配置开启时，安装中的 App 视为不可拉起
                    if (checkInstalling) {
                        installed = !installing
                    }
                } catch (_: Exception) {}
            }
        }

        // The scheme must resolve to some activity for ACTION_VIEW. A null context leaves this
        // false.
        var schemeResolvable = false
        if (context != null) {
            schemeResolvable = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(scheme)
            }.resolveActivity(context.packageManager) != null
        }

        // compatible defaults to true and also stays true when minVersionCode is null or the
        // installed version cannot be read.
        var compatible = true
        if (minVersionCode != null) {
            var installedVersionCode: Long? = null
            if (context != null && packageName.length != 0) {
                try {
                    val pi: PackageInfo? = context.packageManager?.getPackageInfo(packageName, 0)
                    if (pi == null) {
                        installedVersionCode = null
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        installedVersionCode = pi.longVersionCode
                    } else {
                        @Suppress("DEPRECATION")
                        installedVersionCode = pi.versionCode.toLong()
                    }
                } catch (_: Exception) {}
            }
            if (installedVersionCode != null) {
                val installedLen = installedVersionCode.toString().length
                val minLen = minVersionCode.toString().length
                val isLengthEqual = installedLen == minLen
                // The minimum is enforced only when both codes have the same number of digits. For
                // example, installed 230800 against min 230900 gives false. Installed 1234567 or
                // 99999 against 230900 gives true without any comparison.
                compatible = if (!isLengthEqual || installedVersionCode >= minVersionCode) true else false
            }
        }

        // All three conditions must hold for the app to count as launchable.
        return installed && schemeResolvable && compatible
    }

    @JvmStatic
    fun isBrand(brand: String): Boolean {
        // The argument is compared exactly with the lowercased Build.BRAND, so it must be
        // lowercase. "Huawei" never matches.
        val sysLabel = Build.BRAND?.lowercase(Locale.ROOT)
        return TextUtils.equals(brand, sysLabel)
    }

    @JvmStatic
    fun getRomVersion(): String {
        // MIUI is detected by whether the class miui.os.Build can be loaded.
        val miuiClass: String? = try {
            Class.forName("miui.os.Build").name
        } catch (_: Exception) {
            null
        }

        if (miuiClass != null && miuiClass.length > 0) {
            try {
                val uiVersion = getSystemProperty("ro.miui.ui.version.name")
                val incremental = Build.VERSION.INCREMENTAL
                // A null property is concatenated as the text "null", so the result is always a
                // string.
                return "MIUI" + "_" + uiVersion + "_" + incremental
            } catch (_: Exception) {
                return Build.DISPLAY ?: ""
            }
        } else {
            // The first matching check wins, in this order: OPPO manufacturer, vivo, EMUI, amigo
            // in DISPLAY, 360, then letv release property. If none matches, or any step throws,
            // the method falls through to Build.DISPLAY.
            try {
                val manufacturer = Build.MANUFACTURER
                if (!TextUtils.isEmpty(manufacturer) && manufacturer.lowercase(Locale.ROOT).contains("oppo")) {
                    val oppoVersion = getSystemProperty("ro.build.version.opporom")
                    return "COLOROS" + "_" + oppoVersion.toString() + "_" + Build.DISPLAY
                }
                if (isVivoDevice()) {
                    return getSystemProperty("ro.vivo.os.build.display.id").toString() + "_" +
                        getSystemProperty("ro.vivo.product.version").toString()
                }
                if (isEmuiDevice()) {
                    val emuiVersion = getSystemProperty("ro.build.version.emui")
                    return emuiVersion.toString() + "_" + Build.DISPLAY
                }
                val display = Build.DISPLAY
                if (!TextUtils.isEmpty(display) && display.lowercase(Locale.ROOT).contains("amigo")) {
                    return display.toString() + "_" + getSystemProperty("ro.gn.sv.version").toString()
                }
                if (isQihooDevice()) {
                    val uiVer = getSystemProperty("ro.build.uiversion")
                    return "360" + "_" + uiVer.toString() + "_" + display
                }
                if (!TextUtils.isEmpty(getSystemProperty("ro.letv.release.version"))) {
                    val letvVer = getSystemProperty("ro.letv.release.version")
                    return "EUI" + "_" + letvVer.toString() + "_" + display
                }
            } catch (_: Exception) {}

            return Build.DISPLAY ?: ""
        }
    }

    @JvmStatic
    fun md5(input: String?): String {
        // Null or empty input returns "" without hashing.
        var hexResult: String? = ""
        if (!input.isNullOrEmpty()) {
            try {
                val digest = MessageDigest.getInstance("MD5")
                val sb = StringBuilder()
                for (b in digest.digest(input.toByteArray(Charsets.UTF_8))) {
                    // Each byte is masked to the range 0 to 255 and printed in lowercase hex, with
                    // single digits zero-padded. For example, byte -1 gives "ff" and byte 10 gives
                    // "0a", so the result is always 32 characters.
                    val hex = (b.toInt() and 255).toString(16)
                    if (hex.length == 1) {
                        sb.append("0").append(hex)
                    } else {
                        sb.append(hex)
                    }
                }
                hexResult = sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        return hexResult ?: ""
    }

    @JvmStatic
    fun getSystemProperty(key: String): String? {
        // This calls the static SystemProperties.get(String), which is not in the public SDK,
        // through reflection. Any failure, including a missing class or method, yields null.
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getDeclaredMethod("get", String::class.java)
            return method.invoke(clazz, key) as String
        } catch (_: Exception) {
            return null
        }
    }

    @JvmStatic
    fun getPrefixedDeviceId(): String {
        if (this.cachedPrefixedDeviceId.length == 0) {
            // The prefixed form is cached after the first call. It also triggers getDeviceId's
            // load-or-generate path if that has not run yet.
            this.cachedPrefixedDeviceId = "14_${getDeviceId()}"
        }
        return this.cachedPrefixedDeviceId
    }

    @JvmStatic
    fun readSystemProperty(key: String): String? {
        // This is the same reflective lookup as getSystemProperty, and isHonorDevice reads through
        // this one.
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getDeclaredMethod("get", String::class.java)
            return method.invoke(clazz, key) as String
        } catch (_: Exception) {
            return null
        }
    }

    /**
     * 未成年监护模式相关
     */
    @JvmStatic
    fun getLockStatus(context: Context, packageName: String): Map<String, String>? {
        // Huawei or Honor devices get the parental-control settings plus an aweme_lock_status
        // entry in a map that is never null.
        if (isManufacturer("huawei") || isBrand("huawei") || isHonorDevice()) {
            val base = querySecureSettings(context, parentControlKeys)
            val statusMap: HashMap<String, String> = base ?: HashMap()
            // The value stays -1 when packageName is empty or when any lookup throws.
            var statusValue = -1
            if (packageName.length != 0) {
                statusValue = try {
                    val status = getSecureSetting(context, "app_lock_func_status")
                    // The status is 0 when the app lock function setting is not exactly "1".
                    if (status != "1") {
                        0
                    } else {
                        val lockList = getSecureSetting(context, "app_lock_list")
                        // Wrapping both sides in semicolons matches whole entries only. For
                        // example, list "a;b" becomes ";a;b;", which contains ";b;" for package
                        // "b" but not ";a.b;". The results are 1 for the lock list, 2 for the
                        // unlocked list and 3 for neither.
                        if (";$lockList;".contains(";$packageName;")) {
                            1
                        } else {
                            val unlockedList = getSecureSetting(context, "applock_unlocked_list")
                            if (";$unlockedList;".contains(";$packageName;")) {
                                2
                            } else {
                                3
                            }
                        }
                    }
                } catch (_: Throwable) {
                    -1
                }
            }
            statusMap["aweme_lock_status"] = statusValue.toString()
            return statusMap
        } else {
            val isOppo = isBrand("oppo")
            if (isOppo) {
                var result = -1
                var service: IBinder? = null
                try {
                    val sm = Class.forName("android.os.ServiceManager")
                    // A null service cannot be cast to IBinder and throws. That is caught, service
                    // stays null and the result remains -1.
                    service = sm.getDeclaredMethod("getService", String::class.java)
                        .invoke(null, "oplus_accesscontrol") as IBinder
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                try {
                    if (service != null) {
                        // The request carries an interface token, the package and the user
                        // handle's hashCode, sent with transaction code 7. A non-zero reply int
                        // gives 1 and zero gives 0.
                        val data = Parcel.obtain()
                        val reply = Parcel.obtain()
                        data.writeInterfaceToken("com.oplus.app.IOplusAccessControlManager")
                        data.writeString(packageName)
                        data.writeInt(android.os.Process.myUserHandle().hashCode())
                        service.transact(7, data, reply, 0)
                        reply.readException()
                        val readInt = reply.readInt()
                        result = if (readInt != 0) 1 else 0
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    // Any failure during the transaction reports -2, which keeps it distinct from
                    // -1 for a missing service.
                    result = -2
                }
                // The returned single-entry map cannot be modified.
                return Collections.singletonMap("aweme_lock_status", result.toString())
            } else {
                // On vivo and xiaomi the settings map is returned directly, which can be null.
                // Other brands get null.
                if (isBrand("vivo")) {
                    return querySecureSettings(context, timeManagerKeys)
                }
                if (isBrand("xiaomi")) {
                    return querySecureSettings(context, accessControlKeys)
                }
                return null
            }
        }
    }

    @JvmStatic
    fun isQihooDevice(): Boolean {
        // Manufacturer and brand are concatenated and lowercased, then searched for "360" or
        // "qiku".
        val combined = "" + Build.MANUFACTURER + Build.BRAND
        if (!TextUtils.isEmpty(combined)) {
            val lower = combined.lowercase(Locale.ROOT)
            if (lower.contains("360") || lower.contains("qiku")) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun openDyPayScheme(context: Context, schemeOverride: String?): Boolean {
        val schemeUrl: String
        // A non-empty override is used as-is and skips the cashier-mode selection.
        if (schemeOverride != null && schemeOverride.length != 0) {
            schemeUrl = schemeOverride
        } else {
            val mode = sCashierMode
            // The hash switch is followed by an equality check, so only the exact mode matters.
            // "sign_and_pay" gives the sign scheme, "" gives the cashier scheme, and null or
            // anything else gives the default scheme.
            schemeUrl = when {
                mode != null -> when (mode.hashCode()) {
                    -557969986 -> if (mode == "sign_and_pay") "ttcjpay://dypay/sign" else "dypay://aweme"
                    0 -> if (mode == "") "ttcjpay://dypay/cashier" else "dypay://aweme"
                    else -> "dypay://aweme"
                }
                else -> "dypay://aweme"
            }
        }
        var minVer: Long? = null
        // A minimum version is required only for the default scheme, and only when
        // ConfigStore.useCache is set.
        if (schemeUrl == "dypay://aweme" && ConfigStore.useCache) {
            minVer = 230900L
        }
        // Every scheme is checked against the same package.
        return canLaunchApp(context, "com.ss.android.ugc.aweme", schemeUrl, minVer)
    }

    @JvmStatic
    fun queryBooleanProvider(activity: DyPayEntranceActivity?, uriString: String): Boolean? {
        // The method reads the first column of the first row. "1" gives true, "0" gives false, and
        // any other value, a missing activity or a missing cursor gives null.
        var cursor: Cursor? = null
        var value: String? = null
        try {
            val uri = Uri.parse(uriString)
            var resolver: ContentResolver? = null
            if (activity != null) {
                resolver = activity.contentResolver
            }
            if (activity != null && resolver != null) {
                cursor = resolver.query(uri, null, null, null, null)
            }
            cursor?.moveToFirst()
            // On an empty cursor, moveToFirst fails and getString throws. The catch below then
            // closes the cursor and returns null.
            value = if (cursor != null) cursor.getString(0) else null
            cursor?.close()
        } catch (e: Throwable) {
            e.stackTrace
            cursor?.close()
            return null
        }

        if (value == "1") {
            return true
        } else if (value == "0") {
            return false
        }
        return null
    }

    @JvmStatic
    fun isManufacturer(manufacturer: String): Boolean {
        // An empty argument returns false, and so does a null Build.MANUFACTURER.
        if (TextUtils.isEmpty(manufacturer)) {
            return false
        }
        val sysManufacturer = Build.MANUFACTURER
        return if (sysManufacturer != null) {
            // The manufacturer is lowercased before the call, and false is passed as the flag.
            StringSearch.startsWith(sysManufacturer.lowercase(Locale.ROOT), manufacturer, false)
        } else {
            false
        }
    }

    @JvmStatic
    fun isHonorDevice(): Boolean {
        if (!isBrand("honor")) {
            return false
        }
        // The device counts as Honor only if the brand is "honor" and the magic version property
        // is non-empty. The property is stored in magicVersion on the way.
        magicVersion = readSystemProperty("ro.build.version.magic") ?: ""
        return !TextUtils.isEmpty(magicVersion)
    }

    @JvmStatic
    fun getPackageInfoJson(context: Context?, packageName: String): JSONObject? {
        // A null context or empty package returns null. Otherwise an object is always returned,
        // and it is empty if the package cannot be found.
        if (context == null || packageName.length == 0) {
            return null
        }
        val json = JSONObject()
        try {
            val pi = context.packageManager.getPackageInfo(packageName, 0)
            // Android P and later use longVersionCode, and earlier versions use the int
            // versionCode.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode else pi.versionCode
            json.put("version_code", versionCode)
            json.put("version_name", pi.versionName)
            val firstInstall = pi.firstInstallTime
            val firstInstallStr = try {
                // Times are formatted with the device's default locale and time zone. A formatting
                // failure stores "".
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                sdf.format(Date(firstInstall))
            } catch (_: Exception) {
                ""
            }
            json.put("first_install_time", firstInstallStr)
            val lastUpdate = pi.lastUpdateTime
            val lastUpdateStr = try {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                sdf.format(Date(lastUpdate))
            } catch (_: Exception) {
                ""
            }
            json.put("last_update_time", lastUpdateStr)
        } catch (_: Exception) {}
        return json
    }

    @JvmStatic
    fun isEmuiDevice(): Boolean {
        // A device is treated as EMUI when the EMUI version property contains "emui" or "magicui",
        // ignoring case.
        val emuiVersion = getSystemProperty("ro.build.version.emui")
        if (!TextUtils.isEmpty(emuiVersion)) {
            val lower = emuiVersion!!.lowercase(Locale.ROOT)
            if (lower.contains("emui") || lower.contains("magicui")) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isVivoDevice(): Boolean {
        // A device is treated as vivo when the display id property contains "originos" or
        // "funtouch", ignoring case.
        val vivoId = getSystemProperty("ro.vivo.os.build.display.id")
        if (!TextUtils.isEmpty(vivoId)) {
            val lower = vivoId!!.lowercase(Locale.ROOT)
            if (lower.contains("originos") || lower.contains("funtouch")) {
                return true
            }
        }
        return false
    }
}
