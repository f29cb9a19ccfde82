/*
 * Plain data holders with no logic: the outer class has no members and only groups a Request,
 * which carries a single patient_id string, and a Response, which carries one flat record of many
 * text and integer fields. Every field is public and also has a getter and setter that read or
 * write it directly, so both routes share the same storage and a write through either is seen by
 * the other. Nothing is validated, parsed, copied or computed, and neither nested class declares a
 * constructor, so instances start with null strings and zero integers until filled.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetSelfData {

    /**
     * Response is Serializable but declares no serialVersionUID, so Java serialization derives one
     * from the class shape; adding, removing or retyping any field changes it and makes streams
     * written before the change unreadable. The outer GetSelfData does not implement Serializable,
     * which does not matter here because static nested classes hold no reference to an outer
     * instance.
     */
    public static class Response implements Serializable {

        /**
         * Field names mix snake_case and capitalised forms and are kept exactly as written; any
         * code that relies on the exact field or accessor names breaks if one is renamed.
         */
        public String aadhar_number;
        public String aadharimagename;
        public String aarogya_setu_app_downloaded;
        public String address;
        /**
         * age is a primitive int, so a record whose age was never set reads as 0, which cannot be
         * told apart from a stored 0; age_in is a separate String and nothing here combines the
         * two.
         */
        public int age;
        public String age_in;
        public String cassetteid;
        public String contact_number;
        public String contact_number_belongs_to;
        public String contact_with_lab_confirmed_patient;
        public String createdon;
        public String district;
        public String email;
        public String fathers_name;
        public String final_result_of_sample;
        public String gender;
        public String hospitalized;
        public String icmr_id;
        /**
         * isactive is also an int defaulting to 0; no constant or check limits it to particular
         * values, so any int can be stored.
         */
        public int isactive;
        public String lab_code;
        public String lab_id;
        /**
         * latitude and longitude are held as text, not numbers; a caller needing coordinates must
         * parse them, for example Double.parseDouble("12.5") gives 12.5, while a null value throws
         * NullPointerException and non-numeric text throws NumberFormatException.
         */
        public String latitude;
        public String longitude;
        public String nationality;
        public String occupation;
        public String passport_number;
        public String password;
        public String patient_category;
        /**
         * patient_id is an int here but a String in Request, so reusing a response id in a request
         * needs a conversion: 42 becomes "42" via String.valueOf(42).
         */
        public int patient_id;
        public String patient_name;
        public String pincode;
        public String quarantined;
        public String remarks;
        public String repeat_sample;
        public String Retu_Message;
        /**
         * Retu_Value is an int, so it reads 0 when it was never set; no method here ties it to
         * Retu_Message.
         */
        public int Retu_Value;
        /**
         * sample_cString, sample_rString and sample_tString are three independent text fields;
         * nothing here parses or relates them.
         */
        public String sample_cString;
        public String sample_collected_from;
        public String sample_id;
        public String sample_rString;
        public String sample_tString;
        public String sample_type;
        public String state;
        public String status;
        public String String_of_onset_of_symptoms;
        public String symptoms;
        /**
         * TestDate, like createdon and String_of_onset_of_symptoms, is stored as raw text with no
         * date parsing, so its format is whatever the value was set to.
         */
        public String TestDate;
        public String TestReportResult;
        public String testimagename;
        public String testing_kit_used;
        public String title;
        public String underlying_medical_condition;
        /**
         * vaccine_dose_1, vaccine_dose_2, vaccine_recevied and vaccine_type are separate strings;
         * nothing here checks that they agree with each other.
         */
        public String vaccine_dose_1;
        public String vaccine_dose_2;
        public String vaccine_recevied;
        public String vaccine_type;

        /**
         * Each getter returns the field itself, so an unset String field yields null and callers
         * must null-check before calling methods on it.
         */
        public String getAadhar_number() {
            return aadhar_number;
        }

        public String getAadharimagename() {
            return aadharimagename;
        }

        public String getAarogya_setu_app_downloaded() {
            return aarogya_setu_app_downloaded;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns 0 rather than null when age was never assigned, because the field is a primitive
         * int.
         */
        public int getAge() {
            return age;
        }

        public String getAge_in() {
            return age_in;
        }

        public String getCassetteid() {
            return cassetteid;
        }

        public String getContact_number() {
            return contact_number;
        }

        public String getContact_number_belongs_to() {
            return contact_number_belongs_to;
        }

        public String getContact_with_lab_confirmed_patient() {
            return contact_with_lab_confirmed_patient;
        }

        public String getCreatedon() {
            return createdon;
        }

        public String getDistrict() {
            return district;
        }

        public String getEmail() {
            return email;
        }

        public String getFathers_name() {
            return fathers_name;
        }

        public String getFinal_result_of_sample() {
            return final_result_of_sample;
        }

        public String getGender() {
            return gender;
        }

        public String getHospitalized() {
            return hospitalized;
        }

        public String getIcmr_id() {
            return icmr_id;
        }

        public int getIsactive() {
            return isactive;
        }

        public String getLab_code() {
            return lab_code;
        }

        public String getLab_id() {
            return lab_id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getNationality() {
            return nationality;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getPassport_number() {
            return passport_number;
        }

        public String getPassword() {
            return password;
        }

        public String getPatient_category() {
            return patient_category;
        }

        public int getPatient_id() {
            return patient_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public String getPincode() {
            return pincode;
        }

        public String getQuarantined() {
            return quarantined;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getRepeat_sample() {
            return repeat_sample;
        }

        public String getRetu_Message() {
            return Retu_Message;
        }

        /**
         * Returns 0 for a Response whose Retu_Value was never set, the same as any int field here.
         */
        public int getRetu_Value() {
            return Retu_Value;
        }

        public String getSample_cString() {
            return sample_cString;
        }

        public String getSample_collected_from() {
            return sample_collected_from;
        }

        public String getSample_id() {
            return sample_id;
        }

        public String getSample_rString() {
            return sample_rString;
        }

        public String getSample_tString() {
            return sample_tString;
        }

        public String getSample_type() {
            return sample_type;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getString_of_onset_of_symptoms() {
            return String_of_onset_of_symptoms;
        }

        public String getSymptoms() {
            return symptoms;
        }

        public String getTestDate() {
            return TestDate;
        }

        public String getTestReportResult() {
            return TestReportResult;
        }

        public String getTestimagename() {
            return testimagename;
        }

        public String getTesting_kit_used() {
            return testing_kit_used;
        }

        public String getTitle() {
            return title;
        }

        public String getUnderlying_medical_condition() {
            return underlying_medical_condition;
        }

        public String getVaccine_dose_1() {
            return vaccine_dose_1;
        }

        public String getVaccine_dose_2() {
            return vaccine_dose_2;
        }

        public String getVaccine_recevied() {
            return vaccine_recevied;
        }

        public String getVaccine_type() {
            return vaccine_type;
        }

        /**
         * Each setter overwrites the field unconditionally; null, empty or malformed text is
         * stored as given, and calling a setter twice keeps only the last value.
         */
        public void setAadhar_number(String aadhar_number) {
            this.aadhar_number = aadhar_number;
        }

        public void setAadharimagename(String aadharimagename) {
            this.aadharimagename = aadharimagename;
        }

        public void setAarogya_setu_app_downloaded(String aarogya_setu_app_downloaded) {
            this.aarogya_setu_app_downloaded = aarogya_setu_app_downloaded;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * No range check: negative or very large ages are stored unchanged.
         */
        public void setAge(int age) {
            this.age = age;
        }

        public void setAge_in(String age_in) {
            this.age_in = age_in;
        }

        public void setCassetteid(String cassetteid) {
            this.cassetteid = cassetteid;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public void setContact_number_belongs_to(String contact_number_belongs_to) {
            this.contact_number_belongs_to = contact_number_belongs_to;
        }

        public void setContact_with_lab_confirmed_patient(String contact_with_lab_confirmed_patient) {
            this.contact_with_lab_confirmed_patient = contact_with_lab_confirmed_patient;
        }

        public void setCreatedon(String createdon) {
            this.createdon = createdon;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFathers_name(String fathers_name) {
            this.fathers_name = fathers_name;
        }

        public void setFinal_result_of_sample(String final_result_of_sample) {
            this.final_result_of_sample = final_result_of_sample;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHospitalized(String hospitalized) {
            this.hospitalized = hospitalized;
        }

        public void setIcmr_id(String icmr_id) {
            this.icmr_id = icmr_id;
        }

        /**
         * Any int is accepted, including negative values.
         */
        public void setIsactive(int isactive) {
            this.isactive = isactive;
        }

        public void setLab_code(String lab_code) {
            this.lab_code = lab_code;
        }

        public void setLab_id(String lab_id) {
            this.lab_id = lab_id;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setPassport_number(String passport_number) {
            this.passport_number = passport_number;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPatient_category(String patient_category) {
            this.patient_category = patient_category;
        }

        /**
         * Takes an int, unlike Request.setPatient_id, which takes a String.
         */
        public void setPatient_id(int patient_id) {
            this.patient_id = patient_id;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setQuarantined(String quarantined) {
            this.quarantined = quarantined;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setRepeat_sample(String repeat_sample) {
            this.repeat_sample = repeat_sample;
        }

        /**
         * The parameter is spelled with a lowercase r, so Retu_Message without this refers to the
         * field; renaming the parameter to Retu_Message would turn the line into a self-assignment
         * that leaves the field unchanged unless this. is added.
         */
        public void setRetu_Message(String retu_Message) {
            Retu_Message = retu_Message;
        }

        public void setRetu_Value(int retu_Value) {
            Retu_Value = retu_Value;
        }

        public void setSample_cString(String sample_cString) {
            this.sample_cString = sample_cString;
        }

        public void setSample_collected_from(String sample_collected_from) {
            this.sample_collected_from = sample_collected_from;
        }

        public void setSample_id(String sample_id) {
            this.sample_id = sample_id;
        }

        public void setSample_rString(String sample_rString) {
            this.sample_rString = sample_rString;
        }

        public void setSample_tString(String sample_tString) {
            this.sample_tString = sample_tString;
        }

        public void setSample_type(String sample_type) {
            this.sample_type = sample_type;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Same case-based pattern as setRetu_Message: the uppercase S names the field and the
         * lowercase s the parameter.
         */
        public void setString_of_onset_of_symptoms(String string_of_onset_of_symptoms) {
            String_of_onset_of_symptoms = string_of_onset_of_symptoms;
        }

        public void setSymptoms(String symptoms) {
            this.symptoms = symptoms;
        }

        /**
         * Assigns by case difference as well; TestDate is the field and testDate the parameter.
         */
        public void setTestDate(String testDate) {
            TestDate = testDate;
        }

        /**
         * TestReportResult is assigned through the same case difference between field and
         * parameter.
         */
        public void setTestReportResult(String testReportResult) {
            TestReportResult = testReportResult;
        }

        public void setTestimagename(String testimagename) {
            this.testimagename = testimagename;
        }

        public void setTesting_kit_used(String testing_kit_used) {
            this.testing_kit_used = testing_kit_used;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnderlying_medical_condition(String underlying_medical_condition) {
            this.underlying_medical_condition = underlying_medical_condition;
        }

        public void setVaccine_dose_1(String vaccine_dose_1) {
            this.vaccine_dose_1 = vaccine_dose_1;
        }

        public void setVaccine_dose_2(String vaccine_dose_2) {
            this.vaccine_dose_2 = vaccine_dose_2;
        }

        public void setVaccine_recevied(String vaccine_recevied) {
            this.vaccine_recevied = vaccine_recevied;
        }

        public void setVaccine_type(String vaccine_type) {
            this.vaccine_type = vaccine_type;
        }
    }

    /**
     * Request carries only patient_id, as text; with no constructor, a new Request holds null
     * until setPatient_id is called or the field is written.
     */
    public static class Request implements Serializable {

        public String patient_id;

        public String getPatient_id() {
            return patient_id;
        }

        /**
         * Stores the id string without trimming or checking that it is numeric, so "abc" or null
         * are accepted.
         */
        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }
    }
}
