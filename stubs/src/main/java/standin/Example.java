// The example scene, run by the README's start command: loads the mods as the client does, starts
// a server, and plays one fight and one field repair through the mods' own code. The events that
// the game or TaCZ would post are posted here.
package standin;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.config.BertsArmorConfig;
import com.belvevik.bertsarmor.item.ModItems;
import com.tacz.guns.api.LogicalSide;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws IOException {
        GameHost.load(Dist.CLIENT);
        System.out.println("Items registered: " + BuiltInRegistries.ITEM.keySet().size());
        GameHost.startServer(Files.createTempDirectory("bertsarmor-world"));

        ServerLevel level = new ServerLevel();
        Player soldier = new Player(level);
        soldier.random = new Random(7)::nextDouble;
        ItemStack vest = new ItemStack(ModItems.SIX_B3_BODY_ARMOR.get());
        ItemStack helmet = new ItemStack(ModItems.ALTYN_HELMET.get());
        soldier.setItemSlot(EquipmentSlot.CHEST, vest);
        soldier.setItemSlot(EquipmentSlot.HEAD, helmet);
        Player shooter = new Player(level);

        shoot(soldier, shooter, vest, "Body", 1.2D);
        shoot(soldier, shooter, vest, "Leg", 0.6D);
        shoot(soldier, shooter, helmet, "Head", soldier.getEyeY());

        // The client's copy of the soldier wears the same stacks, as the server would sync them.
        LocalPlayer client = new LocalPlayer(new Level(true));
        client.setItemSlot(EquipmentSlot.CHEST, vest);
        client.setItemSlot(EquipmentSlot.HEAD, helmet);
        Minecraft.getInstance().player = client;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        RenderGuiLayerEvent.Pre hud = NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.ARMOR_LEVEL, graphics));
        System.out.println("HUD armor row (vanilla row cancelled: " + hud.isCanceled() + "): "
                + graphics.blits.stream().map(blit -> blit.sprite().getPath().replace("hud/armor_", "")).collect(Collectors.joining(" ")));

        // The soldier takes the vest off into the hotbar and channels a repair kit on it.
        soldier.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        soldier.getInventory().setItem(0, new ItemStack(ModItems.FIELD_ARMOR_REPAIR_KIT.get(), 2));
        soldier.getInventory().setItem(1, vest);
        System.out.println("Repair kit used: " + soldier.useItem(InteractionHand.MAIN_HAND));
        for (int tick = 0; tick < BertsArmorConfig.FIELD_REPAIR_USE_TICKS.get(); tick++) soldier.tick();
        System.out.printf("Vest integrity after repair: %.2f / %.2f, kits left: %d%n",
                BallisticArmorMath.getCurrentArmorIntegrity(vest), BallisticArmorMath.getMaxArmorIntegrity(vest), soldier.getInventory().getItem(0).getCount());
        GameHost.stopServer();
    }

    private static void shoot(Player target, Player shooter, ItemStack armor, String zone, double bulletY) {
        boolean headshot = zone.equals("Head");
        EntityKineticBullet bullet = new EntityKineticBullet(target.level(), shooter, 0.35F);
        bullet.setPos(0.0D, bulletY, 0.0D);
        EntityHurtByGunEvent.Pre hit = NeoForge.EVENT_BUS.post(new EntityHurtByGunEvent.Pre(bullet, target, 8.0F, headshot, 2.0F, LogicalSide.SERVER));
        System.out.printf("%s hit on %s: integrity %.2f / %.2f, damage to the player %.2f (base 8.0%s)%n",
                zone, armor.getItem().getName(armor).getString(),
                BallisticArmorMath.getCurrentArmorIntegrity(armor), BallisticArmorMath.getMaxArmorIntegrity(armor), hit.getBaseAmount(),
                headshot ? ", headshot x2.0" : "");
    }
}
