/*
 * Mirrors a login response envelope with the same success, code, message, time and elapsed fields
 * as a plain response, but with Data holding a nested DataDTO instead of text. DataDTO carries the
 * user's identifiers, two token strings, an expiry count and two flags. Both classes are plain
 * holders whose getters and setters copy values in and out without checks.
 */
package com.evvenia.wnykq.entity;

public class UserLoginEntity {

       /**
        * IsSuccess : true
        * Code : 200
        * ErrorMessage : null
        * Time : 0001-01-01T00:00:00+00:00
        * Elapsed : 0
        * Data : {"UserName":null,"UserRole":null,"UserId":"<user-id>","UserroleId":0,"TenantId":0,"Expire":18000000,"AccessToken":"<access-token>","RefreshToken":"<refresh-token>","IsAdmin":true,"NeedResetPwd":false}
        */

       private boolean IsSuccess;
       private int Code;
       private String ErrorMessage;
       private String Time;
       private int Elapsed;
       /**
        * Null until setData is called, so callers must check it before reading any user field
        * through getData.
        */
       private DataDTO Data;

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

       public DataDTO getData() {
              return Data;
       }

       public void setData(DataDTO Data) {
              this.Data = Data;
       }

       /**
        * Static nested class, so it can be created without an outer UserLoginEntity. It has only
        * the default constructor, so every field is filled through setters.
        */
       public static class DataDTO {
              /**
               * UserName : null
               * UserRole : null
               * UserId : <user-id>
               * UserroleId : 0
               * TenantId : 0
               * Expire : 18000000
               * AccessToken : <access-token>
               * RefreshToken : <refresh-token>
               * IsAdmin : true
               * NeedResetPwd : false
               */

              private Object UserName;
              /**
               * UserName and UserRole are typed Object, so whatever is set is returned as-is, and
               * callers must cast it or call toString to use it.
               */
              private Object UserRole;
              private String UserId;
              private int UserroleId;
              private int TenantId;
              /**
               * Stored as an int with no unit attached in this class; callers decide how to read
               * it.
               */
              private int Expire;
              /**
               * The access and refresh tokens are kept as plain strings with no expiry handling
               * here; Expire is the only related value this class holds.
               */
              private String AccessToken;
              private String RefreshToken;
              /**
               * Both flags default to false when never set, so an unset flag reads the same as an
               * explicit false.
               */
              private boolean IsAdmin;
              private boolean NeedResetPwd;

              /**
               * Assigns without this because the parameter differs from the field only in the case
               * of its first letter.
               */
              public void setUserroleId(int userroleId) {
                     UserroleId = userroleId;
              }
              public Object getUserName() {
                     return UserName;
              }

              public void setUserName(Object UserName) {
                     this.UserName = UserName;
              }

              public Object getUserRole() {
                     return UserRole;
              }

              public void setUserRole(Object UserRole) {
                     this.UserRole = UserRole;
              }

              public int getUserroleId() {
                     return UserroleId;
              }

              public int getTenantId() {
                     return TenantId;
              }

              public void setTenantId(int TenantId) {
                     this.TenantId = TenantId;
              }

              public int getExpire() {
                     return Expire;
              }

              public void setExpire(int Expire) {
                     this.Expire = Expire;
              }

              public String getAccessToken() {
                     return AccessToken;
              }

              public void setAccessToken(String AccessToken) {
                     this.AccessToken = AccessToken;
              }

              public String getRefreshToken() {
                     return RefreshToken;
              }

              public void setRefreshToken(String RefreshToken) {
                     this.RefreshToken = RefreshToken;
              }

              public boolean isIsAdmin() {
                     return IsAdmin;
              }

              public void setIsAdmin(boolean IsAdmin) {
                     this.IsAdmin = IsAdmin;
              }

              public boolean isNeedResetPwd() {
                     return NeedResetPwd;
              }

              public void setNeedResetPwd(boolean NeedResetPwd) {
                     this.NeedResetPwd = NeedResetPwd;
              }

              public String getUserId() {
                     return UserId;
              }

              public void setUserId(String userId) {
                     UserId = userId;
              }
       }
}
