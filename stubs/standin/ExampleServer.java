// The start (stubs/): plays a Minecraft server with one player, whose client copy is Minecraft's player. It loads the
// mod through the stand-in loader from a game folder (argument, default run/), with Curios and FTB Quests marked
// loaded, then reads one action a line from standard input and posts what Minecraft would fire for it.
package standin;

import com.quaralin.access_denied.network.ADLegacyModVariables;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class ExampleServer {
	private static final DecimalFormat NUMBER = new DecimalFormat("0.##");
	public final MinecraftServer server = new MinecraftServer();
	private final String name;
	public ServerPlayerEntity player;

	public static void main(String[] args) throws Exception {
		Configurator.setRootLevel(Level.INFO);
		ModLoader.load(Paths.get(args.length > 0 ? args[0] : "run"), "curios", "ftbquests");
		ExampleServer game = new ExampleServer("Dev");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.trim().isEmpty())
					game.act(line.trim());
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
	}

	/** A new server, on the loaded mod, where the named player logs in to the overworld. */
	public ExampleServer(String name) {
		this.name = name;
		player = new ServerPlayerEntity(server, server.getWorld(World.key("minecraft:overworld")), name);
		connectClient();
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	/** The client makes a new copy of its player on login, respawn and change of dimension. */
	private void connectClient() {
		Minecraft.func_71410_x().field_71439_g = new ClientPlayerEntity(new World(player.field_70170_p.func_234923_W_(), true), name);
	}

	public void act(String line) {
		String[] words = line.split("\\s+");
		ServerWorld world = (ServerWorld) player.field_70170_p;
		switch (words[0]) {
		case "break":
			// Both block actions use the player's own position, where Minecraft uses the block
			// actually hit or placed against.
			MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, player.func_233580_cy_(), new BlockState(words[1]), player));
			break;
		case "place":
			MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(world, player.func_233580_cy_(), new BlockState(words[1]), player));
			break;
		case "kill":
			LivingEntity victim = words[1].equals("minecraft:player") ? new ServerPlayerEntity(server, world, "Victim")
					: new LivingEntity(EntityType.func_220327_a(words[1]).get(), world);
			MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource("player", player)));
			break;
		case "die":
			MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource("generic", null)));
			player.remove();
			ServerPlayerEntity dead = player;
			// Death always respawns the player in the overworld, ignoring any bed or respawn
			// anchor Minecraft would use.
			player = new ServerPlayerEntity(server, server.getWorld(World.key("minecraft:overworld")), name);
			// Forge's Clone also says whether it follows a death; this one has no such flag.
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead));
			connectClient();
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
			break;
		case "tick":
			for (int i = 0; i < Integer.parseInt(words[1]); i++) {
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
			}
			break;
		case "jump":
			MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
			break;
		case "fish":
			MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(player));
			break;
		case "give":
			player.field_71071_by.add(new ItemStack(ForgeRegistries.ITEMS.getValue(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
			break;
		case "curio":
			ItemStack curio = new ItemStack(ForgeRegistries.ITEMS.getValue(words[2]));
			CuriosApi.getCuriosHelper().getCuriosHandler(player)
					.ifPresent(handler -> handler.getCurios().computeIfAbsent(words[1], slot -> new ICurioStacksHandler(1)).getStacks().setStackInSlot(0, curio));
			break;
		case "xp":
			player.field_71068_ca = Integer.parseInt(words[1]);
			break;
		case "health":
			player.setHealth(Float.parseFloat(words[1]));
			break;
		case "effect":
			player.activeEffects.add(ForgeRegistries.POTIONS.getValue(words[1]));
			break;
		case "advancement":
			player.func_192039_O().grant(server.func_191949_aK().func_192778_a(new ResourceLocation(words[1])));
			break;
		case "quest":
			new Quest(ServerQuestFile.INSTANCE, Long.parseUnsignedLong(words[1], 16), line.split("\\s+", 3)[2]);
			break;
		case "complete":
			ServerQuestFile.INSTANCE.getData(player).setCompleted(Long.parseUnsignedLong(words[1], 16));
			break;
		case "travel":
			travel(World.key(words[1]));
			break;
		case "relog":
			CompoundNBT saved = player.save();
			ServerPlayerEntity old = player;
			player = new ServerPlayerEntity(server, world, name);
			// Minecraft rebuilds a returning player from saved data alone; this also copies
			// inventory, position, xp, health and effects from the old object.
			player.load(saved);
			for (int slot = 0; slot < old.field_71071_by.field_70462_a.size(); slot++)
				player.field_71071_by.field_70462_a.set(slot, old.field_71071_by.field_70462_a.get(slot));
			player.func_70634_a(old.func_213303_ch().field_72450_a, old.func_213303_ch().field_72448_b, old.func_213303_ch().field_72449_c);
			player.field_71068_ca = old.field_71068_ca;
			player.setHealth(old.func_110143_aJ());
			player.activeEffects.addAll(old.activeEffects);
			connectClient();
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
			break;
		case "reload":
			ModLoader.reloadConfigs();
			break;
		case "stats":
			printStats();
			break;
		default:
			System.out.println("unknown action: " + words[0]);
		}
	}

	private void travel(RegistryKey<World> to) {
		ServerWorld target = server.getWorld(to);
		if (target == null)
			throw new IllegalArgumentException("no dimension " + to.func_240901_a_());
		if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(player, to))) {
			System.out.println("travel to " + to.func_240901_a_() + " refused");
			return;
		}
		RegistryKey<World> from = player.field_70170_p.func_234923_W_();
		// The position is kept as it is, with none of the nether coordinate scaling Minecraft
		// applies.
		player.field_70170_p = target;
		connectClient();
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, to));
		System.out.println("travel to " + to.func_240901_a_() + " allowed");
	}

	private void printStats() {
		ADLegacyModVariables.PlayerVariables v = Minecraft.func_71410_x().field_71439_g
				.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		if (v == null) {
			System.out.println("the client copy has no counters");
		} else {
			System.out.println("client copy: broken " + NUMBER.format(v.blocksBroken) + " " + v.blockBounties + ", placed " + NUMBER.format(v.blocksPlaced)
					+ ", mob kills " + NUMBER.format(v.mobKills) + " " + v.mobBounties + ", player kills " + NUMBER.format(v.playerKills) + ", deaths "
					+ NUMBER.format(v.deaths) + ", play time " + NUMBER.format(v.playTime) + " s, jumps " + NUMBER.format(v.jumps) + ", fished "
					+ NUMBER.format(v.timesFished));
		}
		List<ItemStack> inventory = new ArrayList<>();
		for (ItemStack stack : player.field_71071_by.field_70462_a)
			if (!stack.func_190926_b())
				inventory.add(stack);
		List<String> curios = new ArrayList<>();
		CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent(handler -> handler.getCurios().forEach((slot, stacks) -> {
			for (int i = 0; i < stacks.getSlots(); i++)
				if (!stacks.getStacks().getStackInSlot(i).func_190926_b())
					curios.add(slot + ": " + stacks.getStacks().getStackInSlot(i));
		}));
		System.out.println("player at " + player.func_213303_ch() + " in " + player.field_70170_p.func_234923_W_().func_240901_a_() + ", xp "
				+ player.field_71068_ca + ", health " + NUMBER.format(player.func_110143_aJ()) + ", inventory " + inventory + ", curios " + curios);
	}
}
