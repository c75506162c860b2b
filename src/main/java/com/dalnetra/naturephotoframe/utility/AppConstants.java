package com.dalnetra.naturephotoframe.utility;

public class AppConstants {

    public static final String APP_NAME = "Nature Photo Frame";
    public static final String CREATOR_NAME = "Dalnetra";
    // Ends with "/": saveBitmap appends the file name to it directly.
    public static final String FOLDER_NAME = "NaturePhotoFrame/";
}
