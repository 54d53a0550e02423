// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): the configuration handed
// to the initialisation listener; it carries nothing.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
