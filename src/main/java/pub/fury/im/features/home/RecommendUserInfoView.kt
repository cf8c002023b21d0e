package pub.fury.im.features.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.ui.ids.ViewIds
import com.cupidwell.R

/** One tile of the recommend dialog: the user's avatar, an online dot and the distance. */
class RecommendUserInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_recommend_user, this, true)
    }

    /** Shows the dot drawable, or none for 0. */
    fun setOnlineStatus(@DrawableRes drawable: Int) {
        findViewById<ImageView>(ViewIds.onlineState).setImageResource(drawable)
    }
}
