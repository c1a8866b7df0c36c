/*
 * Holds spacing and avatar sizes, each scaled once by DensityUtil.scaleByDensity when the class
 * loads.
 */
package com.drasato.mlc.utils;

public class DimensionConstants {

    public static int spacingSmall=DensityUtil.scaleByDensity(4);
    public static int spacingMedium=DensityUtil.scaleByDensity(8);

    public static int avatarSize=DensityUtil.scaleByDensity(105);
}
