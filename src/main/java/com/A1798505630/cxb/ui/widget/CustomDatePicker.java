/*
 * Builds, entirely in code, a bottom dialog with five NumberPickers for year, month, day, hour and
 * minute, and a cancel and a confirm button. The constructor parses the two bounds, and the dialog
 * is built only when both parse and start comes before end. Otherwise canAccess stays false and
 * every public method does nothing. show parses the initial time, clamps it into the bounds and
 * calls updatePickers to give the pickers their ranges. Each scroll runs readPickers, which clamps
 * again, and then updatePickers. Confirm formats selectedCalendar and passes it to the handler.
 */
package com.A1798505630.cxb.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog picking a date (and, if showSpecificTime(true), a time) between a start and an
 * end "yyyy-MM-dd HH:mm". The choice is handed to the ResultHandler as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Used both to parse the bounds and to format the result handed to the ResultHandler.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Activity context;
    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Calendar selectedCalendar = Calendar.getInstance();
    /**
     * When false, the dialog and pickers are never created, which is why every public method
     * checks it first.
     */
    private boolean canAccess;
    /**
     * When false, readPickers keeps the hour and minute already in selectedCalendar instead of
     * reading the hidden pickers.
     */
    private boolean showTime = true;
    private boolean isLoop = true;

    private Dialog datePickerDialog;
    private NumberPicker yearPv, monthPv, dayPv, hourPv, minutePv;

    public CustomDatePicker(Activity context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            startCalendar.setTime(sdf.parse(startDate));
            endCalendar.setTime(sdf.parse(endDate));
            // Equal start and end also leave canAccess false, because before is strict.
            canAccess = startCalendar.before(endCalendar);
        } catch (ParseException e) {
            canAccess = false;
        }
        if (canAccess) {
            initDialog();
        }
    }

    /**
     * The pickers get no ranges or values here; the first updatePickers call comes from show.
     */
    private void initDialog() {
        datePickerDialog = new Dialog(context);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setCancelable(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton("取消");
        TextView select = createButton("确定");
        View space = new View(context);
        bar.addView(cancel);
        // The weighted empty view takes the free width, pushing cancel to the left edge and
        // confirm to the right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(select);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        yearPv = addPicker(pickers);
        monthPv = addPicker(pickers);
        dayPv = addPicker(pickers);
        hourPv = addPicker(pickers);
        minutePv = addPicker(pickers);
        root.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        datePickerDialog.setContentView(root);
        Window window = datePickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        // selectedCalendar is always clamped before it can be confirmed, so the handler only
        // receives times within the bounds.
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.CHINA);
                handler.handle(sdf.format(selectedCalendar.getTime()));
                datePickerDialog.dismiss();
            }
        });
        // One listener serves all five pickers, because changing a higher field can change the
        // allowed range of every lower one.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
                updatePickers();
            }
        };
        yearPv.setOnValueChangedListener(listener);
        monthPv.setOnValueChangedListener(listener);
        dayPv.setOnValueChangedListener(listener);
        hourPv.setOnValueChangedListener(listener);
        minutePv.setOnValueChangedListener(listener);
    }

    private TextView createButton(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        int p = (int) (context.getResources().getDisplayMetrics().density * 12);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are scrolled rather than typed.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * The month is shifted because Calendar months are 0-based. The day is cut to the chosen
     * month's length: choosing February 2023 while the day shows 31 gives 28.
     */
    private void readPickers() {
        int year = yearPv.getValue();
        int month = monthPv.getValue() - 1;
        Calendar c = Calendar.getInstance();
        // Clearing first means that only the set year, month and day decide the month length.
        c.clear();
        c.set(year, month, 1);
        int day = Math.min(dayPv.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        selectedCalendar.set(year, month, day, showTime ? hourPv.getValue() : selectedCalendar.get(Calendar.HOUR_OF_DAY),
                showTime ? minutePv.getValue() : selectedCalendar.get(Calendar.MINUTE));
        clampSelected();
    }

    /**
     * A selection outside the bounds snaps to the nearer bound.
     */
    private void clampSelected() {
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar.setTimeInMillis(endCalendar.getTimeInMillis());
        }
    }

    /**
     * Sets each picker's range from the bounds and the fields above it, then its value.
     */
    private void updatePickers() {
        // Each field is limited by a bound only while every higher field equals that bound.
        // Example: with start 2020-03-15 10:30 and selection 2020-03-15 10:45, month runs 3 to 12,
        // day 15 to the month's end, hour 10 to 23 and minute 30 to 59. In any other year, month
        // runs 1 to 12.
        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH) + 1;
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);

        boolean startYear = year == startCalendar.get(Calendar.YEAR);
        boolean endYear = year == endCalendar.get(Calendar.YEAR);
        setRange(yearPv, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR), year);

        boolean startMonth = startYear && month == startCalendar.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && month == endCalendar.get(Calendar.MONTH) + 1;
        setRange(monthPv, startYear ? startCalendar.get(Calendar.MONTH) + 1 : 1,
                endYear ? endCalendar.get(Calendar.MONTH) + 1 : 12, month);

        boolean startDay = startMonth && day == startCalendar.get(Calendar.DAY_OF_MONTH);
        boolean endDay = endMonth && day == endCalendar.get(Calendar.DAY_OF_MONTH);
        setRange(dayPv, startMonth ? startCalendar.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? endCalendar.get(Calendar.DAY_OF_MONTH) : selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), day);

        boolean startHour = startDay && hour == startCalendar.get(Calendar.HOUR_OF_DAY);
        boolean endHour = endDay && hour == endCalendar.get(Calendar.HOUR_OF_DAY);
        setRange(hourPv, startDay ? startCalendar.get(Calendar.HOUR_OF_DAY) : 0,
                endDay ? endCalendar.get(Calendar.HOUR_OF_DAY) : 23, hour);
        setRange(minutePv, startHour ? startCalendar.get(Calendar.MINUTE) : 0,
                endHour ? endCalendar.get(Calendar.MINUTE) : 59, selectedCalendar.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // shrinking below the old value first, so min never passes max
        picker.setMinValue(Math.min(picker.getMinValue(), min));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        // The value is clamped into the new range before it is set.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Applied again after every range update so the current isLoop setting holds for the new
        // limits.
        picker.setWrapSelectorWheel(isLoop);
    }

    /**
     * Whether hour and minute can be picked too.
     */
    public void showSpecificTime(boolean show) {
        // Hidden wheels take no space, but the result keeps the "yyyy-MM-dd HH:mm" form, with the
        // hour and minute unchanged.
        if (canAccess) {
            showTime = show;
            hourPv.setVisibility(show ? View.VISIBLE : View.GONE);
            minutePv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Whether the wheels wrap around at their ends.
     */
    public void setIsLoop(boolean isLoop) {
        if (canAccess) {
            this.isLoop = isLoop;
            yearPv.setWrapSelectorWheel(isLoop);
            monthPv.setWrapSelectorWheel(isLoop);
            dayPv.setWrapSelectorWheel(isLoop);
            hourPv.setWrapSelectorWheel(isLoop);
            minutePv.setWrapSelectorWheel(isLoop);
        }
    }

    /**
     * Opens the picker at time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), kept within the range.
     */
    public void show(String time) {
        if (!canAccess) {
            return;
        }
        try {
            // A trimmed length above 10 selects the full format, so "2021-05-04" is read as that
            // date at 00:00. A null or unparseable time falls back to the start bound.
            String pattern = time != null && time.trim().length() > 10 ? FORMAT : "yyyy-MM-dd";
            selectedCalendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
        } catch (Exception e) {
            selectedCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        }
        // Clamping and then updatePickers must run before the dialog appears, since the pickers
        // have no ranges until updatePickers sets them.
        clampSelected();
        updatePickers();
        datePickerDialog.show();
    }
}
