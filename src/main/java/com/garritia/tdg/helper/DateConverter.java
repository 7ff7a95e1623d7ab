/*
 * Converts between month numbers, localized month names and dates written out in words. Month
 * numbers are 0-based throughout and map to the month string resources via monthIntToString and
 * monthStringToInt. The two longer methods build or parse full dates in English or Portuguese word
 * order, chosen by the language of the resources' configuration locale.
 */
package com.garritia.tdg.helper;

import android.content.Context;

import com.garritia.tdg.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class DateConverter {

    /**
     * Maps a 0-based month to its name resource, e.g. 0 to the january string; any value outside
     * 0-11 returns an empty string.
     */
    public static String monthIntToString(final Context context, final int month) {
        String sMonth = "";
        return switch (month + 1) {
            case 1 -> sMonth = context.getResources().getString(R.string.january);
            case 2 -> sMonth = context.getResources().getString(R.string.february);
            case 3 -> sMonth = context.getResources().getString(R.string.march);
            case 4 -> sMonth = context.getResources().getString(R.string.april);
            case 5 -> sMonth = context.getResources().getString(R.string.may);
            case 6 -> sMonth = context.getResources().getString(R.string.june);
            case 7 -> sMonth = context.getResources().getString(R.string.july);
            case 8 -> sMonth = context.getResources().getString(R.string.august);
            case 9 -> sMonth = context.getResources().getString(R.string.september);
            case 10 -> sMonth = context.getResources().getString(R.string.october);
            case 11 -> sMonth = context.getResources().getString(R.string.november);
            case 12 -> sMonth = context.getResources().getString(R.string.december);
            default -> sMonth;
        };
    }

    // 0-11
    public static int monthStringToInt(final Context context, final String sMonth) {
        // Stays 0 when no name matches, so an unknown name gives the same result as January;
        // matching is exact and case-sensitive, and a null sMonth throws.
        int month = 0;
        String january = context.getResources().getString(R.string.january);
        String february = context.getResources().getString(R.string.february);
        String march = context.getResources().getString(R.string.march);
        String april = context.getResources().getString(R.string.april);
        String may = context.getResources().getString(R.string.may);
        String june = context.getResources().getString(R.string.june);
        String july = context.getResources().getString(R.string.july);
        String august = context.getResources().getString(R.string.august);
        String september = context.getResources().getString(R.string.september);
        String october = context.getResources().getString(R.string.october);
        String november = context.getResources().getString(R.string.november);
        String december = context.getResources().getString(R.string.december);

        if      (sMonth.equals(january)) month = 0;
        else if (sMonth.equals(february)) month = 1;
        else if (sMonth.equals(march)) month = 2;
        else if (sMonth.equals(april)) month = 3;
        else if (sMonth.equals(may)) month = 4;
        else if (sMonth.equals(june)) month = 5;
        else if (sMonth.equals(july)) month = 6;
        else if (sMonth.equals(august)) month = 7;
        else if (sMonth.equals(september)) month = 8;
        else if (sMonth.equals(october)) month = 9;
        else if (sMonth.equals(november)) month = 10;
        else if (sMonth.equals(december)) month = 11;

        return month;
    }

    // month 0-11
    public static String unitDatesToDateInExtension(final Context context, int year, int month, int day) {
        // Returned unchanged for languages other than en and pt.
        String date = "";
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        // Keeps only the part before an underscore, e.g. pt_BR becomes pt.
        if(lang.contains("_")) lang = lang.split("_")[0];

        switch (lang) {
            case "en":
                // English order: month 11, day 7, year 2017 gives the december string followed by
                // " 7, 2017".
                date = monthIntToString(context, month) + " " + day + ", " + year;
                break;
            case "pt":
                // Portuguese order, e.g. 7 de <december string> de 2017.
                date = day  + " de " + monthIntToString(context, month) + " de " + year;
                break;
        }

        return date;
    }

    /**
     * Parses a written date back into a Date; on any exception it returns the current time
     * captured at entry. For languages other than en and pt, sDate is parsed as given and must
     * already be in yyyy-MM-dd form.
     */
    public static Date dateInExtensionToDate(final Context context, String sDate){

        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // 2016-12-09
        // June 29, 2017
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        if(lang.contains("_")) lang = lang.split("_")[0];

        Date temp;
        try{
            switch (lang) {
                case "en" -> {
                    sDate = sDate.replace(",","");
                    // December 07, 2017
                    String[] units = sDate.split(" ");
                    // Trace: December 07, 2017 loses its comma and splits into December, 07 and
                    // 2017, giving day 7 and year 2017; fewer than three parts makes the index
                    // throw.
                    int day = Integer.parseInt(units[1]);
                    String sMonth = units[0];
                    int month = monthStringToInt(context, sMonth);
                    int year = Integer.parseInt(units[2]);
                    // monthStringToInt is 0-based, the format expects 1-12
                    sDate = year + "-" + (month + 1) + "-" + day;
                }
                case "pt" -> {
                    // 7 de dezembro de 2017
                    // only the standalone word, so month names like "dezembro" stay intact
                    sDate = sDate.replace(" de ", "  ");
                    // Trace: 7 de dezembro de 2017 splits into 7, "", dezembro, "", 2017 because
                    // each replaced " de " leaves two spaces, hence indexes 0, 2 and 4.
                    String[] units = sDate.split(" ");
                    int day = Integer.parseInt(units[0]);
                    String sMonth = units[2];
                    int month = monthStringToInt(context, sMonth);
                    int year = Integer.parseInt(units[4]);
                    // monthStringToInt is 0-based, the format expects 1-12
                    sDate = year + "-" + (month + 1) + "-" + day;
                }
            }

            // Parsing, formatting and parsing again pads unpadded fields, e.g. 2017-12-7 becomes
            // 2017-12-07, before the final Date is built.
            temp = df.parse(sDate);
            sDate = df.format(temp);
            date = df.parse(sDate);
        }catch (Exception ex){
            Timber.w(ex);
        }

        return date;
    }
}
