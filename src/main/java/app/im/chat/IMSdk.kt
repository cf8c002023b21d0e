/*
 * Keeps one TCP connection to the IM server open and runs request/response traffic over it.
 * connect opens a socket and then starts a send job, a receive job, a heartbeat loop, an auth job
 * and a guard job; the guard job wakes each second to reconnect or re-authenticate. sendRequest
 * stores a continuation in pendingContinuations and a callback in pendingRequests, both keyed by
 * request id, and then queues the request; handleResponse later completes the callback or routes
 * pushes and heartbeats to listeners. doRequest and requestV2 add a timeout and turn each
 * exception or failed response into an AppError inside Either. connect and disconnect share one
 * mutex on one thread shared by all instances, and the background jobs read userId,
 * needReAuthorization, isAppForeground and isDestroying.
 */
package app.im.chat

import android.util.Log
import app.account.AccountEntity as AppError
import app.common.error.Cancelled
import app.common.error.Either
import app.common.error.EmptyResult
import app.common.error.Failure
import app.common.error.ParseError
import app.common.error.ReauthRequired
import app.common.error.ResponseError
import app.common.error.Success
import app.common.error.TimeoutError
import app.im.activity.AuthFailure
import app.im.activity.ClientError
import app.im.activity.ClientException
import app.im.activity.ConnectionStateListener
import app.im.activity.MissingSessionResult
import app.common.error.NetworkError
import app.im.activity.ResponseCallback
import app.im.activity.TcpClient
import app.im.activity.TcpConnectTask
import app.im.dogs.HeartbeatWatchDog
import app.protocol.Request
import app.protocol.Response
import com.blankj.utilcode.util.Utils
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import pb.Conversation
import pb.Default
import pb.User
import pub.fury.im.imsdk.IMService
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * Passed as the listener to each new TcpClient. Its coroutineContext is the private scope's, so
 * launch here runs on the shared single thread under a SupervisorJob, and a failing child does not
 * cancel its siblings.
 */
class IMSdk : ConnectionStateListener, CoroutineScope {
    companion object {
        /**
         * When true, the guard job and the heartbeat keep working while the app is in the
         * background.
         */
        var isDebugMode = false
        var isEnabled = true
        /**
         * Read only by notifyResponse, for push types 5 and 53 received in the background.
         */
        var imServiceEnabled = false

        /**
         * One thread shared by every IMSdk. connect, disconnect, the heartbeat and the guard jobs
         * all run on it.
         */
        private val singleThreadDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        /**
         * Lives in the companion object, so it counts timeouts from requestV2 across every
         * instance. requestTimeout and the disconnect rule in requestV2 both read it.
         */
        private val timeoutCount = AtomicInteger(0)

        /** IMService runs as a foreground service with a notification when set. */
        var runInForeground = false

        /** Dispatcher IMService starts the connection on. */
        val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO

        /** Class name of the activity the foreground notification opens. */
        var mainActivityPath: String? = null

        @JvmField
        var isReady = false
    }

    /**
     * Replaced by a new TcpClient on each connect. Every reader checks isInitialized, so before
     * the first connect the state is 0, the sdk is not connected and the tag is "OKTCP".
     */
    private lateinit var imClient: IMClient

    /**
     * Each guard round schedules the next round, and each schedule cancels and replaces this
     * reference, so only the latest round is tracked.
     */
    private var connectionGuardJob: Job? = null

    /**
     * A chain of one-shot jobs, where each heartbeat that is sent schedules the next one.
     */
    private var heartbeatJob: Job? = null

    /**
     * Runs scheduleAuth on its own thread. The guard job reads isActive to avoid starting a second
     * auth while one is running.
     */
    private var authJob: Job? = null

    /**
     * Current user id.
     */
    var userId: Long? = null

    /**
     * Set when the server reports the session as invalid;
     * the guard job then waits for the user to log in again.
     */
    var needReAuthorization = false
    /**
     * Invoked by onReAuthorizationInvalidate after needReAuthorization has been set.
     */
    var reAuthorizationCallback: (suspend () -> Unit)? = null

    /**
     * Notified on connection state changes
     */
    var onStateChange: ((Int) -> Unit)? = null

