/*
 * Common mod entry point; onInitialize only writes one info line through LOGGER, which is named by
 * MOD_ID.
 */
package com.jallaro;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CombatSense implements ModInitializer {
    public static final String MOD_ID = "combatsense";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("CombatSense common bootstrap initialized.");
    }
}
