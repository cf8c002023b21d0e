// Stand-in, not part of the app: the backend's analytics and push-token endpoints
// (app/analytics/ReportApi.kt, ProfileApi.saveNotifyToken); what they take is kept in StandinState.
package standin

internal fun miscRoutes(state: StandinState): Map<String, Route> = mapOf(
    "other/point" to { form ->
        state.points += StandinState.Point(form.getValue("point_name"), form.getValue("user_id").toLong(), form.getValue("data"))
        null
    },
    "profile/save_notify_token" to { form ->
        state.notifyTokens[state.account(form).userId] = form.getValue("token")
        null
    },
)
