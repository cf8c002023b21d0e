/*
 * Shows one nearby user's avatar and distance as a bubble whose size and position come from a
 * RectF held by the view, not from the specs its parent passes. workflow drives one display cycle.
 * It attaches a click actor, then binds the data, which plays a random drift followed by a
 * zoom-in. It then waits a random span, and in finally zooms out, pauses, marks itself ready and
 * calls onFlowDone so the caller can reuse the view. setInner resizes the plus icon and distance
 * text, deferring the change to the next layout when one is pending.
 */
package pub.fury.im.features.discover.nearby

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.model.UserInfo
import app.util.dp
import com.bumptech.glide.Glide
import com.cupidwell.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.android.synthetic.main.item_nearby_user_info.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout

class NearbyUserInfoView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    var onClick: (suspend (UserInfo) -> Unit)? = null
    /**
     * Changed only through setInner; true selects the smaller 6dp plus icon and 10sp text, false
     * selects 12dp and 12sp.
     */
    var inner: Boolean = false
        private set
    var onFlowDone: (suspend (NearbyUserInfoView) -> Unit)? = null

    /**
     * Read by onMeasure and onLayout. getRect returns this same instance, so callers set the
     * view's bounds by mutating it in place; an empty rect measures the view as 0x0.
     */
    private val rect = RectF()

    /**
     * Set to false when workflow starts and back to true only after the zoom-out and the pause
     * that follows it.
     */
    private val ready = AtomicBoolean(true)

    init {
        val inflater = LayoutInflater.from(context)
        val item = inflater.inflate(R.layout.item_nearby_user_info, this, false)

        addView(item, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Runs for 600 ms, then hides the view as INVISIBLE, so it keeps its place in the hierarchy
     * for the next cycle.
     */
    private fun zoomOut() {
        YoYo.with(Techniques.ZoomOut)
            .duration(300L * 2)
            .onEnd {
                this@NearbyUserInfoView.visibility = View.INVISIBLE
            }
            .playOn(this@NearbyUserInfoView)
    }

    fun bindData(data: UserInfo) {
        Log.i("NEARBY", "load ${data.avatarUrl}")
        Glide.with(avatar).load(data.avatarUrl).circleCrop().into(avatar)
        distance.text = data.distance

        //显示后随机漂移
        val randomTranslation = 10.dp

        // nextInt excludes its upper bound, so each axis gets an offset in [-10dp, 10dp).
        // Translation is absolute, so every bind moves the view to a fresh offset rather than
        // adding to the last one.
        val zoomInAnim = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(
                    this@NearbyUserInfoView,
                    "translationX",
                    Random.nextInt(-randomTranslation, randomTranslation).toFloat()
                ),
            ObjectAnimator.ofFloat(
                this@NearbyUserInfoView,
                "translationY",
                Random.nextInt(-randomTranslation, randomTranslation).toFloat()
            )
            )
        }
        zoomInAnim.start()
        zoomInAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // The zoom-in starts only after the drift set finishes, so the bubble moves first and
            // then appears.
            override fun onAnimationEnd(animation: Animator?) {
                YoYo.with(Techniques.ZoomIn)
                    .duration(500L)
                    .onStart {
                        // The view is made visible again here because zoomOut left it INVISIBLE.
                        this@NearbyUserInfoView.visibility = View.VISIBLE
                    }
                    .playOn(this@NearbyUserInfoView)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

    suspend fun workflow(h: UserInfo) {
        try {
            // Clicks are handled one at a time; the view stays unclickable until handling is done
            val channel = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (view in this.channel) {
                    (view as NearbyUserInfoView).onClick?.invoke(h)
                    delay(500L)
                    // Clicks are re-enabled only after onClick returns plus a 500 ms pause.
                    this@NearbyUserInfoView.isClickable = true
                }
            }
            this@NearbyUserInfoView.setOnClickListener {
                this@NearbyUserInfoView.isClickable = false
                channel.offer(it)
            }
            ready.set(false)
            this@NearbyUserInfoView.bindData(h)


            // After a 2–6 s wait, the loop does nothing until withTimeout throws after 8–20 s. The
            // catch below absorbs that exception, so the bubble stays up for roughly 10–26 s.
            delay(Random.nextLong(2000L, 6000L))
            withTimeout(Random.nextLong(8000L, 20000L)) {
                while (isActive) {
                    delay(2000L)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The listener is removed first so that no click reaches the actor during the
            // zoom-out.
            this@NearbyUserInfoView.setOnClickListener(null)
            zoomOut()
            // nextLong(2, 4) yields 2 or 3, giving a pause of 2000 or 3000 ms before the view
            // reports that it is free.
            delay(Random.nextLong(2L, 4L) * 1000L)
            ready.set(true)
            onFlowDone?.invoke(this@NearbyUserInfoView)
        }
    }

    fun getRect(): RectF {
        return rect
    }


    /**
     * Ignores the bounds the parent assigns and lays out the children against rect's coordinates
     * instead, truncated to ints.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Log.i("NEARBY", "onlayout2 ${rect.left.toInt()} ${rect.top.toInt()} ${rect.right.toInt()} ${rect.bottom.toInt()}")
        super.onLayout(changed,  rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
    }

    /**
     * The first measure uses the parent's specs; this second one replaces the result with an exact
     * size from rect. For example, rect (10, 20, 110, 80) gives 100x60.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Log.i("NEARBY", "mode=${MeasureSpec.getMode(widthMeasureSpec)} size=${MeasureSpec.getSize(widthMeasureSpec)}")

        val w = rect.right  - rect.left
        val h = rect.bottom - rect.top

        super.onMeasure(MeasureSpec.makeMeasureSpec(w.toInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h.toInt(), MeasureSpec.EXACTLY))
    }

    fun setInner(e: Boolean) {
        this.inner = e

        val plusWidth = if (inner) {
            6.dp
        } else {
            12.dp
        }

        val textSize = if (inner) {
            10f
        } else {
            12f
        }

        // If the view has not been laid out yet or a layout is pending, the resize waits for the
        // next layout change; the listener removes itself so it runs only once.
        if(!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            this.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    // Falls back to wrap-content params if the plus view has none yet.
                    val layoutParams = plus.layoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    layoutParams.height = plusWidth
                    layoutParams.width = plusWidth
                    plus.layoutParams = layoutParams
                    distance.textSize = textSize
                }
            })
        }else{
            val layoutParams = plus.layoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.height = plusWidth
            layoutParams.width = plusWidth
            plus.layoutParams = layoutParams
            distance.textSize = textSize
        }

    }

}
