/* Stand-in for MAT's event item (SDK not served): one product of an action. */
package com.mobileapptracker;

public class MATEventItem {

    private final String item;
    private final Integer quantity;
    private final Double unitPrice;
    private final Double revenue;

    public MATEventItem(String item, Integer quantity, Double unitPrice, Double revenue) {
        this.item = item;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.revenue = revenue;
    }

    @Override
    public String toString() {
        return item + " x" + quantity + " at " + unitPrice + " = " + revenue;
    }
}
