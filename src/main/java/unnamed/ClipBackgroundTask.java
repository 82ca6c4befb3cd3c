/*
 * Runs one of four background jobs, chosen by taskType. The constructor that was used sets
 * taskType and fills the five shared fields. Type 0 loads a thumbnail, first from a local file and
 * then from a web cache or download, and posts it to an ImageView. Type 1 fetches one page of
 * clips for a NetworkQueue, filters it against exclusions and always counts down a latch. Type 2
 * restores a saved page on MainActivity, but only while the activity still shows the same page.
 * Type 3 records a view and marks a cached clip as watched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.galbelia.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import android.util.LruCache;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ClipBackgroundTask implements Runnable {
	/**
	 * payload, extra, context, url and target change meaning with taskType. For example, url holds
	 * the thumbnail id for type 0, the newest clip id for type 1 and the video URL for type 3, so
	 * a field can only be read as the switch branch for its taskType reads it.
	 */
	public final Object payload;

	public final Object extra;

	public final Object context;

	public final String url;

	public final Object target;

	/**
	 * Takes the values 0 to 3 and is fixed by the constructor, and run switches on it.
	 */
	public final byte taskType;

	/**
	 * Type 0: key names the LruCache entry and the ImageApplyTask, path is a local file tried
	 * first, and url is the id used for the web fallback.
	 */
	public ClipBackgroundTask(String url, Context context, String key, String path, ImageView target) {
		this.taskType = 0;
		this.url = url;
		this.context = context;
		this.payload = key;
		this.extra = path;
		this.target = target;
	}

	/**
	 * Type 1: the latch is counted down exactly once per run, whatever the outcome.
	 */
	public ClipBackgroundTask(NetworkQueue networkQueue, CountDownLatch latch, PackInfo packInfo, String newestId, HashSet excluded) {
		this.taskType = 1;
		this.payload = networkQueue;
		this.extra = latch;
		this.context = packInfo;
		this.url = newestId;
		this.target = excluded;
	}

	/**
	 * Type 2: the last parameter is not stored.
	 */
	public ClipBackgroundTask(MainActivity activity, String videoId, String clipUrl, Ref.ObjectRef savedClips, HostRules clip, String unused) {
		this.taskType = 2;
		this.extra = activity;
		this.url = videoId;
		this.payload = clipUrl;
		this.context = savedClips;
		this.target = clip;
	}

	public ClipBackgroundTask(MainActivity activity, HostRules clip, String videoUrl, String videoId, String platformCode) {
		this.taskType = 3;
		this.context = activity;
		this.target = clip;
		this.url = videoUrl;
		this.payload = videoId;
		this.extra = platformCode;
	}

	@Override
	public void run()
	{
		byte type = this.taskType;
		switch (type) {
			case 0: {
				String id = this.url;
				Context context = (Context) this.context;
				String key = (String) this.payload;
				String path = (String) this.extra;
				ImageView target = (ImageView) this.target;
				ExecutorService executor = ImageLoader.loadExecutor;

				Object result = null;

				// The local file counts only when path is non-empty and the file is over 200
				// bytes, and it is decoded sampled to 180. Any exception becomes a Result.Failure,
				// which then yields a null bitmap.
				try {
					if (path.length() > 0) {
						File file = new File(path);
						if (file.exists() && file.length() > 200) {
							result = ImageLoader.decodeSampledFile(file, 180);
						}
					}
				} catch (Throwable t) {
					result = new Result.Failure(t);
				}
				Bitmap bitmap = result instanceof Result.Failure ? null : (Bitmap) result;

				// The web path runs only when no local bitmap was decoded and the id is non-empty.
				if (bitmap == null && id.length() > 0) {
					// The default user agent is stored in ImageLoader.lastSource after the first
					// successful lookup. A failed lookup leaves it null, so a later task tries
					// again.
					String ua = ImageLoader.lastSource;
					if (ua == null) {
						Object uaResult;
						try {
							uaResult = WebSettings.getDefaultUserAgent(context);
						} catch (Throwable t) {
							uaResult = new Result.Failure(t);
						}
						String uaStr = uaResult instanceof Result.Failure ? null : (String) uaResult;
						if (uaStr != null) {
							ImageLoader.lastSource = uaStr;
							ua = uaStr;
						} else {
							ua = null;
						}
					}
					File webDir = new File(context.getCacheDir(), "history_thumbs_web");
					webDir.mkdirs();
					ClipRepository repo = ClipRepository.instance;
					// The cache file name is "t_" plus the shortened fileKey of the id plus
					// ".jpg", so the same id always maps to the same file.
					File out = new File(webDir, Combine.concat("t_", StringUtils.truncate(18, ClipRepository.fileKey(id)), ".jpg"));
					// Ids that fail isTrustedCdnUrl are neither read from the web cache nor
					// downloaded, and their bitmap stays null.
					if (ImageLoader.isTrustedCdnUrl(id)) {
						Bitmap cacheHit = null;
						// A cached file is reused only if it is over 200 bytes and decodes. Its
						// modified time is then refreshed, and a failure to set it is ignored.
						if (out.exists() && out.length() > 200) {
							cacheHit = ImageLoader.decodeSampledFile(out, 180);
							if (cacheHit != null) {
								try {
									out.setLastModified(System.currentTimeMillis());
								} catch (Throwable ignored) {
								}
								bitmap = cacheHit;
							}
						}
						if (bitmap == null) {
							Object downloadResult;
							try {
								// The request goes to Platform.siteUrl(id) with 5-second connect
								// and read timeouts and redirects followed.
								URLConnection conn = new URL(Platform.siteUrl(id)).openConnection();
								HttpURLConnection http = (HttpURLConnection) conn;
								http.setConnectTimeout(5000);
								http.setReadTimeout(5000);
								http.setInstanceFollowRedirects(true);
								if (ua != null && !StringUtils.isBlank(ua)) {
									http.setRequestProperty("User-Agent", ua);
								}
								Bitmap decoded = null;
								try {
									int code = http.getResponseCode();
									// Only 2xx responses are read; any other code leaves decoded
									// null. The finally block disconnects on every path.
									if (200 <= code && code < 300) {
										InputStream stream = http.getInputStream();
										byte[] bytes;
										try {
											bytes = RegexUtil.readAllBytes(stream);
										} catch (Throwable t) {
											Closeables.addSuppressed(stream, t);
											throw t;
										}
										stream.close();
										decoded = ImageLoader.decodeSampledBytes(180, bytes);
										if (decoded != null) {
											// A failed disk write still delivers the downloaded thumbnail.
											try {
												// The JPEG is written to a .tmp file and then moved
												// onto out, so out never holds a half-written image.
												// Any old out is deleted before the rename. If
												// renameTo fails, the bytes are copied and the temp
												// file is deleted.
												File tmpFile = new File(webDir, out.getName() + ".tmp");
												FileOutputStream fileStream = new FileOutputStream(tmpFile);
												try {
													decoded.compress(Bitmap.CompressFormat.JPEG, 80, fileStream);
												} catch (Throwable t) {
													Closeables.addSuppressed(fileStream, t);
													throw t;
												}
												fileStream.close();
												if (out.exists()) {
													out.delete();
												}
												if (!tmpFile.renameTo(out)) {
													File src = tmpFile;
													File dest = out;
													FileUtils.copy(src, dest);
													tmpFile.delete();
												}
												// After each successful write the web cache
												// directory is trimmed with a limit of 100.
												ImageLoader.trimOldFiles(webDir, 100);
											} catch (Throwable ignored) {
											}
										}
									}
								} finally {
									http.disconnect();
								}
								downloadResult = decoded;
							} catch (Throwable t) {
								downloadResult = new Result.Failure(t);
							}
							// Any download failure is reduced to a null bitmap, the same as a
							// non-2xx response or undecodable bytes.
							downloadResult = downloadResult instanceof Result.Failure ? null : downloadResult;
							bitmap = (Bitmap) downloadResult;
						}
					} else {
						bitmap = null;
					}
				}

				Bitmap finalBitmap = bitmap;
				// When every source fails nothing is cached or posted, and the ImageView keeps its
				// current content. The view is updated through the posted ImageApplyTask, not
				// from this thread.
				if (finalBitmap != null) {
					((LruCache) ImageLoader.metaCache.getValue()).put(key, finalBitmap);
					((Handler) ImageLoader.bytesCache.getValue()).post(new ImageApplyTask(target, key, finalBitmap, (byte) 1));
				}
				break;
			}

			case 1: {
				NetworkQueue networkQueue = (NetworkQueue) this.payload;
				CountDownLatch countDownLatch = (CountDownLatch) this.extra;
				PackInfo packInfo = (PackInfo) this.context;
				// hideWatched is passed to the fetchers and also turns on the eligibility and
				// blocked-source filters below.
				boolean hideWatched = packInfo.hideWatched;
				String newestId = this.url;
				HashSet hashSet = (HashSet) this.target;

				ClipRepository repo = ClipRepository.instance;
				try {
					// When ClipRepository.cancelled is set, nothing is fetched and the queue's
					// state is left unchanged, but the finally block still releases the latch.
					if (!ClipRepository.cancelled.get()) {
						Platform platform = networkQueue.network;
						String credential = networkQueue.cookieHeader;
						// With a null or blank cookie header on a guest account, no request is
						// made and the queue is marked UNAUTHENTICATED.
						if ((credential == null || StringsKt.isBlank(credential)) && networkQueue.account.isGuest) {
							networkQueue.discoveryState = ReadyState.UNAUTHENTICATED;
							networkQueue.discoveryDetail = "Session expired — sign in again";
						} else {
							String cred = credential;
							Object fetchResult;
							try {
								// The target is 120 unless autoSized, and it is then capped at
								// needed + 10. With a target of 120 and needed 30, batchSize 40
								// replaces it. With needed 200, 210 exceeds 120, so 120 stays.
								int clipTarget = packInfo.autoSized ? RangeUtils.clamp(packInfo.networkCount * 140, 160, 500) : 120;
								int batchSize = networkQueue.needed + 10;
								if (batchSize <= clipTarget) {
									clipTarget = batchSize;
								}
								// The fetcher is chosen by the platform's ordinal, and each gets
								// the credential, or "" when it is null. Only ordinals 0, 1 and 3
								// also receive newestId.
								switch (platform.ordinal()) {
									case 0:
										String channelId = cred != null ? cred : "";
										fetchResult = ClipRepository.fetchChannelPage(channelId, newestId, clipTarget, hideWatched);
										break;
									case 1:
										String recentUrl = cred != null ? cred : "";
										fetchResult = ClipRepository.fetchRecentPage(clipTarget, recentUrl, newestId);
										break;
									case 2:
										String feedId = cred != null ? cred : "";
										fetchResult = ClipRepository.fetchFeedPage(feedId, clipTarget, hideWatched);
										break;
									case 3:
										String shortsId = cred != null ? cred : "";
										fetchResult = ClipRepository.fetchShortsPage(shortsId, newestId, clipTarget, hideWatched);
										break;
									default:
										throw new NoWhenBranchMatchedException();
								}
							} catch (Throwable throwable) {
								fetchResult = new Result.Failure(throwable);
							}

							// A thrown fetch becomes a FetchResult with no items, state ERROR and
							// detail set to the first 48 characters of the message, or "Fetch
							// error" when the message is null. So every completed fetch attempt
							// sets discoveryState and discoveryDetail.
							Throwable throwable = Failures.failureOf(fetchResult);
							if (throwable != null) {
								String message = throwable.getMessage();
								FetchResult errorResult = new FetchResult(EmptyList.INSTANCE, ReadyState.ERROR, message != null ? StringsKt.take(message, 48) : "Fetch error");
								fetchResult = errorResult;
							}
							FetchResult fetchResultTyped = (FetchResult) fetchResult;

							networkQueue.discoveryState = fetchResultTyped.state;
							networkQueue.discoveryDetail = fetchResultTyped.detail;

							Iterable<FoundClip> items = fetchResultTyped.items;
							ArrayList<FoundClip> filteredList = new ArrayList<>();
							Iterator<FoundClip> iter = items.iterator();

							while (iter.hasNext()) {
								FoundClip item = iter.next();
								FoundClip filterItem = item;

								// When hideWatched is on, ineligible items and items from blocked
								// sources are dropped before the exclusion checks.
								if (hideWatched && !filterItem.eligible) {
									continue;
								}
								if (hideWatched && ClipRepository.isBlocked(filterItem.source)) {
									continue;
								}

								// Items with an id are checked against the key:id entry and then
								// their url. Items with a blank id are checked by url only. An
								// item with neither an id nor a url always passes.
								if (!StringUtils.isBlank(filterItem.id)) {
									// Excluded ids are keyed as key:id, so the same id on
									// another platform is not excluded.
									String fullKey = platform.key + ":" + filterItem.id;
									if (hashSet.contains(fullKey)) continue;
									if (!StringUtils.isBlank(filterItem.url) && hashSet.contains(filterItem.url)) continue;
								} else if (!StringUtils.isBlank(filterItem.url) && hashSet.contains(filterItem.url)) {
									continue;
								}

								filteredList.add(filterItem);
							}

							// New items are appended, so clips discovered by earlier runs stay in
							// the list.
							networkQueue.discovered.addAll(filteredList);
							filteredList.size();
							Objects.toString(networkQueue.discoveryState);
						}
					}
				} finally {
					// Runs in finally, so a thread waiting on the latch is released after a
					// cancel, an auth skip or an exception.
					countDownLatch.countDown();
				}
				break;
			}

			case 2: {
				MainActivity activity = (MainActivity) this.extra;
				String videoId2 = this.url;
				String fullClipUrl = (String) this.payload;
				Ref.ObjectRef savedClips = (Ref.ObjectRef) this.context;
				HostRules clip = (HostRules) this.target;
				byte[] emptyBytes = MainActivity.EMPTY_BYTES;

				// Every condition must still hold when the task runs, above all that the current
				// page key is still videoId2 and, if playing, the same non-blank clip URL. A task
				// that arrives after the user has moved on changes nothing.
				if (!activity.isFinishing() && !activity.isDestroyed()
					&& activity.isMainContentVisible() && !activity.isRefreshing && !activity.offlineSession
					&& activity.activePlatform == null && !activity.dialogShowing
					&& AppUtils.areEqual(activity.currentPageKey, videoId2)
					&& (!activity.isPlaying
						|| (!StringUtils.isBlank(fullClipUrl) && AppUtils.areEqual(activity.currentClipUrl, fullClipUrl)))) {

					PooledWebView webView = activity.webView;
					// The WebView saved with the page entry is preferred over the activity's own,
					// and the entry is marked inactive.
					CachedPage savedEntry = (CachedPage) activity.cacheEntries.get(videoId2);

					if (savedEntry != null) {
						PooledWebView cachedWebView = savedEntry.webView;
						webView = cachedWebView != null ? cachedWebView : webView;
						savedEntry.active = false;
					}

					if (webView != null) {
						PooledWebView targetView = webView;
						// The view is made visible but fully transparent, raised to z 1, parked in
						// the pool and silenced before the page script is called. Single quotes
						// are removed from the URL so it cannot close the quoted JavaScript
						// argument.
						targetView.setVisibility(View.VISIBLE);
						targetView.setAlpha(0.0F);
						targetView.setZ(1.0F);
						targetView.setParkedInPool(true);
						MainActivity.setWebViewMuted(targetView, true);
						targetView.setBackgroundAudioEnabled(false);
						targetView.evaluateJavascript("window.__SHORTS_FLOW_ENTER_SILENT_WARM__ && window.__SHORTS_FLOW_ENTER_SILENT_WARM__('" + StringExt.replace(fullClipUrl, "'", "") + "');", null);
					}

					activity.cancelPendingLoad();
					activity.isRefreshing = true;
					activity.hasCustomTheme = true;
					// feedLoaded is true when overlays are hidden or the connection is not
					// validated.
					activity.feedLoaded = activity.hideOverlays || !activity.hasValidatedInternet();
					// Overlays are shown unless hidden by setting or in picture-in-picture, and
					// are then loaded with the saved clip list.
					activity.getOverlayViews().setShown(activity.hideOverlays || activity.isInPictureInPictureMode() ? false : true);
					activity.getOverlayViews().load((List) savedClips.element, activity.userMuted, activity.enabled, false);

					// With fewer than 10 saved clips and a validated connection, another load is
					// started right away.
					if (((List) savedClips.element).size() < 10 && activity.hasValidatedInternet()) {
						AppUtils.triggerLoadMore(activity, false);
					}

					String clipTitle = clip.title;
					((List) savedClips.element).size();
				}
				break;
			}

			case 3: {
				MainActivity activity2 = (MainActivity) this.context;
				HostRules clip2 = (HostRules) this.target;
				String videoUrl = this.url;
				String currentVideoId = (String) this.payload;
				String platformCode = (String) this.extra;
				byte[] nopBytes = MainActivity.EMPTY_BYTES;
				Object lock = SmartCacheUsage.LOCK;
				// The view is recorded for the clip's platform key before the cached copy is
				// marked watched, and both calls use the application context.
				SmartCacheUsage.recordView(activity2.getApplicationContext(), clip2.platform.key, videoUrl);
				ClipRepository.instance.markCachedClipWatched(activity2.getApplicationContext(), clip2.platform.key, videoUrl, currentVideoId, platformCode, false);
			}
		}
	}
}
