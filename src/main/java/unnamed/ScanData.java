/*
 * Serializable holder for one scan result: a history id, a timestamp, an image path, a title and
 * type, and one group of text fields per kind of content, such as a link, contact card, phone,
 * SMS, email, plain text or Wi-Fi network. Every field has a plain getter and setter with no
 * checks, so any of them may be null except the two selection flags.
 */
package unnamed;

import java.io.Serializable;


public class ScanData implements Serializable {


    /**
     * Boxed Integer, so it stays null rather than 0 until a history id is set.
     */
    private Integer historyId;
    private String url;
    /**
     * Each group of text fields holds content for one kind of scan, but nothing here keeps them
     * exclusive, so several groups may be set at once.
     */
    private String vCard;
    private String phone;
    private String smsNumber;
    private String smsBody;
    private String emailId;
    private String emailSub;
    private String emailbody;
    private String text;
    private String scantype;
    private String ScanTitle;
    private String imagepath;
    /**
     * Kept as a string; no format is enforced here.
     */
    private String dateTime;
    /**
     * Both flags start false and, being primitive, are the only fields that can never be null.
     */
    private boolean isSelected = false;
    private boolean isChecked = false;

    /**
     * The three Wi-Fi fields are left out of toString, so a Wi-Fi scan's SSID, network type and
     * password never appear in its output.
     */
    private String wifiSSID;

    private String wifiNetworkType;

    private String wifiPassword;

    public Integer getHistoryId() {
        return historyId;
    }

    public void setHistoryId(Integer historyId) {
        this.historyId = historyId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getvCard() {
        return vCard;
    }

    public void setvCard(String vCard) {
        this.vCard = vCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getEmailSub() {
        return emailSub;
    }

    public void setEmailSub(String emailSub) {
        this.emailSub = emailSub;
    }

    public String getEmailbody() {
        return emailbody;
    }

    public void setEmailbody(String emailbody) {
        this.emailbody = emailbody;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getScantype() {
        return scantype;
    }

    public void setScantype(String scantype) {
        this.scantype = scantype;
    }

    public String getScanTitle() {
        return ScanTitle;
    }

    public void setScanTitle(String scanTitle) {
        ScanTitle = scanTitle;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getWifiNetworkType() {
        return wifiNetworkType;
    }

    public void setWifiNetworkType(String wifiNetworkType) {
        this.wifiNetworkType = wifiNetworkType;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, quoted like the other strings, so a scan with only
        // historyId 3 set begins ScanData{historyId=3, url='null', vCard='null'.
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
