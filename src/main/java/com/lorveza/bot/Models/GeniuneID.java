/*
 * Describes the data shapes for an identity-document result as nested classes that hold values
 * through getters and setters and contain no logic. CreateIDResponse is the root: its outputData
 * holds resultMRZs, a flat set of person and document strings, and resultJson. resultJson's
 * documentresult splits into a header, with document and country details plus standardData, and a
 * body, whose security part lists face-match elements. PersonalID stands apart from that tree as a
 * flat record filled through one ten-argument constructor. Every nested class except PersonalID is
 * a non-static inner class, so creating one with new needs an enclosing GeniuneID instance, as in
 * outer.new header().
 */
package com.lorveza.bot.Models;

import java.util.ArrayList;
import java.util.List;

public class GeniuneID {

    /**
     * Declares no fields, so an instance carries no data; a CreateIDResponse reference to it can
     * only be null or non-null.
     */
    public class customerData {
    }

    /**
     * captureDeviceType is a plain int with no range check, and clientID is an unchecked string;
     * the setters store whatever they are given.
     */
    public class inputData {

        int captureDeviceType;
        String clientID;

        public int getCaptureDeviceType() {
            return captureDeviceType;
        }

        public void setCaptureDeviceType(int captureDeviceType) {
            this.captureDeviceType = captureDeviceType;
        }

        public String getClientID() {
            return clientID;
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }
    }

    /**
     * Element type of CreateIDResponse.inputImages. The image type and page type are free strings,
     * and this class fixes no set of allowed values.
     */
    public class inputImage {

        String inputImageType;
        String inputPageType;

        public String getInputImageType() {
            return inputImageType;
        }

        public void setInputImageType(String inputImageType) {
            this.inputImageType = inputImageType;
        }

        public String getInputPageType() {
            return inputPageType;
        }

        public void setInputPageType(String inputPageType) {
            this.inputPageType = inputPageType;
        }
    }

    /**
     * Has no fields, so it holds no image data; like customerData, a reference to it can only be
     * null or non-null.
     */
    public class faceImage {

    }

    /**
     * Links one id to both result forms, the flat resultMRZs and the nested resultJson tree.
     * Either stays null until its setter is called.
     */
    public class outputData {

        String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public com.lorveza.bot.Models.GeniuneID.resultMRZs getResultMRZs() {
            return resultMRZs;
        }

        public void setResultMRZs(com.lorveza.bot.Models.GeniuneID.resultMRZs resultMRZs) {
            this.resultMRZs = resultMRZs;
        }

        /**
         * Each field shares its name with its type. The declarations spell out the full type name,
         * though Java also resolves a bare name by context, as standardData does below.
         */
        com.lorveza.bot.Models.GeniuneID.resultMRZs resultMRZs;
        com.lorveza.bot.Models.GeniuneID.resultJson resultJson;

        public com.lorveza.bot.Models.GeniuneID.resultJson getResultJson() {
            return resultJson;
        }

        public void setResultJson(com.lorveza.bot.Models.GeniuneID.resultJson resultJson) {
            this.resultJson = resultJson;
        }
    }

    /**
     * Every field is a String, including the dates and the check digit, so nothing here parses or
     * validates them; callers convert formats themselves.
     */
    public class resultMRZs {

        String checkdigit;
        String dateofbirth;
        String dateofexpiry;
        String documentnumber;
        String givenname;
        String issuingstate;
        String nationality;
        String sex;
        String surname;

        public String getCheckdigit() {
            return checkdigit;
        }

        public void setCheckdigit(String checkdigit) {
            this.checkdigit = checkdigit;
        }

        public String getDateofbirth() {
            return dateofbirth;
        }

        public void setDateofbirth(String dateofbirth) {
            this.dateofbirth = dateofbirth;
        }

        public String getDateofexpiry() {
            return dateofexpiry;
        }

        public void setDateofexpiry(String dateofexpiry) {
            this.dateofexpiry = dateofexpiry;
        }

        public String getDocumentnumber() {
            return documentnumber;
        }

        public void setDocumentnumber(String documentnumber) {
            this.documentnumber = documentnumber;
        }

        public String getGivenname() {
            return givenname;
        }

        public void setGivenname(String givenname) {
            this.givenname = givenname;
        }

        public String getIssuingstate() {
            return issuingstate;
        }

        public void setIssuingstate(String issuingstate) {
            this.issuingstate = issuingstate;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSurname() {
            return surname;
        }

        public void setSurname(String surname) {
            this.surname = surname;
        }
    }

    /**
     * Wraps a single documentresult, so the header is reached as
     * outputData.getResultJson().getDocumentresult().getHeader(), and any step can return null.
     */
    public class resultJson {

        com.lorveza.bot.Models.GeniuneID.documentresult documentresult;

        public com.lorveza.bot.Models.GeniuneID.documentresult getDocumentresult() {
            return documentresult;
        }

        public void setDocumentresult(com.lorveza.bot.Models.GeniuneID.documentresult documentresult) {
            this.documentresult = documentresult;
        }
    }

    public class documentresult {

