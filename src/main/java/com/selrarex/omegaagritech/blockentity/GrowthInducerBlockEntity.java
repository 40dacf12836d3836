/*
 * Stores forge energy for a growth inducer and, once every work interval on the server, spends it
 * to push random crops near the machine forward. The static tick checks the interval and the
 * stored energy, then applyGrowthPulses samples random columns around the block and gives each
 * valid bonemealable target a random tick or a bonemeal pulse. Energy enters only through the
 * receive-only storage and leaves only when a cycle grows something. Stored energy is clamped to
 * the configured capacity whenever it is read or saved, because the capacity can change while a
 * value is held.
 */
package com.selrarex.omegaagritech.blockentity;

import com.selrarex.omegaagritech.OmegaAgritech;
import com.selrarex.omegaagritech.OmegaAgritechConfig;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

public final class GrowthInducerBlockEntity extends BlockEntity {
    /**
     * Raw FE count; it can exceed a capacity that has since been lowered, which is why access goes
     * through clampedEnergy.
     */
    private int energy;
    // Block types that threw while being grown; skipped afterwards when crash protection is on.
    private static final Set<Block> FAILED_CROP_TYPES = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    private final IEnergyStorage energyStorage = new IEnergyStorage() {
        @Override
        public int receiveEnergy(int amount, boolean simulate) {
            if (amount <= 0) {
                return 0;
            }

            int capacity = configuredCapacity();
            int currentEnergy = clampedEnergy(capacity);
            // Acceptance is the smallest of the per-call limit, the offer and the free space: with
            // capacity 1000, 900 stored and 500 offered, 100 is accepted.
            int accepted = Math.min(Math.min(OmegaAgritechConfig.MAX_RECEIVE.getAsInt(), amount), capacity - currentEnergy);

            // A simulated call reports the same amount without storing it; setChanged marks the
            // entity as needing to be saved.
            if (!simulate && accepted > 0) {
                energy = currentEnergy + accepted;
                setChanged();
            }

            return accepted;
        }

        @Override
        public int extractEnergy(int amount, boolean simulate) {
            return 0;
        }

        @Override
        public int getEnergyStored() {
            return clampedEnergy(configuredCapacity());
        }

        @Override
        public int getMaxEnergyStored() {
            return configuredCapacity();
        }

        @Override
        public boolean canExtract() {
            return false;
        }

        @Override
        public boolean canReceive() {
            return true;
        }
    };

    public GrowthInducerBlockEntity(BlockPos pos, BlockState state) {
        super(OmegaAgritech.GROWTH_INDUCER_BE.get(), pos, state);
    }

    public IEnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, GrowthInducerBlockEntity entity) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        int workInterval = OmegaAgritechConfig.WORK_INTERVAL_TICKS.getAsInt();
        // With an interval of 20, a cycle runs only on game times 0, 20, 40 and so on.
        if (serverLevel.getGameTime() % workInterval != 0L) {
            return;
        }

        // Writes the clamp back, so energy above a reduced capacity is dropped before the cost
        // check.
        entity.energy = entity.clampedEnergy(entity.configuredCapacity());

        // Cost accumulates over the interval so the per-tick average stays the same.
        long costPerCycleLong = (long) OmegaAgritechConfig.ENERGY_PER_TICK.getAsInt() * workInterval;
        // Saturates at Integer.MAX_VALUE so the narrowing cast cannot wrap to a negative cost.
        int costPerCycle = costPerCycleLong >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) costPerCycleLong;
        if (entity.energy < costPerCycle) {
            return;
        }

        int accelerated = entity.applyGrowthPulses(serverLevel, pos);
        // Energy is charged only when at least one plant was accelerated, so an inducer with no
        // crops in range keeps its charge.
        if (accelerated > 0) {
            if (costPerCycle > 0) {
                entity.energy -= costPerCycle;
            }
            entity.setChanged();
        }
    }

    private int applyGrowthPulses(ServerLevel level, BlockPos machinePos) {
        RandomSource random = level.getRandom();
        int radius = OmegaAgritechConfig.RADIUS.getAsInt();
        int minOffset = OmegaAgritechConfig.MIN_Y_OFFSET.getAsInt();
        int maxOffset = OmegaAgritechConfig.MAX_Y_OFFSET.getAsInt();
        int columns = OmegaAgritechConfig.RANDOM_COLUMNS.getAsInt();
        int maxPulses = OmegaAgritechConfig.GROWTH_PULSES_PER_CYCLE.getAsInt();
        boolean protectFromCrashes = OmegaAgritechConfig.PROTECT_FROM_CROP_CRASHES.getAsBoolean();

        int accelerated = 0;

        // Each column stops at its first successful pulse, so a cycle applies at most min(columns,
        // maxPulses) pulses; with the defaults 32 and 150 that is 32.
        for (int i = 0; i < columns && accelerated < maxPulses; i++) {
            int offsetX = random.nextInt(radius * 2 + 1) - radius;
            int offsetZ = random.nextInt(radius * 2 + 1) - radius;

            // Scans upward from the lowest offset, so the lowest valid crop in a column gets the
            // pulse.
            for (int y = minOffset; y <= maxOffset && accelerated < maxPulses; y++) {
                BlockPos targetPos = machinePos.offset(offsetX, y, offsetZ);
                // Skips positions in unloaded chunks, so the scan reads no blocks from them.
                if (!level.hasChunkAt(targetPos)) {
                    continue;
                }

                BlockState targetState = level.getBlockState(targetPos);
                Block block = targetState.getBlock();
                if (protectFromCrashes && FAILED_CROP_TYPES.contains(block)) {
                    continue;
                }
                // Only blocks that accept bonemeal in their current state are candidates, even
                // when they will receive a random tick instead.
                if (!(block instanceof BonemealableBlock bonemealable) || !bonemealable.isValidBonemealTarget(level, targetPos, targetState)) {
                    continue;
                }

                try {
                    // A crop that ticks randomly gets one extra random tick, which counts as a
                    // pulse whether or not its state changed; other crops roll isBonemealSuccess,
                    // and only a success counts.
                    if (targetState.isRandomlyTicking()) {
                        targetState.randomTick(level, targetPos, random);
                        accelerated++;
                        break;
                    }

                    if (bonemealable.isBonemealSuccess(level, random, targetPos, targetState)) {
                        bonemealable.performBonemeal(level, random, targetPos, targetState);
                        accelerated++;
                        break;
                    }
                } catch (RuntimeException exception) {
                    if (!protectFromCrashes) {
                        throw exception;
                    }

                    // add returns true only the first time a block type fails, so each type is
                    // logged once; the set compares Block instances by identity.
                    if (FAILED_CROP_TYPES.add(block)) {
                        OmegaAgritech.LOGGER.error(
                                "Growth Inducer disabled acceleration for crop " + block + " at " + targetPos + " after an exception. The server will continue running.",
                                exception
                        );
                    }
                }
            }
        }

        return accelerated;
    }

    private int configuredCapacity() {
        return OmegaAgritechConfig.ENERGY_CAPACITY.getAsInt();
    }

    private int clampedEnergy(int capacity) {
        return Math.max(0, Math.min(capacity, energy));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing tag reads as 0, and the value is clamped to the capacity that is current at
        // load time.
        energy = Math.max(0, Math.min(configuredCapacity(), tag.getInt("Energy")));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Energy", clampedEnergy(configuredCapacity()));
    }
}
