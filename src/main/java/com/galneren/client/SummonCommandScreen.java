/*
 * Shows a panel of summon command buttons, where each button sends a SummonCommandPacket carrying
 * its command's ordinal and then closes the screen. While the screen is open, tick sends an INSPECT
 * command packet every 20 ticks. Any SquadPanelPacket passed to update is kept as snapshot. tick
 * and render read snapshot to set the special-maneuver button's cooldown label and the squad
 * status line. Until a snapshot arrives, the button and the status line keep their default text.
 */
package com.galneren.client;

import com.galneren.magic.SummonManager;
import com.galneren.network.ModNetwork;
import com.galneren.network.SquadPanelPacket;
import com.galneren.network.SummonCommandPacket;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SummonCommandScreen extends Screen {
	private SquadPanelPacket snapshot;
	private Button maneuver;
	private int refreshTicks;

	public SummonCommandScreen() {
		super(Component.translatable("screen.galneren.summon_commands"));
	}

	/**
	 * The packet is stored only if this screen is the one currently open; otherwise it is dropped,
	 * and a later panel starts with no snapshot.
	 */
	public static void update(SquadPanelPacket packet) {
		if (Minecraft.getInstance().screen instanceof SummonCommandScreen panel) {
			panel.snapshot = packet;
		}
	}

	@Override
	protected void init() {
		int center = this.width / 2;
		int top = this.height / 2;
		row(center, top - 57, SummonManager.Command.FOLLOW, SummonManager.Command.GUARD,
				SummonManager.Command.AGGRESSIVE, SummonManager.Command.PASSIVE);
		row(center, top - 32, SummonManager.Command.STAY, SummonManager.Command.RALLY,
				SummonManager.Command.FOCUS, SummonManager.Command.DISMISS);
		row(center, top + 10, SummonManager.Command.FORMATION, SummonManager.Command.WEDGE,
				SummonManager.Command.COLUMN);
		row(center, top + 44, SummonManager.Command.SPECIAL);
	}

	/**
	 * The row width is the screen width minus 20, capped at 290, split evenly between the
	 * commands. For example, a width of 400 with four commands gives full 290 and cell 72, so each
	 * button is 70 wide with a 2-pixel gap, and the first starts at center - 145. tick needs the
	 * SPECIAL button to be captured here first.
	 */
	private void row(int center, int y, SummonManager.Command... commands) {
		int full = Math.min(this.width - 20, 290);
		int cell = full / commands.length;
		for (int i = 0; i < commands.length; i++) {
			SummonManager.Command command = commands[i];
			String key = "command.galneren." + command.name().toLowerCase(Locale.ROOT);
			Button button = addRenderableWidget(Button.builder(Component.translatable(key), pressed -> {
				// The command's ordinal is what gets sent, so reordering the Command constants
				// changes the numbers the packet carries.
				ModNetwork.sendToServer(new SummonCommandPacket(command.ordinal()));
				onClose();
			}).bounds(center - full / 2 + i * cell, y, cell - 2, 20)
					.tooltip(Tooltip.create(Component.translatable(key + ".tip"))).build());
			if (command == SummonManager.Command.SPECIAL) {
				maneuver = button;
			}
		}
	}

	@Override
	public void tick() {
		// The post-increment makes this fire on the very first tick (0) and then every 20 ticks
		// after that.
		if (refreshTicks++ % 20 == 0) {
			ModNetwork.sendToServer(new SummonCommandPacket(SummonCommandPacket.INSPECT));
		}
		if (snapshot == null || minecraft == null || minecraft.level == null) {
			return;
		}
		// Ticks left until readyAt become whole seconds, rounded up by adding 19 before dividing
		// by 20. A gap of 1 tick gives 1, 20 gives 1, 21 gives 2, and a gap of 0 or less gives 0.
		long remaining = Math.max(0, snapshot.readyAt() - minecraft.level.getGameTime() + 19) / 20;
		maneuver.active = remaining == 0 && snapshot.nearby() > 0;
		maneuver.setMessage(remaining > 0
				? Component.translatable("screen.galneren.recovering", remaining)
				: Component.translatable("command.galneren.special"));
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		renderBackground(graphics);
		// The panel is as wide as the button rows, plus a 5-pixel margin on each side.
		int half = Math.min(this.width - 20, 290) / 2 + 5;
		int center = this.height / 2;
		graphics.fillGradient(this.width / 2 - half, center - 87, this.width / 2 + half, center + 85, 0xF519252B,
				0xFA171420);
		graphics.fill(this.width / 2 - half, center - 87, this.width / 2 + half, center - 85, 0xFFBAA075);
		graphics.drawCenteredString(this.font, this.title, this.width / 2, center - 77, 0xF6DFC0);
		Component status = Component.translatable("screen.galneren.formation");
		if (snapshot != null) {
			// Shape codes 1 and 2 select wedge and column; any other code shows the plain
			// formation label.
			String shapeKey = switch (snapshot.shape()) {
				case 1 -> "wedge";
				case 2 -> "column";
				default -> "formation";
			};
			status = Component.translatable("screen.galneren.formation_status", snapshot.nearby(), Component.translatable("command.galneren." + shapeKey));
		}
		graphics.drawCenteredString(this.font, status, this.width / 2, center - 3, 0xA7DBC7);
		graphics.drawCenteredString(this.font, Component.translatable("screen.galneren.aim_hint",
				ClientKeyMappings.AIM_ORDER.getTranslatedKeyMessage()), this.width / 2, center + 70, 0xB7CAC9);
		// Widgets are drawn last, so the buttons sit on top of the panel background.
		super.render(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
