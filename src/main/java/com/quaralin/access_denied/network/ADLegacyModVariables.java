/*
 * Keeps per-player counters and bounty maps as a Forge capability, saves them as NBT and pushes
 * copies to the owning client. During common setup, init registers the sync message with
 * AccessDenied and the capability, with storage that hands off to PlayerVariables' own NBT
 * methods. The provider attaches one PlayerVariables to every player entity that is not a
 * FakePlayer, and all lookups go through the injected PLAYER_VARIABLES_CAPABILITY. On login,
 * respawn and dimension change the player's data is sent in a PlayerVariablesSyncMessage, and on
 * clone the old entity's values move to the new one. On the client, the handler copies the
 * received values into the local player's capability on the main thread.
 */
package com.quaralin.access_denied.network;

import com.quaralin.access_denied.AccessDenied;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ADLegacyModVariables {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Encoding writes the whole PlayerVariables as one compound, and decoding rebuilds it
		// through the buffer constructor.
		AccessDenied.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new,
				PlayerVariablesSyncMessage::handler);
		CapabilityManager.INSTANCE.register(PlayerVariables.class, new Capability.IStorage<PlayerVariables>() {
			@Override
			@Nullable
			public INBT writeNBT(Capability<PlayerVariables> capability, PlayerVariables instance, Direction side) {
				// Storage reuses the same NBT round trip as the provider and the network message,
				// so all three share one key layout.
				return instance.serializeNBT();
			}

			@Override
			public void readNBT(Capability<PlayerVariables> capability, PlayerVariables instance, Direction side, INBT nbt) {
				// The cast assumes the stored tag is a compound; any other tag type throws
				// ClassCastException.
				instance.deserializeNBT((CompoundNBT) nbt);
			}
		}, PlayerVariables::new);
	}

	/**
	 * Filled by Forge once the capability registered in init exists; the provider and every
	 * handler here look data up through this field.
	 */
	@CapabilityInject(PlayerVariables.class)
	public static Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = null;

	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<CompoundNBT> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Fake players get no capability, so lookups on them fall back to the throwaway
			// defaults used below.
			if (event.getObject() instanceof PlayerEntity && !(event.getObject() instanceof FakePlayer))
				event.addCapability(new ResourceLocation("access_denied", "player_variables"), new PlayerVariablesProvider());
		}

		/**
		 * One instance per attached player, and the LazyOptional hands out this same object, so
		 * changes made through the capability are exactly what serializeNBT saves.
		 */
		private final PlayerVariables playerVariables = new PlayerVariables();
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// Any other capability yields empty, and the side argument is ignored.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public CompoundNBT serializeNBT() {
			return playerVariables.writeNBT();
		}

		@Override
		public void deserializeNBT(CompoundNBT nbt) {
			playerVariables.readNBT(nbt);
		}
	}

	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			if (!event.getEntity().field_70170_p.func_201670_d()) {
				// Without the capability a new all-zero instance is sent, which resets the
				// client's copy to zeros and empty maps.
				PlayerVariables variables = event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
				variables.syncPlayerVariables(event.getEntity());
			}
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			if (!event.getEntity().field_70170_p.func_201670_d()) {
				// Same sync as on login, so the client's copy is refreshed for the new player
				// entity.
				PlayerVariables variables = event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
				variables.syncPlayerVariables(event.getEntity());
			}
		}

		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			if (!event.getEntity().field_70170_p.func_201670_d()) {
				// Same sync again after a dimension change.
				PlayerVariables variables = event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
				variables.syncPlayerVariables(event.getEntity());
			}
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// The original entity has been removed and its capabilities are invalid until revived;
			// without this the copy below would read only a fresh default.
			event.getOriginal().revive();
			PlayerVariables original = event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
			PlayerVariables clone = event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
			// Counters are copied by value, but the two maps below are assigned by reference, so
			// the new entity shares the old entity's HashMap objects.
			clone.blocksBroken = original.blocksBroken;
			clone.blocksPlaced = original.blocksPlaced;
			clone.playerKills = original.playerKills;
			clone.mobKills = original.mobKills;
			clone.playTime = original.playTime;
			clone.deaths = original.deaths;
			clone.jumps = original.jumps;
			clone.timesFished = original.timesFished;
			clone.mobBounties = original.mobBounties;
			clone.blockBounties = original.blockBounties;
		}
	}

	/**
	 * Eight double counters and two string-to-integer maps, starting at zero and empty.
	 */
	public static class PlayerVariables implements INBTSerializable<CompoundNBT> {
		public double blocksBroken = 0;
		public double blocksPlaced = 0;
		public double playerKills = 0;
		public double mobKills = 0;
		public double playTime = 0;
		public double deaths = 0;
		public double jumps = 0;
		public double timesFished = 0;

		public Map<String, Integer> mobBounties = new HashMap<>();
		public Map<String, Integer> blockBounties = new HashMap<>();

		/**
		 * Each counter is stored under a key equal to its field name, and each map becomes a
		 * nested compound with one int entry per map key; for example mobBounties {"a"=3} becomes
		 * a compound named mobBounties holding a=3.
		 */
		public CompoundNBT writeNBT() {
			CompoundNBT nbt = new CompoundNBT();
			nbt.func_74780_a("blocksBroken", blocksBroken);
			nbt.func_74780_a("blocksPlaced", blocksPlaced);
			nbt.func_74780_a("playerKills", playerKills);
			nbt.func_74780_a("mobKills", mobKills);
			nbt.func_74780_a("playTime", playTime);
			nbt.func_74780_a("deaths", deaths);
			nbt.func_74780_a("jumps", jumps);
			nbt.func_74780_a("timesFished", timesFished);

			CompoundNBT mobBountiesTag = new CompoundNBT();
			for (Map.Entry<String, Integer> entry : mobBounties.entrySet()) {
				mobBountiesTag.func_74768_a(entry.getKey(), entry.getValue());
			}
			nbt.func_218657_a("mobBounties", mobBountiesTag);

			CompoundNBT blockBountiesTag = new CompoundNBT();
			for (Map.Entry<String, Integer> entry : blockBounties.entrySet()) {
				blockBountiesTag.func_74768_a(entry.getKey(), entry.getValue());
			}
			nbt.func_218657_a("blockBounties", blockBountiesTag);

			return nbt;
		}

		/**
		 * Overwrites every counter and clears both maps before refilling, so map entries not
		 * present in nbt are dropped rather than merged.
		 */
		public void readNBT(CompoundNBT nbt) {
			blocksBroken = nbt.func_74769_h("blocksBroken");
			blocksPlaced = nbt.func_74769_h("blocksPlaced");
			playerKills = nbt.func_74769_h("playerKills");
			mobKills = nbt.func_74769_h("mobKills");
			playTime = nbt.func_74769_h("playTime");
			deaths = nbt.func_74769_h("deaths");
			jumps = nbt.func_74769_h("jumps");
			timesFished = nbt.func_74769_h("timesFished");

			mobBounties.clear();
			// A missing or wrongly typed entry leaves the map empty.
			if (nbt.func_150297_b("mobBounties", Constants.NBT.TAG_COMPOUND)) {
				CompoundNBT bountiesTag = nbt.func_74775_l("mobBounties");
				for (String key : bountiesTag.func_150296_c()) {
					int value = bountiesTag.func_74762_e(key);
					mobBounties.put(key, value);
				}
			}

			// Cleared first for the same reason as mobBounties; a missing or wrongly typed tag
			// leaves it empty.
			blockBounties.clear();
			if (nbt.func_150297_b("blockBounties", Constants.NBT.TAG_COMPOUND)) {
				CompoundNBT bountiesTag = nbt.func_74775_l("blockBounties");
				for (String key : bountiesTag.func_150296_c()) {
					int value = bountiesTag.func_74762_e(key);
					blockBounties.put(key, value);
				}
			}
		}

		/**
		 * Only a ServerPlayerEntity gets a packet; any other entity is ignored silently.
		 */
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayerEntity) {
				ServerPlayerEntity serverPlayer = (ServerPlayerEntity) entity;
				AccessDenied.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
			}
		}

		@Override
		public CompoundNBT serializeNBT() {
			return writeNBT();
		}

		@Override
		public void deserializeNBT(CompoundNBT nbt) {
			readNBT(nbt);
		}
	}

	public static class PlayerVariablesSyncMessage {
		/**
		 * When sending this is the live PlayerVariables passed in, not a copy; when receiving it
		 * is a fresh instance decoded from the buffer.
		 */
		private final PlayerVariables data;

		public PlayerVariablesSyncMessage(PacketBuffer buffer) {
			this.data = new PlayerVariables();
			this.data.readNBT(buffer.func_150793_b());
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, PacketBuffer buffer) {
			buffer.func_150786_a(message.data.writeNBT());
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// Network handlers run off the main thread, so the update is queued onto it, while the
			// packet is marked handled right away below.
			context.enqueueWork(() -> {
				// A message received on the server side is ignored.
				if (!context.getDirection().getReceptionSide().isServer()) {
					// If the local player lacks the capability, the values land in a throwaway
					// instance and are lost.
					PlayerVariables variables = Minecraft.func_71410_x().field_71439_g.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
					variables.blocksBroken = message.data.blocksBroken;
					variables.blocksPlaced = message.data.blocksPlaced;
					variables.playerKills = message.data.playerKills;
					variables.mobKills = message.data.mobKills;
					variables.playTime = message.data.playTime;
					variables.deaths = message.data.deaths;
					variables.jumps = message.data.jumps;
					variables.timesFished = message.data.timesFished;
					// The maps are assigned by reference, so the client instance takes over the
					// decoded map objects themselves.
					variables.mobBounties = message.data.mobBounties;
					variables.blockBounties = message.data.blockBounties;
				}
			});
			context.setPacketHandled(true);
		}
	}
}
