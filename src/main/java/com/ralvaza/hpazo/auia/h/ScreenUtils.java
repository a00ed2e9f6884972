/*
 * Computes and caches the physical diagonal of the device screen in inches.
 * getScreenDiagonalInches prefers the full panel size in pixels, including system bars, divides
 * each side by its DPI, takes the hypotenuse and rounds it to one decimal place with roundTo. The
 * result is kept in a static field, so later calls return it without using the Activity.
 */
package com.ralvaza.hpazo.auia.h;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.math.BigDecimal;

public class ScreenUtils {
    /**
     * A value of 0 means not yet computed. A failure leaves it at 0, so the next call tries again.
     */
    private static double diagonalInches = 0;

    public static double roundTo(double n, int digit) {
        // new BigDecimal(double) keeps the exact binary value of n. So 2.675, which is stored
        // slightly below itself, rounds to 2.67 at two digits.
        BigDecimal decimal = new BigDecimal(n);
        return decimal.setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 获取屏幕对角线尺寸（英寸）
    public static double getScreenDiagonalInches(Activity activity) {
        if(diagonalInches != 0){
            return diagonalInches;
        }
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);                 //屏幕宽
            int width = dm.widthPixels;
            //屏幕高
            int height = dm.heightPixels;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                width = size.x;
                height = size.y;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
                // On API 14 to 16 the raw panel size is read by reflection.
                width = (Integer) Display.class.getMethod
                        ("getRawWidth").invoke(display);
                height = (Integer) Display.class.getMethod
                        ("getRawHeight").invoke(display);
            }
            // Example: 1080 x 2340 pixels at 400 dpi both ways gives 2.7 and 5.85 inches, a
            // hypotenuse of about 6.44, stored as 6.4.
            diagonalInches =  roundTo(Math.sqrt(width / dm.xdpi * (width / dm.xdpi) + height / dm.ydpi * (height / dm.ydpi)), 1);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return diagonalInches;
    }
}
