/*
 * Currency item type handing the value 20.0 to BaseCurrencyItem.
 */
package de.zaltatia.sarosmoneymod.item;

public class Euro20Item extends BaseCurrencyItem {
    public Euro20Item(Properties properties) {
        super(properties, 20.0);
    }
}
