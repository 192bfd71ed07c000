/*
 * Currency item type handing the value 0.2 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Cent20Item extends BaseCurrencyItem {
    public Cent20Item(Properties properties) {
        super(properties, 0.2);
    }
}
