package app.user.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.cupidwell.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.nex3z.flowlayout.FlowLayout
import com.varunest.sparkbutton.SparkButton
import app.analytics.Analytics
import app.base.NavigatorActivity
import app.config.GiftResult
import app.gift.item.GiftSendDialog
import app.model.GiftRecord
import app.model.Photo
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import pub.fury.im.features.payment.gifts.SendGiftRecordStatic

class ViewModelStoreProvider(private val variant: Int, private val source: Any) : () -> ViewModelStore {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModelStore {
        return when (variant) {
            // Variants 0 to 2 use the activity's store, so the view model is shared with other
            // fragments of that activity.
            0, 1, 2 -> (source as Fragment).requireActivity().viewModelStore
            // Variant 3 asks the supplied lambda for the owner each time.
            3 -> (source as () -> ViewModelStoreOwner).invoke().viewModelStore
            else -> throw NullPointerException()
        }
    }
}

class ViewModelFactoryProvider(private val variant: Int, private val source: Any) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return when (variant) {
            0, 1, 2 -> (source as Fragment).requireActivity().defaultViewModelProviderFactory
            else -> throw NullPointerException()
        }
    }
}

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}

class ReceiverLambda private constructor(private val variant: Int): (Receiver) -> Unit {
    override fun invoke(receiver: Receiver) {
        when (variant) {
            // Both instances do the same thing.
            0, 1 -> ReceiverHelper.disableAll(receiver)
            else -> throw NullPointerException()
        }
    }

    companion object {
        val firstInstance = ReceiverLambda(0)
        val secondInstance = ReceiverLambda(1)
    }
}

class ChatStartClickCoroutine(
        private val view: View,
        private val disableAfterClick: Boolean,
        private val channel: ReceiveChannel<View>,
        private val fragment: UserDetailFragment
) {
    suspend fun run() {
        // Clicks are handled one at a time; the next one is read only after this iteration,
        // including its delay, finishes.
        for (v in channel) {
            v as TextView
            val uid = fragment.getUserInfoOf().userId
            Analytics.track("start_chat_user_detail", PutTargetUidParams(uid))
            val targetUid = fragment.getUserInfo().userId
            startChat(targetUid, fragment.activity as? NavigatorActivity)
            delay(500)
            if (disableAfterClick) view.isClickable = true
        }
    }
}

class ClickForwarder(
        private val view: View,
        private val disableAfterClick: Boolean,
        private val channel: SendChannel<View>,
        private val target: View
): View.OnClickListener {

    override fun onClick(p0: View?) {
        // Clicks are blocked here and only re-enabled by the consuming coroutine after its 500 ms
        // pause, so repeated taps during that time are dropped.
        if (disableAfterClick) view.isClickable = false
        channel.offer(target)
    }

}

