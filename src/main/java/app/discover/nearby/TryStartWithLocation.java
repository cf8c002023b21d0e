package app.discover.nearby;

import android.content.Context;
import android.location.Location;

import com.cupidwell.R;

import app.permission.PermissionManager;

import h0.j.a.e.i0.i;

import l0.n;
import l0.t.b.l;
import l0.t.b.p;
import l0.t.c.j;
import l0.t.c.k;

@l0.q.k.a.e(c = "pub.fury.im.features.discover.nearby.NearbyFragment$tryStartWithLocation$1", f = "NearbyFragment.kt", l = {}, m = "invokeSuspend")
public final class TryStartWithLocation extends l0.q.k.a.h_2
        implements p {

    // Stays null until t() sets it, and v() reads it without a check.
    public Context context;

    public final NearbyFragment fragment;

    public TryStartWithLocation(NearbyFragment nearbyFragment, l0.q.d completion) {
        super(2, completion);
        this.fragment = nearbyFragment;
    }

    @Override
    public final l0.q.d<n> t(Object obj, l0.q.d<?> completion) {
        j.f(completion, "completion");
        TryStartWithLocation tryStartWithLocation = new TryStartWithLocation(fragment, completion);
        tryStartWithLocation.context = (Context) obj;
        return (l0.q.d<n>) (l0.q.d) tryStartWithLocation;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        // Creates a new instance and runs it at once.
        return ((TryStartWithLocation) t(obj, (l0.q.d) obj2)).v(n.a);
    }

    @Override
    public final Object v(Object obj) {
        i.e3(obj);
        Context context = this.context;
        PermissionManager permissionManager = PermissionManager.INSTANCE;
        String string = context.getString(R.string.permission_location_match);
        j.b(string, "getString(R.string.permission_location_match)");
        PermissionManager.requestLocation(permissionManager, context, string, true, false, null, new LocationHandler(), 24);
        return n.a;
    }

    final class LocationHandler extends k implements l {


        public LocationHandler() {
            super(1);
        }

        @Override
        public Object n(Object o) {
            Location location = (Location) o;
            // Does nothing unless both fragment.a0() and fragment.f0() are true.
            if (fragment.a0() && fragment.f0()) {
                NearbyDataViewModel value = (NearbyDataViewModel) fragment.sharedModel.getValue();
                // A null location turns into the text "null" for both values, since String.valueOf
                // of a null object gives "null".
                String valueOf = String.valueOf(location != null ? Double.valueOf(location.getLongitude()) : null);
                String valueOf2 = String.valueOf(location != null ? Double.valueOf(location.getLatitude()) : null);
                // Both coordinates are stored before the flow is launched, so the flow reads the
                // new values.
                value.longitude = valueOf;
                value.latitude = valueOf2;
                fragment.launch(new NearbyStartFlow(fragment, null));
            }
            return n.a;
        }
    }
}
