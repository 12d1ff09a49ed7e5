/*
 * Declares the mod's world-generation features in a deferred feature registry under galneren. The
 * wandmaker cottage has its own feature class. The nine other sites all share MagicSiteFeature and
 * differ only by the SiteType passed through site(). None of these features takes configuration,
 * so each one is given the same NoneFeatureConfiguration.f_67815_ value.
 */
package com.galneren.registry;

import com.galneren.world.MagicSiteFeature;
import com.galneren.world.WandmakerCottageFeature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "galneren");

    /**
     * This is registered directly instead of through site() because it builds a
     * WandmakerCottageFeature rather than a MagicSiteFeature.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> WANDMAKER_COTTAGE = FEATURES.register("wandmaker_cottage", () -> new WandmakerCottageFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> RUINED_ACADEMY = site("ruined_academy", MagicSiteFeature.SiteType.ACADEMY);
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> CONJURERS_MENAGERIE = site("conjurers_menagerie", MagicSiteFeature.SiteType.MENAGERIE);
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> OSSUARY_CRYPT = site("ossuary_crypt", MagicSiteFeature.SiteType.OSSUARY);
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> STORMWATCH_TOWER = site("stormwatch_tower", MagicSiteFeature.SiteType.STORMWATCH);
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> FROZEN_OBSERVATORY = site("frozen_observatory", MagicSiteFeature.SiteType.OBSERVATORY);
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> DRUID_SANCTUARY = site("druid_sanctuary", MagicSiteFeature.SiteType.SANCTUARY);
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> FALLEN_STAR_CRATER = site("fallen_star_crater", MagicSiteFeature.SiteType.CRATER);
    /**
     * The registry id is wandering_merchant_camp, not the field name, so any lookup by id must use
     * that longer string.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> MERCHANT_CAMP = site("wandering_merchant_camp", MagicSiteFeature.SiteType.CAMP);
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> THAUMATURGICAL_LIBRARY = site("thaumaturgical_library", MagicSiteFeature.SiteType.LIBRARY);

    /**
     * Creates one MagicSiteFeature per call inside the supplier, so each id gets its own instance
     * fixed to one SiteType. Adding a site takes a new SiteType constant plus one line above.
     */
    private static RegistryObject<Feature<NoneFeatureConfiguration>> site(String id, MagicSiteFeature.SiteType type) {
        return FEATURES.register(id, () -> new MagicSiteFeature(NoneFeatureConfiguration.f_67815_, type));
    }

    private ModFeatures() {
    }
}
