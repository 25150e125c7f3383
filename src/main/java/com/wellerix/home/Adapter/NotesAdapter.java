/*
 * Shows a single PDF icon row when a PDF address is given, and on tap opens it in WebViewActivity,
 * passing the address as the url extra.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.home.Activity.WebViewActivity;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.Viewholder> {
    private String pdf;
    private Activity con;

    public NotesAdapter(Activity con, String pdf) {
        this.con = con;
        this.pdf = pdf;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(con).inflate(R.layout.activity_cardview_notes, null);
        Viewholder viewholder = new Viewholder(v);
        return viewholder;
    }


    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // Each bind sets the same action, since the one row always opens the adapter's pdf.
        holder.textpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(con, WebViewActivity.class);
                intent.putExtra("url",pdf);
                con.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null is checked first, so equalsIgnoreCase is never called on null; a null or empty
        // address yields no rows, and anything else yields exactly one.
        if(pdf == null||pdf.equalsIgnoreCase("")){
            return 0;
        }
        return 1;

    }

    public class Viewholder extends RecyclerView.ViewHolder {

        ImageView textpdf;

        public Viewholder(View itemView) {
            super(itemView);
            textpdf = (ImageView) itemView.findViewById(R.id.textpdf);

        }

    }
}
