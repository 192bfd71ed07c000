/*
 * Defines an item with a fixed numeric worth, set once at construction, whose stack size is always
 * forced to 64.
 */
package de.zaltatia.sarosmoneymod.item;

import net.minecraft.world.item.Item;

public class BaseCurrencyItem extends Item {
    private final double value;

    public BaseCurrencyItem(Properties settings, double value) {
        super(settings.stacksTo(64));
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
