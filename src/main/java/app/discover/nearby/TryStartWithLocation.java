/*
 * Coroutine body run with a Context: it asks PermissionManager for the location with an
 * explanatory string, and the LocationHandler callback stores the coordinates in the fragment's
 * shared model and starts NearbyStartFlow. invoke builds a fresh instance through create, which
 * sets the context, then runs invokeSuspend at once; the body has no suspension points and returns
 * Unit.
 */
package app.discover.nearby;

import android.content.Context;
import android.location.Location;

import com.cupidwell.R;

import app.permission.PermissionManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@DebugMetadata(c = "pub.fury.im.features.discover.nearby.NearbyFragment$tryStartWithLocation$1", f = "NearbyFragment.kt", l = {}, m = "invokeSuspend")
public final class TryStartWithLocation extends SuspendLambda
        implements Function2<Object, Object, Object> {

    // Stays null until create() sets it, and invokeSuspend() reads it without a check.
    public Context context;

    public final NearbyFragment fragment;

    public TryStartWithLocation(NearbyFragment nearbyFragment, Continuation completion) {
        super(2, completion);
        this.fragment = nearbyFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // obj must be a Context, or the cast throws ClassCastException; each call gets its own
        // instance, so runs do not share a context.
        Intrinsics.checkNotNullParameter(completion, "completion");
        TryStartWithLocation tryStartWithLocation = new TryStartWithLocation(fragment, completion);
        tryStartWithLocation.context = (Context) obj;
        return (Continuation<Unit>) (Continuation) tryStartWithLocation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TryStartWithLocation) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value resumed with is a failure; invoke passes Unit, which goes through.
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        PermissionManager permissionManager = PermissionManager.INSTANCE;
        String string = context.getString(R.string.permission_location_match);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.permission_location_match)");
        // The callback is an inner class, so it holds the fragment and checks its state only when
        // the location arrives.
        permissionManager.requestLocation(context, string, true, false, new LocationHandler());
        return Unit.INSTANCE;
    }

    final class LocationHandler extends Lambda<Unit> implements Function1<Location, Unit> {


        public LocationHandler() {
            super(1);
        }

        @Override
        public Unit invoke(Location location) {
            // Does nothing unless the fragment is added and visible.
            if (fragment.isAdded() && fragment.isVisible()) {
                NearbyDataViewModel value = fragment.getSharedModel();
                // A null location gives the string "null" for both values, since String.valueOf
                // receives a null Double; a longitude of 2.35 gives "2.35".
                String valueOf = String.valueOf(location != null ? Double.valueOf(location.getLongitude()) : null);
                String valueOf2 = String.valueOf(location != null ? Double.valueOf(location.getLatitude()) : null);
                value.setLongitude(valueOf);
                value.setLatitude(valueOf2);
                // The model is updated before a new NearbyStartFlow is started for each delivered
                // location.
                new NearbyStartFlow(fragment, null).start();
            }
            return Unit.INSTANCE;
        }
    }
}
