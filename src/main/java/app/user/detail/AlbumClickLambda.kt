/*
 * Handles album clicks sent through an actor channel: each one logs an analytics event, opens a
 * gallery dialog at the clicked position, then restores clickability after a delay.
 */
package app.user.detail

import android.view.View
import android.widget.ImageView
import app.analytics.Analytics
import app.gallery.GalleryFragment
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

internal class AlbumClickLambda(private val view: View, private val clickable: Boolean, private val position: Int, private val fragment: UserDetailFragment, private val albums: List<String>, private val albumUrls: List<String>) {
    internal suspend fun invoke(scope: ActorScope<View>) {
        // Clicks are handled one at a time, delay included, until the channel closes.
        for (it in scope.channel) {
            it as ImageView
            val userId = fragment.userInfo.userId
            Analytics.track("click_album_item", PutTargetUidAndIndex(userId, position))
            // The dialog gets new ArrayList copies of both lists.
            fragment.navigator?.showDialog(GalleryFragment.newInstance(ArrayList(albums), ArrayList(albumUrls), position, true, fragment.userInfo.userId), true, null)
            // Re-enable clicks once the debounce delay has passed
            delay(500)
            if (clickable) view.isClickable = true
        }
    }
}
