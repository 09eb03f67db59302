/*
 * Wraps one FileDataSource as a Kotlin no-argument function, so each call returns the same
 * captured instance.
 */
package app.listeners;

import com.google.android.exoplayer2.upstream.FileDataSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FileDataSourceSupplier extends Lambda<FileDataSource> implements Function0<FileDataSource> {
    public final FileDataSource value;

    public FileDataSourceSupplier(FileDataSource value) {
        // Arity 0 matches Function0.
        super(0);
        this.value = value;
    }

    // Supplies the captured value.
    @Override
    public FileDataSource invoke() {
        return value;
    }
}
