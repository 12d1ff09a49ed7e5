/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.effect;

import java.util.Objects;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public MobEffect m_19544_() { return effect; }

    public int m_19557_() { return duration; }

    public int m_19564_() { return amplifier; }

    public boolean m_19571_() { return ambient; }

    public boolean m_19572_() { return visible; }

    public boolean m_19575_() { return showIcon; }

    private boolean isInfinite() { return duration == INFINITE_DURATION; }

    // Merges a newly applied instance of the same effect (stronger or longer wins); true if anything changed.
    public boolean m_19558_(MobEffectInstance other) {
        // The game keeps a weaker but longer instance in reserve and resumes it later, but this
        // stub drops the weaker one outright.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && isShorterDurationThan(other)) {
            duration = other.duration;
            changed = true;
        }
        if (!other.ambient && ambient || changed) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) {
            visible = other.visible;
            changed = true;
        }
        if (other.showIcon != showIcon) {
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return !isInfinite() && (duration < other.duration || other.isInfinite());
    }

    // One tick: applies the effect's periodic work when due and counts down; false once it has run out.
    public boolean m_19552_(LivingEntity entity, Runnable onExpiration) {
        // This stub never runs onExpiration, while the game runs it when a reserved weaker
        // instance takes over.
        if (duration != 0) {
            int clock = isInfinite() ? entity.f_19797_ : duration;
            if (effect.m_6584_(clock, amplifier)) effect.m_6742_(entity, amplifier);
            if (!isInfinite()) duration--;
        }
        return duration != 0;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MobEffectInstance other && duration == other.duration
                && amplifier == other.amplifier && ambient == other.ambient && effect.equals(other.effect);
    }

    @Override
    public int hashCode() { return Objects.hash(effect, duration, amplifier, ambient); }

    @Override
    public String toString() { return "MobEffectInstance[" + effect + " x " + (amplifier + 1) + ", Duration: " + duration + "]"; }
}
