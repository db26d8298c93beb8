package app.glide.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.s_2;

import java.io.File;

import k1.e_2;
import k1.f_2;

/**
 * Accepts every File and returns a FileDataFetcher for it, ignoring width, height and options.
 */
public class FileModelLoaderFactory implements f_2<File, File> {
    @Override
    public s_2<File> b(@NonNull File file, int width, int height, @NonNull e_2 options) {
        return new FileDataFetcher(file);
    }

    @Override
    public boolean a(@NonNull File file, @NonNull e_2 options) {
        return true;
    }
}
