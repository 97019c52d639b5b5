/*
 * Holds one image-window item as four strings: name, image link, price and number. The no-argument
 * constructor leaves them null, and the four-argument one takes them in that order. Price and
 * number stay as text, so formatting is left to whatever displays them.
 */
package com.A1798505630.cxb.data.entity;

public class ImagWindonEntity {
    private String iwName;
    private String iwImageUrl;
    private String price;
    private String number;

    public ImagWindonEntity() {
    }

    public ImagWindonEntity(String iwName, String iwImageUrl, String price, String number) {
        this.iwName = iwName;
        this.iwImageUrl = iwImageUrl;
        this.price = price;
        this.number = number;
    }

    public String getIwName() {
        return iwName;
    }

    public void setIwName(String iwName) {
        this.iwName = iwName;
    }

    public String getIwImageUrl() {
        return iwImageUrl;
    }

    public void setIwImageUrl(String iwImageUrl) {
        this.iwImageUrl = iwImageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }


}
