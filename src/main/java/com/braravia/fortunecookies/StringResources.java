package com.braravia.fortunecookies;

/**
 * Raw resource ids read with getString. They must match the app's built string resources.
 */
public abstract class StringResources {
    //Share subject
    public static int shareSubject = 2131558428;
    //Language Code
    public static int languageCode = 2131558492;
    //Chooser title
    public static int chooserTitle = 2131558521;
    //Share Message
    public static int shareMessage = 2131558522;
}
