/*
 * Binds DoctorModel entries to row_for_doctor rows, showing a 1-based serial number, the CSTNAME
 * value and the CHEMISTNAME value. Views are reused through a RowView holder kept in each row's
 * tag.
 */
package com.zenvitix.bonheurpharma.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.R;

import java.util.List;

public class DoctorAdapter extends BaseAdapter {
	
	Context mcontext;
	private List<DoctorModel> ItemList;
    private LayoutInflater layinflater;

    public DoctorAdapter(Context context,List<DoctorModel> list) {
    	ItemList=list;
        layinflater = LayoutInflater.from(context);
        mcontext=context;
    }
    
    @Override
    public int getCount() {
        // Equals the list size; an empty list yields 0 rows.
        return ItemList.size()>0?ItemList.size():0;
    }

    @Override
    public DoctorModel getItem(int position) {
        return ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	final DoctorModel data=ItemList.get(position);
        final RowView holder;
        // Reuses the holder stored in the tag of a recycled view, so lookups run only after a
        // fresh inflate.
        if (convertView!=null) holder=(RowView)convertView.getTag();
        else {  convertView=layinflater.inflate(R.layout.row_for_doctor, null);
                holder=new RowView(convertView);
                convertView.setTag(holder);}
        // Position 0 shows "1"; all three texts are overwritten on each bind, so nothing from a
        // recycled row is left behind.
        holder.txsno.setText(String.valueOf(position+1));
        holder.txdoctor.setText(data.getCSTNAME());
        holder.txchemis.setText(data.getCHEMISTNAME());
		return convertView;
    }

	/**
	 * Caches the child views of one inflated row so binding skips findViewById.
	 */
	private class RowView{
		TextView txsno,txdoctor,txql,txsp,txphone,txchemis;
		public RowView(View w) {
			txsno=w.findViewById(R.id.txsno);
			txdoctor=w.findViewById(R.id.txdoctor);
			txphone=w.findViewById(R.id.txphone);
			txchemis=w.findViewById(R.id.txchemis);

		}
	}

}
