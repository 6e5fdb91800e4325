// Stand-in for CityPickerView (com.lljjcoder): a dialog with province, city and district wheels.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class CityPickerView {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    /** Read when a choice is made, so it may be set after showCityPicker. */
    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (provinces == null) {
            try (Reader in = new InputStreamReader(context.getAssets().open("citypicker/regions.json"), StandardCharsets.UTF_8)) {
                provinces = Arrays.asList(new Gson().fromJson(in, ProvinceBean[].class));
            } catch (IOException e) {
                throw new IllegalStateException("citypicker/regions.json", e);
            }
        }
        final NumberPicker pro = new NumberPicker(context);
        final NumberPicker city = new NumberPicker(context);
        final NumberPicker dis = new NumberPicker(context);
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker p : new NumberPicker[]{pro, city, dis}) {
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        CityConfig.WheelType type = config.getWheelType();
        city.setVisibility(type == CityConfig.WheelType.PRO ? View.GONE : View.VISIBLE);
        dis.setVisibility(type == CityConfig.WheelType.PRO_CITY_DIS ? View.VISIBLE : View.GONE);

        fill(pro, provinces, config.getProvince());
        fill(city, cities(pro), config.getCity());
        fill(dis, cities(pro).get(city.getValue()).getDistricts(), config.getDistrict());
        pro.setOnValueChangedListener((p, oldVal, newVal) -> {
            fill(city, cities(pro), null);
            fill(dis, cities(pro).get(0).getDistricts(), null);
        });
        city.setOnValueChangedListener((p, oldVal, newVal) -> fill(dis, cities(pro).get(newVal).getDistricts(), null));

        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(wheels)
                .setPositiveButton(config.getConfirmText(), (d, which) -> {
                    if (listener == null) {
                        return;
                    }
                    CityBean c = cities(pro).get(city.getValue());
                    listener.onSelected(provinces.get(pro.getValue()),
                            type == CityConfig.WheelType.PRO ? null : c,
                            type == CityConfig.WheelType.PRO_CITY_DIS ? c.getDistricts().get(dis.getValue()) : null);
                })
                .setNegativeButton(config.getCancelText(), (d, which) -> cancel())
                .setOnCancelListener(d -> cancel())
                .show();
    }

    private List<CityBean> cities(NumberPicker pro) {
        return provinces.get(pro.getValue()).getCities();
    }

    /** Shows the names of items on the wheel and selects the one named selected (else the first). */
    private static void fill(NumberPicker picker, List<?> items, String selected) {
        String[] names = new String[items.size()];
        int index = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).toString();
            if (names[i].equals(selected)) {
                index = i;
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(index);
    }

    private void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
