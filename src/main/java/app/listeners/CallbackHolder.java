package app.listeners;

import com.google.android.exoplayer2.upstream.DataSource;

import kotlin.jvm.functions.Function0;

/**
 * A DataSource factory that hands out the data source its owner supplies.
 */
public final class CallbackHolder implements DataSource.Factory {
    public final Function0<? extends DataSource> owner;

    public CallbackHolder(Function0<? extends DataSource> callback) {
        this.owner = callback;
    }

    @Override
    public DataSource createDataSource() {
        return owner.invoke();
    }

}
