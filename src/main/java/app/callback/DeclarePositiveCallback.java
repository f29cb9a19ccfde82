package app.callback;

import java.util.ArrayList;

import l0.b;
import l0.d;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.model.DeclareItselfAsPositive;

public class DeclarePositiveCallback implements d<ArrayList<DeclareItselfAsPositive.Response>> {
    public DeclarePositiveCallback(LandingActivity activity){

    }


    @Override
    public void a(b<ArrayList<DeclareItselfAsPositive.Response>> call, l0.n<ArrayList<DeclareItselfAsPositive.Response>> response) {
        try{
            if (response.b()) {
                int value = response.b.get(0).getRetu_Value();
            }
        }catch (Exception e){
            e.getMessage();
        }

    }

    @Override
    public void b(b<ArrayList<DeclareItselfAsPositive.Response>> call, Throwable t) {

    }
}
