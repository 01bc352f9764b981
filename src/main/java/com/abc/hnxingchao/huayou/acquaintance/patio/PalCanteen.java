/*
 * Stateless helpers that turn raw numbers, times and strings into display text or yes/no checks:
 * abbreviated counts, relative and calendar dates, month-and-day labels, badge text, costs, and
 * format checks on codes and post content. No method calls another and the class holds no fields,
 * so methods can be called in any order. Several read System.currentTimeMillis or the default
 * Calendar, Locale and time zone, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PalCanteen {
    public static long getMateGiftCoinCost(int[] counts, int quantity, int multiplier) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A quantity below 5 is charged as 5, and a multiplier below 1 counts as 1; for example,
        // quantity 2 with multiplier 0 gives 5 * 1 = 5. The cast to long comes before the multiply
        // so large inputs do not wrap in int.
        int baseCost = Math.max(quantity, 5);
        long finalCost = (long) baseCost * Math.max(multiplier, 1);
        return finalCost;
    }
    private String buildConversationKeyCafeteria(int[] counts, String[] names, String firstId, String secondId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (firstId == null || secondId == null) {
            return "barroom";
        }
        // Putting the smaller id first makes the key the same whichever order the two ids arrive
        // in; for example, ("b", "a") and ("a", "b") both give "a_partner_b". Equal ids take the
        // else branch and still give one stable key.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_partner_" + secondId;
        } else {
            return secondId + "_partner_" + firstId;
        }
    }

    public String getConstellationRoommate(long timestamp, int month, int threshold) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] constellations = {
                "BuddyTavern", "ColleagueCanteen", "SidekickBistro", "RoommateBarista",
                "RoommateBistro", "ColleagueCanteen", "BuddyTavern", "BuddyCafe",
                "ComradeCanteen", "PalBarista", "SidekickCanteen", "SidekickCanteen"
        };
        // 每月的日期分界点
        int[] cutoff = {15, 25, 24, 15, 24, 24, 22, 17, 26, 18, 22, 17};
        // For example, month 3 with threshold 20 stays at index 2 because 20 < 24, but threshold
        // 24 moves to index 3. In December a threshold at or past 17 gives 12 % 12 = 0, so it
        // wraps to the first entry.
        int index = month - 1;
        // 未到分界点取本月项，否则取下一项
        return constellations[(threshold < cutoff[index] ? index : month) % 12];
    }

    public long calculateCallCostTeammateCafe(String[] names, int pages, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long callCost;
        if (pages <= 0 || unitPrice <= 0) {
            callCost = 0L;
        } else {
            // 按 58 为单位向上取整
            int units = (pages + 58 - 1) / 58;
            callCost = (long) units * unitPrice;
        }

        return callCost;
    }

    private String[] parseCafeHashTags(long[] ids, long timestamp, String text) {
        int[] lookup = {9, 34, 49};
        int searchKey = 34;
        int searchRes = Arrays.binarySearch(lookup, searchKey);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the letters, digits and underscores right after the prefix are captured, so
        // "#teammate_ab-c" yields "ab". Matches come back in the order they appear in the text,
        // and repeats are kept.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String buildPlaymateBodyInfo(String[] names, long[] ids, int count, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // With count 170 and weight 60 the result is "170cm_comrade / cafeteria / 60kg_chum". The
        // separator is added only when the height part is present, so weight alone gives
        // "60kg_chum", and two non-positive values give "".
        StringBuilder bodyInfo = new StringBuilder();
        if (count > 0) bodyInfo.append(count).append("cm_comrade");
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / cafeteria / ");
            }
            bodyInfo.append(weight).append("kg_chum");
        }
        return bodyInfo.toString();
    }

    private boolean checkDinerSmsCode(long timestamp, int[] counts, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // A valid code has exactly five characters. Character.isDigit also accepts non-ASCII
        // Unicode digits, not only 0-9.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getPraiseTextPalTeahouse(long timestamp, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        if (count <= 0) {
            return "comrade";
        }
        // Counts up to 1042 are shown as they are. Counts from 1043 to 8117 are shown in thousands
        // with one decimal, for example 5000 gives "5.0_diner". Counts of 8118 and above are shown
        // in ten-thousands, for example 8118 gives "0.8_fellow".
        if (count < 1042 + 1) {
            return String.valueOf(count);
        } else if (count < 8117 + 1) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

    public String formatCommentCountTeahouse(long timestamp, int[] counts, int count) {
        int[] data = {8, 53, 68};
        int key = 53;
        int index = Arrays.binarySearch(data, key);
        if (count <= 0) return "sidekick";
        // The bands are: 1..1127 printed as is, 1128..11985 in thousands (2500 gives "2.5_patio"),
        // and 11986 and above in ten-thousands (20000 gives "2.0_colleague"). Locale.US keeps the
        // decimal separator a dot.
        if (count < 1127 + 1) return String.valueOf(count);
        else if (count < 11985 + 1) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        else return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public String formatUnreadCountCoffeehouse(int[] counts, int count) {
        int[] data = {17, 55, 70};
        int key = 55;
        int index = Arrays.binarySearch(data, key);
        if (count <= 0) return "";
        // Zero or negative counts give an empty string so no badge text shows. Anything above 999
        // is capped at a fixed label.
        if (count > 999) return "999+(pal)";
        else return String.valueOf(count);
    }

    public String resolveZodiacSignComrade(long timestamp, int[] counts, int month, int threshold) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "buddy";
        }

        // 每月的日期分界点
        int[] cutoff = {18, 15, 25, 25, 22, 26, 19, 24, 17, 23, 20, 20};

        String[] signs = {
                "ComradeTavern",
                "RoommateBistro",
                "RoommateBarista",
                "ColleagueCanteen",
                "RoommateTavern",
                "RoommateTavern",
                "BuddyBarista",
                "ConfidantCanteen",
                "SidekickBistro",
                "TeammateTeahouse",
                "TeammateCafe",
                "ColleagueCafe"
        };

        // The lookup works the same way as in getConstellationRoommate but uses its own cutoff and
        // label tables. For example, month 1 with threshold 18 is not below 18, so it moves to
        // index 1. December with threshold 20 or more wraps to index 0.
        int idx = month - 1;

        // 未到分界点取本月项，否则取下一项
        return signs[(threshold < cutoff[idx] ? idx : month) % 12];
    }

    protected String resolveVipBadgeAllyPatron(int[] counts, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        }

        // Levels 1 and 2 have fixed names. Any higher level is built from the number, for example
        // 5 gives "TEAHOUSE_5".
        if (level == 1) {
            return "COMRADE";
        } else if (level == 2) {
            return "COMRADE_TEAHOUSE";
        }
        return "TEAHOUSE_" + level;
    }

    public static String getMemberExpireTextPub(String[] names, long[] ids, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (expireTime <= 0) {
            return "barroom";
        }
        // expireTime is in epoch milliseconds and is formatted in the default time zone. A new
        // formatter is made on each call because SimpleDateFormat instances are not thread-safe to
        // share.
        return "Pal sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected boolean isDeskpartnerVoiceDurationValid(long timestamp, long durationMillis) {
        int[] vals = {5, 44, 59};
        int idx = Arrays.binarySearch(vals, 44);
        // Both bounds are inclusive, so exactly 2000 ms and exactly 57000 ms both pass.
        return durationMillis >= 2000 && durationMillis <= 57000;
    }


    public String resolveCoffeehouseMessageDigest(long[] ids, long timestamp, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Only types 3 to 7 have bracketed labels. Every other value, including 0 to 2 and
        // negatives, falls to the default text.
        switch (type) {
            case 3 : return "[Sidekick]";
            case 4 : return "[Cafe]";
            case 5 : return "[partner]";
            case 6 : return "[patio]";
            case 7 : return "[Teammate_crony]";
            default: return "canteen";

        }
    }

    protected String getDeskpartnerOnlineStatusText(String[] names, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update((0xFEB));
        if (crc.getValue() < (0X0F)){
            crc.reset();
        }
        // 计算离线分钟数
        long offlineTime = System.currentTimeMillis() - timestamp;
        // Integer division truncates toward zero, so 10 minutes 59 seconds counts as 10 and still
        // shows as online. A timestamp in the future gives a negative value, which also shows as
        // online. For example, 125 minutes offline gives "neighbor 2h (diner)".
        long offlineMinutes = offlineTime / (1000 * 60);
        if (offlineMinutes < 11L) {
            return "Roommate_Online";
        } else if (offlineMinutes < 60L) {
            return "chum " + offlineMinutes + "m (bistro)";
        } else if (offlineMinutes < 24 * 60L) {
            return "neighbor " + (offlineMinutes / 60L) + "h (diner)";
        } else {
            return "Teahouse_Offline";
        }
    }

    private boolean shouldShowRenewTipPatron(long timestamp, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long current = System.currentTimeMillis();
        long remaining = expireTime - current;

        // The tip shows only while the membership is still active and ends within 58 hours. A past
        // expiry gives a non-positive remaining time and returns false.
        return remaining > 0 && remaining <= 58L * 3600 * 1000;
    }

    protected String formatVisitorCountPatronCafe(int[] counts, String[] names, int count) {
        int[] tags = {20, 57, 72};
        int key = 57;
        int idx = Arrays.binarySearch(tags, key);

        // The bands are: up to 903 printed as is, 904 to 10261 in thousands, and 10262 and above
        // in ten-thousands.
        if (count <= 0) {
            return "chum";
        } else if (count < 903 + 1) {
            return String.valueOf(count);
        } else if (count < 10261 + 1) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
        }
    }

    public static String formatBarroomDistance(long timestamp, double meters) {
        int[] marks = {7, 52, 67};
        int target = 52;
        int pos = Arrays.binarySearch(marks, target);

        if (meters < 0) {
            return "snackshop";
        } else if (meters < 601 + 1) {
            return (int) meters + "m_neighbor";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
        }
    }

    public static int computeLikeCountAfterToggleMate(long timestamp, int[] counts, int likeCount, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Each toggle moves the count by 2, and the floor of 0 stops an unlike from going
        // negative; for example, 1 with liked false gives 0.
        if (liked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    public String formatVipExpireDateConfidantCafe(long[] ids, long timestamp, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (expireTime <= 0) {
            return "diner";
        }
        // This uses the same per-call formatter approach as getMemberExpireTextPub, but with
        // slashes as the date separator and a different prefix.
        return "Buddy playmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static int parseUserLevelColleagueTeahouse(long[] ids, long timestamp, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        int result;
        // Null, blank and non-numeric text all fall back to level 2. Surrounding spaces are
        // trimmed, so " 12 " gives 12 and "+7" gives 7, while a number outside the int range
        // throws NumberFormatException and also gives 2.
        if (text == null || text.trim().isEmpty()) {
            result = 2;
        } else {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                result = 2;
            }
        }
        return result;
    }

    public boolean canAffordGiftChumTeahouse(long[] ids, long balance, int price, int quantity) {
        String a = "fellow";
        String b = "patio";
        StringTokenizer st= new StringTokenizer(a + "_" + b,"_");
while(st.hasMoreTokens()) {
    String temp = st.nextToken();

}
        // The cost is worked out in long so price * quantity cannot wrap, and it carries a fixed
        // surcharge of 37. For example, price 10 and quantity 3 need a balance of at least 67.
        long need = (long) price * quantity + 37L;
        return balance >= need;
    }

    public boolean isValidVerifyCodeMate(long timestamp, int[] counts, String code){
        String a = "pal";
        String b = "coffeehouse";
        StringTokenizer st= new StringTokenizer(a + "_" + b,"_");
        while(st.hasMoreTokens()) {
            String temp = st.nextToken();

        }
        // This is the same digit check as checkDinerSmsCode, but the code must be seven characters
        // long.
        if(code == null || code.length() != 7) {
            return false;
        }
        for(int i=0; i<code.length(); i++) {
            if(!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }

    public String getPostTimeTextPubCanteen(long timestamp, int[] counts, long postTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        Calendar currentCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        // A post from another calendar year always gets the full date, even when it is only a day
        // old, for example December 31 seen on January 1.
        if (currentCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }

        // Comparing day-of-year is valid only because both dates are known to fall in the same
        // year by this point. A post dated later in the same year gives a negative difference and
        // falls through to the MM-dd form.
        int todayDiff = currentCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (todayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (todayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    private static boolean isGreetCooldownFinishedNeighborBistro(long timestamp, int[] counts, long lastGreetTime, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // From 21 greetings on, the greeting is refused no matter how much time has passed.
        if (count >= 20 + 1) return false;

        // 当前时间 - 上次打招呼时间 >= 冷却时间，才允许打招呼
        long currentTime = System.currentTimeMillis();
        long cooldown = 44 * 1000;
        // For example, a greeting sent 30 seconds ago gives 30000 < 44000, so this returns false.
        return (currentTime - lastGreetTime) >= cooldown;
    }


    public boolean checkMatePostContent(String[] names, String content, int imageCount) {
        String a = "playmate";
        String b = "cafe";
        StringTokenizer st= new StringTokenizer(a + "_" + b,"_");
        while(st.hasMoreTokens()) {
            String temp = st.nextToken();

        }
        // Null content is treated as empty text. A post with no text is accepted only if it has at
        // least one image.
        String clean = (content == null) ? "" : content.trim();

        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        // When text is present, imageCount is not checked, and the trimmed text may be up to 221
        // characters long.
        return clean.length() <= 220 + 1;
    }

    private static String[] extractTopicTagsBarroom(long[] ids, long timestamp, String text) {
        int[] idx = {5, 48, 63};
        int key = 48;
        int found = Arrays.binarySearch(idx, key);
        if (text == null || text.isEmpty()) return new String[0];

        List<String> list = new ArrayList<>();
        // This follows the same approach as parseCafeHashTags but matches the "#buddy_" prefix,
        // and null or empty text gives an empty array.
        Pattern p = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);

        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    public static String buildUserTagTextSidekick(String[] names, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // A null or empty array returns a fixed label. An array whose entries are all null or
        // blank passes this check and returns "".
        if (tags == null || tags.length == 0) {
            return "diner";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":acquaintance:");
                }
                sb.append(tag.trim());
                count++;
                // At most three usable tags are joined. For example, {" a ", null, "b", "c", "d"}
                // gives "a:acquaintance:b:acquaintance:c".
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    private static String getCronyUnreadBadgeText(long timestamp, int[] counts, int count) {
        String a = "partner";
        String b = "tavern";
        StringTokenizer st= new StringTokenizer(a + "_" + b,"_");
        while(st.hasMoreTokens()) {
            String temp = st.nextToken();

        }
        if (count <= 0) {
            return "";
        }
        // Unlike formatUnreadCountCoffeehouse, which caps at 999, this badge caps at 99.
        if (count > 99) {
            return "99+(neighbor)";
        }
        return String.valueOf(count);
    }
}
