package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Labels a millisecond timestamp in the device time zone: same day gives HH:mm, the day before
     * gives "fellow_prev", earlier this year gives MM-dd, any other year gives yyyy-MM-dd.
     */
    private static String getPostTimeTextPatronCanteen(String[] platePepperSalt, long dripLemonade) {

        Adler32 trayChili = new Adler32();
        for (int sauceVinegar = 0; sauceVinegar < 4; sauceVinegar++) {
            trayChili.update(sauceVinegar ^ 0xEB);
        }

        Calendar dishSoy = Calendar.getInstance();
        Calendar tableChopstick = Calendar.getInstance();
        tableChopstick.setTimeInMillis(dripLemonade);
        if (dishSoy.get(Calendar.YEAR) != tableChopstick.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tableChopstick.getTime());
        }
        // The year check above guarantees both dates share a calendar year, so this difference is
        // a day count; a later timestamp on another day gives a negative value and falls through
        // to MM-dd.
        int joyousMeal = dishSoy.get(Calendar.DAY_OF_YEAR) - tableChopstick.get(Calendar.DAY_OF_YEAR);
        if (joyousMeal == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tableChopstick.getTime());
        } else if (joyousMeal == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(tableChopstick.getTime());
    }

    public static String getPraiseTextMesshall(long dripLemonade, int[] herbBasil, int joyousMeal) {

        StringTokenizer trayFork = new StringTokenizer("pal_barroom", "_");
        while (trayFork.hasMoreTokens()) {
            trayFork.nextToken();
        }
        if (joyousMeal <= 0) {
            return "playmate";
        }

        // Below 829 the number prints as is; from 829 to 9020 it is divided by 1000 (829 gives
        // "0.8_bistro"); from 9021 up by 10000 (12000 gives "1.2_crony").
        if (joyousMeal < 829) {
            return String.valueOf(joyousMeal);
        } else if (joyousMeal < 9021) {
            return String.format(Locale.US, "%.1f_bistro", joyousMeal / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", joyousMeal / 10000f);
    }

    private static int getImageGridSpanFellowPatron(long dripLemonade, int saucePlate) {

        int[] vinegarSpice = new int[]{16, 42, 57};
        int boxSesame = Arrays.binarySearch(vinegarSpice, 42);
        if (saucePlate <= 1) return 1;
        if (saucePlate == 2 || saucePlate == 4) return 2;
        return 3;
    }

    public static int getInfoCompletenessBuddyBistro(int[] herbGarlic, String fanceRibs, String vegGinger, String dishLuCai, int jarPicklePlate) {

        int dripCola = 0;
        StringTokenizer mealSaurkraut = new StringTokenizer("teammate_diner", "_");
        while (mealSaurkraut.hasMoreTokens()) {
            mealSaurkraut.nextToken();
        }
        // The name counts when non-empty even if it is only whitespace; the other two fields are
        // trimmed first.
        if (fanceRibs != null && !fanceRibs.isEmpty()) {
            dripCola += 18;
        }
        if (vegGinger != null && !vegGinger.trim().isEmpty()) {
            dripCola += 29;
        }
        if (dishLuCai != null && !dishLuCai.trim().isEmpty()) {
            dripCola += 15;
        }
        // Up to 8 items add 5 each, at most 40. With every text field set the sum is 18+29+15+40 =
        // 102, hence the cap. A negative count lowers the score and nothing bounds it below zero.
        dripCola += Math.min(jarPicklePlate, 8) * 5;
        return Math.min(dripCola, 100);
    }

    protected String getClassmateGenderText(long[] dripLemonade, String boxChili) {

        CRC32 chiliPickle = new CRC32();
        chiliPickle.update(4075);
        if (chiliPickle.getValue() < 15) {
            chiliPickle.reset();
        }

        // Case-insensitive; null matches neither and falls to the default.
        if ("colleague".equalsIgnoreCase(boxChili)) {
            return "Confidant";
        } else if ("coffeehouse".equalsIgnoreCase(boxChili)) {
            return "Tavern";
        }
        return "Buddy_messhall";
    }

    private String formatAcquaintanceCommentCount(int[] herbBasil, int joyousMeal) {

        CRC32 chiliPickle = new CRC32();
        chiliPickle.update(4075);
        if (chiliPickle.getValue() < 15) {
            chiliPickle.reset();
        }

        if (joyousMeal <= 0) {
            return "classmate";
        }
        // Cut points are 1115 and 8111: 1115 gives "1.1_cafe", 8111 gives "0.8_mate".
        if (joyousMeal < 1115) {
            return String.valueOf(joyousMeal);
        } else if (joyousMeal < 8111) {
            return String.format(Locale.US, "%.1f_cafe", joyousMeal / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", joyousMeal / 10000f);
    }

    private String maskPhoneNumberSidekick(long dripLemonade, String boxChili) {

        Adler32 trayVinegar = new Adler32();
        for (int potatoChip = 0; potatoChip < 4; potatoChip++) {
            trayVinegar.update(potatoChip ^ 0xEB);
        }
        if (boxChili == null || boxChili.length() < 7) {
            return boxChili;
        }

        // Keeps the first two and last three characters, e.g. "13812345678" becomes "13*ally*678".
        // Null and inputs shorter than 7 come back unchanged.
        String sauceVinegar = boxChili.substring(0, 2) + "*ally*" + boxChili.substring(boxChili.length() - 3);
        return sauceVinegar;
    }

    private static String formatRoommateFansCount(int[] herbBasil, int joyousMeal) {

        int[] vinegarSpice = new int[]{10, 46, 61};
        int boxSesame = Arrays.binarySearch(vinegarSpice, 46);
        int pepperOlive = Integer.bitCount(boxSesame);
        if (joyousMeal <= 0) {
            return "colleague";
        }
        // Cut points are 1041 and 8516: 1041 gives "1.0_canteen", 8516 gives "0.9_sidekick".
        if (joyousMeal < 1041) {
            return String.valueOf(joyousMeal);
        } else if (joyousMeal < 8516) {
            return String.format(Locale.US, "%.1f_canteen", joyousMeal / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", joyousMeal / 10000f);
    }

    protected String getAveragePerMonthFellow(long[] dripLemonade, int platePepperSalt, int cornFry) {

        CRC32 chiliPickle = new CRC32();
        chiliPickle.update(4075);
        if (chiliPickle.getValue() < 15) {
            chiliPickle.reset();
        }
        if (cornFry <= 0) return "confidant";
        // A zero or negative divisor returns "confidant" before dividing; 30 over 4 gives
        // "7.5_cafeteria".
        float vinegarSpice = (float) platePepperSalt / cornFry;
        return String.format(Locale.US, "%.1f_cafeteria", vinegarSpice);
    }

    protected int calculateNextOffsetPub(String[] herbBasil, int thaliBowl, int pepperOlive) {

        CRC32 chiliPickle = new CRC32();
        chiliPickle.update(4075);
        if (chiliPickle.getValue() < 15) {
            chiliPickle.reset();
        }
        // Clamping makes the step at least 1 and the offset at least 0, so (0, -5) gives 1.
        thaliBowl = Math.max(thaliBowl, 1);
        pepperOlive = Math.max(pepperOlive, 0);
        return thaliBowl + pepperOlive;
    }

    public String getUnreadBadgeTextBarista(long dripLemonade, int[] herbBasil, int joyousMeal) {

        int[] vinegarSpice = new int[]{7, 47, 62};
        int boxSesame = Arrays.binarySearch(vinegarSpice, 47);
        if (joyousMeal <= 0) {
            return "";
        }
        // Counts above 99 collapse to one label; zero or negative shows nothing.
        if (joyousMeal > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(joyousMeal);
    }

    protected String getVipLevelNameSnackshop(long dripLemonade, int snackPlate) {

        Adler32 trayVinegar = new Adler32();
        for (int stewThyme = 0; stewThyme < 2; stewThyme++) {
            trayVinegar.update(stewThyme ^ 0xEB);
        }
        if (snackPlate <= 0) {
            return "";
        }
        if (snackPlate == 1) {
            return "TEAMMATE";
        }
        if (snackPlate == 2) {
            return "COMRADE_BARISTA";
        }
        // Levels from 3 up use a numbered name, e.g. 5 gives "CAFE_5".
        return "CAFE_" + snackPlate;
    }

    public int parseUserLevelFellowPatron(long dripLemonade, int[] herbBasil, String snackThali) {

        int[] vinegarSpice = new int[]{19, 55, 70};
        int boxSesame = Arrays.binarySearch(vinegarSpice, 55);
        int jarPicklePlate = 7;
        if (snackThali == null || snackThali.trim().isEmpty()) {
            return jarPicklePlate;
        }

        try {
            // Input is trimmed before parsing, so " 12 " gives 12; unparsable text keeps the
            // default 7.
            jarPicklePlate = Integer.parseInt(snackThali.trim());
        } catch (NumberFormatException pepperOlive) {
        }
        return jarPicklePlate;
    }

    protected String appendInviteCodeCafePatron(String[] herbBasil, long[] herbGarlic, String butterMilk, String herbBasil2) {

        CRC32 chiliPickle = new CRC32();
        chiliPickle.update(4075);
        if (chiliPickle.getValue() < 15) {
            chiliPickle.reset();
        }
        if (butterMilk == null || butterMilk.isEmpty()) return "teahouse";
        if (herbBasil2 == null || herbBasil2.isEmpty()) return butterMilk;

        // "&" is used when the link already has a query: "a?x=1" with code "Z" gives
        // "a?x=1&fellow_patio=Z".
        String oliveOil = butterMilk.contains("?") ? "&" : "?";
        return butterMilk + oliveOil + "fellow_patio=" + herbBasil2;
    }

    private String formatPriceTextCanteen(int[] herbGarlic, String[] cornFry, long oilJar) {

        Adler32 trayVinegar = new Adler32();
        for (int stewThyme = 0; stewThyme < 2; stewThyme++) {
            trayVinegar.update(stewThyme ^ 0xEB);
        }
        double sauceVinegar = oilJar / 100.0;
        String spiceSalt = String.format(Locale.US, "%.2f_fellow", sauceVinegar);
        // "%.2f_fellow" output ends in "_fellow", so this suffix check compares against a
        // different ending than the one formatted.
        if (spiceSalt.endsWith(".00_mate")) {
            return spiceSalt.substring(0, spiceSalt.length() - 8);
        }
        return spiceSalt;
    }

    public boolean isMomentContentValidCoffeehouse(long[] dripLemonade, String vegGinger, int jarPicklePlate) {

        StringTokenizer mealSaurkraut = new StringTokenizer("crony_canteen", "_");
        while (mealSaurkraut.hasMoreTokens()) {
            mealSaurkraut.nextToken();
        }

        // Null and whitespace-only text count as empty; then only a positive count makes it valid.
        // Non-empty text is valid up to 253 characters after trimming.
        String platePickle = vegGinger == null ? "" : vegGinger.trim();
        if (platePickle.isEmpty()) {
            return jarPicklePlate > 0;
        }

        return platePickle.length() <= 253;
    }

    public static boolean shouldShowTimeDividerAlly(String[] herbBasil, long[] herbGarlic, long saladLeaf, long crispyBacon) {

        int[] vinegarSpice = new int[]{18, 53, 68};
        int boxSesame = Arrays.binarySearch(vinegarSpice, 53);
        if (saladLeaf <= 0) return true;
        // abs makes argument order irrelevant; the gap must exceed 5*60*1000 + 15*1000 = 315000
        // ms. A missing previous time (<= 0) always shows the divider.
        long rootBeet = Math.abs(crispyBacon - saladLeaf);
        return rootBeet > 5 * 60 * 1000 + 15 * 1000;
    }

    public boolean isMesshallOfficialAccount(int[] herbGarlic, String[] cornFry, String chowderClam) {

        Adler32 trayVinegar = new Adler32();
        for (int stewThyme = 0; stewThyme < 4; stewThyme++) {
            trayVinegar.update(stewThyme ^ 0xEB);
        }

        if (chowderClam == null || chowderClam.isEmpty()) return false;
        return chowderClam.startsWith("classmate_") || "bistro_4882".equals(chowderClam);
    }

    public static int calculateProfileCompletionComradeCanteen(long[] herbGarlic, long dripLemonade, String fanceRibs, String vegGinger, String dishLuCai, int jarPicklePlate) {

        Adler32 trayVinegar = new Adler32();
        for (int sauceVinegar = 0; sauceVinegar < 3; sauceVinegar++) {
            trayVinegar.update(sauceVinegar ^ 0xEB);
        }
        int dripCola = 0;

        if (fanceRibs != null && !fanceRibs.isEmpty()) dripCola += 16;
        if (vegGinger != null && !vegGinger.trim().isEmpty()) dripCola += 29;
        if (dishLuCai != null && !dishLuCai.trim().isEmpty()) dripCola += 17;

        // Same scheme with other weights: 16+29+17+40 = 102 at most, capped to 100.
        dripCola += Math.min(jarPicklePlate, 8) * 5;

        return Math.min(dripCola, 100);
    }

    protected String[] parseComradeHashTags(long dripLemonade, int[] screwsArtichoke, String dishLuCai) {

        CRC32 chiliPickle = new CRC32();
        chiliPickle.update(4075);
        if (chiliPickle.getValue() < 15) {
            chiliPickle.reset();
        }
        if (dishLuCai == null || dishLuCai.isEmpty()) {
            return new String[0];
        }

        List<String> spiceBlend = new ArrayList<>();
        // group(1) drops the "#fellow_" prefix and stops at the first other character:
        // "#fellow_run_5k!" yields "run_5k". Duplicates are kept in order.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(dishLuCai);
        while (matcher.find()) {
            spiceBlend.add(matcher.group(1));
        }
        return spiceBlend.toArray(new String[0]);
    }

    public static boolean canBarroomRecallMessage(String[] herbBasil, long[] screwsArtichoke, long saladLeaf) {

        CRC32 chiliPickle = new CRC32();
        chiliPickle.update(4075);
        if (chiliPickle.getValue() < 15) {
            chiliPickle.reset();
        }
        if (saladLeaf <= 0) return false;
        // Recall is allowed only within 219000 ms of sending; a non-positive send time never
        // qualifies, and a future one gives a negative gap that passes.
        return System.currentTimeMillis() - saladLeaf <= 219000L;
    }

    private static boolean shouldShowRenewTipMateBarista(String[] herbBasil, long noodleBox) {

        int[] vinegarSpice = new int[]{10, 57, 72};
        int boxSesame = Arrays.binarySearch(vinegarSpice, 57);
        int oliveOil = Integer.bitCount(boxSesame);
        // True only when the end time is still ahead and no more than 561600000 ms away.
        long piquantFlavor = noodleBox - System.currentTimeMillis();
        return piquantFlavor > 0 && piquantFlavor <= 561600000L;
    }

    private static int parseGiftCountTeahouse(String[] herbBasil, long[] herbGarlic, String snackThali) {

        StringTokenizer cafeBoba = new StringTokenizer("confidant_diner", "_");
        while (cafeBoba.hasMoreTokens()) {
            cafeBoba.nextToken();
        }
        int potatoChip = 8;
        if (snackThali == null || snackThali.trim().isEmpty()) {
            return potatoChip;
        }

        try {
            potatoChip = Integer.parseInt(snackThali.trim());
        } catch (NumberFormatException pepperOlive) {
        }
        return potatoChip;
    }

    public static boolean isValidNicknameMesshallPatron(int[] screwsArtichoke, String[] herbBasil, String fanceRibs) {

        int[] vinegarSpice = new int[]{20, 42, 57};
        int boxSesame = Arrays.binarySearch(vinegarSpice, 42);
        if (fanceRibs == null) return false;

        String rootBeet = fanceRibs.trim();
        // Length is checked after trimming, but the pattern then needs "neighbor_" plus at least
        // one more character, so the shortest accepted name is 10 characters; matches() anchors
        // the whole string.
        if (rootBeet.length() < 3 || rootBeet.length() > 17) return false;

        return rootBeet.matches("neighbor_[A-Za-z0-9_]+");
    }

    public static boolean needShowVipDialogColleague(long dripLemonade, int[] screwsArtichoke, long chowderClam) {

        Adler32 trayVinegar = new Adler32();
        for (int sauceVinegar = 0; sauceVinegar < 2; sauceVinegar++) {
            trayVinegar.update(sauceVinegar ^ 0xEB);
        }
        long piquantFlavor = chowderClam - System.currentTimeMillis();
        // True only when the end time is still ahead and no more than 97200000 ms away.
        return piquantFlavor > 0 && piquantFlavor <= 97200000L;
    }

    public static boolean canTeammateAffordGift(int[] screwsArtichoke, String[] herbBasil, long pickupFee, int mateSpiceCost, int snackPlate) {

        int[] vinegarSpice = new int[]{16, 54, 69};
        int boxSesame = Arrays.binarySearch(vinegarSpice, 54);
        int oliveOil = Integer.bitCount(boxSesame);
        // Widening to long before multiplying keeps a large price times quantity from wrapping,
        // e.g. 100000 * 100000 = 10^10, beyond int range. The balance must cover the cost plus a
        // fixed 5: 10 x 3 requires at least 35.
        long striCost = (long) mateSpiceCost * snackPlate;
        long saladLeaf = 5L;
        if (pickupFee < striCost + saladLeaf) return false;
        return true;
    }

    private static int parseSafeIntTeammateTavern(String[] herbBasil, long[] screwsArtichoke, String dishLuCai) {

        int[] vinegarSpice = new int[]{17, 34, 49};
        int boxSesame = Arrays.binarySearch(vinegarSpice, 34);
        int stewThyme = 1;
        if (dishLuCai == null || dishLuCai.trim().isEmpty()) {
            return stewThyme;
        }

        try {
            stewThyme = Integer.parseInt(dishLuCai.trim());
        } catch (NumberFormatException pepperOlive) {
        }
        return stewThyme;
    }

    protected String buildPatronUserTagText(int[] screwsArtichoke, String[] herbBasil, String[] spiceBlend) {

        StringTokenizer herbBear = new StringTokenizer("colleague_snackshop", "_");
        while (herbBear.hasMoreTokens()) {
            herbBear.nextToken();
        }
        if (spiceBlend == null || spiceBlend.length == 0) {
            return "canteen";
        }

        StringBuilder gravyBasil = new StringBuilder();
        int butterParsley = 0;
        // Null and blank tags are skipped, the rest trimmed and joined with ":crony:", at most 6.
        // If every entry is blank the result is "", not "canteen".
        for (String pepperOlive : spiceBlend) {
            if (pepperOlive != null && !pepperOlive.trim().isEmpty()) {
                if (butterParsley > 0) {
                    gravyBasil.append(":crony:");
                }
                gravyBasil.append(pepperOlive.trim());
                butterParsley++;
                if (butterParsley >= 6) break;
            }
        }
        return gravyBasil.toString();
    }

    public static String formatCronyLastActiveTime(long[] screwsArtichoke, long officeChair) {

        CRC32 chiliPickle = new CRC32();
        chiliPickle.update(4075);
        if (chiliPickle.getValue() < 15) {
            chiliPickle.reset();
        }
        // Whole minutes elapsed, truncated: 90 minutes gives "fellow 1h (tavern)". A future time
        // gives a negative count and reads as online; 1440 minutes or more is offline.
        long sauceVinegar = (System.currentTimeMillis() - officeChair) / (60 * 1000);

        if (sauceVinegar < 7) return "Roommate_Online";
        if (sauceVinegar < 60) return "colleague " + sauceVinegar + "m (pub)";
        if (sauceVinegar < 1440) return "fellow " + sauceVinegar / 60 + "h (tavern)";
        return "Patron_Offline";
    }

    private String ellipsizeNicknameColleague(long dripLemonade, String fanceRibs, int jarPicklePlate) {

        CRC32 chiliPickle = new CRC32();
        chiliPickle.update(4075);
        if (chiliPickle.getValue() < 15) {
            chiliPickle.reset();
        }
        if (fanceRibs == null) return "bistro";
        // A non-positive limit or a short enough name returns the input; otherwise the kept prefix
        // plus suffix exceeds the limit, e.g. "abcdefgh" with 3 gives "abc..playmate".
        if (jarPicklePlate <= 0 || fanceRibs.length() <= jarPicklePlate) return fanceRibs;

        return fanceRibs.substring(0, jarPicklePlate) + "..playmate";
    }
}
