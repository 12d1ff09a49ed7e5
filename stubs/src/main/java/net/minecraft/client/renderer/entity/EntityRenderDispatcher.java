/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import org.joml.Quaternionf;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;

public class EntityRenderDispatcher {
    /** Rotation that turns a camera-facing quad toward the camera; identity until a camera sets it. */
    public final Quaternionf cameraOrientation = new Quaternionf();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    /** Builds the renderers the mods registered (through the loader's posted events), with the registered model layers. */
    private void createRenderers() {
        renderers.clear();
        EntityRenderersEvent.RegisterLayerDefinitions layers = ModLoader.get().getPostedEvent(EntityRenderersEvent.RegisterLayerDefinitions.class);
        EntityRenderersEvent.RegisterRenderers registered = ModLoader.get().getPostedEvent(EntityRenderersEvent.RegisterRenderers.class);
        if (layers == null || registered == null) throw new IllegalStateException("Client renderers were not registered (load the CLIENT dist first)");
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, layers.layerDefinitions);
        registered.renderers.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (renderers.isEmpty()) createRenderers();
        EntityRenderer<?> renderer = renderers.get(entity.m_6095_());
        if (renderer == null) throw new IllegalArgumentException("No renderer for " + entity.m_6095_());
        return (EntityRenderer<? super T>) renderer;
    }

    /** Draws the entity at the given camera-relative offset (no shadow, fire or hitbox). */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int packedLight) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTick, pose, buffers, packedLight);
        pose.m_85849_();
    }
}
