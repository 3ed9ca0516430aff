/*
 * Holds a product's id, name and long description as strings, all set in the constructor and
 * changeable through setters. It implements Serializable so instances can go through Java object
 * serialization.
 */
package com.zenvitix.bonheurpharma.Adapter;

import java.io.Serializable;

public class ProductsModel implements Serializable{

    private String PRDID;
    private String PRDNAME;
    private String LONGDESC;

    public ProductsModel(String id,String name,String description){
    	this.PRDID=id;
    	this.PRDNAME=name;
    	this.LONGDESC=description;
    }
    

    public String getPRDID() {
        return PRDID;
    }

    public void setPRDID(String id) {
        this.PRDID = id;
    }

    public String getPRDNAME() {
        return PRDNAME;
    }

    public void setPRDNAME(String name) {
        this.PRDNAME = name;
    }

    public String getLONGDESC() {
        return LONGDESC;
    }

    public void setLONGDESC(String description) {
        this.LONGDESC = description;
    }

    /**
     * Returns the name so widgets that render items through toString, such as ArrayAdapter, show
     * it.
     */
    public String toString() {
        return getPRDNAME();
    }
}
