/*
 * Shows ward summary rows from an ArrayList of ResponseData in summary_list_item. Each row has a
 * ward, three unit-range counts and a total. getView inflates only when no recycled view is given,
 * keeps the five TextViews in a ViewHolder attached as the tag, and fills them from the item at
 * the requested position. getCount, getItem and getItemId read the same list held from the
 * constructor.
 */
package com.ixvoro.droid.supplyapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvoro.droid.supplyapp.Model.ResponseData;
import com.ixvoro.droid.supplyapp.R;

import java.util.ArrayList;

public class SummaryAdapter extends BaseAdapter {

    Context context;
    ArrayList<ResponseData> summaryListData;

    private class ViewHolder{
        /**
         * Five TextViews, each found once per inflated view and reused when the row is recycled.
         */
        TextView Totaltxt,ZeroUnitTxt,OneToTxt,fiftyTxt,wardTxt;

    }

    public SummaryAdapter(Context context, ArrayList<ResponseData> summaryListData) {
        this.context = context;
        this.summaryListData = summaryListData;
    }

    @Override
    public int getCount() {
        return this.summaryListData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.summaryListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index holding this exact object, because ResponseData compares by
        // reference.
        return this.summaryListData.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.summary_list_item, null);
            holder = new ViewHolder();

            // Each id maps to the TextView of the same name, so the order of these lookups does
            // not matter.
            holder.Totaltxt =  convertView.findViewById(R.id.Totaltxt);
            holder.fiftyTxt =  convertView.findViewById(R.id.fiftyTxt);
            holder.OneToTxt =  convertView.findViewById(R.id.OneToTxt);
            holder.ZeroUnitTxt =  convertView.findViewById(R.id.ZeroUnitTxt);
            holder.wardTxt =  convertView.findViewById(R.id.wardTxt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResponseData rowItem = (ResponseData) getItem(position);

        // Column mapping is units0 into ZeroUnitTxt, units125 into OneToTxt and units2650 into
        // fiftyTxt. The total is shown as received, with no sum of the three computed or checked.
        holder.wardTxt.setText(rowItem.getWard());
        holder.ZeroUnitTxt.setText(rowItem.getUnits0());
        holder.OneToTxt.setText(rowItem.getUnits125());
        holder.fiftyTxt.setText(rowItem.getUnits2650());
        holder.Totaltxt.setText(rowItem.getTotal());

        return convertView;
    }
}
