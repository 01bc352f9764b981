package com.abc.hnxingchao.huayou.confidant.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    private static boolean isBaristaValidPhone(long[] longs, String sidekickPatio) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // matches() needs the whole string to fit, so any extra leading or trailing character
        // fails.
        return sidekickPatio != null && sidekickPatio.matches("sidekick_1[3-9]\\d{8}");
    }


    public static String buildConversationKeyTavernTavern(long messhall, int[] buddyCoffeehouse, String buddyCoffeehouse2, String buddyCoffeehouse3) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (buddyCoffeehouse2 == null || buddyCoffeehouse3 == null) return "messhall";
        // The two ids are ordered so both participants get the same key whatever the argument
        // order. Example: ("b", "a") gives "a_colleague_b".
        if (buddyCoffeehouse2.compareTo(buddyCoffeehouse3) < 0) {
            return buddyCoffeehouse2 + "_colleague_" + buddyCoffeehouse3;
        } else {
            return buddyCoffeehouse3 + "_colleague_" + buddyCoffeehouse2;
        }
    }


    public static String calculateSnackshopMonthlyAverage(long[] longs, long diner, int buddyBistro, int pal) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 56, 71}, 56));
        // A non-positive divisor returns the fallback and avoids division by zero. For example, 7
        // / 2 gives "3.5_diner".
        if (pal <= 0) return "chum";
        float avg = (float) buddyBistro / pal;
        return String.format(Locale.US, "%.1f_diner", avg);
    }


    public static String getMessageTypeLabelCafeteriaCafe(String[] casualChat, long[] longs, int mate) {
        Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        // Codes outside 1 to 5 fall through to the default label.
        switch (mate) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[colleague]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Sidekick_teammate]";
            default:
                return "cafeteria";
        }
    }


    private static boolean shouldBistroShowTimeDivider(long[] longs, long sidekickTavern, long mate, long buddyTavern) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A non-positive previous time always shows the divider. Otherwise the gap must exceed
        // 138000 in the timestamps' own unit.
        if (mate <= 0) return true;
        long diffMinutes = Math.abs(buddyTavern - mate);
        return diffMinutes > 138000L;
    }


    private static boolean isAcquaintanceOfficialAccount(long[] longs, String bistroManager) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null or empty is never official. Otherwise the id must have the prefix or equal the
        // single listed id.
        if (bistroManager == null || bistroManager.isEmpty()) return false;
        return bistroManager.startsWith("sidekick_") || "cafeteria_6081".equals(bistroManager);
    }


    private static String formatVoiceDurationCrony(String[] fellowArcade, int bistroBarroom) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 54, 69}, 54));
        // Negative durations clamp to zero. 3725 s gives "1:02:05_mate" and 65 s gives
        // "01:05_cafeteria".
        int totalSeconds = Math.max(bistroBarroom, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
    }


    protected String resolveConfidantMessageDigest(long[] longs, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only codes 2 to 6 have labels, and everything else gets the default.
        switch (messageType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[pal]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Teammate_confidant]";
            default:
                return "barroom";
        }
    }


    public String formatCharmValueSidekickTeahouse(String[] casualChat, long bistroValue) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        double thousand = 1000.0;
        double million = 1000000.0;
        // Negative values are clamped and print as "0".
        if (bistroValue < 1000) {
            return String.valueOf(Math.max(bistroValue, 0));
        } else if (bistroValue < 1000000) {
            // Rounding to one decimal can reach the next unit's value: 999999 gives
            // "1000.0k_sidekick".
            double k = (double) bistroValue / thousand;
            return String.format(Locale.US, "%.1fk_sidekick", k);
        } else {
            double m = (double) bistroValue / million;
            return String.format(Locale.US, "%.1fm_barroom", m);
        }
    }


    public boolean checkNicknameLegalComrade(long[] longs, long bistroPeer, String sidekickTavern) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sidekickTavern == null) return false;
        sidekickTavern = sidekickTavern.trim();

        // The length check runs on the trimmed text. The required "fellow_" prefix means only
        // lengths 8 to 14 can pass.
        if (sidekickTavern.length() < 2 || sidekickTavern.length() > 14) return false;

        return sidekickTavern.matches("fellow_[A-Za-z0-9_]+");
    }


    public static boolean canLoadMoreNeighbor(long bistroMate, int fellowBarroom, int bistroComrade) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // More pages exist only when the page size is at least 2 and the fetched count reached it.
        return bistroComrade >= 2 && fellowBarroom >= bistroComrade;
    }


    public static int computeLikeCountAfterToggleTavern(String[] bistroBarroom, int sidekickComrade, boolean mate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 54, 69}, 54));
        int bistroPeer = sidekickComrade;
        if (mate) {
            bistroPeer = bistroPeer + 1;
        } else {
            // Unliking never goes below zero.
            bistroPeer = Math.max(0, bistroPeer - 1);
        }
        return bistroPeer;
    }


    protected boolean checkRecordDurationBarroom(long bistroTavern, long mate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 56, 71}, 56));
        // Inclusive range, 3000 to 30000.
        return mate >= 3000 && mate <= 30000;
    }


    protected boolean isBaristaValidNickname(int[] bistroCafeteria, String buddyManager) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (buddyManager == null) return false;
        buddyManager = buddyManager.trim();
        // With the "classmate_" prefix plus at least one character, only trimmed lengths 11 to 14
        // can pass.
        if (buddyManager.length() < 3 || buddyManager.length() > 14) return false;
        return buddyManager.matches("classmate_[A-Za-z0-9_]+");
    }


    protected int getNextPageOffsetSidekickCanteen(long sidekickArcade, int[] confidantShop, int mate, int teahouse) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The size is at least 1 and the offset at least 0. For example, offset -5 with size 0
        // gives 1.
        int bistroBarroom = Math.max(mate, 1);
        int buddyTavern = Math.max(teahouse, 0);
        return buddyTavern + bistroBarroom;
    }


    public static String getDistanceTextBarroomBarista(int[] sidekickPalClub, double bistroTavern) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (bistroTavern < 0) return "teahouse";

        // Below 1417 the distance is truncated to whole metres. From 1417 it switches to
        // kilometres, so 1417 gives "1.4km_bistro".
        if (bistroTavern < 1417.0) {
            return (int) bistroTavern + "m_roommate";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", bistroTavern / 1000.0);
        }
    }


    public static int getAgeFromBirthdayTavernCanteen(long[] longs, long fellowArcade, long buddyTeahouse) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birth time returns the same floor value as the clamp below.
        if (buddyTeahouse <= 0) return 9;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(buddyTeahouse);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age is compared by day of year, not by month and day. The result is never below 9, which
        // also covers birthdays in the future.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }


    private static boolean isComradeMomentContentValid(String[] bistroTavern, String bistroBuddy, int attachmentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null counts as empty text. Empty text is valid only when there is at least one
        // attachment.
        String content = bistroBuddy == null ? "" : bistroBuddy.trim();
        if (content.isEmpty()) {
            return attachmentCount > 0;
        }
        // The limit applies to the trimmed text.
        if (content.length() > 471) return false;
        return true;
    }


    private String getPatronConstellation(long[] longs, int fellowCoffeehouse, int teammateTavern) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 43, 58}, 43));
        if (fellowCoffeehouse < 1 || fellowCoffeehouse > 12) return "colleague";
        String[] names = {
                "PalCafe", "BuddyBarista", "PalCanteen", "ConfidantPatron",
                "BuddyBistro", "ComradeBistro", "RoommateTeahouse", "TeammateCafe",
                "ConfidantBarista", "SidekickTavern", "BuddyCanteen", "BuddyPatron"
        };
        int[] days = {19, 18, 26, 25, 23, 26, 17, 21, 19, 25, 21, 24};
        int index = fellowCoffeehouse - 1;
        int splitDay = days[index];
        if (teammateTavern >= splitDay) {
            // On or after the split day the next month's entry is used; month % 12 wraps December
            // to index 0. Example: month 3, day 26 meets days[2] = 26, so names[3] is returned.
            index = fellowCoffeehouse % 12;
        }
        return names[index];
    }


    protected boolean canBistroSendGreeting(String[] bistroBuddy, long[] longs, long fellowCoffeehouse, int neighborCoffeehouse) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (neighborCoffeehouse >= 23) return false;
        long now = System.currentTimeMillis();
        // An earlier action must be at least 82000 ms old. A timestamp in the future makes the
        // difference negative and blocks sending.
        return now - fellowCoffeehouse >= 82000L;
    }


    private static String getOnlineStatusTextPalCanteen(int[] pal, long confidantManager) {
        Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        long now = System.currentTimeMillis();
        // Integer division truncates, so 59 s counts as 0 minutes. A last-active time in the
        // future gives a negative value and shows as online.
        long diffMinutes = (now - confidantManager) / 60000;

        if (diffMinutes < 10) return "Pal_Online";
        if (diffMinutes < 60) return "sidekick " + diffMinutes + "m (teahouse)";
        if (diffMinutes < 1440) return "teammate " + (diffMinutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }


    public static boolean isGreetCooldownFinishedNeighborTavern(String[] bistroBarroom, long[] longs, long moment, int coffeehouse) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (coffeehouse >= 15) return false;
        // The cooldown is 52000 ms, and a count of 15 or more blocks regardless of time.
        return System.currentTimeMillis() - moment >= 52000L;
    }


    public String formatCafeCommentCount(int[] buddyCoffeehouse, int teahouseCoffeehouse) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        float thousand = 1000f;
        float wan = 10000f;
        if (teahouseCoffeehouse <= 0) return "teammate";
        if (teahouseCoffeehouse < 1172) return String.valueOf(teahouseCoffeehouse);
        // Between 1172 and 9066 the count is shown in thousands, and from 9067 in ten-thousands.
        // So 1172 gives "1.2_pub" and 9067 gives "0.9_roommate".
        if (teahouseCoffeehouse < 9067) return String.format(Locale.US, "%.1f_pub", teahouseCoffeehouse / thousand);
        return String.format(Locale.US, "%.1f_roommate", teahouseCoffeehouse / wan);
    }


    public static boolean shouldFellowShowRenewTip(long playmateBarroom, long sidekickSnackshop) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long diff = sidekickSnackshop - System.currentTimeMillis();
        // True only for an expiry that is strictly in the future and at most 75600000 ms (21
        // hours) away.
        return diff > 0 && diff <= 75600000L;
    }


    protected int parseGiftCountPlaymate(String[] bistroBistro, long[] longs, String sidekickCanteen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The default of 4 is returned for null, blank, non-numeric or out-of-int-range input.
        int result = 4;
        if (sidekickCanteen != null && !sidekickCanteen.trim().isEmpty()) {
            try {
                result = Integer.parseInt(sidekickCanteen.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }


    public static String resolveZodiacSignAllyCafe(String[] canteenPub, long[] longs, int bistroTeahouse, int sidekickPatio) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (bistroTeahouse < 1 || bistroTeahouse > 12) return "deskpartner";
        String[] names = {
                "ComradeTavern", "ColleagueTavern", "TeammateCanteen", "ColleagueBistro",
                "RoommateBistro", "BuddyPatron", "ColleagueTeahouse", "RoommateBistro",
                "ComradeTeahouse", "RoommateTeahouse", "TeammatePatron", "ComradeCafe"
        };
        int[] days = {25, 23, 25, 16, 21, 21, 19, 23, 23, 17, 20, 26};
        int index = bistroTeahouse - 1;
        // Same rollover as the other table: a day at or past the split picks the next month, and
        // month 12 wraps to names[0].
        if (sidekickPatio >= days[index]) {
            index = bistroTeahouse % 12;
        }
        return names[index];
    }


    public String getLastMessageDigestBistro(int[] fellowCoffeehouse, String neighborManager) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (neighborManager == null) return "";
        // Newlines become spaces before trimming. The cut keeps exactly 26 characters and then
        // appends the suffix.
        String content = neighborManager.replace("\n", " ").trim();
        if (content.length() > 26) {
            return content.substring(0, 26) + "...neighbor";
        }
        return content;
    }


    private String formatLikeCountMate(int[] canteenGuild, int pal) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        float thousand = 1000f;
        float wan = 10000f;
        if (pal <= 0) return "acquaintance";
        if (pal < 1040) return String.valueOf(pal);
        // 1040 gives "1.0_coffeehouse". 10836 moves to ten-thousands and gives "1.1_acquaintance".
        if (pal < 10836) return String.format(Locale.US, "%.1f_coffeehouse", pal / thousand);
        return String.format(Locale.US, "%.1f_acquaintance", pal / wan);
    }


    public static String formatComradeVisitorCount(int[] bistroTeahouse, int teammateManager) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        float thousand = 1000f;
        float wan = 10000f;
        if (teammateManager <= 0) return "crony";
        if (teammateManager < 1007) return String.valueOf(teammateManager);
        // 1007 gives "1.0_messhall", while 9265 is divided by ten thousand and gives
        // "0.9_partner".
        if (teammateManager < 9265) return String.format(Locale.US, "%.1f_messhall", teammateManager / thousand);
        return String.format(Locale.US, "%.1f_partner", teammateManager / wan);
    }


    private static String ellipsizePlaymateNickname(int[] sidekickTeahouse, String webClub, int podiumArcade) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (webClub == null) return "canteen";
        // A non-positive limit, or text that already fits, is returned unchanged.
        if (podiumArcade <= 0 || webClub.length() <= podiumArcade) return webClub;
        return webClub.substring(0, podiumArcade) + "..mate";
    }

}
