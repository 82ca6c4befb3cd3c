package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Loads the emoji metadata on the loader's own thread (kind 2): finds the emoji font provider of
 * the system image, loads its font and hands the metadata, or the failure, to the callback. The
 * executor is shut down once the callback has been told.
 */
public final class EmojiMetadataLoadTask implements Runnable {
    public final PackageSignatureChecker loader;
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;
    public final byte kind;

    public EmojiMetadataLoadTask(PackageSignatureChecker loader, EmojiCompat.MetadataRepoLoaderCallback callback,
            ThreadPoolExecutor executor, byte kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final EmojiCompat.MetadataRepoLoaderCallback callback = this.callback;
        final ThreadPoolExecutor executor = this.executor;
        try {
            FontRequest request = findFontRequest(this.loader.context);
            if (request == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontLoader fontLoader = new FontLoader(this.loader.context, request);
            fontLoader.callback = new EmojiCompat.MetadataRepoLoaderCallback() {
                @Override
                public void onLoaded(MetadataRepo metadataRepo) {
                    try {
                        callback.onLoaded(metadataRepo);
                    } finally {
                        executor.shutdown();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    try {
                        callback.onFailed(throwable);
                    } finally {
                        executor.shutdown();
                    }
                }
            };
            // Loads the font and builds the metadata here, on the loader's thread.
            new MultiTaskRunnable(fontLoader, (byte) 6).run();
        } catch (Throwable t) {
            callback.onFailed(t);
            executor.shutdown();
        }
    }

    /**
     * The request for the emoji font of the first provider of the font-load action that ships in
     * the system image, with its signatures as one certificate set; null when there is none.
     */
    static FontRequest findFontRequest(Context context) {
        CacheManager helper = Build.VERSION.SDK_INT >= 28 ? new CacheManager28() : new CacheManager();
        PackageManager pm = context.getPackageManager();
        ProviderInfo providerInfo = null;
        for (ResolveInfo resolveInfo : pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo info = resolveInfo.providerInfo;
            // 1 = ApplicationInfo.FLAG_SYSTEM
            if (info != null && info.applicationInfo != null && (info.applicationInfo.flags & 1) == 1) {
                providerInfo = info;
                break;
            }
        }
        if (providerInfo == null) {
            return null;
        }
        try {
            Signature[] signatures = helper.getSignatures(pm, providerInfo.packageName);
            List<byte[]> certificates = new ArrayList<>();
            for (Signature signature : signatures) {
                certificates.add(signature.toByteArray());
            }
            return new FontRequest(providerInfo.authority, providerInfo.packageName, "emojicompat-emoji-font",
                    Collections.singletonList(certificates));
        } catch (PackageManager.NameNotFoundException e) {
            Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            return null;
        }
    }
}
