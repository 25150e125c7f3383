/*
 * Renders a list of PerlsList items with a layout chosen by each item's file type. getItemViewType
 * maps "pdf", "image" and "doc", compared without regard to case, to view types 0, 1 and 2, and
 * any other value to 3. onCreateViewHolder inflates the layout for the type, and onBindViewHolder
 * casts the holder back to the matching class and calls its setData. The three holder classes
 * behave the same way: each shows only the item's title.
 */
package com.wellerix.home.Perls.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.home.Perls.Model.PerlsList;

import java.util.List;

public class PearlsSubjectWiseCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   Context context;
   /**
    * The adapter reads this list by position and does not copy it, so the fragment can clear and
    * refill it.
    */
   List<PerlsList> perlsLists;



   public PearlsSubjectWiseCategoryListAdapter(Context context, List<PerlsList> perlsLists) {
      this.context = context;
      this.perlsLists = perlsLists;

   }



   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder viewHolder = null;

      if (viewType == 0) {
         View view = LayoutInflater.from(context).inflate(R.layout.single_perl_pdf_item, null);
         viewHolder = new PDFViewHolder(view);
      } else if (viewType == 1) {
         View view = LayoutInflater.from(context).inflate(R.layout.single_perl_image_item, null);
         viewHolder = new ImageViewHolder(view);
      }
      else if (viewType == 2) {
         View view = LayoutInflater.from(context).inflate(R.layout.single_perl_doc_item, null);
         viewHolder = new DocViewHolder(view);

      }
      return viewHolder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      // The type is recomputed from the same position, so each cast matches the class created for
      // that type; for example, an item with fileType "PDF" gives 0 and a PDFViewHolder.
      switch (getItemViewType(position)) {

         case 0:
            PDFViewHolder objectHolder1 = (PDFViewHolder) holder;
            objectHolder1.setData(objectHolder1, position);
            break;

         case 1:
            ImageViewHolder audioViewHolder = (ImageViewHolder) holder;
            audioViewHolder.setData(audioViewHolder, position);
            break;


         case 2:
            DocViewHolder testViewHolder = (DocViewHolder) holder;
            testViewHolder.setData(testViewHolder, position);

            break;

         case 3:
            break;
      }
   }

   @Override
   public int getItemViewType(int position) {
      // equalsIgnoreCase makes "Image" and "IMAGE" both give 1; any other text, including an empty
      // string, falls through to 3.
      if (perlsLists.get(position).getFileType().equalsIgnoreCase("pdf")) {
         return 0;
      } else if (perlsLists.get(position).getFileType().equalsIgnoreCase("image")) {
         return 1;
      }
      else if (perlsLists.get(position).getFileType().equalsIgnoreCase("doc")) {
         return 2;
      }
      else {
         return 3;
      }
   }

   @Override
   public int getItemCount() {
      return perlsLists.size();
   }

   public class PDFViewHolder extends RecyclerView.ViewHolder {

      TextView tv_test_heading;

      public PDFViewHolder(View itemView) {
         super(itemView);
         tv_test_heading = itemView.findViewById(R.id.tv_test_heading);

      }

      /**
       * Takes the holder as a parameter, although it is this same object, and sets the title of
       * the item at that position in the adapter's list.
       */
      public void setData(PDFViewHolder holder, int position) {

         holder.tv_test_heading.setText(perlsLists.get(position).getTitle());
      }
   }


   /**
    * Holder for "doc" items, inflated from the single_perl_doc_item layout.
    */
   public class DocViewHolder extends RecyclerView.ViewHolder {

      TextView tv_test_heading;

      public DocViewHolder(View itemView) {
         super(itemView);
         tv_test_heading = itemView.findViewById(R.id.tv_test_heading);

      }

      public void setData(DocViewHolder holder, int position) {

         holder.tv_test_heading.setText(perlsLists.get(position).getTitle());
      }
   }

   /**
    * Holder for "image" items, inflated from the single_perl_image_item layout.
    */
   public class ImageViewHolder extends RecyclerView.ViewHolder {

      TextView tv_test_heading;

      public ImageViewHolder(View itemView) {
         super(itemView);
         tv_test_heading = itemView.findViewById(R.id.tv_test_heading);

      }

      public void setData(ImageViewHolder holder, int position) {

         holder.tv_test_heading.setText(perlsLists.get(position).getTitle());
      }
   }

}
