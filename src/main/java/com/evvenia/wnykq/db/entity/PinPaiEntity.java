/*
 * Carries a Long id, an int and a string through a constructor, getters and setters with no logic.
 * Built with the no-arg constructor, id and bn start null and pinPaid starts at 0.
 */
package com.evvenia.wnykq.db.entity;

public class PinPaiEntity {

    private Long id;
    private int pinPaid;
    private String bn;

    public PinPaiEntity(Long id, int pinPaid, String bn) {
        this.id = id;
        this.pinPaid = pinPaid;
        this.bn = bn;
    }
    public PinPaiEntity() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getPinPaid() {
        return this.pinPaid;
    }
    public void setPinPaid(int pinPaid) {
        this.pinPaid = pinPaid;
    }
    public String getBn() {
        return this.bn;
    }
    public void setBn(String bn) {
        this.bn = bn;
    }


}
