/*
 * Inflates an empty-state layout and passes clicks on its add-friend text to onViewClick at a
 * limited rate. A click makes the text unclickable and sends the view to an actor on the main
 * dispatcher. The actor runs the callback, waits 500 ms and then makes the text clickable again.
 * If the layout has no view with that id, no listener is set.
 */
package pub.fury.im.features.relationship

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cupidwell.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class FriendsEmptyView(
        context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * This is read each time a click is processed, so a callback assigned after construction still
     * takes effect. While it is null, clicks are dropped.
     */
    var onViewClick: ((View) -> Unit)? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.layout_firends_empty, this, true)
        val oAddFriendToChat = findViewById<TextView>(R.id.addFriendToChat)
        if (oAddFriendToChat != null) {

            // Conflated actor: clicks are handled one at a time and the view is re-enabled 500 ms later
            val channel = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clickView in this.channel) {
                    onViewClick?.invoke(clickView)
                    delay(500)
                    oAddFriendToChat.isClickable = true
                }
            }


            oAddFriendToChat.setOnClickListener { view ->
                oAddFriendToChat.isClickable = false
                // A conflated channel always accepts the offer and replaces any view the actor has
                // not yet taken.
                channel.offer(view)
            }
        }

    }
}
