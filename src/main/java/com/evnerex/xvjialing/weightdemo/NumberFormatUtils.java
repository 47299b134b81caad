package com.evnerex.xvjialing.weightdemo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormatUtils {
    /**
     * Rounds to one decimal, e.g. 3.46 gives 3.5, written with a dot whatever the locale; on a
     * parse failure it returns 0.
     */
    public static double transfer(double weight)
    {
        double weight_final = 0;
        try
        {
            // The pattern drops a leading zero, so 0.46 formats as ".5", which still parses as
            // 0.5.
            DecimalFormat df = new DecimalFormat( "#.0", DecimalFormatSymbols.getInstance( Locale.US ) );
            String weight_final_string = df.format( weight );
            weight_final = Double.parseDouble( weight_final_string );
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
        return weight_final;
    }
}
