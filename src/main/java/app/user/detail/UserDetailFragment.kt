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
import app.common.ui.dpToPx
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.cupidwell.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.nex3z.flowlayout.FlowLayout
import com.varunest.sparkbutton.SparkButton
import app.analytics.Analytics
import app.base.NavigatorActivity
import app.util.startChat
import app.config.GiftResult
import app.gift.item.GiftSendDialog
import app.model.GiftRecord
import app.model.Photo
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import pub.fury.im.features.payment.gifts.SendGiftRecordStatic
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import app.base.BaseFragment
import app.model.UserInfo
import app.model.UserInfoRich
import app.payment.ChargeStyle
import app.payment.PermissionType
import app.payment.checkPermission
import app.city.list.CityViewModel
import app.im.chat.IMViewModel
import app.im.InterestViewModel
import app.config.PaymentConfigHolder
import app.config.videoCallPrice
import app.ui.ids.ViewIds
import app.ui.glide.loadGiftIcon
import app.base.showForResult
import app.gallery.GalleryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.common.error.handle
import pub.fury.im.features.payment.gifts.SendGiftRecord
import java.util.ArrayList
import java.util.HashMap

/**
 * Supplies a ViewModelStore picked by variant. Variants 0 to 2 treat source as a Fragment and
 * return its host activity's store, so the view models it holds are shared at activity scope.
 * Variant 3 treats source as a function returning a ViewModelStoreOwner and reads that owner's
 * store. Any other variant throws NullPointerException.
 */
class ViewModelStoreProvider(private val variant: Int, private val source: Any) : () -> ViewModelStore {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModelStore {
        return when (variant) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // invoke must only run while the fragment has a host activity.
            0, 1, 2 -> (source as Fragment).requireActivity().viewModelStore
            // The cast is unchecked, so a source of another function type only fails here, at the
            // moment invoke runs.
            3 -> (source as () -> ViewModelStoreOwner).invoke().viewModelStore
            else -> throw NullPointerException()
        }
    }
}

/**
 * Factory counterpart of ViewModelStoreProvider: variants 0 to 2 return the host activity's
 * default factory, and every other variant throws NullPointerException.
 */
class ViewModelFactoryProvider(private val variant: Int, private val source: Any) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return when (variant) {
            0, 1, 2 -> (source as Fragment).requireActivity().defaultViewModelProviderFactory
            else -> throw NullPointerException()
        }
    }
}

/**
 * Returns the fragment it was built with, the same instance on every call.
 */
class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}

/**
 * The constructor is private, so only the two companion instances exist. Both variants pass the
 * receiver to ReceiverHelper.disableAll, and any other variant would throw.
 */
class ReceiverLambda private constructor(private val variant: Int): (Receiver) -> Unit {
    override fun invoke(receiver: Receiver) {
        when (variant) {
            0, 1 -> ReceiverHelper.disableAll(receiver)
            else -> throw NullPointerException()
        }
    }

    companion object {
        val firstInstance = ReceiverLambda(0)
        val secondInstance = ReceiverLambda(1)
    }
}

/**
 * Handles chat-start clicks one at a time from channel. For each one it tracks an event with the
 * viewed user's id, then calls startChat with the fragment's activity, or null when that activity
 * is not a NavigatorActivity. After a 500 ms pause it turns view clickable again if
 * disableAfterClick is set. This pairs with ClickForwarder, which turns it off before sending.
 */
class ChatStartClickCoroutine(
        private val view: View,
        private val disableAfterClick: Boolean,
        private val channel: ReceiveChannel<View>,
        private val fragment: UserDetailFragment
) {
    suspend fun run() {
        for (v in channel) {
            // A view that is not a TextView throws ClassCastException here, which ends this loop.
            v as TextView
            val uid = fragment.userInfo.userId
            Analytics.track("start_chat_user_detail", PutTargetUidParams(uid))
            val targetUid = fragment.userInfo.userId
            startChat(targetUid, fragment.activity as? NavigatorActivity)
            // While the pause runs, the view stays unclickable when disableAfterClick is set, so
            // repeated taps in that window start no further chats.
            delay(500)
            if (disableAfterClick) view.isClickable = true
        }
    }
}

