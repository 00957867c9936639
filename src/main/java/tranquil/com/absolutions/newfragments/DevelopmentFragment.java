/*
 * Collects a portfolio request from two spinners and an amount field, then posts it to the server.
 * onCreateView reads the user id, gives each spinner a placeholder plus one choice, and records
 * each selection's title in a field through its listener. Tapping submit runs validations, which
 * rejects placeholders or an empty amount and checks the network before calling
 * developmentResponse. That method sends the values through Retrofit without blocking, shows a
 * toast for the outcome and finishes the host activity when an entry reports status 1.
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
import retrofit2.Retrofit;

import tranquil.com.absolutions.R;
import tranquil.com.absolutions.Requirments.Utilites;
import tranquil.com.absolutions.RestApis.ApiClient;
import tranquil.com.absolutions.RestApis.ApiInterface;
import tranquil.com.absolutions.adapter.CustomDropDownAdapter;
import tranquil.com.absolutions.model.CustomDropDownResponse;
import tranquil.com.absolutions.model.UpdateLocationResponse;

public class DevelopmentFragment extends Fragment {

    EditText amountETID;
    /**
     * Taken from Utilites.getPreferences under key userid when the view is created and sent with
     * the request as is.
     */
    String userID;

    Spinner locationETID,areaETID;
    /**
     * locationStr and areaStr track the two spinners; amountStr is re-read from the field at each
     * validation and the callback logs the titles after a successful submit.
     */
    String locationStr,areaStr,amountStr;

    /**
     * portfolioTypeList feeds locationETID and portfolioList feeds areaETID; row 0 of each is the
     * placeholder text that validations rejects.
     */
    List<CustomDropDownResponse> portfolioTypeList = new ArrayList<>();
    List<CustomDropDownResponse> portfolioList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_development, container, false);

        userID = Utilites.getPreferences(getActivity(),"userid");
        Log.d("USER_ID",""+userID);

        locationETID = view.findViewById(R.id.locationETID);
        areaETID = view.findViewById(R.id.areaETID);
        amountETID = view.findViewById(R.id.amountETID);
        Button submitBtn = view.findViewById(R.id.submitBtn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validations();
            }
        });

        // Because the fragment can keep these lists across view recreation, they are cleared
        // before refilling so each spinner shows two rows, not four.
        portfolioTypeList.clear();
        portfolioTypeList.add(new CustomDropDownResponse("Select Portfolio Type"));
        portfolioTypeList.add(new CustomDropDownResponse("New Portfolio"));
        CustomDropDownAdapter dropDownAdapter = new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, portfolioTypeList);
        locationETID.setAdapter(dropDownAdapter);

        // The spinner reports row 0 on first layout, so locationStr begins as the placeholder
        // rather than null once the screen has been shown.
        locationETID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i comes from the adapter built on portfolioTypeList, so it maps straight
                // to the row the user sees.
                locationStr = portfolioTypeList.get(i).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        portfolioList.clear();
        portfolioList.add(new CustomDropDownResponse("Select Portfolio"));
        portfolioList.add(new CustomDropDownResponse("Any Portfolio"));
        CustomDropDownAdapter portfolioAdapter = new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, portfolioList);
        areaETID.setAdapter(portfolioAdapter);

        areaETID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing row 1 here stores its title, which differs from the placeholder and so
                // clears the second validation check.
                areaStr = portfolioList.get(i).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;

    }

    /**
     * Checks run as an else-if chain, so only the first problem is reported per tap; the amount is
     * tested only for emptiness, not for being numeric.
     */
    private void validations() {
        // Without an attached activity there is no context for toasts or the dialog, so the whole
        // check is skipped.
        if (getActivity() != null) {
            amountStr = amountETID.getText().toString();

            if (locationStr.equalsIgnoreCase("Select Portfolio Type")) {
                Utilites.showToastMessage(getActivity(), "Please select type of portfolio");

            } else if (areaStr.equalsIgnoreCase("Select Portfolio")) {
                Utilites.showToastMessage(getActivity(), "Please select portfolio");

            } else if (TextUtils.isEmpty(amountStr)) {
                Utilites.showToastMessage(getActivity(), "Please enter amount");

            } else {
                // With no network the request is never built and the user can retry after
                // reconnecting.
                if (Utilites.isNetworkAvailable(getActivity())) {
                    developmentResponse();
                } else {
                    Utilites.showToastMessage(getActivity(), "No Internet Connection");
                }
            }
        }
    }

    /**
     * Relies on validations having filled all three strings; it does not check them again.
     */
    private void developmentResponse() {
        if (getActivity() != null) {
            // The dialog stays on screen until a callback dismisses it, which stops further taps
            // on submit meanwhile.
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, "Loading please wait...");
            progressDialog.show();
            Retrofit retrofit = ApiClient.getClient();
            ApiInterface apiInterface = retrofit.create(ApiInterface.class);
            // Arguments follow the order declared for getDevelopmentResponse, with userID second;
            // both spinners send their display titles.
            Call<ArrayList<UpdateLocationResponse>> call = apiInterface.getDevelopmentResponse(locationStr,userID,areaStr,amountStr);
            // The call runs in the background, and on Android Retrofit posts the callback to the
            // main thread, so UI calls inside are allowed.
            call.enqueue(new Callback<ArrayList<UpdateLocationResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<UpdateLocationResponse>> call, Response<ArrayList<UpdateLocationResponse>> response) {
                    progressDialog.dismiss();

                    // Anything other than status 200 with a non-null body shows the generic
                    // server-side toast.
                    if (response.body() != null && response.code() == 200) {
                        ArrayList<UpdateLocationResponse> updateLoactionList = response.body();
                        try {
                            // An empty list counts as a server error; for a one-entry list with
                            // status 1 the user sees success and the activity finishes, with any
                            // other status they see a failure toast.
                            if (updateLoactionList != null && updateLoactionList.size() > 0) {
                                for (int i = 0; i < updateLoactionList.size(); i++) {
                                    UpdateLocationResponse updateResponse = updateLoactionList.get(i);
                                    if (updateResponse.getStatus() == 1) {

                                        Log.d("LOCATION-->", "" + locationStr);
                                        Log.d("AREA-->", "" + areaStr);

                                        Utilites.showToastMessage(getActivity(), "Successfully submitted");
                                        getActivity().finish();

                                    } else {
                                        Utilites.showToastMessage(getActivity(), "Submission failed");
                                    }
                                }
                            } else {
                                Utilites.showToastMessage(getActivity(), "Something went wrong at server side");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utilites.showToastMessage(getActivity(), "Something went wrong at server side");
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<UpdateLocationResponse>> call, Throwable t) {
                    progressDialog.dismiss();
                    Utilites.showToastMessage(getActivity(), "Something went wrong at server side");
                }
            });
        }
    }
}
