/*
 * Coroutine body that opens a connection to the install referrer service and hands the client and
 * context to an InstallReferrerListener, which reads the referrer once setup finishes. invoke
 * calls create to build a fresh copy bound to the given scope and completion, then runs that
 * copy's invokeSuspend immediately. invokeSuspend never suspends. It finishes as soon as
 * startConnection returns, well before the referrer result arrives.
 */
package app.analytics;

import android.content.Context;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

// Suspend block launched from FirebaseTracker.init that connects the install referrer client.
@DebugMetadata(c="pub.fury.platform.analytics.InstallReferrer$checkInstallReferrer$1", f="InstallReferrer.kt", l={}, m="invokeSuspend")
public final class InstallReferrerCheck extends SuspendLambda implements Function2<Object, Object, Object> {
  // Scope handed to create; only the copy that actually runs has it set.
  public CoroutineScope p$;
  // Both captured values are copied into every instance that create makes.
  public final Context $context;
  public final InstallReferrerClient $referrerClient;

  public InstallReferrerCheck(final Context context, final InstallReferrerClient referrerClient, final Continuation completion) {
    // Arity 2 matches the (scope, continuation) pair that Function2 receives.
    super(2, completion);
    this.$context = context;
    this.$referrerClient = referrerClient;
  }

  @Override
  public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
    Intrinsics.checkParameterIsNotNull((Object)completion, "completion");
    InstallReferrerCheck check = new InstallReferrerCheck(this.$context, this.$referrerClient, completion);
    final CoroutineScope p$ = (CoroutineScope)value;
    check.p$ = p$;
    return (Continuation<Unit>)(Object)check;
  }

  @Override
  public final Object invoke(final Object p1, final Object p2) {
    // Each run happens on a new instance from create, so this template's fields are not changed by
    // running it.
    return ((InstallReferrerCheck)(Object)this.create(p1, (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object $result) {
    // Rethrows if the coroutine was resumed with a failure; on a normal start the input is Unit.
    ResultKt.throwOnFailure($result);
    final Context $context = this.$context;
    final InstallReferrerClient $referrerClient = this.$referrerClient;
    Intrinsics.checkExpressionValueIsNotNull((Object)$referrerClient, "referrerClient");
    Log.d("REFERRER", "getInstallReferrerFromClient");
    // This call returns before setup completes. The outcome comes later through
    // onInstallReferrerSetupFinished.
    $referrerClient.startConnection(new InstallReferrerListener($referrerClient, $context));
    return Unit.INSTANCE;
  }
}
