/*
 * Declares the backend's HTTP calls for Retrofit. ApiClient.getClient().create(ApiService.class)
 * builds an implementation bound to the current base URL, and each method returns a Call that the
 * caller runs with enqueue; ApiClient's callback executor posts the callbacks to the main thread.
 * The Gson converter writes each request object as JSON and reads each response back, most of them
 * as an ArrayList of the endpoint's Response type. ApiClient uses getAppVersion, and
 * RelativeAdapter uses exportReport.
 */
package app.api;

import java.util.ArrayList;

import cydanex.mylab.coviself.model.CheckVersion;
import cydanex.mylab.coviself.model.DeclareItselfAsPositive;
import cydanex.mylab.coviself.model.Export;
import cydanex.mylab.coviself.model.GetCountry;
import cydanex.mylab.coviself.model.GetDistrict;
import cydanex.mylab.coviself.model.GetInprogressTestCounts;
import cydanex.mylab.coviself.model.GetMedicalCondition;
import cydanex.mylab.coviself.model.GetOccupation;
import cydanex.mylab.coviself.model.GetPatientDetailsFromMobileNo;
import cydanex.mylab.coviself.model.GetRelation;
import cydanex.mylab.coviself.model.GetRelativeData;
import cydanex.mylab.coviself.model.GetSelfData;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;
import cydanex.mylab.coviself.model.GetState;
import cydanex.mylab.coviself.model.GetSymptoms;
import cydanex.mylab.coviself.model.GetVaccineList;
import cydanex.mylab.coviself.model.GetVideoList;
import cydanex.mylab.coviself.model.InsertBuyNowHits;
import cydanex.mylab.coviself.model.InsertMyLabPatientDetailsMalaysia;
import cydanex.mylab.coviself.model.InsertMyLabPatientTestDetailsMalaysia;
import cydanex.mylab.coviself.model.InsertPatientCancelPopupLog;
import cydanex.mylab.coviself.model.InsertPatientDetails;
import cydanex.mylab.coviself.model.InsertPatientDetailsFinal;
import cydanex.mylab.coviself.model.InsertPatientDetailsRegister;
import cydanex.mylab.coviself.model.InsertPatientRetestDetails;
import cydanex.mylab.coviself.model.PatientLogin;
import cydanex.mylab.coviself.model.PatientLoginMalaysia;
import cydanex.mylab.coviself.model.SendOTPToPatient;
import cydanex.mylab.coviself.model.UpdateDeviceInfo;
import cydanex.mylab.coviself.model.UpdateMyLabPatientTestDetailsWithICMRData;
import cydanex.mylab.coviself.model.UpdatePassword;
import cydanex.mylab.coviself.model.UpdateSelfDeclarePositive;
import cydanex.mylab.coviself.model.UploadAadharImage;
import cydanex.mylab.coviself.model.UploadTestImage;
import cydanex.mylab.coviself.model.ValidateCassetteID;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The backend's endpoints, each under its own name (the path is the name). Lists are read with GET;
 * everything the app sends goes as a JSON body with POST.
 */
public interface ApiService {

    @GET("getCountries")
    Call<ArrayList<GetCountry.Response>> getCountries();

    @GET("getState")
    Call<ArrayList<GetState.Response>> getState();

    /**
     * Unlike getState, this call carries a request body and is sent with POST; Gson turns the
     * request object into the JSON body.
     */
    @POST("getDistrict")
    Call<ArrayList<GetDistrict.Response>> getDistrict(@Body GetDistrict.Request request);

    @GET("getRelationList")
    Call<ArrayList<GetRelation.Response>> getRelationList();

    @GET("getOccupation")
    Call<ArrayList<GetOccupation.Response>> getOccupation();

    @POST("patientLogin")
    Call<ArrayList<PatientLogin.Response>> patientLogin(@Body PatientLogin.Request request);

    /**
     * Each login path has its own request and response types, so a body built for patientLogin
     * cannot be passed here.
     */
    @POST("patientLoginMalaysia")
    Call<ArrayList<PatientLoginMalaysia.Response>> patientLoginMalaysia(@Body PatientLoginMalaysia.Request request);

    @POST("updateDeviceInfo")
    Call<ArrayList<UpdateDeviceInfo.Response>> updateDeviceInfo(@Body UpdateDeviceInfo.Request request);

    @POST("getPatientDetailsFromMobileNo")
    Call<ArrayList<GetPatientDetailsFromMobileNo.Response>> getPatientDetailsFromMobileNo(@Body GetPatientDetailsFromMobileNo.Request request);

    @POST("sendOTPToPatient")
    Call<ArrayList<SendOTPToPatient.Response>> sendOTPToPatient(@Body SendOTPToPatient.Request request);

    @POST("updatePassword")
    Call<ArrayList<UpdatePassword.Response>> updatePassword(@Body UpdatePassword.Request request);

    @POST("uploadAadharImage")
    Call<ArrayList<UploadAadharImage.Response>> uploadAadharImage(@Body UploadAadharImage.Request request);

