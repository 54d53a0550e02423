// Stand-in for the ad library's obfuscated request extras com.google.android.gms.internal.ads.nl;
// ComponentBuilder only names it.
package com.google.android.gms.internal.ads;

public class nl {
}
