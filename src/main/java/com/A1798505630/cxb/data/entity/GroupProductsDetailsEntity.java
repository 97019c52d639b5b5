/*
 * Mutable row with getter and setter pairs for an int time and two strings; unlike the response
 * beans, it is not Serializable and has no nested types.
 */
package com.A1798505630.cxb.data.entity;

/**
 * Row of the group products detail list (built locally).
 */
public class GroupProductsDetailsEntity {
    private int time;
    private String name;
    private String numeber;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumeber() {
        return numeber;
    }

    public void setNumeber(String numeber) {
        this.numeber = numeber;
    }
}
