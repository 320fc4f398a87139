/*
 * Holds one product's name, price, quantity and revenue for MAT, filled through setters that cast
 * loosely typed input with FIFUtils. A successful cast stores the typed value (String, Double,
 * Integer or Double) in an Object field. A failed cast leaves the field as it was and sets the
 * inherited status to -3. The getters hand back the Object fields, so callers must cast them.
 */
package com.obneto.tagHandler.MAT.v3_4_2;

import com.obneto.fiftaghandler.FIFUtils;
import com.obneto.fiftaghandler.generic.FIFGenericAdapter;
import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;

public class MATProductAdapter extends FIFGenericAdapter {

    /** LOG HELPER */
    private final FIFLogger log = FIFLoggerFactory.getLogger(MATProductAdapter.class.getSimpleName());

    /**
     * Each field stays null until its setter succeeds.
     */
    private Object name;
    private Object price;
    private Object quantity;
    private Object revenue;

    public MATProductAdapter() {
        // Starts at 0. Once a setter sets -3, later successful setters do not reset it, so the
        // status shows whether any cast failed.
        status = 0;
    }

    public Object getName() {
        return name;
    }

    public Object getPrice() {
        return price;
    }

    public Object getQuantity() {
        return quantity;
    }

    public Object getRevenue() {
        return revenue;
    }

    public void setName(Object value) {
        String val = FIFUtils.castObjectToString(value);
        if(val != null) {
            this.name = val;
            log.info("Param name has been set to " + name);
        } else {
            log.warn("Param name cannot be casted to string, value is " + value);
            status = -3;
        }
    }

    /**
     * Price and revenue both go through castObjectToDouble, while quantity uses
     * castObjectToInteger.
     */
    public void setPrice(Object value) {
        Double val = FIFUtils.castObjectToDouble(value);
        if(val != null) {
            this.price = val;
            log.info("Param price has been set to " + price);
        } else {
            log.warn("Param price cannot be casted to Double, value is " + value);
            status = -3;
        }
    }

    public void setQuantity(Object value) {
        Integer val = FIFUtils.castObjectToInteger(value);
        if(val != null) {
            this.quantity = val;
            log.info("Param quantity has been set to " + quantity);
        } else {
            log.warn("Param quantity cannot be casted to Integer, value is " + value);
            status = -3;
        }
    }

    public void setRevenue(Object value) {
        Double val = FIFUtils.castObjectToDouble(value);
        if(val != null) {
            this.revenue = val;
            log.info("Param revenue has been set to " + revenue);
        } else {
            log.warn("Param revenue cannot be casted to Double, value is " + value);
            status = -3;
        }
    }

}