        /**
         * header carries document and country details, and body carries only the security checks.
         */
        com.lorveza.bot.Models.GeniuneID.header header;
        com.lorveza.bot.Models.GeniuneID.body body;

        public com.lorveza.bot.Models.GeniuneID.header getHeader() {
            return header;
        }

        public void setHeader(com.lorveza.bot.Models.GeniuneID.header header) {
            this.header = header;
        }

        public com.lorveza.bot.Models.GeniuneID.body getBody() {
            return body;
        }

        public void setBody(com.lorveza.bot.Models.GeniuneID.body body) {
            this.body = body;
        }
    }

    /**
     * All values are strings, including heightInMM, overallriskvalue and ICAOCompliant, so numeric
     * or boolean use needs parsing by the caller. countryCodeICAO and countryCode are stored side
     * by side, and the caller picks which one to read.
     */
    public class header {

        String id;
        String docType;
        String docTypeName;
        String name;
        String countryCodeICAO;
        String countryCode;
        String countryName;
        String heightInMM;
        String overallriskvalue;
        String ICAOCompliant;
        /**
         * Points to per-value objects, each with its own contentSource string next to the value.
         */
        com.lorveza.bot.Models.GeniuneID.standardData standardData;

        public String getICAOCompliant() {
            return ICAOCompliant;
        }

