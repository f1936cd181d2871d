/*
 * Holds fields read from an identity document, together with a sender id and a status, all as
 * unparsed strings. The twelve-argument constructor sets every field except status, which only
 * setStatus fills. Each field has a getter and setter, and nothing is validated.
 */
package com.lorveza.bot.Models;

public class PersonalIdModel {
    /**
     * Package-private, so classes in this package can reach it directly; null until setStatus runs
     * because the constructor does not take it.
     */
    String status;
    private String SenderID;
    private String FirstName;
    private String LastName;
    /**
     * Dates are plain strings with no enforced format, so comparing or sorting them depends on
     * what callers store.
     */
    private String DateOfExpiry;
    private String Country;
    private String DateOfBirth;
    private String Gender;
    private String Nationality;
    private String NationalID;
    private String DocumentNumber;
    /**
     * Package-private like status; this class neither encodes nor decodes the string it holds.
     */
    String BackImage;



    private String DocumentType;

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
     * Argument order differs from field order: backImage comes ninth, ahead of documentNumber,
     * nationalID and documentType. Since every argument is a String, a swapped pair compiles
     * without complaint and lands in the wrong field.
     */
    public PersonalIdModel(String senderID, String firstName, String lastName, String dateOfExpiry, String country, String dateOfBirth, String gender, String nationality, String backImage, String documentNumber, String nationalID, String documentType) {
        SenderID = senderID;
        FirstName = firstName;
        LastName = lastName;
        DateOfExpiry = dateOfExpiry;
        Country = country;
        DateOfBirth = dateOfBirth;
        Gender = gender;
        Nationality = nationality;
        BackImage = backImage;
        DocumentNumber = documentNumber;
        NationalID = nationalID;
        DocumentType = documentType;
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

    public String getNationalID() {
        return NationalID;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public void setNationalID(String nationalID) {
        NationalID = nationalID;
    }
}
