/*
 * Callback for a location request that feeds the result into the city view model. A non-null
 * location has its latitude written to keyword and its longitude to cityCode as decimal strings.
 * onRefresh runs on every call, with or without a location.
 */
package app.home;

import android.location.Location;

import app.city.list.CityViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationUpdateHandler extends Lambda<Unit> implements Function1<Location, Unit> {
    public final /* synthetic */ CityViewModel viewModel;

    public LocationUpdateHandler(CityViewModel cityViewModel) {
        super(1);
        this.viewModel = cityViewModel;
    }

    @Override
    public Unit invoke(Location it) {
        if (it == null) {
            this.viewModel.onRefresh();
            return Unit.INSTANCE;
        }
        CityViewModel cityViewModel = this.viewModel;
        // A null location refreshes above with both fields left as they were. For example,
        // latitude 31.23 becomes "31.23" and is stored in keyword.
        String latitude = String.valueOf(it != null ? Double.valueOf(it.getLatitude()) : null);
        if (cityViewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(latitude, "<set-?>");
        cityViewModel.keyword = latitude;
        CityViewModel cityViewModel2 = this.viewModel;
        // Longitude goes through the same conversion, for example 121.47 becomes "121.47".
        String longitude = String.valueOf(it != null ? Double.valueOf(it.getLongitude()) : null);
        if (cityViewModel2 == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(longitude, "<set-?>");
        cityViewModel2.cityCode = longitude;
        // The refresh comes only after both fields are set, so it reads the new pair together.
        this.viewModel.onRefresh();
        return Unit.INSTANCE;
    }
}