        public void setICAOCompliant(String ICAOCompliant) {
            this.ICAOCompliant = ICAOCompliant;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDocType() {
            return docType;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public String getDocTypeName() {
            return docTypeName;
        }

        public void setDocTypeName(String docTypeName) {
            this.docTypeName = docTypeName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCountryCodeICAO() {
            return countryCodeICAO;
        }

        public void setCountryCodeICAO(String countryCodeICAO) {
            this.countryCodeICAO = countryCodeICAO;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getHeightInMM() {
            return heightInMM;
        }

        public void setHeightInMM(String heightInMM) {
            this.heightInMM = heightInMM;
        }

        public String getOverallriskvalue() {
            return overallriskvalue;
        }

        public void setOverallriskvalue(String overallriskvalue) {
            this.overallriskvalue = overallriskvalue;
        }


        public com.lorveza.bot.Models.GeniuneID.standardData getStandardData() {
            return standardData;
        }

        public void setStandardData(com.lorveza.bot.Models.GeniuneID.standardData standardData) {
            this.standardData = standardData;
        }
    }

    /**
     * Groups four values, each as its own object with a contentSource string. Dates stay split
     * into separate day, month and year strings, read for example as getDateofbirth().getYear().
     */
    public class standardData {

        /**
         * These fields use bare type names, each field named the same as its type.
         */
        dateofbirth dateofbirth;
        dateofexpiry dateofexpiry;
        documentnumber documentnumber;
        name name;

        public dateofbirth getDateofbirth() {
            return dateofbirth;
        }

        public void setDateofbirth(dateofbirth dateofbirth) {
            this.dateofbirth = dateofbirth;
        }

        public dateofexpiry getDateofexpiry() {
            return dateofexpiry;
        }

        public void setDateofexpiry(dateofexpiry dateofexpiry) {
            this.dateofexpiry = dateofexpiry;
        }

        public documentnumber getDocumentnumber() {
            return documentnumber;
        }

        public void setDocumentnumber(documentnumber documentnumber) {
            this.documentnumber = documentnumber;
        }

        public name getName() {
            return name;
        }

        public void setName(name name) {
            this.name = name;
        }
    }

    /**
     * Stores given name and surname separately next to contentSource. No accessor here combines
     * them into one full name.
     */
    public class name {

        String contentSource;
        String givenname;
        String surname;

        public String getContentSource() {
            return contentSource;
        }

        public void setContentSource(String contentSource) {
            this.contentSource = contentSource;
        }

        public String getGivenname() {
            return givenname;
        }

        public void setGivenname(String givenname) {
            this.givenname = givenname;
        }

        public String getSurname() {
            return surname;
        }

        public void setSurname(String surname) {
            this.surname = surname;
        }
    }

    /**
     * Pairs a single value string with the contentSource it was taken from.
     */
    public class documentnumber {

        String contentSource;
        String value;

        public String getContentSource() {
            return contentSource;
        }

        public void setContentSource(String contentSource) {
            this.contentSource = contentSource;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Has the same shape as dateofbirth but is a distinct type, so an instance of one cannot be
     * assigned where the other is expected.
     */
    public class dateofexpiry {

        String contentSource;
        String day;
        String month;
        String year;

        public String getContentSource() {
            return contentSource;
        }

        public void setContentSource(String contentSource) {
            this.contentSource = contentSource;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    /**
     * Day, month and year are separate strings, so zero padding and ordering are left to whoever
     * formats them.
     */
    public class dateofbirth {

        String contentSource;
        String day;
        String month;
        String year;

        public String getContentSource() {
            return contentSource;
        }

        public void setContentSource(String contentSource) {
            this.contentSource = contentSource;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }


    /**
     * The only route to the face-match list is body.getSecurity().getSecurityfacematch().
     */
    public class body {

        security security;

        public com.lorveza.bot.Models.GeniuneID.security getSecurity() {
            return security;
        }

        public void setSecurity(com.lorveza.bot.Models.GeniuneID.security security) {
            this.security = security;
        }
    }

    /**
     * The setter stores the caller's list itself, with no copy, so later changes to that list show
     * through here. It is null until set.
     */
    public class security {
        List<securityfacematchElement> securityfacematch;

        public List<securityfacematchElement> getSecurityfacematch() {
            return securityfacematch;
        }

        public void setSecurityfacematch(List<securityfacematchElement> securityfacematch) {
            this.securityfacematch = securityfacematch;
        }


    }

    /**
     * One face-match entry. score and riskValue are strings, so ranking or threshold checks need
     * parsing, and statusMsg is free text.
     */
    public class securityfacematchElement {

        String uuid;
        String statusMsg;
        String score;
        String name;
        String contentSource;
        String contentId;
        String riskValue;

        public String getContentSource() {
            return contentSource;
        }

        public void setContentSource(String contentSource) {
            this.contentSource = contentSource;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRiskValue() {
            return riskValue;
        }

        public void setRiskValue(String riskValue) {
            this.riskValue = riskValue;
        }
    }

    /**
     * Top-level response: an int status, the identifiers _id and _id_user, a created string, the
     * input descriptors and the outputData tree. Nothing here checks status, so callers decide
     * which values count as success.
     */
    public class CreateIDResponse {

        int status;
        outputData outputData;
        String _id;
        String created;
        customerData customerData;
        inputData inputData;
        faceImage faceImage;
        /**
         * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
         */
        ArrayList<inputImage> inputImages;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public outputData getOutputData() {
            return outputData;
        }

        public void setOutputData(outputData outputData) {
            this.outputData = outputData;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String get_id_user() {
            return _id_user;
        }

        public void set_id_user(String _id_user) {
            this._id_user = _id_user;
        }

        /**
         * Declared after its accessors; where a field sits in the class body makes no difference
         * in Java.
         */
        String _id_user;

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public customerData getCustomerData() {
            return customerData;
        }

        public void setCustomerData(customerData customerData) {
            this.customerData = customerData;
        }

        public inputData getInputData() {
            return inputData;
        }

        public void setInputData(inputData inputData) {
            this.inputData = inputData;
        }

        public faceImage getFaceImage() {
            return faceImage;
        }

        public void setFaceImage(faceImage faceImage) {
            this.faceImage = faceImage;
        }

        public ArrayList<inputImage> getInputImages() {
            return inputImages;
        }

        public void setInputImages(ArrayList<inputImage> inputImages) {
            this.inputImages = inputImages;
        }


    }

    /**
     * Static, unlike the other nested classes, so it can be created without a GeniuneID instance.
     * Its field names are capitalized, unlike the lower-case names in the tree above.
     */
    public static class PersonalID {
        /**
         * status is the only field the constructor does not take; it stays null until setStatus is
         * called.
         */
        String status;
        String SenderID;
        String FirstName;
        String LastName;
        String DateOfExpiry;
        String Country;
        String DateOfBirth;
        String Gender;
        String Nationality;
        /**
         * The back image is held as a String, so whatever image form the caller uses must already
         * be a string.
         */
        String BackImage;
        String DocumentNumber;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDocumentNumber() {
            return DocumentNumber;
        }

        public void setDocumentNumber(String documentNumber) {
            DocumentNumber = documentNumber;
        }

        public String getBackImage() {
            return BackImage;
        }

        public void setBackImage(String backImage) {
            BackImage = backImage;
        }

        /**
         * All ten parameters are Strings, so arguments passed in the wrong order still compile.
         * The order is sender, first name, last name, expiry, country, birth date, gender,
         * nationality, back image, document number. There is no no-argument constructor.
         */
        public PersonalID(String SenderID, String FirstName, String LastName, String DateOfExpiry, String Country, String DateOfBirth, String Gender, String Nationality, String backImage, String documentNumber) {
            this.SenderID = SenderID;
            this.FirstName = FirstName;
            this.LastName = LastName;
            this.DateOfExpiry = DateOfExpiry;
            this.Country = Country;
            this.DateOfBirth = DateOfBirth;
            this.Gender = Gender;
            this.Nationality = Nationality;
            this.BackImage = backImage;
            this.DocumentNumber = documentNumber;

        }

        public String getSenderID() {
            return SenderID;

        }

        public void setSenderID(String senderID) {
            SenderID = senderID;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getDateOfExpiry() {
            return DateOfExpiry;
        }

        public void setDateOfExpiry(String dateOfExpiry) {
            DateOfExpiry = dateOfExpiry;
        }

        public String getCountry() {
            return Country;
        }

        public void setCountry(String country) {
            Country = country;
        }

        public String getDateOfBirth() {
            return DateOfBirth;
        }

        public void setDateOfBirth(String dateOfBirth) {
            DateOfBirth = dateOfBirth;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public String getNationality() {
            return Nationality;
        }

        public void setNationality(String nationality) {
            Nationality = nationality;
        }
    }
}
