/*
 * A sign-up step where the user picks a country, state and city from searchable lists fetched from
 * the server, types a college, and then has these saved onto the stored user before moving on.
 * Countries are requested when the view is set up. Choosing a country clears any state and city
 * and requests that country's states, and choosing a state clears the city and requests its
 * cities, so each list depends on the ID picked one level up. Requests go out by URL: getAPIB
 * turns each URL into a Retrofit call using the current countryID or stateID, and SuccessCallBack
 * parses the reply for that URL into the matching full list. Each picker dialog shows a filtered
 * copy of its full list that is rebuilt as the user types.
 */
package com.wellerix.login.framnent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class ChooseLocation extends Fragment  implements View.OnClickListener,  EventCallback,
        NetworkCall.MyNetworkCallBack {

    Context context;
    String name, mobile="", email, password, c_code, referral, deviceId="",city="", country="",state="", college="";
    String socialToken, socialType, damsid, damstoken, damspass;
    Button btn_next;
    CountryCodePicker ccp;
    EditText et_city, et_country, et_state, et_college,et_signup_email, et_mobile,et_signup_password, et_signup_name;
    TextView tv_go_to_login;
    private Activity activity;
    User user;
    private NetworkCall networkCall;
    /**
     * IDs of the current selections, with "" meaning nothing is chosen. getAPIB reads countryID
     * and stateID when building the states and cities requests, so these must be set before those
     * requests are made.
     */
    String countryID="",stateID="",cityID="";

    CountryAdapter searchCountryAdapter;
    StatesAdapter searchStatesAdapter;
    CityAdapter searchCityAdapter;

    /**
     * Static, so they outlive any one fragment instance; onDestroyView dismisses them and sets
     * them to null so they do not keep a dialog (and its activity) alive after the view is gone.
     */
    public static Dialog searchCountryDialog,searchStatesDialog,searchCityDialog;

    /**
     * Each pair holds the full list from the server and the filtered list that the open dialog's
     * adapter shows. The full lists are replaced on each successful reply; the filtered lists are
     * only ever changed in place.
     */
    private List<CountryNames> countryList = new ArrayList<>();
    private List<CountryNames> countryListFilterd = new ArrayList<>();
    private List<States> statesList = new ArrayList<>();
    private List<States> statesListFiltered = new ArrayList<>();
    private List<Cities> citiesList = new ArrayList<>();
    private List<Cities> citiesListFiltered = new ArrayList<>();


    public ChooseLocation() {
    }

    /**
     * Returns a fragment with an empty argument bundle; param1 and param2 are not put into it.
     */
    public static ChooseLocation newInstance(String param1, String param2) {
        ChooseLocation fragment = new ChooseLocation();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Activity, context and the logged-in user are captured here, once the view exists, and
        // used by every later callback and dialog.
        activity = getActivity();
        context = getContext();
        // The fragment is its own network callback, so replies for the URLs it requests come back
        // to getAPIB and SuccessCallBack below.
        networkCall = new NetworkCall(this, activity);
        // The user object loaded here is the one CheckValidation later fills in and saves back.
        user = SharedPreference.getInstance().getLoggedInUser();
        ((SignUpActivity)activity).toolbartitleTV.setText("Sign Up");
        ((SignUpActivity)activity).backbuton.setVisibility(View.GONE);

        // initview ends by requesting the country list, so that request starts as soon as the view
        // is created.
        initview(view);
    }

    private void initview(View view) {
        btn_next = view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        et_country = view.findViewById(R.id.et_country);
        et_college = view.findViewById(R.id.et_college);
        // Not focusable and not long-clickable, so the keyboard and paste menu never open; the
        // field acts as a button, and its text is set only from a dialog choice or cleared by a
        // parent choice.
        et_country.setFocusable(false);
        et_country.setLongClickable(false);
        et_country.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchDialogueC();
            }
        });


        et_state = view.findViewById(R.id.et_state);
        et_state.setFocusable(false);
        et_state.setLongClickable(false);
        et_state.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchDialogueS();
            }
        });


        et_city = view.findViewById(R.id.et_city);
        et_city.setFocusable(false);
        et_city.setLongClickable(false);
        et_city.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchDialogueCity();
            }
        });
        // States and cities are not fetched here; they wait until a parent is chosen, because
        // their requests need countryID or stateID.
        getCountry();
    }

    @Override
    public void onClick(View v) {
        // Only btn_next is handled; clicks on other views registered to this listener do nothing.
        switch (v.getId()){
            case R.id.btn_next:
                CheckValidation();
                break;
        }
    }

    /**
     * Reads all four fields, stops at the first empty one in the order country, state, city,
     * college, and only when all are filled writes them onto the user, saves it and loads the next
     * fragment.
     */
    public void CheckValidation() {

        college = Helper.GetText(et_college);
        city = Helper.GetText(et_city);
        state = Helper.GetText(et_state);
        country = Helper.GetText(et_country);

        // Only the first empty field is flagged; its result decides whether to go on
        boolean valid;
        if (TextUtils.isEmpty(country)) {
            valid = Helper.DataNotValid(et_country);
        } else if (TextUtils.isEmpty(state)) {
            valid = Helper.DataNotValid(et_state);
        } else if (TextUtils.isEmpty(city)) {
            valid = Helper.DataNotValid(et_city);
        } else if (TextUtils.isEmpty(city)) {
            valid = Helper.DataNotValid(et_city);
        } else if (TextUtils.isEmpty(college)) {
            valid = Helper.DataNotValid(et_college);
        } else {
            valid = true;
        }
        if (!valid) {
            return;
        }
        // The displayed names are stored on the user, not the IDs from the server. With country
        // "India", state "Kerala", city "Kochi" and college "ABC", those four strings are saved.
        user.setCountry(country);
        user.setCollege(college);
        user.setState(state);
        user.setCity(city);

        SharedPreference.getInstance().setLoggedInUser(user);
        // The user is read back from storage here, so the log shows what was actually saved.
        Log.d("check_data", String.valueOf(SharedPreference.getInstance().getLoggedInUser()));
        ((SignUpActivity)activity).loadFragment(new ChooseStreamYear());

    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        // Each URL here must match, character for character, the string passed to NetworkAPICall
        // and the case in SuccessCallBack. An unmatched URL returns null.
        switch (url){
            case "http://203.0.113.10/app/index.php/data_model/user/Registration/get_country":
                return apiInterface.getCountry();
            case "http://203.0.113.10/app/index.php/data_model/user/Registration/get_states":
                // The request uses whatever countryID holds at the moment this runs, which
                // onCountrySelected sets before calling getStates.
                return apiInterface.getState(countryID);
            case "http://203.0.113.10/app/index.php/data_model/user/Registration/get_cities":
                return apiInterface.getCity(stateID);
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        Log.e("SignUp","SuccessCallBack "+response.toString());

        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/user/Registration/get_country":
                // optString returns "" when "status" is missing, so a reply without it is handled
                // as an error, not a crash.
                if(response.optString("status").equals("true")) {
                    countryList.clear();
                    Type type1 = new TypeToken<List<CountryNames>>() {
                    }.getType();
                    // The JSONArray is turned into JSON text by string concatenation and parsed by
                    // Gson into a new list, which replaces countryList; the clear just before it
                    // only empties the old list object.
                    countryList = new Gson().fromJson("" + response.getJSONArray("data"), type1);
                    Log.e("total1: ", "" + countryList.size());
                } else{
                    // A reply without "message" makes getString throw JSONException, which this
                    // method declares and passes to its caller.
                    ErrorCallBack(response.getString("message"),url);
                }
                break;
            case "http://203.0.113.10/app/index.php/data_model/user/Registration/get_states":
                if(response.optString("status").equals("true")) {
                    statesList.clear();
                    Type type2 = new TypeToken<List<States>>() {
                    }.getType();
                    // Any state filter is rebuilt from this new list only when a states dialog is
                    // next opened or its search text changes.
                    statesList = new Gson().fromJson("" + response.getJSONArray("data"), type2);

                    Log.e("total2: ", "" + statesList.size());
                } else{
                    ErrorCallBack(response.getString("message"),url);
                }
                break;
            case "http://203.0.113.10/app/index.php/data_model/user/Registration/get_cities":
                if(response.optString("status").equals("true")) {
                    citiesList.clear();
                    Type type3 = new TypeToken<List<Cities>>() {
                    }.getType();
                    // As with states, the parsed list becomes the full city list for the next city
                    // dialog.
                    citiesList = new Gson().fromJson("" + response.getJSONArray("data"), type3);

                    Log.e("total3: ", "" + citiesList.size());
                } else{
                    ErrorCallBack(response.getString("message"),url);
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String msg, String url) {
        // The only error handling is this short toast; the lists keep whatever they held before.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dialogs are dismissed before their static references are cleared, since a dialog left
        // showing after its view is destroyed would stay on screen.
        dismissDialog(searchCountryDialog);
        dismissDialog(searchStatesDialog);
        dismissDialog(searchCityDialog);
        searchCountryDialog = null;
        searchStatesDialog = null;
        searchCityDialog = null;
    }

    /**
     * Null and hidden dialogs are skipped, so this is fine to call for dialogs that were never
     * opened.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void searchDialogueC() {
        // The filter starts as a full copy of countryList, so the dialog first shows every
        // country, or nothing if the country reply has not come back yet.
        countryListFilterd.clear();
        countryListFilterd.addAll(countryList);

        // A new dialog is built on every tap, and the static field then points to it so
        // onCountrySelected and onDestroyView can close it.
        searchCountryDialog = new Dialog(activity);
        searchCountryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchCountryDialog.setCancelable(true);
        searchCountryDialog.setContentView(R.layout.layout_list_item);
        final EditText searchName = searchCountryDialog.findViewById(R.id.search_name);
        RecyclerView rcv_list;
        rcv_list = searchCountryDialog.findViewById(R.id.rcv_list);
        rcv_list.setLayoutManager(new LinearLayoutManager(activity));

        // The filtered list object itself goes to the adapter, and this fragment is passed as the
        // EventCallback whose onCountrySelected handles a choice.
        searchCountryAdapter = new CountryAdapter(countryListFilterd, activity, this);
        rcv_list.setAdapter(searchCountryAdapter);

        searchName.addTextChangedListener(new TextWatcher() {
                                              @Override
                                              public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                              }

                                              @Override
                                              public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                  // Matching is a case-insensitive substring test.
                                                  // Typing "LAN" gives "lan", which matches "Ireland"
                                                  // and "Poland" but not "Spain".
                                                  String searchString = s.toString().toLowerCase();
                                                  // The list is cleared and refilled in place, not
                                                  // replaced, because it is the same object the
                                                  // adapter was given.
                                                  countryListFilterd.clear();
                                                  if (searchString.length() > 0) {

                                                      for (int i = 0; i < countryList.size(); i++) {
                                                          if (countryList.get(i).getName().toLowerCase().contains(searchString)) {
                                                              countryListFilterd.add(countryList.get(i));
                                                          }
                                                      }
                                                  } else {
                                                      // Empty search text restores the full list.
                                                      countryListFilterd.addAll(countryList);
                                                  }
                                                  // Without this notify the adapter would keep showing
                                                  // the old rows after the list changed.
                                                  searchCountryAdapter.notifyDataSetChanged();


                                              }

                                              @Override
                                              public void afterTextChanged(Editable s) {
                                              }
                                          }
        );

        searchCountryDialog.show();
    }

    private void searchDialogueS() {
        // Starts from the states loaded for the chosen country; empty if no country has been
        // picked or the reply has not arrived.
        statesListFiltered.clear();
        statesListFiltered.addAll(statesList);

        searchStatesDialog = new Dialog(activity);
        searchStatesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchStatesDialog.setCancelable(true);
        searchStatesDialog.setContentView(R.layout.layout_list_item);
        final EditText searchName = searchStatesDialog.findViewById(R.id.search_name);
        RecyclerView rcv_list;
        rcv_list = searchStatesDialog.findViewById(R.id.rcv_list);
        rcv_list.setLayoutManager(new LinearLayoutManager(activity));

        searchStatesAdapter = new StatesAdapter(statesListFiltered, activity, this);
        rcv_list.setAdapter(searchStatesAdapter);

        searchName.addTextChangedListener(new TextWatcher() {
                                          @Override
                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                          }

                                          @Override
                                          public void onTextChanged(CharSequence s, int start, int before, int count) {

                                              String searchString = s.toString().toLowerCase();
                                              statesListFiltered.clear();
                                              if (searchString.length() > 0) {

                                                  for (int i = 0; i < statesList.size(); i++) {
                                                      // Same case-insensitive substring filter as for
                                                      // countries, applied to state names.
                                                      if (statesList.get(i).getName().toLowerCase().contains(searchString)) {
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
                                      }
        );

        searchStatesDialog.show();
    }

    private void searchDialogueCity() {
        // Starts from the cities loaded for the chosen state; empty until a state is picked and
        // its reply arrives.
        citiesListFiltered.clear();
        citiesListFiltered.addAll(citiesList);

        searchCityDialog = new Dialog(activity);
        searchCityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchCityDialog.setCancelable(true);
        searchCityDialog.setContentView(R.layout.layout_list_item);
        final EditText searchName = searchCityDialog.findViewById(R.id.search_name);
        RecyclerView rcv_list;
        rcv_list = searchCityDialog.findViewById(R.id.rcv_list);
        rcv_list.setLayoutManager(new LinearLayoutManager(activity));

        searchCityAdapter = new CityAdapter(citiesListFiltered, activity, this);
        rcv_list.setAdapter(searchCityAdapter);

        searchName.addTextChangedListener(new TextWatcher() {
                                          @Override
                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                          }

                                          @Override
                                          public void onTextChanged(CharSequence s, int start, int before, int count) {

                                              String searchString = s.toString().toLowerCase();
                                              citiesListFiltered.clear();
                                              if (searchString.length() > 0) {

                                                  for (int i = 0; i < citiesList.size(); i++) {
                                                      // Same case-insensitive substring filter, applied to
                                                      // city names.
                                                      if (citiesList.get(i).getName().toLowerCase().contains(searchString)) {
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
                                      }
        );

        searchCityDialog.show();
    }

    @Override
    public void onCountrySelected(CountryNames country) {

        // The dialog is closed first; it is the country dialog that was just opened, so the static
        // reference is not null here.
        searchCountryDialog.cancel();
        countryID = country.getId();
        et_country.setText(country.getName());

        // A new country makes the old state and city invalid, so both their texts and IDs are
        // cleared before the new states are requested.
        et_state.setText("");
        et_city.setText("");
        stateID = "";
        cityID = "";
        // The states request uses the countryID set just above.
        getStates();
    }

    @Override
    public void onStateSelected(States state) {
        searchStatesDialog.cancel();
        stateID = state.getId();
        et_state.setText(state.getName());

        // A new state invalidates the city, so it is cleared before the cities for this state are
        // requested.
        et_city.setText("");
        cityID = "";
        getCities();
    }

    @Override
    public void onCitySelected(Cities city) {
        searchCityDialog.cancel();
        // The city is the last level, so nothing is cleared or requested after it.
        cityID = city.getId();

        et_city.setText(city.getName());
    }

    private void getStates() {

        // This guard only trips if the chosen country's ID is empty; otherwise the states request
        // is sent.
        if (countryID.isEmpty()) {
            Toast.makeText(activity, "Select Country", Toast.LENGTH_SHORT).show();
        } else {
            networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/user/Registration/get_states", true);
        }
    }

    private void getCities() {
        // Same guard for cities, shown if the chosen state has an empty ID.
        if (stateID.isEmpty()) {
            Toast.makeText(activity, "Select State", Toast.LENGTH_SHORT).show();
        } else {
            networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/user/Registration/get_cities", true);
        }
    }

    private void getCountry() {
        // All IDs are reset so a freshly created view starts with no selection before countries
        // are requested.
        countryID = "";
        stateID = "";
        cityID = "";
            networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/user/Registration/get_country", true);
    }
}
