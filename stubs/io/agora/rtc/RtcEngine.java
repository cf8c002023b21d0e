/*
 * Stand-in for io.agora.rtc.RtcEngine (Agora full SDK 3.4.0), the real-time voice/video engine,
 * whose native libraries cannot load under Robolectric. It holds only the members the app calls
 * and carries no media: engines that join the same channel name in this process see each other,
 * and each is told through its own IRtcEngineEventHandler (the real SDK class) that it joined,
 * that a remote user joined (and sent its first audio and video) and that a remote user left.
 * The real RtcEngine class is dropped from the merged library classes
 * (aars/tools/unpack-aars.sh); the SDK's other classes (event handler, canvas, encoder
 * configuration, constants) are the real ones.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class RtcEngine {

    /** channel name -> the engines in it */
    private static final Map<String, List<RtcEngine>> channels = new ConcurrentHashMap<>();
    private static final AtomicInteger uids = new AtomicInteger(1000);
    /** The engine create() made last, as the SDK keeps one engine per process. */
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    /** Read by tests: what the app set on the engine. */
    public boolean videoEnabled, speakerphone, localAudioMuted;

    protected RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        current = new RtcEngine(handler);
        return current;
    }

    /** Destroys the engine create() made last: it leaves its channel. */
    public static synchronized void destroy() {
        if (current != null) current.leaveChannel();
        current = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** The uids in a channel, for tests. */
    public static List<Integer> usersIn(String channel) {
        List<Integer> result = new ArrayList<>();
        for (RtcEngine engine : channels.getOrDefault(channel, new ArrayList<>())) result.add(engine.uid);
        return result;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    /** Joins the channel (uid 0: one is given); < 0 when already in one. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) return -17;
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : uids.incrementAndGet();
        List<RtcEngine> others = new ArrayList<>(channels.computeIfAbsent(channelName, k -> new CopyOnWriteArrayList<>()));
        channels.get(channelName).add(this);
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : others) {
            other.remoteJoined(uid);
            remoteJoined(other.uid);
        }
        return 0;
    }

    private void remoteJoined(int remoteUid) {
        handler.onUserJoined(remoteUid, 0);
        handler.onFirstRemoteAudioFrame(remoteUid, 0);
        handler.onFirstRemoteVideoDecoded(remoteUid, 640, 360, 0);
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        List<RtcEngine> engines = channels.get(channel);
        engines.remove(this);
        if (engines.isEmpty()) channels.remove(channel);
        channel = null;
        handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        for (RtcEngine other : engines) other.handler.onUserOffline(uid, 0);
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }
}
