/*
 * Shows the signed-in user's photos as editable tiles, uploads newly picked images and saves the
 * result. When the view is created, the view model's imageMap is filled from the login data and
 * published. galleryItems is observed, and each emission rebuilds the FlowLayout through
 * renderImages. Every change to imageMap (pick, upload progress, removal) is followed by
 * publishItems, so the observer redraws. Save calls saveGallery: a left result reloads the
 * account, and a right result toasts and pops back with true.
 */
package app.features.editgallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.common.ui.dpToPx
import app.common.ui.Toaster
import app.features.editgallery.EditGalleryViewModel.GalleryItem
import app.features.editgallery.EditGalleryViewModel.GalleryItem.AddGalleryItem
import app.features.editgallery.EditGalleryViewModel.GalleryItem.ImageGalleryItem
import app.media.PermissionHelper
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.cupidwell.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.nex3z.flowlayout.FlowLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditGalleryFragment : BaseFragment() {
    /**
     * Scoped to this fragment, so imageMap and galleryItems hold the gallery state that every
     * method here reads and changes.
     */
    val viewModel by viewModels<EditGalleryViewModel>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_gallery
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialToolbar>(ViewIds.toolBar).setNavigationOnClickListener {
            handleBackPressed()
        }

        view.findViewById<TextView>(ViewIds.save).setOnClickListener {
            // res is two-sided: ifLeft runs only on failure, and runOnRightAsync runs its
            // suspending block only on success.
            launch {
                val res = viewModel.saveGallery(context!!)
                res.ifLeft {
                    updateAccount()
                }
                res.runOnRightAsync {
                    Toaster.showMessage("Gallery saved!")
                    // Keeps the screen up for 500 ms after the toast, then pops back with result
                    // true.
                    delay(500)
                    getNavigator()?.popBackStackWithResult(true)
                }
            }
        }


        val viewContext = context!!
        // Creates the LoginManager singleton when none exists, so the non-null access on the next
        // statement cannot fail for lack of an instance.
        if (LoginManager.instance == null) {
            LoginManager.instance = LoginManager(viewContext)
        }
        // A missing loginData or photoList gives an empty list, so the map starts with no photos.
        val photos = LoginManager.instance!!.loginData?.photoList.orEmpty()

        // load the current user's photos into the gallery
        viewModel.imageMap.clear()
        // Entries are keyed by photo id, so a duplicate id keeps only the last photo. Clearing
        // first drops every earlier entry, including pending uploads.
        photos.map {
            ImageGalleryItem(it.middleUrl, null, false, null, it.id)
        }.forEach {
            viewModel.imageMap[it.id] = it
        }
        viewModel.publishItems()

        viewModel.galleryItems.observe(this) { items ->
            renderImages(items)
        }


    }

    /**
     * The pick result is handled in a coroutine. handleImagePickResult gets an error callback,
     * which prints and toasts, and a success callback that receives the local file path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        launch {
            val viewContext = context!!
            PermissionHelper.handleImagePickResult(
                viewContext,
                requestCode, resultCode,
                data,
                {e->
                    e.printStackTrace()
                    Toaster.showMessageRes(R.string.image_select_failed, 0)
                }) { path ->
                //everything goes OK here
                val uploadContext = context!!
                // The upload runs in viewModelScope, not the fragment's scope, so it keeps running
                // and updating imageMap while the view model lives.
                viewModel.viewModelScope.launch {
                    // The item is added with loading set to true before the upload starts, so its
                    // tile appears at once with the mask and spinner.
                    val imageGalleryItem = ImageGalleryItem(path, "", true)
                    viewModel.imageMap[imageGalleryItem.id] = imageGalleryItem
                    viewModel.publishItems()
                    try {
                        val result = uploadFile(uploadContext, path, null)
                        // A left upload result is turned into an exception, so this failure and
                        // thrown errors both end in the same catch.
                        if (result.isLeft()) {
                            throw RuntimeException(result.leftValue().message)
                        }
                        val url = result.rightValue()?.path
                        if (url != null) {
                            // On success the tile's URL becomes the returned remote path and its
                            // spinner is cleared.
                            imageGalleryItem.url = url
                            imageGalleryItem.loading = false
                            viewModel.publishItems()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The error text is stored on the item and loading is cleared, so the tile
                        // stops showing progress.
                        imageGalleryItem.error = e.localizedMessage
                        imageGalleryItem.loading = false
                        viewModel.publishItems()
                    }
                }

            }
        }
    }

    fun showPictureSourceDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setCancelable(true)
        builder.setTitle("Picture Selector")
        val stringArray = arrayOf("Take photo", "Select from Gallery")
        // The listener gets the fragment and the chosen index: 0 for the first option, 1 for the
        // second.
        builder.setItems(stringArray, ImageSourceDialogListener(this))
        builder.show()
    }

    /**
     * Removal is by id only. The tile vanishes when the publish reaches the observer.
     */
    fun removeImageItem(item: ImageGalleryItem) {
        viewModel.imageMap.remove(item.id)
        viewModel.publishItems()
    }

    fun onImagePressed(item: ImageGalleryItem) {
        runOnUI(SelectedImagesSuspendLambda(this, item, null) as suspend (Context) -> Unit)
    }

    /** Loads the signed-in account again, so it holds the server's album after a failed save. */
    private fun updateAccount() = runOnUI { LoginManager.getInstance(it).loginInfo() }


    /**
     * Each call removes every child and adds one view per item in list order, so the layout always
     * mirrors the latest list.
     */
    fun renderImages(items: List<GalleryItem>) {
        view!!.findViewById<FlowLayout>(ViewIds.flowImages).removeAllViews()
        items.forEach {
        when (it){
            is ImageGalleryItem -> {
                view!!.findViewById<FlowLayout>(ViewIds.flowImages).addView(ImageItemView(it, context!!))
            }
            is AddGalleryItem -> {
                val imageView = ImageView(context)
                imageView.setBackgroundResource(R.drawable.gallery_add_button_bg)
                imageView.setImageResource(R.drawable.ic_add_light_gray_thin_48dp)
                // The add tile is 96 by 96 dp with 30 dp padding on each side.
                val padding = 30.dpToPx()
                imageView.setPadding(padding, padding, padding, padding)
                imageView.setOnClickListener(ImageRemoveListener(this))
                val width = 96.dpToPx()
                val height = 96.dpToPx()
                view!!.findViewById<FlowLayout>(ViewIds.flowImages).addView(imageView, ViewGroup.LayoutParams(width, height))
            }
            }
        }

    }

    /**
     * An inner class, so its listeners and loaders can reach the fragment and its runOnUI.
     */
    inner class ImageItemView(
        val imageData: ImageGalleryItem? = null,
        context: Context,
        attrs: AttributeSet? = null
    ) : FrameLayout(context,null){
        @JvmField
        val fragment = this@EditGalleryFragment

        init {
            val view = LayoutInflater.from(context).inflate(R.layout.item_edit_gallery_image,this)
            if(imageData!=null) {
                runOnUI(ImageLoadSuspendLambda(imageData, null, this) as suspend (Context) -> Unit)
                // The loading flag shows the mask and progress bar together and hides both once
                // the upload ends.
                if(imageData.loading){
                    view.findViewById<View>(ViewIds.mask).visibility = View.VISIBLE
                    view.findViewById<CircularProgressBar>(ViewIds.progress).visibility = View.VISIBLE
                }else{
                    view.findViewById<CircularProgressBar>(ViewIds.progress).visibility = View.GONE
                    view.findViewById<View>(ViewIds.mask).visibility = View.GONE
                }
                view.findViewById<ImageView>(ViewIds.delete).setOnClickListener(ImageOpenListener(this))

            }
        }
    }
}
