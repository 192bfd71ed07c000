/*
 * Currency item type handing the value 1.0 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Euro1Item extends BaseCurrencyItem {
    public Euro1Item(Properties properties) {
        super(properties, 1.0);
    }
}
