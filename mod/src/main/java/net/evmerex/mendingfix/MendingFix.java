/*
 * Common mod entry point: fills the enchantment cost map from the config file, then registers the
 * payload types and the server handler for cost map requests.
 */
package net.evmerex.mendingfix;

import net.fabricmc.api.ModInitializer;
import net.evmerex.mendingfix.network.Packets;
import net.evmerex.mendingfix.utils.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MendingFix implements ModInitializer {
	public static final String MOD_ID = "mendingfix";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		Config.loadConfig();
		Packets.register();
	}
}
