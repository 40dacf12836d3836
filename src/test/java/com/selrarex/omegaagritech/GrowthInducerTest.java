/*
 * Loads the mod once for the class, then gives each test a fresh seeded ServerLevel with the
 * inducer at MACHINE, a radius of 1 and 1000 FE paid in through the energy capability. Config
 * values are read statically and shared, so tests change them only through set, which records the
 * old value for restoreConfig to put back after the test. Plant crops log every position they grow
 * at and can refuse random ticks, fail bonemeal or throw, which lets the assertions tell which
 * growth path ran and how often.
 */
package com.selrarex.omegaagritech;

import static org.junit.jupiter.api.Assertions.*;

import com.selrarex.omegaagritech.blockentity.GrowthInducerBlockEntity;
import example.OmegaAgritechExample;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import org.junit.jupiter.api.*;

class GrowthInducerTest {
    static final ModContainer CONTAINER = new ModContainer(OmegaAgritech.MOD_ID);
    static final IEventBus BUS = OmegaAgritechExample.load(CONTAINER);
    static final BlockPos MACHINE = new BlockPos(0, 64, 0);
    /**
     * set pushes to the front, so restoreConfig runs the newest undo first: setting capacity to
     * 1600 and then 1000 restores 1600 and then the original, ending on the original.
     */
    Deque<Runnable> restore = new ArrayDeque<>();
    ServerLevel level = new ServerLevel(7L);
    GrowthInducerBlockEntity inducer;
    IEnergyStorage energy;

    /** Another mod's crop: it records where it grew, and may throw. */
    static class Plant extends CropBlock {
        boolean ticking = true, success = true, throwing;
        final List<BlockPos> grown = new ArrayList<>();

        Plant() { super(null); }
        @Override public boolean isRandomlyTicking(BlockState state) { return ticking; }
        @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { grow(pos); }
        @Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return success; }
        @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { grow(pos); }

