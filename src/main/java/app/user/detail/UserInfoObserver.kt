/*
 * Applies each UserInfoRich update to the detail fragment: it rebuilds the fragment's UserInfo,
 * fills the region and weight views, shows interests and impressions, and wires the contact row to
 * a click actor. Clicks flow from ContactClickListener, which disables the row, into a conflated
 * actor running ContactListCoroutine. That coroutine calls onContactPressed and re-enables the row
 * after 500 ms.
 */
package app.user.detail

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.model.UserInfo
import app.model.UserInfoRich
import app.ui.ids.ViewIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import androidx.lifecycle.Observer

class UserInfoObserver(val fragment: UserDetailFragment) : Observer<UserInfoRich> {

    override fun onChanged(value: UserInfoRich) {
        // Copies the shared fields into a fresh UserInfo; online maps to isOnline and moreInfo
        // maps to extra.
        fragment.user =
            value.run {
                UserInfo(
                    userId = userId,
                    nickname = nickname, avatarUrl = avatarUrl, sex = sex,
                    age = age,
                    isLike = isLike, isVip = isVip, isFriend = isFriend, isSayHi = isSayHi,
                    isContact = isContact, sayHiStatus = sayHiStatus, height = height,
                    distance = distance, isOnline = online,
                    extra = moreInfo,
                )
            }

        val location = fragment.requireView().findViewById<TextView>(ViewIds.location)
        location.text = value.region

        val weight = fragment.requireView().findViewById<TextView>(ViewIds.weight)
        // A null or empty weight hides the view instead of showing blank text.
        if (value.weight.isNullOrEmpty()) {
            weight.visibility = View.GONE
        } else {
            weight.text = value.weight
            weight.visibility = View.VISIBLE
        }

        fragment.showInterests(value.getInterestList())
        fragment.showImpressions(value.impressionList)

        // The nullable view is used here, so contact wiring is skipped when the fragment has no
        // view.
        val contact = fragment.view?.findViewById<LinearLayout>(ViewIds.contact)
        if (contact != null) {
            // Each update creates a new actor and replaces the row's listener. With CONFLATED
            // capacity, only the latest unprocessed click is kept.
            val chan = GlobalScope.actor<View>(
                Dispatchers.Main,
                capacity = Channel.CONFLATED,
            ) { ContactListCoroutine(contact, true, value, fragment)(channel) }
            contact.setOnClickListener(ContactClickListener(contact, true, chan, contact))
        }
    }

    class ContactListCoroutine(
        private val view: View,
        private val disableAfterClick: Boolean,
        private val value: UserInfoRich,
        private val fragment: UserDetailFragment
    ) {

        suspend operator fun invoke(channel: ReceiveChannel<View>) {
            for (clicked in channel) {
                fragment.onContactPressed(((clicked) as LinearLayout).context, value)

                delay(500L)
                if (disableAfterClick) {
                    view.isClickable = true
                }
            }
        }

    }

    class ContactClickListener(
        private val view: View,
        private val disableAfterClick: Boolean,
        private val chan: SendChannel<View>,
        private val contact: View
    ) : View.OnClickListener {
        /**
         * Example: a tap at 0 ms makes the row unclickable and the actor handles it. At about 500
         * ms the coroutine restores clickability, so taps in between reach no listener.
         */
        override fun onClick(p0: View) {
            if (disableAfterClick) {
                view.isClickable = false
            }
            chan.offer(contact)
        }
    }

} // class UserInfoObserver
