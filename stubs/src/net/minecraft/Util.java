// A stand-in for Minecraft's Util, written for this project: the pool that runs file work off the
// calling thread.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Util {
    private static final AtomicInteger WORKERS = new AtomicInteger();
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "IO-Worker-" + WORKERS.incrementAndGet()); t.setDaemon(true); return t; });
    public static ExecutorService ioPool() { return IO; }
    public static ExecutorService m_183992_() { return ioPool(); }
    private Util() {}
}
