package net.evmerex.mendingfix.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3803;
import net.evmerex.mendingfix.utils.GrindstoneXpCostAccessor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Charges the XP amount the grindstone recorded for its last grind when a player takes its result.
 */
@Mixin(class_3803.ResultSlot.class)
public class GrindstoneResultSlotMixin {
    @Shadow @Final private class_3803 grindstone;

    @Inject(
            method = "onTakeItem",
            at = @At("HEAD")
    )
    private void injectOnTakeItem(final class_1657 player, final CallbackInfoReturnable<class_1799> cir) {
        // The player loses that many levels, not below 0, and the amount is cleared for the next grind.
        final GrindstoneXpCostAccessor accessor = (GrindstoneXpCostAccessor) grindstone;
        player.addExperienceLevels(-accessor.getXpCost());
        accessor.resetXpCost();
    }
}
