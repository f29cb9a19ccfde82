/*
 * Pairs a Request carrying only a contact number with a Response carrying one flat record of
 * person, sample, lab and result fields. Neither nested class has logic beyond field access: each
 * field is public and is also reachable through a getter and setter that read and write the same
 * storage, so both routes always agree. Both are static nested Serializable classes, so they can
 * be created and serialized without an instance of the outer class. Nothing here validates,
 * converts or fills a value; the code that builds or reads these objects decides every value.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

/**
 * Declares no fields or methods of its own, so it only groups the two nested types under one name,
 * which callers write as GetPatientDetailsFromMobileNo.Request and
 * GetPatientDetailsFromMobileNo.Response.
 */
public class GetPatientDetailsFromMobileNo {


    /**
     * Request is a static nested class, so it holds no hidden reference to an outer instance,
     * which is why it can implement Serializable although the outer class does not. No
     * serialVersionUID is declared, so the runtime derives one from the class shape; adding,
     * removing or retyping a field stops earlier serialized copies from being read back.
     */
    public static class Request implements Serializable {
        /**
         * Kept as a String rather than a number, so leading zeros or a leading plus sign survive
         * unchanged; it starts null, and nothing here checks its format or length.
         */
        public String contact_number;

        public String getContact_number() {return contact_number;}

        /**
         * Stores the reference as given, null or empty included; assigning the public field
         * directly has exactly the same effect, since the setter adds no checks.
         */
        public void setContact_number(String contact_number) {this.contact_number = contact_number;}
    }

    /**
     * Has the same static nested, Serializable form as Request, with no declared serialVersionUID.
     * Java serialization writes every non-transient field, so an Object field holding a value
     * whose class is not Serializable makes writeObject throw NotSerializableException for the
     * whole record.
     */
    public static class Response implements Serializable
    {
        /**
         * The int fields (patient_id, age, Retu_Value, isactive) start at 0, not null, so a value
         * that was never set reads back as 0 and cannot be told apart from a real 0. A fresh
         * Response gives getPatient_id() == 0 but getTitle() == null.
         */
        public int patient_id;
        public String title;
        public String patient_name;
        public String fathers_name;
        public String contact_number_belongs_to;
        public String contact_number;
        public String gender;
        /**
         * age and age_in are stored independently, and no method here combines or checks them, so
         * a caller reading getAge() alone gets just the number, for example 5, without whatever
         * age_in holds.
         */
        public int age;
        public String age_in;
        /**
         * Fields typed Object, such as email, the vaccine fields, aadhar_number, passport_number
         * and date_of_onset_of_symptoms, accept any reference type. Their getters return Object,
         * so a caller must test the runtime type, or call toString() on a non-null value, before
         * using it as text or a number.
         */
        public Object email;
        public String address;
        public String nationality;
        public String occupation;
        public Object vaccine_recevied;
        public Object vaccine_type;
        public Object vaccine_dose_1;
        public Object vaccine_dose_2;
        public String aarogya_setu_app_downloaded;
        public Object aadhar_number;
        public Object passport_number;
        public String aadharimagename;
        public String lab_id;
        public String sample_id;
        public String lab_code;
        public Object date_of_onset_of_symptoms;
        public String symptoms;
        /**
         * The sample date fields are plain Strings: nothing parses, orders or checks them here.
         * compareTo on two of them orders by characters, which matches time order only if every
         * value uses one fixed-width format.
         */
        public String sample_cdate;
        public String sample_rdate;
        public String sample_tdate;
        public Object sample_collected_from;
        public String final_result_of_sample;
        public String testimagename;
        public String state;
        public String district;
        public String pincode;
        public String hospitalized;
        public String quarantined;
        public String underlying_medical_condition;
        public String contact_with_lab_confirmed_patient;
        public String Retu_Message;
        public int Retu_Value;
        public String patient_relation;
        public String remarks;
        public String cassetteid;
        /**
         * longitude and latitude are Strings, so any numeric use needs a parse by the caller, and
         * a null or non-numeric value surfaces only at that parse; for example,
         * Double.parseDouble(null) throws NullPointerException.
         */
        public String longitude;
        public String latitude;
        public String status;
        public String repeat_sample;
        public String createdon;
        public int isactive;
        public String testing_kit_used;
        public String patient_category;
        public String VideoUrl;
        public String password;
        public String sample_type;