    /**
     * Notified on each heartbeat response
     */
    var onHeartbeat: ((Default.HeartBeatResponse) -> Unit)? = null

    /**
     * Handle unexpected exception on channel receiving
     */
    var respErrorHandler: (suspend (Exception, Socket) -> Unit)? = null

    /**
     * Jobs reading from and writing to the socket
     */
    private var receiveJob: Job? = null
    /**
     * Both socket jobs are cancelled in disconnect and replaced on each successful connect.
     */
    private var sendJob: Job? = null

    /**
     * Provider for [User.UserAuthRequest] sid
     */
    var authInfoProvider: (() -> String?)? = null

    /**
     * Address of the IM server, read on every connect
     */
    var tcpHost = ""
    /**
     * tcpHost and tcpPort are read when connect builds its TcpConnectTask, so changes take effect
     * on the next connect or reconnect.
     */
    var tcpPort = 0

    /**
     * Counts guard job schedules, used to throttle guard logging
     */
    private var heartbeatTick = 0

    /**
     * Checked by checkAuthState, checkConnectionState, the guard job and requestV2. Once set, the
     * guard chain ends and requestV2 returns Cancelled.
     */
    @JvmField
    var isDestroying = false

    /**
     * Handles push callbacks
     */
    var onPushMsg: ((Response<MessageLite>) -> Unit)? = null

    /**
     * Built on the shared single-thread dispatcher. All instances therefore share one thread for
     * connect, disconnect, the heartbeat and the guard logic.
     */
    private val scope = CoroutineScope(singleThreadDispatcher + SupervisorJob())

    /**
     * Locked with this instance as owner by both connect and disconnect, so one never runs in the
     * middle of the other.
     */
    private val connectMutex = Mutex()

    /**
     * Its timeout callback, set in init, disconnects. connect resets it, and heartbeat responses
     * in handleResponse update lastHeartbeatTime.
     */
    private val heartbeatWatchdog = HeartbeatWatchDog()

    /**
     * Whether the app is in the foreground
     */
    var isAppForeground = true

    /**
     * Enables reconnecting and sending requests
     */
    var autoReconnect = true

    /** [logTag] and [isConnected] as properties, as the coroutines read them. */
    val logTag: String get() = logTag()

    /**
     * Falls back to "OKTCP" until the first connect creates imClient.
     */
    fun logTag(): String {
        return if (::imClient.isInitialized) imClient.name() else "OKTCP"
    }

    /**
     * sendRequest and the heartbeat both queue requests here. With Channel.BUFFERED capacity, the
     * heartbeat's send suspends only when the buffer is full.
     */
    val requestChannel = Channel<Request<*>>(Channel.BUFFERED)

    /**
     * Maps request id to a DeferredResponseCallback. handleResponse removes the entry for any
     * non-push response type and calls onResponse on it.
     */
    val pendingRequests by lazy {
        RequestMapFactory.FACTORY.create()
    }

    /**
     * Continuations of requests waiting for their response, keyed by request id
     */
    val pendingContinuations: ConcurrentHashMap<Long, CancellableContinuation<Response<MessageLite>>>

