package net.neoforged.fml;

/** Stand-in for NeoForge 21.1, not the game. */
public class ModContainer {
}
