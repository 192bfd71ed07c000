/*
 * Currency item type handing the value 500.0 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Euro500Item extends BaseCurrencyItem {
    public Euro500Item(Properties properties) {
        super(properties, 500.0);
    }
}
