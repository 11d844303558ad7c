// Stand-in for the ad module's shared flags: set when the exit dialog's Leave was chosen.
package com.example.app_advertise.AddUtils_1;

public class Datas {
    public static boolean is_from_dialog_back;
}