/**
 * Click listener that sends target, not the clicked view p0, into channel. offer does not suspend,
 * and it returns false when the channel cannot take the item, so that click is dropped.
 */
class ClickForwarder(
        private val view: View,
        private val disableAfterClick: Boolean,
        private val channel: SendChannel<View>,
        private val target: View
): View.OnClickListener {

    override fun onClick(p0: View?) {
        // Clickable is turned off before sending, and only the consumer that reads this channel
        // turns it back on, after its own delay.
        if (disableAfterClick) view.isClickable = false
        channel.offer(target)
    }

}

// index 0: like state shown on a TextView, 1: photos for the pager adapter, 2: received gifts for the fragment
class DetailObserver<T>(private val index: Int, private val target: Any): Observer<T> {

    /**
     * Chooses what to do by index. Each branch casts target to the type it expects, and any index
     * other than 0 to 2 throws NullPointerException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T?) {
        when (index) {
            0 -> {
                // The Tada animation plays only when the value is true. The selected state follows
                // the value either way.
                if (t as Boolean) YoYo.with(Techniques.Tada).duration(300).playOn(target as TextView?)
                (target as TextView).isSelected = t
            }

            1 -> {
                // A null list counts as empty, so the pager gets zero pages rather than keeping
                // the old ones.
                val ps = (t as List<Photo>?) ?: emptyList<Photo>()
                val pagerAdapter = target as UserDetailFragment.PhotoAdapter
                pagerAdapter.photos = ps
                pagerAdapter.notifyDataSetChanged()

                // Each small URL is preloaded through the application context at immediate
                // priority. The request is not tied to a view, so the images are already cached
                // when the pager pages bind.
                ps.forEach {
                    Glide.with(Utils.getApp().applicationContext)
                            .load(it.smallUrl)
                            .priority(Priority.IMMEDIATE)
                            .preload()
                }
            }

            2 -> {
                // fragment.gifts keeps the value as it came, null included, while gs swaps null
                // for an empty list so the display code below needs no null checks.
                val received = t as List<GiftRecord>?
                val gs = received ?: emptyList<GiftRecord>()
                with (target as UserDetailFragment) {
                    gifts = received
                    // Old entries are removed first, so repeated emissions rebuild the list rather
                    // than add duplicates.
                    cachedView.giftStaticListFlow.let {it as FlowLayout }.removeAllViews()
                    // With no gifts, the title and the flow both become GONE and take no layout
                    // space.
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

    /**
     * Builds one SendGiftRecordStatic per record with the flow layout's context. It loads the icon
     * by giftId and sets the count text from num, so num 3 shows "3". Then it appends the view at
     * wrap-content size.
     */
    private fun boundSendGiftStatic(r: GiftRecord) {
        with(target as UserDetailFragment) {
            val ft = cachedView.giftStaticListFlow.let{ it as FlowLayout }
            val giftView = SendGiftRecordStatic(ft.context, null)
            val imageGift = giftView.gift.let { it as ImageView }
            imageGift.loadGiftIcon(r.giftId)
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

/**
 * Runs the gift-send flow for each click taken from channel, and each click must come from a
 * SparkButton. When the fragment has a navigator, it opens a GiftSendDialog with userInfo as an
 * argument and suspends until the dialog gives a result. A null result, from no navigator or from
 * the dialog itself, skips the snack and the scroll. A 500 ms pause follows either way.
 */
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
            val result = if (navigator != null) {
                val dialog = GiftSendDialog()
                // An existing arguments bundle is reused, so any keys it already holds are kept.
                val args = dialog.arguments ?: Bundle()
                args.putParcelable("userInfo", fragment.userInfo)
                dialog.arguments = args
                navigator.showForResult<GiftResult>(dialog)
            } else {
                null
            }
            if (result != null) {
                // Uses the like state from the latest loaded detail and falls back to the argument
                // user until a detail has loaded. A user not yet liked gets the toast that names
                // their nickname, and a liked user gets the other one.
                val isLiked = fragment.userViewModel.userDetail.value?.isLike ?: fragment.userInfo.isLike
                val message = if (!isLiked) {
                    button.context.getString(R.string.send_gift_ok_toast, fragment.userInfo.nickname)
                } else {
                    button.context.getString(R.string.send_gift_ok_toast1)
                }
                showSnack(
                        message,
                        fragment.cachedView.llActions.let {it as LinearLayout },
                        fragment.activity,
                        maxLines = 3
                )

                // The scroll sequence goes through launchInView rather than running inline. Run
                // inline, it would hold this loop for more than ten seconds before the next click
                // could be handled.
                fragment.launchInView { GiftFlowScrollCoroutine(fragment).run() }
            }
            delay(500)
            if (disableAfterClick) view.isClickable = true
        }
    }

