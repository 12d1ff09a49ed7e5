/*
 * Draws the mod's client-side HUD and turns key presses into screens or server messages. After the
 * vanilla hotbar overlay renders, renderAether draws the aether panel in the lower-left corner
 * when the config flag allows it. It then draws the casting reticle at screen center whenever the
 * main hand holds a WandItem and the GUI is not hidden. Both read values from ClientAetherState,
 * and the animations follow the player's tick count. At the end of each client tick, queued
 * presses of the three ClientKeyMappings keys open SummonCommandScreen or
 * WandSpecializationScreen, or send a SummonCommandPacket.
 */
package com.galneren.client;

import com.galneren.WondrousConfig;
import com.galneren.item.WandItem;
import com.galneren.magic.CastMode;
import com.galneren.magic.MagicSchool;
import com.galneren.magic.SummonManager;
import com.galneren.network.ModNetwork;
import com.galneren.network.SummonCommandPacket;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the default game event bus for the client side only, so both handlers run only on
 * a client and never on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "galneren", value = Dist.CLIENT)
public final class ClientEvents {
    private ClientEvents() {
    }

    /**
     * Hooks the Post phase of every overlay but returns for all except the hotbar, so the HUD is
     * drawn once per frame on top of the hotbar.
     */
    @SubscribeEvent
    public static void renderAether(RenderGuiOverlayEvent.Post event) {
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Every drawing step below reads the player's tick count or held item, so nothing is drawn
        // until a player exists.
        if (minecraft.f_91074_ == null) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        if (WondrousConfig.AETHER_HUD.get()) {
            int x = 7;
            // Anchors the 22-pixel-tall panel 28 pixels above the bottom of the GUI-scaled screen,
            // which leaves a 6-pixel margin below it.
            int y = minecraft.m_91268_().m_85446_() - 28;
            renderMysticalAetherFocus(graphics, minecraft, x, y);
        }
        renderCastingFocus(graphics, minecraft);
    }

