/*
 * Shows recommended users in a dialog and lets the user return them with one tap. When its view is
 * created, it sets "showRecommendUser" to true, asks for the first page of recommended users at
 * the "lat"/"lng" argument coordinates and fills the FlowLayout with up to eight avatar tiles plus
 * one trailing tile. The loaded users are kept in userInfoList, which both click handlers pass to
 * popBackStackWithResult and which dismissTag exposes. The companion sayHi sends a greeting on its
 * own, logs a failure and tracks a success.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.edit
import app.analytics.Analytics
import app.base.BaseDialogFragment
import app.chat.model.RelationshipApi
import app.common.getUserPreference
import app.common.ui.showToast
import app.common.util.withSid
import app.model.UserInfo
import app.tracking.UidsLambda
import app.ui.ids.ViewIds
import com.bumptech.glide.Glide
import com.cupidwell.R
import com.nex3z.flowlayout.FlowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import pub.fury.im.features.home.RecommendUserInfoView

class RecommendUserDialog : BaseDialogFragment() {

	companion object {
		suspend fun sayHi(userInfoList: List<UserInfo>?, latitude: String, longitude: String) {
			// A null or empty list sends "all"; otherwise ids are comma-joined, so users 3 and 7
			// give "3,7". The same string goes to analytics.
			val toUserIds =
				if (userInfoList.isNullOrEmpty()) "all" else userInfoList.map { it.userId }.joinToString(",")
			val result = withSid { token ->
				RelationshipApi.get().sayHi(token, toUserIds, latitude, longitude)
			}
			result.ifLeft {
				println("sendHiMsg failed : $this")
			}
			// Tracking happens only on the right (success) branch; the left branch only prints.
			result.runOnRightAsync {
				println("sendHiMsg success")
				Analytics.track("recommend", UidsLambda(toUserIds))
			}
		}

		/**
		 * Writes the same key that onViewCreated sets to true.
		 */
		fun saveShowRecommendUser(context: Context, visibility: Boolean) {
			context.getUserPreference().edit {
				putBoolean("showRecommendUser", visibility)
			}
		}
	}

	private val userInfoList = mutableListOf<UserInfo>()

	/**
	 * Bundle.getDouble returns 0.0 for a missing key, so this gives "0.0". Only a null arguments
	 * bundle gives an empty string.
	 */
	private fun getLatitudeText(): String = arguments?.getDouble("lat")?.toString().orEmpty()
	private fun getLongitudeText(): String = arguments?.getDouble("lng")?.toString().orEmpty()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(view) {

		// This runs before the request, so the flag is true even when loading recommendations
		// fails.
		context.getUserPreference().edit { putBoolean("showRecommendUser", true) }

		isCancelable = true

		dialog?.setCanceledOnTouchOutside(true)

		val sayHi = findViewById<TextView>(ViewIds.sayHi)
		if (sayHi != null) {
			// the view stays unclickable until the click is handled and 500 ms have passed
			val sayHiClicks = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
				for (clicked in channel) {
					// The list is passed as it stands, which is still empty if recommendations
					// have not arrived yet.
					callbacks?.popBackStackWithResult(userInfoList)
					delay(500)
					sayHi.isClickable = true
				}
			}
			sayHi.setOnClickListener {
				sayHi.isClickable = false
				sayHiClicks.offer(sayHi)
			}
		}

		val container = findViewById<LinearLayout>(ViewIds.container)
		if (container != null) {
			// the view stays unclickable until the click is handled and 500 ms have passed
			val containerClicks = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
				for (clicked in channel) {
					callbacks?.popBackStackWithResult(userInfoList)
					delay(500)
					container.isClickable = true
				}
			}
			container.setOnClickListener {
				container.isClickable = false
				containerClicks.offer(container)
			}
		}

		runOnUi {
			val ctx = this
			withSid { token ->
				RelationshipApi.get().getRecommendUsers(
					token,
					page = 1,
					getLatitudeText(),
					getLongitudeText()
				)
			}.fold(
				{
					println("recommendUsers failed : $it")
					it.showToast()
				},
				{
					// A null response or missing list becomes empty, leaving only the trailing
					// tile.
					val users = it?.userList.orEmpty()
					// Caps the result at eight, so 12 returned users give 8 tiles plus the
					// trailing one, 9 views.
					userInfoList.addAll(users.take(8))

					userInfoList.forEach {
						val tag = RecommendUserInfoView(ctx, null)
						val user = it
						val img = tag.findViewById<ImageView>(ViewIds.avatar)
						with(Glide.with(img)) {
							load(user.avatarUrl).circleCrop()
								.placeholder(R.drawable.ic_recommend_more).into(img)
						}
						tag.setOnlineStatus(R.drawable.online_green_dot_border_white)
						tag.findViewById<TextView>(ViewIds.distance).text =
							user.distance.toString()

						// add to FlowLayout
						findViewById<FlowLayout>(ViewIds.imagesFlow).addView(
							tag,
							ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
							)
						)

					}

					// The trailing tile shows the placeholder drawable as its image, with status 0
					// and no distance text.
					val finalTag = RecommendUserInfoView(ctx, null)
					val finalImg = finalTag.findViewById<ImageView>(ViewIds.avatar)
					with(Glide.with(finalImg)) {
						load(R.drawable.ic_recommend_more).circleCrop()
							.placeholder(R.drawable.ic_recommend_more).into(finalImg)
					}
					finalTag.setOnlineStatus(0)
					finalTag.findViewById<TextView>(ViewIds.distance).text = null

					// add to FlowLayout
					findViewById<FlowLayout>(ViewIds.imagesFlow).addView(
						finalTag,
						ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
						)
					)
				}
			)
		}
	}

	/**
	 * Returns the live list, so its contents match whatever loaded before dismissal.
	 */
	override val dismissTag: Any get() = userInfoList

	override fun getStyle(): Int = R.style.AppDialog

	override fun getViewRes(): Int = R.layout.dialog_recommend_user

	/**
	 * Returns true for every back press, whatever the dialog's state.
	 */
	override fun handleBackPressed(): Boolean {
		return true
	}
}
