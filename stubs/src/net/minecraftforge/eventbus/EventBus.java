// A stand-in for Forge's event bus, written for this project: listeners by event type and
// priority; a canceled event skips the listeners that don't ask for canceled events.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class EventBus implements IEventBus {
    /** type is null for a lambda listener whose event type erasure hides: it is learned on the first cast that fails. */
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, List<Class<?>> refused) {}
    private final List<Listener> listeners = new ArrayList<>();

    @Override public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> c = statics ? (Class<?>) target : target.getClass();
        for (Method m : c.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            // Methods with the wrong parameter count or static-ness are skipped silently here,
            // whereas Forge's bus rejects them with an IllegalArgumentException.
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            Object owner = statics ? null : target;
            add(m.getParameterTypes()[0], s.priority(), s.receiveCanceled(), e -> {
                try { m.invoke(owner, e); }
                catch (InvocationTargetException x) { throw x.getCause() instanceof RuntimeException r ? r : new IllegalStateException(x.getCause()); }
                catch (IllegalAccessException x) { throw new IllegalStateException(x); }
            });
        }
    }
    @Override public <T extends Event> void addListener(Consumer<T> listener) { addListener(EventPriority.NORMAL, listener); }
    @Override public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) { add(null, priority, false, cast(listener)); }
    @Override public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) { add(type, priority, receiveCanceled, cast(listener)); }
    @SuppressWarnings("unchecked") private static <T extends Event> Consumer<Event> cast(Consumer<T> c) { return (Consumer<Event>) c; }
    private void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
        synchronized (listeners) { listeners.add(new Listener(type, priority, receiveCanceled, call, new ArrayList<>())); listeners.sort(Comparator.comparing(Listener::priority)); }
    }
    @Override public boolean post(Event event) {
        List<Listener> now; synchronized (listeners) { now = List.copyOf(listeners); }
        for (Listener l : now) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) { if (l.type.isInstance(event)) l.call.accept(event); continue; }
            if (l.refused.contains(event.getClass())) continue;
            try { l.call.accept(event); }
            catch (ClassCastException x) {
                // A lambda's own cast shows no frame of its own: the top frame is this method.
                StackTraceElement top = x.getStackTrace().length > 0 ? x.getStackTrace()[0] : null;
                if (top == null || !top.getClassName().equals(EventBus.class.getName())) throw x;
                l.refused.add(event.getClass());
            }
        }
        return event.isCanceled();
    }
}
