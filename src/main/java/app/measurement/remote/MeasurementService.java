/*
 * Binder interface for the remote measurement service. Every call returns void, so the methods
 * that produce data take a BundleReceiver, and the service sends its reply to that receiver. Each
 * task in this package calls one method, and MeasurementServiceProxy implements each method by
 * writing its arguments into a parcel and sending one numbered transaction. Most methods carry a
 * long timestamp, which the tasks take from their inherited time or startTime fields or, for
 * internal events, from a value the caller gives.
 */
package app.measurement.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface MeasurementService extends IInterface {
    void getUserProperties(String origin, String name, boolean flag, BundleReceiver callback) throws RemoteException;

    /**
     * This is the only call that takes a ParcelableValue; the proxy sends it as transaction 1.
     */
    void initialize(IObjectWrapper context, ParcelableValue params, long timestamp) throws RemoteException;

    void onActivityCreated(IObjectWrapper activity, Bundle params, long timestamp) throws RemoteException;

    void fetchBundle(Bundle params, BundleReceiver callback, long timestamp) throws RemoteException;

    void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException;

    void setDefaultEventParameters(Bundle params, long timestamp) throws RemoteException;

    void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException;

    void getAppInstanceId(BundleReceiver callback) throws RemoteException;

    void setSessionTimeoutDuration(String name, long timestamp) throws RemoteException;

    void getCachedAppId(String name, BundleReceiver callback) throws RemoteException;

    void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException;

    void getCurrentScreenClass(BundleReceiver callback) throws RemoteException;

    void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException;

    /**
     * Unlike logEventInternal, this takes no flags and no timestamp.
     */
    void logEvent(String origin, String name, Bundle params) throws RemoteException;

    void getCurrentScreenId(BundleReceiver callback) throws RemoteException;

    void getConditionalUserProperties(String origin, String name, BundleReceiver callback) throws RemoteException;

    void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp) throws RemoteException;

    void getSessionId(BundleReceiver callback) throws RemoteException;

    /**
     * This is the only activity callback that takes a receiver as well as the activity.
     */
    void onActivitySaveInstanceState(IObjectWrapper activity, BundleReceiver callback, long timestamp) throws RemoteException;

    void setUserProperty(String origin, String name, IObjectWrapper value, boolean flag, long timestamp) throws RemoteException;

    void logEventInternal(String origin, String name, Bundle params, boolean flagOne, boolean flagTwo, long timestamp) throws RemoteException;

    void setUserId(String name, long timestamp) throws RemoteException;

    void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException;

    void getMaxUserProperties(BundleReceiver callback) throws RemoteException;

    void setConsentDefaults(Bundle params, long timestamp) throws RemoteException;

    /**
     * The int code comes first; LogHealthDataTask passes five and wraps null for the last two
     * values.
     */
    void logHealthData(int code, String name, IObjectWrapper value1, IObjectWrapper value2, IObjectWrapper value3) throws RemoteException;
}
