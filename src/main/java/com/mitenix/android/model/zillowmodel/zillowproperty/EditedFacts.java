package com.mitenix.android.model.zillowmodel.zillowproperty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Edited facts.
 */
public class EditedFacts implements Parcelable {

    /**
     * All twenty facts are kept as Strings exactly as received. Numbers and years are never
     * converted here, so parse them where they are used and expect null for any fact the reply
     * omits.
     */
    @SerializedName("numFloors")
    @Expose
    private String numFloors;
    @SerializedName("yearBuilt")
    @Expose
    private String yearBuilt;
    @SerializedName("bathrooms")
    @Expose
    private String bathrooms;
    @SerializedName("basement")
    @Expose
    private String basement;
    @SerializedName("lotSizeSqFt")
    @Expose
    private String lotSizeSqFt;
    @SerializedName("coveredParkingSpaces")
    @Expose
    private String coveredParkingSpaces;
    @SerializedName("useCode")
    @Expose
    private String useCode;
    @SerializedName("bedrooms")
    @Expose
    private String bedrooms;
    @SerializedName("heatingSources")
    @Expose
    private String heatingSources;
    @SerializedName("architecture")
    @Expose
    private String architecture;
    @SerializedName("roof")
    @Expose
    private String roof;
    @SerializedName("numRooms")
    @Expose
    private String numRooms;
    @SerializedName("floorCovering")
    @Expose
    private String floorCovering;
    @SerializedName("appliances")
    @Expose
    private String appliances;
    @SerializedName("yearUpdated")
    @Expose
    private String yearUpdated;
    @SerializedName("parkingType")
    @Expose
    private String parkingType;
    @SerializedName("finishedSqFt")
    @Expose
    private String finishedSqFt;
    @SerializedName("view")
    @Expose
    private String view;
    @SerializedName("heatingSystem")
    @Expose
    private String heatingSystem;
    @SerializedName("rooms")
    @Expose
    private String rooms;

    /**
     * Gets num floors.
     *
     * @return the num floors
     */
    public String getNumFloors() {
        return numFloors;
    }

    /**
     * Sets num floors.
     *
     * @param numFloors the num floors
     */
    public void setNumFloors(String numFloors) {
        this.numFloors = numFloors;
    }

    /**
     * Gets year built.
     *
     * @return the year built
     */
    public String getYearBuilt() {
        return yearBuilt;
    }

    /**
     * Sets year built.
     *
     * @param yearBuilt the year built
     */
    public void setYearBuilt(String yearBuilt) {
        this.yearBuilt = yearBuilt;
    }

    /**
     * Gets bathrooms.
     *
     * @return the bathrooms
     */
    public String getBathrooms() {
        return bathrooms;
    }

    /**
     * Sets bathrooms.
     *
     * @param bathrooms the bathrooms
     */
    public void setBathrooms(String bathrooms) {
        this.bathrooms = bathrooms;
    }

    /**
     * Gets basement.
     *
     * @return the basement
     */
    public String getBasement() {
        return basement;
    }

    /**
     * Sets basement.
     *
     * @param basement the basement
     */
    public void setBasement(String basement) {
        this.basement = basement;
    }

    /**
     * Gets lot size sq ft.
     *
     * @return the lot size sq ft
     */
    public String getLotSizeSqFt() {
        return lotSizeSqFt;
    }

    /**
     * Sets lot size sq ft.
     *
     * @param lotSizeSqFt the lot size sq ft
     */
    public void setLotSizeSqFt(String lotSizeSqFt) {
        this.lotSizeSqFt = lotSizeSqFt;
    }

    /**
     * Gets covered parking spaces.
     *
     * @return the covered parking spaces
     */
    public String getCoveredParkingSpaces() {
        return coveredParkingSpaces;
    }

    /**
     * Sets covered parking spaces.
     *
     * @param coveredParkingSpaces the covered parking spaces
     */
    public void setCoveredParkingSpaces(String coveredParkingSpaces) {
        this.coveredParkingSpaces = coveredParkingSpaces;
    }

    /**
     * Gets use code.
     *
     * @return the use code
     */
    public String getUseCode() {
        return useCode;
    }

    /**
     * Sets use code.
     *
     * @param useCode the use code
     */
    public void setUseCode(String useCode) {
        this.useCode = useCode;
    }

    /**
     * Gets bedrooms.
     *
     * @return the bedrooms
     */
    public String getBedrooms() {
        return bedrooms;
    }

    /**
     * Sets bedrooms.
     *
     * @param bedrooms the bedrooms
     */
    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    /**
     * Gets heating sources.
     *
     * @return the heating sources
     */
    public String getHeatingSources() {
        return heatingSources;
    }

    /**
     * Sets heating sources.
     *
     * @param heatingSources the heating sources
     */
    public void setHeatingSources(String heatingSources) {
        this.heatingSources = heatingSources;
    }

    /**
     * Gets architecture.
     *
     * @return the architecture
     */
    public String getArchitecture() {
        return architecture;
    }

    /**
     * Sets architecture.
     *
     * @param architecture the architecture
     */
    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    /**
     * Gets roof.
     *
     * @return the roof
     */
    public String getRoof() {
        return roof;
    }

