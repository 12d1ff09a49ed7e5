/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Listeners kept sorted by priority (registration order within one priority), dispatched by event type. */
public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call, Object owner, Set<Class<?>> rejected) { }

    private volatile List<Listener> listeners = List.of();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            if (ann == null) continue;
            if (Modifier.isStatic(m.getModifiers()) != isClass)
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + (isClass ? " to be static because register() was called with a class type" : " to NOT be static because register() was called with an instance"));
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires a single argument of type Event");
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(new Listener(ann.priority(), ann.receiveCanceled(), params[0], e -> invoke(m, receiver, e), target, null));
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) { addListener(EventPriority.NORMAL, false, consumer); }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) { addListener(priority, false, consumer); }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        // The event type of a bare lambda is not known; it is found at dispatch (a failed cast means "not mine").
        add(new Listener(priority, receiveCancelled, null, (Consumer<Event>) consumer, consumer, ConcurrentHashMap.newKeySet()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(priority, receiveCancelled, eventType, e -> consumer.accept((T) e), consumer, null));
    }

    @Override
    public synchronized void unregister(Object object) {
        List<Listener> copy = new ArrayList<>(listeners);
        copy.removeIf(l -> l.owner == object);
        listeners = List.copyOf(copy);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
            } else if (!l.rejected.contains(event.getClass())) {
                callUntyped(l, event);
            }
        }
        return event.isCanceled();
    }

    private void callUntyped(Listener l, Event event) {
        try {
            l.call.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] st = e.getStackTrace();
            // Unlike Forge's bus, which works out a lambda listener's event type when it is added,
            // this stub learns it per event class: a ClassCastException raised at the call into
            // the lambda marks that class as rejected for the listener, while one thrown deeper
            // inside the listener's own code is rethrown.
            int i = st.length > 0 && st[0].getClassName().equals(l.call.getClass().getName()) ? 1 : 0;
            if (st.length <= i || !st[i].getClassName().equals(EventBus.class.getName()) || !st[i].getMethodName().equals("callUntyped")) throw e;
            l.rejected.add(event.getClass());
        }
    }

    private synchronized void add(Listener l) {
        List<Listener> copy = new ArrayList<>(listeners);
        int at = copy.size();
        while (at > 0 && copy.get(at - 1).priority.ordinal() > l.priority.ordinal()) at--;
        copy.add(at, l);
        listeners = List.copyOf(copy);
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            throw EventBus.<RuntimeException>sneaky(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X { throw (X) t; }
}
