package app.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class DelayedPoster {
    public static final Handler MAIN_HANDLER = new MainHandler(Looper.getMainLooper());

    public static final Map<String, Holder> holders = new HashMap<>();

    /**
     * An empty key posts with no token. Any other key posts with that key's shared Holder as the
     * token.
     */
    public static void postDelayed(String key, Runnable runnable, long delay) {
        if ("".equals(key)) {
            MAIN_HANDLER.postDelayed(runnable, delay);
        } else {
            // postAtTime uses the uptime clock, so the target time is uptime now plus the delay.
            long uptimeMillis = SystemClock.uptimeMillis() + delay;
            MAIN_HANDLER.postAtTime(runnable, acquire(key), uptimeMillis);
        }
    }

    /**
     * Keeps one holder per key, and each call adds one reference.
     */
    public static Holder acquire(String key) {
        synchronized (holders) {
            Holder holder = holders.get(key);
            if (holder == null) {
                holder = new Holder(key, null);
                holders.put(key, holder);
            }
            holder.refCount++;
            return holder;
        }
    }

    public static void release(Holder holder) {
        synchronized (holders) {
            // At zero references the entry is removed. It is put back if the map held a different
            // holder for that key.
            if (--holder.refCount == 0) {
                String key = holder.key;
                Holder curOne = holders.remove(key);
                if (curOne != holder) {
                    holders.put(key, curOne);
                }
            }
        }
    }

    /**
     * Runs the posted runnables on the main thread, then drops the reference its key token holds.
     */
    static final class MainHandler extends Handler {
        MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.obj instanceof Holder) {
                release((Holder) msg.obj);
            }
        }
    }

    static final class Holder {
        public String key;
        public int refCount = 0;

        public Holder(String key, MainHandler handler) {
            this.key = key;
        }
    }
}
