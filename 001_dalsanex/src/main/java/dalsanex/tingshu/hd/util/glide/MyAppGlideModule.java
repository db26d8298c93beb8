package dalsanex.tingshu.hd.util.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.x.g_2;

public final class MyAppGlideModule extends com.bumptech.glide.l.a {

    /**
     * The builder receives 1024 * 1024 * 20 = 20,971,520 bytes, the 20M stated below.
     */
    @Override
    public void b(@NonNull Context context, @NonNull com.bumptech.glide.d_2 builder) {
        //缓存20M
        builder.b(new g_2(1024 * 1024 * 20));
    }

}
