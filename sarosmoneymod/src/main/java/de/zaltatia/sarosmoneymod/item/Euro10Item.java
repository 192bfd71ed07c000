/*
 * Currency item type handing the value 10.0 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Euro10Item extends BaseCurrencyItem {
    public Euro10Item(Properties properties) {
        super(properties, 10.0);
    }
}
