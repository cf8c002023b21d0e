package app.base

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.common.R
import app.res.ids.internal.inflateLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Base for full-width dialogs whose coroutine scope lives only as long as the dialog.
 */
abstract class BaseDialogFragment : DialogFragment(), CoroutineScope, BackPressHandler {

    /**
     * Runs on the main thread; it is cancelled in onDismiss, so later launches never start.
     */
    protected val job = MainScope()

    override val coroutineContext: CoroutineContext
        get() = job.coroutineContext

    open val dismissTag: Any?
        get() = null

    @StyleRes
    abstract fun getStyle(): Int

    @LayoutRes
    abstract fun getViewRes(): Int

    open val gravity: Int = Gravity.CENTER
    private val theme: Int = STYLE_NO_TITLE

    open fun onConfigureWindow(window: Window) {
        //do nothing
    }

    /**
     * The dialog's window exists only after onCreate, so window setup happens here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.decorView.setPadding(0, 0, 0, 0)
            val params = window.attributes
            params.gravity = gravity
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            }
            params.windowAnimations = R.style.AppDialogAnim
            window.attributes = params
            // Called after the defaults, so subclass changes override them.
            onConfigureWindow(window)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built to take effect.
        setStyle(theme, getStyle())
    }

    protected open fun onWindowInit() {
        //do nothing
    }

    override fun onResume() {
        super.onResume()
        onWindowInit()
    }

    val callbacks: Navigator?
        get() = (activity as? NavigatorProvider)?.navigator

    /**
     * Back press or outside touch reports dismissTag to the navigator; onDismiss still follows.
     */
    override fun onCancel(dialog: DialogInterface) {
        callbacks?.dismissDialog(this, dismissTag)
    }

    override fun onDismiss(dialog: DialogInterface) {
        cancel()
        super.onDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflateLayout(getViewRes(), container)
    }

    /**
     * The nearest ancestor fragment with a navigator wins, then the activity; null when not added.
     */
    protected fun findCallbacks(): Navigator? {
        if (!isAdded) {
            return null
        }
        var parent: Fragment? = parentFragment
        while (parent != null) {
            val navigator = (parent as? NavigatorProvider)?.navigator
            if (navigator != null) {
                return navigator
            }
            parent = parent.parentFragment
        }
        return callbacks
    }

    override fun handleBackPressed(): Boolean {
        // False when there is no navigator, so the host handles back itself.
        return findCallbacks()?.popBackStack() ?: false
    }

    /**
     * Skips the block if the fragment is detached by the time it runs.
     */
    protected fun runOnUi(block: suspend Context.() -> Unit): Job =
        launch(coroutineContext) {
            (context ?: return@launch).block()
        }

}
