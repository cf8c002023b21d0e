/*
 * Binds the shared UserViewModel's LiveData to the profile views and wires each entry to a page.
 * The observers are tied to viewLifecycleOwner, so each re-created view subscribes afresh and a
 * destroyed view stops receiving updates. Six entries go through openAndRefresh, which suspends
 * until the pushed page pops and then runs its follow-up step. The two history pages and the
 * account-info dialog are opened without waiting, and a tap on them does nothing when no navigator
 * is reachable.
 */
package app.account.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.payment.charge.ChargeCoinsFragment
import app.charge.vip.ChargeVipFragment
import app.features.ilike.ILikeFragment
import androidx.fragment.app.activityViewModels
import app.account.security.BindMobileFragment
import app.account.security.SettingFragment
import app.base.BaseFragment
import app.base.navigate
import app.base.navigateAndAwait
import app.features.editgallery.EditGalleryFragment
import app.ui.ids.ViewIds
import com.bumptech.glide.Glide
import com.cupidwell.R
import pub.fury.im.features.user.me.ChargeHistoryFragment
import pub.fury.im.features.user.me.ConsumeHistoryFragment

/**
 * The "me" tab: the signed-in user's avatar, name, id, VIP tag, like / friend counts and whether a
 * phone is bound, with phone binding, the album editor, the settings, the purchase history, the
 * coin bill, the VIP page and the users I like a tap away. The user comes
 * from the activity's UserViewModel.
 */
class MeFragment : BaseFragment() {

    /**
     * activityViewModels returns the instance owned by the activity, so every fragment of that
     * activity that asks for UserViewModel sees the same data shown here.
     */
    val viewModel by activityViewModels<UserViewModel>()

    override fun getLayoutId() = R.layout.fragment_me

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each emitted user rewrites all four header parts. Glide.with(avatar) ties the image load
        // to that view, and circleCrop crops the image round before it is shown.
        viewModel.userInfo.observe(viewLifecycleOwner) { user ->
            view.findViewById<TextView>(ViewIds.nickname).text = user.nickname
            view.findViewById<TextView>(ViewIds.userId).text = getString(R.string.me_user_id, user.userId)
            view.findViewById<View>(ViewIds.vipTag).isVisible = user.isVip
            val avatar = view.findViewById<ImageView>(ViewIds.avatar)
            Glide.with(avatar).load(user.avatarUrl).circleCrop().into(avatar)
        }
        viewModel.count.observe(viewLifecycleOwner) { view.findViewById<TextView>(ViewIds.iLikeCount).text = it.toString() }
        viewModel.rank.observe(viewLifecycleOwner) { view.findViewById<TextView>(ViewIds.likeMeCount).text = it.toString() }
        viewModel.level.observe(viewLifecycleOwner) { view.findViewById<TextView>(ViewIds.friendsCount).text = it.toString() }
        // True labels the phone entry as bound and false as unbound; the same view also opens
        // phone binding below.
        viewModel.loading.observe(viewLifecycleOwner) { bound ->
            view.findViewById<TextView>(ViewIds.phoneBindState).setText(if (bound) R.string.me_phone_bound else R.string.me_phone_unbound)
        }
        // These entries, and the four after the two history pages, go through openAndRefresh, so
        // the follow-up step runs only after the opened page closes.
        view.findViewById<View>(ViewIds.phoneBindState).setOnClickListener { openAndRefresh(BindMobileFragment()) }
        view.findViewById<View>(ViewIds.editPhoto).setOnClickListener { openAndRefresh(EditGalleryFragment()) }
        view.findViewById<View>(ViewIds.setting).setOnClickListener { openAndRefresh(SettingFragment()) }
        // Both history pages are pushed without waiting for a result; navigator is null when the
        // fragment is not added, and then the tap does nothing.
        view.findViewById<View>(ViewIds.payHistory).setOnClickListener { navigator?.navigate(ChargeHistoryFragment()) }
        view.findViewById<View>(R.id.coinBill).setOnClickListener { navigator?.navigate(ConsumeHistoryFragment()) }
        view.findViewById<View>(ViewIds.coins).setOnClickListener { openAndRefresh(ChargeCoinsFragment()) }
        view.findViewById<View>(ViewIds.vip).setOnClickListener { openAndRefresh(ChargeVipFragment()) }
        view.findViewById<View>(ViewIds.iLikeCountLL).setOnClickListener { openAndRefresh(ILikeFragment()) }
        view.findViewById<View>(R.id.accountInfo).setOnClickListener { navigator?.showDialog(AccountInfoDialog(), true, null) }
        // The follow-up step that openAndRefresh runs after a page closes also runs once here for
        // each newly created view.
        runOnUI { PopResultLambda(this, it) }
    }

    /** Opens the page and loads the profile again when the page is closed. */
    private fun openAndRefresh(page: Fragment) = runOnUI { context ->
        navigator?.navigateAndAwait(page)
        // navigateAndAwait suspends until the pushed page is popped, and its result is dropped
        // before this line runs. With no navigator the push is skipped and this line runs at once.
        PopResultLambda(this, context)
    }
}