// index 0: like state shown on a TextView, 1: photos for the pager adapter, 2: received gifts for the fragment
class DetailObserver<T>(private val index: Int, private val target: Any): Observer<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T?) {
        when (index) {
            0 -> {
                // Only a change to liked plays the animation; both states update the selection.
                if (t as Boolean) YoYo.with(Techniques.Tada).duration(300).playOn(target as TextView?)
                (target as TextView).isSelected = t
            }

            1 -> {
                val ps = (t as List<Photo>?) ?: emptyList<Photo>()
                val pagerAdapter = target as UserDetailFragment.PhotoPagerAdapter
                // The adapter's list is replaced in place, then the adapter is told to redraw.
                pagerAdapter.photos.clear()
                pagerAdapter.photos.addAll(ps)
                pagerAdapter.notifyDataSetChanged()

                ps.forEach {
                    // Uses the application context, so the preloads follow the app's lifecycle
                    // rather than this fragment's.
                    Glide.with(Utils.getApp().applicationContext)
                            .load(it.avatarUrl)
                            .priority(Priority.IMMEDIATE)
                            .preload()
                }
            }

            2 -> {
                val received = t as List<GiftRecord>?
                val gs = received ?: emptyList<GiftRecord>()
                with (target as UserDetailFragment) {
                    // This keeps null when no list arrived, while the views below treat null as
                    // empty.
                    gifts = received
                    // Old gift views are cleared first so repeated emissions don't add duplicates.
                    cachedView.giftStaticListFlow.let {it as FlowLayout }.removeAllViews()
                    // With no gifts, both the title and the list are hidden.
                    if (gs.isEmpty()) {
                        cachedView.giftsTitle.let { it as LinearLayout }.visibility = View.GONE
                        cachedView.giftStaticListFlow.let { it as FlowLayout }.visibility = View.GONE
                    } else {
                        cachedView.giftsTitle.let { it as LinearLayout }.visibility = View.VISIBLE
                        cachedView.giftStaticListFlow.let { it as FlowLayout }.visibility = View.VISIBLE
                        gs.forEach {
                            boundSendGiftStatic(it)
                        }
                    }
                }
            }

            else -> throw NullPointerException()
        }
    }

    private fun boundSendGiftStatic(r: GiftRecord) {
        with(target as UserDetailFragment) {
            val ft = cachedView.giftStaticListFlow.let{ it as FlowLayout }
            val giftView = SendGiftRecordStatic(ft.context, null)
            val imageGift = giftView.gift.let { it as ImageView }
            loadGiftImage(imageGift, r.giftId)
            val count = giftView.count.let { it as TextView }
            count.text = r.num.toString()

            cachedView.giftStaticListFlow.let { it as FlowLayout }.addView(giftView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }
}

class GiftSendClickCoroutine(
        private val view: View,
        private val disableAfterClick: Boolean,
        private val channel: ReceiveChannel<View>,
        private val fragment: UserDetailFragment
) {

    suspend fun run() {
        for (v in channel) {
            val button = v as SparkButton
            val navigator = fragment.findNavigator()
            // Without a navigator the result stays null, so no toast or scroll follows; the button
            // is still re-enabled below.
            val result = if (navigator != null) {
                val dialog = GiftSendDialog()
                // Reuses any existing arguments so values already set on the dialog are kept.
                val args = dialog.arguments ?: Bundle()
                args.putParcelable("userInfo", fragment.getUserInfoOf())
                dialog.arguments = args
                navigator.showDialogAwaitDismiss(dialog) as GiftResult?
            } else {
                null
            }
            if (result != null) {
                // Prefers the latest like state from the view model and falls back to the user
                // info the screen was opened with.
                val isLiked = fragment.userDetailViewModel.userDetail.value?.isLike ?: fragment.getUserInfo().isLike
                // The message with the nickname is used only when the user is not liked yet.
                val message = if (!isLiked) {
                    button.context.getString(R.string.send_gift_ok_toast, fragment.getUserInfo().nickname)
                } else {
                    button.context.getString(R.string.send_gift_ok_toast1)
                }
                showSnack(
                        message,
                        fragment.cachedView.llActions.let {it as LinearLayout },
                        fragment.activity,
                        maxLines = 3
                )

                fragment.launchInView { GiftFlowScrollCoroutine(fragment).run() }
            }
            delay(500)
            if (disableAfterClick) view.isClickable = true
        }
    }

    class GiftFlowScrollCoroutine(private val fragment: UserDetailFragment) {
        suspend fun run() {
            with(fragment) {
                // If the gift flow is already visible, this returns at once, so repeated sends
                // don't restart the scroll and fade sequence.
                if (cachedView.giftFlow.let { it as FlowLayout }.visibility == View.VISIBLE) return
                cachedView.scroller.let { it as NestedScrollView }.smoothScrollTo(0, 0, 250)
                // Waits as long as the 250 ms scroll so the fade-in starts once the view is at the
                // top.
                delay(250)
                cachedView.giftFlow.let { it as FlowLayout }.fadeIn()
                // The gift flow stays shown for 10 seconds before fading out.
                delay(10000)
                cachedView.giftFlow.let { it as FlowLayout }.fadeOut()
            }
        }
    }
}
