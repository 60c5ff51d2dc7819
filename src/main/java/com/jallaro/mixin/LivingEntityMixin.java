/*
 * Runs at the start of every call of the hooked method on any class_1309 and forwards only the
 * class_746 calls.
 */
package com.jallaro.mixin;

import com.jallaro.CombatSenseClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_746;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The damage hook: the client calls method_48922 (onDamaged) on the entity that a damage packet
 * names, and a hit on the local player is handed to the shared CombatState.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    /**
     * At HEAD the state is called before the method's own body runs, and ci is never cancelled.
     */
    @Inject(method = "method_48922(Lnet/minecraft/class_1282;)V", at = @At("HEAD"))
    private void combatsense$onDamaged(class_1282 source, CallbackInfo ci) {
        // The cast through Object lets the compiler accept the instanceof check, since at runtime
        // this is the class_1309 the mixin is applied to.
        if ((Object) this instanceof class_746 player) {
            CombatSenseClient.STATE.onPlayerDamaged(player, source);
        }
    }
}
