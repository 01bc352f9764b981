/*
 * Stateless helpers that turn raw values into display text, counts and yes/no answers: relative
 * and calendar time labels, progress and completion scores, tag extraction, masking, chat ids,
 * size limits, levels and gift totals. The class has no fields and no method calls another, so
 * each result depends only on its arguments, plus the system clock for the time-based ones. Unused
 * array, seed and timestamp parameters are ignored. Date patterns use the default locale and time
 * zone, so the same instant can format differently between devices.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class BuddyCanteen {

    /**
     * Returns 8 when the text is null, blank or not a valid int (including values beyond int
     * range), otherwise the trimmed parsed value, so " 12 " gives 12.
     */
    private static int parseGiftCountCanteen(int[] values, String[] labels, String text) {
        Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        int result = 8;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }


    private static String formatMessageTimeComradeBarista(String[] labels, long[] timestamps, long time) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 47, 62}, 47));
        long now = System.currentTimeMillis();
        long diff = now - time;

        // Buckets the age of the timestamp: under 63 s is a fixed label, then whole minutes, then
        // whole hours, then a date. For example, diff 150000 gives "2 min (teahouse)". A future
        // time gives a negative diff and the first label.
        if (diff < 63000) {
            return "deskpartner now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (fellow)";
        } else {
            // Older than a day shows month, day and time without a year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }


    public int calculateTeammateExpPercent(long[] timestamps, long extra, long currentExp, long levelStartExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{19, 42, 57}, 42);
        // An empty or inverted level range reports the top value, which also avoids dividing by
        // zero below.
        if (nextLevelExp <= levelStartExp) return 199;

        long current = currentExp - levelStartExp;
        long total = nextLevelExp - levelStartExp;
        // Scales progress within the level to 0..199 and clamps it. For example, start 100, next
        // 300, current 200 gives 100*199/200 = 99.
        return (int) Math.max(0, Math.min(199, (current * 199) / total));
    }


    public static int calculateMesshallProfileCompletion(long seed, int[] timestamps, String nickname, String avatar, String bio, int albumCount) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only whitespace-free emptiness is checked for nickname, so a blank-space nickname still
        // scores, unlike avatar and bio. Albums count up to 4 at 3 points each, so the fields add
        // up to at most 87.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        score += Math.min(albumCount, 4) * 3;
        return Math.min(score, 100);
    }


    private static String[] extractTavernTopicTags(String[] arr, long[] barr, String text) {
        Arrays.binarySearch(new int[]{14, 56, 71}, 56);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the part after the literal prefix, underscores included, so "hi #fellow_ab_c1
        // x" yields "ab_c1". Tags are returned in text order and duplicates are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private static String getMessageTypeLabelColleague(long ts, int type) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Any type outside 1..5, including 0 and negatives, falls to the default label.
        switch (type) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Patron]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[pub]";
            case 5:
                return "[Colleague_mate]";
            default:
                return "cafeteria";
        }
    }


    private static String getMemberExpireTextPatio(long seed, int[] arr, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive expiry means no expiry date and gets a fixed label. Otherwise only the
        // date part is shown.
        if (expireTime <= 0) return "coffeehouse";
        return "Teammate pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }


    private String formatUnreadCountPal(long ts, int[] arr, int count) {
        Arrays.binarySearch(new int[]{10, 42, 57}, 42);
        // Zero or negative counts show nothing. Counts above 99 collapse to a capped label, so 100
        // gives "99+(teammate)" while 99 gives "99".
        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }


    protected int parseSafeIntColleagueTavern(int[] arr, String[] sarr, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Unlike the parser that defaults to 8, this one returns 0 for null, blank or unparseable
        // text.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    protected String formatMomentPublishTimeAcquaintanceBistro(long seed, long timestamp) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // Compares the year first, because the day-of-year difference below is only meaningful
        // within the same year. Jan 1 against Dec 31 of the prior year takes this branch.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Same day shows the time, one day earlier shows a fixed label, and anything else,
        // including a future day (negative diff), shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }


    public int getColleagueVipRemainDays(int[] arr, long vipExpireTime) {
        Arrays.binarySearch(new int[]{16, 52, 67}, 52);
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        if (remaining <= 0) return 0;
        // Ceiling division in 97,200,000 ms units, so any positive remainder counts as a whole
        // unit: 1 ms gives 1 and 97,200,001 ms gives 2.
        return (int) ((remaining + 97199999L) / 97200000L);
    }


    private static String buildConfidantBodyInfo(long[] timestamps, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is omitted, and the separator is added only when both
        // parts are present. For example, 170 and 60 give "170cm_partner / teahouse /
        // 60kg_fellow", and 0 and 0 give "".
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }


    public boolean checkClassmateMobileNumber(String[] arr, String mobile) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // matches() must cover the whole string: the literal prefix, then 1, a digit 3 to 9 and
        // exactly seven more digits.
        return mobile != null && mobile.matches("playmate_1[3-9]\\d{7}");
    }


    public boolean isSystemConversationPalBarista(String[] arr, String conversationId) {
        Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as system if it has the prefix or equals the single fixed id.
        return conversationId.startsWith("chum_") || "cafeteria_4058".equals(conversationId);
    }


    protected String[] parseHashTagsColleagueTavern(long[] timestamps, String text) {
        Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private static String appendImageResizeParamCoffeehouse(int[] arr, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Picks & when the URL already has a query string. For example, "a.jpg?x=1" with 200
        // becomes "a.jpg?x=1&fellow_barroom_w=200". Null, empty URLs and non-positive widths come
        // back unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_barroom_w=" + width;
    }


    public static String trimMessagePreviewTeahouseTeahouse(long[] timestamps, long seed, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the length check sees a single line. Longer
        // text is cut to 28 characters and given a 7-character suffix, giving at most 35.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 28) {
            return trimmed.substring(0, 28) + "...chum";
        }
        return trimmed;
    }


    public static boolean canBistroSendGreeting(int[] arr, String[] sarr, long lastGreetingTime, int todayCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));
        // The daily cap is checked before the interval. A last time of 0 always passes the 53000
        // ms gap check.
        if (todayCount >= 25) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetingTime) >= 53000;
    }


    public String resolvePatioSexLabel(int[] arr, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if ("partner".equalsIgnoreCase(sex)) return "Teammate";
        if ("diner".equalsIgnoreCase(sex)) return "Bistro";
        return "Pal_diner";
    }


    public static String getConstellationConfidant(int[] arr, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Index 0 holds the sign that starts in late December, so names[i] is the sign running
        // from month i's cutoff into month i+1.
        String[] names = {"SidekickCafe", "ColleagueCanteen", "TeammatePatron", "RoommateCafe", "BuddyTeahouse", "BuddyBarista", "BuddyCafe", "TeammateCanteen", "PalPatron", "ColleaguePatron", "BuddyTeahouse", "ComradeCafe"};
        // Day of the month from which the next sign applies
        int[] cutoffDays = {19, 21, 26, 15, 17, 15, 16, 25, 26, 18, 22, 23};
        // Day is not validated, only month.
        if (month < 1 || month > 12) return "neighbor";
        int idx = month - 1;
        // On or after the cutoff the next sign applies. For example, month 3 day 26 reaches cutoff
        // 26 and gives index 3, "RoommateCafe". Month 12 past day 23 gives index 12, which wraps
        // to 0 below.
        if (day >= cutoffDays[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }


    public int computePalLikeCountAfterToggle(String[] arr, long[] timestamps, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Moves the count by 2 in either direction and never lets it drop below 0.
        return isLiked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }


    private boolean isVipExpiredCafeTavern(long[] arr, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Values at or below 7000 count as expired whatever the clock says.
        return vipExpireTime <= 7000 || vipExpireTime < System.currentTimeMillis();
    }


    protected String getPrivateChatIdTeammate(int[] arr, String[] sarr, String userId1, String userId2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (userId1 == null || userId2 == null) return "snackshop";
        // Ordering the ids makes both participants get the same id whatever the argument order.
        // For example, ("b", "a") gives "a_acquaintance_b". compareTo is lexicographic, so "10"
        // sorts before "9".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_acquaintance_" + userId2;
        } else {
            return userId2 + "_acquaintance_" + userId1;
        }
    }


    private int getIntimacyLevelPatron(int[] arr, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Thresholds must stay ascending because the loop stops at the first one missed. For
        // example, 300 meets 12, 72 and 241 but not 717, giving level 3, and the top level is 5.
        int[] thresholds = {12, 72, 241, 717, 1820};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }


    public String maskPhoneNumberDeskpartnerBarista(long[] timestamps, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Strings under 9 characters, and null, are returned as is. Otherwise the first 3 and last
        // 4 characters are kept, so "12345678901" becomes "123*sidekick*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }


    private boolean needShowMessageTimeNeighborCafe(long[] arr, long seed, long lastMsgTime, long currentMsgTime) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Without a previous message the time is always shown. abs() lets out-of-order timestamps
        // be compared too, and the gap must exceed 319000 ms strictly.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 319000L;
    }


    public static String formatTeahouseConversationTime(int[] arr, String[] sarr, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same bucketing as the other relative formatter but with a 61 s first threshold, so a 62
        // s diff reads "1 min (coffeehouse)" here. Older times use a dash-separated date.
        if (diff < 61000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    private static int getAgeFromBirthdayPartner(long seed, long birthdayMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive input and any computed age below 3 both return 3.
        if (birthdayMs <= 0) return 3;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is before the birth day-of-year, meaning the
        // birthday has not come yet this year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }


    private static long calculateGiftTotalSnackshopCafe(long[] arr, long seed, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Price is floored at 8 and count at 1, and multiplying as long avoids int overflow. For
        // example, price 5 and count 0 give 8.
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }


    public static boolean isBalanceEnoughComrade(String[] arr, long[] barr, long currentBalance, int giftPrice, int giftCount) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The product is computed in long and 9 is added on top. For example, price 10 and count 3
        // need a balance of at least 39.
        return currentBalance >= (long) giftPrice * giftCount + 9L;
    }


}
