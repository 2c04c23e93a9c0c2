// Stand-in for Minecraft's SoundEvents: the sounds this project plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> ITEM_BREAK = sound("entity.item.break");
    public static final Holder<SoundEvent> SHIELD_BLOCK = sound("item.shield.block");
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = sound("item.armor.equip_iron");

    private SoundEvents() {
    }

    private static Holder<SoundEvent> sound(String path) {
        // Direct holders, not registry references as in the game.
        return Holder.direct(new SoundEvent(Identifier.withDefaultNamespace(path)));
    }
}
