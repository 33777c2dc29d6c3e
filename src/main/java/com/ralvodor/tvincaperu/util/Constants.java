package com.ralvodor.tvincaperu.util;

/**
 * Fixed values shared by the screens.
 */
public class Constants {
    public static final String appName = "TvIncaPeru";
    public static final String boldFontFile = "Montserrat-Bold.otf";
    public static final String lightFontFile = "Montserrat-Light.otf";
    public static final String boldFontPath = "fonts/" + boldFontFile;
    // The channels link the start screen asks for, compared in lower case.
    public static final String siteDomain = "tvincaperu.pe";
    // Product id of the monthly subscription.
    public static final String monthlyPlan = "suscripcion_mensual";
    public static final int signInRequestCode = 9001;
}
