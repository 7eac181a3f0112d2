// Stand-in of Minecraft 1.16.5 (stubs/): a player, the same on both sides.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class PlayerEntity extends LivingEntity {
	private final String name;
	public final PlayerInventory field_71071_by = new PlayerInventory();
	public int field_71068_ca;
	public final List<String> chat = new ArrayList<>();
	public final List<String> actionBar = new ArrayList<>();

	public PlayerEntity(World world, String name) {
		super(Registry.field_212629_r.getValue("minecraft:player"), world);
		this.name = name;
	}

	/** As on an offline server, the id follows from the name, so the server and client copies share it. */
	@Override
	public UUID getUniqueID() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public ITextComponent func_200200_C_() {
		return new StringTextComponent(name);
	}

	/** sendStatusMessage: prints the text and keeps it, in the chat or on the action bar. */
	public void func_146105_b(ITextComponent text, boolean onActionBar) {
		(onActionBar ? actionBar : chat).add(text.getString());
		System.out.println((onActionBar ? "[action bar] " : "[chat] ") + text.getString().replaceAll("\u00a7.", ""));
	}
}
