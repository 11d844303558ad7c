/*
 * Constant asset folder names shared by the game screens. In bride_mehndi a folder holds the list
 * thumbnails, and the same name with a prefix such as apply_front_ in front names the folder of
 * full-size images with matching file names.
 */
package indian.wedding.marriage.game;

public interface folders_name {

    String leg_nailFolder="nail";
    String nathFolder="nath";
    /**
     * In bride_mehndi the red folders are opened only by the fan timer, with the apply_ prefix.
     */
    String red_hand_back_mehndiFolder="red_back_mehndi";
    String red_hand_front_mehndiFolder="red_front_mehndi";
    String black_leg_mehndiFolder="black_leg_mehndi";
    String red_leg_mehndiFolder="red_leg_mehndi";
    String black_hand_mehndiFolder="black_hand_mehndi";


    String groom_neckless="groom_neckless";
    String groom_cap="groom_cap";
    String groom_dress="groom_dress";
    String couple_img="couple_img";
    String photoshoot_bg="photoshoot_bg";
    String compliment_music="compliment_music";


    String tikaFolder="tika";
    String bindiFolder="bindi";
    String EyebolsFolder="eyeballs";
    String hairstyleFolder="hair_style";
    String necklessFolder="neckless";
    String long_neckFolder="long_neckless";
    String dress_upFolder="dressup";
    String EyelinerFolder="eyeliner";
    String Lipst_folder="lips";
    String CompackFolder="compack";
    String earingsFolder="earings";


}
