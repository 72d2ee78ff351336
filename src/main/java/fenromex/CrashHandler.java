/*
 * Installs itself once as the process-wide default uncaught-exception handler and remembers
 * whichever handler was the default before it. On an uncaught exception it logs the thread name
 * and the stack trace. If passOn was true and an earlier handler exists, it then hands the
 * exception on to that handler.
 */
package fenromex;

import android.util.Log;

//线程异常捕捉:记录未捕获的异常,再交给原来的处理者
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final boolean passOn;

    private CrashHandler(Thread.UncaughtExceptionHandler defaultHandler, boolean passOn) {
        this.defaultHandler = defaultHandler;
        this.passOn = passOn;
    }

    /**
     * @param passOn true: after logging, the previous handler still gets the exception
     */
    public static synchronized void initThreadCrashHandler(boolean passOn) {
        // Later calls do nothing, so the first passOn value sticks and the remembered handler is
        // never this instance itself.
        if (instance == null) {
            instance = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler(), passOn);
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", "uncaught exception in " + t.getName(), e);
        if (passOn && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