        void grow(BlockPos pos) {
            // Logged before throwing, so a crashing attempt still counts.
            grown.add(pos);
            if (throwing) {
                throw new IllegalStateException();
            }
        }
    }

    @BeforeEach
    void placeInducer() {
        set(OmegaAgritechConfig.RADIUS, 1);
        level.setBlock(MACHINE, OmegaAgritech.GROWTH_INDUCER.get().defaultBlockState());
        inducer = (GrowthInducerBlockEntity) level.getBlockEntity(MACHINE);
        energy = level.getCapability(Capabilities.EnergyStorage.BLOCK, MACHINE, null);
        energy.receiveEnergy(1000, false);
    }

    @AfterEach
    void restoreConfig() {
        restore.forEach(Runnable::run);
    }

    <T> void set(ModConfigSpec.ConfigValue<T> value, T to) {
        T old = value.get();
        restore.push(() -> value.set(old));
        value.set(to);
    }

    /** Fills the 3x3 columns around the inducer with a new plant at these layers. */
    Plant place(int... layers) {
        Plant plant = new Plant();
        for (int i = 0; i < 9; i++) {
            for (int y : layers) {
                // i = 4 is the centre column; only its y 0 cell is skipped, since the machine sits
                // there.
                if (i != 4 || y != 0) {
                    level.setBlock(MACHINE.offset(i % 3 - 1, y, i / 3 - 1), plant.defaultBlockState());
                }
            }
        }
        return plant;
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) {
            level.tick();
        }
    }

    @Test
    void loadsJoinedEntriesAndCommonConfig() {
        assertSame(OmegaAgritech.GROWTH_INDUCER.get(), OmegaAgritech.GROWTH_INDUCER_ITEM.get().getBlock());
        assertSame(OmegaAgritechConfig.SPEC, CONTAINER.getConfigs().get(ModConfig.Type.COMMON));
    }

    @Test
    void listsItemInFunctionalBlocksOnly() {
        assertEquals(Map.of(new ItemStack(OmegaAgritech.GROWTH_INDUCER_ITEM.get()), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS),
                BUS.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)).getEntries());
        assertTrue(BUS.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.BUILDING_BLOCKS)).getEntries().isEmpty());
    }

    @Test
    void storesEnergyFromCapability() {
        assertEquals(1000, energy.getEnergyStored());
    }

    @Test
    void growsCropsAndChargesOneCycle() {
        Plant plant = place(0);
        tick(1);
        // One working tick costs 150 FE.
        assertEquals(850, energy.getEnergyStored());
        assertFalse(plant.grown.isEmpty());
    }

    @Test
    void savesAndLoadsClampedEnergy() {
        var loaded = new GrowthInducerBlockEntity(MACHINE, null);
        loaded.loadWithComponents(inducer.saveWithoutMetadata(null), null);
        assertEquals(1000, loaded.getEnergyStorage().getEnergyStored());
        CompoundTag tag = new CompoundTag();
        tag.putInt("Energy", 5000);
        inducer.loadWithComponents(tag, null);
        set(OmegaAgritechConfig.ENERGY_CAPACITY, 5000);
        // The capability fetched before the reload still shows the inducer's live store, which the
        // load of 5000 left at 1000 even though capacity is now 5000.
        assertEquals(1000, energy.getEnergyStored());
        inducer.loadWithComponents(new CompoundTag(), null);
        // An empty tag reads Energy as 0.
        assertEquals(0, energy.getEnergyStored());
    }

    @Test
    void receivesWithinLimitsOnly() {
        set(OmegaAgritechConfig.ENERGY_CAPACITY, 1600);
        set(OmegaAgritechConfig.MAX_RECEIVE, 400);
        assertEquals(400, energy.receiveEnergy(500, true));
        assertEquals(0, energy.receiveEnergy(0, false) + energy.receiveEnergy(-5, false));
        assertEquals(400, energy.receiveEnergy(500, false));
        // With 1400 stored, only 200 fit under the 1600 capacity.
        assertEquals(200, energy.receiveEnergy(400, false));
        // Nothing can be drawn out.
        assertEquals(0, energy.extractEnergy(100, false));
        set(OmegaAgritechConfig.ENERGY_CAPACITY, 1000);
        assertEquals(1000, energy.getEnergyStored());
        // Lowering capacity below the 1600 held reports 1000 and leaves no room.
        assertEquals(0, energy.receiveEnergy(100, false));
    }

    @Test
    void worksOnServerAtIntervalsIfPaid() {
        set(OmegaAgritechConfig.WORK_INTERVAL_TICKS, 4);
        Plant plant = place(0);
        GrowthInducerBlockEntity.tick(new Level() { }, MACHINE, null, inducer);
        tick(3);
        assertTrue(plant.grown.isEmpty());
        tick(1);
        // The cycle at game time 4 costs 600 FE, against 150 per tick in the default setup; with
        // 400 left, the cycle at game time 8 can't be paid, so nothing grows and nothing is taken.
        assertEquals(400, energy.getEnergyStored());
        int grown = plant.grown.size();
        tick(4);
        assertEquals(grown, plant.grown.size());
        assertEquals(400, energy.getEnergyStored());
    }

    @Test
    void randomTicksOrBonemealsOnSuccess() {
        Plant plant = place(0);
        plant.success = false;
        tick(1);
        int grown = plant.grown.size();
        plant.ticking = false;
        tick(1);
        assertEquals(grown, plant.grown.size());
        // Still only one cycle's 150 FE after two ticks, so the tick in which no plant could grow
        // took nothing.
        assertEquals(850, energy.getEnergyStored());
        plant.success = true;
        tick(1);
        // With random ticks off, this growth has to come through bonemeal.
        assertTrue(grown > 0 && plant.grown.size() > grown);
    }

    @Test
    void pulsesOncePerColumnInLayersUpToCap() {
        // Plants go at y 62, 63, 66 and 67, with the machine at 64.
        Plant plant = place(-2, -1, 2, 3);
        set(OmegaAgritechConfig.RANDOM_COLUMNS, 1);
        tick(1);
        set(OmegaAgritechConfig.MIN_Y_OFFSET, 0);
        set(OmegaAgritechConfig.RANDOM_COLUMNS, 512);
        set(OmegaAgritechConfig.GROWTH_PULSES_PER_CYCLE, 5);
        tick(1);
        // The first tick, limited to one column, grew once at 63; then offset 0 excludes 62 and
        // 63, the cap stops at five pulses, and no column grows at both 66 and 67.
        assertEquals(List.of(63, 66, 66, 66, 66, 66), plant.grown.stream().map(BlockPos::y).toList());
    }

    @Test
    void leavesPlantsInUnloadedChunksAlone() {
        Plant plant = place(0);
        // -1 >> 4 is -1, so chunk (-1, 0) is dropped, taking the plants at x -1 with z 0 and 1.
        level.unloadChunk(MACHINE.offset(-1, 0, 0));
        tick(6);
        assertFalse(plant.grown.isEmpty());
        assertTrue(plant.grown.stream().allMatch(level::hasChunkAt));
    }

    @Test
    void skipsCrashingPlantOrRethrows() {
        Plant plant = place(0);
        Plant crashing = place(1);
        crashing.throwing = true;
        tick(3);
        // Three ticks reach the throwing plant's nine cells only once, so it is skipped after it
        // throws.
        assertEquals(1, crashing.grown.size());
        assertFalse(plant.grown.isEmpty());
        set(OmegaAgritechConfig.PROTECT_FROM_CROP_CRASHES, false);
        // With protection off, the exception escapes level.tick.
        assertThrows(IllegalStateException.class, () -> tick(3));
    }
}