        public int getPatient_id() { return patient_id; }

        public void setPatient_id(int patient_id) { this.patient_id = patient_id; }

        public String getTitle() { return title; }

        public void setTitle(String title) { this.title = title; }

        public String getPatient_name() { return patient_name; }

        public void setPatient_name(String patient_name) { this.patient_name = patient_name; }

        public String getFathers_name() { return fathers_name; }

        public void setFathers_name(String fathers_name) { this.fathers_name = fathers_name; }

        public String getContact_number_belongs_to() { return contact_number_belongs_to; }

        public void setContact_number_belongs_to(String contact_number_belongs_to) { this.contact_number_belongs_to = contact_number_belongs_to; }

        public String getContact_number() { return contact_number; }

        public void setContact_number(String contact_number) { this.contact_number = contact_number; }

        public String getGender() { return gender; }

        public void setGender(String gender) { this.gender = gender; }

        public int getAge() { return age; }

        public void setAge(int age) { this.age = age; }

        public String getAge_in() { return age_in; }

        public void setAge_in(String age_in) { this.age_in = age_in; }

        public Object getEmail() { return email; }

        public void setEmail(Object email) { this.email = email; }

        public String getAddress() { return address; }

        public void setAddress(String address) { this.address = address; }

        public String getNationality() { return nationality; }

        public void setNationality(String nationality) { this.nationality = nationality; }

        public String getOccupation() { return occupation; }

        public void setOccupation(String occupation) { this.occupation = occupation; }

        /**
         * The setter takes any Object and keeps its runtime type, so one record may hold a Boolean
         * here and another a String; the getter hands back whichever was stored.
         */
        public Object getVaccine_recevied() { return vaccine_recevied; }

        public void setVaccine_recevied(Object vaccine_recevied) { this.vaccine_recevied = vaccine_recevied; }

        public Object getVaccine_type() { return vaccine_type; }

        public void setVaccine_type(Object vaccine_type) { this.vaccine_type = vaccine_type; }

        public Object getVaccine_dose_1() { return vaccine_dose_1; }

        public void setVaccine_dose_1(Object vaccine_dose_1) { this.vaccine_dose_1 = vaccine_dose_1; }

        public Object getVaccine_dose_2() { return vaccine_dose_2; }

        public void setVaccine_dose_2(Object vaccine_dose_2) { this.vaccine_dose_2 = vaccine_dose_2; }

        public String getAarogya_setu_app_downloaded() { return aarogya_setu_app_downloaded; }

        public void setAarogya_setu_app_downloaded(String aarogya_setu_app_downloaded) { this.aarogya_setu_app_downloaded = aarogya_setu_app_downloaded; }

        public Object getAadhar_number() { return aadhar_number; }

        public void setAadhar_number(Object aadhar_number) { this.aadhar_number = aadhar_number; }

        public Object getPassport_number() { return passport_number; }

        public void setPassport_number(Object passport_number) { this.passport_number = passport_number; }

        public String getAadharimagename() { return aadharimagename; }

        public void setAadharimagename(String aadharimagename) { this.aadharimagename = aadharimagename; }

        public String getLab_id() { return lab_id; }

        public void setLab_id(String lab_id) { this.lab_id = lab_id; }

        public String getSample_id() { return sample_id; }

        public void setSample_id(String sample_id) { this.sample_id = sample_id; }

        public String getLab_code() { return lab_code; }

        public void setLab_code(String lab_code) { this.lab_code = lab_code; }

        public Object getDate_of_onset_of_symptoms() { return date_of_onset_of_symptoms; }

        public void setDate_of_onset_of_symptoms(Object date_of_onset_of_symptoms) { this.date_of_onset_of_symptoms = date_of_onset_of_symptoms; }

        public String getSymptoms() { return symptoms; }

        public void setSymptoms(String symptoms) { this.symptoms = symptoms; }

        public String getSample_cdate() { return sample_cdate; }

        public void setSample_cdate(String sample_cdate) { this.sample_cdate = sample_cdate; }

        public String getSample_rdate() { return sample_rdate; }

