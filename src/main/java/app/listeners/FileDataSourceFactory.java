package app.listeners;

import com.google.android.exoplayer2.upstream.DataSource;

import kotlin.jvm.functions.Function0;

/**
 * A DataSource factory that hands out the data source its supplier gives.
 */
public final class FileDataSourceFactory implements DataSource.Factory {
    public final Function0<? extends DataSource> supplier;

    public FileDataSourceFactory(Function0<? extends DataSource> supplier) {
        this.supplier = supplier;
    }

    @Override
    public DataSource createDataSource() {
        return supplier.invoke();
    }

}
