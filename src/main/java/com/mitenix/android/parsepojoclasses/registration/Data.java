/*
 * Gathers every value the app keeps about a user, plus property fields under snake_case keys, in
 * one flat object that Gson reads and writes. Fields without SerializedName use their Java names
 * as JSON keys; annotated ones use the key given. The Parcelable form goes through Gson too:
 * writeToParcel turns the whole object into one JSON string and CREATOR parses it back, so the
 * Parcel form matches the JSON form and needs no per-field read order.
 */
package com.mitenix.android.parsepojoclasses.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The user as the app's server knows them; stored as JSON under "UserInfoData" and handed between
 * screens as a Parcelable.
 */
public class Data implements Parcelable {

    /**
     * userId and user_id, like propertyId and property_id, are separate fields under separate JSON
     * keys ("userId" versus "user_id"); setting one leaves the other unchanged.
     */
    private String userId;
    private String authId;
    private String type;
    private String fname;
    private String lname;
    private String middleName;
    private String email;
    private String password;
    private String phone;
    private String countryCode;
    private String company;
    private String address;
    private String city;
    private String state;
    private String country;
    private String zipcode;
    private String customerId;
    private String dlPayment;
    /**
     * Counts and statuses such as idCheckAttempts and questionShowCount are kept as strings, so
     * comparing them needs a parse in the caller.
     */
    private String idCheckAttempts;
    private String attemptResult;
    private String bgCheckStatus;
    private String questionShowCount;
    /**
     * The JSON key is "mDob", and the accessors getmDob and setmDob follow the field name.
     */
    private String mDob;
    private String license;
    private String agentCode;
    private String ttLockUsername;
    private String ttLockPassword;
    private String otp;
    private String programmingCode;
    private String propertyId;
    /**
     * message and offers also appear at the top level of ApiResponse; these are the copies inside
     * data and are filled only from the nested object.
     */
    private String message;
    private String offers;
    /**
     * Booleans are false when the JSON omits them, while String fields stay null.
     */
    private boolean bgCheckApproved;
    private boolean comingFromRegistration;
    /**
     * Public, and serialized like the private fields: Gson writes it under "oldAddress" in both
     * the JSON and the Parcel string.
     */
    public OldAddress oldAddress;