    @POST("insertPatientDetailsRegister")
    Call<ArrayList<InsertPatientDetailsRegister.Response>> insertPatientDetailsRegister(@Body InsertPatientDetailsRegister.Request request);

    @POST("insertPatientDetailsMalaysia")
    Call<ArrayList<InsertMyLabPatientDetailsMalaysia.Response>> insertPatientDetailsMalaysia(@Body InsertMyLabPatientDetailsMalaysia.Request request);

    @POST("getVideoList")
    Call<ArrayList<GetVideoList.Response>> getVideoList(@Body GetVideoList.Request request);

    /**
     * Takes no body and yields a list of CheckVersion, of which ApiClient.checkVersion and
     * initialize read only the first element's Android version code. When the response is
     * unsuccessful or the list is empty, checkVersion hands 0 to its handler and initialize
     * reports -1 to its listener.
     */
    @GET("getAppVersion")
    Call<ArrayList<CheckVersion>> getAppVersion();

    @POST("getInprogressTestCounts")
    Call<ArrayList<GetInprogressTestCounts.Response>> getInprogressTestCounts(@Body GetInprogressTestCounts.Request request);

    @POST("insertBuyNowHits")
    Call<ArrayList<InsertBuyNowHits.Response>> insertBuyNowHits(@Body InsertBuyNowHits.Request request);

    @POST("insertPatientCancelPopupLog")
    Call<ArrayList<DeclareItselfAsPositive.Response>> insertPatientCancelPopupLog(@Body InsertPatientCancelPopupLog.Request request);

    @POST("getSelfData")
    Call<ArrayList<GetRelativeData.Response>> getSelfData(@Body GetSelfData.Request request);

    @POST("getRelativeData")
    Call<ArrayList<GetRelativeData.Response>> getRelativeData(@Body GetRelativeData.Request request);

    @POST("getSelfDataMalaysia")
    Call<ArrayList<GetSelfDataMalaysia.Response>> getSelfDataMalaysia(@Body GetSelfDataMalaysia.Request request);

    /**
     * This call and getSelfDataMalaysia take the same request type, yield the same response type
     * and differ only in path.
     */
    @POST("getSelfDataMalaysiaByParent")
    Call<ArrayList<GetSelfDataMalaysia.Response>> getSelfDataMalaysiaByParent(@Body GetSelfDataMalaysia.Request request);

    @GET("getSymptomsList")
    Call<ArrayList<GetSymptoms.Response>> getSymptomsList();

    @GET("getMedicalConditionsList")
    Call<ArrayList<GetMedicalCondition.Response>> getMedicalConditionsList();

    @GET("getVaccineList")
    Call<ArrayList<GetVaccineList>> getVaccineList();

    @POST("validateCassetteId")
    Call<ArrayList<ValidateCassetteID.Response>> validateCassetteId(@Body ValidateCassetteID.Request request);

    @POST("insertPatientDetails")
    Call<ArrayList<InsertPatientDetails.Response>> insertPatientDetails(@Body InsertPatientDetails.Request request);

    /**
     * This call and insertPatientDetails share request and response types and differ only in path.
     * insertPatientRetestDetails below takes the same request type as well.
     */
    @POST("insertUserDetails")
    Call<ArrayList<InsertPatientDetails.Response>> insertUserDetails(@Body InsertPatientDetails.Request request);

    @POST("insertPatientRetestDetails")
    Call<ArrayList<InsertPatientRetestDetails.Response>> insertPatientRetestDetails(@Body InsertPatientDetails.Request request);

    @POST("uploadImage")
    Call<ArrayList<UploadTestImage.Response>> uploadImage(@Body UploadTestImage.Request request);

    @POST("submitSelfDeclarePositive")
    Call<ArrayList<UpdateSelfDeclarePositive.Response>> submitSelfDeclarePositive(@Body UpdateSelfDeclarePositive.Request request);

    /**
     * Unlike most calls here, this call and updatePatientTestDetails yield one Response object
     * rather than a list, so response.body() is that object itself.
     */
    @POST("insertPatientDetailsFinal")
    Call<InsertPatientDetailsFinal.Response> insertPatientDetailsFinal(@Body InsertPatientDetailsFinal.Request request);

    @POST("updatePatientTestDetails")
    Call<UpdateMyLabPatientTestDetailsWithICMRData.Response> updatePatientTestDetails(@Body UpdateMyLabPatientTestDetailsWithICMRData.Request request);

    @POST("insertMyLabPatientTestDetailsMalaysia")
    Call<ArrayList<InsertMyLabPatientTestDetailsMalaysia.Response>> insertMyLabPatientTestDetailsMalaysia(@Body InsertMyLabPatientTestDetailsMalaysia.Request request);

    /**
     * The reply is a raw okhttp3 ResponseBody that Gson does not parse, so the report bytes reach
     * the caller as sent. RelativeAdapter.downloadReport posts an Export holding the patient test
     * id and hands the result to ReportDownloadCallback. Retrofit leaves reading or closing a
     * ResponseBody to the caller.
     */
    @POST("exportReport")
    Call<ResponseBody> exportReport(@Body Export request);
}
