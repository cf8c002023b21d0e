package pub.fury.im.imsdk.impl

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import app.im.activity.ImHost
import app.im.activity.NetworkLostCoroutine
import app.im.activity.PushMessageCoroutine
import app.protocol.Response
import com.google.protobuf.MessageLite
import pb.Default

/** The network for [activity]: back again → reconnect (onNetworkAvailable); lost → disconnect. */
class NetworkCallback(private val activity: IMBaseActivity) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = activity.onNetworkAvailable(network)

    override fun onLost(network: Network) {
        activity.launchScoped { NetworkLostCoroutine(activity).invoke() }
    }
}

/** Pushes from the IM server (new message, typing, new chat, notice) go to [activity]'s view model on the main thread. */
class PushListener(private val activity: IMBaseActivity) : (Response<MessageLite>) -> Unit {
    override fun invoke(response: Response<MessageLite>) {
        activity.launchScoped { PushMessageCoroutine(ImHost(activity), response).invoke() }
    }
}

/** Heartbeat replies while [activity] holds the connection; they only show it is alive. */
class HeartbeatListener(private val activity: IMBaseActivity) : (Default.HeartBeatResponse) -> Unit {
    override fun invoke(response: Default.HeartBeatResponse) {
        Log.v("OKIM", "heartbeat reply for ${activity.javaClass.simpleName}")
    }
}

/** Connection state changes (TcpClient.STATE_*), logged. */
object StateChangeListener : (Int) -> Unit {
    override fun invoke(state: Int) {
        Log.i("OKIM", "connection state $state")
    }
}
