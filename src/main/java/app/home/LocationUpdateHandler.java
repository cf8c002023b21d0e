package app.home;

import android.location.Location;

import app.city.list.CityViewModel;

public final class LocationUpdateHandler extends l0.t.c.k implements l0.t.b.l {
    public final /* synthetic */ CityViewModel viewModel;

    public LocationUpdateHandler(CityViewModel cityViewModel) {
        super(1);
        this.viewModel = cityViewModel;
    }

    @Override
    public Object n(Object p1) {
        Location it = (Location) p1;
        CityViewModel cityViewModel = this.viewModel;
        // A null location gives the four-letter string "null", not an empty one. For example,
        // latitude 31.23 becomes "31.23" and is stored in keyword.
        String latitude = String.valueOf(it != null ? Double.valueOf(it.getLatitude()) : null);
        if (cityViewModel == null) {
            throw null;
        }
        l0.t.c.j.f(latitude, "<set-?>");
        cityViewModel.keyword = latitude;
        CityViewModel cityViewModel2 = this.viewModel;
        // Longitude goes into cityCode the same way. onRefresh runs only after both fields are
        // set.
        String longitude = String.valueOf(it != null ? Double.valueOf(it.getLongitude()) : null);
        if (cityViewModel2 == null) {
            throw null;
        }
        l0.t.c.j.f(longitude, "<set-?>");
        cityViewModel2.cityCode = longitude;
        this.viewModel.onRefresh();
        return l0.n.a;
    }
}
