/*
 * Recomputes on each call a quarter of the gap between half the radar view size and its circle
 * size.
 */
package app.discover.nearby;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.features.discover.nearby.RadarView;

public final class RadarRadiusProvider extends Lambda<Integer> implements Function0<Integer> {

    public RadarRadiusProvider(RadarView radarView) {
        super(0);
        this.radarView = radarView;
    }

    @Override
    public Integer invoke() {
        RadarView radarView = this.radarView;
        // Integer division truncates: viewSize 400 and circle size 41 give (200 - 41) / 4 = 39.
        return (radarView.viewSize / 2 - radarView.getCircleSize()) / 4;
    }

    public final RadarView radarView;
}
