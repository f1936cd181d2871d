/*
 * Lets the user pick a date or date range from a horizontal strip of days, plus optional from and
 * to times, then hands the formatted result to the hosting activity. onCreateView fills the
 * adapter with every day from 1 January two years back through 31 December two years ahead and
 * records today's index. onResume scrolls to today and wires the time fields and the send button.
 * The picked days are read from the adapter's StartPicked, EndPicked, Start_Pos, End_Pos and
 * list_pos. From these, send builds a "CHOICE_ACTION;" payload and a readable summary and passes
 * both to onDateTimeDone. The time picker writes HH:mm into whichever field was tapped last,
 * tracked in click.
 */
package com.lorveza.bot.Fragments;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Adapters.Datetime_recycler_Adapter;
import com.lorveza.bot.Models.DateTime_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.R;
import com.lorveza.bot.Util.AppSharedData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PickDateTime_Fragment extends Fragment {


    /**
     * click holds "from" or "to", naming the field the next picked time goes into. text and ToList
     * hold the payload and summary built on send, and month and year are overwritten on every pass
     * of addDateToList.
     */
    private String click,text,month,year;
    private RecyclerView rv;
    private String ToList;
    /**
     * nowMonth is zero-based, as Calendar.MONTH returns it. currentDayPosition is today's index in
     * the adapter list.
     */
    private int nowyear,nowMonth,nowday,currentDayPosition;
    /**
     * Each flag is set to true once a time has been chosen for its field.
     */
    private boolean IsTimeFromDone = false, IsTimeToDone = false;
    public boolean IsTodaySelected = false;
    private Datetime_recycler_Adapter adapter;
    public LinearLayout to_time_layout;
    private RelativeLayout send;
    private PickDateTime_Fragment fragment;
    private TextView time_from, time_to, daterange_title;
    private TimePickerDialog timePickerDialog;
    private Calendar calendar;
    private Listeners.onDateTimeRangeCallback onDateTimeRangeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.fragment_datetime, container, false);

        if (getActivity() != null)
            hideKeyboard(getActivity());

        // The cast throws ClassCastException unless the host activity implements the callback.
        onDateTimeRangeCallback=(Listeners.onDateTimeRangeCallback)getActivity();

        fragment=this;
        to_time_layout=v.findViewById(R.id.to_time_layout);
        daterange_title=v.findViewById(R.id.daterange_title);
        time_from=v.findViewById(R.id.Time_from);
        time_to=v.findViewById(R.id.Time_to);
        send=v.findViewById(R.id.Datetime_send);
        ImageView closeButton = v.findViewById(R.id.DateTime_close_fragment);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).remove(fragment).commit();
            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv=v.findViewById(R.id.datetime_recyclerview);
        rv.hasFixedSize();
        rv.setLayoutManager(linearLayoutManager1);
        adapter = new Datetime_recycler_Adapter(getContext());
        rv.setAdapter(adapter);

        calendar=Calendar.getInstance();
        nowyear=calendar.get(Calendar.YEAR);
        nowMonth=calendar.get(Calendar.MONTH);
        nowday=calendar.get(Calendar.DAY_OF_MONTH);

        // With the current year Y, the strip runs from 1 January Y-2 through 31 December Y+2,
        // which is five years of days.
        addDateToList(String.valueOf(nowyear - 2),String.valueOf(nowyear + 2));

        // The range hint is shown only when range picking is enabled in AppSharedData.
        if (AppSharedData.DATE_WITH_RANGE)
            daterange_title.setText("You can choose the date range by clicking on the start and end dates.");
        else
            daterange_title.setText("");

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs here because the list was filled in onCreateView, and it brings today into view.
        rv.scrollToPosition(currentDayPosition);

        time_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click="from";
                // IsTodaySelected becomes true only for a one-entry list matching today, and any
                // other size clears it. A one-entry list that does not match today leaves the
                // earlier value.
                if (adapter.list.size() == 1){
                    if (adapter.list.get(0).getMonth().equals(nowMonth + "") && adapter.list.get(0).getDay().equals(nowday + "")){
                        IsTodaySelected = true;
                    }
                }else {
                    IsTodaySelected = false;
                }
                dialog_Time();
            }
        });
        time_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click="to";
                if (adapter.list.size() == 1){
                    if (adapter.list.get(0).getMonth().equals(nowMonth + "") && adapter.list.get(0).getDay().equals(nowday + "")){
                        IsTodaySelected = true;
                    }
                }else {
                    IsTodaySelected = false;
                }
                dialog_Time();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 // Nothing happens unless at least one day has been picked.
                 if (adapter.list_pos.size()>0) {
                    // Single date: the payload is "CHOICE_ACTION;<payload>;M-D-Y <from>", where
                    // the from time is always included.
                    if (adapter.StartPicked && !adapter.EndPicked) {
                        String day = adapter.list.get(adapter.Start_Pos).getDay();
                        String month = adapter.list.get(adapter.Start_Pos).getMonthNum() + "";
                        String year = adapter.list.get(adapter.Start_Pos).getYear();

                        text = "CHOICE_ACTION;" + AppSharedData.PAYLOAD + ";" + month + "-" + day + "-" + year + " " + time_from.getText();
                        String time_to_text = time_to.getText().toString();
                        String time_from_text = time_from.getText().toString();
                        String AndTimeTo = "";
                        String BetweenDates = "";
                        // A time of "00:00" counts as no time. From 09:30 and to 17:00 gives "date
                        // Between 09:30 And 17:00", and from 09:30 alone gives "date 09:30". To
                        // 17:00 alone gives "date And 17:00", and neither time gives just the
                        // date.
                        if (!time_to_text.equals("00:00")) {
                            AndTimeTo = " And " + time_to.getText().toString();
                        }
                        if (time_from_text.equals("00:00")) {
                            time_from_text = "";
                        } else {
                            if (!AndTimeTo.equals(""))
                                BetweenDates = " Between ";
                            else
                                BetweenDates = " ";
                        }
                        ToList = month + "-" + day + "-" + year + BetweenDates + time_from_text + AndTimeTo;
                        onDateTimeRangeCallback.onDateTimeDone(text, ToList);


                    }else if (adapter.StartPicked && adapter.EndPicked) {
                           // The earlier of the two picked dates always opens the range
                           int StartPos, EndPos;
                           if (adapter.End_Pos < adapter.Start_Pos) {
                               StartPos = adapter.End_Pos;
                               EndPos = adapter.Start_Pos;
                           } else {
                               StartPos = adapter.Start_Pos;
                               EndPos = adapter.End_Pos;
                           }
                           String daystart = adapter.list.get(StartPos).getDay();
                           String monthstart = adapter.list.get(StartPos).getMonthNum() + "";
                           String yearstart = adapter.list.get(StartPos).getYear();

                           String daysend = adapter.list.get(EndPos).getDay();
                           String monthsend = adapter.list.get(EndPos).getMonthNum() + "";
                           String yearsend = adapter.list.get(EndPos).getYear();

                           // The range payload joins start and end with a comma, each followed by
                           // its time, even when that time is 00:00.
                           text = "CHOICE_ACTION;" + AppSharedData.PAYLOAD + ";" +
                                   monthstart + "-" + daystart + "-" + yearstart + " " + time_from.getText() +
                                   "," + monthsend + "-" + daysend + "-" + yearsend + " " + time_to.getText();


                           ToList = "Between " + monthstart + "-" + daystart + "-" + yearstart + " " + time_from.getText() + " And " +
                                   monthsend + "-" + daysend + "-" + yearsend + " " + time_to.getText();
                           onDateTimeRangeCallback.onDateTimeDone(text, ToList);
                       }else {
                           // Neither end picked: fades the strip to 20% opacity and back over
                           // 400ms each way as a cue.
                           rv.animate().setDuration(400).alpha(0.2f).withEndAction(new Runnable() {
                               @Override
                               public void run() {
                                   rv.animate()
                                           .setDuration(400)
                                           .alpha(1.0f)
                                           .start();
                               }
                           }).start();
                       }
                   // The removal runs for every branch inside the picked-day check.
                   getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).remove(fragment).commit();
                }

            }
        });
    }

    private void dialog_Time(){

        if (IsTodaySelected){
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
        }
            // A 24-hour picker that opens at 00:00.
            timePickerDialog = new TimePickerDialog(getContext(), R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Zero-pads both parts, so 9 hours and 5 minutes become "09:05".
                    String minute_text = minute <= 9 ? "0" + minute : "" + minute;
                    String hour_text = hourOfDay <= 9 ? "0" + hourOfDay : "" + hourOfDay;

                    String time_text = hour_text + ":" + minute_text;
                    if (click.equals("from")) {
                        time_from.setText(time_text);
                        IsTimeFromDone = true;
                    } else if (click.equals("to")) {
                        time_to.setText(time_text);
                        IsTimeToDone = true;

                    }
                }
            }, 0, 0, true);
        timePickerDialog.show();
    }

    private void addDateToList(String from, String to) {

        // The start is parsed as 1 January of from, with an English locale so parsing does not
        // depend on the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Calendar calendarr = Calendar.getInstance();
        try {
            calendarr.setTime(sdf.parse("1/1/" + from));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The to year is inclusive: its December is the last month added.
        int todate = Integer.parseInt(to);

        // calendarr moves forward one day per entry added, so after a year's days it reaches 1
        // January of the next year and year_now follows it. The loop variable only counts the
        // years.
        for (int i = (calendarr.get(Calendar.YEAR)); i <= todate; i++) {

            int year_now = calendarr.get(Calendar.YEAR);

            for (int y=0;y<12;y++) {

                // The month index is zero-based here. Building the first day of the month gives
                // its real length of 28 to 31 days, leap years included.
                Calendar mycal = new GregorianCalendar(year_now, y, 1);
                int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);

                // month holds the short name in the default locale, while month_text is the
                // two-digit number, for example "01" for the first month.
                month= new SimpleDateFormat("MMM").format(mycal.getTime());
                year = new SimpleDateFormat("yyyy").format(mycal.getTime());
                String month_text;
                if (y < 9)
                    month_text = "0" + (y+1);
                else
                    month_text = (y+1) + "";

                for (int j = 0;j<daysInMonth;j++) {

                    String day;
                    if (j+1<10) {
                        day="0"+(j+1);
                    }
                    else {
                        day=(j+1)+"";
                    }
                    // Keeps calendarr in step with the entries, which is what advances year_now
                    // for the next year.
                    calendarr.add(Calendar.DAY_OF_MONTH, 1);

                    adapter.list.add(new DateTime_Data(day, month, month_text, year));

                    // Both nowMonth and the loop's month index are zero-based, so they compare
                    // directly. The index of the entry just added is recorded as today.
                    if(Integer.parseInt(year) == nowyear && y == nowMonth && j+1 == nowday) {
                        currentDayPosition = (adapter.list.size()-1);
                    }
                }
            }
        }

        // Notified once, after all five years are added.
        adapter.notifyDataSetChanged();

    }


    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
