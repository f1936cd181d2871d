/*
 * Describes the JSON payload of a points-of-interest lookup so Gson can map it. The outer object
 * holds one list, and each list element becomes a GetPoIsResultBean whose fields are bound to
 * exact JSON keys by @SerializedName. Gson fills fields directly rather than through the setters,
 * so the accessors serve only the app's own code. Reading the list through its getter never yields
 * null, because a missing list is replaced with an empty one on first access.
 */
package com.lorveza.bot.PinguineIn;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Model {

    private List<GetPoIsResultBean> GetPoIsResult;

    public List<GetPoIsResultBean> getGetPoIsResult() {
        // Substituting an empty list lets callers loop without null checks. It also covers a null
        // passed to setGetPoIsResult, since the next get call stores and returns a fresh list.
        if (GetPoIsResult == null){
            GetPoIsResult = new ArrayList<>();
        }
        return GetPoIsResult;
    }

    public void setGetPoIsResult(List<GetPoIsResultBean> GetPoIsResult) {
        this.GetPoIsResult = GetPoIsResult;
    }

    /**
     * Static nested, so instances exist without a surrounding Model; each one is a single element
     * of the result list.
     */
    public static class GetPoIsResultBean {

        @SerializedName("ID")
        private String ID;
        @SerializedName("CatID")
        private String CatID;
        @SerializedName("Description")
        private String Description;
        @SerializedName("Description_SecondLang")
        private String Description_SecondLang;
        @SerializedName("Email")
        private String Email;
        @SerializedName("FloorID")
        private String FloorID;
        /**
         * Declared as Object, so Gson keeps whatever JSON type arrives: a JSON null stays null, a
         * string becomes a String and an object becomes a map. Callers must check the type before
         * casting.
         */
        @SerializedName("Image")
        private Object Image;
        /**
         * Primitive int, so a missing Landmark key leaves 0 rather than null, and a non-numeric
         * value makes Gson fail the whole parse.
         */
        @SerializedName("Landmark")
        private int Landmark;
        @SerializedName("Name")
        private String Name;
        @SerializedName("Name_SecondLang")
        private String Name_SecondLang;
        @SerializedName("Phone")
        private String Phone;
        @SerializedName("SubcatID")
        private String SubcatID;
        @SerializedName("Type")
        private String Type;
        @SerializedName("UpdateStatus")
        private String UpdateStatus;
        /**
         * Same int handling as Landmark: an absent key means 0.
         */
        @SerializedName("WithSchedule")
        private int WithSchedule;
        @SerializedName("ZoneID")
        private String ZoneID;
        /**
         * Kept as a raw string; nothing in this class parses it into points.
         */
        @SerializedName("ZonePoints")
        private String ZonePoints;

        public String getCatID() {
            return CatID;
        }

        public void setCatID(String CatID) {
            this.CatID = CatID;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getDescription_SecondLang() {
            return Description_SecondLang;
        }

        public void setDescription_SecondLang(String Description_SecondLang) {
            this.Description_SecondLang = Description_SecondLang;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getFloorID() {
            return FloorID;
        }

        public void setFloorID(String FloorID) {
            this.FloorID = FloorID;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public Object getImage() {
            return Image;
        }

        public void setImage(Object Image) {
            this.Image = Image;
        }

        public int getLandmark() {
            return Landmark;
        }

        public void setLandmark(int Landmark) {
            this.Landmark = Landmark;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getName_SecondLang() {
            return Name_SecondLang;
        }

        public void setName_SecondLang(String Name_SecondLang) {
            this.Name_SecondLang = Name_SecondLang;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getSubcatID() {
            return SubcatID;
        }

        public void setSubcatID(String SubcatID) {
            this.SubcatID = SubcatID;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getUpdateStatus() {
            return UpdateStatus;
        }

        public void setUpdateStatus(String UpdateStatus) {
            this.UpdateStatus = UpdateStatus;
        }

        public int getWithSchedule() {
            return WithSchedule;
        }

        public void setWithSchedule(int WithSchedule) {
            this.WithSchedule = WithSchedule;
        }

        public String getZoneID() {
            return ZoneID;
        }

        public void setZoneID(String ZoneID) {
            this.ZoneID = ZoneID;
        }

        public String getZonePoints() {
            return ZonePoints;
        }

        public void setZonePoints(String ZonePoints) {
            this.ZonePoints = ZonePoints;
        }
    }
}