    /**
     * Sets roof.
     *
     * @param roof the roof
     */
    public void setRoof(String roof) {
        this.roof = roof;
    }

    /**
     * Gets num rooms.
     *
     * @return the num rooms
     */
    public String getNumRooms() {
        return numRooms;
    }

    /**
     * Sets num rooms.
     *
     * @param numRooms the num rooms
     */
    public void setNumRooms(String numRooms) {
        this.numRooms = numRooms;
    }

    /**
     * Gets floor covering.
     *
     * @return the floor covering
     */
    public String getFloorCovering() {
        return floorCovering;
    }

    /**
     * Sets floor covering.
     *
     * @param floorCovering the floor covering
     */
    public void setFloorCovering(String floorCovering) {
        this.floorCovering = floorCovering;
    }

    /**
     * Gets appliances.
     *
     * @return the appliances
     */
    public String getAppliances() {
        return appliances;
    }

    /**
     * Sets appliances.
     *
     * @param appliances the appliances
     */
    public void setAppliances(String appliances) {
        this.appliances = appliances;
    }

    /**
     * Gets year updated.
     *
     * @return the year updated
     */
    public String getYearUpdated() {
        return yearUpdated;
    }

    /**
     * Sets year updated.
     *
     * @param yearUpdated the year updated
     */
    public void setYearUpdated(String yearUpdated) {
        this.yearUpdated = yearUpdated;
    }

    /**
     * Gets parking type.
     *
     * @return the parking type
     */
    public String getParkingType() {
        return parkingType;
    }

    /**
     * Sets parking type.
     *
     * @param parkingType the parking type
     */
    public void setParkingType(String parkingType) {
        this.parkingType = parkingType;
    }

    /**
     * Gets finished sq ft.
     *
     * @return the finished sq ft
     */
    public String getFinishedSqFt() {
        return finishedSqFt;
    }

    /**
     * Sets finished sq ft.
     *
     * @param finishedSqFt the finished sq ft
     */
    public void setFinishedSqFt(String finishedSqFt) {
        this.finishedSqFt = finishedSqFt;
    }

    /**
     * Gets view.
     *
     * @return the view
     */
    public String getView() {
        return view;
    }

    /**
     * Sets view.
     *
     * @param view the view
     */
    public void setView(String view) {
        this.view = view;
    }

    /**
     * Gets heating system.
     *
     * @return the heating system
     */
    public String getHeatingSystem() {
        return heatingSystem;
    }

    /**
     * Sets heating system.
     *
     * @param heatingSystem the heating system
     */
    public void setHeatingSystem(String heatingSystem) {
        this.heatingSystem = heatingSystem;
    }

    /**
     * Gets rooms.
     *
     * @return the rooms
     */
    public String getRooms() {
        return rooms;
    }

    /**
     * Sets rooms.
     *
     * @param rooms the rooms
     */
    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    /**
     * Gson uses this no-argument constructor, and so does code that fills the object through the
     * setters.
     */
    public EditedFacts() {
    }

    /**
     * Zero means the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twenty fields in declaration order. The Parcel constructor must read the same
     * count in the same order. Adding a field on one side only shifts every later value; for
     * example, yearBuilt would receive the bathrooms text and the last read would pick up whatever
     * follows in the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.numFloors);
        dest.writeString(this.yearBuilt);
        dest.writeString(this.bathrooms);
        dest.writeString(this.basement);
        dest.writeString(this.lotSizeSqFt);
        dest.writeString(this.coveredParkingSpaces);
        dest.writeString(this.useCode);
        dest.writeString(this.bedrooms);
        dest.writeString(this.heatingSources);
        dest.writeString(this.architecture);
        dest.writeString(this.roof);
        dest.writeString(this.numRooms);
        dest.writeString(this.floorCovering);
        dest.writeString(this.appliances);
        dest.writeString(this.yearUpdated);
        dest.writeString(this.parkingType);
        dest.writeString(this.finishedSqFt);
        dest.writeString(this.view);
        dest.writeString(this.heatingSystem);
        dest.writeString(this.rooms);
    }

    /**
     * Mirror of writeToParcel. Keep both lists in step whenever a fact is added, removed or moved.
     */
    protected EditedFacts(Parcel in) {
        this.numFloors = in.readString();
        this.yearBuilt = in.readString();
        this.bathrooms = in.readString();
        this.basement = in.readString();
        this.lotSizeSqFt = in.readString();
        this.coveredParkingSpaces = in.readString();
        this.useCode = in.readString();
        this.bedrooms = in.readString();
        this.heatingSources = in.readString();
        this.architecture = in.readString();
        this.roof = in.readString();
        this.numRooms = in.readString();
        this.floorCovering = in.readString();
        this.appliances = in.readString();
        this.yearUpdated = in.readString();
        this.parkingType = in.readString();
        this.finishedSqFt = in.readString();
        this.view = in.readString();
        this.heatingSystem = in.readString();
        this.rooms = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<EditedFacts> CREATOR = new Parcelable.Creator<EditedFacts>() {
        @Override
        public EditedFacts createFromParcel(Parcel source) {
            return new EditedFacts(source);
        }

        // Used when a typed array of this class is read back from a Parcel.
        @Override
        public EditedFacts[] newArray(int size) {
            return new EditedFacts[size];
        }
    };
}
