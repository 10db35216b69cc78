/*
 * Loads one image URL into one ImageView and reports the outcome to an optional callback. run()
 * first waits on any download of the same URL already under way. It then tries the in-memory
 * bitmap cache, then the local file, and only then downloads the file and decodes it. Decoded
 * bitmaps go into the shared LRU cache keyed by URL plus two size values, and the static map i
 * gives loads of one URL a shared lock so their downloads run one at a time. With h and a callback
 * set, the callback runs on the loading thread and the view is not touched; otherwise a Runnable
 * given to l0.a updates the view, then calls the callback.
 */
package com.qq.e.comm.plugin.y;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.i3game.ktzbt.mi.R;
import com.qq.e.comm.plugin.i0.v;
import com.qq.e.comm.plugin.n0.j;
import com.qq.e.comm.plugin.util.l0;
import com.qq.e.comm.plugin.util.p;
import com.qq.e.comm.plugin.util.y0;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * run() blocks its caller for the whole load, including any download.
 */
public final class f implements Runnable {
    /**
     * The URL; it is also the view's tag under R.xml.gdt_file_path, which showResult checks before
     * setting a bitmap.
     */
    public final String c;
    /**
     * Held weakly so a pending load does not keep the view alive; d.get() may return null, which
     * showResult and setPlaceholder skip.
     */
    public final WeakReference<ImageView> d;
    public final c_2 e;
    public final File f_3;
    /**
     * When set, the memory cache and decoding are skipped and an empty e is delivered once the
     * file exists.
     */
    public final boolean g;
    public final boolean h;
    /**
     * One lock object per URL while that URL is downloading. waitForRunningDownload() waits only on
     * entries that are present.
     */
    public static final ConcurrentHashMap<String, Object> i = new ConcurrentHashMap<String, Object>();
    public static final com.qq.e.comm.plugin.o.c_2 j = new com.qq.e.comm.plugin.o.c_2.b_2().a(false).a(10000).b(10000).a();
    /**
     * 内存缓存原始 Bitmap：按 url + 目标宽高 作为 key
     */
    public static final LruCache<String, SoftReference<Bitmap>> k = new LruCache<String, SoftReference<Bitmap>>(5);

    public f(String imageUrl, ImageView imageView, c_2 callback, boolean skipDecode, boolean syncCallback, Bitmap loadingView) {
        this.c = imageUrl;
        // Runs before any loading, so the view shows loadingView at once and is bound to this URL.
        setPlaceholder(imageView, loadingView); //预先给一个loading 图
        this.d = new WeakReference<ImageView>(imageView);
        this.e = callback;
        this.f_3 = new File(y0.b(), y0.f(imageUrl));
        this.g = skipDecode;
        this.h = syncCallback;
    }

    @Override
    public void run() {
        waitForRunningDownload(); //等待同一 url 正在进行的下载
        Bitmap cachedBitmap = null;
        //从内存缓存中获取对应的 Bitmap
        if (!g) {
            if ((cachedBitmap = getFromMemoryCache()) != null) {
                // true marks a result served without a download in this run.
                deliverResult(new e(cachedBitmap), true);
                return;
            }
        }
        //获取本地缓存文件
        if (!f_3.exists() || !decodeAndDeliver(true)) {
            // 每个 url 对应一把下载锁
            // Loads of one URL that race past waitForRunningDownload() share this lock, so their
            // downloads run one after another. The lock is the one that putIfAbsent keeps, not a
            // second lookup that another load's removal could answer with null.
            Object lock = new Object();
            Object running = i.putIfAbsent(c, lock);
            if (running != null) {
                lock = running;
            }
            synchronized (lock) {
                try {
                    download();
                    // false here makes a decode failure an error callback (102, or 101 on
                    // OutOfMemoryError) instead of a delete and retry.
                    decodeAndDeliver(false);
                } catch (com.qq.e.comm.plugin.o.d networkFail) {
                    deliverError(networkFail.a(), networkFail);
                } finally {
                    // The entry is removed before notifyAll, so later calls to
                    // waitForRunningDownload() see no download in progress and do not wait.
                    i.remove(c);
                    lock.notifyAll();
                }
            }
        }
    }

    /**
     * Bitmap 缓存的 key：url 加上目标宽高
     */
    private String memoryCacheKey() {
        // Example: for URL "u" with values 300 from b() and 200 from a(), the key is "u_300_200",
        // so the same URL at another size misses.
        p.a_2 targetImageSize = p.a(d.get(), 0, 0);
        return c + "_" + targetImageSize.b() + "_" + targetImageSize.a();
    }

