package app.call

import io.agora.rtc.IRtcEngineEventHandler

/**
 * The RtcEngine's event handler, handing each engine event to the callback the call dialog set.
 * The voice dialog (CallDialog) and the video one (VideoCallFragment) name the callbacks
 * differently, so both names of an event are called.
 */
class AgoraEventListener : IRtcEngineEventHandler() {
    /** The local user joined the channel: (channel, uid). */
    @JvmField var onUserJoin: ((String, Int) -> Unit)? = null
    @JvmField var onJoinChannel: ((String, Int) -> Unit)? = null
    @JvmField var onLeaveChannel: ((RtcStats) -> Unit)? = null
    /** The first audio frame of a remote user arrived: (uid). */
    @JvmField var onLocalAudioStart: ((Int) -> Unit)? = null
    @JvmField var onRemoteUserJoin: ((Int) -> Unit)? = null
    /** A remote user left: (uid, reason). */
    @JvmField var onUserOffline: ((Int, Int) -> Unit)? = null
    @JvmField var onRemoteUserOffline: ((Int, Int) -> Unit)? = null
    /** The channel token is about to expire: (token). */
    @JvmField var onTokenOvertime: ((String) -> Unit)? = null
    @JvmField var onEngineError: ((String) -> Unit)? = null
    /** An engine error: (error code). */
    @JvmField var onError: ((Int) -> Unit)? = null
    @JvmField var onEngineStatus: ((Int) -> Unit)? = null
    /** (uid, tx quality, rx quality) */
    @JvmField var onNetworkQuality: ((Int, Int, Int) -> Unit)? = null
    /** The first video frame of a remote user was decoded: (uid). */
    @JvmField var onRemoteVideoDecoded: ((Int) -> Unit)? = null
    /** (uid, state) */
    @JvmField var onRemoteVideoState: ((Int, Int) -> Unit)? = null

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        onUserJoin?.invoke(channel, uid)
        onJoinChannel?.invoke(channel, uid)
    }

    override fun onLeaveChannel(stats: RtcStats) {
        onLeaveChannel?.invoke(stats)
    }

    override fun onFirstRemoteAudioFrame(uid: Int, elapsed: Int) {
        onLocalAudioStart?.invoke(uid)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        onRemoteUserJoin?.invoke(uid)
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        onUserOffline?.invoke(uid, reason)
        onRemoteUserOffline?.invoke(uid, reason)
    }

    override fun onTokenPrivilegeWillExpire(token: String) {
        onTokenOvertime?.invoke(token)
        onEngineError?.invoke(token)
    }

    override fun onError(err: Int) {
        onError?.invoke(err)
        onEngineStatus?.invoke(err)
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        onNetworkQuality?.invoke(uid, txQuality, rxQuality)
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        onRemoteVideoDecoded?.invoke(uid)
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        onRemoteVideoState?.invoke(uid, state)
    }
}
