/*
 * Handles the result of connecting to the install referrer service. On success it reads the
 * referrer string and launches an InstallReferrerTrackJob on the IO dispatcher to report it. It
 * then sets is_install_referrer_checked in the default MmkvStorage so FirebaseTracker.init stops
 * repeating the check, and ends the connection. Unsupported and unavailable responses are only
 * logged. A RemoteException while reading is logged and ends the connection without setting the
 * flag.
 */
package app.analytics;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import app.storage.MmkvStorage;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.SupervisorKt;

public final class InstallReferrerListener
implements InstallReferrerStateListener {
    public final InstallReferrerClient referrerClient;
    public final Context context;

    public InstallReferrerListener(final InstallReferrerClient referrerClient, final Context context) {
        this.referrerClient = referrerClient;
        this.context = context;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        Log.d((String)"REFERRER", (String)"onInstallReferrerServiceDisconnected");
    }

    @Override
    public void onInstallReferrerSetupFinished(final int responseCode) {
        // The codes are matched to the names logged below: 0 is OK, 1 is SERVICE_UNAVAILABLE and 2
        // is FEATURE_NOT_SUPPORTED.
        switch (responseCode) {
            // Any other code returns without logging and without setting the flag, so the next
            // init tries again.
            default: {
                return;
            }
            case 2: {
                Log.e((String)"REFERRER", (String)"FEATURE_NOT_SUPPORTED");
                return;
            }
            case 1: {
                Log.e((String)"REFERRER", (String)"SERVICE_UNAVAILABLE");
                return;
            }
            // The OK case falls out of the switch into the read that follows.
            case 0: 
        }
        Log.d((String)"REFERRER", (String)"InstallReferrerResponse.OK");
        try {
            ReferrerDetails response = this.referrerClient.getInstallReferrer();
            Intrinsics.checkExpressionValueIsNotNull((Object)response, "response");
            String referrerUrl = response.getInstallReferrer();
            Intrinsics.checkExpressionValueIsNotNull(this.context.getApplicationContext(), "context.applicationContext");
            Intrinsics.checkExpressionValueIsNotNull((Object)referrerUrl, "referrerUrl");
            // A SupervisorJob keeps this job independent of others. Because launch does not wait,
            // the flag is set and the connection ends whether or not the report succeeds.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new InstallReferrerTrackJob(referrerUrl).run(continuation));
            // This is the only place the flag is written. A RemoteException above skips it, so a
            // failed read is retried on a later init.
            MmkvStorage.defaultMmkv().putBoolean("is_install_referrer_checked", true);
            this.referrerClient.endConnection();
            return;
        }
        catch (RemoteException remoteException) {
            Log.e((String)"REFERRER", (String)remoteException.getLocalizedMessage(), (Throwable)((Object)remoteException));
            this.referrerClient.endConnection();
            return;
        }
    }
}
