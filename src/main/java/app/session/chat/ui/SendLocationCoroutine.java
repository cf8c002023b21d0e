package app.session.chat.ui;

import android.content.Context;
import android.util.Log;

import app.call.ui.message.SendLocationMessageCoroutine;
import app.im.chat.IMViewModel;
import pb.Conversation;

/**
 * Sends a latitude/longitude pair as a message to the current chat. callback is passed on to the
 * send job, wrapped in CallbackInvoker.
 */
@l0.q.k.a.e(c = "pub.fury.im.features.conversation.session.clean.SessionModel$sendLocation$1", f = "SessionModel.kt", l = {}, m = "invokeSuspend")
public final class SendLocationCoroutine extends l0.q.k.a.h_2 implements l0.t.b.p {
    public final l0.t.b.a callback;
    public final Context context;
    public final double latitude;
    public final double longitude;
    public final SessionUi ui;

    public d0.a.e0_2 scope;

    public SendLocationCoroutine(SessionUi sessionUi, Context context, double latitude, double longitude, l0.t.b.a callback, l0.q.d completion) {
        super(2, completion);
        this.ui = sessionUi;
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.callback = callback;
    }

    // Each run gets a fresh copy of every field plus the scope it runs in.
    @Override
    public final l0.q.d<l0.n> t(Object obj, l0.q.d<?> completion) {
        l0.t.c.j.f(completion, "completion");
        SendLocationCoroutine coroutine = new SendLocationCoroutine(this.ui, this.context, this.latitude, this.longitude, this.callback, completion);
        coroutine.scope = (d0.a.e0_2) obj;
        return (l0.q.d<l0.n>) (l0.q.d) coroutine;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((SendLocationCoroutine) (Object) t(obj, (l0.q.d) obj2)).v(l0.n.a);
    }

    @Override
    public final Object v(Object obj) {
        h0.j.a.e.i0.i.e3(obj);
        // chatInfo is read once. With no chat yet, nothing is sent and the callback is never
        // reached.
        Conversation.Chat chat = this.ui.chatInfo.d();
        if (chat != null) {
            l0.t.c.j.b(chat, "chatInfo.value ?: return@launch");
            // The send waits inside withImViewModel and uses the chat captured here, not a later
            // value of chatInfo.
            this.ui.withImViewModel(new LocationSendAction(this, chat));
            return l0.n.a;
        }
        return l0.n.a;
    }

    /** Sends the location message to the chat once the view model is available. */
    public static final class LocationSendAction extends l0.t.c.k implements l0.t.b.l {
        public final SendLocationCoroutine coroutine;
        public final Conversation.Chat chat;

        public LocationSendAction(SendLocationCoroutine coroutine, Conversation.Chat chat) {
            super(1);
            this.coroutine = coroutine;
            this.chat = chat;
        }

        @Override
        public Object n(Object obj) {
            IMViewModel viewModel = (IMViewModel) obj;
            l0.t.c.j.f(viewModel, "$receiver");
            Context context = coroutine.context;
            Conversation.Chat chat = this.chat;
            double latitude = coroutine.latitude;
            double longitude = coroutine.longitude;
            // Wraps the callback so it is looked up on the coroutine when invoked, not copied now.
            CallbackInvoker callbackInvoker = new CallbackInvoker(this);
            l0.t.c.j.f(context, "context");
            l0.t.c.j.f(chat, "chat");
            l0.t.c.j.f(viewModel, "imViewModel");
            // The send job is started in a scope built on the spot rather than in scope.
            try {
                h0.j.a.e.i0.i.V1(h0.j.a.e.i0.i.c(d0.a.n0_2.a.plus(h0.j.a.e.i0.i.g(null, 1, null))), null, null, new SendLocationMessageCoroutine(latitude, longitude, context, chat, viewModel, callbackInvoker, null), 3, null);
            } catch (Exception e) {
                // A caught exception is only logged, and the callback is not run for it.
                StringBuilder builder = h0.b.c.a.a.p("sendLocationMessage error: ");
                builder.append(e.getLocalizedMessage());
                Log.e("MessageSender", builder.toString(), e);
            }
            return l0.n.a;
        }
    }
}