    // A property or evaluation sent as "data" is read back as a PropertiesInfoModel (Gson to JSON and
    // back), so these carry the property's fields under that model's names.
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("property_id")
    private String property_id;
    @SerializedName("realtor_id")
    private String realtor_id;
    @SerializedName("address2")
    private String address2;
    @SerializedName("lock_combination")
    private String lock_combination;
    @SerializedName("lock_serial")
    private String lock_serial;
    @SerializedName("lock_id")
    private String lock_id;
    @SerializedName("listing_url")
    private String listing_url;
    @SerializedName("zillow_url")
    private String zillow_url;
    /**
     * br, ba, sf, age, lotsize and price are text under their short keys and are not parsed here.
     */
    @SerializedName("br")
    private String br;
    @SerializedName("ba")
    private String ba;
    @SerializedName("sf")
    private String sf;
    @SerializedName("age")
    private String age;
    @SerializedName("lotsize")
    private String lotsize;
    @SerializedName("price")
    private String price;
    /**
     * This is the nested "comments" key; ApiResponse has its own comments field for the top-level
     * key.
     */
    @SerializedName("comments")
    private String comments;
    @SerializedName("rating")
    private String rating;
    @SerializedName("likes")
    private String likes;
    @SerializedName("dislikes")
    private String dislikes;
    @SerializedName("liketo_followup")
    private String liketo_followup;
    @SerializedName("make_offer")
    private String make_offer;
    @SerializedName("eval_comments")
    private String eval_comments;
    @SerializedName("locked")
    private String locked;
    @SerializedName("status")
    private String status;
    @SerializedName("name")
    private String name;
    @SerializedName("mitenix_property")
    private String mitenix_property;
    @SerializedName("narrations")
    private String narrations;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("realtor_phone")
    private String realtor_phone;
    @SerializedName("realtor_name")
    private String realtor_name;
    @SerializedName("occupied")
    private String occupied;
    /**
     * occupied and isOccupied are two distinct keys and fields; Gson fills each only from its own
     * key.
     */
    @SerializedName("isOccupied")
    private String isOccupied;
    @SerializedName("home_for")
    private String home_for;
    @SerializedName("unit")
    private String unit;
    @SerializedName("paid")
    private String paid;
    /**
     * Gson matches the key "nick_nameee" character for character, so the JSON must use exactly
     * that spelling.
     */
    @SerializedName("nick_nameee")
    private String nick_nameee;
    @SerializedName("zillow_profile_used")
    private String zillow_profile_used;
    /**
     * Gson writes the nested objects here (offer details, schedules, realtor info, listing data)
     * field by field, not through their own writeToParcel, so the parcel field order inside those
     * classes has no effect on Data's parcel.
     */
    @SerializedName("offer_details")
    private com.mitenix.android.model.realtorspropertylist.OfferDetailsModel offer_details;
    @SerializedName("schedules")
    private java.util.List<com.mitenix.android.model.realtorspropertylist.PropertySchedule> schedules;
    @SerializedName("realtorInfo")
    private RealtorInfo realtorInfo;
    /**
     * Parsed with ZillowHomeLinkDataModel's keys, so its "address" object fills the nested
     * ZillowHomeUrlAddress.
     */
    @SerializedName("zillow_data")
    private com.mitenix.android.model.zillowhomeurlexit.ZillowHomeLinkDataModel zillow_data;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /** The user's address on one line: "street, city, state zipcode". */
    public String getUserCombinedAddress() {
        // Joins with Java string concatenation: address "12 Oak St", city "Austin", state "TX",
        // zipcode "78701" gives "12 Oak St, Austin, TX 78701"; a null part is printed as the text
        // "null" rather than skipped.
        return address + ", " + city + ", " + state + " " + zipcode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDlPayment() {
        return dlPayment;
    }

    public void setDlPayment(String dlPayment) {
        this.dlPayment = dlPayment;
    }

    public String getIdCheckAttempts() {
        return idCheckAttempts;
    }

    public void setIdCheckAttempts(String idCheckAttempts) {
        this.idCheckAttempts = idCheckAttempts;
    }

    public String getAttemptResult() {
        return attemptResult;
    }

    public void setAttemptResult(String attemptResult) {
        this.attemptResult = attemptResult;
    }

    public String getBgCheckStatus() {
        return bgCheckStatus;
    }

    public void setBgCheckStatus(String bgCheckStatus) {
        this.bgCheckStatus = bgCheckStatus;
    }

    public String getQuestionShowCount() {
        return questionShowCount;
    }

    public void setQuestionShowCount(String questionShowCount) {
        this.questionShowCount = questionShowCount;
    }

    public String getmDob() {
        return mDob;
    }

    public void setmDob(String mDob) {
        this.mDob = mDob;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getTtLockUsername() {
        return ttLockUsername;
    }

    public void setTtLockUsername(String ttLockUsername) {
        this.ttLockUsername = ttLockUsername;
    }

    public String getTtLockPassword() {
        return ttLockPassword;
    }

    public void setTtLockPassword(String ttLockPassword) {
        this.ttLockPassword = ttLockPassword;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getProgrammingCode() {
        return programmingCode;
    }

    public void setProgrammingCode(String programmingCode) {
        this.programmingCode = programmingCode;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOffers() {
        return offers;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }

    public boolean isBgCheckApproved() {
        return bgCheckApproved;
    }

    public void setBgCheckApproved(boolean bgCheckApproved) {
        this.bgCheckApproved = bgCheckApproved;
    }

    public boolean isComingFromRegistration() {
        return comingFromRegistration;
    }

    public void setComingFromRegistration(boolean comingFromRegistration) {
        this.comingFromRegistration = comingFromRegistration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used. Gson skips static fields, so CREATOR is not written; null fields are
        // left out of the JSON and come back null. Adding a field whose JSON name matches an
        // existing one, such as a second "status", makes Gson throw for this class.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            // Parses the one string that writeToParcel wrote; Gson builds the object through the
            // implicit no-argument constructor, so booleans absent from the JSON stay false.
            return new Gson().fromJson(in.readString(), Data.class);
        }

        @Override
        public Data[] newArray(int size) {
            // Returns an array of nulls for the Parcel framework to fill; it creates no Data
            // objects.
            return new Data[size];
        }
    };
}
