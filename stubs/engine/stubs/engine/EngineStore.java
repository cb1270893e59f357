// Stand-in for the absent native engine (libEsFramework): the in-memory record store that the
// Robolectric shadows of the com.mivivan.espresso.framework natives share. Not the real engine.
package stubs.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records (jobs, setups, tags, bundles, links, thumbnails, maps, scanner settings...) kept in
 * memory and keyed by guid. Each record has a kind, scalar fields and guid lists.
 */
public final class EngineStore {

    public static final class Record {
        public final String guid;
        public final String kind;
        public final Map<String, Object> fields = new HashMap<>();
        public final Map<String, List<String>> lists = new HashMap<>();

        Record(String guid, String kind) {
            this.guid = guid;
            this.kind = kind;
        }

        public Object get(String field, Object fallback) {
            Object value = fields.get(field);
            return value != null ? value : fallback;
        }

        public String str(String field) {
            return (String) fields.get(field);
        }

        public boolean bool(String field) {
            return Boolean.TRUE.equals(fields.get(field));
        }

        public long num(String field) {
            Object value = fields.get(field);
            return value instanceof Number ? ((Number) value).longValue() : 0;
        }

        public Record put(String field, Object value) {
            fields.put(field, value);
            return this;
        }

        public List<String> list(String name) {
            return lists.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    private static final Map<String, Record> sRecords = new LinkedHashMap<>();

    private EngineStore() {
    }

    public static synchronized Record create(String kind) {
        Record record = new Record(UUID.randomUUID().toString(), kind);
        sRecords.put(record.guid, record);
        return record;
    }

    /** The record, or null when the guid is unknown. */
    public static synchronized Record get(String guid) {
        return guid == null ? null : sRecords.get(guid);
    }

    public static synchronized Record remove(String guid) {
        Record removed = sRecords.remove(guid);
        if (removed != null)
            for (Record record : sRecords.values())
                for (List<String> list : record.lists.values())
                    list.remove(guid);
        return removed;
    }

    /** Guids of every record of a kind, in creation order. */
    public static synchronized List<String> all(String kind) {
        List<String> guids = new ArrayList<>();
        for (Record record : sRecords.values())
            if (record.kind.equals(kind))
                guids.add(record.guid);
        return guids;
    }

    /** The engine's own thread: its callbacks reach Java there, one after another, in order. */
    private static final ExecutorService sEngineThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "engine");
        thread.setDaemon(true);
        return thread;
    });
    /** Reports handed to the engine thread and not yet finished. */
    private static int sPending;

    /** The engine reports back from its own thread, after what it reported before. */
    public static void report(Runnable callback) {
        synchronized (sEngineThread) {
            sPending++;
        }
        sEngineThread.execute(() -> {
            try {
                callback.run();
            } finally {
                synchronized (sEngineThread) {
                    sPending--;
                    sEngineThread.notifyAll();
                }
            }
        });
    }

    /**
     * Work that takes time reports from the engine thread once the main looper's clock reaches
     * uptimeMillis; the clock goes on when the engine has reported it (and what that started).
     */
    public static void reportAt(long uptimeMillis, Runnable callback) {
        new Handler(Looper.getMainLooper()).postAtTime(() -> {
            report(callback);
            awaitIdle();
        }, uptimeMillis);
    }

    public static void reportAfter(long millis, Runnable callback) {
        reportAt(SystemClock.uptimeMillis() + millis, callback);
    }

    /** Whether the engine thread has reported all it was given. */
    public static boolean isIdle() {
        synchronized (sEngineThread) {
            return sPending == 0;
        }
    }

    /** Waits until the engine thread has reported all it was given. */
    public static void awaitIdle() {
        synchronized (sEngineThread) {
            while (sPending > 0) {
                try {
                    sEngineThread.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Empties the store (between tests), once what the engine thread was given is reported. */
    public static void clear() {
        awaitIdle();
        synchronized (EngineStore.class) {
            sRecords.clear();
        }
    }
}
