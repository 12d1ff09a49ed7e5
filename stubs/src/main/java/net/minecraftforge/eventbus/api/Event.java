/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.eventbus.api;

public class Event {
    /**
     * Only the enum is here: this stub has no getResult, setResult or hasResult, which Forge's
     * Event provides.
     */
    public enum Result { DENY, DEFAULT, ALLOW }

    private static final ClassValue<Boolean> CANCELABLE = new ClassValue<>() {
        @Override protected Boolean computeValue(Class<?> type) {
            return type.isAnnotationPresent(Cancelable.class) || type.getSuperclass() != null && get(type.getSuperclass());
        }
    };
    private boolean canceled;

    public Event() { }

    public boolean isCancelable() { return CANCELABLE.get(getClass()); }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        canceled = cancel;
    }
}
