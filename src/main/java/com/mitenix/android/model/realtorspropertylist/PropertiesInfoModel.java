/*
 * Holds one property record decoded from JSON by Gson: listing details, lock and device fields,
 * realtor data, schedules and visit times, plus boolean flags that carry screen state. It travels
 * between Android components as a hand-written Parcelable, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. Besides getters and setters, it
 * builds display address strings from address, unit, city, state and zip code. It also checks
 * schedule lists against today and the current time: one method finds the nearest scheduled day,
 * and another decides whether any schedule covers the current moment. Both turn
 * Utils.getCurrentDay() into an index 0–6 into comma-separated day flags.
 */
package com.mitenix.android.model.realtorspropertylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitenix.android.helper.AvailableScheduleHelper;
import com.mitenix.android.model.installer.AddInstallerModel;
import com.mitenix.android.model.zillowhomeurlexit.ZillowHomeLinkDataModel;
import com.mitenix.android.parsepojoclasses.registration.RealtorInfo;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PropertiesInfoModel implements Parcelable {

    /**
     * An instance field, not a constant: it takes the runtime class's simple name and serves as
     * the log tag in isHomeOpenNow. It is also the first value written to and read from the
     * Parcel, so a restored object keeps the value that was written.
     */
    private String TAG = getClass().getSimpleName();


    @Expose
    @SerializedName("result")
    private String result;

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("country")
    public String country;

    @SerializedName("fname")
    private String fname;
    @Expose
    @SerializedName("lname")
    private String lname;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("phone")
    public String phone;

    @SerializedName("company")
    public String company;

    @SerializedName("type")
    public String type;

    @SerializedName("address")
    public String address;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("zipcode")
    public String zipcode;

    @Expose
    @SerializedName("authId")
    private String authId;

    @Expose
    @SerializedName("property_id")
    private String propertyId;

    @Expose
    @SerializedName("lock_combination")
    private String lockCombination;

    @Expose
    @SerializedName("lock_serial")
    private String lockSerial;

    @Expose
    @SerializedName("listing_url")
    private String listingUrl;

    @Expose
    @SerializedName("br")
    private String br;

    @Expose
    @SerializedName("ba")
    private String ba;

    @Expose
    @SerializedName("sf")
    private String sf;

    @Expose
    @SerializedName("age")
    private String age;

    @Expose
    @SerializedName("lotsize")
    private String lotsize;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("comments")
    private String comments;

    @Expose
    @SerializedName("rating")
    private String rating;

    @Expose
    @SerializedName("likes")
    private String likes;

    @Expose
    @SerializedName("dislikes")
    private String dislikes;

    @Expose
    @SerializedName("liketo_followup")
    private String liketoFollowup;

    @Expose
    @SerializedName("make_offer")
    private String makeOffer;

    @Expose
    @SerializedName("eval_comments")
    private String evalComments;

    @Expose
    @SerializedName("locked")
    private String locked;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("realtor_id")
    private String realtorId;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("lock_id")
    private String lockId;

    @Expose
    @SerializedName("programming_code")
    private String programmingCode;

    @Expose
    @SerializedName("mitenix_property")
    private String mitenixProperty;


    @Expose
    @SerializedName("narrations")
    private String narrations;

    @Expose
    @SerializedName("inviteForSchedule")
    private String inviteForSchedule;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("goscom_email")
    public String goscomEmail;

    @Expose
    @SerializedName("goscom_pwd")
    public String goscomPwd;

    @Expose
    @SerializedName("ttlock_username")
    public String ttlockUsername;

    @Expose
    @SerializedName("ttlock_pwd")
    public String ttlockPwd;

    @Expose
    @SerializedName("ttlock_id")
    public String ttlockId;

    /**
     * Has no JSON annotation and starts as the string "0". Because the class has a no-argument
     * constructor, Gson runs this initializer, so the value stays "0" when the JSON carries no
     * matching key.
     */
    public String isZillowProperty = "0";


    /**
     * Null until JSON or the Parcel supplies a list. The schedule methods call size() on the list
     * they are given, so passing this field while it is still null throws.
     */
    @Expose
    @SerializedName("schedules")
    private List<PropertySchedule> schedules = null;


    /**
     * Has no JSON annotation, so it is filled only through its setter or the Parcel, where it
     * follows the schedules list.
     */
    private List<AddInstallerModel> addInstallerModelList = null;

    @Expose
    @SerializedName("realtorInfo")
    private RealtorInfo realtorInfo;

    @Expose
    @SerializedName("realtor_phone")
    private String realtorPhone;

    @Expose
    @SerializedName("occupied")
    private String occupied;

    @Expose
    @SerializedName("elock")
    private String elock;

    @Expose
    @SerializedName("camera")
    private String camera;

    @Expose
    @SerializedName("vacant_sign")
    private String vacantSign;

    @Expose
    @SerializedName("occupied_sign")
    private String occupiedSign;

    @Expose
    @SerializedName("street_sign")
    private String streetSign;

    @Expose
    @SerializedName("unit")
    private String propertyUnit;

    @Expose
    @SerializedName("cloud_record")
    private String cloudRecord;

    @Expose
    @SerializedName("paid")
    private String paid;

    @Expose
    @SerializedName("zillow_url")
    private String zillowUrl;

    @Expose
    @SerializedName("visitTimes")
    private List<VisitTime> visitTimes = null;

    /**
     * Gson reads either "request_id" or "requestId" from JSON and writes only "request_id". If
     * both keys appear, the one read last wins.
     */
    @Expose
    @SerializedName(value = "request_id", alternate = {"requestId"})
    private String requestId;

    @Expose
    @SerializedName("associates")
    private String associates;

    @Expose
    @SerializedName("isOccupied")
    private String isOccupied;
    @Expose
    @SerializedName("offer_details")
    private OfferDetailsModel offerDetailsModel;

    @Expose
    @SerializedName("home_for")
    private String home_for;

    @Expose
    @SerializedName("address2")
    private String address2;
    @Expose
    @SerializedName("zillow_profile_used")
    private String zillowProfileUsed;

    @Expose
    @SerializedName("zillow_data")
    private ZillowHomeLinkDataModel homeLinkDataModel;

    /**
     * Mapped to the key exactly as spelled, nick_nameee. A response that spells the key any other
     * way leaves this field null.
     */
    @Expose
    @SerializedName("nick_nameee")
    private String propertyNickName;

    @Expose
    @SerializedName("realtor_name")
    private String realtor_name;

    /**
     * Has no annotations, so JSON reaches it only under its field name with a default Gson.
     * Otherwise it is set through its setter and carried through the Parcel.
     */
    private String pnOtcCode;

    @Expose
    @SerializedName("permanent_code")
    private String permanent_code;

    @Expose
    @SerializedName("offers")
    public String offers;


    /**
     * Used by Gson and by callers that build a record by hand. All fields keep their initializer
     * values, so isZillowProperty is "0", every flag is false and every list is null.
     */
    public PropertiesInfoModel() {
    }


    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on one side only shifts every later value, which makes them land in the wrong fields
     * or fails the list reads.
     */
    protected PropertiesInfoModel(Parcel in) {
        TAG = in.readString();
        result = in.readString();
        user_id = in.readString();
        country = in.readString();
        fname = in.readString();
        lname = in.readString();
        countryCode = in.readString();
        phone = in.readString();
        company = in.readString();
        type = in.readString();
        address = in.readString();
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
        authId = in.readString();
        propertyId = in.readString();
        lockCombination = in.readString();
        lockSerial = in.readString();
        listingUrl = in.readString();
        br = in.readString();
        ba = in.readString();
        sf = in.readString();
        age = in.readString();
        lotsize = in.readString();
        price = in.readString();
        comments = in.readString();
        rating = in.readString();
        likes = in.readString();
        dislikes = in.readString();
        liketoFollowup = in.readString();
        makeOffer = in.readString();
        evalComments = in.readString();
        locked = in.readString();
        status = in.readString();
        realtorId = in.readString();
        message = in.readString();
        name = in.readString();
        lockId = in.readString();
        programmingCode = in.readString();
        mitenixProperty = in.readString();
        narrations = in.readString();
        inviteForSchedule = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        email = in.readString();
        goscomEmail = in.readString();
        goscomPwd = in.readString();
        ttlockUsername = in.readString();
        ttlockPwd = in.readString();
        ttlockId = in.readString();
        isZillowProperty = in.readString();
        // writeTypedList writes a marker for a null list, so a null list comes back as null here
        // rather than as an empty list. Each element is rebuilt through its own class's CREATOR.
        schedules = in.createTypedArrayList(PropertySchedule.CREATOR);
        addInstallerModelList = in.createTypedArrayList(AddInstallerModel.CREATOR);
        // Nested Parcelables are read with their class's loader, so Android can find the type
        // named in the stream. A null written by writeParcelable reads back as null.
        realtorInfo = in.readParcelable(RealtorInfo.class.getClassLoader());
        realtorPhone = in.readString();
        occupied = in.readString();
        elock = in.readString();
        camera = in.readString();
        vacantSign = in.readString();
        occupiedSign = in.readString();
        streetSign = in.readString();
        propertyUnit = in.readString();
        cloudRecord = in.readString();
        paid = in.readString();
        zillowUrl = in.readString();
        visitTimes = in.createTypedArrayList(VisitTime.CREATOR);
        requestId = in.readString();
        associates = in.readString();
        isOccupied = in.readString();
        offerDetailsModel = in.readParcelable(OfferDetailsModel.class.getClassLoader());
        home_for = in.readString();
        address2 = in.readString();
        zillowProfileUsed = in.readString();
        homeLinkDataModel = in.readParcelable(ZillowHomeLinkDataModel.class.getClassLoader());
        propertyNickName = in.readString();
        realtor_name = in.readString();
        pnOtcCode = in.readString();
        permanent_code = in.readString();
        offers = in.readString();
        // Each boolean comes back from a single byte, with any nonzero byte meaning true. These
        // bytes and the one string among them must keep writeToParcel's order.
        isStopWatchingClicked = in.readByte() != 0;
        isNavigateToBackActivity = in.readByte() != 0;
        isComingFromBuyerCommunication = in.readByte() != 0;
        callCutFromRealtors = in.readByte() != 0;
        isBuyerGotPinLock = in.readByte() != 0;
        isBusyButtonClicked = in.readByte() != 0;
        isComingFromRealtorProperties = in.readByte() != 0;
        isZillowPropertyFieldsNull = in.readByte() != 0;
        // The one string placed among the trailing flag bytes. Moving it on only one side misreads
        // both it and the flags that follow.
        userCityStateZip = in.readString();
        isVoiceCall = in.readByte() != 0;
        isBuyerLeftHome = in.readByte() != 0;
    }

    public String getPnOtcCode() {
        return pnOtcCode;
    }

    public void setPnOtcCode(String pnOtcCode) {
        this.pnOtcCode = pnOtcCode;
    }

    public String getPermanent_code() {
        return permanent_code;
    }

    public void setPermanent_code(String permanent_code) {
        this.permanent_code = permanent_code;
    }

    public String getOffers() {
        return offers;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }



    public String getRealtor_name() {
        return realtor_name;
    }

    public void setRealtor_name(String realtor_name) {
        this.realtor_name = realtor_name;
    }


    public String getPropertyNickName() {
        return propertyNickName;
    }

    public void setPropertyNickName(String propertyNickName) {
        this.propertyNickName = propertyNickName;
    }


    public String getHome_for() {
        return home_for;
    }

    public void setHome_for(String home_for) {
        this.home_for = home_for;
    }

    public boolean isVoiceCall() {
        return isVoiceCall;
    }

    public void setVoiceCall(boolean voiceCall) {
        isVoiceCall = voiceCall;
    }

    private boolean isVoiceCall;

    /**
     * Android finds this static field by name when it rebuilds objects from a Parcel. newArray
     * returns an array of the requested size filled with nulls.
     */
    public static final Creator<PropertiesInfoModel> CREATOR = new Creator<PropertiesInfoModel>() {
        @Override
        public PropertiesInfoModel createFromParcel(Parcel in) {
            return new PropertiesInfoModel(in);
        }

        @Override
        public PropertiesInfoModel[] newArray(int size) {
            return new PropertiesInfoModel[size];
        }
    };

    /**
     * Built only from propertyId. A null propertyId is concatenated as the text "null".
     */
    public String getZaldefenEmail() {
        return "cw_"+propertyId+"@camera-accounts.example";
    }

    public String getZaldefenPassword()
    {
        return "ZALDEFEN_PASSWORD_PLACEHOLDER";
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getElock() {
        return elock;
    }


    public String getCloudRecord() {
        return cloudRecord;
    }

    public void setCloudRecord(String cloudRecord) {
        this.cloudRecord = cloudRecord;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getZillowUrl() {
        return zillowUrl;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public boolean isBuyerLeftHome() {
        return isBuyerLeftHome;
    }

    public void setBuyerLeftHome(boolean buyerLeftHome) {
        isBuyerLeftHome = buyerLeftHome;
    }

    private boolean isBuyerLeftHome = false;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isZillowPropertyFieldsNull() {
        return isZillowPropertyFieldsNull;
    }

    public void setZillowPropertyFieldsNull(boolean zillowPropertyFieldsNull) {
        isZillowPropertyFieldsNull = zillowPropertyFieldsNull;
    }

    private boolean isZillowPropertyFieldsNull;

    public void setZillowUrl(String zillowUrl) {
        this.zillowUrl = zillowUrl;
    }

    public String getPropertyUnit() {
        return propertyUnit;
    }

    public void setPropertyUnit(String propertyUnit) {
        this.propertyUnit = propertyUnit;
    }

    public List<VisitTime> getVisitTimes() {
        return visitTimes;
    }

    public void setVisitTimes(List<VisitTime> visitTimes) {
        this.visitTimes = visitTimes;
    }


    public String getTtlockUsername() {
        return ttlockUsername;
    }

    public void setTtlockUsername(String ttlockUsername) {
        this.ttlockUsername = ttlockUsername;
    }

    public String getTtlockPwd() {
        return ttlockPwd;
    }

    public void setTtlockPwd(String ttlockPwd) {
        this.ttlockPwd = ttlockPwd;
    }

    public String getTtlockId() {
        return ttlockId;
    }

    public void setTtlockId(String ttlockId) {
        this.ttlockId = ttlockId;
    }

    public String getCamera() {
        return camera;
    }

    public String getVacantSign() {
        return vacantSign;
    }

    public String getOccupiedSign() {
        return occupiedSign;
    }

    public String getStreetSign() {
        return streetSign;
    }


    public String getOccupied() {
        return occupied;
    }

    public void setOccupied(String occupied) {
        this.occupied = occupied;
    }

    public String getZillowProfileUsed() {
        return zillowProfileUsed;
    }

    public void setZillowProfileUsed(String zillowProfileUsed) {
        this.zillowProfileUsed = zillowProfileUsed;
    }

    public ZillowHomeLinkDataModel getHomeLinkDataModel() {
        return homeLinkDataModel;
    }

    public void setHomeLinkDataModel(ZillowHomeLinkDataModel homeLinkDataModel) {
        this.homeLinkDataModel = homeLinkDataModel;
    }

    public boolean isBuyerGotPinLock() {
        return isBuyerGotPinLock;
    }

    public void setBuyerGotPinLock(boolean buyerGotPinLock) {
        isBuyerGotPinLock = buyerGotPinLock;
    }

    private boolean isBuyerGotPinLock = false;

    public String getMitenixProperty() {
        return mitenixProperty;
    }

    public void setMitenixProperty(String mitenixProperty) {
        this.mitenixProperty = mitenixProperty;
    }

    public List<AddInstallerModel> getAddInstallerModelList() {
        return addInstallerModelList;
    }

    public void setAddInstallerModelList(List<AddInstallerModel> addInstallerModelList) {
        this.addInstallerModelList = addInstallerModelList;
    }

    public OfferDetailsModel getOfferDetailsModel() {
        return offerDetailsModel;
    }

    public void setOfferDetailsModel(OfferDetailsModel offerDetailsModel) {
        this.offerDetailsModel = offerDetailsModel;
    }

    public String getIsOccupied() {
        return isOccupied;
    }

    public void setIsOccupied(String isOccupied) {
        this.isOccupied = isOccupied;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAssociates() {
        return associates;
    }

    public void setAssociates(String associates) {
        this.associates = associates;
    }

    public String getRealtorPhone() {
        return realtorPhone;
    }

    public void setRealtorPhone(String realtorPhone) {
        this.realtorPhone = realtorPhone;
    }

    public String getUserCityStateZip() {
        return userCityStateZip;
    }

    public void setUserCityStateZip(String userCityStateZip) {
        this.userCityStateZip = userCityStateZip;
    }

    private String userCityStateZip;

    public String getProgrammingCode() {
        return programmingCode;
    }

    public void setProgrammingCode(String programmingCode) {
        this.programmingCode = programmingCode;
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

    public List<PropertySchedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<PropertySchedule> schedules) {
        this.schedules = schedules;
    }

    public boolean isBusyButtonClicked() {
        return isBusyButtonClicked;
    }

    private boolean isBusyButtonClicked = false;

    public String getInviteForSchedule() {
        return inviteForSchedule;
    }

    public void setInviteForSchedule(String inviteForSchedule) {
        this.inviteForSchedule = inviteForSchedule;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public boolean isCallCutFromRealtors() {
        return callCutFromRealtors;
    }

    public void setCallCutFromRealtors(boolean callCutFromRealtors) {
        this.callCutFromRealtors = callCutFromRealtors;
    }

    private boolean callCutFromRealtors;

    public void setBusyButtonClicked(boolean busyButtonClicked) {
        isBusyButtonClicked = busyButtonClicked;
    }

    public String getNarrations() {
        return narrations;
    }

    public void setNarrations(String narrations) {
        this.narrations = narrations;
    }

    public RealtorInfo getRealtorInfo() {
        return realtorInfo;
    }

    public void setRealtorInfo(RealtorInfo realtorInfo) {
        this.realtorInfo = realtorInfo;
    }

    public boolean isComingFromBuyerCommunication() {
        return isComingFromBuyerCommunication;
    }

    public void setComingFromBuyerCommunication(boolean comingFromBuyerCommunication) {
        isComingFromBuyerCommunication = comingFromBuyerCommunication;
    }

    private boolean isComingFromBuyerCommunication;

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private boolean isStopWatchingClicked;

    public boolean isStopWatchingClicked() {
        return isStopWatchingClicked;
    }

    public void setStopWatchingClicked(boolean stopWatchingClicked) {
        isStopWatchingClicked = stopWatchingClicked;
    }

    private boolean isNavigateToBackActivity;

    public boolean isNavigateToBackActivity() {
        return isNavigateToBackActivity;
    }

    public void setNavigateToBackActivity(boolean navigateToBackActivity) {
        isNavigateToBackActivity = navigateToBackActivity;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getRealtorId() {
        return realtorId;
    }

    public void setRealtorId(String realtorId) {
        this.realtorId = realtorId;
    }


    public String getLocked() {
        return locked;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDislikes() {
        return dislikes;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public String getLiketoFollowup() {
        return liketoFollowup;
    }

    public void setLiketoFollowup(String liketoFollowup) {
        this.liketoFollowup = liketoFollowup;
    }

    public String getMakeOffer() {
        return makeOffer;
    }

    public void setMakeOffer(String makeOffer) {
        this.makeOffer = makeOffer;
    }


    public String getEvalComments() {
        return evalComments;
    }

    public void setEvalComments(String evalComments) {
        this.evalComments = evalComments;
    }


    public String getLockCombination() {
        return lockCombination;
    }

    public void setLockCombination(String lockCombination) {
        this.lockCombination = lockCombination;
    }

    public String getLockSerial() {
        return lockSerial;
    }

    public void setLockSerial(String lockSerial) {
        this.lockSerial = lockSerial;
    }

    public String getListingUrl() {
        return listingUrl;
    }

    public void setListingUrl(String listingUrl) {
        this.listingUrl = listingUrl;
    }

    public String getBr() {
        return br;
    }

    public void setBr(String br) {
        this.br = br;
    }

    public String getBa() {
        return ba;
    }

    public void setBa(String ba) {
        this.ba = ba;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLotsize() {
        return lotsize;
    }

    public void setLotsize(String lotsize) {
        this.lotsize = lotsize;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getUserId() {
        return user_id;
    }

    public void setUserId(String userId) {
        this.user_id = userId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the street line only. With a unit, address "12 Main St" and unit "4B" give "12 Main
     * St; 4B". With no unit it returns getAddress() directly, which may be null, whereas the unit
     * branch turns a null address into the text "null".
     */
    public String getCombinedUnitStreetAddress() {
        String fullAddress = "";
        // A unit counts as present only when it is non-null and non-empty. A unit of only spaces
        // still counts, which would give "12 Main St;  ".
        if (getPropertyUnit() != null && getPropertyUnit().length() != 0) {
            fullAddress = getAddress() + "; " + getPropertyUnit();
        } else {
            fullAddress = getAddress();
        }

        return fullAddress;
    }

    /**
     * Builds two display lines, street and unit, then city, state and zip. For example, "12 Main
     * St; 4B\nSpringfield, IL, 62701". A null part appears as the text "null" because it is joined
     * by string concatenation.
     */
    public String getCombinedAddress() {
        String fullAddress;
        if (getPropertyUnit() != null && getPropertyUnit().length() != 0) {
            fullAddress = getAddress() + "; " + getPropertyUnit() + "\n" + getCity() + ", " + getState() + ", " + getZipcode();
        } else {
            fullAddress = getAddress() + "\n" + getCity() + ", " + getState() + ", " + getZipcode();
        }
        return fullAddress;
    }

    /**
     * Single-line form. With a unit, all five parts are joined by ", ". Without one, the address
     * and city are joined by a single space and the rest by ", ", as in "12 Main St Springfield,
     * IL, 62701".
     */
    public String getExistingPropertyAddress() {
        String fullAddress;
        if (getPropertyUnit() != null && getPropertyUnit().length() != 0) {
            fullAddress = getAddress() + ", " + getPropertyUnit() + ", " + getCity() + ", " + getState() + ", " + getZipcode();
        } else {
            fullAddress = getAddress() + " " + getCity() + ", " + getState() + ", " + getZipcode();
        }
        return fullAddress;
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

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    /**
     * Get the next available schedule, with the schedule days rotated so that index 0 is the current day.
     */
    public AvailableScheduleHelper getUserScheduleAvailablity(PropertiesInfoModel propertiesInfoModel) {
        List<String> listDays = new ArrayList<>();
        // Uses the schedules of the argument, not of this object. A null list throws at the size()
        // call in the loop below.
        List<PropertySchedule> propertyScheduleList = propertiesInfoModel.getSchedules();
        // Turns Utils.getCurrentDay() into an index into seven day flags by subtracting 2. Only -1
        // is wrapped, to 6. For example, a day value of 1 becomes 6, 2 becomes 0 and 7 becomes 5.
        String currentDay = String.valueOf(Utils.getCurrentDay() - 2);
        if (Integer.parseInt(currentDay) == -1) {
            currentDay = "6";
        }

        Date currentDate = new Date();
        // Holds one schedule's flags rotated so that slot 0 is today and slot k is k days ahead.
        // The same array is used for every schedule in the list.
        int[] scheduledays = new int[7];
        int dayCounter = Integer.parseInt(currentDay);
        List<PropertySchedule> updatedDayScheduleList = new ArrayList<>();
        AvailableScheduleHelper availableScheduleHelper = new AvailableScheduleHelper();
        // Starts at 7, meaning no day found, and only ever decreases, so the smallest offset
        // across all schedules wins. Because the test is strict, a tie keeps the earlier
        // schedule's times. If no schedule has a 1 anywhere, the helper's day and times are never
        // set.
        int minDays = scheduledays.length;
        for (int i = 0; i < propertyScheduleList.size(); i++) {
            String scheduleDays = propertyScheduleList.get(i).getDays();
            List<String> selectedDaysList = Arrays.asList(scheduleDays.split(","));
            String schedileStringDays = "";
            // Flags before today's index wrap to the end of the array. With dayCounter 2,
            // addCounter is 5, so source index 0 goes to slot 5 and source index 1 goes to slot 6.
            int addCounter = scheduledays.length - dayCounter;
            int j;
            for (j = 0; j < selectedDaysList.size(); j++) {
                // Rotates the flags left by dayCounter. Tracing dayCounter 2 with days
                // "1,0,0,1,0,0,0": indexes 2 to 6 fill slots 0 to 4, and indexes 0 and 1 fill
                // slots 5 and 6, giving "0,1,0,0,0,1,0". That makes day 1, tomorrow, the earliest.
                if (dayCounter <= j) {
                    // Each entry must parse as an integer, or Integer.parseInt throws
                    // NumberFormatException. A list longer than seven entries writes past the
                    // array and throws ArrayIndexOutOfBoundsException.
                    scheduledays[j - dayCounter] = Integer.parseInt(String.valueOf(selectedDaysList.get(j)));
                } else {
                    scheduledays[addCounter + j] = Integer.parseInt(String.valueOf(String.valueOf(selectedDaysList.get(j))));
                }

            }
            for (j = 0; j < scheduledays.length; j++) {
                if (scheduledays[j] == 1) {
                    // j is the number of days from today. Only flags equal to exactly 1 count as
                    // scheduled days; any other number is copied into the string but ignored here.
                    if (j<minDays) {
                        minDays = j;
                        availableScheduleHelper.setAvailableDay(minDays);
                        availableScheduleHelper.setAvailableStartTime(propertyScheduleList.get(i).getStartTime());
                        availableScheduleHelper.setAvailableEndTime(propertyScheduleList.get(i).getEndTime());
                    }
                }
                schedileStringDays = schedileStringDays + scheduledays[j] + ",";
            }
            // Drops the trailing comma. The loop always appends seven entries, so the string is
            // never empty at this point.
            String finalDays = schedileStringDays.substring(0, schedileStringDays.length() - 1);

            // The copy keeps only the rotated days and the start and end times. Any other fields
            // of the source schedule, such as its time zone abbreviation, are not set on the copy.
            PropertySchedule propertySchedule = new PropertySchedule();
            propertySchedule.setDays(finalDays);
            propertySchedule.setStartTime(propertyScheduleList.get(i).getStartTime());
            propertySchedule.setEndTime(propertyScheduleList.get(i).getEndTime());
            updatedDayScheduleList.add(propertySchedule);
        }
        for (int k = 0; k < updatedDayScheduleList.size(); k++) {
        }
        for (int j = 0; j < scheduledays.length; j++) {
        }
        // Stores the rotated copies, in source order, so callers can read each schedule's flags
        // with index 0 as today.
        availableScheduleHelper.setPropertyScheduleList(updatedDayScheduleList);
        return availableScheduleHelper;
    }


    /**
     * Check whether the current day and time fall within one of the given schedules.
     */
    public boolean isHomeOpenNow(List<PropertySchedule> scheduleList) {
        // Stays false when the list is empty, because the whole check below runs only for a
        // non-empty list.
        @SuppressWarnings("UnusedAssignment")
        boolean isOpen = false;
        boolean isDayExits = false;
        // The list must be an ArrayList at runtime, or this cast throws ClassCastException. A null
        // list passes the cast but throws at size() on the next line.
        ArrayList<PropertySchedule> propertyScheduleList = (ArrayList<PropertySchedule>) scheduleList;
        Utils.printLog(TAG, "schedule Size >>" + propertyScheduleList.size() + ", data" + new Gson().toJson(propertyScheduleList));

        // Same mapping as in getUserScheduleAvailablity: the current day minus 2, with -1 wrapped
        // to 6, gives an index into the day flags.
        String currentDay = String.valueOf(Utils.getCurrentDay() - 2);
        if (Integer.parseInt(currentDay) == -1) {
            currentDay = "6";
        }

        Utils.printLog(TAG, "currentDay >>" + currentDay);
        Utils.getCurrentTime();
        Date dateCurrentTime = new Date();
        Utils.printLog(TAG, "dateCurrentTime >>" + dateCurrentTime);
        if (propertyScheduleList.size() != 0) {
            // Parallel arrays with one entry per schedule. The first records whether today is a
            // scheduled day, and the second whether the current time falls inside that schedule's
            // hours.
            boolean[] ischeckDayExits = new boolean[propertyScheduleList.size()];
            boolean[] ischeckTimeBetween = new boolean[propertyScheduleList.size()];
            for (int i = 0; i < propertyScheduleList.size(); i++) {
                String scheduleDays = propertyScheduleList.get(i).getDays();
                Utils.printLog(TAG, "scheduleDays>>" + scheduleDays);

                String scheduleStartTime = propertyScheduleList.get(i).getStartTime();
                String scheduleEndTime = propertyScheduleList.get(i).getEndTime();
                String timeZoneAbbreviation = propertyScheduleList.get(i).getAbbreviation();

                Utils.printLog(TAG, "scheduleStartTime>>" + scheduleStartTime);
                Utils.printLog(TAG, "scheduleEndTime>>" + scheduleEndTime);
                Utils.printLog(TAG, "timeZoneAbbreviation>>" + timeZoneAbbreviation);

                Date dateScheduleStartTime = Utils.convertStringTimeIntoDate(scheduleStartTime);
                Date datescheduleEndTime = Utils.convertStringTimeIntoDate(scheduleEndTime);
                Utils.printLog(TAG, "dateScheduleStartTime>>" + dateScheduleStartTime);
                Utils.printLog(TAG, "datescheduleEndTime>>" + datescheduleEndTime);


                Date mLocalCurrentTime;
                // The current time for every schedule is taken from the first schedule's
                // abbreviation, not from schedule i's own. When that abbreviation is null or
                // empty, the device's current time is used instead.
                if (propertyScheduleList.get(0).getAbbreviation() != null && !(propertyScheduleList.get(0).getAbbreviation().equals(""))) {
                    mLocalCurrentTime = DateFormatUtils.convertLocalToTargetTimeZoneAbbreviation(propertyScheduleList.get(0).getAbbreviation());
                } else {
                    mLocalCurrentTime = new Date();
                }

                Utils.printLog(TAG, "mLocalCurrentTime>>" + mLocalCurrentTime);

                // The split list needs at least currentDay + 1 entries, or get() throws
                // IndexOutOfBoundsException. Only the exact text "1" marks today as scheduled, so
                // " 1" or "true" does not.
                List<String> listDays = Arrays.asList(scheduleDays.split(","));
                if (listDays.get(Integer.parseInt(currentDay)).equals("1")) {
                    Utils.printLog(TAG, "isDayExits>> Inside If >> before" + isDayExits);
                    isDayExits = true;
                    ischeckDayExits[i] = true;
                    assert mLocalCurrentTime != null;
                    // Both comparisons are strict, so a time equal to the start or the end counts
                    // as outside. With hours 09:00–17:00, exactly 09:00 gives false and 12:30
                    // gives true.
                    if (mLocalCurrentTime.after(dateScheduleStartTime) && mLocalCurrentTime.before(datescheduleEndTime)) {
                        ischeckTimeBetween[i] = true;
                        Utils.printLog(TAG, "Time true");
                    } else {
                        ischeckTimeBetween[i] = false;
                        Utils.printLog(TAG, "Time false");
                    }
                } else {
                    // isDayExits ends up reflecting only the last schedule checked, and it is read
                    // only by the log lines below. The decision itself comes from the per-schedule
                    // arrays.
                    isDayExits = false;
                    ischeckDayExits[i] = false;
                }
            }
            /*check boolean array and return open true*/

            boolean isAvailableDayExits = false;
            boolean isTimeInBetweenExits = false;

            // The result is true if any single schedule matches both today and the current time.
            // ischeckTimeBetween is set true only for schedules whose day matched, so pairing it
            // with the day check gives the same answer.
            for (int i = 0; i < ischeckDayExits.length; i++) {
                if (ischeckDayExits[i]) {
                    isAvailableDayExits = true;
                    if (ischeckTimeBetween[i]) {
                        isTimeInBetweenExits = true;
                    }
                }
            }

            Utils.printLog(TAG, "day time isAvailableDayExits  => " + isAvailableDayExits);
            Utils.printLog(TAG, "day time isTimeInBetweenExits  => " + isTimeInBetweenExits);

            if (isAvailableDayExits) {
                if (isTimeInBetweenExits) {
                    isOpen = true;
                    Utils.printLog(TAG, "day time matched  => " + isDayExits);
                } else {
                    isOpen = false;
                    Utils.printLog(TAG, "day matched bu time does not => " + isDayExits);
                }
            }
            else {
                isOpen = false;
                Utils.printLog(TAG, "Inside ay and time does not match=> " + isDayExits);
            }
        }
        return isOpen;
    }


    /**
     * Uses only the hour of the day. Hours 0–6 and 19–23 return true, so 06:59 gives true, 07:00
     * gives false, 18:59 gives false and 19:00 gives true.
     */
    public boolean isPropertyVacantCheckTime() {
        boolean isVacant = false;
        int currentTime = getCurrentTime();
        if (currentTime <= 6 || currentTime >= 19) {
            isVacant = true;
        }
        return isVacant;
    }

    private int getCurrentTime() {
        // HOUR_OF_DAY is 0–23 in the device's default time zone, from a Calendar created at the
        // moment of the call.
        int currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return currentTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because this object writes no file descriptors into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back. Each line must
        // stay at the same position as its matching read.
        dest.writeString(TAG);
        dest.writeString(result);
        dest.writeString(user_id);
        dest.writeString(country);
        dest.writeString(fname);
        dest.writeString(lname);
        dest.writeString(countryCode);
        dest.writeString(phone);
        dest.writeString(company);
        dest.writeString(type);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
        dest.writeString(authId);
        dest.writeString(propertyId);
        dest.writeString(lockCombination);
        dest.writeString(lockSerial);
        dest.writeString(listingUrl);
        dest.writeString(br);
        dest.writeString(ba);
        dest.writeString(sf);
        dest.writeString(age);
        dest.writeString(lotsize);
        dest.writeString(price);
        dest.writeString(comments);
        dest.writeString(rating);
        dest.writeString(likes);
        dest.writeString(dislikes);
        dest.writeString(liketoFollowup);
        dest.writeString(makeOffer);
        dest.writeString(evalComments);
        dest.writeString(locked);
        dest.writeString(status);
        dest.writeString(realtorId);
        dest.writeString(message);
        dest.writeString(name);
        dest.writeString(lockId);
        dest.writeString(programmingCode);
        dest.writeString(mitenixProperty);
        dest.writeString(narrations);
        dest.writeString(inviteForSchedule);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(email);
        dest.writeString(goscomEmail);
        dest.writeString(goscomPwd);
        dest.writeString(ttlockUsername);
        dest.writeString(ttlockPwd);
        dest.writeString(ttlockId);
        dest.writeString(isZillowProperty);
        // writeTypedList accepts a null list and records it, so it reads back as null. Elements
        // are written through their own writeToParcel.
        dest.writeTypedList(schedules);
        dest.writeTypedList(addInstallerModelList);
        dest.writeParcelable(realtorInfo, flags);
        dest.writeString(realtorPhone);
        dest.writeString(occupied);
        dest.writeString(elock);
        dest.writeString(camera);
        dest.writeString(vacantSign);
        dest.writeString(occupiedSign);
        dest.writeString(streetSign);
        dest.writeString(propertyUnit);
        dest.writeString(cloudRecord);
        dest.writeString(paid);
        dest.writeString(zillowUrl);
        dest.writeTypedList(visitTimes);
        dest.writeString(requestId);
        dest.writeString(associates);
        dest.writeString(isOccupied);
        dest.writeParcelable(offerDetailsModel, flags);
        dest.writeString(home_for);
        dest.writeString(address2);
        dest.writeString(zillowProfileUsed);
        dest.writeParcelable(homeLinkDataModel, flags);
        dest.writeString(propertyNickName);
        dest.writeString(realtor_name);
        dest.writeString(pnOtcCode);
        dest.writeString(permanent_code);
        dest.writeString(offers);
        // Booleans are written as the bytes 1 or 0, which the constructor turns back into booleans
        // by testing for nonzero.
        dest.writeByte((byte) (isStopWatchingClicked ? 1 : 0));
        dest.writeByte((byte) (isNavigateToBackActivity ? 1 : 0));
        dest.writeByte((byte) (isComingFromBuyerCommunication ? 1 : 0));
        dest.writeByte((byte) (callCutFromRealtors ? 1 : 0));
        dest.writeByte((byte) (isBuyerGotPinLock ? 1 : 0));
        dest.writeByte((byte) (isBusyButtonClicked ? 1 : 0));
        dest.writeByte((byte) (isComingFromRealtorProperties ? 1 : 0));
        dest.writeByte((byte) (isZillowPropertyFieldsNull ? 1 : 0));
        dest.writeString(userCityStateZip);
        dest.writeByte((byte) (isVoiceCall ? 1 : 0));
        dest.writeByte((byte) (isBuyerLeftHome ? 1 : 0));
    }

    /**
     * Like the other flags, it has no JSON annotation and starts false. It is carried through the
     * Parcel as the byte between isBusyButtonClicked and isZillowPropertyFieldsNull.
     */
    private boolean isComingFromRealtorProperties;
}
