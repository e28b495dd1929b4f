// A stand-in for Forge's ParallelDispatchEvent, written for this project: work queued with
// enqueueWork runs when the loader drains it after the event, one task after another.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    public CompletableFuture<Void> enqueueWork(Runnable task) { CompletableFuture<Void> f = new CompletableFuture<>(); work.add(() -> { task.run(); f.complete(null); }); return f; }
    public void runQueuedWork() { List<Runnable> now = List.copyOf(work); work.clear(); now.forEach(Runnable::run); }
    @Override public boolean isCancelable() { return false; }
}
