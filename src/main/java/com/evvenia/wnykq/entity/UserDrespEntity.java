/*
 * Mirrors a response envelope: a success flag, a numeric code, an error message, a time string, an
 * elapsed count and a text payload. Each field has a plain getter and setter.
 */
package com.evvenia.wnykq.entity;

public class UserDrespEntity {

    /**
     * IsSuccess : false
     * Code : 500
     * ErrorMessage : 密码错误
     * Time : 0001-01-01T00:00:00+00:00
     * Elapsed : 0
     * Data : 保鲜柜编码或智能控制板编码不能为空.
     */

    private boolean IsSuccess;
    private int Code;
    private String ErrorMessage;
    private String Time;
    private int Elapsed;
    /**
     * Held as plain text, unlike the nested object used for the login response's Data.
     */
    private String Data;

    /**
     * The field already starts with Is, and the boolean getter adds its own is prefix, giving
     * isIsSuccess.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public int getElapsed() {
        return Elapsed;
    }

    public void setElapsed(int Elapsed) {
        this.Elapsed = Elapsed;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

}
