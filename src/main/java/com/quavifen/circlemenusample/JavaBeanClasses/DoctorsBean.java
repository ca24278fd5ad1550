/*
 * Holds one doctor's record as ten string fields, each with a getter and a setter, so other code
 * can fill it and read it back. Nothing is checked or converted: each setter stores what it is
 * given, null included, and each getter returns that value unchanged.
 */
package com.quavifen.circlemenusample.JavaBeanClasses;

public class DoctorsBean {

    /**
     * Every field starts as null until its setter runs, because no constructor assigns them.
     */
    private String enqualification;
    private String En_Status;
    private String docName;
    private String image;
    private String docId;
    private String specializId;
    /**
     * Positions and ids are kept as text, so ordering them without converting compares characters:
     * "10" comes before "9".
     */
    private String specilPosition;
    private String branchPosition;
    private String branchId;
    private String En_Specialization;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchPosition() {
        return branchPosition;
    }

    public void setBranchPosition(String branchPosition) {
        this.branchPosition = branchPosition;
    }

    public String getSpecilPosition() {
        return specilPosition;
    }

    public void setSpecilPosition(String specilPosition) {
        this.specilPosition = specilPosition;
    }

    public String getSpecializId() {
        return specializId;
    }

    public void setSpecializId(String specializId) {
        this.specializId = specializId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getEn_Status() {
        return En_Status;
    }

    /**
     * No this prefix is needed here, because the capitalised field name differs from the
     * lower-case parameter, so the assignment reaches the field.
     */
    public void setEn_Status(String en_Status) {
        En_Status = en_Status;
    }

    public String getEnqualification() {
        return enqualification;
    }

    public void setEnqualification(String enqualification) {
        this.enqualification = enqualification;
    }

    public String getEn_Specialization() {
        return En_Specialization;
    }

    public void setEn_Specialization(String en_Specialization) {
        En_Specialization = en_Specialization;
    }
}
