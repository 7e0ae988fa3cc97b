// Stand-in for Luban: shrinks images. Each image larger than ignoreBy KB (100 by default) is
// decoded with a power-of-two inSampleSize so its longer side is at most 1280 px, and written as a
// JPEG (quality 60) into the context's cache dir; smaller files are returned as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A Builder collects paths and settings, then get() or launch() runs compress on each path in load
 * order; launch uses one worker thread and posts onStart, each onSuccess and at most one onError
 * to the main looper. Unlike the library, this stub picks the sample size only from the 1280 px
 * cap and does not rotate JPEGs by their EXIF orientation.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreBy = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreBy = kb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses on the calling thread, in load order. */
        public List<File> get() throws IOException {
            List<File> out = new ArrayList<>();
            for (String path : paths) out.add(compress(new File(path)));
            return out;
        }

        /** Compresses on a background thread; onSuccess per image, onError stops the rest. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart();
                        }
                    });
                    for (String path : paths) {
                        try {
                            final File file = compress(new File(path));
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(file);
                                }
                            });
                        } catch (final IOException | RuntimeException e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(e);
                                }
                            });
                            return;
                        }
                    }
                }
            }, "Luban").start();
        }

        private File compress(File src) throws IOException {
            if (src.length() <= ignoreBy * 1024L) return src;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src.getPath(), opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("not an image: " + src);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), opts);
            if (bitmap == null) throw new IOException("cannot decode " + src);
            File dir = new File(context.getCacheDir(), "luban");
            dir.mkdirs();
            File out = File.createTempFile("img", ".jpg", dir);
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                os.close();
                bitmap.recycle();
            }
            return out;
        }
    }
}
