/*
 * Shared test helpers built on a single client load. load() starts the mods through GameHost, then
 * swaps in a resource manager that counts each lookup per Identifier before passing it to the
 * original class-path manager; reads() reports those counts. shoot() places a kinetic bullet at
 * the target's X and Z and posts a server-side pre-hurt event with fixed amounts, returning the
 * event so tests can read what listeners changed. tooltip() and armorIgnore() read an item's hover
 * text and a bullet's private field.
 */
package standin;

import com.tacz.guns.api.LogicalSide;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;

/** What the tests share: one client load of the mods, gun hits posted as TaCZ posts them, and counted resource reads. */
public final class TestWorld {
    public static final float BASE_DAMAGE = 8.0F;
    public static final float HEADSHOT_MULTIPLIER = 2.0F;
    public static final float ARMOR_IGNORE = 0.35F;
    /**
     * Captured when the class initialises, before load() replaces the field. The counting wrapper
     * therefore passes lookups to the original manager and not to itself, and calling load() again
     * still counts each lookup once.
     */
    private static final ResourceManager CLASS_PATH = Minecraft.getInstance().resourceManager;
    /**
     * Counts are never reset, so they add up across every test that shares this class. Compare a
     * count before and after an action rather than relying on its absolute value.
     */
    private static final Map<Identifier, Integer> READS = new HashMap<>();

    private TestWorld() {
    }

    public static void load() {
        GameHost.load(Dist.CLIENT);
        Minecraft.getInstance().resourceManager = id -> {
            // The first lookup of an id stores 1, and each later lookup adds 1.
            READS.merge(id, 1, Integer::sum);
            return CLASS_PATH.getResource(id);
        };
    }

    public static int reads(Identifier id) {
        return READS.getOrDefault(id, 0);
    }

    /** A bullet from the target's own level at the given height, posted as a server-side hit. */
    public static EntityHurtByGunEvent.Pre shoot(LivingEntity target, double bulletY, boolean headshot) {
        // The owner is null, so a listener that asks the bullet for its shooter gets none.
        EntityKineticBullet bullet = new EntityKineticBullet(target.level(), null, ARMOR_IGNORE);
        bullet.setPos(target.getX(), bulletY, target.getZ());
        return NeoForge.EVENT_BUS.post(new EntityHurtByGunEvent.Pre(bullet, target, BASE_DAMAGE, headshot, HEADSHOT_MULTIPLIER, LogicalSide.SERVER));
    }

    /** The lines the item adds to its tooltip, as text. */
    public static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    public static float armorIgnore(Object bullet) throws ReflectiveOperationException {
        Field field = EntityKineticBullet.class.getDeclaredField("armorIgnore");
        field.setAccessible(true);
        // Returns the bullet's current value, which shoot() starts at 0.35, so a test can see
        // whether a listener changed it. An object that is not an EntityKineticBullet makes
        // getFloat throw IllegalArgumentException.
        return field.getFloat(bullet);
    }
}
