/*
 * Drives ImageLoader through displayImage using Image, a BaseImageInfo whose loadBitmap decodes a
 * PNG from the cache dir. On a miss, loadBitmap registers the image's url with the loader and puts
 * a DownloadWorker into downloads rather than running it. Each test polls until its worker
 * appears, runs it on the test thread so the file is copied from its file: URL and decoded, then
 * idles the main looper so posted work reaches the ImageView through views. The loads counter
 * shows whether a later display called loadBitmap or was served from the cache. The remaining
 * tests call MemoryCache and ImageUtil directly.
 */
package com.elradex.happy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.component.imageloader.BaseImageInfo;
import com.component.imageloader.DownloadWorker;
import com.component.imageloader.IImageCallBack;
import com.component.imageloader.ImageDecorator;
import com.component.imageloader.ImageLoader;
import com.component.imageloader.MemoryCache;
import com.component.imageloader.util.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The image loader as a library user drives it: a file-backed image fetched from its url on a miss. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
	/**
	 * Both the source files and the downloaded target files live here, and their names are kept
	 * apart by key.
	 */
	private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
	/**
	 * Keyed by url and filled from whichever thread calls loadBitmap while the test thread polls
	 * it, hence a concurrent map.
	 */
	private final Map<String, Runnable> downloads = new ConcurrentHashMap<>();
	/**
	 * Written by the thread that calls loadBitmap and read by the test thread. Every loadBitmap
	 * call increments it, so an unchanged count after a display proves that display never reached
	 * loadBitmap.
	 */
	private volatile int loads;

	/**
	 * showImage puts the bitmap on the view, and showDefaultImage clears the drawable so that
	 * shown() returns null. The progress-bar hook does nothing.
	 */
	private final IImageCallBack views = new IImageCallBack() {
		public void goneProgressBar(Object view, BaseImageInfo info) {
		}

		public void showImage(BaseImageInfo info, Object view, Bitmap bitmap) {
			((ImageView) view).setImageBitmap(bitmap);
		}

		public void showDefaultImage(Object view, BaseImageInfo info) {
			((ImageView) view).setImageDrawable(null);
		}
	};

	private class Image extends BaseImageInfo {
		final File file;

		/**
		 * The key names the target file key.png. Every image gets the ImageDecorator(40, 30, 4),
		 * so every shown bitmap is expected to be 40x30.
		 */
		Image(String key, String url) {
			this.key = key;
			this.url = url;
			file = new File(dir, key + ".png");
			setCallback(views);
			setDecorator(new ImageDecorator(40, 30, 4));
		}

		/**
		 * A failed decode with no download in flight sets the downloading flag, registers this
		 * info under its url and parks a worker. The method returns null on a miss. Because of the
		 * flag, a second miss before the download finishes does not park another worker.
		 */
		public Bitmap loadBitmap() {
			loads++;
			Bitmap bitmap = decode();
			if (bitmap == null && !isDownloading()) {
				setDownloading(true);
				ImageLoader.getInstance().registerUrl(url, this);
				// The worker replaces any earlier entry for the same url. It is never started
				// here: each test calls run() on it itself.
				downloads.put(url, new DownloadWorker(url) {
					// Copies the url's bytes over the target file, then decodes that file. An
					// IOException, such as a url with no file behind it, yields null.
					protected Object download() {
						try (InputStream in = new URL(url).openStream()) {
							Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
						} catch (java.io.IOException e) {
							return null;
						}
						return decode();
					}
				});
			}
			return bitmap;
		}

		/**
		 * Returns null when the file does not exist, because FileNotFoundException is an
		 * IOException, and also when BitmapFactory cannot decode the file.
		 */
		Bitmap decode() {
			try (InputStream in = new FileInputStream(file)) {
				return BitmapFactory.decodeStream(in);
			} catch (java.io.IOException e) {
				return null;
			}
		}

		/**
		 * Every Image is cached and downloaded, has no default resource or size cap, and sets no
		 * background, unless a test overrides one of these.
		 */
		public boolean needCache() {
			return true;
		}

		public boolean needDownLoad() {
			return true;
		}

		public String getFilePath() {
			return file.getPath();
		}

		public String getFileDir() {
			return dir.getPath();
		}

		public String getFileName() {
			return file.getName();
		}

		public String getKey() {
			return key;
		}

		public int getDefaultResourceID() {
			return 0;
		}

		public int getMaxSize() {
			return 0;
		}

		public boolean isSetBackground() {
			return false;
		}
	}

	private static Bitmap bitmap(int w, int h) {
		// ARGB_8888 takes 4 bytes per pixel, so a 10x10 bitmap is 400 bytes, which the cache
		// test's budget relies on.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		return bitmap;
	}

	private static Bitmap shown(ImageView view) {
		// Returns null both when showDefaultImage cleared the view and when nothing was ever shown
		// on it.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** A miss downloads into the file and shows the decorated image on the view waiting on that url only; the next call is a cache hit. */
	@Test
	public void displaysDownloadedImageThenServesItFromCache() throws Exception {
		File remote = new File(dir, "remote.png");
		try (FileOutputStream out = new FileOutputStream(remote)) {
			// A red 100x50 PNG. Its file: URI serves as the download url, so URL.openStream reads
			// it back from disk.
			bitmap(100, 50).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String url = remote.toURI().toString();
		ImageView a = new ImageView(RuntimeEnvironment.getApplication());
		ImageView b = new ImageView(RuntimeEnvironment.getApplication());
		ImageLoader.getInstance().displayImage(a, new Image("a", url));
		// This url has no file behind it, and its worker is never run. Its view shows that
		// finishing a's download touches only the views bound to a's url.
		ImageLoader.getInstance().displayImage(b, new Image("b", url + ".other"));
		// Waits up to 5 s for both workers. Because a worker is put in the map before loadBitmap
		// returns, the extra 50 ms lets the loader threads get past that return before a download
		// runs.
		long end = System.currentTimeMillis() + 5000;
		while (downloads.size() < 2 && System.currentTimeMillis() < end) Thread.sleep(10);
		Thread.sleep(50);

		// Running a's worker on the test thread copies and decodes the 100x50 file. Idling the
		// main looper then delivers the posted result to the views.
		downloads.get(url).run();
		shadowOf(Looper.getMainLooper()).idle();
		// The view shows the decorator's 40x30 rather than the 100x50 source, and the centre pixel
		// (20, 15) is still red.
		assertEquals(40, shown(a).getWidth());
		assertEquals(30, shown(a).getHeight());
		assertEquals(Color.RED, shown(a).getPixel(20, 15));
		assertNull(shown(b));

		// The new Image reuses key "a". Its bitmap appears without idling the looper and without a
		// loadBitmap call, so it came from the memory cache on the calling thread.
		int before = loads;
		ImageView c = new ImageView(RuntimeEnvironment.getApplication());
		ImageLoader.getInstance().displayImage(c, new Image("a", url));
		assertEquals(40, shown(c).getWidth());
		assertEquals(before, loads);
	}

	/** Shows the image on a new view, runs the download it starts from a 100x50 picture and lets the main thread deliver. */
	private ImageView downloaded(Image image) throws Exception {
		// The source file is named key-remote.png so it never collides with the key.png target.
		// remoteUrl returns this same file's URI.
		try (FileOutputStream out = new FileOutputStream(new File(dir, image.getKey() + "-remote.png"))) {
			bitmap(100, 50).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		ImageLoader.getInstance().displayImage(view, image);
		long end = System.currentTimeMillis() + 5000;
		while (!downloads.containsKey(image.getUrl()) && System.currentTimeMillis() < end) Thread.sleep(10);
		Thread.sleep(50);
		downloads.get(image.getUrl()).run();
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	private String remoteUrl(String key) {
		return new File(dir, key + "-remote.png").toURI().toString();
	}

	/** A downloaded image is decorated once, as the cache holds it. */
	@Test
	public void downloadedImageIsDecoratedOnce() throws Exception {
		Bitmap shown = shown(downloaded(new Image("once", remoteUrl("once"))));
		// sameAs compares pixels, so the shown bitmap must equal exactly one decoration of the
		// 100x50 source.
		assertTrue(shown.sameAs(ImageUtil.decorateBitmap(bitmap(100, 50), new ImageDecorator(40, 30, 4))));
	}

	/** An image kept out of the cache is still shown, decorated, once its download is done. */
	@Test
	public void uncachedDownloadedImageIsShown() throws Exception {
		// With needCache returning false, the downloaded bitmap must still reach the view without
		// passing through the cache.
		Bitmap shown = shown(downloaded(new Image("uncached", remoteUrl("uncached")) {
			public boolean needCache() {
				return false;
			}
		}));
		assertNotNull(shown);
		assertTrue(shown.sameAs(ImageUtil.decorateBitmap(bitmap(100, 50), new ImageDecorator(40, 30, 4))));
	}

	/** A view bound while a finished download walks the bindings waits for the walk instead of breaking it. */
	@Test
	public void bindingWaitsForDownloadWalk() throws Exception {
		// unbound is released once the binder thread is inside displayImage for c. walking is
		// released once onDownloadFinished's walk reaches the setDownloading call of the "walked"
		// image.
		CountDownLatch unbound = new CountDownLatch(1), walking = new CountDownLatch(1);
		ImageView a = new ImageView(RuntimeEnvironment.getApplication()), b = new ImageView(RuntimeEnvironment.getApplication());
		ImageView c = new ImageView(RuntimeEnvironment.getApplication());
		// Both urls have no file behind them. The displays only leave existing bindings for the
		// walk to pass over.
		ImageLoader.getInstance().displayImage(a, new Image("bound-a", "file:bound-a"));
		ImageLoader.getInstance().displayImage(b, new Image("bound-b", "file:bound-b"));
		// getCallback blocks for up to 5 s until the walk has begun, so c's binding is attempted
		// while the walk is in progress.
		Thread binder = new Thread(() -> ImageLoader.getInstance().displayImage(c, new Image("late", "file:late") {
			public IImageCallBack getCallback() { // called between unbinding and binding the view
				unbound.countDown();
				try {
					walking.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				return super.getCallback();
			}
		}));
		// Registered directly, without a display, so onDownloadFinished for this url finds an info
		// whose setDownloading runs inside the walk. It then gives the binder up to 200 ms to
		// finish. If binding did not wait for the walk, c would be bound in the middle of it.
		ImageLoader.getInstance().registerUrl("file:walked", new Image("walked", "file:walked") {
			public void setDownloading(boolean downloading) { // called inside the walk
				super.setDownloading(downloading);
				walking.countDown();
				try {
					binder.join(200);
				} catch (InterruptedException e) {
				}
			}
		});
		binder.start();
		// The test thread waits until the binder is paused between unbinding and binding, so the
		// walk starts while c's binding is pending.
		unbound.await(5, TimeUnit.SECONDS);
		// The download is finished on the test thread. The test has no assertion and fails only if
		// this call throws.
		ImageLoader.getInstance().onDownloadFinished("file:walked", bitmap(1, 1));
		binder.join();
	}

	/** Past its byte budget the cache drops the least recently used bitmap. */
	@Test
	public void memoryCacheEvictsLeastRecentlyUsed() {
		// The budget is three 10x10 ARGB_8888 bitmaps, 3 × 400 = 1200 bytes. Reading "a" makes "b"
		// the least recently used, so putting "d" evicts "b" alone.
		MemoryCache cache = new MemoryCache(3 * 10 * 10 * 4);
		cache.put("a", bitmap(10, 10));
		cache.put("b", bitmap(10, 10));
		cache.put("c", bitmap(10, 10));
		cache.get("a");
		cache.put("d", bitmap(10, 10));
		assertNull(cache.get("b"));
		assertNotNull(cache.get("a"));
		assertNotNull(cache.get("c"));
		assertNotNull(cache.get("d"));
	}

	/** Decorating crops to the decorator's size with rounded (transparent) corners. */
	@Test
	public void decorateBitmapTakesDecoratorSize() {
		// With the corner value 10, the corner pixel (0, 0) has alpha 0 while the centre (20, 15)
		// stays fully red.
		Bitmap decorated = ImageUtil.decorateBitmap(bitmap(100, 50), new ImageDecorator(40, 30, 10));
		assertEquals(40, decorated.getWidth());
		assertEquals(30, decorated.getHeight());
		assertEquals(0, Color.alpha(decorated.getPixel(0, 0)));
		assertEquals(Color.RED, decorated.getPixel(20, 15));
	}

	/** A thumbnail's longer side is the cap, either way round. */
	@Test
	public void thumbnailCapsLongerSide() {
		// 800x600 capped at 200 scales by 1/4 to 200x150. 300x600 scales by 1/3 to 100x200.
		Bitmap wide = ImageUtil.getThumbnailToBitmap(bitmap(800, 600), 200);
		Bitmap tall = ImageUtil.getThumbnailToBitmap(bitmap(300, 600), 200);
		assertEquals(200, wide.getWidth());
		assertEquals(150, wide.getHeight());
		assertEquals(100, tall.getWidth());
		assertEquals(200, tall.getHeight());
	}
}
