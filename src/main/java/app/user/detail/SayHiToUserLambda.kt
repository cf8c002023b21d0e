/*
 * Sends a say-hi to the viewed user through the relationship API with optional coordinates.
 */
package app.user.detail

import android.location.Location
import app.chat.model.RelationshipApi

internal class SayHiToUserLambda(private val viewModel: UserDetailViewModel, private val location: Location?) {
    /**
     * A null location sends empty latitude and longitude.
     */
    internal suspend fun invoke(text: String) = RelationshipApi.default().sayHi(text, viewModel.userInfo.userId.toString(), location?.latitude?.toString() ?: "", location?.longitude?.toString() ?: "")
}
