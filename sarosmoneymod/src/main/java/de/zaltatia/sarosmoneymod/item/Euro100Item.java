/*
 * Currency item type handing the value 100.0 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Euro100Item extends BaseCurrencyItem {
    public Euro100Item(Properties properties) {
        super(properties, 100.0);
    }
}
