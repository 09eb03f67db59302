package app.listeners;

/**
 * Keeps the given callback as owner and adds no behaviour of its own.
 */
public final class CallbackHolder implements c.d.a.b.k.g_2.a_2 {
    public final f.b.a.a_2 owner;

    public CallbackHolder(f.b.a.a_2 callback) {
        this.owner = callback;
    }

}
