/*
 * Holds one app-wide static flag that starts as false.
 */
package indian.wedding.marriage.game;

public class Const {

   public static boolean is_spl_ma_finish = false;

}
