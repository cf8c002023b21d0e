/*
 * Provides an inflated notice card that can be tapped or swiped away in any direction. The
 * constructor attaches a SwipeBehavior to the card through CoordinatorLayout layout params. A
 * completed swipe hides the whole NoticeView and then calls onDismissedCallback. Taps go through a
 * conflated actor on the main dispatcher, which calls onClickCallback with this view and then
 * re-enables the card after a delay.
 */
package pub.fury.im.features.conversation.session.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.blankj.utilcode.util.SizeUtils
import com.cupidwell.R
import com.google.android.material.behavior.SwipeDismissBehavior
import kotlinx.android.synthetic.main.layout_message_notice.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import pb.Conversation

internal class NoticeView : FrameLayout {

    /**
     * The property only holds a message; no code in this class reads it.
     */
    var message : Conversation.ChatMessage? = null

    var onClickCallback: ((view: NoticeView) -> Unit)? = null
    var onDismissedCallback: ((View) -> Unit)? = null


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.layout_message_notice, this)
        val layoutParams = card.layoutParams
        // If the card's existing params are not CoordinatorLayout params, they are replaced with
        // full-width params that are 60 dp tall. The behavior can only be attached to params of
        // that type.
        val fixesLayoutParams =
            layoutParams as? CoordinatorLayout.LayoutParams
                ?: CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(60f)
                )
        val swipe = SwipeBehavior<CardView>().apply {
            setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
            setListener(object : SwipeDismissBehavior.OnDismissListener {
                override fun onDismiss(view: View) {
                    // This sets the visibility of the NoticeView itself, not only the card,
                    // because the listener object has no visibility property of its own.
                    visibility = View.GONE
                    onDismissedCallback?.invoke(view)
                }
                override fun onDragStateChanged(state: Int) {
                }
            })
        }
        fixesLayoutParams.behavior = swipe
        card.layoutParams = fixesLayoutParams
        card?.let { card ->
            // Handles one click at a time; the card stays disabled for 500 ms after each click.
            val channel = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                // The actor processes events one at a time. Because the channel is conflated, taps
                // that arrive during the delay are merged into the latest one.
                for (event in channel) {
                    onClickCallback?.invoke(this@NoticeView)
                    delay(500)
                    card.isClickable = true
                }
            }
            card.setOnClickListener {
                // The card is made unclickable before the event is queued, so further taps are
                // ignored until the actor restores clickability 500 ms later.
                card.isClickable = false
                channel.offer(card)
            }
        }
    }

    class SwipeBehavior<T : View> : SwipeDismissBehavior<T>() {
        override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: T, event: MotionEvent): Boolean {
            // Touches that fall outside the card are not intercepted, so a swipe can only start on
            // the card itself.
            if (!parent.isPointInChildBounds(child, event.x.toInt(), event.y.toInt())) return false
            return super.onInterceptTouchEvent(parent, child, event)
        }
    }
}
