package app.features.editgallery

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountEntity
import app.common.error.Either
import app.common.util.withSid
import app.features.editgallery.EditGalleryViewModel.GalleryItem.AddGalleryItem
import app.features.editgallery.EditGalleryViewModel.GalleryItem.ImageGalleryItem
import app.model.ProfileApi

/**
 * The album being edited: the user's photos (by their ids) and new uploads (with ids below 0),
 * published as tiles followed by one "+" tile.
 */
class EditGalleryViewModel : ViewModel() {

    sealed class GalleryItem {
        object AddGalleryItem : GalleryItem()

        /** A photo tile; an upload shows its local file until url becomes the stored path. */
        class ImageGalleryItem(
            @JvmField var url: String?,
            @JvmField var fallbackUrl: String?,
            var loading: Boolean,
            var error: String? = null,
            val id: Long = newId--
        ) : GalleryItem()
    }

    val imageMap = LinkedHashMap<Long, ImageGalleryItem>()

    val galleryItems = MutableLiveData<List<GalleryItem>>()

    fun publishItems() {
        galleryItems.value = imageMap.values.toList() + AddGalleryItem
    }

    /**
     * Saves the album: the ids of the photos kept and the stored paths of the finished uploads
     * (uploads still running or failed are left out).
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun saveGallery(context: Context): Either<AccountEntity, Any?> {
        val images = imageMap.values.filter { !it.loading && it.error == null }
        return withSid { sid ->
            ProfileApi.getProfileApi().updateAlbum(
                sid,
                images.filter { it.id < 0 }.joinToString(",") { it.url.orEmpty() },
                images.filter { it.id > 0 }.joinToString(",") { it.id.toString() }
            )
        }
    }

    private companion object {
        var newId = -1L
    }
}
