/*
 * Shows an editable profile built from a UserInfoRich passed in the arguments by newInstance.
 * onViewCreated fills the name, description and avatar, then builds one EditProfileItem per option
 * group and two chip lists. Items are stored in itemMap, and the chips are kept in interestChips
 * and objectiveChips. save reads these back and hands the joined selections to
 * SaveProfileCoroutine. Tapping the avatar opens an image chooser, and its result flows through
 * onActivityResult to onImagePicked.
 */
package app.features.editgallery

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.ArrayMap
import android.view.View
import app.base.BaseFragment
import app.common.ui.dpToPx
import app.common.ui.showToast
import app.media.PermissionHelper
import app.model.UserInfoRich
import com.cupidwell.R
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.android.synthetic.main.fragment_edit_profile.*
import pub.fury.im.features.user.editProfile.EditProfileItem
import pub.fury.im.features.user.editProfile.ProfileChipText

class EditProfileFragment : BaseFragment() {
    /**
     * Read only by dispatchBackState. When true, the back-stack result is true whatever argument
     * is passed.
     */
    var modified: Boolean = false

    private val layoutRes: Int = R.layout.fragment_edit_profile

    override fun onViewCreated(view: View, bundle: Bundle?) {
        toolBar.setNavigationOnClickListener {
            dispatchBackState()
        }
        toolBar.setOnMenuItemClickListener {
            if (it.itemId == com.cupidwell.R.id.itemSave) {
                save()
                true
            } else {
                false
            }
        }
        // Requires the "userInfo" parcelable that newInstance stores. Without it, !! throws here.
        val userInfo = requireArguments().getParcelable<UserInfoRich>("userInfo")!!
        val imageView = editImage
        Glide.with(imageView).load(userInfo.avatarUrl)
                .transform(CenterCrop(), RoundedCorners(4.dpToPx()))
                .into(imageView)
        editName.setText(userInfo.nickname)
        // The chooser opens GET_CONTENT and offers the gallery PICK intent as an extra choice.
        // Request code 1001 comes back through onActivityResult.
        imageView.setOnClickListener {
            val getContentIntent = Intent(
                    Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
            }

            val pickIntent = Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                type = "image/*"
            }

            val chooserIntent = Intent.createChooser(
                    getContentIntent,
                    "Select Image").apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(pickIntent))
            }
            startActivityForResult(chooserIntent, 1001)
        }
        editDesc.setText(userInfo.about)
        // Each group's first value is both the item title and its itemMap key. The getItem calls
        // below need groups titled Age, Weight, Height, Education, Occupation and Region, or they
        // throw.
        ProfileOptionLists.optionGroups.forEach {
            println("first=${it.first}, second=${it.second}")
            // Only Height and Weight get a unit suffix. Every other group passes null.
            val unit = when (it.first) {
                "Height" -> "cm"
                "Weight" -> "kg"
                else -> null
            }
            val item = EditProfileItem(it.first, it.second, 1, unit, context!!)
            item.tag = it.first
            itemMap[it.first] = item
            selectors.addView(item)
        }
        // Null weight, height, education, occupation and region show as empty strings. Age is
        // shown through toString.
        getItem("Age").setValue(userInfo.age.toString())
        getItem("Weight").setValue(userInfo.weight ?: "")
        getItem("Height").setValue(userInfo.height ?: "")
        getItem("Education").setValue(userInfo.education ?: "")
        getItem("Occupation").setValue(userInfo.occupation ?: "")
        getItem("Region").setValue(userInfo.region ?: "")

        // A chip starts selected when the user's list contains its label. Hobbies feed
        // interestChips and flowInterest, and interests feed objectiveChips and flowObjectives.
        val userInterestList = userInfo.getInterestList()
        // The lazy lists live as long as the fragment, not the view. Clearing them stops chips
        // from piling up when onViewCreated runs again.
        interestChips.clear()
        ProfileOptionLists.hobbies.forEach {
            val b = userInterestList.contains(it)
            val chip = ProfileChipText(it, b, context!!, null)
            interestChips.add(chip)
            flowInterest.addView(chip)
        }
        val userImpressionList = userInfo.getImpressionList()
        objectiveChips.clear()
        ProfileOptionLists.interests.forEach {
            val b = userImpressionList.contains(it)
            val chip = ProfileChipText(it, b, context!!, null)
            objectiveChips.add(chip)
            flowObjectives.addView(chip)
        }


    }

    override fun getLayoutId(): Int {
        return layoutRes
    }

    /**
     * Hands every result to PermissionHelper. On failure ErrorHandler logs and shows a toast; on
     * success onImagePicked receives the path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        runOnUI {
            PermissionHelper.handleImagePickResult(context!!, requestCode, resultCode, data, ErrorHandler) {
                onImagePicked(it)
            }
        }
    }

    private fun onImagePicked(path: String) {
        runOnUI { context -> AvatarLoadCoroutine(this, path).run { context.invoke() } }
    }

    override fun handleBackPressed(): Boolean {
        dispatchBackState()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pops the navigator with a Boolean result. It is true when modified is true, otherwise b,
     * which defaults to false. If findNavigator returns null, nothing happens.
     */
    private fun dispatchBackState(b: Boolean = false) {
        val reply = if (modified) {
            true
        } else {
            b
        }
        findNavigator()?.popBackStackWithResult(reply)

    }

    /**
     * Failure callback for image picking. It prints the stack trace and shows image_select_failed.
     */
    private object ErrorHandler : Function1<Exception, Unit> {
        override fun invoke(p1: Exception) {
            p1.printStackTrace()
            ToastUtils.showShort(R.string.image_select_failed)
        }
    }

    /**
     * Maps each option group title to its EditProfileItem. It is filled in onViewCreated and read
     * by getItem.
     */
    private val itemMap by lazy {
        ArrayMap<String, EditProfileItem>()
    }

    private val interestChips by lazy {
        ArrayList<ProfileChipText>()
    }
    private val objectiveChips by lazy {
        ArrayList<ProfileChipText>()
    }


    /**
     * Lets joinToString turn each selected chip into its text.
     */
    private object ChipTextGetter : Function1<ProfileChipText, String> {
        override fun invoke(p1: ProfileChipText): String {
            return p1.text
        }

    }


    /**
     * Throws if title was not added to itemMap in onViewCreated.
     */
    fun getItem(title: String): EditProfileItem {
        return itemMap[title]!!
    }

    /**
     * A blank nickname shows a toast and saves nothing. The description may be empty. Selected
     * chips join with commas: picking chips "A" and "C" gives "A,C", and picking none gives "".
     */
    private fun save() {
        val text = editDesc.text.toString().trim()
        val text1 = editName.text.toString().trim()
        if (text1.isEmpty()) {
            showToast("Nick name can not empty")
        } else {
            val selectedInterest = getInterestChips().filter {
                it.select
            }.joinToString(",", transform = ChipTextGetter)

            println("interest = $selectedInterest")

            val selectedObjectives = getObjectiveChips().filter {
                it.select
            }.joinToString(",", transform = ChipTextGetter)
            println("objective = $selectedObjectives")


            runOnUI { context -> SaveProfileCoroutine(this, text1, text, selectedInterest, selectedObjectives).run { context.invoke() } }
        }
    }

    private fun getInterestChips(): List<ProfileChipText> {
        return interestChips

    }

    private fun getObjectiveChips(): List<ProfileChipText> {
        return objectiveChips

    }

    companion object {
        /**
         * Reuses any existing arguments bundle, adding userInfo to it rather than replacing it.
         */
        fun newInstance(userInfo: UserInfoRich): EditProfileFragment {
            return EditProfileFragment().also {
                val arg = it.arguments ?: Bundle()
                arg.putParcelable("userInfo", userInfo)
                it.arguments = arg
            }
        }
    }

}
