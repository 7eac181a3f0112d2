// Stand-in of Minecraft 1.16.5 with Forge's capabilities (stubs/): an entity in a world.
package net.minecraft.entity;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
	public World field_70170_p;
	private final EntityType<?> type;
	private final Map<ResourceLocation, ICapabilityProvider> capabilities;
	private boolean capabilitiesValid = true;
	private final UUID uuid = UUID.randomUUID();
	private Vector3d position = new Vector3d(0.5, 64, 0.5);
	private Vector3d look = new Vector3d(0, 0, 1);

	/** Forge gathers the entity's capabilities when it is created. */
	public Entity(EntityType<?> type, World world) {
		this.type = type;
		this.field_70170_p = world;
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
		MinecraftForge.EVENT_BUS.post(event);
		capabilities = event.getCapabilities();
	}

	public UUID getUniqueID() {
		return uuid;
	}

	public ITextComponent func_200200_C_() {
		return new TranslationTextComponent(type.func_210760_d());
	}

	public EntityType<?> func_200600_R() {
		return type;
	}

	@Nullable
	public MinecraftServer func_184102_h() {
		return field_70170_p.getServer();
	}

	public Vector3d func_70040_Z() {
		// Gives whatever setLook stored, (0, 0, 1) at first; Minecraft derives the look vector
		// from the entity's pitch and yaw.
		return look;
	}

	public void setLook(Vector3d look) {
		this.look = look;
	}

	public Vector3d func_213303_ch() {
		return position;
	}

	public BlockPos func_233580_cy_() {
		return new BlockPos((int) Math.floor(position.field_72450_a), (int) Math.floor(position.field_72448_b), (int) Math.floor(position.field_72449_c));
	}

	/** setPositionAndUpdate: teleports. */
	public void func_70634_a(double x, double y, double z) {
		// Only the position changes here; in Minecraft a server player also sends the new position
		// to its client.
		position = new Vector3d(x, y, z);
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
		for (ICapabilityProvider provider : capabilities.values()) {
			LazyOptional<T> found = capabilitiesValid ? provider.getCapability(cap, side) : LazyOptional.empty();
			if (found.isPresent())
				return found;
		}
		return LazyOptional.empty();
	}

	/** A removed (dead) entity answers no capability until it is revived. */
	public void remove() {
		capabilitiesValid = false;
	}

	public void revive() {
		capabilitiesValid = true;
	}

	/** Saves what Forge saves with the entity: each capability provider's NBT under "ForgeCaps". */
	@SuppressWarnings("unchecked")
	public CompoundNBT save() {
		CompoundNBT caps = new CompoundNBT();
		capabilities.forEach((key, provider) -> {
			if (provider instanceof INBTSerializable)
				caps.func_218657_a(key.toString(), ((INBTSerializable<CompoundNBT>) provider).serializeNBT());
		});
		// Only ForgeCaps is written here; Minecraft's entity save also writes position, motion,
		// UUID and other fields.
		CompoundNBT nbt = new CompoundNBT();
		nbt.func_218657_a("ForgeCaps", caps);
		return nbt;
	}

	@SuppressWarnings("unchecked")
	public void load(CompoundNBT nbt) {
		CompoundNBT caps = nbt.func_74775_l("ForgeCaps");
		capabilities.forEach((key, provider) -> {
			if (provider instanceof INBTSerializable && caps.func_150297_b(key.toString(), 10))
				((INBTSerializable<CompoundNBT>) provider).deserializeNBT(caps.func_74775_l(key.toString()));
		});
	}
}
