// Stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework): a bottom dialog with three
// NumberPicker columns (province, city, county) over the list it is given, 取消/确定 buttons, and
// onAddressPicked(province, city, county) on 确定 (county null when hidden or the city has none).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private int animationStyle;
    private float[] weights = {1f, 1f, 1f};
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private OnAddressPickListener listener;

    private Dialog dialog;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setColumnWeight(float provinceWeight, float cityWeight, float countyWeight) {
        weights = new float[]{provinceWeight, cityWeight, countyWeight};
    }

    /** Preselects by name; an unknown or empty name selects the first entry. */
    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
        if (dialog != null) {
            applySelection();
        }
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = buildDialog();
            applySelection();
        }
        dialog.show();
    }

    private Dialog buildDialog() {
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(12);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView space = new TextView(activity);
        TextView submit = new TextView(activity);
        submit.setText("确定");
        submit.setPadding(pad, pad, pad, pad);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(space, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        LinearLayout columns = new LinearLayout(activity);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = column(columns, weights[0], hideProvince);
        cityPicker = column(columns, weights[1], false);
        countyPicker = column(columns, weights[2], hideCounty);
        root.addView(columns);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(0);
                fillCounties(0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    Province province = currentProvince();
                    City city = currentCity();
                    County county = hideCounty ? null : currentCounty();
                    listener.onAddressPicked(province, city, county);
                }
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        return d;
    }

    /**
     * Each column here is a platform NumberPicker, unlike AndroidPicker, which draws its columns
     * with its own WheelView.
     */
    private NumberPicker column(LinearLayout parent, float weight, boolean hidden) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setVisibility(hidden ? View.GONE : View.VISIBLE);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    private void applySelection() {
        List<String> names = new ArrayList<>();
        for (Province p : provinces) {
            names.add(p.getAreaName());
        }
        fill(provincePicker, names, indexOf(names, selectedProvince));
        fillCities(indexOf(cityNames(), selectedCity));
        fillCounties(indexOf(countyNames(), selectedCounty));
    }

    private void fillCities(int selected) {
        fill(cityPicker, cityNames(), selected);
    }

    private void fillCounties(int selected) {
        fill(countyPicker, countyNames(), selected);
    }

    private List<String> cityNames() {
        List<String> names = new ArrayList<>();
        Province province = currentProvince();
        if (province != null && province.getCities() != null) {
            for (City c : province.getCities()) {
                names.add(c.getAreaName());
            }
        }
        return names;
    }

    private List<String> countyNames() {
        List<String> names = new ArrayList<>();
        City city = currentCity();
        if (city != null && city.getCounties() != null) {
            for (County c : city.getCounties()) {
                names.add(c.getAreaName());
            }
        }
        return names;
    }

    private Province currentProvince() {
        int i = provincePicker.getValue();
        return i < provinces.size() ? provinces.get(i) : null;
    }

    private City currentCity() {
        Province province = currentProvince();
        if (province == null || province.getCities() == null) {
            return null;
        }
        int i = cityPicker.getValue();
        return i < province.getCities().size() ? province.getCities().get(i) : null;
    }

    private County currentCounty() {
        City city = currentCity();
        if (city == null || city.getCounties() == null) {
            return null;
        }
        int i = countyPicker.getValue();
        return i < city.getCounties().size() ? city.getCounties().get(i) : null;
    }

    private static int indexOf(List<String> names, String name) {
        if (name != null && !name.isEmpty()) {
            for (int i = 0; i < names.size(); i++) {
                if (name.equals(names.get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    private static void fill(NumberPicker picker, List<String> names, int selected) {
        String[] values = names.isEmpty() ? new String[]{""} : names.toArray(new String[0]);
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.min(selected, values.length - 1));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
