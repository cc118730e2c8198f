/*
 * Gson model of a business-card profile: personal name, job title, contact details, company
 * details, and logo and photo strings. Each field has a plain getter and setter, and toString
 * prints every field. Because every field is a String, default Java serialization covers the whole
 * object.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessAutoFillData implements Serializable {

    /**
     * The logo and photo are kept as the strings the JSON carries. Nothing here loads or checks
     * them.
     */
    @SerializedName("company_logo")
    @Expose
    private String companyLogo;
    @SerializedName("personal_photo")
    @Expose
    private String personalPhoto;
    /**
     * The JSON keys first_Name and last_Name use a capital N, and Gson matches names
     * case-sensitively, so first_name would not fill these fields.
     */
    @SerializedName("first_Name")
    @Expose
    private String firstName;
    @SerializedName("last_Name")
    @Expose
    private String lastName;
    /**
     * full_name is stored apart from the first and last names, and nothing here joins or splits
     * them, so it can differ from them.
     */
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("contact")
    @Expose
    private String contact;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_tag_line")
    @Expose
    private String companyTagLine;
    @SerializedName("company_website")
    @Expose
    private String companyWebsite;
    @SerializedName("address")
    @Expose
    private String address;

    public String getAddress() {
        return address;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyTagLine() {
        return companyTagLine;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public String getContact() {
        return contact;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPersonalPhoto() {
        return personalPhoto;
    }

    /**
     * Setters store values as given, including null or empty strings.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyTagLine(String companyTagLine) {
        this.companyTagLine = companyTagLine;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPersonalPhoto(String personalPhoto) {
        this.personalPhoto = personalPhoto;
    }

    @Override
    public String toString() {
        // The label is BusinessAutoFillJson rather than the class name, and fullName is printed
        // last. A null field prints in quotes, for example firstName='null'.
        return "BusinessAutoFillJson{companyLogo='" + companyLogo + '\'' +
                ", personalPhoto='" + personalPhoto + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", designation='" + designation + '\'' +
                ", email='" + email + '\'' +
                ", contact='" + contact + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyTagLine='" + companyTagLine + '\'' +
                ", companyWebsite='" + companyWebsite + '\'' +
                ", address='" + address + '\'' +
                ", fullName='" + fullName + '\'' +
                '}';
    }
}
