/*
 * Hooks the grindstone handler's construction, grind and updateResult so it can keep the opening
 * player and an XP figure. The figure is read and cleared through GrindstoneXpCostAccessor. After
 * each updateResult, the slot-0 stack of field_16772 is damaged for that player.
 */
package net.evmerex.mendingfix.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3803;
import net.minecraft.class_3914;
import net.evmerex.mendingfix.utils.GrindstoneXpCostAccessor;
import net.evmerex.mendingfix.utils.Utils;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Records an XP amount for each grind and damages the result whenever the grindstone result is
 * recomputed.
 */
@Mixin(class_3803.class)
public class GrindstoneScreenHandlerMixin implements GrindstoneXpCostAccessor {
    @Shadow @Final private class_1263 field_16772;

    /**
     * Set at the end of construction and passed to the damage call in injectUpdateResult.
     */
    @Unique private class_1657 player;
    @Unique private int xpCost = 0;

    @Inject(
            method = "<init>(ILnet/minecraft/entity/player/PlayerInventory;Lnet/minecraft/screen/ScreenHandlerContext;)V",
            at = @At("TAIL")
    )
    private void injectConstruct(final int syncId, final class_1661 playerInventory,
                                 final class_3914 context, final CallbackInfo info) {
        player = playerInventory.field_7546;
    }

    @Inject(
            method = "grind",
            at = @At("HEAD")
    )
    private void injectGrind(final class_1799 item, final CallbackInfoReturnable<class_1799> cir) {
        // Each grind overwrites the figure with one fifth of the config-weighted enchantment cost,
        // rounded down: a cost of 21 stores 4.
        xpCost = Utils.calculateEnchantmentsCost(item) / 5;
    }

    @Inject(
            method = "updateResult",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/screen/GrindstoneScreenHandler;sendContentUpdates()V",
                    shift = At.Shift.BEFORE
            )
    )
    private void injectUpdateResult(final CallbackInfo info) {
        // This runs before sendContentUpdates and only when method_7963 holds. The damage is a
        // quarter of method_7936, rounded down, so 250 gives 62.
        final class_1799 stack = field_16772.method_5438(0);
        if (stack.method_7963()) {
            stack.method_61653(stack.method_7936() / 4, player);
        }
    }

    @Override
    public int getXpCost() {
        return xpCost;
    }

    @Override
    public void resetXpCost() {
        xpCost = 0;
    }
}
