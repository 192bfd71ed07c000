/*
 * Currency item type handing the value 0.1 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Cent10Item extends BaseCurrencyItem {
    public Cent10Item(Properties properties) {
        super(properties, 0.1);
    }
}
