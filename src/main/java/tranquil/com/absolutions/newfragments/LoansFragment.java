/*
 * Gathers a loan request from a loan-type spinner, an institution spinner and an amount field, and
 * submits it to the server. onCreateView loads the user id, fills both spinners with a placeholder
 * and fixed choices, and keeps each selected title in a field via its listener. The submit button
 * triggers validations, which blocks placeholders, an empty amount or a missing network before
 * calling loanResponse. That method posts the values with Retrofit asynchronously, reports the
 * result with toasts and finishes the host activity when the server reports status 1.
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

public class LoansFragment extends Fragment {

    Spinner loanSPID,locationSPID;
    /**
     * Kept as a field only so onCreateView can attach the click handler; nothing else reads it.
     */
    Button submitBtn;
    EditText amountETID;

    /**
     * loanStr and locationStr follow the spinners, amountStr is refreshed by validations, and
     * userID is loaded once; loanResponse and its callback read all four.
     */
    String loanStr,locationStr,amountStr,userID;

    /**
     * loanTypeList feeds loanSPID and locationList feeds locationSPID; each starts with a
     * placeholder row.
     */
    List<CustomDropDownResponse> loanTypeList = new ArrayList<>();
    List<CustomDropDownResponse> locationList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loans, container, false);
        userID = Utilites.getPreferences(getActivity(),"userid");
        Log.d("USER_ID-->",""+userID);

        loanSPID = view.findViewById(R.id.loanSPID);
        locationSPID = view.findViewById(R.id.locationSPID);
        amountETID = view.findViewById(R.id.amountETID);
        submitBtn = view.findViewById(R.id.submitBtn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validations();
            }
        });


        // Cleared before refilling because the fragment can keep this list across view recreation;
        // afterwards it holds exactly three rows.
        loanTypeList.clear();
        loanTypeList.add(new CustomDropDownResponse("Select Loan Type"));
        loanTypeList.add(new CustomDropDownResponse("Home Loan"));
        loanTypeList.add(new CustomDropDownResponse("Mortigage Loan"));
        CustomDropDownAdapter dropDownAdapter = new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, loanTypeList);
        loanSPID.setAdapter(dropDownAdapter);

        // On first layout the spinner reports row 0, so loanStr starts as the placeholder title.
        loanSPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, picking row 2 stores the third title from loanTypeList, which
                // passes the loan-type check.
                loanStr = loanTypeList.get(i).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Rebuilt the same way: one placeholder and two institution names, three rows in total.
        locationList.clear();
        locationList.add(new CustomDropDownResponse("Select Institutions"));
        locationList.add(new CustomDropDownResponse("HDFC"));
        locationList.add(new CustomDropDownResponse("ICICI BANK"));
        CustomDropDownAdapter locationAdapter = new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, locationList);
        locationSPID.setAdapter(locationAdapter);

        locationSPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps into locationList, the list the adapter was created with.
                locationStr = locationList.get(i).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    /**
     * Only the first failing check produces a toast; placeholder comparison ignores case, and the
     * amount just has to be non-empty.
     */
    private void validations() {
        // Skipped entirely while detached, since the toasts need the activity as context.
        if (getActivity() != null) {
            amountStr = amountETID.getText().toString();

            if (loanStr.equalsIgnoreCase("Select Loan Type")) {
                Utilites.showToastMessage(getActivity(), "Please select type of loan");

            } else if (locationStr.equalsIgnoreCase("Select Institutions")) {
                Utilites.showToastMessage(getActivity(), "Please select Institutions");

            } else if (TextUtils.isEmpty(amountStr)) {
                Utilites.showToastMessage(getActivity(), "Please enter amount");

            } else {
                // The request is made only with an available network; otherwise the user is told
                // and nothing is sent.
                if (Utilites.isNetworkAvailable(getActivity())) {
                    loanResponse();
                } else {
                    Utilites.showToastMessage(getActivity(), "No Internet Connection");
                }
            }
        }
    }

    /**
     * Assumes validations already ensured both titles are real choices and the amount is
     * non-empty.
     */
    private void loanResponse() {
        if (getActivity() != null) {
            // Shown before the call and dismissed in whichever callback runs, so submit cannot be
            // tapped again while the request is pending.
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, "Loading please wait...");
            progressDialog.show();
            Retrofit retrofit = ApiClient.getClient();
            ApiInterface apiInterface = retrofit.create(ApiInterface.class);
            // Unlike the other forms, userID is the last argument here; the order must follow
            // getLoanResponse in ApiInterface.
            Call<ArrayList<UpdateLocationResponse>> call = apiInterface.getLoanResponse(loanStr,locationStr,amountStr,userID);
            // enqueue does not block; Retrofit on Android runs the callback on the main thread, so
            // toasts and finish are called directly.
            call.enqueue(new Callback<ArrayList<UpdateLocationResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<UpdateLocationResponse>> call, Response<ArrayList<UpdateLocationResponse>> response) {
                    progressDialog.dismiss();

                    // A non-200 code or a null body leads to the generic server-side toast instead
                    // of reading entries.
                    if (response.body() != null && response.code() == 200) {
                        ArrayList<UpdateLocationResponse> updateLoactionList = response.body();
                        try {
                            // An empty array is treated as a server error; each entry with status
                            // 1 shows success and finishes the host activity, any other status
                            // shows a failure toast.
                            if (updateLoactionList != null && updateLoactionList.size() > 0) {
                                for (int i = 0; i < updateLoactionList.size(); i++) {
                                    UpdateLocationResponse updateResponse = updateLoactionList.get(i);
                                    if (updateResponse.getStatus() == 1) {

                                        Log.d("LOCATION-->", "" + locationStr);
                                        Log.d("LOAN-->", "" + loanStr);
                                        Log.d("AMOUNT-->", "" + amountStr);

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
