/*
 * Currency item type handing the value 0.01 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Cent1Item extends BaseCurrencyItem {
    public Cent1Item(Properties properties) {
        super(properties, 0.01); // Wert in Euro
    }
}
