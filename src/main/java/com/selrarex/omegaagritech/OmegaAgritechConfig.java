/*
 * Builds the common config spec once in a static initializer and defines every tunable value of
 * the growth inducer under a single section. The block entity does not cache these values: it
 * reads each one through getAsInt or getAsBoolean every time it needs it. The main mod class
 * registers SPEC with the mod container.
 */
package com.selrarex.omegaagritech;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class OmegaAgritechConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.IntValue ENERGY_CAPACITY;
    public static final ModConfigSpec.IntValue MAX_RECEIVE;
    public static final ModConfigSpec.IntValue ENERGY_PER_TICK;
    public static final ModConfigSpec.IntValue RADIUS;
    public static final ModConfigSpec.IntValue MIN_Y_OFFSET;
    public static final ModConfigSpec.IntValue MAX_Y_OFFSET;
    public static final ModConfigSpec.IntValue WORK_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue RANDOM_COLUMNS;
    public static final ModConfigSpec.IntValue GROWTH_PULSES_PER_CYCLE;
    public static final ModConfigSpec.BooleanValue PROTECT_FROM_CROP_CRASHES;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Keys defined between push and pop live under the growth_inducer section, and pop has to
        // come before build.
        builder.comment("Omega Agritech - configuracao do Indutor de Crescimento").push("growth_inducer");

        // The minimum equals the default, so capacity can be raised but never set below 1000 FE;
        // the block entity clamps stored energy to whatever value is current.
        ENERGY_CAPACITY = builder
                .comment("Capacidade interna da bateria em FE.")
                .defineInRange("energy_capacity", 1_000, 1_000, Integer.MAX_VALUE);

        MAX_RECEIVE = builder
                .comment("Maximo de FE que o bloco pode receber por chamada da capability.")
                .defineInRange("max_receive", 50_000, 1, Integer.MAX_VALUE);

        // The block entity multiplies this by work_interval_ticks: 150 FE at an interval of 20
        // makes a cycle cost 3000 FE, and that amount must already be stored before the cycle
        // runs.
        ENERGY_PER_TICK = builder
                .comment(
                        "Consumo medio em FE por tick enquanto o Indutor encontra plantas para acelerar.",
                        "Se work_interval_ticks for maior que 1, o custo e acumulado por ciclo para manter a mesma media."
                )
                .defineInRange("energy_per_tick", 150, 0, 10_000_000);

        // Each column offset is drawn with nextInt(2 * radius + 1) - radius, so at the maximum of
        // 32 the offsets run from -32 to 32.
        RADIUS = builder
                .comment(
                        "Raio horizontal da area.",
                        "5 = area 11x11, 8 = 17x17, 16 = 33x33.",
                        "Valores muito altos podem pesar no servidor."
                )
                .defineInRange("radius", 5, 1, 32);

        // The two offsets bound an inclusive vertical scan; the defaults -1 and 2 check four
        // layers per column.
        MIN_Y_OFFSET = builder
                .comment("Quantidade de blocos abaixo do Indutor que sera pesquisada. Use valor negativo.")
                .defineInRange("min_y_offset", -1, -16, 0);

        MAX_Y_OFFSET = builder
                .comment("Quantidade de blocos acima do Indutor que sera pesquisada.")
                .defineInRange("max_y_offset", 2, 0, 16);

        // A cycle runs only when the level's game time is a multiple of this value, so every
        // inducer in a level works on the same ticks.
        WORK_INTERVAL_TICKS = builder
                .comment(
                        "Intervalo entre ciclos de crescimento em ticks. 1 = todo tick, 20 = uma vez por segundo.",
                        "Aumentar este valor reduz a frequencia de processamento e crescimento."
                )
                .defineInRange("work_interval_ticks", 1, 1, 200);

        // Columns are drawn at random and may repeat, and each column yields at most one pulse, so
        // this value also caps the pulses per cycle.
        RANDOM_COLUMNS = builder
                .comment(
                        "Quantidade maxima de colunas aleatorias examinadas em cada ciclo.",
                        "Quanto maior, maior a chance de encontrar plantas, mas maior o custo de CPU."
                )
                .defineInRange("random_columns_per_cycle", 32, 1, 512);

        GROWTH_PULSES_PER_CYCLE = builder
                .comment(
                        "Quantidade maxima de pulsos de crescimento aplicados em cada ciclo.",
                        "Padrao 150 para manter o Indutor muito agressivo no crescimento."
                )
                .defineInRange("growth_pulses_per_cycle", 150, 1, 256);

        // Failed block types are kept in a static set shared by all inducers for as long as the
        // game process runs; when this is false, the exception propagates out of the tick.
        PROTECT_FROM_CROP_CRASHES = builder
                .comment(
                        "Protege o servidor contra crops de outros mods que lancem excecao durante o crescimento.",
                        "A primeira falha de cada tipo de bloco sera registrada no latest.log e a crop sera ignorada depois."
                )
                .define("protect_from_crop_crashes", true);

        builder.pop();
        SPEC = builder.build();
    }

    private OmegaAgritechConfig() {
    }
}
