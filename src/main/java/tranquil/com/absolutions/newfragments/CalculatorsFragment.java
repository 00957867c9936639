package tranquil.com.absolutions.newfragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tranquil.com.absolutions.CalculatorActivity;
import tranquil.com.absolutions.R;

/**
 * Menu of calculator tiles. Each tile opens CalculatorActivity with a title and a page address.
 */
public class CalculatorsFragment extends Fragment implements View.OnClickListener {

    LinearLayout sipCalID,inCalID,loanCalID,curCalID,incomeCalID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculators, container, false);

        sipCalID = view.findViewById(R.id.sipCalID);
        inCalID = view.findViewById(R.id.inCalID);
        loanCalID = view.findViewById(R.id.loanCalID);
        curCalID = view.findViewById(R.id.curCalID);
        incomeCalID = view.findViewById(R.id.incomeCalID);

        // All five tiles share this fragment as their listener, and onClick tells them apart by
        // view id.
        sipCalID.setOnClickListener(this);
        inCalID.setOnClickListener(this);
        loanCalID.setOnClickListener(this);
        curCalID.setOnClickListener(this);
        incomeCalID.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View view) {

        // A switch on R.id values needs them to be compile-time constants, as they are in an
        // application module. An id with no case does nothing.
        switch (view.getId()){
            case R.id.sipCalID:
                Intent sipCalIntent = new Intent(getActivity(), CalculatorActivity.class);
                // The extra keys "TITTLE" and "URL" must be spelled exactly as the receiving
                // activity reads them.
                sipCalIntent.putExtra("TITTLE","SIP Calculator");
                sipCalIntent.putExtra("URL","https://www.calc-portal.example/sip.html");
                startActivity(sipCalIntent);
                break;

            case R.id.inCalID:
                Intent intent1 = new Intent(getActivity(), CalculatorActivity.class);
                intent1.putExtra("TITTLE","Insurance Calculator");
                intent1.putExtra("URL","https://www.calc-portal.example/inscal.html");
                startActivity(intent1);
                break;

            case R.id.loanCalID:
                Intent intent2 = new Intent(getActivity(), CalculatorActivity.class);
                intent2.putExtra("TITTLE","Loan Calculator");
                intent2.putExtra("URL","https://www.calc-portal.example/loancalc.html");
                startActivity(intent2);
                break;

            case R.id.curCalID:
                Intent intent3 = new Intent(getActivity(), CalculatorActivity.class);
                intent3.putExtra("TITTLE","Currency Converter");
                intent3.putExtra("URL","https://www.calc-portal.example/currencycalc.html");
                startActivity(intent3);
                break;

            case R.id.incomeCalID:
                Intent intent4 = new Intent(getActivity(), CalculatorActivity.class);
                intent4.putExtra("TITTLE","Income Tax Estimator");
                intent4.putExtra("URL","https://www.calc-portal.example/incometax.html");
                startActivity(intent4);
                break;
        }
    }
}
