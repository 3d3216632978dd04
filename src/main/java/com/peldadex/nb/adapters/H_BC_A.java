/*
 * Shows measurement history records in a ListView, one row per record, with fields such as weight,
 * fat rate, muscle and BMR. Records only enter through addData, which appends them and refreshes
 * the list. getView builds or reuses a row through the view-holder pattern and fills each text
 * field from the record. The row's bottom divider is hidden when the next record falls on the same
 * formatted date, so it separates date groups.
 */
package com.peldadex.nb.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.nb.R;
import com.peldadex.nb.beans.GetBC;

import java.util.ArrayList;
import java.util.List;

public class H_BC_A extends BaseAdapter {
    private Context mContext;
    /**
     * Created empty in the constructor and never reassigned here, so getCount effectively returns
     * its size; it only grows.
     */
    private List<GetBC.ResultDataBean.DataListBean> datas;
    public H_BC_A(Context context){
        this.mContext=context;
        datas=new ArrayList<>();
    }
    /**
     * Appends rather than replaces, so passing the same records twice shows them twice; a null
     * list makes addAll throw.
     */
    public void addData(List<GetBC.ResultDataBean.DataListBean> data){
        this.datas.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas!=null?datas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh;
        // A fresh row inflates the layout once and caches its child views in a VH stored as the
        // tag. A recycled row reuses that VH without further lookups.
        if (convertView==null){
            convertView=View.inflate(mContext, R.layout.item_scale_his,null);
            vh=new VH();

            vh.topLine=convertView.findViewById(R.id.item_bc_top_h_line);
            vh.buttomLine=convertView.findViewById(R.id.item_bc_buttom_h_line);
            vh.item_s_time_tv= (TextView) convertView.findViewById(R.id.item_s_time_tv);
            vh.item_s_date_tv= (TextView) convertView.findViewById(R.id.item_s_date_tv);
            vh.item_s_weight_tv= (TextView) convertView.findViewById(R.id.item_s_weight_tv);
            vh.item_s_fat_tv= (TextView) convertView.findViewById(R.id.item_s_fat_tv);
            vh.item_s_muscle_tv= (TextView) convertView.findViewById(R.id.item_s_muscle_tv);
            vh.item_s_bmr_tv= (TextView) convertView.findViewById(R.id.item_s_bmr_tv);
            vh.item_s_water_tv= (TextView) convertView.findViewById(R.id.item_s_water_tv);
            vh.item_s_infat_tv= (TextView) convertView.findViewById(R.id.item_s_infat_tv);
            vh.item_s_bone_tv= (TextView) convertView.findViewById(R.id.item_s_bone_tv);
            vh.item_s_protein_tv= (TextView) convertView.findViewById(R.id.item_s_protein_tv);
            vh.item_s_bmi_tv= (TextView) convertView.findViewById(R.id.item_s_bmi_tv);
            vh.item_s_xl_tv= (TextView) convertView.findViewById(R.id.item_s_xl_tv);
            vh.item_s_gugeji_tv= (TextView) convertView.findViewById(R.id.item_s_gugeji_tv);
            vh.item_s_bodyage_tv= (TextView) convertView.findViewById(R.id.item_s_bodyage_tv);
            vh.item_s_bodysore_tv= (TextView) convertView.findViewById(R.id.item_s_bodysore_tv);
            convertView.setTag(vh);
        }else {
            vh= (VH) convertView.getTag();
        }
        // The record's time string is parsed and reformatted for the time label. The date label
        // uses format 1, and the same date string is later compared with the next record's date.
        String time = TimeUtils.formatTime4(TimeUtils.parseFormatter1Time(datas.get(position).time).getTime());
        String date = TimeUtils.timeFatmat(datas.get(position).time, 1);
        vh.item_s_time_tv.setText(time);
        vh.item_s_date_tv.setText(date);
        GetBC.ResultDataBean.DataListBean dataListBean = datas.get(position);
        // Each value is passed through g0Bl1 and then shown with "--" as the fallback text; the ""
        // prefix turns the result into a String for setText.
        vh.item_s_weight_tv.setText(""+ NumUtils.disFlZero(NumUtils.g0Bl1(dataListBean.weight),"--"));
        vh.item_s_fat_tv.setText(""+NumUtils.disFlZero(NumUtils.g0Bl1(dataListBean.adiposerate),"--"));
        vh.item_s_muscle_tv.setText(""+NumUtils.disFlZero(NumUtils.g0Bl1(dataListBean.muscle),"--"));
        // The int cast drops any fraction before display, so 1523.7 is shown as 1523.
        vh.item_s_bmr_tv.setText(""+NumUtils.disIntZero((int) NumUtils.g0Bl1(dataListBean.bmr),"--"));
        vh.item_s_water_tv.setText(""+NumUtils.disFlZero(NumUtils.g0Bl1(dataListBean.moisture),"--"));
        vh.item_s_infat_tv.setText(""+NumUtils.disFlZero(NumUtils.g0Bl1(dataListBean.visceralfat),"--"));
        vh.item_s_bone_tv.setText(""+NumUtils.disFlZero(NumUtils.g0Bl1(dataListBean.bone),"--"));
        vh.item_s_protein_tv.setText(""+NumUtils.disFlZero(NumUtils.g0Bl1(dataListBean.protein),"--"));
        vh.item_s_bmi_tv.setText(""+NumUtils.disFlZero(NumUtils.g0Bl1(dataListBean.bmi),"--"));
        vh.item_s_xl_tv.setText(""+NumUtils.disIntZero((int) NumUtils.g0Bl1(dataListBean.hart),"--"));
        vh.item_s_gugeji_tv.setText(""+ NumUtils.disIntZero((int) NumUtils.g0Bl1(dataListBean.skeletalMuscle),"--"));
        vh.item_s_bodyage_tv.setText(""+NumUtils.disIntZero((int) NumUtils.g0Bl1(dataListBean.physicalAge),"--"));
        vh.item_s_bodysore_tv.setText(""+NumUtils.disIntZero((int) NumUtils.g0Bl1(dataListBean.bodyScore),"--"));
        // Must run on every bind, because a recycled row may carry the divider state of another
        // position.
        adapterButtomLineView(vh.buttomLine, position, date);
        return convertView;
    }
    /**
     * Shows the divider, then hides it if the next record's date equals this one. For example,
     * rows 0 and 1 on the same day lose row 0's divider. For the last row, get(position + 1)
     * throws, the catch swallows it, and the divider stays visible.
     */
    private void adapterButtomLineView(View view, int position, String date) {
        try {
            ViewUtils.displayView(view);
            if (TextUtils.equals(date, TimeUtils.timeFatmat(datas.get(position + 1).time, 1))) {
                ViewUtils.goneView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Caches the row's child views so that getView avoids repeated findViewById calls on recycled
     * rows.
     */
    static class  VH{
        View topLine;
        View buttomLine;
        TextView item_s_time_tv;
        TextView item_s_date_tv;
        TextView item_s_weight_tv;
        TextView item_s_fat_tv;
    TextView item_s_muscle_tv;
     TextView item_s_bmr_tv;
       TextView item_s_water_tv;
        TextView item_s_infat_tv;
        TextView item_s_bone_tv;
       TextView item_s_protein_tv;
       TextView item_s_bmi_tv;
        TextView item_s_xl_tv;
       TextView item_s_gugeji_tv;
        TextView item_s_bodyage_tv;
        TextView item_s_bodysore_tv;
    }
}
