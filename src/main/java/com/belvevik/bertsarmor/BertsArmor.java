/*
 * Sets up the mod: it attaches the item and creative-tab registers to the mod event bus and lists
 * the mod's items both in its own tab and in the vanilla combat tab. It also ties the server-bound
 * part of StandaloneArmorConfig to the server lifecycle. Both tab paths share addBertsArmorItems,
 * so the two listings always hold the same items in the same order. The config is initialised when
 * a server has started and cleared when it stops, so server-bound config state exists only between
 * those two events.
 */
package com.belvevik.bertsarmor;

import com.belvevik.bertsarmor.config.BertsArmorConfig;
import com.belvevik.bertsarmor.config.StandaloneArmorConfig;
import com.belvevik.bertsarmor.item.ModItems;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * The loader builds this class once and passes the mod event bus and container into the
 * constructor.
 */
@Mod(BertsArmor.MODID)
public class BertsArmor {
    public static final String MODID = "bertsarmor";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The entries in this register only become real registry objects after
     * CREATIVE_TABS.register(modEventBus) has run in the constructor.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(
            Registries.CREATIVE_MODE_TAB,
            MODID
    );

    /**
     * The icon is a supplier, so SIX_B2_BODY_ARMOR is looked up only when the tab is drawn, after
     * items exist. The tab is ordered after the vanilla combat tab and fills its contents from the
     * same list used for the combat tab.
     */
    @SuppressWarnings("null")
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BERTS_ARMOR_TAB = CREATIVE_TABS.register(
            "berts_armor",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.bertsarmor"))
                    .icon(() -> ModItems.SIX_B2_BODY_ARMOR.get().getDefaultInstance())
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .displayItems((parameters, output) -> addBertsArmorItems(output))
                    .build()
    );

    /**
     * Both registers must be attached to the mod bus here, before registry events fire.
     * Tab-contents events arrive on the mod bus, while the server start and stop events arrive on
     * the game bus (NeoForge.EVENT_BUS).
     */
    public BertsArmor(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.ITEMS.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
        modEventBus.addListener(this::addCreative);
        NeoForge.EVENT_BUS.addListener(this::onServerStarted);
        NeoForge.EVENT_BUS.addListener(this::onServerStopped);

        BertsArmorConfig.register(modContainer);
    }

    /**
     * Hands the live server to the standalone config. This pairs with clearServer in
     * onServerStopped.
     */
    private void onServerStarted(ServerStartedEvent event) {
        StandaloneArmorConfig.initializeForServer(event.getServer());
    }

    private void onServerStopped(ServerStoppedEvent event) {
        StandaloneArmorConfig.clearServer();
    }