    init {
        // The watchdog calls this when heartbeats stop arriving. Its argument is only logged.
        heartbeatWatchdog.onFeedTimeout = {
            Log.i("OKIM", "after $it of time no heartbeat resp, disconnect")
            disconnect()
        }
        pendingContinuations = ConcurrentHashMap()
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Forwards each state unchanged to onStateChange, on whatever thread the caller uses.
     */
    override fun onConnectionStateChanged(state: Int) {
        Log.i("OKIM", "notify connection state change : $state")
        onStateChange?.invoke(state)
    }

    /**
     * SDK communication timeout
     */
    fun requestTimeout(): Long {
        // Until five timeouts have been counted this returns 15000 ms, and after that it returns
        // 30000 ms. For example, a count of 4 gives 15000 and a count of 5 gives 30000.
        return if (timeoutCount.get() < 5) {
            15_000
        } else {
            (60_000L - 30_000L)
        }
    }

    /**
     * Sends a type-1 auth request carrying the provider's sid. On success it stores the returned
     * userId, which unblocks checkAuthState and stops the guard job from re-running auth. With no
     * provider the result is AuthFailure, and a null or empty sid gives MissingSessionResult
     * without sending anything.
     */
    suspend fun authenticate(): Either<AppError, Long> {
        val provider = authInfoProvider ?: return Failure(AuthFailure())
        val sid = provider()

        if (sid.isNullOrEmpty()) {
            return Failure(MissingSessionResult())
        }

        val authRequestObj = User.UserAuthRequest.newBuilder()
            .setSid(sid)
            .build()

        val request = RequestBuilder<User.UserAuthRequest>().also {
            it.type = 1 /*UserAuthRequest*/
            it.setData(authRequestObj)
        }.build()

        val timeout = requestTimeout()

        // TimeoutCancellationException is a subclass of CancellationException, so it must be
        // caught first or a timeout would be reported as Cancelled.
        return try {
            val resp = withTimeout(timeout) { sendRequest<User.UserAuthRequest, User.UserAuthResponse>(request) }

            if (!resp.isSuccess) {
                Failure(ReauthRequired(resp.message))
            } else {
                val data = resp.data as User.UserAuthResponse
                val id = data.userId
                userId = id
                Success(id)
            }
        } catch (e: InvalidProtocolBufferException) {
            Failure(ParseError(e))
        } catch (e: ClientException) {
            Failure(ClientError(request))
        } catch (e: TimeoutCancellationException) {
            Failure(TimeoutError(timeout))
        } catch (e: CancellationException) {
            Failure(Cancelled())
        } catch (e: Exception) {
            Failure(NetworkError(request, e))
        } finally {
            // Drops the continuation on every outcome, including timeout and cancellation, so the
            // map does not keep it.
            pendingContinuations.remove(request.requestId)
        }
    }

    /**
     * Check authorization if success user ID must have value.
     * Wait authorization, maximum 20s
     */
    suspend fun checkAuthState() {
        // Polls every 10 ms for at most 2000 rounds, which is about 20 s. It returns with no
        // result in every case, so callers must check hasUserId themselves. If the guard job is
        // not active, it reschedules that job so authentication can still happen.
        var i = 0
        while (i < 2000 && !isDestroying()) {

            if (hasUserId()) break

            if (connectionGuardJob?.isActive != true) {
                Log.e("OKIM", "guard job not active, schedule now")
                scheduleConnectionGuardJob()
            } else {
                // 400 rounds of 10 ms means this logs about every 4 s.
                if (i % 400 == 0){
                    Log.v("OKIM", "guard job status active...")
                }
            }

            delay(10)
            i += 1
            if (i % 500 == 0) Log.v("OKIM", "wait user authorization finish")
        }
    }

    /**
     * Check connection state if connected or not
     */
    suspend fun checkConnectionState() {
        // Waits up to about 20 s in 10 ms steps for isConnected and logs about every 2 s. It
        // returns quietly whether or not a connection was made.
        var i = 0
        while (i < 2000 && !isDestroying()) {
            if (isConnected()) break
            delay(10)
            i += 1
            if (i % 200 == 0) Log.v("OKIM", "wait socket connect")
        }
    }

    fun getConnectionState(): Int {
        // Returns 0 until the first connect creates imClient.
        return if (::imClient.isInitialized) imClient.state() else 0
    }

    /**
     * Goal: One user have only one connection.
     * Connect to TCP origin server using [tcpHost] and [tcpPort]
     */
    suspend fun connect() {
        // Moves to the shared thread and takes connectMutex. If already connected it returns at
        // once. Otherwise it creates a new TcpClient before dialing, so isConnected and logTag
        // follow the new client. TcpConnectTask gets up to 15 retries. A null socket starts
        // nothing, and exceptions are only logged.
        withContext<Unit>(singleThreadDispatcher) {
            Log.i("OKIM", "start connect")
            connectMutex.withLock(this@IMSdk) {
                Log.i("OKIM", "connecting")

                if (isConnected()) {
                    Log.i("OKIM", "already connected")
                    // Leaving withLock this way still releases the mutex.
                    return@withContext
                }
                try {
                    val client = TcpClient(this@IMSdk).also { imClient = it }
                    val socket = TcpConnectTask(
                        client,
                        tcpHost,
                        tcpPort,
                        maxRetries = 15
                    ).run()

                    if (socket != null) {
                        Log.i("OKIM", "connected")
                        // Both socket jobs start before the heartbeat and auth jobs, because those
                        // two send their requests through requestChannel.
                        startListenToSendChannel(socket)
                        startReceiveLoop(socket)
                        // The first heartbeat goes out 8 s after connecting, and after that each
                        // heartbeat schedules the next one.
                        scheduleHeartbeat(8 * 1000)
                        startAuthJob()
                        scheduleConnectionGuardJob()
                        heartbeatWatchdog.resetHeartbeat()
                    }
                } catch (e: Exception) {
                    Log.e(logTag(), "on connecting error[${e.javaClass.simpleName}]: ${e.localizedMessage}")
                }
            }
        }
    }

    /**
     * Shutdown connection, clear current user and stop all pending jobs.
     */
    suspend fun disconnect() {
        // Does nothing unless connected. It clears userId and cancels the socket, heartbeat,
        // watchdog and auth jobs, then stops the client. The guard job is not cancelled, so its
        // next round may reconnect.
        withContext(singleThreadDispatcher) {
            connectMutex.withLock(this@IMSdk) {
                Log.i("OKIM", "disconnect")

                if (!isConnected()) {
                    Log.i("OKIM", "try disconnect a connection which is not connected, abort.")
                    return@withContext
                }

                Log.i("OKIM", "stop pending jobs")
                // With userId cleared, requestV2 callers wait in checkAuthState and the guard job
                // starts auth again after reconnecting.
                userId = null

                // Stop the send/receive/heartbeat jobs, the heartbeat dog and the auth job.
                sendJob?.cancel()
                receiveJob?.cancel()
                heartbeatJob?.cancel()
                Log.d("OKTCP","kill heartbeat dog ${heartbeatWatchdog.watchJob}")
                heartbeatWatchdog.watchJob?.cancel()
                authJob?.cancel()
                if (::imClient.isInitialized) {
                    imClient.stop()
                }
                Log.i("OKIM", "disconnected")
            }
        }
    }

    /**
     * Queues [request] for sending and suspends until its response arrives.
     */
    suspend fun <T : MessageLite, R : MessageLite> sendRequest(request: Request<T>): Response<R> =
        suspendCancellableCoroutine { cont ->
            @Suppress("UNCHECKED_CAST")
            pendingContinuations[request.requestId] = cont as CancellableContinuation<Response<MessageLite>>
            // Both maps are filled before the request is queued, so a fast response already finds
            // its handler. A repeated request id overwrites the earlier entries.
            Log.v("OKIM", "add pending request handler: reqId:[${request.requestId}] ${cont.hashCode()}")
            pendingRequests[request.requestId] = DeferredResponseCallback(cont, this, request)
            requestChannel.offer(request)
        }

    /**
     * Send request message and wait for its response within [timeout].
     * Server errors, client errors, timeouts, cancellations and
     * sending errors are returned as failures.
     */
    suspend fun <R : MessageLite, T : MessageLite> doRequest(request: Request<T>, timeout: Long): Either<AppError, Response<R>> {
        // On a failed response, code 60022 becomes ReauthRequired and any other code becomes
        // ResponseError. The catch order matches authenticate, with the timeout caught before the
        // general cancellation.
        return try {
            // Only chat message send requests get a label. For other request types it is null.
            val label = (request.data as? Conversation.ChatMessageSendRequest)?.chatMessage?.toLogLabel()
            Log.d("OKIM", "Send message id=${request.requestId} type=${request.typeName} label=$label")
            val result = withTimeout(timeout) { sendRequest<T, R>(request) }
            if (result.isSuccess) {
                // success
                Success(result)
            } else {
                // handle pull data failure error
                if (result.code == 60022L) {
                    // requires re-authorization
                    Failure(ReauthRequired(result.message))
                } else {
                    Failure(ResponseError(result.code, result.requestId, result.message))
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            Failure(ParseError(e))
        } catch (e: ClientException) {
            Failure(ClientError(request))
        } catch (e: TimeoutCancellationException) {
            // handle timeout error
            Failure(TimeoutError(timeout))
        } catch (e: CancellationException) {
            // handle request cancelled error
            Failure(Cancelled())
        } catch (e: Exception) {
            // handle message sending error
            Failure(NetworkError(request, e))
        } finally {
            // We should remove request handler if anything unexpected happen.
            val h = pendingContinuations.remove(request.requestId)
            // If no continuation was stored, h is null and the log shows 0.
            Log.v("OKIM", "remove pending request handler: reqId:[${request.requestId}] ${h.hashCode()}")
        }
    }

    /**
     * Creates a dispatcher backed by a new single thread.
     */
    fun newSingleThreadDispatcher(): CoroutineDispatcher {
        // Each call creates a new executor. The auth, send and receive jobs each get their own
        // thread this way instead of using the shared one.
        return Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    /**
     * Forwards an unexpected receive error to [respErrorHandler].
     */
    suspend fun handleRespError(e: Exception, socket: Socket) {
        Log.e("OKIM", "handle Anonymous Resp Error\n${e.localizedMessage}")
        // Without a handler, the error is only logged.
        respErrorHandler?.invoke(e, socket)
    }

    fun hasUserId() = userId != null

    val isConnected: Boolean @JvmName("isConnectedNow") get() = isConnected()

    fun isConnected(): Boolean {
        return if (::imClient.isInitialized) imClient.isRunning else false
    }

    /**
     * Logs on every call while destroying, and the polling loops call it every 10 ms.
     */
    private fun isDestroying(): Boolean {
        if (isDestroying) Log.v("OKIM", "is in destroy process...")
        return isDestroying
    }

    private fun notifyResponse(respMsg: Response<MessageLite>) {
        if (!isAppForeground) {
            // push messages while in background
            val type = respMsg.type
            if ((type == 5 || type == 53) && imServiceEnabled) {
                IMService.manager
            }
        }
        // onPushMsg is called whether the app is in the foreground or the background.
        onPushMsg?.invoke(respMsg)
    }

    /**
     * Sets the flag before calling the callback, so the guard job is already waiting for login
     * while the callback runs.
     */
    suspend fun onReAuthorizationInvalidate() {
        Log.i("OKIM", "onReAuthorizationInvalidate")
        needReAuthorization = true
        reAuthorizationCallback?.invoke()
    }

    /**
     * Client send request to server;
     * We need to distinguish different error types.
     * 1. Server return error;  2. Time out; 3. Cancelled; 4. Other failures
     */
    suspend fun <T : MessageLite, R : MessageLite> requestV2(request: Request<T>): Either<AppError, Response<R>> {
        // With autoReconnect off, this returns EmptyResult at once and sends nothing.
        if (!autoReconnect) return Failure(EmptyResult())

        /**
         * Make sure authorization finished
         */
        checkAuthState()

        // Checked again after the wait, because destroying may have begun during checkAuthState.
        if (isDestroying()) {
            Log.i(
                "OKTCP",
                "abort req ${request.requestId} ${request.typeName} by destroy connection"
            )
            return Failure(Cancelled())
        }

        val requestId = request.requestId
        val res = doRequest<R, T>(request, requestTimeout())

        return if (res.isRight) {
            Log.d("OKIM", "Send message id=$requestId done")
            Success(res.rightValue)
        } else {
            val error = res.leftValue
            Log.i(
                "OKIM",
                "Send message:$requestId type:${request.typeName} failed with [${error.javaClass.simpleName}] :${error.message}"
            )
            // ResponseError, ReauthRequired, Cancelled and TimeoutError are passed on, but callers
            // see ClientError as Cancelled. ReauthRequired also sets needReAuthorization through
            // onReAuthorizationInvalidate.
            when (error) {
                is ResponseError -> {
                    Failure(error)
                }
                is ClientError -> {
                    Failure(Cancelled())
                }
                is ReauthRequired -> {
                    onReAuthorizationInvalidate()
                    Failure(error)
                }
                is Cancelled -> {
                    Log.d("OKIM", "Send message cancelled id=$requestId")
                    Failure(error)
                }
                is TimeoutError -> {
                    Log.d("OKIM", "timeout failure occurred id=$requestId")
                    // getAndIncrement returns the value before the increment. The 1st timeout
                    // gives 0 % 5 = 0, the 5th gives 4 and disconnects, and the 10th gives 9 % 5 =
                    // 4 and disconnects again.
                    val count = timeoutCount.getAndIncrement() % 5
                    if (count == 4) {
                        Log.i("OKIM", "timeout 5 times id=$requestId, disconnect")
                        disconnect()
                    }
                    Failure(error)
                }
                else -> {
                    Log.d("OKIM", "send message failed: ${error.message}")
                    Failure(error)
                }
            }
        }
    }

    /**
     * Schedule a job to guard connection:
     *  - Re-connect server if in disconnect state
     *  - Re-authorize user if not authorized
     */
    fun scheduleConnectionGuardJob() {
        // Counts every schedule, and logs are printed only on every 10th one.
        if (++heartbeatTick % 10 == 0) {
            Log.v(logTag(), "scheduleConnectionGuardJob")
        }
        // Each round runs in a fresh scope rather than the instance scope, and ends by scheduling
        // the next round. Scheduling cancels the finishing round, which then returns, so the chain
        // ends only on the destroying branch.
        connectionGuardJob?.cancel()
        connectionGuardJob = CoroutineScope(singleThreadDispatcher + SupervisorJob()).launch {
            /* Check connection every one second */
            delay(1000)

            // Checked in order: destroying stops the chain, while background (outside debug mode)
            // and pending re-authorization only wait for the next round. If none of these applies
            // and the client is disconnected, a reconnect may be tried.
            when {
                isDestroying() -> {
                    /* Don't schedule any more job while in destroying cycle */
                    Log.v("OKIM", "in destroy process, no more guard job")
                    return@launch
                }
                !isDebugMode && !isAppForeground -> {
                    if (heartbeatTick % 10 == 0) {
                        Log.v(logTag(), "app go background, schedule next round job")
                    }
                    scheduleConnectionGuardJob()
                    return@launch
                }
                needReAuthorization -> {
                    if (heartbeatTick % 5 == 0) {
                        Log.d(logTag(), "need re-authorization, wait user login")
                    }
                    scheduleConnectionGuardJob()
                    return@launch
                }
                !isConnected() -> {
                    // When the client reports state 1, or autoReconnect is off, no reconnect is
                    // tried and the round goes on to the auth check below.
                    if (getConnectionState() != 1 && autoReconnect && !(isDestroying())) {
                        Log.d(logTag(), "gotcha connection state ${getConnectionState()}, reconnect")
                        // connect is bounded by requestTimeout, and a timeout gives null, which is
                        // ignored; the next round tries again.
                        withTimeoutOrNull(requestTimeout()) { connect() }
                        scheduleConnectionGuardJob()
                        return@launch
                    }
                }
            }

            when {
                hasUserId() -> {
                }
                isDestroying() -> {
                    // prevent auth while on destroy
                }
                else -> {
                    Log.d(logTag(), "gotcha not authorized")
                    /* If auth job running, wait until done. */
                    if (authJob?.isActive == true) {
                        Log.d(logTag(), "auth job active, wait to finish")
                        scheduleConnectionGuardJob()
                        return@launch
                    } else {
                        Log.d(logTag(), "auth job inactive, schedule auth job now")
                        startAuthJob()
                    }
                }
            }

            /** Start next guard job */
            scheduleConnectionGuardJob()
        }
    }

    /**
     * Schedule a heartbeat if this connection connected to server
     */
    fun scheduleHeartbeat(time: Long = 8000L) {
        // Each run waits for time, and only if connected and (in debug mode or the app is in the
        // foreground) sends a type-9 heartbeat and schedules the next one. Otherwise the chain
        // stops until connect calls this again.
        Log.v("OKIM", "schedule heartbeat")
        heartbeatJob?.cancel()
        heartbeatJob = launch {
            delay(time)
            if (isConnected()) {
                if (isDebugMode || isAppForeground) {
                    val request = RequestBuilder<Default.HeartBeatRequest>().also {
                        it.setData(Default.HeartBeatRequest.newBuilder().build())
                        it.type = 9 /*HeartBeatRequest*/
                    }.build()
                    Log.v("OKIM", "send heartbeat [${request.requestId}]")
                    // The heartbeat is not added to pendingRequests. Its response is matched by
                    // type in handleResponse, not by id.
                    requestChannel.send(request)
                    scheduleHeartbeat()
                }
            }
        }
    }

    /**
     * Authorizing current connection
     */
    private fun startAuthJob() {
        authJob?.cancel()
        // scheduleAuth gets this instance, and it runs on a new single-thread dispatcher rather
        // than the shared thread.
        authJob = launch(newSingleThreadDispatcher()) {
            scheduleAuth(this@IMSdk)
        }
    }

    private fun startListenToSendChannel(socket: Socket) {
        Log.i(logTag(), "startListenToSendChannel")
        sendJob?.cancel()
        // Cancelling the previous job first ensures only the newest socket has a send job.
        sendJob = launch(newSingleThreadDispatcher()) {
            listenToSend(this@IMSdk, socket)
        }
    }

    private fun startReceiveLoop(socket: Socket) {
        receiveJob?.cancel()
        // The receive job is replaced on each connect, just like the send job.
        receiveJob = launch(newSingleThreadDispatcher()) {
            listenToReceive(this@IMSdk, socket)
        } /*end receiveJob: Job? = launch*/
    }/*end startReceiveLoop*/

    /**
     * Push types 5, 53, 7, 13 and 30 go to notifyResponse, and heartbeat types 9 and 60 feed the
     * watchdog. Every other type is treated as a reply and completed through pendingRequests by
     * requestId.
     */
    fun handleResponse(responseMsg: Response<MessageLite>) {
        when (responseMsg.type) {
            /* Push messages */
            5, 53 -> {
                val label = (responseMsg.data as? Conversation.ChatPushNewMessageResponse)?.chatMessage
                    ?.toLogLabel()
                Log.i("OKIM", "on push message: ${responseMsg.typeName} label=$label")
                notifyResponse(responseMsg)
            }
            /* Typing state push */
            7 -> {
                val chatId = (responseMsg.data as? Conversation.ChatPushTypingResponse)?.chatId
                Log.i("OKIM", "on push typing state: ${responseMsg.typeName} chatId=$chatId")
                notifyResponse(responseMsg)
            }
            /* Heartbeat */
            9, 60 -> {
                val rb = responseMsg.data as Default.HeartBeatResponse
                // Request id 0 logs the full response body, and any other id logs only the id.
                if (responseMsg.requestId == 0L) {
                    Log.i("OKIM", "on heartbeat $rb")
                } else {
                    Log.i("OKIM", "on heartbeat [${responseMsg.requestId}]")
                }
                // Received heart beat response, feed the heartbeat dog
                heartbeatWatchdog.lastHeartbeatTime = System.currentTimeMillis()
                // feedCount is increased once for each heartbeat response received.
                Log.v(
                    "OKTCP",
                    "[${heartbeatWatchdog.feedCount.incrementAndGet()}] Feed dog with resp $rb"
                )
                // onHeartbeat gets the response after the watchdog has been fed.
                onHeartbeat?.invoke(rb)
            }
            /* New session push */
            13 -> {
                val chatInfo = (responseMsg.data as? Conversation.ChatPushNewSessionResponse)?.chatInfo
                Log.i(
                    "OKIM",
                    "on push session: ${responseMsg.typeName} with ${chatInfo?.user?.nickname} goodtime=${chatInfo?.haveGoodTime}"
                )
                notifyResponse(responseMsg)
            }
            30 -> {
                Log.i("OKIM", "on ad push")
                notifyResponse(responseMsg)
            }
            // Type 100 is only logged; it reaches neither listeners nor pendingRequests.
            100 -> {
                val count = (responseMsg.data as? Default.TestResponse)?.count
                Log.i("OKIM", "on test resp count=$count")
            }
            else -> {
                val label = (responseMsg.data as? Conversation.ChatPushNewMessageResponse)?.chatMessage
                    ?.toLogLabel()
                Log.i("OKIM", "on resp id=${responseMsg.requestId} type=${responseMsg.typeName} label=$label")
                // A reply whose id has no pending callback is dropped silently, since remove
                // returns null.
                pendingRequests.remove(responseMsg.requestId)?.onResponse(responseMsg)
            }
        }/*end when responseMsg.type*/
    }

}