    /**
     * Shows the gift flow after a send. It returns at once if giftFlow is already VISIBLE, so a
     * second send while it is shown does not restart the sequence. Otherwise it scrolls to the top
     * over 250 ms, waits that long, fades the flow in, and after ten seconds fades it out.
     * showGifts leaves the flow INVISIBLE, not VISIBLE, so after a reload the check lets the
     * sequence play.
     */
    class GiftFlowScrollCoroutine(private val fragment: UserDetailFragment) {
        suspend fun run() {
            with(fragment) {
                if (cachedView.giftFlow.let { it as FlowLayout }.visibility == View.VISIBLE) return
                cachedView.scroller.let { it as NestedScrollView }.smoothScrollTo(0, 0, 250)
                delay(250)
                cachedView.giftFlow.let { it as FlowLayout }.fadeIn()
                delay(10000)
                cachedView.giftFlow.let { it as FlowLayout }.fadeOut()
            }
        }
    }
}

/**
 * Profile screen for the UserInfo passed under "key_uinfo". It first fills its views from that
 * argument and then from the data UserDetailViewModel loads. Its buttons send clicks into
 * conflated actors on the main dispatcher.
 */
class UserDetailFragment : BaseFragment() {
    private val layoutId = R.layout.fragment_user_detail // 此界面的布局

    /** MVVM **/
    val userViewModel by viewModels<UserDetailViewModel>()
    /**
     * These are activity-scoped, so they are the same instances that other fragments of the host
     * activity get.
     */
    private val sharedViewModel by activityViewModels<IMViewModel>()
    private val giftViewModel by activityViewModels<CityViewModel>()
    private val interestViewModel by activityViewModels<InterestViewModel>()

    /**
     * Read on first access. The !! throws if the argument is missing, so the fragment must be
     * built with "key_uinfo", as newInstance does.
     */
    val userInfo by lazy {
        requireArguments().getParcelable<UserInfo>("key_uinfo")!!
    }

