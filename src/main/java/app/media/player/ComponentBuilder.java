/*
 * Fluent builder contract: each setter takes a possibly null value and returns a ComponentBuilder
 * for chaining, and build yields the RequestComponentT.
 */
package app.media.player;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.nl;

public interface ComponentBuilder<RequestComponentT> {

    ComponentBuilder<RequestComponentT> setRequestOptions(@Nullable RequestOptions requestOptions);

    ComponentBuilder<RequestComponentT> setRequestExtras(@Nullable nl extras);

    ComponentBuilder<RequestComponentT> setSignals(@Nullable Signals signals);

    RequestComponentT build();
}
