/*
 * Currency item type handing the value 50.0 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Euro50Item extends BaseCurrencyItem {
    public Euro50Item(Properties properties) {
        super(properties, 50.0);
    }
}
