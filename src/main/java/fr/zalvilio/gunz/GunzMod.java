/*
 * Mod entry point: at startup it registers the mod's items through GunzItems and logs once, and it
 * offers a helper that builds identifiers in the gunz namespace.
 */
package fr.zalvilio.gunz;

import fr.zalvilio.gunz.registry.GunzItems;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GunzMod implements ModInitializer {
	public static final String MOD_ID = "gunz";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		GunzItems.initialize();
		LOGGER.info("Gunz loaded");
	}
}
