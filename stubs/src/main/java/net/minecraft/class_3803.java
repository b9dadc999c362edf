// Stand-in for Minecraft's GrindstoneScreenHandler (class_3803): two inputs and a one-slot result.
// updateResult() grinds the enchantments off the input and ends by syncing the screen.
package net.minecraft;

public class class_3803 {
    private final class_1263 field_16773 = new class_1263(2);
    private final class_1263 field_16772 = new class_1263(1);
    public final ResultSlot resultSlot = new ResultSlot(this);

    public class_3803(int syncId, class_1661 playerInventory, class_3914 context) {
    }

    public class_1799 getResult() {
        return field_16772.method_5438(0);
    }

    public void setInput(int slot, class_1799 stack) {
        field_16773.setStack(slot, stack);
        updateResult();
    }

    public void updateResult() {
        final class_1799 item = field_16773.method_5438(0).isEmpty() ? field_16773.method_5438(1) : field_16773.method_5438(0);
        field_16772.setStack(0, item.isEmpty() ? class_1799.EMPTY : grind(item));
        sendContentUpdates();
    }

    private class_1799 grind(class_1799 item) {
        final class_1799 ground = item.copy();
        ground.method_57379(class_9334.ENCHANTMENTS, null);
        return ground;
    }

    public void sendContentUpdates() {
        // The stand-in has no client screen to send the slots to.
    }

    /**
     * The grindstone's result slot, which holds the grindstone it belongs to.
     */
    public static class ResultSlot {
        private final class_3803 grindstone;

        ResultSlot(class_3803 grindstone) {
            this.grindstone = grindstone;
        }

        /**
         * A player takes the result: the inputs are used up and the result handed over.
         */
        public class_1799 onTakeItem(class_1657 player) {
            final class_1799 taken = grindstone.getResult();
            grindstone.field_16773.clear();
            grindstone.field_16772.clear();
            return taken;
        }
    }
}
