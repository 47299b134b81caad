package com.evnerex.xvjialing.weightdemo;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    /**
     * Rounds to one decimal, e.g. 3.46 gives 3.5; on a parse failure, such as a locale writing a
     * comma, it returns 0.
     */
    public static double transfer(double weight)
    {
        double weight_final = 0;
        try
        {
            // The pattern drops a leading zero, so 0.46 formats as ".5", which still parses as
            // 0.5.
            DecimalFormat df = new DecimalFormat( "#.0" );
            String weight_final_string = df.format( weight );
            weight_final = Double.parseDouble( weight_final_string );
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
        return weight_final;
    }
}
