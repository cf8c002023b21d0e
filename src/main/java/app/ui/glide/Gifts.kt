package app.ui.glide

import android.widget.ImageView
import com.cupidwell.R

/**
 * Shows the picture of gift [giftId]: the drawable named gift_<giftId> when the app has one, else
 * the plain gift icon (the gifts' own art is not among the recovered resources).
 */
fun ImageView.loadGiftIcon(giftId: String) {
    val art = resources.getIdentifier("gift_$giftId", "drawable", context.packageName)
    setImageResource(if (art != 0) art else R.drawable.ic_send_gift)
}
