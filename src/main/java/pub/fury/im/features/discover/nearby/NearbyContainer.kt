/*
 * Places twelve NearbyUserInfoView children in a square layout: eight larger slots along the edges
 * and four smaller inner slots around the centre. enforceSquare computes the slots and shuffles
 * them on the first measure pass only, and onLayout then reuses that list. Views are matched to
 * slots by their position among the children. start cycles the views through a channel, where
 * coroutines ask the caller's block for a user and run each view's workflow before queueing the
 * view again.
 */
package pub.fury.im.features.discover.nearby

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.view.children
import app.model.UserInfo
import common.ui.util.dimens.dp
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.fury.platform.ui.SquareLayout
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

class NearbyContainer(context: Context, attributeSet: AttributeSet?) :
  SquareLayout(context, attributeSet) {

  private val rects: MutableList<RectF> = mutableListOf()
  private val selectedRects: MutableSet<RectF> = mutableSetOf()
  private var cellSize: Float = 0f
  /**
   * width is still 0 while the object is built, so this starts at the origin until enforceSquare
   * sets x and y.
   */
  private val center: PointF = PointF(width / 2F, width / 2F)
  val started: AtomicBoolean = AtomicBoolean(false)
  var channel: Channel<NearbyUserInfoView>? = null
  var clickHandler: (suspend (UserInfo) -> Unit)? = null

  init {
    clipChildren = false
    clipToPadding = false
    clipToOutline = false
    // Twelve views, one for each of the twelve slots that enforceSquare builds.
    0.until(12).forEach { _ ->
      addView(NearbyUserInfoView(context, null).also { view ->
        view.visibility = INVISIBLE
      })
    }
  }

  /**
   * Outer slots use the default jitter of up to 10.dp, and the inner slots pass 5.dp.
   */
  private fun placeRect(rect: RectF, offset: Int = 10.dp): RectF = rect.also { clampRect(it, offset) }

  override fun enforceSquare(spec: Int) {
    val parentSize = MeasureSpec.getSize(spec)
    // Slots are computed only once; later passes skip measuring.
    if (rects.isNotEmpty()) return
    // Worked example: with parentSize 1080 and 30.dp at 90 px, (540 - 90) / 4F = 112.5. Each outer
    // slot then spans two cells, or 225 px.
    cellSize = (parentSize / 2 - 30.dp) / 4F
    center.x = parentSize / 2F
    center.y = center.x
    // Eight outer slots along the edges
    rects.add(
      placeRect(
        RectF(
          cellSize * 2,
          cellSize * 0,
          cellSize * 2 + cellSize * 2,
          cellSize * 0 + cellSize * 2
        )
      )
    )
    // Its left edge is two cells plus twice 30.dp past the first slot's left edge. With the
    // numbers above, that gives 225 + 180 + 225 = 630, and the right edge is 855.
    rects.add(
      placeRect(
        RectF(
          cellSize * 2 + 30.dp * 2 + cellSize * 2,
          cellSize * 0,
          cellSize * 2 + 30.dp * 2 + cellSize * 2 + cellSize * 2,
          cellSize * 0 + cellSize * 2
        )
      )
    )
    rects.add(
      placeRect(
        RectF(
          cellSize * 0,
          cellSize * 2,
          cellSize * 0 + cellSize * 2,
          cellSize * 2 + cellSize * 2
        )
      )
    )
    rects.add(
      placeRect(
        RectF(
          cellSize * 6 + 30.dp * 2,
          cellSize * 2,
          cellSize * 6 + 30.dp * 2 + cellSize * 2,
          cellSize * 2 + cellSize * 2
        )
      )
    )
    rects.add(
      placeRect(
        RectF(
          cellSize * 0,
          cellSize * 2 + 30.dp * 2 + cellSize * 2,
          cellSize * 0 + cellSize * 2,
          cellSize * 2 + 30.dp * 2 + cellSize * 2 + cellSize * 2
        )
      )
    )
    rects.add(
      placeRect(
        RectF(
          cellSize * 6 + 30.dp * 2,
          cellSize * 2 + 30.dp * 2 + cellSize * 2,
          cellSize * 6 + 30.dp * 2 + cellSize * 2,
          cellSize * 2 + 30.dp * 2 + cellSize * 2 + cellSize * 2
        )
      )
    )
    rects.add(
      placeRect(
        RectF(
          cellSize * 2,
          cellSize * 2 + 30.dp * 2 + cellSize * 2 + cellSize * 2,
          cellSize * 2 + cellSize * 2,
          cellSize * 2 + 30.dp * 2 + cellSize * 2 + cellSize * 2 + cellSize * 2
        )
      )
    )
    rects.add(
      placeRect(
        RectF(
          cellSize * 2 + 30.dp * 2 + cellSize * 2,
          cellSize * 2 + 30.dp * 2 + cellSize * 2 + cellSize * 2,
          cellSize * 2 + 30.dp * 2 + cellSize * 2 + cellSize * 2,
          cellSize * 2 + 30.dp * 2 + cellSize * 2 + cellSize * 2 + cellSize * 2
        )
      )
    )

    // Four smaller inner slots around the center
    val dotSize = cellSize / 2 + cellSize
    // dotSize is 1.5 cells (168.75 px in the example). Each inner slot sits 30.dp + 5.dp off the
    // centre on one side, and the set records it so the view can be marked inner.
    rects.add(
      placeRect(
        RectF(
          center.x - dotSize / 2,
          center.y - 30.dp - dotSize - 5f.dp,
          center.x - dotSize / 2 + dotSize,
          center.y - 30.dp - dotSize - 5f.dp + dotSize
        ),
        5f.dp
      ).apply {
        selectedRects.add(this)
      }
    )
    rects.add(
      placeRect(
        RectF(
          center.x - 30.dp - dotSize - 5f.dp,
          center.y - 30.dp,
          center.x - 30.dp - dotSize - 5f.dp + dotSize,
          center.y - 30.dp + dotSize
        ),
        5f.dp
      ).apply {
        selectedRects.add(this)
      }
    )
    rects.add(
      placeRect(
        RectF(
          center.x - dotSize / 2,
          center.y + 30.dp + 5f.dp,
          center.x - dotSize / 2 + dotSize,
          center.y + 30.dp + 5f.dp + dotSize
        ),
        5f.dp
      ).apply {
        selectedRects.add(this)
      }
    )
    rects.add(
      placeRect(
        RectF(
          center.x + 30.dp + 5f.dp,
          center.y - 30.dp,
          center.x + 30.dp + 5f.dp + dotSize,
          center.y - 30.dp + dotSize
        ),
        5f.dp
      ).apply {
        selectedRects.add(this)
      }
    )

    // Shuffle the slots so the views land in random places
    for (idx in rects.lastIndex downTo 1) {
      // This is a Fisher–Yates shuffle. The bound includes idx, so a slot may stay where it is.
      val randomIdx = Random.nextInt(idx + 1)
      val rect = rects[idx]
      rects[idx] = rects[randomIdx]
      rects[randomIdx] = rect
    }

    var i = 0
    children.forEach { view ->
      if (view is NearbyUserInfoView) {
        // If there are more matching children than slots, return leaves enforceSquare entirely,
        // because forEach is inline.
        val rect = rects.getOrNull(i)
        if (rect != null) {
          view.getRect().set(rect)
          // RectF equality compares coordinates, so this lookup works on the shuffled list.
          view.setInner(rect in selectedRects)
          measureChild(view, spec, spec)
        } else {
          return
        }
      }
      // The index also counts children that are not NearbyUserInfoView, so such a child uses up a
      // slot.
      i += 1
    }
  }

  // Moves the rect by a random amount below offset and keeps it inside the padded bounds.
  private fun clampRect(rect: RectF, offset: Int): RectF = rect.apply {
    val roundHeight = height()
    val roundWidth = width()
    // Random.nextInt needs a positive offset, so the jitter only shifts right and down, by 0 to
    // offset - 1.
    offset(Random.nextInt(offset).toFloat(), Random.nextInt(offset).toFloat())
    left = when {
      left < paddingLeft -> paddingLeft.toFloat()
      // Both horizontal limits use paddingLeft, and both vertical limits below use paddingTop.
      left > measuredWidth - roundWidth - paddingLeft -> measuredWidth - roundWidth - paddingLeft
      else -> left
    }
    // The right and bottom edges are recomputed from the saved size, so only the position changes.
    right = left + roundWidth
    top = when {
      top < paddingTop -> paddingTop.toFloat()
      top > measuredHeight - roundHeight - paddingTop -> measuredHeight - roundHeight - paddingTop
      else -> top
    }
    bottom = top + roundHeight
  }

  suspend fun start(block: suspend (Boolean) -> UserInfo?) {
    // Only the first call runs; later calls return at once until stopRadar clears started.
    if (!started.get()) {
      started.set(true)
    } else {
      return
    }
    // The channel is also stored in the property, so the container exposes it.
    val channel: Channel<NearbyUserInfoView> = Channel<NearbyUserInfoView>(Channel.BUFFERED).also { this.channel = it }
    // Queue every user view once
    coroutineScope {
      // coroutineScope waits for every send. Twelve sends fit in the buffer without suspending.
      children.forEach { child ->
        if (child is NearbyUserInfoView) {
          launch {
            channel.send(child)
          }
        }
      }
    }
    // Eight workers take views from the queue, show a user in them and put them back
    while (started.get()) {
      // A for loop over a channel ends only when the channel is closed or the coroutine is
      // cancelled. This scope, and the next pass of the while loop, wait for that.
      coroutineScope {
        repeat(8) {
          // nextLong(2, 6) excludes 6, so each worker starts 2 to 5 seconds after the previous
          // one.
          delay(Random.nextLong(2L, 6L) * 1000L)
          launch {
            for (userInfoView in channel) {
              // The block receives whether the view holds an inner slot. A null result skips the
              // workflow, but the view is still queued again.
              val userInfo = block.invoke(userInfoView.inner)
              delay(Random.nextLong(2L, 6L) * 1000L)
              if (userInfo != null) {
                userInfoView.onClick = {
                  clickHandler?.invoke(it)
                }
                userInfoView.workflow(userInfo)
              }
              delay(Random.nextLong(1L, 3L) * 1000L)
              // Sending to the tail makes the views take turns.
              channel.send(userInfoView)
            }
          }
        }
      }
    }
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    // If enforceSquare has not run, rects is empty, so getOrNull returns null and nothing is laid
    // out.
    var i = 0
    children.forEach { view ->
      if (view is NearbyUserInfoView) {
        val rect = rects.getOrNull(i)
        if (rect != null) {
          view.getRect().set(rect)
          view.layout(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        } else {
          return
        }
      }
      i += 1
    }
  }
}