        public void setSample_rdate(String sample_rdate) { this.sample_rdate = sample_rdate; }

        public String getSample_tdate() { return sample_tdate; }

        public void setSample_tdate(String sample_tdate) { this.sample_tdate = sample_tdate; }

        public Object getSample_collected_from() { return sample_collected_from; }

        public void setSample_collected_from(Object sample_collected_from) { this.sample_collected_from = sample_collected_from; }

        public String getFinal_result_of_sample() { return final_result_of_sample; }

        public void setFinal_result_of_sample(String final_result_of_sample) { this.final_result_of_sample = final_result_of_sample; }

        public String getTestimagename() { return testimagename; }

        public void setTestimagename(String testimagename) { this.testimagename = testimagename; }

        public String getState() { return state; }

        public void setState(String state) { this.state = state; }

        public String getDistrict() { return district; }

        public void setDistrict(String district) { this.district = district; }

        public String getPincode() { return pincode; }

        public void setPincode(String pincode) { this.pincode = pincode; }

        public String getHospitalized() { return hospitalized; }

        public void setHospitalized(String hospitalized) { this.hospitalized = hospitalized; }

        public String getQuarantined() { return quarantined; }

        public void setQuarantined(String quarantined) { this.quarantined = quarantined; }

        public String getUnderlying_medical_condition() { return underlying_medical_condition; }

        public void setUnderlying_medical_condition(String underlying_medical_condition) { this.underlying_medical_condition = underlying_medical_condition; }

        public String getContact_with_lab_confirmed_patient() { return contact_with_lab_confirmed_patient; }

        public void setContact_with_lab_confirmed_patient(String contact_with_lab_confirmed_patient) { this.contact_with_lab_confirmed_patient = contact_with_lab_confirmed_patient; }

        public String getRetu_Message() { return Retu_Message; }

        /**
         * The parameter retu_Message differs from the field Retu_Message only in the case of its
         * first letter. Java names are case-sensitive, so the bare assignment writes the field;
         * renaming the parameter to match the field would turn this into a self-assignment that
         * leaves the field unchanged.
         */
        public void setRetu_Message(String retu_Message) { Retu_Message = retu_Message; }

        public int getRetu_Value() { return Retu_Value; }

        public void setRetu_Value(int retu_Value) { Retu_Value = retu_Value; }

        public String getPatient_relation() { return patient_relation; }

        public void setPatient_relation(String patient_relation) { this.patient_relation = patient_relation; }

        public String getRemarks() { return remarks; }

        public void setRemarks(String remarks) { this.remarks = remarks; }

        public String getCassetteid() { return cassetteid; }

        public void setCassetteid(String cassetteid) { this.cassetteid = cassetteid; }

        public String getLongitude() { return longitude; }

        public void setLongitude(String longitude) { this.longitude = longitude; }

        public String getLatitude() { return latitude; }

        public void setLatitude(String latitude) { this.latitude = latitude; }

        public String getStatus() { return status; }

        public void setStatus(String status) { this.status = status; }

        public String getRepeat_sample() { return repeat_sample; }

        public void setRepeat_sample(String repeat_sample) { this.repeat_sample = repeat_sample; }

        public String getCreatedon() { return createdon; }

        public void setCreatedon(String createdon) { this.createdon = createdon; }

        public int getIsactive() { return isactive; }

        public void setIsactive(int isactive) { this.isactive = isactive; }

        public String getTesting_kit_used() { return testing_kit_used; }

        public void setTesting_kit_used(String testing_kit_used) { this.testing_kit_used = testing_kit_used; }

        public String getPatient_category() { return patient_category; }

        public void setPatient_category(String patient_category) { this.patient_category = patient_category; }

        public String getVideoUrl() { return VideoUrl; }

        public void setVideoUrl(String videoUrl) { VideoUrl = videoUrl; }

        public String getPassword() { return password; }

        public void setPassword(String password) { this.password = password; }

        public String getSample_type() { return sample_type; }

        /**
         * Like every setter here, it stores the value without trimming or copying. String is
         * immutable, so the getter returns exactly the value last stored, and no caller can change
         * it afterwards through the returned reference.
         */
        public void setSample_type(String sample_type) { this.sample_type = sample_type; }
    }


}
