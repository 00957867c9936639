/*
 * Collects a property request using a property type spinner, a location spinner and an amount
 * field; each spinner starts with a prompt entry at position 0. The listeners store the chosen
 * titles in propertStr and locationStr. Pressing submit calls validations(), which reads the
 * amount and blocks a prompt selection or an empty amount with a toast. When every check passes
 * and a network is available, propertyResponse() posts the values with the stored user id through
 * Retrofit and reacts to the status in the returned list, finishing the host activity on status 1.
 */
package tranquil.com.absolutions.newfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tranquil.com.absolutions.R;
import tranquil.com.absolutions.Requirments.Utilites;
import tranquil.com.absolutions.RestApis.ApiClient;
import tranquil.com.absolutions.RestApis.ApiInterface;
import tranquil.com.absolutions.adapter.CustomDropDownAdapter;
import tranquil.com.absolutions.model.CustomDropDownResponse;
import tranquil.com.absolutions.model.UpdateLocationResponse;

public class PropertyFragment extends Fragment {

    /**
     * Request values: the spinner listeners fill the first two, and validations() fills amountStr
     * just before the request.
     */
    String propertStr,locationStr,amountStr;
    Spinner propertySPID,locationSPID;
    EditText amountETID;
    Button submitBtn;
    String userID;

    /**
     * Spinner data. List index equals spinner position, so the listeners look up the selected
     * title directly.
     */
    List<CustomDropDownResponse> propertyTypeList = new ArrayList<>();
    List<CustomDropDownResponse> locationList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property,container,false);
        // User id saved in preferences under the key userid; it is read when the view is created
        // and sent as the last request argument.
        userID = Utilites.getPreferences(getActivity(), "userid");
        Log.d("USER_ID-->", "" + userID);

        propertySPID = view.findViewById(R.id.propertySPID);
        locationSPID = view.findViewById(R.id.locationSPID);
        amountETID = view.findViewById(R.id.amountETID);
        submitBtn = view.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validations();
            }
        });

        propertyTypeList.clear();
        // Prompt entry. validations() matches this text case-insensitively, so both places must
        // change together.
        propertyTypeList.add(new CustomDropDownResponse("Select Property Type"));
        propertyTypeList.add(new CustomDropDownResponse("Apartments"));
        propertyTypeList.add(new CustomDropDownResponse("Plots"));
        CustomDropDownAdapter dropDownAdapter = new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, propertyTypeList);
        propertySPID.setAdapter(dropDownAdapter);

        propertySPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the title, not the position; for example, position 2 yields Plots, the
                // text sent as the property type.
                propertStr = propertyTypeList.get(position).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //location Spinner
        locationList.clear();
        // Prompt entry that validations() rejects; the real locations follow at positions 1 and 2.
        locationList.add(new CustomDropDownResponse("Select Location"));
        locationList.add(new CustomDropDownResponse("Madhapur"));
        locationList.add(new CustomDropDownResponse("Maheswaram"));

        CustomDropDownAdapter locAdapter = new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, locationList);
        locationSPID.setAdapter(locAdapter);

        locationSPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                locationStr = locationList.get(position).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * The order of checks decides which message appears: property type first, then location, then
     * amount, stopping at the first one that fails.
     */
    private void validations() {
        if (getActivity()!=null){
            // Read at submit time rather than on each keystroke, so the request carries the text
            // as it stands when the button is pressed.
            amountStr = amountETID.getText().toString();

            if (propertStr.equalsIgnoreCase("Select Property Type")){
                Utilites.showToastMessage(getActivity(),"Please select type of property");
            }else if (locationStr.equalsIgnoreCase("Select Location")){
                Utilites.showToastMessage(getActivity(),"Please select location");
            }else if (TextUtils.isEmpty(amountStr)){
                Utilites.showToastMessage(getActivity(),"Please enter amount");
            }else {
                // The request is attempted only when a network is reported; otherwise a toast is
                // shown and nothing is sent.
                if (Utilites.isNetworkAvailable(getActivity())){
                    propertyResponse();
                }else {
                    Utilites.showToastMessage(getActivity(),"No Internet Connection");
                }
            }
        }
    }

    /**
     * Arguments are passed as type, location, amount, then user id, and their order must match the
     * parameters of getPropertyResponse.
     */
    private void propertyResponse() {
        if (getActivity()!=null){
            // The dialog blocks the screen until onResponse or onFailure dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, "Loading please wait...");
            progressDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<ArrayList<UpdateLocationResponse>> call = apiInterface.getPropertyResponse(propertStr, locationStr, amountStr,userID);
            call.enqueue(new Callback<ArrayList<UpdateLocationResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<UpdateLocationResponse>> call, Response<ArrayList<UpdateLocationResponse>> response) {
                    progressDialog.dismiss();
                    // A reply counts only with code 200 and a body. For example, a 500, or a 200
                    // with no body, shows the server-side toast.
                    if (response.body() != null && response.code() == 200) {
                        ArrayList<UpdateLocationResponse> updateLocationList = response.body();
                        try {
                            if (updateLocationList!=null && updateLocationList.size()>0){

                                // Every element of the list is checked, so the toast shown depends
                                // on each element's status; status 1 means success and closes the
                                // activity.
                                for (int i=0;i<updateLocationList.size();i++){
                                    if (updateLocationList.get(i).getStatus()==1){
                                        Log.d("LOCATION-->",""+locationStr);
                                        Log.d("PROPERTY-->",""+propertStr);
                                        Log.d("AMOUN-->",""+amountStr);
                                        Utilites.showToastMessage(getActivity(),"Successfully submitted");
                                        getActivity().finish();
                                    }else {
                                        Utilites.showToastMessage(getActivity(),"Submission failed");
                                    }
                                }
                            }else {
                                Utilites.showToastMessage(getActivity(),"Something went wrong at server side");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        Utilites.showToastMessage(getActivity(),"Something went wrong at server side");
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<UpdateLocationResponse>> call, Throwable t) {
                    // Dismissed before the message is shown, so a failed call does not leave the
                    // screen blocked.
                    progressDialog.dismiss();
                    Utilites.showToastMessage(getActivity(),"Something went wrong at server side");
                }
            });
        }
    }
}
