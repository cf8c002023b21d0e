/*
 * Backs a ViewPager with one ImageView per entry of items. instantiateItem adds the view to the
 * pager's container and returns it as the page's key, so isViewFromObject matches by identity and
 * destroyItem removes that same view. Glide loads the full image, showing the thumbnail request
 * first when there is one.
 */
package app.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One full-screen image a page: items[i], with thumbnails[i] (when there is one) shown while it
 * loads; a tap on a page runs onClick.
 */
class GalleryPagerAdapter(
    @JvmField val items: ArrayList<String>,
    private val thumbnails: ArrayList<String>,
    private val onClick: suspend (View) -> Unit
) : PagerAdapter() {

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        // A thumbnail list shorter than items, or an empty string at this position, gives null, so
        // Glide loads the full image with no preview.
        val thumbnail = thumbnails.getOrNull(position)?.takeIf { it.isNotEmpty() }
        Glide.with(image).load(items[position])
            .thumbnail(thumbnail?.let { Glide.with(image).load(it) })
            .into(image)
        // onClick is a suspend function, so each tap launches it in a new coroutine on the main
        // thread.
        image.setOnClickListener { view -> GlobalScope.launch(Dispatchers.Main) { onClick(view) } }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
