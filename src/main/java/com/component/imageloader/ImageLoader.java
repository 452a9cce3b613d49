/*
 * Singleton that loads images into views. displayImage first tries a memory cache by key. On a
 * miss it shows the default image, records the view-to-request pairing in a weak map and runs a
 * PhotosLoader on a five-thread pool. Results pass through putImageCache for downscaling,
 * decoration and caching, then go to BitmapDisplayer on the main thread, which skips views rebound
 * since. Requests waiting on a url are grouped by registerUrl and matched back to their views in
 * onDownloadFinished; imageViews and urlMap are shared across threads and locked on themselves.
 */
package com.component.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.component.imageloader.photo.PhotoView;
import com.component.imageloader.util.ImageUtil;
import com.component.imageloader.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader implements Handler.Callback {
    static final String TAG = ImageLoader.class.getCanonicalName();

    /**
     * 1024 * 1024; tripled for the cache when the heap is under PAD_CAPACITY.
     */
    public static final long MEMORY_CAPACITY = 1048576;
    private final long PAD_CAPACITY = 50*1024*1024;

    private MemoryCache memoryCache;
    /**
     * Weak keys let views be collected once nothing else holds them. The value is the view's
     * latest request, which imageViewReused compares against.
     */
    private Map imageViews = new WeakHashMap();
    /**
     * Five fixed threads and a queue of 64; further submissions are rejected, and displayImage
     * catches that.
     */
    private ThreadPoolExecutor executorService = new ThreadPoolExecutor(5, 5, 60, TimeUnit.SECONDS,
            new ArrayBlockingQueue(64));
    private static ImageLoader instance = new ImageLoader();
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * url to the requests waiting on it; each list is taken whole in onDownloadFinished.
     */
    private Map urlMap = new HashMap<String, List<BaseImageInfo>>();

    private ImageLoader() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // A 256 MiB heap gives maxMemory / 15 = 17,895,697; a smaller heap gets 3,145,728.
        if (maxMemory >= PAD_CAPACITY) {
            memoryCache = new MemoryCache(maxMemory / 15);
            Log.i(TAG, "memory info : max num : " + maxMemory + " add!! ");
        } else {
            memoryCache = new MemoryCache(MEMORY_CAPACITY * 3);
            Log.i(TAG, "memory info : max num : " + maxMemory + " not change. ");
        }
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * The request is not consulted; every request shares one cache.
     */
    private MemoryCache getMemoryCache(IImageInfo info) {
        return memoryCache;
    }

    /**
     * Zero until init is called.
     */
    public static int displayW;
    public static int displayH;


    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 50dp at density 1.5 gives
        // 75.5, which truncates to 75.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public void init(Context applicationContext) {
        displayH = applicationContext.getResources().getDisplayMetrics().heightPixels;
        displayW =  applicationContext.getResources().getDisplayMetrics().widthPixels;
    }

    final void loadBitmap(Bitmap bitmap, View view, BaseImageInfo info) {

        // Posted to the main thread because BitmapDisplayer touches the view.
        mMainHandler.post(new BitmapDisplayer(this,bitmap,view,info));
    }

    final void removeImageViews(View view) {
        // WeakHashMap is not thread-safe, so every access locks on it.
        synchronized (imageViews) {
            imageViews.remove(view);
            Log.i(TAG, " ImageViews size = -------------- {" + imageViews.size() + "} view id = " + view);
        }
    }


    public void cleanCache() {
        memoryCache.clear();
        synchronized (imageViews) {
            imageViews.clear();
        }
    }

    public void clearCache(IImageInfo info) {
        // Since getMemoryCache ignores its argument, this empties the whole cache but leaves view
        // registrations.
        getMemoryCache(info).clear();
    }

    public void displayImage(View view, BaseImageInfo info) {
        displayImage(view, info, false);
    }

    /**
     * With loadOnly, only a cache hit or the default image is shown and no background work starts.
     */
    public void displayImage(View view, BaseImageInfo info, boolean loadOnly) {

        // Unregistering first means any pending work for the view's previous request fails its
        // reuse check.
        removeImageViews(view);

        if (info == null) {
            return;
        }

        String key = info.getKey();
        if (StringUtil.isNullOrEmpty(key)) {
            info.getCallback().showDefaultImage(view, info);
            return;
        }

        Bitmap bitmap = null;
        // When needCache is false the cache is skipped even if the key is present.
        if (info.needCache()) {
            bitmap = getMemoryCache(info).get(key);
        }

        if (bitmap != null) {
            // A hit is shown at once on the caller's thread and the view stays unregistered.
            info.getCallback().showImage(info, view, bitmap);
        } else {
            if (!loadOnly) {
                info.getCallback().showDefaultImage(view, info);
                synchronized (imageViews) {
                    // Registered before submitting so PhotosLoader's reuse check finds this
                    // request.
                    imageViews.put(view, info);
                }
                try {
                    executorService.submit(new PhotosLoader(this,view, info));
                } catch (RejectedExecutionException e) {
                    Log.e(TAG, "ImageLoader submit error!!!!!! RejectedExecutionException");
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e(TAG, "ImageLoader submit error!!!!!! RejectedExecutionException");
                    e.printStackTrace();
                }
            } else {
                info.getCallback().showDefaultImage(view, info);
                return;
            }
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be a Pair of url and Bitmap; other message codes are ignored but still
            // reported as handled.
            case 999: {
                Pair pair = (Pair) msg.obj;
                if (pair.second instanceof Bitmap) {
                    onDownloadFinished((String) pair.first, (Bitmap) pair.second);
                }
                break;
            }
        }
        return true;
    }

    /**
     * True only when the view's registered request is not this one. For example, a view is
     * registered with request A and then displayImage(view, B) is called; a late A task sees B and
     * is dropped. Requests with isAllUpdate and PhotoView targets are never treated as reused.
     */
    boolean imageViewReused(View view, BaseImageInfo info) {
        IImageInfo tag = null;
        synchronized (imageViews) {
            tag = ((IImageInfo) imageViews.get(view));
        }

        if (info.isAllUpdate) {
            return false;
        }

        if(view instanceof PhotoView) {
            return false;
        }

        if (tag != info) {
            return true;
        }

        return false;
    }

    public void onDownloadFinished(String url, Bitmap bitmap) {
        List<BaseImageInfo> infos = null;
        synchronized (urlMap) {
            // Removing the whole list under the lock means each url's waiting requests are served
            // by one call.
            infos = ((List<BaseImageInfo>) urlMap.remove(url));
        }

        if (infos != null) {
            Map targets = new HashMap<View, BaseImageInfo>();
            synchronized (imageViews) {
                // An empty map means the views were cleared or collected, so only the flags are
                // reset.
                if (imageViews.size() == 0) {
                    for (BaseImageInfo info : infos) {
                        info.setDownloading(false);
                    }
                    Log.i(TAG, "onDownloadFinished: has been release! request size : ----------- " + infos.size());
                    return;
                }

                for (Iterator iterator = imageViews.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    for (BaseImageInfo info : infos) {
                        // Clearing the flag lets BitmapDisplayer unregister the view once it shows
                        // the result.
                        info.setDownloading(false);
                        // Identity match, so the same request object must be given to registerUrl
                        // and displayImage.
                        if (info == entry.getValue()) {
                            targets.put((View) entry.getKey(), info);
                            break;
                        }
                    }
                }
                Log.i(TAG, "onDownloadFinished: find size = --------------- " + targets.size());
            }

            BaseImageInfo info;
            // Outside the imageViews lock, since reading and decorating bitmaps can be slow.
            for (Iterator iterator = targets.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                info = (BaseImageInfo)entry.getValue();

                // The image is read back through loadBitmap; putImageCache gives null when caching
                // is off, so such an image goes on as read back, and BitmapDisplayer decorates it.
                final Bitmap loaded = info.loadBitmap();
                final Bitmap newBitmap = info.needCache() ? putImageCache(loaded, info, (View)entry.getKey()) : loaded;
                if(newBitmap != null){
                    Log.i(TAG,"onDownloadFinished loadBitmap : key = "+info.getKey()+" view id = "+entry.getKey());
                    loadBitmap(newBitmap, (View)entry.getKey(), info);
                }
            }
        }
    }

    /**
     * 缓存
     */
    protected Bitmap putImageCache(Bitmap bitmap, BaseImageInfo info, View view ) {

        // Yields null when the bitmap is null or caching is off. Otherwise a bitmap with either
        // side above a nonzero max size is thumbnailed (with max 200, a 400x300 bitmap is shrunk
        // and a 150x100 one kept), then decorated and stored under the key.
        Bitmap newBitmap = null;

        // 缓存图片
        if (bitmap != null && info.needCache()) {

            if(info.getMaxSize() != 0) {
                if (bitmap.getWidth() > info.getMaxSize() || bitmap.getHeight() > info.getMaxSize()) {
                    newBitmap = ImageUtil.getThumbnailToBitmap(bitmap, info.getMaxSize());
                } else {
                    newBitmap = bitmap;
                }
            } else {
                newBitmap = bitmap;
            }

            ImageDecorator mImageDecorator = info.getDecorator();
            // Decorating before storing keeps cached bitmaps already decorated, which is why
            // BitmapDisplayer skips cached ones.
            if (bitmap != null && mImageDecorator != null && !newBitmap.isRecycled()) {
                if (mImageDecorator.isCirclePic()) {
                    newBitmap = ImageUtil.getRoundedCornerBitmap(newBitmap);
                } else {
                    newBitmap = ImageUtil.decorateBitmap(newBitmap, mImageDecorator);
                }
            }
            getMemoryCache(info).put(info.getKey(), newBitmap);
        } else {
            newBitmap = null;
        }
        return newBitmap;
    }

    /**
     * Appends without checking, so registering the same request twice lists it twice.
     */
    public void registerUrl(String url, BaseImageInfo info) {
        synchronized (urlMap) {
            List infos = ((List) urlMap.get(url));
            if (infos == null) {
                infos = new ArrayList();
                urlMap.put(url, infos);
            }
            infos.add(info);
        }
    }

    /**
     * Drops registrations for views whose context is this exact object; later results then find no
     * target for them.
     */
    public void removeAllViews(Context context) {
        synchronized (imageViews) {
            Iterator iterator = imageViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                View view = (View) entry.getKey();
                if ((view != null) && (context == view.getContext())) {
                    iterator.remove();
                }
            }
        }
    }

    public void removeImage(String key) {
        Log.i(TAG, "removeImage: key = " + key);
        // Only the cached bitmap is removed; view registrations are untouched.
        memoryCache.remove(key);
    }
}