    /**
     * Builds the panel entirely from filled rectangles: a glowing frame, a layered diamond sigil
     * with two orbiting motes, title and amount text, and a gradient bar with quarter marks. All
     * offsets are relative to the top-left corner (x, y) of a 116 by 22 box, and HIGH_CONTRAST_HUD
     * swaps the purple-and-cyan palette for gold and white.
     */
    private static void renderMysticalAetherFocus(GuiGraphics graphics, Minecraft minecraft, int x, int y) {
        int width = 116;
        int height = 22;
        int barX = x + 28;
        int barY = y + 14;
        int barWidth = 81;
        int barHeight = 5;
        boolean highContrast = WondrousConfig.HIGH_CONTRAST_HUD.get();
        // The shown amount is clamped into 0..maximum so the bar cannot overflow, while max is
        // separately forced to at least 1 so the ratio never divides by zero; e.g. a maximum of 0
        // shows 0/1 and an empty bar.
        int aether = Mth.m_14045_(ClientAetherState.aether(), 0, ClientAetherState.maximum());
        int max = Math.max(1, ClientAetherState.maximum());
        float ratio = aether / (float) max;
        // pulse swings between 0 and 1 about every 52 ticks (2π / 0.12); adding the partial tick
        // makes the sine advance smoothly between ticks instead of stepping 20 times a second.
        float pulse = 0.5F + 0.5F * Mth.m_14031_((minecraft.f_91074_.f_19797_ + minecraft.m_91296_()) * 0.12F);

        // Pulsing aura around the panel edges
        int glow = (38 + Math.round(pulse * 25)) << 24 | 0x3e1b72;
        // Alpha runs from 38 at the trough to 63 at the peak (38 + round(pulse * 25)), shifted
        // into the top byte above the fixed RGB; the four strips sit one pixel outside the panel
        // and stop 3 pixels short of each corner so the corners look rounded.
        graphics.m_280509_(x + 3, y - 1, x + width - 3, y, glow);
        graphics.m_280509_(x + 3, y + height, x + width - 3, y + height + 1, glow);
        graphics.m_280509_(x - 1, y + 3, x, y + height - 3, glow);
        graphics.m_280509_(x + width, y + 3, x + width + 1, y + height - 3, glow);
        // Two overlapping translucent rectangles form the body with cut corners: one is inset 2
        // pixels horizontally, the other 3 pixels vertically.
        graphics.m_280509_(x + 2, y, x + width - 2, y + height, 0xd00a0718);
        graphics.m_280509_(x, y + 3, x + width, y + height - 3, 0xd00a0718);
        graphics.m_280509_(x + 3, y + 1, x + width - 3, y + 2, highContrast ? 0xffe7cb62 : 0xff7650b5);
        graphics.m_280509_(x + 3, y + height - 2, x + width - 3, y + height - 1, highContrast ? 0xff9d7f27 : 0xff35215d);
        graphics.m_280509_(x + 1, y + 4, x + 2, y + height - 4, highContrast ? 0xffe7cb62 : 0xff7650b5);
        graphics.m_280509_(x + width - 2, y + 4, x + width - 1, y + height - 4, highContrast ? 0xffe7cb62 : 0xff7650b5);
        drawCornerRunes(graphics, x, y, width, height, highContrast ? 0xffffe783 : 0xffa985ff);

        // The sigil is centered at (13, 11) inside the panel; diamonds are drawn largest first so
        // each paints over the previous, leaving rings of radius 7, 5 and 3, a radius-2 core and a
        // white center pixel.
        int sigilX = x + 13;
        int sigilY = y + 11;
        drawDiamond(graphics, sigilX, sigilY, 7, highContrast ? 0x665c4a12 : 0x663a1a75);
        drawDiamond(graphics, sigilX, sigilY, 5, highContrast ? 0xffe7cb62 : 0xff8050cf);
        drawDiamond(graphics, sigilX, sigilY, 3, 0xff110b27);
        drawDiamond(graphics, sigilX, sigilY, 2, highContrast ? 0xfffff2a6 : 0xff79f0ff);
        graphics.m_280509_(sigilX, sigilY, sigilX + 1, sigilY + 1, 0xffffffff);

        // Two motes orbiting the sigil on opposite sides of an ellipse
        float orbit = (minecraft.f_91074_.f_19797_ + minecraft.m_91296_()) * 0.1F;
        // cos is scaled by 9 and sin by 5, so each mote traces a flat ellipse 18 pixels wide and
        // 10 tall; the second adds π to stay opposite. One orbit takes about 63 ticks (2π / 0.1).
        int moteX = sigilX + Math.round(Mth.m_14089_(orbit) * 9.0F);
        int moteY = sigilY + Math.round(Mth.m_14031_(orbit) * 5.0F);
        int moteOppositeX = sigilX + Math.round(Mth.m_14089_(orbit + (float) Math.PI) * 9.0F);
        int moteOppositeY = sigilY + Math.round(Mth.m_14031_(orbit + (float) Math.PI) * 5.0F);
        graphics.m_280509_(moteX, moteY, moteX + 2, moteY + 2, highContrast ? 0xffffe783 : 0xffbf8cff);
        graphics.m_280509_(moteOppositeX, moteOppositeY, moteOppositeX + 1, moteOppositeY + 1, highContrast ? 0xffffffff : 0xff6aefff);

        graphics.m_280509_(x + 24, y + 4, x + 25, y + height - 4, 0xff3b2860);

        String title = "AETHER";
        String amount = aether + "/" + max;
        int titleColor = highContrast ? 0xffffee96 : 0xffdcc8ff;
        // Below 20% of the maximum the amount turns pink regardless of contrast mode, and the bar
        // fill uses the same threshold; e.g. 20/100 already counts as low.
        int amountColor = ratio <= 0.2F ? 0xffff7eb6 : highContrast ? 0xffffffff : 0xff9ff7ff;
        graphics.m_280056_(minecraft.f_91062_, title, barX, y + 3, titleColor, true);
        // Right-aligned: x is the panel's right edge minus a 7-pixel margin minus the string's
        // pixel width, so the text grows leftward as digits are added.
        graphics.m_280056_(minecraft.f_91062_, amount, x + width - 7 - minecraft.f_91062_.m_92895_(amount), y + 3, amountColor, true);

        // Three nested rectangles give an outline, a rim and an inner trough; only the inner 79 by
        // 3 area (barWidth - 2 by barHeight - 2) is filled below.
        graphics.m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + barHeight + 1, 0xff070511);
        graphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xff1a102d);
        graphics.m_280509_(barX + 1, barY + 1, barX + barWidth - 1, barY + barHeight - 1, 0xff0d0919);

        // Fill the inner bar one column at a time with a horizontal gradient
        int filled = Mth.m_14045_(Math.round((barWidth - 2) * ratio), 0, barWidth - 2);
        // filled is round(79 * ratio) clamped to 0..79; e.g. 50/100 gives round(39.5) = 40
        // columns.
        for (int sliver = 0; sliver < filled; sliver++) {
            // The gradient position runs from 0 at the first column to 1 at column 78, the last
            // column of a full bar, so a partial bar shows only the start of the gradient. The
            // guard keeps the denominator from reaching zero or below when the bar is 3 pixels
            // wide or narrower.
            float sliverRatio = barWidth - 2 <= 1 ? 0.0F : sliver / (float) (barWidth - 3);
            // The low-aether pink gradient takes precedence over the contrast setting.
            int fill = ratio <= 0.2F ? lerpColor(sliverRatio, 0xffd72f78, 0xffff78b9)
                    : highContrast ? lerpColor(sliverRatio, 0xffffc928, 0xffffffb0)
                    : lerpColor(sliverRatio, 0xff7339d4, 0xff54ddf0);
            graphics.m_280509_(barX + 1 + sliver, barY + 1, barX + 2 + sliver, barY + barHeight - 1, fill);
        }
        if (filled > 0) {
            // The highlight along the top of the filled part pulses in alpha from 70 to 140.
            int shine = (70 + Math.round(pulse * 70)) << 24 | (highContrast ? 0x00fff08a : 0x00a780ff);
            graphics.m_280509_(barX + 1, barY, barX + 1 + filled, barY + 1, shine);
            // A bright column sweeps across the filled part, starting and ending off-bar
            int sweep = Math.floorMod(minecraft.f_91074_.f_19797_ * 2, barWidth - 2 + 18) - 9;
            // sweep is floorMod(tick * 2, 97) - 9, a cycle over -9..87 that advances 2 columns per
            // tick; values below 0 or at or past filled are skipped, so the column pauses off the
            // left end and vanishes past the fill.
            if (sweep >= 0 && sweep < filled) {
                graphics.m_280509_(barX + 1 + sweep, barY + 1, barX + 2 + sweep, barY + barHeight - 1, 0xbfffffff);
            }
        }
        // Marks sit at rounded quarters of the 81-pixel bar, 20, 41 and 61 pixels from barX
        // (Math.round takes 40.5 up), each as two 3-pixel stubs overlapping the top and bottom
        // edges instead of crossing the fill.
        int rune = barX + Math.round(barWidth / 4.0F);
        graphics.m_280509_(rune, barY - 1, rune + 1, barY + 2, highContrast ? 0xffe7cb62 : 0xff8a6bb9);
        graphics.m_280509_(rune, barY + barHeight - 2, rune + 1, barY + barHeight + 1, highContrast ? 0xffe7cb62 : 0xff8a6bb9);
        rune = barX + Math.round(barWidth * 2.0F / 4.0F);
        graphics.m_280509_(rune, barY - 1, rune + 1, barY + 2, highContrast ? 0xffe7cb62 : 0xff8a6bb9);
        graphics.m_280509_(rune, barY + barHeight - 2, rune + 1, barY + barHeight + 1, highContrast ? 0xffe7cb62 : 0xff8a6bb9);
        rune = barX + Math.round(barWidth * 3.0F / 4.0F);
        graphics.m_280509_(rune, barY - 1, rune + 1, barY + 2, highContrast ? 0xffe7cb62 : 0xff8a6bb9);
        graphics.m_280509_(rune, barY + barHeight - 2, rune + 1, barY + barHeight + 1, highContrast ? 0xffe7cb62 : 0xff8a6bb9);
    }

    /**
     * Fills one horizontal run per row from centerY - radius to centerY + radius, with the
     * half-width shrinking by one per row away from center, so radius r covers 2r + 1 rows; e.g.
     * radius 2 gives rows 1, 3, 5, 3 and 1 pixels wide.
     */
    private static void drawDiamond(GuiGraphics graphics, int centerX, int centerY, int radius, int color) {
        for (int offset = -radius; offset <= radius; offset++) {
            int span = radius - Math.abs(offset);
            graphics.m_280509_(centerX - span, centerY + offset, centerX + span + 1, centerY + offset + 1, color);
        }
    }

    /**
     * Each corner gets a 4-pixel horizontal and a 4-pixel vertical stroke that cross at the pixel
     * 3 in from both edges.
     */
    private static void drawCornerRunes(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y + 3, x + 4, y + 4, color);
        graphics.m_280509_(x + 3, y, x + 4, y + 4, color);
        graphics.m_280509_(x + width - 4, y, x + width - 3, y + 4, color);
        graphics.m_280509_(x + width - 4, y + 3, x + width, y + 4, color);
        graphics.m_280509_(x, y + height - 4, x + 4, y + height - 3, color);
        graphics.m_280509_(x + 3, y + height - 4, x + 4, y + height, color);
        graphics.m_280509_(x + width - 4, y + height - 4, x + width, y + height - 3, color);
        graphics.m_280509_(x + width - 4, y + height - 4, x + width - 3, y + height, color);
    }

    /**
     * Interpolates red, green and blue separately, with ratio 0 giving from and 1 giving to; both
     * alpha bytes are ignored and the result is always opaque. The & 255 masks keep the sign bits
     * of a negative ARGB int, spread by the arithmetic shift, out of each channel.
     */
    private static int lerpColor(float ratio, int from, int to) {
        int red = Mth.m_269140_(ratio, from >> 16 & 255, to >> 16 & 255);
        int green = Mth.m_269140_(ratio, from >> 8 & 255, to >> 8 & 255);
        int blue = Mth.m_269140_(ratio, from & 255, to & 255);
        return 0xff000000 | red << 16 | green << 8 | blue;
    }

    /**
     * Draws a corner-bracket reticle at screen center whose color reports whether the current cast
     * would find a target. The base aether cost is drawn under it, and while the wand is in use a
     * charge ring and a status word are added.
     */
    private static void renderCastingFocus(GuiGraphics graphics, Minecraft minecraft) {
        if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_) {
            return;
        }
        ItemStack stack = minecraft.f_91074_.m_21205_();
        if (!(stack.m_41720_() instanceof WandItem wand)) {
            return;
        }
        // The stack in use is compared by reference, so using an off-hand item while holding a
        // wand shows no charge.
        boolean using = minecraft.f_91074_.m_6117_()
                && minecraft.f_91074_.m_21211_() == stack;
        int charge = using ? minecraft.f_91074_.m_21252_() : 0;
        // Use for 20 or more ticks means CHARGED; below that, sneaking picks ALTERNATE. E.g. 12
        // ticks while sneaking is ALTERNATE, and 25 ticks is CHARGED either way.
        CastMode mode = charge >= 20 ? CastMode.CHARGED
                : minecraft.f_91074_.m_6144_() ? CastMode.ALTERNATE : CastMode.PRIMARY;
        int x = minecraft.m_91268_().m_85445_() / 2;
        int y = minecraft.m_91268_().m_85446_() / 2;
        // Only modes whose power reports requiresTarget run the entity scan; the others skip it
        // and show the neutral UTILITY color.
        boolean hitEntity = wand.power().requiresTarget(mode);
        TargetState target = hitEntity ? spellTargetState(minecraft, wand.power().targetRange(mode))
                : TargetState.UTILITY;
        int reticle = switch (target) {
            case VALID -> 0xff67f3d2;
            case BLOCKED -> 0xffffc55d;
            case OUT_OF_RANGE, NONE -> 0xffff6b83;
            case UTILITY -> 0xff9c76d8;
        };
        // A VALID target draws the brackets one pixel tighter.
        drawTargetBrackets(graphics, x, y, reticle, target == TargetState.VALID);
        int cost = wand.previewCost(stack, mode);
        String label = "BASE " + cost + " Aether";
        // The cost label turns red when the client-side aether is below the previewed cost.
        int labelColor = ClientAetherState.aether() >= cost ? 0xffbcebff : 0xffff6b83;
        graphics.m_280137_(minecraft.f_91062_, label, x, y + 12, labelColor);
        if (using) {
            // Progress is charge / 20 clamped to 0..1; e.g. 10 ticks gives 0.5. Reaching 1
            // coincides with the switch to CHARGED above, so the ring and status change color
            // together.
            float progress = Mth.m_14036_(charge / 20.0F, 0.0F, 1.0F);
            drawChargeRing(graphics, x, y, progress, progress >= 1.0F ? 0xff7effe8 : 0xffc69cff);
            String status = progress >= 1.0F ? "CHARGED" : mode == CastMode.ALTERNATE ? "ALTERNATE" : "FOCUSING";
            graphics.m_280137_(minecraft.f_91062_, status, x, y + 22,
                    progress >= 1.0F ? 0xff7effe8 : 0xffdcc8ff);
        }
    }

    /**
     * Finds the nearest living, non-allied entity whose box center lies within about 23 degrees of
     * the view direction (unit-vector dot product ≥ 0.92). The search box is the player's box
     * grown by at least 64 blocks, so a candidate past a short range still reports OUT_OF_RANGE
     * rather than NONE. Only that nearest candidate decides the result, and line of sight picks
     * VALID or BLOCKED.
     */
    private static TargetState spellTargetState(Minecraft minecraft, double range) {
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return TargetState.NONE;
        }
        Vec3 eye = minecraft.f_91074_.m_146892_();
        Vec3 look = minecraft.f_91074_.m_20154_().m_82541_();
        // Hostile living entities inside a narrow cone in front of the player, nearest first
        List<LivingEntity> candidates = minecraft.f_91073_.m_6443_(
                LivingEntity.class,
                minecraft.f_91074_.m_20191_().m_82400_(Math.max(64.0, range)),
                entity -> entity.m_6084_() && entity != minecraft.f_91074_ && !entity.m_7307_(minecraft.f_91074_))
                .stream()
                .filter(entity -> {
                    // toward is normalized before the dot product and aims at the bounding-box
                    // center rather than the feet.
                    Vec3 toward = entity.m_20191_().m_82399_().m_82546_(eye);
                    return look.m_82526_(toward.m_82541_()) >= 0.92;
                })
                .sorted(Comparator.comparingDouble(minecraft.f_91074_::m_20280_))
                .toList();
        if (candidates.isEmpty()) {
            return TargetState.NONE;
        }
        LivingEntity candidate = candidates.get(0);
        // Squared distance is compared with range squared to avoid a square root; e.g. range 16
        // accepts up to 256.
        if (minecraft.f_91074_.m_20280_(candidate) > range * range) {
            return TargetState.OUT_OF_RANGE;
        }
        return minecraft.f_91074_.m_142582_(candidate) ? TargetState.VALID : TargetState.BLOCKED;
    }

    /**
     * Draws four L-shaped corners of two 4-pixel strokes each, around (x, y) at offset radius.
     */
    private static void drawTargetBrackets(GuiGraphics graphics, int x, int y, int color, boolean locked) {
        int radius = locked ? 6 : 7;
        graphics.m_280509_(x - radius, y - radius, x - radius + 4, y - radius + 1, color);
        graphics.m_280509_(x - radius, y - radius, x - radius + 1, y - radius + 4, color);
        graphics.m_280509_(x + radius - 3, y - radius, x + radius + 1, y - radius + 1, color);
        graphics.m_280509_(x + radius, y - radius, x + radius + 1, y - radius + 4, color);
        graphics.m_280509_(x - radius, y + radius, x - radius + 4, y + radius + 1, color);
        graphics.m_280509_(x - radius, y + radius - 3, x - radius + 1, y + radius + 1, color);
        graphics.m_280509_(x + radius - 3, y + radius, x + radius + 1, y + radius + 1, color);
        graphics.m_280509_(x + radius, y + radius - 3, x + radius + 1, y + radius + 1, color);
    }

    /**
     * Up to 16 dots of 2 by 2 pixels sit on a circle of radius 12, with active = round(progress *
     * 16); e.g. 0.5 lights 8 dots running from the top around the right side to just above the
     * bottom.
     */
    private static void drawChargeRing(GuiGraphics graphics, int x, int y, float progress, int color) {
        int segments = 16;
        int active = Math.round(progress * segments);
        // Segments are laid out clockwise starting at the top
        for (int i = 0; i < active; i++) {
            double angle = -Math.PI / 2.0 + Math.PI * 2.0 * i / segments;
            int px = x + (int) Math.round(Math.cos(angle) * 12.0);
            int py = y + (int) Math.round(Math.sin(angle) * 12.0);
            graphics.m_280509_(px - 1, py - 1, px + 1, py + 1, color);
        }
    }

    /**
     * UTILITY marks modes that need no target; the other values come from spellTargetState.
     */
    private enum TargetState { UTILITY, VALID, BLOCKED, OUT_OF_RANGE, NONE }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Tick events fire in both START and END phases; acting only at END handles presses once
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // consumeClick is true once per queued press, so the loop drains every press this tick; a
        // press while not holding a conjuring or necromancy wand is consumed and discarded.
        while (ClientKeyMappings.SUMMON_COMMAND.m_90859_()) {
            if (minecraft.f_91074_ != null && minecraft.f_91074_.m_21205_().m_41720_() instanceof WandItem wand
                    && (wand.school() == MagicSchool.CONJURING || wand.school() == MagicSchool.NECROMANCY)) {
                minecraft.m_91152_(new SummonCommandScreen());
            }
        }
        while (ClientKeyMappings.SPECIALIZE.m_90859_()) {
            if (minecraft.f_91074_ != null && minecraft.f_91074_.m_21205_().m_41720_() instanceof WandItem) {
                // The held stack itself is passed in, and the screen reads its rank and tags from
                // it.
                minecraft.m_91152_(new WandSpecializationScreen(minecraft.f_91074_.m_21205_()));
            }
        }
        // Sent on every press regardless of the held item; the command travels as an ordinal, so
        // reordering SummonManager.Command changes what the server receives.
        while (ClientKeyMappings.AIM_ORDER.m_90859_()) {
            ModNetwork.sendToServer(new SummonCommandPacket(SummonManager.Command.AIM.ordinal()));
        }
    }
}
