/*
 * Holds one scan or history entry as plain strings, plus a history id and two boolean flags. Each
 * kind of content has its own fields: URL, vCard, phone, SMS, email, free text and Wi-Fi. Nothing
 * here ties scantype to which of these fields are set, so callers decide what to fill and what to
 * read. It implements Serializable, and every field is a String, an Integer or a boolean, so Java
 * serialization can write the whole object.
 */
package com.core.pojo.qr_scan;

import java.io.Serializable;

public class ScanData implements Serializable {
    /**
     * Boxed, so it stays null until setHistoryId is called. Unboxing it to int while it is null
     * throws NullPointerException.
     */
    private Integer historyId;
    /**
     * None of these fields has a default, so each reads null until it is set. ScanTitle starts
     * with a capital letter, and only getScanTitle and setScanTitle access it.
     */
    private String url,vCard,phone, smsNumber,smsBody,emailId, emailSub, emailbody, text, scantype, ScanTitle, imagepath,dateTime;
    /**
     * These three Wi-Fi fields are declared apart from the others and are left out of the toString
     * output.
     */
    private String wifiSSID, wifiPassword, wifiNetworkType;
    /**
     * Both flags start false and are set independently, so changing one never changes the other.
     */
    private boolean  isSelected = false, isChecked = false;

    public String getDateTime() {
        return dateTime;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getEmailSub() {
        return emailSub;
    }

    public String getEmailbody() {
        return emailbody;
    }

    public Integer getHistoryId() {
        return historyId;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getPhone() {
        return phone;
    }

    public String getScanTitle() {
        return ScanTitle;
    }

    public String getScantype() {
        return scantype;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getWifiNetworkType() {
        return wifiNetworkType;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public String getvCard() {
        return vCard;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Named setChecked to pair with the isChecked getter, while the field keeps its is prefix.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEmailSub(String emailSub) {
        this.emailSub = emailSub;
    }

    public void setEmailbody(String emailbody) {
        this.emailbody = emailbody;
    }

    public void setHistoryId(Integer historyId) {
        this.historyId = historyId;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setScanTitle(String scanTitle) {
        // Needs no this. qualifier because the parameter differs from the field only in the case
        // of its first letter.
        ScanTitle = scanTitle;
    }

    public void setScantype(String scantype) {
        this.scantype = scantype;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWifiNetworkType(String wifiNetworkType) {
        this.wifiNetworkType = wifiNetworkType;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public void setvCard(String vCard) {
        this.vCard = vCard;
    }

    /**
     * Prints every field except wifiSSID, wifiPassword and wifiNetworkType, and shows unset
     * strings and historyId as the word null.
     */
    @Override
    public String toString() {
        return "ScanData{" +
                "historyId=" + historyId +
                ", url='" + url + '\'' +
                ", vCard='" + vCard + '\'' +
                ", phone='" + phone + '\'' +
                ", smsNumber='" + smsNumber + '\'' +
                ", smsBody='" + smsBody + '\'' +
                ", emailId='" + emailId + '\'' +
                ", emailSub='" + emailSub + '\'' +
                ", emailbody='" + emailbody + '\'' +
                ", text='" + text + '\'' +
                ", scantype='" + scantype + '\'' +
                ", ScanTitle='" + ScanTitle + '\'' +
                ", imagepath='" + imagepath + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", isSelected=" + isSelected +
                ", isChecked=" + isChecked +
                '}';
    }
}
