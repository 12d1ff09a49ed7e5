/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

// A damage cause: its type's message id ("magic", "indirectMagic", "mob", ...) and the causing/direct entities.
public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity m_7639_() { return causingEntity; }

    public Entity m_7640_() { return directEntity; }

    public String m_19385_() { return msgId; }

    @Override
    public String toString() { return "DamageSource (" + msgId + ")"; }
}
