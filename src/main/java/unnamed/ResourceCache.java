/*
 * Keeps loaded values in a hashtable keyed by name, loading misses through the subclass's
 * loadEntry and adding each entry's size to currentSize. A maxSize of 0 turns the limit off.
 * Otherwise, any lookup that leaves the total above the limit runs evict, which removes entries
 * chosen by lastAccess until the total reaches a target. preload fetches names on a background
 * thread through getResource.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/* ResourceCache - an optionally size-limited in-memory cache
   of loaded resources. */
public abstract class ResourceCache {

    public final Hashtable entries;
    public final long maxSize;
    public long currentSize;

    public abstract CacheEntry loadEntry(String key);

    public ResourceCache() {
        this.entries = new Hashtable();
        this.currentSize = 0;
        this.maxSize = 0;
    }

    public ResourceCache(long sizeLimit) {
        this.entries = new Hashtable();
        this.currentSize = 0;
        this.maxSize = sizeLimit;
    }

    public final Object getResource(String key) {
        // The first check runs without the lock and a second runs under it, so two threads that
        // miss together load the key only once. A null from loadEntry is returned without being
        // cached, and a hit calls touch.
        CacheEntry entry = (CacheEntry) entries.get(key);

        if (entry == null) {
            synchronized (entries) {
                entry = (CacheEntry) entries.get(key);

                if (entry == null) {
                    entry = loadEntry(key);
                    if (entry == null) {
                        return null;
                    }

                    entries.put(key, entry);
                    currentSize += entry.size;
                }
            }
        }
        else {
            entry.touch();
        }

        // This check runs after hits and misses alike.
        if (maxSize != 0 && currentSize > maxSize) {
            evict(false);
        }

        return entry.value;
    }

    public final void preload(final String[] names, final ResultCallback completionListener) {
        (new Thread(new Runnable() {
            public final void run() {
                try {
                    // Each name is loaded on its own, and an error on one is dropped before moving
                    // to the next. The listener gets null from finally, even if the loop stops
                    // early.
                    for (int i = 0; i < names.length; i++) {
                        try {
                            String key = names[i];

                            if (entries.containsKey(key)) {
                                continue;
                            }

                            getResource(key);
                        }
                        catch (Throwable err) {
                        }
                    }
                }
                finally {
                    if (completionListener != null) {
                        completionListener.onResult(null);
                    }
                }
            }
        })).start();
    }

    public final void trimCache() {
        evict(true);
    }

    public final void evict(boolean force) {
        synchronized (entries) {
            boolean didEvict = false;

            // A forced eviction aims for half the current total; otherwise the target is two
            // thirds of maxSize, so maxSize 900 gives 600.
            long evictTarget = force ? (currentSize / 2) : (maxSize - maxSize / 3);

            while (currentSize > evictTarget) {
                CacheEntry oldest = null;
                String oldestKey = null;

                Enumeration keys = entries.keys();

                // The first candidate needs a lastAccess above 2000. After that, any entry with a
                // larger lastAccess replaces it.
                while (keys.hasMoreElements()) {
                    String key = (String) keys.nextElement();
                    CacheEntry entry = (CacheEntry) entries.get(key);

                    if (oldest == null && entry.lastAccess() > 2000) {
                        oldest = entry;
                        oldestKey = key;
                    }
                    else if (oldest != null && oldest.lastAccess() < entry.lastAccess()) {
                        oldest = entry;
                        oldestKey = key;
                    }
                }

                // With no candidate the loop stops, even if the total is still above the target.
                if (oldest == null) {
                    break;
                }

                entries.remove(oldestKey);
                currentSize -= oldest.size;
                didEvict = true;
            }

            // collectIfLow runs only when at least one entry was removed.
            if (didEvict) {
                GcHelper.getInstance().collectIfLow();
            }
        }
    }
}
