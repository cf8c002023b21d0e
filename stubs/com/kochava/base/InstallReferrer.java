// Stand-in, not the Kochava SDK (com.kochava.base:tracker 3.x is not served): the install
// referrer Tracker.getInstallReferrer() answers with. Without Google Play there is none to gather.
package com.kochava.base;

public final class InstallReferrer {
    public final int attemptCount = 0;
    public final double duration = 0;
    public final String referrer = "";
    public final String status = "not_gathered";
    public final boolean isLegacy = false;
    public final long installBeginTime = 0;
    public final long referrerClickTime = 0;
}
