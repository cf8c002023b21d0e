package app.call

/** The layouts of the voice call screens (app.call.chat). */
object LayoutRes {
    val dialog_voice_call_send = R.layout.dialog_voice_call_send
    val dialog_voice_call_receive = R.layout.dialog_voice_call_receive
}

/** The strings of the voice call screens. */
object Strings {
    val voice_call_distance1 = R.string.voice_call_distance1
    val voice_call_distance2 = R.string.voice_call_distance2
}

/** The dialog style of the voice call screens. */
object Styles {
    val AppDialog = R.style.AppDialog
}

/** The view ids the voice call screens look up. */
object ViewIds {
    val avatar = R.id.avatar
    val bg = R.id.bg
    val nickname = R.id.nickname
    val distance = R.id.distance
    val status = R.id.status
    val tip = R.id.tip
    val container = R.id.container
    val connectingInfo = R.id.connectingInfo
    val counter = R.id.counter
    val receiveBtnsContainer = R.id.receiveBtnsContainer
    val connectedBtnsContainer = R.id.connectedBtnsContainer
    val hangUp = R.id.hangUp
    val answer = R.id.answer
}
