// Stand-in, not part of the app: the backend's profile endpoints (own profile and avatar edits,
// album, image and voice upload; another user's detail is in DetailRoutes.kt), answering from StandinState in the JSON names of
// app/model (UserInfoRich, Photo, UserInfoRichResp, UploadFileResp).
package standin

import java.util.concurrent.TimeUnit

internal fun profileRoutes(state: StandinState): Map<String, Route> = mapOf(
    "profile/modify_info" to { form ->
        state.account(form).apply {
            nickname = form.getValue("nickname")
            age = form.getValue("age").toInt()
            weight = form["weight"]
            height = form["height"]
            region = form["region"]
            education = form["education"]
            occupation = form["occupation"]
            about = form["about"]
            interests = form["interest"]
            impressions = form["impressions"]
            // the onboarding pages end on the women's VIP: a save finishes the registration only for a VIP
            profileSaved = true
            if (isVip) registerStepStatus = 1
        }
        null
    },
    "profile/modify_avatar" to { form ->
        state.account(form).avatarUrl = form.getValue("avatar_path")
        null
    },
    // photo_ids: the photos kept; photo_paths: the uploads to add
    "profile/update_album" to { form ->
        val userId = state.account(form).userId
        val kept = form["photo_ids"].orEmpty().split(',').mapNotNull { it.toLongOrNull() }.toSet()
        val added = form["photo_paths"].orEmpty().split(',').filter { state.files.containsKey(it) }
            .map { StandinState.Photo(state.nextId(), it) }
        state.albums[userId] = state.albums[userId].orEmpty().filter { it.id in kept } + added
        null
    },
    "upload/image" to upload(state),
    // a chat's voice message, kept as images are
    "upload/voice" to upload(state),
)

private fun upload(state: StandinState): Route = { form ->
    state.account(form)
    mapOf("path" to (form["file"] ?: throw Refused(60003, "No file uploaded")))
}

internal fun userInfoJson(account: StandinState.Account): Map<String, Any?> = mapOf(
    "user_id" to account.userId, "nickname" to account.nickname, "avatar_url" to account.avatarUrl,
    "sex" to account.sex, "age" to account.age, "is_vip" to account.isVip, "phone" to account.phone,
    "weight" to account.weight, "height" to account.height, "region" to account.region,
    "education" to account.education, "occupation" to account.occupation, "about" to account.about,
    "interests" to account.interests, "impressions" to account.impressions
)

/** A bought VIP's time left, as profile/info's props carry it: whole days, and the text the VIP page shows. */
internal fun vipLeft(account: StandinState.Account): Map<String, Any> {
    val days = TimeUnit.MILLISECONDS.toDays(account.vipUntil - System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) - 1)
    return if (account.isVip && days > 0) mapOf("vip_remain_day" to days, "vip_remain_info" to "VIP: $days days left") else emptyMap()
}

internal fun albumJson(state: StandinState, userId: Long): List<Map<String, Any>> =
    state.albums[userId].orEmpty().map { mapOf("id" to it.id, "small_url" to it.path, "middle_url" to it.path, "big_url" to it.path) }

/**
 * A multipart/form-data body as form fields: a text part gives its text; a file part is kept in
 * state.files under a new upload url (served by the backend), which becomes the field's value.
 */
internal fun multipartForm(state: StandinState, contentType: String, body: ByteArray): Map<String, String> {
    val boundary = "--" + contentType.substringAfter("boundary=").trim('"')
    val text = String(body, Charsets.ISO_8859_1)
    return text.split(boundary).drop(1).filter { it.startsWith("\r\n") }.associate { part ->
        val headers = part.substring(2).substringBefore("\r\n\r\n")
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        val name = headers.substringAfter("name=\"").substringBefore('"')
        if ("filename=\"" in headers) {
            val path = state.fileHost + "upload/${state.nextId()}_" + headers.substringAfter("filename=\"").substringBefore('"')
            state.files[path] = content.toByteArray(Charsets.ISO_8859_1)
            name to path
        } else name to String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
    }
}
