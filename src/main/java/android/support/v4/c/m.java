/*
 * Loads thumbnails into ImageViews through one process-wide instance kept in a, which a(Activity,
 * folder) must open before any load. Each load records the view's latest path in a weak map. It
 * then serves a cached bitmap at once, or decodes it through the callback on one background thread
 * and posts the result back to the main looper. deliver then drops any result whose path is no
 * longer the view's latest, and opening a different folder empties the cache.
 */
package android.support.v4.c;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared thumbnail loader: decodes on one worker thread and caches by path for one folder.
 */
public final class m {

    /**
     * The open loader, or null.
     */
    public static m a;
    /**
     * The activities using the open loader.
     */
    public static Set b;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Map pending = new WeakHashMap();
    /**
     * Sized in bytes at one eighth of the largest heap, e.g. a 256 MB heap gives a 32 MB cache;
     * sizeOf charges each bitmap its pixel byte count, so eviction follows memory rather than
     * entry count.
     */
    private final LruCache cache = new LruCache((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(Object key, Object value) {
            return ((Bitmap) value).getByteCount();
        }
    };
    private String folder;

    /**
     * Opens the loader if none is open, registers the activity and returns the loader. A new
     * folder empties the cache.
     */
    public static m a(Activity activity, String folder) {
        if (a == null) {
            a = new m();
        }
        if (b == null) {
            b = new HashSet();
        }
        b.add(activity);
        // TextUtils.equals treats two nulls as equal, so a first open with a null folder keeps the
        // cache; the cache is emptied before the new folder is recorded.
        if (!TextUtils.equals(folder, a.folder)) {
            a.refresh();
            a.folder = folder;
        }
        return a;
    }

    /**
     * Loads the image at path into the view; only the last path asked for a view is shown there.
     */
    public static void a(final ImageView view, final String path, final l callback) {
        final m loader = a;
        // Without an opened loader the request is dropped and no callback runs.
        if (loader == null) {
            return;
        }
        callback.a(view);
        // Overwrites any earlier path for this view, which is what lets deliver discard stale
        // results.
        loader.pending.put(view, path);
        Bitmap cached = (Bitmap) loader.cache.get(path);
        if (cached != null) {
            // A cache hit is delivered at once on the calling thread, skipping the worker.
            loader.deliver(view, path, cached, callback);
            return;
        }
        loader.worker.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = callback.a(path);
                // A failed decode is not cached but is still delivered as null.
                if (bitmap != null) {
                    loader.cache.put(path, bitmap);
                }
                loader.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loader.deliver(view, path, bitmap, callback);
                    }
                });
            }
        });
    }

    private void deliver(ImageView view, String path, Bitmap bitmap, l callback) {
        // Example: a view asks for A, then B; when A's decode finishes the map holds B, so A is
        // discarded and only B reaches the callback.
        if (path.equals(pending.get(view))) {
            pending.remove(view);
            callback.a(bitmap, view);
        }
    }

    /**
     * Empties the cache.
     */
    public void refresh() {
        cache.evictAll();
    }

    /**
     * Stops the worker.
     */
    public void b() {
        worker.shutdownNow();
    }
}