    /**
     * 内存缓存中获取对应的 Bitmap
     */
    private Bitmap getFromMemoryCache() {
        Bitmap cachedBitmap = null;
        String key = memoryCacheKey();
        // k holds at most five entries under LruCache's default size of one per entry; a sixth put
        // evicts the least recently used key.
        SoftReference<Bitmap> softReference = k.get(key);
        if (softReference != null) {
            cachedBitmap = softReference.get();
        }
        // 不存在或已经被回收时移出缓存
        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
            k.remove(key);
            cachedBitmap = null;
        }
        return cachedBitmap;
    }

    /**
     * 对应 url 正在下载时，最多等待 5 秒
     */
    private void waitForRunningDownload() {
        Object lock = i.get(c);
        if (lock != null) {
            synchronized (lock) {
                // Re-read while holding the monitor: a finished download removes the entry before
                // releasing it, so a missing entry means nothing is left to wait for.
                lock = i.get(c);
                if (lock != null) {
                    try {
                        // Returns on notifyAll, after 5000 ms, or on interrupt; an interrupt is
                        // swallowed.
                        lock.wait(5000L);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }
    }

    private void download() throws com.qq.e.comm.plugin.o.d {
        com.qq.e.comm.plugin.o.j.f netTask = new com.qq.e.comm.plugin.o.j.f(c, f_3, 1, j);
        v.a(1402201, null, Integer.valueOf(g ? 1 : 0));
        // A false d() ends the load: netTask.b() goes to v.b with the URL under "rs", then is
        // thrown with netTask.a() inside a d, which run() turns into an error callback.
        if (!netTask.d()) {
            com.qq.e.comm.plugin.i0.f rpt = new com.qq.e.comm.plugin.i0.f();
            rpt.a("rs", c);
            v.b(1402202, null, Integer.valueOf(netTask.b()), rpt);
            throw new com.qq.e.comm.plugin.o.d(netTask.b(), netTask.a());
        }
    }

    /**
     * 先尝试读取 gif 所对应的 Movie， 不是 gif 则读取 Bitmap
     *
     * @return 如果读取到 Movie 或者 Bitmap，则返回对象否则返回 null
     */
    private e decodeFile() throws OutOfMemoryError {
        Movie gif = p.a(f_3);
        e loadResult = null;
        //尝试读 gif
        if (gif != null) {
            loadResult = new e(gif);
        } else {
            //解析Bitmap
            Bitmap originalBitmap = p.a(f_3, d.get());
            if (originalBitmap != null) {
                // Only bitmaps enter the memory cache; a non-null p.a(f_3) result is never cached,
                // so such URLs read the file on every load.
                k.put(memoryCacheKey(), new SoftReference<Bitmap>(originalBitmap));
                //缓存原始Bitmap
                loadResult = new e(originalBitmap);
            }
        }
        return loadResult;
    }

    private void deliverResult(final e loadResult, final boolean forMemoryCache) {
        // With h and a callback, showResult is skipped; with h but no callback the posted path
        // runs, so the view still updates.
        if (h && e != null) {
            g response = buildResponse(loadResult, forMemoryCache);
            ImageView imageView = d.get();
            e.a(c, imageView, response);
        } else {
            l0.a(new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = d.get();
                    showResult(imageView, loadResult);
                    if (e != null) {
                        g response =
                                buildResponse(loadResult, forMemoryCache);
                        e.a(c, imageView, response);
                    }
                }
            });
        }
    }

    /**
     * 显示在 ImageView 对应的 url 的 Bitmap
     */
    private void showResult(ImageView imageView, e loadResult) {
        if (imageView != null) {
            // The j branch does not check the tag, unlike the bitmap branch.
            if (loadResult.c() && imageView instanceof j) {
                // 显示gif
                ((j) imageView).a(loadResult.b());
            } else if (loadResult.a() != null) {
                // 显示Bitmap
                Object tag = imageView.getTag(R.xml.gdt_file_path);
                // Guards a view reused for another URL: if a later load rebound the tag to "v2",
                // this load of "v1" leaves the image alone.
                if (tag != null && tag.equals(c)) {
                    imageView.setImageBitmap(loadResult.a());
                }
            }
        }
    }

    private void deliverError(final int errorCode, final Exception error) {
        // Without a callback the error is dropped, since the posted Runnable then does nothing.
        if (h && e != null) {
            e.a(c, errorCode, error);
        } else {
            l0.a(new Runnable() {
                @Override
                public void run() {
                    if (e != null) {
                        e.a(c, errorCode, error);
                    }
                }
            });
        }
    }

    private void setPlaceholder(ImageView imageView, Bitmap loadResult) {
        if (imageView != null) {
            Object tag = imageView.getTag(R.xml.gdt_file_path);
            // A repeat load of the URL the view is bound to keeps its current image instead of
            // resetting to the placeholder.
            if (tag == null || !tag.equals(c)) {
                imageView.setImageBitmap(loadResult); //设置了Bitmap
                imageView.setTag(R.xml.gdt_file_path, c);//绑定 URL;
            }
        }
    }

    /**
     * 解码本地文件并回调结果；本地文件解码失败且允许重试时删除文件并返回 false
     */
    private boolean decodeAndDeliver(boolean retryIfError) {
        if (g) {
            deliverResult(new e(), retryIfError);
        } else {
            try {
                e loadResult = decodeFile();
                if (loadResult != null) {
                    deliverResult(loadResult, retryIfError);
                } else if (retryIfError) {
                    f_3.delete();
                    return false;
                } else {
                    deliverError(102, new Exception("DecodeFailed"));
                }
            } catch (OutOfMemoryError error) {
                // OutOfMemoryError is not an Exception, so it needs its own catch.
                deliverError(101, new Exception(error));
            } catch (Exception ex) {
                deliverError(102, new Exception("DecodeFailed"));
            }
        }
        return true;
    }

    private g buildResponse(e loadResult, boolean forMemoryCache) {
        // forMemoryCache is true for memory-cache and local-file hits and false after a download
        // in this run.
        return new g.b_2()
                .a(loadResult.b())
                .a(loadResult.a())
                .a(forMemoryCache)
                .a(f_3)
                .a();
    }
}
