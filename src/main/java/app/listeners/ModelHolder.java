package app.listeners;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModelHolder extends Lambda<c.d.a.b.k.l> implements Function0<c.d.a.b.k.l> {
    public final c.d.a.b.k.l value;

    public ModelHolder(c.d.a.b.k.l value) {
        // Arity 0: this lambda takes no arguments and always returns the captured value.
        super(0);
        this.value = value;
    }

    // Supplies the captured value.
    @Override
    public c.d.a.b.k.l invoke() {
        return value;
    }
}
