/*
 * Full-screen dialog that shows the gift icon for the giftId argument and closes when the icon is
 * tapped. onViewCreated attaches a GiftClickListener that makes the icon unclickable and sends it
 * to a conflated actor on the main thread. The actor pops the back stack, waits 500 ms, then makes
 * the icon clickable again.
 */
package app.user.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.base.BaseDialogFragment
import app.res.ids.internal.inflateLayout
import app.ui.glide.loadGiftIcon
import app.ui.ids.ViewIds
import com.cupidwell.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class FancyGiftDialog: BaseDialogFragment() {
    override fun getStyle() = R.style.AppDialog

    override fun getViewRes(): Int = layoutRes
    val layoutRes: Int
        get() = R.layout.dialog_fancy_gift_player

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val fancyImage = requireView().findViewById<ImageView>(ViewIds.svga)
        // The giftId argument must be present: the !! throws NullPointerException if the caller
        // did not supply it.
        val giftId = requireArguments().getString("giftId")!!
        fancyImage.loadGiftIcon(
            giftId,
        )
        // Handles clicks one at a time and re-enables the view 500 ms after each one
        val fancyLooper = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
            // CONFLATED keeps only the latest unread click, so taps sent while the delay runs
            // replace each other instead of queueing.
            for (e in channel) {
                callbacks?.popBackStack()
                delay(500)
                fancyImage.isClickable = true
            }
        }
        // Passing true makes each tap set fancyImage unclickable, and only the actor loop turns it
        // back on.
        val listener = GiftClickListener(
           fancyImage,
            true,
            fancyLooper,
            fancyImage
        )
        fancyImage.setOnClickListener(listener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        runOnUi {
            // If dialog or its window is null when this runs, the ?.let skips all window setup.
            dialog?.window?.let { wind ->
                wind.setBackgroundDrawableResource(android.R.color.transparent)
                wind.decorView.setPadding(0, 0, 0, 0)
                wind.attributes = wind.attributes.apply{
                    gravity = this@FancyGiftDialog.gravity
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the screen in
                    // both directions, placed by the fragment's own gravity.
                    width = -1
                    height = -1
                }
            }
        }

        return inflater.inflateLayout(layoutRes, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object
}
