/*
 * Runs one of many small deferred actions chosen by the integer kind, casting payload and target
 * to whatever types that kind expects. The actions include opening an action-menu overflow popup,
 * reflective activity-stop calls for recreation, applying typefaces, delivering payment results,
 * running thread-pool work, a batching loop over a dispatcher's queue, storing rendered PDF parts,
 * an HTTP GET download, caching a bitmap and opening a URL with a VIEW intent. target is mutable
 * because the batching kind swaps in each next task and may hand this same runnable back to its
 * dispatcher. Several kinds finish by posting a follow-up runnable to the main looper.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.ActionMenuPresenter
import com.ccb.ifpaysdk.activity.ResultActivity
import com.github.barteksc.pdfviewer.PDFView
import com.ss.android.dypay.activity.DyPayEntranceActivity
import java.io.File
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.PriorityQueue
import org.json.JSONObject

// Runs one of several deferred actions, selected by [kind].
class TaskRunnable(@JvmField val kind: Int, @JvmField val payload: Any?, @JvmField var target: Any?) : Runnable {

    // Same as the primary constructor, with the target given before the payload.
    constructor(target: Any?, payload: Any?, kind: Int, flag: Boolean) : this(kind, payload, target)

    /**
     * Each branch casts payload and target without checks, so a pair that does not match the kind
     * throws ClassCastException before any work is done.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val popup = target as PopupHelper
                val presenter = payload as ActionMenuPresenter
                // The menu callback hears of the mode change even when the menu view is missing or
                // detached and no popup is shown.
                val menu = presenter.mMenu
                if (menu != null) {
                    val callback = menu.callback
                    callback?.onMenuModeChange(menu)
                }
                val view = presenter.mMenuView as View?
                if (view != null && view.windowToken != null) {
                    // The popup is shown only while the anchor view is attached to a window.
                    // presenter.mOverflowPopup is set only if the popup is showing or an anchor exists.
                    if (!popup.isShowing()) {
                        if (popup.anchorView != null) {
                            popup.showPopup(0, 0, false, false)
                            presenter.mOverflowPopup = popup
                        }
                    } else {
                        presenter.mOverflowPopup = popup
                    }
                }
                // Cleared on every path, so the presenter sees no pending open request whether or
                // not the popup appeared.
                presenter.mPostedOpenRunnable = null
            }
            // Stores payload as given, null included.
            1 -> {
                (target as RecreationCallbacks).trackedValue = payload
            }
            2 -> {
                (target as Application).unregisterActivityLifecycleCallbacks(payload as RecreationCallbacks)
            }
            3 -> {
                // Inside run, this is target, which becomes the receiver argument of the
                // reflective call together with the activity in payload.
                target.run {
                    val activity = payload
                    try {
                        val method = ActivityRecreation.performStopWithReason
                        if (method != null) {
                            // The variant that takes a reason string is preferred when it was
                            // found; otherwise the older two-argument form is called.
                            method.invoke(this, activity, false, "AppCompat recreation")
                        } else {
                            ActivityRecreation.performStop.invoke(this, activity, false)
                        }
                    } catch (th: RuntimeException) {
                        // A RuntimeException subclass, or a plain one with no message, is
                        // swallowed silently; only a plain RuntimeException whose message starts
                        // with "Unable to stop" is rethrown.
                        if (th.javaClass != RuntimeException::class.java) {
                            return
                        }
                        if (th.message == null) {
                            return
                        }
                        if (th.message!!.startsWith("Unable to stop")) {
                            throw th
                        }
                    } catch (th: Throwable) {
                        // Any other throwable is only logged and never propagates.
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th)
                    }
                }
            }
            4 -> {
                // The holder is held weakly; once it is collected this kind does nothing.
                val t = (target as WeakReference<*>).get() as TypefaceHolder?
                if (t != null) {
                    val typeface = payload as Typeface
                    // The typeface is set and recorded only when the holder allows it; otherwise
                    // it is dropped.
                    if (t.canApplyTypeface) {
                        t.content.typeface = typeface
                        t.appliedTypeface = typeface
                    }
                }
            }
            5 -> {
                ((target as DelegatingHolder).delegate as TypefaceTarget).applyTypeface(payload as Typeface)
            }
            // The map cast is unchecked, so a wrong key or value type surfaces only when the
            // callback reads it.
            6 -> {
                (target as PayResultCallback).onCallBackResult(payload as HashMap<String, String>)
            }
            7 -> {
                (payload as PayController).attachActivity(target as Activity)
            }
            // The policy applies to the current thread before the work runs, so any network access
            // inside the work kills the process.
            8 -> {
                val factory = payload as ExecutorThreadFactory
                if (factory.strictNetwork) {
                    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build())
                }
                try {
                    (target as Runnable).run()
                } catch (th2: Throwable) {
                    // Throwables from the request are otherwise dropped, so
                    // the executor thread survives.
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        // The throwable is logged only if the tag is loggable at ERROR; either way
                        // it is swallowed.
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th2)
                    }
                }
            }
            // Runs tasks in a batch on one thread. After each task the dispatcher's next task
            // becomes target; with none left the loop returns without redispatching.
            9 -> {
                val dispatcher = payload as BoundedDispatcher
                val base = dispatcher.baseDispatcher
                var count = 0
                do {
                    try {
                        (target as Runnable).run()
                    } catch (th3: Throwable) {
                        // A failing task is reported and the batch goes on with the next one.
                        ErrorHandling.handleUncaught(EmptyContext.INSTANCE, th3)
                    }
                    val next = dispatcher.nextTask() ?: return
                    target = next
                } while (++count < 16 || !base.shouldDispatch(dispatcher))
                // The same runnable, now holding the next task in target, is handed back to base
                // so other work can interleave.
                base.dispatchTask(dispatcher, this)
            }
            10 -> {
                val view: PDFView = (payload as PageRenderHandler).pdfView
                val part = target as RenderedPart
                // Only state 2 is advanced to 3; other states are left unchanged.
                if (view.state == 2) {
                    view.state = 3
                }
                val thumbnail = part.thumbnail
                val cache = view.cacheManager
                if (thumbnail) {
                    val asList = cache.thumbnails as ArrayList<RenderedPart>
                    synchronized(asList) {
                        // With six thumbnails already stored, the oldest at index 0 is removed and
                        // its bitmap recycled before the new one is appended, so the list stays at
                        // six.
                        if (asList.size >= 6) {
                            asList.removeAt(0).bitmap.recycle()
                        }
                        asList.add(part)
                    }
                } else {
                    synchronized(cache.lock) {
                        // trimParts runs under the same lock before the new part is queued into
                        // activeParts.
                        cache.trimParts()
                        (cache.activeParts as PriorityQueue<RenderedPart>).offer(part)
                    }
                }
                view.invalidate()
            }
            11 -> {
                val view = (payload as PageRenderHandler).pdfView
                val error = target as PageRenderException
                // Only the page number and cause are logged; the view is not updated.
                Log.e("PDFView", "Cannot open page " + error.page, error.cause)
            }
            12 -> {
                (target as ValueConsumer).accept(payload)
            }
            13 -> {
                // The tracker is notified before either branch runs, on success and failure alike.
                ProgressTracker.instance.onResultReceived()
                val str = target as String?
                if (TextUtils.isEmpty(str)) {
                    // A null or empty result string yields a result with code "-1" and the
                    // activity is finished.
                    val activity = (payload as DelegatingHolder).delegate as ResultActivity
                    activity.a.deliverResult(PayController.buildResult("-1", "支付通知获取失败。参考码：SDKWL2"))
                    activity.finish()

                } else {
                    val resultFlag = ResultActivity.b
                    val activity = (payload as DelegatingHolder).delegate as ResultActivity
                    try {
                        val resultMap = HashMap<String, String>()
                        val json = JSONObject(str!!)
                        val iter = json.keys()
                        while (iter.hasNext()) {
                            val k = iter.next()
                            // A non-string JSON value throws here, and the catch below delivers
                            // the failure result, so a partly built map is never delivered.
                            resultMap[k] = json.get(k) as String
                        }
                        // 回调消息
                        activity.a.deliverResult(resultMap)

                    } catch (e: Exception) {
                        e.message
                        // 如果异常，获取参数失败
                        activity.a.deliverResult(PayController.buildResult("-1", "支付通知获取失败。参考码：SDKWL2"))
                    }
                    // The activity finishes after success or failure.
                    activity.finish()
                }
            }
            14 -> {
                var urlConnection: HttpURLConnection? = null
                try {
                    // Sends a GET request with redirects followed and 20-second connect and read
                    // timeouts.
                    urlConnection = URL(target as String).openConnection() as HttpURLConnection
                    urlConnection.requestMethod = "GET"
                    urlConnection.instanceFollowRedirects = true
                    urlConnection.connectTimeout = 20000
                    urlConnection.readTimeout = 20000
                    urlConnection.setRequestProperty("User-Agent", "Mozilla/4.76")
                    if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                        val inputStream = urlConnection.inputStream
                        (payload as StreamDownloadTask).onStream(inputStream)
                    } else {
                        // A non-200 status posts notifier code 0 to the main thread; any
                        // exception, including one thrown by onStream, posts code 1 instead.
                        Handler(Looper.getMainLooper()).post(DownloadNotifier(this, 0))
                    }
                    // The connection is closed as soon as onStream returns, so the stream must be
                    // fully read inside it. On exception the catch closes it.
                    urlConnection.disconnect()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    urlConnection?.disconnect()
                    Handler(Looper.getMainLooper()).post(DownloadNotifier(this, 1))
                }
            }
            15 -> {
                val request = target as ImageRequest
                (request.callback as ImageResultCallback).onResult((payload as ResultBox).value as String)
            }
            16 -> {
                val diskCache = ImageCaches.diskCache
                val request = (target as DelegatingHolder).delegate as ImageRequest
                // Writes the bitmap to disk, then to memory, then always posts follow-up 21 to the
                // main thread, even when the bitmap was recycled and neither cache was written.
                val key = request.cacheKey as String
                val bitmap = payload as Bitmap

                run {
                    if (bitmap.isRecycled) {
                        return@run
                    }

                    // Without a cache directory the disk write is skipped but the memory cache is
                    // still filled.
                    val parent = diskCache.directory ?: return@run
                    diskCache.prepareDirectory()
                    try {
                        // The file name is the key's md5, so the same key overwrites the same
                        // file.
                        val name = com.ss.android.dypay.miniapplog.DyPaySdkUtils.md5(key)
                        val file = File(parent, name)
                        // Only write inside the cache directory.
                        if (!file.canonicalPath.startsWith(parent.canonicalPath)) return@run
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    } catch (th: Throwable) {
                        // A failed disk write is ignored; the memory cache is still filled.
                    }
                }

                val memoryCache = ImageCaches.memoryCache
                val cacheKey = request.cacheKey as String
                if (!bitmap.isRecycled) {
                    (memoryCache.delegate as MemoryLruCache).put(cacheKey, bitmap)
                }

                Handler(Looper.getMainLooper()).post(TaskRunnable2(21, this))
            }
            else -> {
                // Handles every kind other than 0 to 16 by opening payload as a URL through a VIEW
                // intent and reporting the outcome through resultCallback.
                val controller = target as PayFlowController
                val activity: DyPayEntranceActivity = controller.activity
                val url = payload as String
                val appType = controller.resolvePayStatus()
                val resultCallback = DelegatingHolder(29, this)
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    val uri = Uri.parse(url)
                    val scheme = uri.scheme
                    if (scheme == null || !scheme.startsWith("http", ignoreCase = true)) {
                        val substring = if (scheme != null) url.substring(scheme.length) else null
                        val ordinal = TargetAppType.ordinalOf(appType)

                        intent.data = Uri.parse(if (ordinal == 1) "snssdk2329" + substring else if (ordinal != 2) "snssdk1128" + substring else "snssdk8663" + substring)
                    } else {
                        intent.data = uri
                    }
                    // The intent is started only if an activity resolves it and the host activity
                    // is not finishing and has a default display.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        try {
                            if (!activity.isFinishing && activity.windowManager != null) {
                                if (activity.windowManager.defaultDisplay != null) {
                                    activity.startActivity(intent)
                                }
                            }
                        } catch (e2: java.lang.Exception) {
                        }
                        // Success is reported even if startActivity threw or was skipped, as long
                        // as the intent resolved.
                        resultCallback.reportSuccess()
                    } else {
                        resultCallback.reportFailure("宿主包名解析异常，打开url失败")
                    }
                } catch (t: Throwable) {
                    t.stackTrace
                    // Any other failure, such as a parse error, is reported as a failure instead
                    // of being rethrown.
                    resultCallback.reportFailure("打开url异常")
                }
            }
        }
    }

}
