/*
 * Currency item type handing the value 0.02 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Cent2Item extends BaseCurrencyItem {
    public Cent2Item(Properties properties) {
        super(properties, 0.02);
    }
}
