/*
 * Starts the mod by posting its registry and capability events on a fresh bus, prints which
 * creative tabs list its item, then places the inducer amid wheat in a stub level, pays it energy
 * through the energy capability and ticks. load must run before any registered holder is read,
 * because each holder throws until its RegisterEvent has been posted. The closing save and reload
 * into an unplaced block entity shows how much energy survives a round trip.
 */
package example;

import com.selrarex.omegaagritech.OmegaAgritech;
import com.selrarex.omegaagritech.blockentity.GrowthInducerBlockEntity;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.CropBlock;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Plays the host over stubs/: loads the mod, then runs the inducer among 24 crops. Arguments: [ticks] [energy offered]. */
public final class OmegaAgritechExample {
    public static void main(String[] args) {
        // Defaults are 20 ticks and 2000 FE; a non-numeric argument makes parseInt throw.
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        int offered = args.length > 1 ? Integer.parseInt(args[1]) : 2000;
        ModContainer container = new ModContainer(OmegaAgritech.MOD_ID);
        IEventBus bus = load(container);
        var block = OmegaAgritech.GROWTH_INDUCER.get();
        System.out.println("Registered the block, its item and block entity type; configs " + container.getConfigs().keySet());
        for (var tab : List.of(CreativeModeTabs.BUILDING_BLOCKS, CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
            bus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries().forEach((stack, visibility) ->
                    System.out.println("Tab " + tab.location() + " lists the Growth Inducer: " + (stack.getItem() == OmegaAgritech.GROWTH_INDUCER_ITEM.get()) + ", " + visibility));
        }

        ServerLevel level = new ServerLevel(42L);
        BlockPos machine = new BlockPos(0, 64, 0);
        level.setBlock(machine, block.defaultBlockState());
        CropBlock wheat = new CropBlock(null);
        // Walks a 5x5 grid where i % 5 - 2 and i / 5 - 2 give x and z offsets from -2 to 2, so i =
        // 0 is (-2, -2) and i = 12 is (0, 0), the machine's own spot, which is skipped.
        List<BlockPos> field = IntStream.range(0, 25).filter(i -> i != 12).mapToObj(i -> machine.offset(i % 5 - 2, 0, i / 5 - 2)).toList();
        field.forEach(pos -> level.setBlock(pos, wheat.defaultBlockState()));
        // Null unless the provider registered during load matches this block entity's type.
        var energy = level.getCapability(Capabilities.EnergyStorage.BLOCK, machine, Direction.NORTH);
        System.out.println("Offered " + offered + " FE, accepted " + energy.receiveEnergy(offered, false) + " FE of " + energy.getMaxEnergyStored());
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
        // Crops start at age 0, so age > 0 picks those that grew; crops at ages 2, 1 and 3 would
        // give count 3 and sum 6.
        var grown = field.stream().mapToInt(pos -> level.getBlockState(pos).age()).filter(age -> age > 0).summaryStatistics();
        System.out.println("After " + ticks + " ticks: " + energy.getEnergyStored() + " FE left; " + grown.getCount() + " of 24 crops grew, by " + grown.getSum() + " ages in all");

        var loaded = (GrowthInducerBlockEntity) block.newBlockEntity(machine, level.getBlockState(machine));
        loaded.loadWithComponents(level.getBlockEntity(machine).saveWithoutMetadata(null), null);
        System.out.println("Saved and loaded again: " + loaded.getEnergyStorage().getEnergyStored() + " FE");
    }

    /** Loads the mod on a new bus as NeoForge does. */
    public static IEventBus load(ModContainer container) {
        IEventBus bus = BusBuilder.builder().build();
        new OmegaAgritech(bus, container);
        // Blocks are posted first so that suppliers reading the block, as the item must for
        // getBlock, find it filled.
        List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE).forEach(key -> bus.post(new RegisterEvent(key)));
        bus.post(new RegisterCapabilitiesEvent());
        return bus;
    }
}
