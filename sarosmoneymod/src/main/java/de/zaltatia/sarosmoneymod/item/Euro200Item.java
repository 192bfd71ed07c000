/*
 * Currency item type handing the value 200.0 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Euro200Item extends BaseCurrencyItem {
    public Euro200Item(Properties properties) {
        super(properties, 200.0);
    }
}
