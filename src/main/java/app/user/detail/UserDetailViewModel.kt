package app.user.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountEntity
import app.chat.model.RelationshipApi
import app.common.error.Either
import app.common.error.Failure
import app.common.error.Success
import app.common.ui.showToast
import app.common.util.withSid
import app.payment.addFriend
import app.model.GiftRecord
import app.model.Photo
import app.model.ProfileApi
import app.model.UserInfo
import app.model.UserInfoRich
import app.model.UserInfoRichResp

/**
 * 用户详情，提供：
 * 1.基础信息
 * 2.照片墙
 * 3.动态
 * 4.礼物
 */
class UserDetailViewModel : ViewModel() {

    /**
     * Must be set before refreshUserDetail or likeUser runs, otherwise reading userId throws.
     */
    lateinit var userInfo: UserInfo
    val userDetail = MutableLiveData<UserInfoRich>()

    val friends = MutableLiveData<List<Photo>>() //动态
    val photos = MutableLiveData<List<Photo>>()  //相册
    val posts = MutableLiveData<List<GiftRecord>>() //礼物
    // 点赞
    val likeResult = MutableLiveData<AccountEntity>() // 点赞结果
    val isLike = MutableLiveData(false) // 是否点赞

    /**
     * 获取用户详情
     */
    suspend fun refreshUserDetail(onLoaded: (suspend (UserInfoRichResp?) -> Unit)?) {
        val rs = withSid {
            ProfileApi.getApi().getUserDetail(it, userInfo.userId)
        }
        rs.runOnRightAsync { resp ->
            userDetail.value = resp?.userInfo
            friends.value = resp?.photoList
            photos.value = resp?.albumList
            posts.value = resp?.giftList
            // A missing response or user info counts as not liked, so likeUser will then send a
            // like.
            isLike.value = resp?.userInfo?.isLike ?: false
            if (resp != null) {
                // Runs only when a response body arrived; all the fields above are updated even
                // when it is null.
                onLoaded?.invoke(resp)
            }
        }.ifLeft {
            // A failed load is also posted to likeResult.
            likeResult.value = it
            it.showToast()
        }
    }

    /**
     * 关注用户 或者取消关注，取决当前状态
     */
    suspend fun likeUser(): Either<AccountEntity, Boolean> {
        // The current flag picks the request: not liked or unset sends like, liked sends unlike.
        val isLike = isLike.value ?: false
        if (!isLike) {
            val rs = withSid {
                RelationshipApi.getApi().like(it, userInfo.userId.toString())
            }
            return rs.fold(
                {
                    Failure(it)
                },
                {
                    // The flag changes only after the server succeeds; on failure it keeps its old
                    // value.
                    this.isLike.value = true
                    Success(true)
                }
            )
        } else {
            val rs = withSid {
                RelationshipApi.getApi().unlike(it, userInfo.userId)
            }

            return rs.fold(
                {
                    Failure(it)
                },
                {
                    this.isLike.value = false
                    Success(false)
                }
            )
        }
    }


    /** The page's photo pager (photo_list1), album grid (photo_list2) and received gifts. */
    val pagerPhotos get() = friends
    val albumPhotos get() = photos
    val gifts get() = posts
    val events = MutableLiveData<Any>()

    /** Loads the profile of the user the page shows (userInfo). */
    suspend fun load(uid: Long) = refreshUserDetail(null)

    /** Likes or unlikes, unless that is already the state; a failure is shown and the state kept. */
    suspend fun like(like: Boolean) {
        if (like != (isLike.value ?: false)) likeUser().ifLeft {
            it.showToast()
            isLike.value = isLike.value
        }
    }

    /** Greets the user (a Hi into the chat with them), then loads the page again. */
    suspend fun sayHi() {
        withSid { SayHiToUserLambda(this, null).invoke(it) }.fold({ it.showToast() }, { refreshUserDetail(null) })
    }
}
