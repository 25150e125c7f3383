/*
 * Lists countries in a RecyclerView with the search_row layout and passes a tapped country to the
 * EventCallback's onCountrySelected. Each row shows the name followed by the sort name in
 * brackets. The caller's list is held by reference, so the row count matches its size whenever it
 * is asked.
 */
package com.wellerix.login.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.login.Interface.EventCallback;
import com.wellerix.login.model.CountryNames;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.Items> {

    private List<CountryNames> mainList;
    Activity activity;
    LayoutInflater inflater;
    EventCallback eventCallback;

    public CountryAdapter(List<CountryNames> mainList, Activity activity, EventCallback eventCallback) {
        this.mainList = mainList;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.eventCallback=eventCallback;

    }


    @NonNull
    @Override
    public CountryAdapter.Items onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Items(inflater.inflate(R.layout.search_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CountryAdapter.Items items, int position) {
        // Label example: name "India" with sort name "IN" is joined as "India" + " [" + "IN" +
        // "]", giving "India [IN]".
        String name = mainList.get(position).getName()+" ["+mainList.get(position).getSortname()+"]";
        items.txtName.setText(name);
        // On tap, the entry at the bound position is fetched again and handed to the callback.
        items.itemView.setOnClickListener(view -> eventCallback.onCountrySelected(mainList.get(position)));



    }

    @Override
    public int getItemCount() {
        return mainList.size();
    }


    public class Items extends RecyclerView.ViewHolder {
        TextView txtName;

        public Items(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_name);


        }
    }
}
