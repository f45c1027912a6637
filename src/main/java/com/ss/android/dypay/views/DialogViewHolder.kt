/*
 * Holds a dialog and its views, closes the dialog only when the weakly held context is a running
 * Activity, and rescales the icon, top padding and title text for a compact or regular layout.
 * contextRef must be assigned before either method runs, because reading an unassigned lateinit
 * property throws.
 */
package com.ss.android.dypay.views

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.lang.ref.WeakReference

class DialogViewHolder {
    lateinit var contextRef: WeakReference<Any>

    @JvmField
    var dialog: DyDialog? = null
    @JvmField
    var container: LinearLayout? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var messageView: TextView? = null
    @JvmField
    var iconView: ImageView? = null

    // Dismisses only while the owning activity is still alive
    fun dismissDialog() {
        if (contextRef.get() != null && contextRef.get() is Activity) {
            val context = contextRef.get() as Activity
            if (!context.isFinishing) {
                // Exceptions from dismissing are printed and swallowed, so they never reach the
                // caller.
                try {
                    dialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun adjustSizes(doublePlusPhone: Boolean) {
        // Returns with nothing changed if the context was collected or is not a Context.
        val context = contextRef.get() as? Context ?: return
        val dynamicIconSize = if (doublePlusPhone) 32f else 52f
        val dynamicIconMarginTop = if (doublePlusPhone) 24f else 20f
        iconView?.apply {
            // Converts dp to pixels with the screen density, e.g. 52 dp at density 2.0 gives 104
            // px, truncated by toInt.
            layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dynamicIconSize,
                context.resources.displayMetrics).toInt()
            layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dynamicIconSize,
                context.resources.displayMetrics).toInt()
        }
        // Sets only the top padding and replaces the left, right and bottom padding with zero.
        container?.setPadding(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dynamicIconMarginTop,
            context.resources.displayMetrics).toInt(), 0, 0)
        // The textSize setter takes scaled sp units.
        titleView?.textSize = if (doublePlusPhone) 13f else 14f
    }
}
