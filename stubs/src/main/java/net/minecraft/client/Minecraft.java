/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client singleton. The stand-in runs client and server in one process, so player and level are
 * typed as the common Player and Level (the real host uses LocalPlayer and ClientLevel).
 * Twin fields (player/f_91074_, level/f_91073_, screen/f_91080_) are set together by the setters.
 */
public class Minecraft {
    private static Minecraft instance;
    public Player player;
    public Player f_91074_;
    public Level level;
    public Level f_91073_;
    public Screen screen;
    public Screen f_91080_;
    public final Options options = new Options();
    public final Options f_91066_ = options;
    public final Font font = new Font();
    public final Font f_91062_ = font;
    public Window window = new Window(854, 480);
    /** Partial tick of the current frame, returned by m_91296_. */
    public float partialTick;

    public Minecraft() {
        window.m_85378_(2.0);
        instance = this;
    }

    /** Returns the client, creating it on first use. */
    public static Minecraft m_91087_() {
        return instance != null ? instance : new Minecraft();
    }

    public static Minecraft getInstance() {
        return m_91087_();
    }

    public Window m_91268_() {
        return window;
    }

    public float m_91296_() {
        return partialTick;
    }

    public void setPlayer(Player player) {
        this.player = this.f_91074_ = player;
    }

    public void setLevel(Level level) {
        this.level = this.f_91073_ = level;
    }

    /** Opens screen (or closes the current one when null), initialising it at the GUI-scaled window size. */
    public void m_91152_(Screen screen) {
        this.screen = this.f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public void setScreen(Screen screen) {
        m_91152_(screen);
    }

    /** One client tick: ClientTickEvent START, the open screen's tick, then ClientTickEvent END. */
    public void m_91398_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        Screen open = f_91080_;
        if (open != null) open.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void tick() {
        m_91398_();
    }

    /** A frame as GameRenderer.render draws it into a GUI-sized image: with a level, the HUD (ForgeGui: the hotbar overlay, then its RenderGuiOverlayEvent.Post), then the open screen. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        int w = window.m_85445_(), h = window.m_85446_();
        GuiGraphics g = new GuiGraphics(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB));
        if (f_91073_ != null && f_91074_ != null && (!f_91066_.f_92062_ || f_91080_ != null)) {
            if (!f_91066_.f_92062_) {
                int x = w / 2 - 92 + f_91074_.m_150109_().f_35977_ * 20;
                g.m_280509_(w / 2 - 91, h - 22, w / 2 + 91, h, 0xFF303030);
                g.m_280509_(x, h - 23, x + 24, h, 0xFFE0E0E0);
                g.m_280509_(x + 2, h - 21, x + 22, h - 2, 0xFF303030);
            }
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, g, partialTick, VanillaGuiOverlay.HOTBAR.type()));
        }
        if (f_91080_ != null) f_91080_.m_88315_(g, mouseX, mouseY, partialTick);
        return g;
    }
}