    /** findViewById **/
    private var viewCache: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The cache is cleared once the view is gone, so a recreated view hierarchy never gets views
     * from the old one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Creates the map on first use, then returns the cached view or looks it up under the root
     * view and caches it. Before the view exists or after it is destroyed, getView is null, so the
     * call returns null and caches nothing. A cached null reads as a miss, so that id is looked up
     * again on the next call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        var view = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * The view model gets the argument user and its like state before any view exists, so the like
     * observer added later starts from that value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userViewModel.userInfo = userInfo
        userViewModel.isLike.value = userInfo.isLike
    }

    override fun getLayoutId(): Int = layoutId

    /** The user as last loaded (UserInfoObserver); setting it shows it. */
    var user: UserInfo
        get() = userViewModel.userInfo
        set(value) {
            // The view model is updated before the views. updateUserInfo needs the view to exist,
            // so this setter must only be used while the view is present.
            userViewModel.userInfo = value
            updateUserInfo(value)
        }

    /** The received gifts as last loaded. */
    var gifts: List<GiftRecord>? = null

    /**
     * A new DetailViews is built on every read. DetailObserver and the click coroutines read it
     * several times per update.
     */
    val cachedView get() = DetailViews(this)

    /**
     * Gives helper classes outside the fragment a way to start coroutines through the fragment's
     * launch.
     */
    fun launchInView(block: suspend CoroutineScope.() -> Unit) = launch(block = block)

    /** Opens the pager's photos full screen, at the page shown. */
    fun openImagePreview() {
        // Does nothing until pager photos have loaded. A null URL becomes an empty string, so both
        // lists keep one entry per photo and index still points at the page shown.
        val photos = userViewModel.pagerPhotos.value ?: return
        val index = (getCachedView(ViewIds.pager) as ViewPager2).currentItem
        navigator?.showDialog(GalleryFragment.newInstance(ArrayList(photos.map { it.bigUrl ?: "" }), ArrayList(photos.map { it.smallUrl ?: "" }), index, true, userInfo.userId), true, null)
    }

    /**
     * Sets up every view's behaviour after the activity is created. Listeners and observers are
     * registered before refresh() is called at the end, so the first load's results reach all of
     * them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //like
        val likeView = getCachedView(ViewIds.like) as TextView
        // updateUserInfo(userInfo) later in this method sets this again, to info.isLike.
        likeView.isSelected = !userInfo.isLike
        // CONFLATED keeps only the latest click waiting while one is handled, and offer never
        // suspends the click listener. Main lets the loop touch views directly.
        val likeClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
            for (event in channel) {
                // The view flips first and the new state is sent, so a tap on an unselected view
                // calls like(true).
                likeView.isSelected = !likeView.isSelected
                userViewModel.like(likeView.isSelected)
            }
        }
        likeView.setOnClickListener { likeClicks.offer(it) }

        val videoCallPricesView = getCachedView(ViewIds.videoCallPrices) as TextView
        // The configured price followed by "/min", for example a price of 20 shows "20/min".
        videoCallPricesView.text = "${PaymentConfigHolder.config.videoCallPrice()}/min"

        (getCachedView(ViewIds.video) as LinearLayout?)?.let { videoView ->
            val videoClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (event in channel) {
                    sharedViewModel.startVideoCall(requireContext(), userInfo)
                }
            }
            videoView.setOnClickListener { videoClicks.offer(it) }
        }

        (getCachedView(ViewIds.call) as TextView?)?.let { callView ->
            val callClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (event in channel) {
                    sharedViewModel.startVoiceCall(requireContext(), userInfo)
                }
            }
            callView.setOnClickListener { callClicks.offer(it) }
        }

        // Keeps the like view in step with the view model, including the value set in onCreate and
        // any change that like() makes.
        userViewModel.isLike.observe(this, Observer { likeView.isSelected = it })

        //photos pager
        val adapter = PhotoAdapter(this)
        val pager = getCachedView(ViewIds.pager) as ViewPager2
        pager.adapter = adapter
        // Keeps up to four pages on each side of the current one alive, so nearby photos do not
        // reload when swiped back.
        pager.offscreenPageLimit = 4
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val uid = userInfo.userId
                Analytics.track("view_user_photo") {
                    put("uid", uid)
                    put("position", position)
                }
                // preload the next photo with its small version as thumbnail
                val next = adapter.photos.getOrNull(position + 1)
                // Prefers middleUrl and falls back to bigUrl. On the last page getOrNull returns
                // null, so nothing is preloaded. For 3 photos at position 2, index 3 does not
                // exist.
                val url = next?.middleUrl ?: next?.bigUrl
                if (url != null) {
                    // The small image is requested at immediate priority as a thumbnail, so it can
                    // show while the larger one loads.
                    val thumbnail = Glide.with(Utils.getApp().applicationContext)
                        .load(next?.smallUrl)
                        .priority(Priority.IMMEDIATE)
                    Glide.with(Utils.getApp().applicationContext)
                        .asDrawable()
                        .load(url)
                        .thumbnail(thumbnail)
                        .preload()
                }
            }
        })

        (getCachedView(ViewIds.back) as ImageView?)?.let { backView ->
            val backClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (event in channel) {
                    requireActivity().onBackPressed()
                }
            }
            backView.setOnClickListener { backClicks.offer(it) }
        }

        // Fills the header from the argument user before any network load ends. Passing null hides
        // the interest and impression sections until data arrives.
        updateUserInfo(userInfo)
        showInterests(null)
        showImpressions(null)
        userViewModel.userDetail.observe(this, UserInfoObserver(this))
        userViewModel.pagerPhotos.observe(this, Observer {
            adapter.photos = it
            adapter.notifyDataSetChanged()
        })
        userViewModel.albumPhotos.observe(this, Observer { showPhotos(it) })
        userViewModel.events.observe(this, Observer { })
        userViewModel.gifts.observe(this, Observer { showGifts(it) })

        (getCachedView(ViewIds.sayHi) as TextView?)?.let { sayHiView ->
            val sayHiClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (event in channel) {
                    userViewModel.sayHi()
                }
            }
            sayHiView.setOnClickListener { sayHiClicks.offer(it) }
        }

        (getCachedView(ViewIds.chat) as TextView?)?.let { chatView ->
            val chatClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (event in channel) {
                    sharedViewModel.openChat(requireContext(), userInfo)
                }
            }
            chatView.setOnClickListener { chatClicks.offer(it) }
        }

        (getCachedView(ViewIds.imgGift) as SparkButton?)?.let { giftView ->
            val giftClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                // The actor gives its own channel to GiftSendClickCoroutine, which loops over it.
                // With disableAfterClick false the button stays clickable, and conflation drops
                // extra taps made while the dialog is open.
                GiftSendClickCoroutine(giftView, false, channel, this@UserDetailFragment).run()
            }
            giftView.setOnClickListener { giftClicks.offer(it) }
        }

        (getCachedView(ViewIds.addMe) as LinearLayout?)?.let { addMeView ->
            val addMeClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (event in channel) {
                    AddFriendAction(this@UserDetailFragment, userInfo)()
                }
            }
            addMeView.setOnClickListener { addMeClicks.offer(it) }
        }

        (getCachedView(ViewIds.scroller) as NestedScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })

        // Called after every observer is registered, so the loaded data reaches all of them.
        refresh()

        // shake the gift button every second while the page is shown
        launch {
            // Checked once at the start of each pass. The loop ends on the first pass after
            // isAlive or isAdded turns false.
            while (isAlive && isAdded) {
                delay(1000)
                if (getCachedView(ViewIds.imgGift) as SparkButton? != null) {
                    YoYo.with(Techniques.Tada)
                        .duration(1000)
                        .playOn(getCachedView(ViewIds.imgGift) as SparkButton?)
                }
                delay(1000)
            }
        }
    }

    /**
     * Loads the user in a coroutine. The optional callback then runs with requireContext() as its
     * receiver, which throws if the fragment has been detached by then.
     */
    private fun refresh(onLoaded: (suspend Context.() -> Unit)? = null) {
        launch {
            userViewModel.load(userInfo.userId)
            onLoaded?.invoke(requireContext())
        }
    }

    /**
     * Tracks the click with the contact's id, but checks the "view_contact" permission against the
     * viewed user's id. handle passes the value it yields to a UserContactDialog under "uinfo".
     */
    suspend fun onContactPressed(context: Context, contact: UserInfoRich) {
        val contactId = contact.userId
        Analytics.track("contact_click") { put("uid", contactId) }
        val result = checkPermission(userInfo.userId, "view_contact", context, navigator, PermissionType.CONTACT)
        result.handle { navigator?.showDialog(UserContactDialog().apply { arguments = Bundle().apply { putParcelable("uinfo", it) } }, true, null) }
    }

    /**
     * Clears the flow and makes it INVISIBLE, which keeps its space, unlike GONE. It stops there
     * for a null or empty list, and otherwise shows only the first record.
     */
    private fun showGifts(gifts: List<GiftRecord>?) {
        val giftFlow = getCachedView(ViewIds.giftFlow) as FlowLayout
        giftFlow.removeAllViews()
        giftFlow.visibility = View.INVISIBLE
        val gift = gifts?.firstOrNull() ?: return

        val giftsTitle = getCachedView(ViewIds.giftsTitle) as LinearLayout
        val record = SendGiftRecord(giftsTitle.context, null)
        val giftView = record.findViewById<ImageView>(ViewIds.gift)
        giftView.loadGiftIcon(gift.giftId)
        val avatarView = record.findViewById<ImageView>(ViewIds.avatar)
        // circleCrop draws the sender's avatar as a circle. A missing sender gives a null URL to
        // load.
        Glide.with(avatarView).asDrawable().load(gift.senderUserInfo?.avatarUrl).circleCrop().into(avatarView)
        val countView = record.findViewById<TextView>(ViewIds.count)
        // A record with num 5 shows "X5".
        countView.text = "X${gift.num}"

        // Tapping the record calls performClick on the gift button, so it sends through that
        // button's listener and runs the same send flow.
        val recordClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
            for (event in channel) {
                (getCachedView(ViewIds.imgGift) as SparkButton?)?.performClick()
            }
        }
        record.setOnClickListener { recordClicks.offer(it) }
        giftFlow.addView(record, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows album thumbnails. A null or empty list hides both the photos and their title.
     */
    private fun showPhotos(photos: List<Photo>?) {
        val photosView = getCachedView(ViewIds.photos) as FlowLayout
        photosView.removeAllViews()
        if (photos.isNullOrEmpty()) {
            photosView.visibility = View.GONE
            (getCachedView(ViewIds.photosTitle) as LinearLayout).visibility = View.GONE
            return
        }

        // Built once, outside the loop, so every thumbnail opens the gallery with the same lists,
        // and its index picks the starting photo.
        val bigUrls = photos.map { it.bigUrl ?: "" }
        val smallUrls = photos.map { it.smallUrl ?: "" }
        photosView.visibility = View.VISIBLE
        (getCachedView(ViewIds.photosTitle) as LinearLayout).visibility = View.VISIBLE

        photos.forEachIndexed { index, photo ->
            val imageView = ImageView(context)
            val photoClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (event in channel) {
                    navigator?.showDialog(GalleryFragment.newInstance(ArrayList(bigUrls), ArrayList(smallUrls), index, true, userInfo.userId), true, null)
                }
            }
            imageView.setOnClickListener { photoClicks.offer(it) }
            // Each tile is a 92 dp square, filled by center-crop with 4 dp rounded corners.
            photosView.addView(imageView, ViewGroup.LayoutParams(92.dpToPx(), 92.dpToPx()))
            Glide.with(imageView)
                .load(photo.smallUrl)
                .transform(CenterCrop(), RoundedCorners(4.dpToPx()))
                .into(imageView)
        }
    }

    /**
     * Appends one 24 dp high chip per item and does not clear the layout first, so callers remove
     * old views before calling.
     */
    fun addChips(items: List<String>, layout: FlowLayout) {
        val textColor = Color.parseColor("#FFF11034")
        for (item in items) {
            val chip = TextView(context)
            chip.text = item
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            chip.setTextColor(textColor)
            chip.setPadding(16.dpToPx(), 0, 16.dpToPx(), 0)
            chip.gravity = Gravity.CENTER
            chip.setBackgroundResource(R.drawable.shape_profile_chip_bg)
            layout.addView(chip, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 24.dpToPx()))
        }
    }

    /**
     * Each lookup is cast to a non-null type, so calling this before the view exists or after it
     * is destroyed throws.
     */
    fun updateUserInfo(info: UserInfo) {
        val sayHiView = getCachedView(ViewIds.sayHi) as TextView
        val chatView = getCachedView(ViewIds.chat) as TextView
        // A user already greeted or already a friend gets chat in place of say-hi. For example
        // isSayHi false and isFriend true shows chat.
        if (info.isSayHi || info.isFriend) {
            sayHiView.visibility = View.GONE
            chatView.visibility = View.VISIBLE
        } else {
            sayHiView.visibility = View.VISIBLE
            chatView.visibility = View.GONE
        }
        // Set on every call, whichever of the two buttons is visible.
        chatView.isSelected = true

        //like
        (getCachedView(ViewIds.like) as TextView).isSelected = info.isLike
        (getCachedView(ViewIds.userName) as TextView).text = info.nickname
        (getCachedView(ViewIds.userId) as TextView).text = "ID ${info.userId}"
        (getCachedView(ViewIds.addMe) as LinearLayout).visibility = if (info.isFriend) View.GONE else View.VISIBLE

        //age
        val ageView = getCachedView(ViewIds.age) as TextView
        // An age of 0 or below hides the view.
        if (info.age > 0) {
            ageView.text = info.age.toString()
            ageView.visibility = View.VISIBLE
        } else ageView.visibility = View.GONE

        //height
        val heightView = getCachedView(ViewIds.height) as TextView
        // A null, empty or whitespace-only height hides the view.
        if (info.height.isNullOrBlank()) {
            heightView.visibility = View.GONE
        } else {
            heightView.text = info.height
            heightView.visibility = View.VISIBLE
        }

        //onlineState
        val onlineStateView = getCachedView(ViewIds.onlineState) as TextView
        // Offline uses INVISIBLE, so the indicator keeps its space in the layout.
        onlineStateView.visibility = if (!info.isOnline) View.INVISIBLE else View.VISIBLE
    }

    // shows at most the first five impressions
    fun showImpressions(impressions: List<String>?) {
        val chipFlow = getCachedView(ViewIds.impressionsChipFlow) as FlowLayout
        chipFlow.removeAllViews()
        // filterIndexed keeps indices 0 to 4, so seven impressions show the first five. Null or
        // empty input hides the title and the flow.
        val shown = impressions?.filterIndexed { index, _ -> index < 5 }
        val title = getCachedView(ViewIds.impressionsChipsTitle) as TextView
        if (shown != null && shown.isNotEmpty()) {
            title.visibility = View.VISIBLE
            chipFlow.visibility = View.VISIBLE
            addChips(shown, chipFlow)
            return
        }
        title.visibility = View.GONE
        chipFlow.visibility = View.GONE
    }

    // shows at most the first five interests
    fun showInterests(interests: List<String>?) {
        val chipFlow = getCachedView(ViewIds.interestChipFlow) as FlowLayout
        chipFlow.removeAllViews()
        // Same rule as impressions: null or empty input hides both the title and the flow.
        val shown = interests?.filterIndexed { index, _ -> index < 5 }
        val title = getCachedView(ViewIds.interestChipsTitle) as TextView
        if (shown != null && shown.isNotEmpty()) {
            title.visibility = View.VISIBLE
            chipFlow.visibility = View.VISIBLE
            addChips(shown, chipFlow)
            return
        }
        title.visibility = View.GONE
        chipFlow.visibility = View.GONE
    }

    companion object {
        /**
         * Stores userInfo under "key_uinfo", the key the userInfo property reads, and keeps any
         * arguments already set.
         */
        @JvmStatic
        fun newInstance(userInfo: UserInfo): UserDetailFragment {
            val fragment = UserDetailFragment()
            val args = fragment.arguments ?: Bundle()
            args.putParcelable("key_uinfo", userInfo)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * One pager page. It shows the Photo that PhotoAdapter.createFragment puts under "photoInfo".
     */
    class PhotoFragment : BaseFragment() {
        private var viewCache: HashMap<Int, View?>? = null

        private val photoInfo by lazy {
            requireArguments().getParcelable<Photo>("photoInfo")!!
        }

        private val layoutId = R.layout.image

        /**
         * Loads bigUrl with smallUrl as its thumbnail, so the small image shows first.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val image = getCachedView(ViewIds.image) as ImageView
            val thumbnail = Glide.with(image).load(photoInfo.smallUrl)
            Glide.with(image).load(photoInfo.bigUrl).thumbnail(thumbnail).into(image)
        }

        override fun getLayoutId(): Int = layoutId

        /**
         * Same lookup-and-cache rules as the outer fragment's getCachedView, including returning
         * null when there is no view.
         */
        fun getCachedView(id: Int): View? {
            if (viewCache == null) viewCache = HashMap()

            var view = viewCache!![id]
            if (view == null) {
                val root = getView() ?: return null
                view = root.findViewById(id)
                viewCache!![id] = view
            }
            return view
        }

        override fun clearViewCache() {
            viewCache?.clear()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            clearViewCache()
        }
    }

    /**
     * Callers replace photos as a whole list and then call notifyDataSetChanged.
     */
    class PhotoAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        var photos: List<Photo> = ArrayList()

        override fun getItemCount(): Int = photos.size

        override fun createFragment(position: Int): Fragment =
            PhotoFragment().apply {
                // The photo is read when the page is created. FragmentStateAdapter asks only for
                // positions below getItemCount, which is photos.size.
                arguments = Bundle().apply { putParcelable("photoInfo", photos[position]) }
            }
    }
}
