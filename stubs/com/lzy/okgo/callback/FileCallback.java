// Stand-in for OkGo 2.x's FileCallback (com.lzy.okgo.callback): saves the reply body as dir/name,
// telling progress (fraction 0..1) on the main thread.
package com.lzy.okgo.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        // Unlike OkGo's FileCallback, which takes a name from the reply when none is given, this
        // stub always uses destFileName as passed.
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long start = System.currentTimeMillis();
        long lastTold = 0;
        long done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - lastTold >= 200 || done == total) {
                    lastTold = now;
                    tellProgress(done, total, Math.max(1, now - start));
                }
            }
        }
        return file;
    }

    private void tellProgress(final long done, final long total, final long millis) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                downloadProgress(done, total, total > 0 ? done * 1f / total : 0f, done * 1000 / millis);
            }
        });
    }
}
