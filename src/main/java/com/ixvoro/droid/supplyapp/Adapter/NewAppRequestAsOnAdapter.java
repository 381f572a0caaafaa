/*
 * Shows ResponseData rows in new_app_req_list_item, one count and one ward text per row. getView
 * inflates only when no recycled view is supplied, caches both TextViews in a ViewHolder set as
 * the tag, and reads the row from the ArrayList given to the constructor, the same list that
 * getCount and getItem use.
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

public class NewAppRequestAsOnAdapter extends BaseAdapter {

    Context context;
    ArrayList<ResponseData> summaryListData;

    private class ViewHolder{
        TextView ReqCntTxt,wardTxt;

    }

    public NewAppRequestAsOnAdapter(Context context, ArrayList<ResponseData> summaryListData) {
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
        // Matches by reference through indexOf, so it returns the position unless the same object
        // occurs at an earlier index.
        return this.summaryListData.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_app_req_list_item, null);
            holder = new ViewHolder();

            // No cast is written because findViewById is generic and infers TextView from the
            // assignment target.
            holder.ReqCntTxt =  convertView.findViewById(R.id.ReqCntTxt);
            holder.wardTxt =  convertView.findViewById(R.id.wardTxt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResponseData rowItem = (ResponseData) getItem(position);

        // The count is a String, so it is shown as text and not looked up as a resource id.
        holder.ReqCntTxt.setText(rowItem.getCnt());
        holder.wardTxt.setText(rowItem.getWard());
        return convertView;
    }
}
