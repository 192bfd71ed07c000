/*
 * Currency item type handing the value 2.0 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Euro2Item extends BaseCurrencyItem {
    public Euro2Item(Properties properties) {
        super(properties, 2.0);
    }
}
