/*
 * Holds one saved device record: an id plus six strings that the full constructor, getters and
 * setters copy in and out as given, with no checks, defaults or derived values. Built with the
 * no-arg constructor, every field is null until its setter is called.
 */
package com.evvenia.wnykq.db.entity;

public class MyDevEntity {

    private String DevPp;           //红外编码----------------------------------------------
    private String DevName;         //名称--------------------------------------------------
    private String HomeId;          //用于管理的房间ID--------------------------------------
    private String Homename;        //用于管理的房间名称------------------------------------
    private String EdtextName;      //用于修改的设备名称------------------------------------
    private String EdtextBz;        //用于修改的设备备注------------------------------------

    /**
     * Boxed Long rather than long, so the id can be null, as it is on a record built with the
     * no-arg constructor until setId is called.
     */
    private Long id;

    /**
     * Takes id first, then the six strings in field order. All six are Strings, so swapping two
     * arguments still compiles, and only this order ties each argument to its field.
     */
    public MyDevEntity(Long id, String DevPp, String DevName, String HomeId,
                       String Homename, String EdtextName, String EdtextBz) {
        this.id = id;
        this.DevPp = DevPp;
        this.DevName = DevName;
        this.HomeId = HomeId;
        this.Homename = Homename;
        this.EdtextName = EdtextName;
        this.EdtextBz = EdtextBz;
    }

    public MyDevEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDevPp() {
        return this.DevPp;
    }

    public void setDevPp(String DevPp) {
        this.DevPp = DevPp;
    }

    public String getDevName() {
        return this.DevName;
    }

    public void setDevName(String DevName) {
        this.DevName = DevName;
    }

    public String getHomeId() {
        return this.HomeId;
    }

    public void setHomeId(String HomeId) {
        this.HomeId = HomeId;
    }

    public String getHomename() {
        return this.Homename;
    }

    public void setHomename(String Homename) {
        this.Homename = Homename;
    }

    public String getEdtextName() {
        return this.EdtextName;
    }

    public void setEdtextName(String EdtextName) {
        this.EdtextName = EdtextName;
    }

    public String getEdtextBz() {
        return this.EdtextBz;
    }

    public void setEdtextBz(String EdtextBz) {
        this.EdtextBz = EdtextBz;
    }
}
