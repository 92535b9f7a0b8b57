/*
 * Appends URLs to a TinyDB string list under "QRUrls" and reads the whole list back. Duplicates
 * are kept in insertion order.
 */
package com.zentanix.timagine.app.lockscreen.assist;

import android.content.Context;

import com.lanlevel.common.func.TinyDB;

import java.util.ArrayList;

public class QRCodeDBUtils {


    public static  void putQRUrl(String url,Context context){
        ArrayList<String> urls=new TinyDB(context).getListString("QRUrls");
        if (urls==null){
            urls=new ArrayList<>();
        }
        urls.add(url);
        new TinyDB(context).putListString("QRUrls",urls);

    }

    public static ArrayList<String> getAllQRUrls(Context context){
        // Returns whatever TinyDB yields for the key, with no null fallback here.
        return new TinyDB(context).getListString("QRUrls");
    }

}
