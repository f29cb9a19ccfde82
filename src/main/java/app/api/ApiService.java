package app.api;

import java.util.ArrayList;

import cydanex.mylab.coviself.model.CheckVersion;
import cydanex.mylab.coviself.model.GetCountry;
import retrofit2.Call;
import retrofit2.http.GET;

/** The backend's endpoints, each under its own name. */
public interface ApiService {

    @GET("getCountries")
    Call<ArrayList<GetCountry.Response>> getCountries();

    @GET("getAppVersion")
    Call<ArrayList<CheckVersion>> getAppVersion();
}
