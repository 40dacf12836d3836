// Stand-in for NeoForge's class.
package net.neoforged.fml.common;

public @interface Mod { String value(); }
