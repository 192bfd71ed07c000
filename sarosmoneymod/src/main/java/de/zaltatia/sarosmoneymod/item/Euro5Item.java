/*
 * Currency item type handing the value 5.0 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Euro5Item extends BaseCurrencyItem {
    public Euro5Item(Properties properties) {
        super(properties, 5.0);
    }
}
