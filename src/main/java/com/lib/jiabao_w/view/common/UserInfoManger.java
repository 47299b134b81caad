/*
 * Keeps the signed-in user's profile in one shared instance that is loaded from shared preferences
 * once and written back on every setter. Each profile value is stored under its key with the
 * current user id appended, so several users' data can sit side by side. For example, with id 42
 * the name is saved as "name42". Only the id itself uses a fixed key. Setters use the id held at
 * the time of the call, so a new id should be set before the other values it owns.
 */
package com.lib.jiabao_w.view.common;

import com.lib.jiabao_w.utils.SharedPreferenceTool;

public class UserInfoManger {
    /**
     * Created when the class is first used, so the preferences are read at that moment and not
     * again. Stored values changed elsewhere later are not picked up by this instance.
     */
    private static UserInfoManger userInfoManger = new UserInfoManger();
    private Integer id;
    private String name;
    private int payPasswordStatus;
    private String phoneNum;
    private int status;
    private String recoverPointName;
    private String recoverPointAddress;
    private String account;
    private String avatarUrl;
    private int recoveryPointId;
    private static final String KEY_ID = "User_ID";
    private static final String KEY_NAME = "name";
    private static final String KEY_PAY_PASSWORD_STATUS = "pay_password_status";
    private static final String KEY_PHONENUM = "phoneNum";
    private static final String KEY_STATUS = "status";
    private static final String KEY_RECOVER_POINT_NAME = "recoverPointName";
    private static final String KEY_RECOVER_POINT_ADDRESS = "recoverPointAddress";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_AVATAR_URL = "avatarUrl";
    private static final String KEY_RECOVERY_POINT_ID = "recoveryPointId";

    private UserInfoManger() {
        // The id is read first because every other key below is built from it. With nothing
        // stored, id is -1 and the keys become, for example, "name-1".
        id = SharedPreferenceTool.getInt(KEY_ID, -1);
        // Missing values fall back to -1 for status and recoveryPointId, 0 for payPasswordStatus,
        // and an empty string for every text field.
        name = SharedPreferenceTool.getString(KEY_NAME + id, "");
        payPasswordStatus = SharedPreferenceTool.getInt(KEY_PAY_PASSWORD_STATUS + id, 0);
        phoneNum = SharedPreferenceTool.getString(KEY_PHONENUM + id, "");
        status = SharedPreferenceTool.getInt(KEY_STATUS + id, -1);
        recoverPointName = SharedPreferenceTool.getString(KEY_RECOVER_POINT_NAME + id, "");
        recoverPointAddress = SharedPreferenceTool.getString(KEY_RECOVER_POINT_ADDRESS + id, "");
        account = SharedPreferenceTool.getString(KEY_ACCOUNT + id, "");
        avatarUrl = SharedPreferenceTool.getString(KEY_AVATAR_URL + id, "");
        recoveryPointId = SharedPreferenceTool.getInt(KEY_RECOVERY_POINT_ID + id, -1);
    }

    public static UserInfoManger getInstance() {
        return userInfoManger;
    }

    public int getRecoveryPointId() {
        return recoveryPointId;
    }

    public void setRecoveryPointId(int recoveryPointId) {
        this.recoveryPointId = recoveryPointId;
        SharedPreferenceTool.saveInt(KEY_RECOVERY_POINT_ID + id, recoveryPointId);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        SharedPreferenceTool.saveString(KEY_AVATAR_URL + id, avatarUrl);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
        SharedPreferenceTool.saveString(KEY_ACCOUNT + id, account);
    }

    public String getRecoverPointAddress() {
        return recoverPointAddress;
    }

    public void setRecoverPointAddress(String recoverPointAddress) {
        this.recoverPointAddress = recoverPointAddress;
        SharedPreferenceTool.saveString(KEY_RECOVER_POINT_ADDRESS + id, recoverPointAddress);
    }

    public String getRecoverPointName() {
        return recoverPointName;
    }

    public void setRecoverPointName(String recoverPointName) {
        this.recoverPointName = recoverPointName;
        SharedPreferenceTool.saveString(KEY_RECOVER_POINT_NAME + id, recoverPointName);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        SharedPreferenceTool.saveString(KEY_NAME + id, name);
    }

    public int getPayPasswordStatus() {
        return payPasswordStatus;
    }

    public void setPayPasswordStatus(int payPasswordStatus) {
        this.payPasswordStatus = payPasswordStatus;
        SharedPreferenceTool.saveInt(KEY_PAY_PASSWORD_STATUS + id, payPasswordStatus);
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        SharedPreferenceTool.saveString(KEY_PHONENUM + id, phoneNum);
    }

    public Integer getId() {
        return id;
    }

    /**
     * Saves the id under the fixed key, but the other fields already in memory are not reloaded
     * for it. They keep the previous user's values until each is set again, and from now on they
     * are saved under keys ending in the new id.
     */
    public void setId(Integer id) {
        this.id = id;
        SharedPreferenceTool.saveInt(KEY_ID, id);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        SharedPreferenceTool.saveInt(KEY_STATUS + id, status);
        this.status = status;
    }
}