    /**
     * This runs once for every creative tab being built, but only the combat tab's key matches, so
     * the items are added there in addition to the mod's own tab.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            addBertsArmorItems(event);
        }
    }

    /**
     * The order of the accept calls is the order in which items appear in both tabs. Each get()
     * resolves a registered item, which holds by the time tab contents are built.
     */
    @SuppressWarnings("null")
    private static void addBertsArmorItems(CreativeModeTab.Output output) {
        output.accept(ModItems.SIX_B2_BODY_ARMOR.get());
        output.accept(ModItems.SIX_B3TM_01_FLORA_BODY_ARMOR.get());
        output.accept(ModItems.SIX_B3_BODY_ARMOR.get());
        output.accept(ModItems.SIX_B4_HEAVY_BODY_ARMOR.get());
        output.accept(ModItems.SIX_B5_15_BODY_ARMOR.get());
        output.accept(ModItems.KORA_1MK2_BODY_ARMOR.get());
        output.accept(ModItems.BW_VEST.get());
        output.accept(ModItems.POLISH_WZ93_OCHRA_VEST.get());
        output.accept(ModItems.IOTV_FULL_BODY_ARMOR.get());
        output.accept(ModItems.USMC2015_WOODLAND_SPC_VEST.get());
        output.accept(ModItems.US_ARMY_ACU_BODY_ARMOR.get());
        output.accept(ModItems.SIX_B23_BODY_ARMOR.get());
        output.accept(ModItems.SIX_B45_BODY_ARMOR.get());
        output.accept(ModItems.AFGHANKA_6B2_BODY_ARMOR.get());
        output.accept(ModItems.OBR_88_AFGHANKA_UNIFORM.get());
        output.accept(ModItems.ASSAULT_SAPPER_UNIFORM.get());
        output.accept(ModItems.GOPNIK_MILITIA_CLOTHES_UNIFORM.get());
        output.accept(ModItems.CONZCRIPT_UNIFORM.get());
        output.accept(ModItems.M88_PARTIZAN_UNIFORM.get());
        output.accept(ModItems.MOUNTAIN_FLORA_UNIFORM.get());
        output.accept(ModItems.BW_FLECKTARN_UNIFORM.get());
        output.accept(ModItems.POLISH_WZ93_UNIFORM.get());
        output.accept(ModItems.USMC2015_WOODLAND_UNIFORM.get());
        output.accept(ModItems.US_ARMY_ACU_UNIFORM.get());
        output.accept(ModItems.SSH36_HELMET.get());
        output.accept(ModItems.M88_SSH68_HELMET.get());
        output.accept(ModItems.SIX_B27_COVER_HELMET.get());
        output.accept(ModItems.MOUNTAIN_FLORA_6B27_HELMET.get());
        output.accept(ModItems.SIX_B47_COVERED_HELMET.get());
        output.accept(ModItems.ALTYN_HELMET.get());
        output.accept(ModItems.TANKER_HAT.get());
        output.accept(ModItems.SOVIET_USHANKA.get());
        output.accept(ModItems.M88_PARTIZAN_PATROL_CAP.get());
        output.accept(ModItems.BW_HELMET.get());
        output.accept(ModItems.POLISH_WZ93_PASGT_HELMET.get());
        output.accept(ModItems.USMC2015_WOODLAND_ECH_HELMET.get());
        output.accept(ModItems.US_ARMY_ACU_HELMET.get());
        output.accept(ModItems.UN_HELMET.get());
        output.accept(ModItems.VDV_TTSKO_UNIFORM.get());
        output.accept(ModItems.VDV_TTSKO_6B3_BODY_ARMOR.get());
        output.accept(ModItems.VDV_TTSKO_SSH68_HELMET.get());
        output.accept(ModItems.VDV_TTSKO_HELMET.get());
        output.accept(ModItems.VSR93_UNIFORM.get());
        output.accept(ModItems.SPETSODEZHDA_M88_UNIFORM.get());
        output.accept(ModItems.M1969_FLAK_VEST.get());
        output.accept(ModItems.PASGT_GOGGLES_6_COLOR_DESERT.get());
        output.accept(ModItems.PATTERN_1976_DCU_UNIFORM.get());
        output.accept(ModItems.USMC2015_DESERT_SPC_VEST.get());
        output.accept(ModItems.USMC2015_DESERT_ECH_HELMET.get());
        output.accept(ModItems.USMC2015_DESERT_UNIFORM.get());
        output.accept(ModItems.USMC2015_DESERT_HELMET.get());
        output.accept(ModItems.CS95_DESERT_UNIFORM.get());
        output.accept(ModItems.CS95_DESERT_FULL_SET.get());
        output.accept(ModItems.CS95_ECBA_DPM_DESERT.get());
        output.accept(ModItems.CS95_ECBA_DPM_WOODLAND.get());
        output.accept(ModItems.CS95_ECBA_MTP.get());
        output.accept(ModItems.CS95_MK6_DDPM_HELMET.get());
        output.accept(ModItems.CS95_MK6_DPM_WOODLAND_HELMET.get());
        output.accept(ModItems.CS95_MK6_MTP_HELMET.get());
        output.accept(ModItems.CS95_MTP_UNIFORM.get());
        output.accept(ModItems.CS95_WOODLAND_UNIFORM.get());
        output.accept(ModItems.CS95_WOODLAND_FULL_SET.get());
        // Archive items come after the fixed entries, in the iteration order of the map's values.
        // The repair kit is added last.
        ModItems.ARCHIVE_ARMOR_ITEMS.values().forEach(item -> output.accept(item.get()));
        output.accept(ModItems.FIELD_ARMOR_REPAIR_KIT.get());
    }
}
