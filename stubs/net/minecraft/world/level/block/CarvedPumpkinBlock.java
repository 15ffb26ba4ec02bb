package net.minecraft.world.level.block;

/** Stand-in for Minecraft 1.21.1, not the game. */
public class CarvedPumpkinBlock extends Block {

    public CarvedPumpkinBlock() {
        super(1.0F, true, null);
    }
}
