// Stand-in for Play services Api and its client types: compile-only.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.internal.ClientSettings;

public class Api<O> {
    /** Marker of any client an API call can run on. */
    public interface AnyClient {
    }

    /** A connected client. */
    public interface Client extends AnyClient {
    }

    /** Builds the client of an API; account transfer's ClientBuilder extends it. */
    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public AbstractClientBuilder() {
        }

        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener);
    }
}
