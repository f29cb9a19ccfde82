/*
 * Retrofit callback for the declare-as-positive request made from the landing screen; a successful
 * response has its first entry's return value read, and a failure is ignored.
 */
package app.callback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.model.DeclareItselfAsPositive;

public class DeclarePositiveCallback implements Callback<ArrayList<DeclareItselfAsPositive.Response>> {
    public DeclarePositiveCallback(LandingActivity activity){

    }


    @Override
    public void onResponse(Call<ArrayList<DeclareItselfAsPositive.Response>> call, Response<ArrayList<DeclareItselfAsPositive.Response>> response) {
        // The catch absorbs an empty or null body, which would otherwise throw on get(0).
        try{
            if (response.isSuccessful()) {
                int value = response.body().get(0).getRetu_Value();
            }
        }catch (Exception e){
            e.getMessage();
        }

    }

    @Override
    public void onFailure(Call<ArrayList<DeclareItselfAsPositive.Response>> call, Throwable t) {

    }
}
