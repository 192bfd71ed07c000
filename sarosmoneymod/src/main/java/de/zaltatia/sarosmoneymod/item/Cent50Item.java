/*
 * Currency item type handing the value 0.5 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Cent50Item extends BaseCurrencyItem {
    public Cent50Item(Properties properties) {
        super(properties, 0.5);
    }
}
