/*
 * Collects a name and password for a user already held in shared preferences (the email is
 * prefilled from that user and locked), checks them, and saves them on the stored user along with
 * a device token before the hosting SignUpActivity switches to ChooseLocation. It also carries
 * searchable country, state and city pickers. Each fetch passes an endpoint string to NetworkCall,
 * and that same string is the key in getAPIB, which builds the Retrofit call, and in
 * SuccessCallBack, which parses the reply with Gson. Picks come back through EventCallback, store
 * the chosen ID and clear the IDs below it. Separately, onStart chains two timed waiting dialogs
 * on alternate starts.
 */
package com.wellerix.login.framnent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellerix.R;
import com.wellerix.Utils.CommonCC.CountryCodePicker;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.Adapter.CityAdapter;
import com.wellerix.login.Adapter.CountryAdapter;
import com.wellerix.login.Adapter.StatesAdapter;
import com.wellerix.login.Interface.EventCallback;
import com.wellerix.login.SignUpActivity;
import com.wellerix.login.model.Cities;
import com.wellerix.login.model.CountryNames;
import com.wellerix.login.model.States;
import com.wellerix.login.model.User;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the click listener for the sign-up button, as the EventCallback that the three picker
 * adapters report picks to, and as the NetworkCall callback for the location requests.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener, EventCallback, NetworkCall.MyNetworkCallBack {

    private Activity activity;
    EditText et_signup_name, et_signup_email, et_signup_password, et_mobile, et_country, et_state, et_city;
    TextView tv_go_to_login;
    Button bt_signup;
    /**
     * deviceId starts empty so that the first valid submit looks up a token. Once found, it is
     * reused on later submits.
     */
    String name, email, password, mobile = "", deviceId = "";
    /**
     * An empty ID means nothing has been picked at that level. getStates and getCities test for
     * this, and each pick clears the IDs below it.
     */
    String city = "", country = "", state = "", c_code, countryID = "", stateID = "", cityID = "";
    String socialType, socialToken, damsid, damspass, damstoken, referral;
    Dialog dialog;
    User user;
    CountryCodePicker ccp;
    Context context;
    private NetworkCall networkCall;
    CountryAdapter searchCountryAdapter;
    StatesAdapter searchStatesAdapter;
    CityAdapter searchCityAdapter;
    /**
     * Each level keeps a full list from the server and a filtered list. The adapter is given the
     * filtered list object, so that list is only cleared and refilled in place, never replaced.
     */
    private List<CountryNames> countryList = new ArrayList<>();
    private List<CountryNames> countryListFilterd = new ArrayList<>();
    private List<States> statesList = new ArrayList<>();
    private List<States> statesListFiltered = new ArrayList<>();
    private List<Cities> citiesList = new ArrayList<>();
    private List<Cities> citiesListFiltered = new ArrayList<>();

    /**
     * These are static, so they outlive the fragment instance. The onXSelected callbacks use them
     * to close the open picker, and onDestroyView nulls them.
     */
    public static Dialog searchCountryDialog;
    public static Dialog searchStatesDialog;
    public static Dialog searchCityDialog;
    /**
     * Kept in a field only so that onDestroyView can drop the pending switch to the second waiting
     * dialog.
     */
    Handler handler;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-read here because the view can be recreated after onCreate. The NetworkCall built
        // next needs both this fragment and the activity.
        activity = getActivity();
        context = getContext();
        networkCall = new NetworkCall(this, activity);
        // initview reads the email from this user, so a stored user must exist before the view is
        // set up.
        user = SharedPreference.getInstance().getLoggedInUser();
        ((SignUpActivity) activity).toolbartitleTV.setText("Sign Up");
        ((SignUpActivity) activity).backbuton.setVisibility(View.GONE);
        initview(view);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The waiting dialogs are shown on every other start
        if (Helper.disable == 1) {
            showDialogBox();
            Helper.disable = 2;

        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            Helper.disable = 1;
        }
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Removing all callbacks keeps the 6-second runnable from dismissing and opening
            // dialogs on a destroyed view.
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing these static references stops them from holding dialogs tied to the old
        // activity.
        searchCountryDialog = searchStatesDialog = searchCityDialog = null;
        super.onDestroyView();
    }

    private void initview(View view) {
        et_signup_name = view.findViewById(R.id.et_signup_name);
        et_signup_email = view.findViewById(R.id.et_signup_email);
        et_mobile = view.findViewById(R.id.et_mobile);
        // The email comes from the stored user and cannot be edited, so the email checks in
        // CheckValidation test this prefilled value.
        et_signup_email.setText(user.getEmail());
        et_signup_email.setEnabled(false);
        et_signup_password = view.findViewById(R.id.et_signup_password);
        bt_signup = view.findViewById(R.id.bt_signup);
        bt_signup.setOnClickListener(this);
        SharedPreference.getInstance().setLoggedInUser(user);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_signup:
                CheckValidation();
                break;
        }

    }

    /**
     * The checks run in order and stop at the first empty or badly formed field. Whether the
     * method goes on after a failed check depends on what Helper.DataNotValid returns, because
     * that return value replaces valid.
     */
    public void CheckValidation() {
        name = Helper.GetText(et_signup_name);
        email = Helper.GetText(et_signup_email);
        password = Helper.GetText(et_signup_password);
        boolean valid = true;

        if (TextUtils.isEmpty(name)) {
            valid = Helper.DataNotValid(et_signup_name);
        } else if (TextUtils.isEmpty(email)) {
            valid = Helper.DataNotValid(et_signup_email);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valid = Helper.DataNotValid(et_signup_email, 1);

        } else if (TextUtils.isEmpty(password)) {
            valid = Helper.DataNotValid(et_signup_password);
        } else if (password.trim().length() < 8) {
            valid = Helper.DataNotValid(et_signup_password, 3);
        } else if (!Helper.isValidPassword(password)) {
            valid = Helper.DataNotValid(et_signup_password, 4);
        }

        if (!valid) {
            return;
        } else {
            // The token comes from, in order, the cached field, the stored "firebase_token_id"
            // value, and finally FirebaseInstanceId.getToken(). That last call can return null if
            // no token has been made yet.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = SharedPreference.getInstance().getString("firebase_token_id");
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = FirebaseInstanceId.getInstance().getToken();

                }
            }

            // The entered values and fixed codes are written onto the same stored User. It is
            // saved before the screen moves on to location choice.
            user.setName(name);
            user.setEmail(email);
            user.setPassword(password);
            user.setIs_social("0");
            user.setSocial_type(socialType);
            user.setSocial_tokken(socialToken);
            user.setDevice_type("1");
            user.setDevice_tokken(deviceId);
            SharedPreference.getInstance().setLoggedInUser(user);

            ((SignUpActivity) activity).loadFragment(new ChooseLocation());

        }
    }


    private void OTPHit() {
        networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/user/mobile_auth/send_otp", true);
    }


    private void searchDialogueC() {
        // The filter is reset to the full list on each open, so a new dialog starts unfiltered.
        // Each open also builds a fresh dialog and overwrites the static reference.
        countryListFilterd.clear();
        countryListFilterd.addAll(countryList);

        searchCountryDialog = new Dialog(activity);
        searchCountryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchCountryDialog.setCancelable(true);
        searchCountryDialog.setContentView(R.layout.layout_list_item);
        EditText editText = searchCountryDialog.findViewById(R.id.search_name);
        RecyclerView recyclerView = searchCountryDialog.findViewById(R.id.rcv_list);


        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        searchCountryAdapter = new CountryAdapter(countryListFilterd, activity, this);
        recyclerView.setAdapter(searchCountryAdapter);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both the query and the names are lowercased, making this a case-insensitive
                // substring match. For example, "ind" keeps both "India" and "Indonesia".
                final String text = s.toString().toLowerCase();

                countryListFilterd.clear();
                // An empty query copies the full list straight back rather than running the loop.
                if (text.length() > 0) {
                    for (int i = 0; i < countryList.size(); i++) {
                        if (countryList.get(i).getName().toLowerCase().contains(text)) {
                            countryListFilterd.add(countryList.get(i));
                        }

                    }
                } else {
                    countryListFilterd.addAll(countryList);
                }
                // The adapter holds this same list object, so refilling it and notifying is enough
                // to redraw.
                searchCountryAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchCountryDialog.show();


    }

    private void searchDialogueS() {
        // Same flow as the country picker, over the states fetched for the current countryID.
        statesListFiltered.clear();
        statesListFiltered.addAll(statesList);

        searchStatesDialog = new Dialog(activity);
        searchStatesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchStatesDialog.setCancelable(true);
        searchStatesDialog.setContentView(R.layout.layout_list_item);
        EditText editText = searchStatesDialog.findViewById(R.id.search_name);
        RecyclerView recyclerView = searchStatesDialog.findViewById(R.id.rcv_list);


        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        searchStatesAdapter = new StatesAdapter(statesListFiltered, activity, this);
        recyclerView.setAdapter(searchStatesAdapter);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                final String text = s.toString().toLowerCase();

                statesListFiltered.clear();
                if (text.length() > 0) {
                    for (int i = 0; i < statesList.size(); i++) {
                        if (statesList.get(i).getName().toLowerCase().contains(text)) {
                            statesListFiltered.add(statesList.get(i));
                        }

                    }
                } else {
                    statesListFiltered.addAll(statesList);
                }
                searchStatesAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchStatesDialog.show();


    }


    private void searchDialogueCity() {
        // Same flow as the country picker, over the cities fetched for the current stateID.
        citiesListFiltered.clear();
        citiesListFiltered.addAll(citiesList);

        searchCityDialog = new Dialog(activity);
        searchCityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchCityDialog.setCancelable(true);
        searchCityDialog.setContentView(R.layout.layout_list_item);
        EditText editText = searchCityDialog.findViewById(R.id.search_name);
        RecyclerView recyclerView = searchCityDialog.findViewById(R.id.rcv_list);


        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        searchCityAdapter = new CityAdapter(citiesListFiltered, activity, this);
        recyclerView.setAdapter(searchCityAdapter);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                final String text = s.toString().toLowerCase();

                citiesListFiltered.clear();
                if (text.length() > 0) {
                    for (int i = 0; i < citiesList.size(); i++) {
                        if (citiesList.get(i).getName().toLowerCase().contains(text)) {
                            citiesListFiltered.add(citiesList.get(i));
                        }

                    }
                } else {
                    citiesListFiltered.addAll(citiesList);
                }
                searchCityAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchCityDialog.show();


    }

    @Override
    public void onCountrySelected(CountryNames countryNames) {
        // This uses the static reference set when the country picker was opened, so the callback
        // depends on that dialog having been shown.
        searchCountryDialog.cancel();
        countryID = countryNames.getId();
        et_country.setText(countryNames.getName());
        et_state.setText("");
        et_city.setText("");
        // The state and city IDs are cleared before fetching, so a pick made under the previous
        // country is not carried over.
        stateID = "";
        cityID = "";

        getStates();

    }

    @Override
    public void onStateSelected(States states) {
        searchStatesDialog.cancel();
        // City is reset for the same reason as in onCountrySelected. stateID is set before
        // getCities because getAPIB reads it when building the request.
        stateID = states.getId();
        et_state.setText(states.getName());
        et_city.setText("");
        cityID = "";

        getCities();

    }

    @Override
    public void onCitySelected(Cities cities) {
        searchCityDialog.cancel();
        // City is the last level, so nothing below it is cleared and no further fetch is made.
        cityID = cities.getId();
        et_city.setText(cities.getName());

    }

    private void getStates() {

        // Stops with a toast when no country has been picked, instead of sending a request with an
        // empty ID.
        if (countryID.isEmpty()) {
            Toast.makeText(activity, "Select Country", Toast.LENGTH_SHORT).show();
            return;
        }

        // countryID is read later, inside getAPIB, so it has to be assigned before this call.
        networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/user/Registration/get_states", true);

    }

    private void getCities() {

        // Same guard as getStates, one level down: without a stateID no city request is sent.
        if (stateID.isEmpty()) {
            Toast.makeText(activity, "Select Country", Toast.LENGTH_SHORT).show();
            return;
        }

        networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/user/Registration/get_cities", true);

    }

    private void getCountry() {
        // A fresh country fetch starts the whole chain over, so all three IDs are cleared.
        countryID = "";
        stateID = "";
        cityID = "";
        networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/user/Registration/get_country", true);
    }


    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {

        // The endpoint string chooses the Retrofit method. Any string without a case here gets
        // null back.
        switch (url) {

            case "http://203.0.113.10/stupire/index.php/data_model/user/Registration/get_country":
                return apiInterface.getCountry();
            case "http://203.0.113.10/stupire/index.php/data_model/user/Registration/get_states":
                // The ID is read from the field when the call is built, not when the fetch was
                // requested.
                return apiInterface.getState(countryID);

            case "http://203.0.113.10/stupire/index.php/data_model/user/Registration/get_cities":
                return apiInterface.getCity(stateID);

        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String from) throws JSONException {
        Log.e("SignUp", "SuccessCallBack " + response.toString());

        // from is the same endpoint string that was passed to NetworkAPICall, which is how each
        // reply finds its parser.
        switch (from) {

            case "http://203.0.113.10/stupire/index.php/data_model/user/Registration/get_country":

                // status is compared as text. optString gives "" when it is missing, which sends
                // the reply to the else branch. There, getString throws JSONException if "message"
                // is also absent.
                if (response.optString("status").equals("true")) {

                    countryList.clear();
                    Type cc = new TypeToken<List<CountryNames>>() {
                    }.getType();
                    // The field is replaced by the list Gson builds, so the clear above only
                    // empties the old list object. The filtered list and adapter keep their old
                    // contents until the picker is opened again and copies from the new list.
                    countryList = new Gson().fromJson("" + response.getJSONArray("data"), cc);
                    Log.e("total1: ", "" + countryList.size());


                } else {
                    ErrorCallBack(response.getString("message"), from);
                }

                break;

            case "http://203.0.113.10/stupire/index.php/data_model/user/Registration/get_states":
                if (response.optString("status").equals("true")) {

                    statesList.clear();
                    Type jj = new TypeToken<List<States>>() {
                    }.getType();
                    // As with countries, statesList now points to a new list, and
                    // statesListFiltered picks it up on the next searchDialogueS.
                    statesList = new Gson().fromJson("" + response.getJSONArray("data"), jj);
                    Log.e("total2: ", "" + statesList.size());

                } else {

                    ErrorCallBack(response.getString("message"), from);
                }

                break;

            case "http://203.0.113.10/stupire/index.php/data_model/user/Registration/get_cities":
                if (response.optString("status").equals("true")) {

                    citiesList.clear();
                    Type ll = new TypeToken<List<Cities>>() {
                    }.getType();
                    // citiesList is replaced the same way, and searchDialogueCity copies it on the
                    // next open.
                    citiesList = new Gson().fromJson("" + response.getJSONArray("data"), ll);
                    Log.e("total3: ", "" + citiesList.size());


                } else {

                    ErrorCallBack(response.getString("message"), from);
                }
                break;

        }
    }

    @Override
    public void ErrorCallBack(String jsonObject, String from) {

    }

    /**
     * Shows the first waiting dialog, which cannot be cancelled, at full width on a transparent
     * background. It is stored in the dialog field, so onStart and onDestroyView can dismiss it.
     */
    private void showDialogBox() {

        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_signup_waiting);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        dialog.show();

        handler = new Handler();
        // After 6000 ms this dialog is closed and the second waiting dialog is opened. handler
        // keeps the pending post so it can be removed.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dialog.dismiss();
                showDialogBox1();
            }
        }, 6000);

    }


    /**
     * Also reuses the dialog field, replacing any dialog the field held before. Tapping the submit
     * button loads ChooseLocation and then dismisses this dialog.
     */
    private void showTermsDialog() {


        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_terms_condition);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.show();

        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {

                ((SignUpActivity) activity).loadFragment(new ChooseLocation());


                dialog.dismiss();

            }
        });
    }

    private void showDialogBox1() {

        // This local dialog shadows the field, so the dismiss calls in onStart and onDestroyView
        // do not reach it.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_signup_waiting1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        dialog.show();
        // The Handler here is not stored, so it closes the dialog after 6000 ms whatever state the
        // fragment is in by then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 6000);


    }


}
