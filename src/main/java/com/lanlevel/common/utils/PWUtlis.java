/*
 * Saves a PIN as an ordered list of digits in TinyDB under the key pins. It checks a candidate
 * list by comparing it element by element with the saved one.
 */
package com.lanlevel.common.utils;

import android.content.Context;

import com.lanlevel.common.func.TinyDB;

import java.util.ArrayList;

public class PWUtlis  {

    public static boolean checkPW(ArrayList<Integer> pins, Context context) {

        TinyDB tinyDB = new TinyDB(context);
        // ArrayList.equals compares the sizes and then each element in turn.
        ArrayList<Integer> storeList = tinyDB.getListInt("pins");

        // The digits must match in order, as when the PIN is set.
        if(pins.equals(storeList)) {
            return true;
        } else{
            return false;
        }
    }


    public static void setPW(ArrayList<Integer> pins, Context context) {
        TinyDB tinyDB = new TinyDB(context);
        tinyDB.putListInt("pins",pins);
    }



}
