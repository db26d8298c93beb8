/*
 * Configures the app-wide Glide instance so that its in-memory resource cache is an LRU cache
 * capped at 1024 * 1024 * 20 = 20,971,520 bytes.
 */
package dalsanex.tingshu.hd.util.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        //缓存20M
        builder.setMemoryCache(new LruResourceCache(1024 * 1024 * 20));
    }

}
