/*
 * Stand-in for top.zibin.luban.OnCompressListener of the Luban image compression library: the
 * per-image callbacks, delivered on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
