/*
 * Sends a location into the current chat. The coroutine reads the current chat value from the
 * session model. If there is one, it asks the model to run LocationSendAction with the IM view
 * model. That action starts a SendLocationMessageCoroutine and gives it a CallbackInvoker that
 * later runs the callback passed to this coroutine. If no chat is set yet, nothing is sent and the
 * callback is never run.
 */
package app.session.chat.ui;

import android.content.Context;
import android.util.Log;

import app.call.ui.message.SendLocationMessageCoroutine;
import app.im.chat.IMViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import pb.Conversation;

@DebugMetadata(c = "pub.fury.im.features.conversation.session.clean.SessionModel$sendLocation$1", f = "SessionModel.kt", l = {}, m = "invokeSuspend")
public final class SendLocationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // This callback is optional and may be null; CallbackInvoker reads it when the send reports
    // back.
    public final Function0 callback;
    public final Context context;
    public final double latitude;
    public final double longitude;
    public final SessionModel ui;

    // This field is set by create to the scope that launches this instance.
    public CoroutineScope scope;

    public SendLocationCoroutine(SessionModel sessionUi, Context context, double latitude, double longitude, Function0 callback, Continuation completion) {
        super(2, completion);
        this.ui = sessionUi;
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each launch gets a new instance carrying the same model, context, coordinates and
        // callback, with its own completion.
        SendLocationCoroutine coroutine = new SendLocationCoroutine(this.ui, this.context, this.latitude, this.longitude, this.callback, completion);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unit is passed as the resume value; there are no suspension points, so the work is done
        // in one invokeSuspend call.
        return ((SendLocationCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The chat is read once, when this runs. A chat set later is not picked up by this send.
        Conversation.Chat chat = this.ui.chatInfo.getValue();
        if (chat != null) {
            Intrinsics.checkNotNullExpressionValue(chat, "chatInfo.value ?: return@launch");
            this.ui.withImViewModel(new LocationSendAction(this, chat));
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /** Sends the location message to the chat once the view model is available. */
    public static final class LocationSendAction extends Lambda implements Function1 {
        /**
         * LocationSendAction keeps the outer coroutine to read its context, coordinates and
         * callback when the view model becomes available.
         */
        public final SendLocationCoroutine coroutine;
        public final Conversation.Chat chat;

        public LocationSendAction(SendLocationCoroutine coroutine, Conversation.Chat chat) {
            super(1);
            this.coroutine = coroutine;
            this.chat = chat;
        }

        @Override
        public Object invoke(Object obj) {
            IMViewModel viewModel = (IMViewModel) obj;
            Intrinsics.checkNotNullParameter(viewModel, "$receiver");
            Context context = coroutine.context;
            Conversation.Chat chat = this.chat;
            double latitude = coroutine.latitude;
            double longitude = coroutine.longitude;
            // The invoker holds this action rather than the callback itself, so it reaches the
            // callback through the coroutine when it runs.
            CallbackInvoker callbackInvoker = new CallbackInvoker(this);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(chat, "chat");
            Intrinsics.checkNotNullParameter(viewModel, "imViewModel");
            try {
                // The send runs in a new scope on the main dispatcher with its own Job, so
                // cancelling the scope that launched SendLocationCoroutine does not cancel it.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(JobKt.Job(null))), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new SendLocationMessageCoroutine(latitude, longitude, context, chat, viewModel, callbackInvoker, null));
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder("sendLocationMessage error: ");
                builder.append(e.getLocalizedMessage());
                Log.e("MessageSender", builder.toString(), e);
            }
            return Unit.INSTANCE;
        }
    }
}
