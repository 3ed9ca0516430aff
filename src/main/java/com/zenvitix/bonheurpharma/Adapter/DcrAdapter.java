/*
 * Binds a list of TempModel entries to row_for_dcr rows, each showing a serial number, doctor,
 * area, working-with text and a chemist checkbox. Rows are recycled through a RowView holder
 * stored in each view's tag, so the view lookups happen once per inflated row. Each row's remove
 * button hands its position to StaticData.RemoveData and then asks the list to redraw.
 */
package com.zenvitix.bonheurpharma.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.R;
import com.zenvitix.bonheurpharma.Utils.StaticData;

import java.util.List;

public class DcrAdapter extends BaseAdapter {
	
	Context mcontext;
	private List<TempModel> ItemList;
    private LayoutInflater layinflater;

    public DcrAdapter(Context context,List<TempModel> list) {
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
    public TempModel getItem(int position) {
        return ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id shifts when an earlier entry is
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	final TempModel data=ItemList.get(position);
        final RowView holder;
        // A recycled view already carries its RowView in the tag; only a freshly inflated view
        // pays for the findViewById calls.
        if (convertView!=null) holder=(RowView)convertView.getTag();
        else {  convertView=layinflater.inflate(R.layout.row_for_dcr, null);
                holder=new RowView(convertView);
                convertView.setTag(holder);}
        // Serial numbers are 1-based: position 0 shows "1".
        holder.txsno.setText(String.valueOf(position+1));
        holder.txdoctor.setText(data.getDoctorName());
        holder.txarea.setText(data.getArea());
        holder.txwrk.setText(data.getWorkingWith());
        holder.chkchm.setText(data.getChemist());
        // The checked state is set on every bind because a recycled checkbox keeps the state of
        // the row it showed before.
        holder.chkchm.setChecked(data.isMChemist());
        
        // The listener is replaced on every bind, so a recycled row acts on the position it now
        // shows rather than its previous one.
        holder.btremove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StaticData.RemoveData(position);
				// Redraws so row count and serial numbers are recomputed from ItemList after the
				// removal.
				notifyDataSetChanged();
			}
		});        
		return convertView;
    }

	private class RowView{
		TextView txsno,txdoctor,txarea,txwrk;
		CheckBox chkchm;
		Button btremove;
		public RowView(View w) {
			txsno=w.findViewById(R.id.txsno);
			txarea=w.findViewById(R.id.txarea);
			txdoctor=w.findViewById(R.id.txdoctor);
			txwrk=w.findViewById(R.id.txwrk);
			chkchm=w.findViewById(R.id.chkchm);
			btremove=w.findViewById(R.id.btremove);
		}
	}

}
