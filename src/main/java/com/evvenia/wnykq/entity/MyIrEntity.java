/*
 * Plain holder for one infrared code entry: eight String fields and one int, each with its own
 * getter and setter and no checks or conversions.
 */
package com.evvenia.wnykq.entity;

public class MyIrEntity {

    private String Id;
    private String Brand;
    private String Model;
    private String Switch;
    private String Auto;
    private String Design;
    private String Wind;
    /**
     * The only primitive field, so it reads 0 rather than null until set, unlike every other field
     * here.
     */
    private int Heat;
    private String InfraredCode;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getSwitch() {
        return Switch;
    }

    /**
     * switch is a reserved word in Java, so the lower-case form of the field name can't be used as
     * this parameter's name.
     */
    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    public String getAuto() {
        return Auto;
    }

    public void setAuto(String auto) {
        Auto = auto;
    }

    public String getDesign() {
        return Design;
    }

    public void setDesign(String design) {
        Design = design;
    }

    public String getWind() {
        return Wind;
    }

    public void setWind(String wind) {
        Wind = wind;
    }

    public int getHeat() {
        return Heat;
    }

    public void setHeat(int heat) {
        Heat = heat;
    }

    public String getInfraredCode() {
        return InfraredCode;
    }

    public void setInfraredCode(String infraredCode) {
        InfraredCode = infraredCode;
    }
}
