/*
 * Holds one record of a timed page visit: an id, the code of the page, and its start and end
 * times. Values are set through the four-argument constructor or the setters, and the getters
 * return them as stored.
 */
package com.evvenia.wnykq.db.entity;

/**
 * One page visit whose upload failed, kept until it is posted again.
 */
public class UpTimeEntity {

    /**
     * Boxed Long, so the no-argument constructor leaves it null until an id is set.
     */
    private Long id;
    private String AppViewCode;     //页面code
    private String StartTime;       //开始时间
    private String EndTime;         //结束时间

    public UpTimeEntity(Long id, String AppViewCode, String StartTime, String EndTime) {
        this.id = id;
        this.AppViewCode = AppViewCode;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
    }

    public UpTimeEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppViewCode() {
        return this.AppViewCode;
    }

    public void setAppViewCode(String AppViewCode) {
        this.AppViewCode = AppViewCode;
    }

    public String getStartTime() {
        return this.StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return this.EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }
}
