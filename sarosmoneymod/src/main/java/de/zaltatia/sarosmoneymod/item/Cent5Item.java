/*
 * Currency item type handing the value 0.05 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Cent5Item extends BaseCurrencyItem {
    public Cent5Item(Properties properties) {
        super(properties, 0.05);
    }
}
