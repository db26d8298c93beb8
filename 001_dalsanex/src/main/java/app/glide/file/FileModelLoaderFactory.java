/*
 * Glide model loader that accepts every File and passes it through unchanged as the data, keying
 * each load by the file object.
 */
package app.glide.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public class FileModelLoaderFactory implements ModelLoader<File, File> {
    @Override
    public LoadData<File> buildLoadData(@NonNull File file, int width, int height, @NonNull Options options) {
        // Width, height and options are ignored, so one file always yields the same cache key
        // whatever size is requested.
        return new LoadData<>(new ObjectKey(file), new FileDataFetcher(file));
    }

    @Override
    public boolean handles(@NonNull File file) {
        return true;
    }
}
