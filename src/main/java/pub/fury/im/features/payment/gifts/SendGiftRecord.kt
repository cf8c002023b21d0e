package pub.fury.im.features.payment.gifts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ids.ViewIds
import com.cupidwell.R

/** A received gift on a profile: the gift, who sent it (avatar) and how many (views gift, avatar, count). */
class SendGiftRecord(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_send_gift_record, this)
    }
}

/** A received gift in the profile's gift list: the gift and how many. */
class SendGiftRecordStatic(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_send_gift_record_static, this)
    }

    val gift: ImageView get() = findViewById(ViewIds.gift)
    val count: TextView get() = findViewById(ViewIds.count)
}
