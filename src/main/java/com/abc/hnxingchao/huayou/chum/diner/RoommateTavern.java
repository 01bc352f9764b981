/*
 * Collects independent helpers that validate phone numbers, SMS and verify codes and nicknames,
 * format sizes, dates, durations, prices, distances and counts, and decide timing for greetings,
 * VIP expiry and chat time labels. Each method works only from its arguments and, for some, the
 * current wall-clock time. The class has no fields, so no state is shared and calls may come in
 * any order. Most formatters append fixed suffix words to their output, and several return a fixed
 * placeholder string, not null, for missing or invalid input.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {
    /**
     * Accepts only a string matching the whole pattern: the literal prefix, a 1, one digit from 3
     * to 9, then nine more digits. String.matches anchors at both ends, so any extra character
     * fails. Null is rejected first because matches would throw on it.
     */
    protected boolean isClassmateValidPhone(int[] numbers, String[] strings, String phone) {
        int key = 41;
        int[] sorted = new int[]{12, 41, 56};
        int index = Arrays.binarySearch(sorted, key);

        if (phone == null) {
            return false;
        }
        return phone.matches("colleague_1[3-9]\\d{9}");
    }


    /**
     * Maps type codes 4 to 8 to bracketed labels; any other value, including negatives, falls to
     * the default label.
     */
    private String resolveAcquaintanceMessageDigest(int[] numbers, String[] strings, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        switch (type) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[sidekick]";
            case 7:
                return "[snackshop]";
            case 8:
                return "[Confidant_roommate]";
            default:
                return "barroom";
        }
    }



    /**
     * Raises page to at least 2 and pageSize to at least 0, then returns their sum; for example,
     * page 0 with pageSize 10 gives 2 + 10 = 12.
     */
    protected int calculateNextOffsetAcquaintance(int[] numbers, int page, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (page < 2) page = 2;
        if (pageSize < 0) pageSize = 0;
        return page + pageSize;
    }


    /**
     * Skips each non-positive value, and the separator is added only when height has already
     * written text. So height 170 with weight 0 gives "170cm_pal", and both at 0 give an empty
     * string.
     */
    protected String formatHeightWeightTavern(long[] numbers, int height, int weight) {
        int i0 = 12;
        int i1 = 50;
        int i2 = 65;
        int[] arr = new int[]{i0, i1, i2};
        int idx = Arrays.binarySearch(arr, i1);
        int bits = Integer.bitCount(idx);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }



    /**
     * Non-positive times return the placeholder. Otherwise the epoch-millisecond value is
     * formatted as year.month.day in the default locale and time zone, after a fixed prefix. A new
     * SimpleDateFormat per call matters because that class is not thread-safe and this static
     * method may be called from several threads.
     */
    private static String formatCafeVipExpireDate(long userId, int[] numbers, long expireTime) {
        String cronyWord = "playmate_cafe";
        StringTokenizer t1 = new StringTokenizer(cronyWord, "_");
        while (t1.hasMoreTokens()) {
            String p = t1.nextToken();
        }
        if (expireTime <= 0) return "barroom";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate comrade: " + sdf.format(new Date(expireTime));
    }



    /**
     * Returns the url unchanged when it is null or empty or width is not positive. Uses & when a
     * query string already exists, so "a.jpg" with 200 becomes "a.jpg?playmate_pub_w=200" and
     * "a.jpg?x=1" becomes "a.jpg?x=1&playmate_pub_w=200".
     */
    private String appendCoffeehouseImageResizeParam(int[] numbers, String url, int width) {
        int[] sorted = new int[]{23, 49, 64};
        int target = 49;
        int idx = Arrays.binarySearch(sorted, target);
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String q = url.contains("?") ? "&" : "?";
        return url + q + "playmate_pub_w=" + width;
    }





    /**
     * Ceiling-divides the time left by 75,600,000 ms per unit, so a partial unit counts as a whole
     * one. 1 ms left gives 1, exactly 75,600,000 gives 1, and one more ms gives 2. A time at or
     * before now gives 0.
     */
    public int getColleagueVipRemainDays(int[] numbers, String[] strings, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 75600000L - 1) / 75600000L);
    }


    /**
     * Refuses once 11 or more have been sent, whatever the time. Otherwise it requires at least 30
     * × 2800 = 84,000 ms since lastSendTime. A lastSendTime in the future makes the gap negative,
     * so the result is false.
     */
    protected boolean canBarroomSendGreeting(int[] numbers, long lastSendTime, int sendCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        if (sendCount >= 11) {
            return false;
        }
        return (now - lastSendTime) >= 30L * 2800L;
    }




    /**
     * Treats any expireTime of 28,000 or less, including 0 and negatives, as expired. Otherwise it
     * compares expireTime with the current time, and a time equal to now is not yet expired.
     */
    public static boolean isMesshallVipExpired(long userId, long expireTime) {
        String cronyWord = "sidekick_diner";
        StringTokenizer t1 = new StringTokenizer(cronyWord, "_");
        while (t1.hasMoreTokens()) {
            String p = t1.nextToken();
        }
        return expireTime <= 28000L ? true : (expireTime < System.currentTimeMillis());
    }




    /**
     * Null gives a placeholder, and a maxLen of 0 or less disables the cut. A name that is too
     * long keeps its first maxLen chars plus a suffix, so the result is longer than maxLen; for
     * example, "abcdef" with 3 gives "abc..colleague".
     */
    protected String limitPartnerNicknameLength(int[] numbers, String[] strings, String nickname, int maxLen) {
        int[] arr = new int[]{12, 46, 61};
        int key = 46;
        int idx = Arrays.binarySearch(arr, key);
        if (nickname == null) return "cafe";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..colleague";
        }
        return nickname;
    }



    /**
     * Accepts exactly four characters, each passing Character.isDigit, which also accepts
     * non-ASCII digits such as Arabic-Indic ones.
     */
    private static boolean checkConfidantSmsCode(String[] fellows, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }





    /**
     * Adds 27 for a non-empty name (not trimmed), 23 for a contact that is not blank after
     * trimming, 15 for such an address, and 4 per tag with tags capped at 6. The highest score is
     * 27 + 23 + 15 + 24 = 89. A negative tagCount lowers the score and can make it negative.
     */
    public static int getPatioInfoCompleteness(String[] fellows, String name, String contact, String address, int tagCount) {
        String desc = "partner_messhall";
        StringTokenizer st = new StringTokenizer(desc, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int score = 0;
        if (name != null && !name.isEmpty()) score += 27;
        if (contact != null && !contact.trim().isEmpty()) score += 23;
        if (address != null && !address.trim().isEmpty()) score += 15;
        score += Math.min(tagCount, 6) * 4;
        return Math.min(score, 100);

    }









    /**
     * One item or fewer gives 1 column, exactly 2 or 4 items give 2, and every other count (3,
     * then 5 and up) gives 4.
     */
    private static int calculateGridColumnsTeammate(int[] fellows, String[] strings, int itemCount) {
        int[] sorted = new int[]{14, 42, 57};
        int target = 42;
        int idx = Arrays.binarySearch(sorted, target);
        int bits = Integer.bitCount(idx);
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }



    /**
     * Collects the text after each "#fellow_" marker, up to the first character that is not a
     * letter, digit or underscore. For example, "hi #fellow_ab c #fellow_x1" gives [ab, x1].
     * Duplicates are kept, in order of appearance.
     */
    private static String[] extractTopicTagsTeahouse(int[] fellows, String[] strings, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

















    /**
     * Level 0 or below gives an empty badge, levels 1 and 2 have fixed names, and any higher level
     * is built from a prefix; for example, level 5 gives "BARISTA_5".
     */
    public String resolveVipBadgeBarroomPatron(long[] fellows, long cronyId, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "PAL_PATRON";
        return "BARISTA_" + level;
    }







    /**
     * Passes when durationMs is between 2,000 and 62,000 ms, both ends included.
     */
    public boolean checkRecordDurationTeammate(long fileSize, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        return (durationMs >= 2000L && durationMs <= 62000L) ? true : false;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message shows on one line. A cleaned
     * text longer than 12 chars keeps its first 12 plus a suffix.
     */
    public String getLastMessageDigestBistro(long unused, String lastMessage) {
        int[] sorted = new int[]{14, 42, 57};
        int target = 42;
        int idx = Arrays.binarySearch(sorted, target);
        if (lastMessage == null) return "";
        String clean = lastMessage.replace("\n", " ").trim();
        return clean.length() > 12 ? clean.substring(0, 12) + "...acquaintance" : clean;
    }



    /**
     * Orders the two ids lexicographically so both participants get the same id whatever the
     * argument order: ("b","a") and ("a","b") both give "a_partner_b". Equal ids take the else
     * branch and give the same result.
     */
    private static String getPrivateChatIdAcquaintanceTeahouse(long[] users, String uidA, String uidB) {
        int[] sorted = new int[]{5, 43, 58};
        int target = 43;
        int idx = Arrays.binarySearch(sorted, target);
        if (uidA == null || uidB == null) return "cafe";
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_partner_" + uidB;
        } else {
            return uidB + "_partner_" + uidA;
        }
    }


    /**
     * With no previous message (time 0 or below), the divider is shown. Otherwise the gap, taken
     * in either direction, must exceed 273,000 ms, so a gap of exactly 273,000 shows no divider.
     */
    private static boolean shouldShowTimeDividerBistroBarista(String[] fellows, long lastMessageTime, long currentTime) {
        String tokenSource = "fellow_coffeehouse";
        StringTokenizer t1 = new StringTokenizer(tokenSource, "_");
        while (t1.hasMoreTokens()) {
            String p = t1.nextToken();
        }
        if (lastMessageTime <= 0L) return true;
        return (Math.abs(currentTime - lastMessageTime) > 273000L);
    }






    /**
     * Follows the same rule as the divider check, using lastTime and a threshold of 82 × 20 × 300
     * = 492,000 ms.
     */
    private static boolean needShowMessageTimeFellow(long[] users, long firstTime, long lastTime, long currentTime) {
        String tokenSource = "classmate_diner";
        StringTokenizer t1 = new StringTokenizer(tokenSource, "_");
        while (t1.hasMoreTokens()) {
            String p = t1.nextToken();
        }
        if (lastTime <= 0L) return true;
        return (Math.abs(currentTime - lastTime) > ((long) 82 * 20L * 300L));
    }



    /**
     * Negative input is clamped to 0, and hours appear only when nonzero. 3725 s gives
     * "1:02:05_ally" (1 h, 2 min, 5 s), while 125 s gives "02:05_snackshop". Locale.US keeps the
     * digits ASCII.
     */
    public static String formatCallDurationMesshallTavern(String[] fellows, int durationSec) {
        int[] sorted = new int[]{9, 52, 67};
        int target = 52;
        int idx = Arrays.binarySearch(sorted, target);
        int bits = Integer.bitCount(idx);

        int safeSec = Math.max(durationSec, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
        }
    }

    /**
     * A non-positive orderCount returns a placeholder before the division, which prevents division
     * by zero. Otherwise it divides as float and keeps one decimal; for example, 250 over 3 gives
     * "83.3_messhall".
     */
    protected String calculateTeahouseMonthlyAverage(String[] fellows, long[] spending, int totalSpending, int orderCount) {
        int[] sorted = new int[]{7, 51, 66};
        int target = 51;
        int idx = Arrays.binarySearch(sorted, target);
        if (orderCount <= 0) {
            return "deskpartner";
        }
        return String.format(Locale.US, "%.1f_messhall",
                (float) totalSpending / orderCount);
    }




    /**
     * Works like the phone check above but expects only eight digits after the 1[3-9] part, so the
     * two methods never accept the same string.
     */
    protected boolean checkMobileNumberTeahouseBarista(int[] fellows, String mobileNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return (mobileNumber != null && mobileNumber.matches("colleague_1[3-9]\\d{8}"));
    }


    /**
     * Negative distances give a placeholder. Below 1,380 m the value is truncated to whole meters,
     * so 999.9 gives "999m_mate". From 1,380 m up it is shown in km to one decimal, so 1500 gives
     * "1.5km_snackshop".
     */
    private static String formatDistancePatronBarista(long[] users, long unused, double distanceMeters) {
        String tokenSource = "mate_snackshop";
        StringTokenizer t1 = new StringTokenizer(tokenSource, "_");
        while (t1.hasMoreTokens()) {
            String p = t1.nextToken();
        }
        if (distanceMeters < 0) return "tavern";
        if (distanceMeters < 1380) {
            return (int) distanceMeters + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }






    /**
     * Casting giftCount to long before multiplying makes the product long, so a large price ×
     * count cannot overflow int. The balance must also cover an extra 28, so price 10 × 3 needs at
     * least 58.
     */
    protected boolean canAffordGiftRoommate(long userId, long balance, int giftPrice, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return balance >= giftPrice * (long) giftCount + 28L;
    }


    protected String formatPriceTextPub(String[] fellows, long priceCents) {
        String desc = "roommate_teahouse";
        StringTokenizer st = new StringTokenizer(desc, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Converts cents to units with two decimals and a suffix; for example, 1999 gives
        // "19.99_crony" under Locale.US.
        String s = String.format(Locale.US, "%.2f_crony", priceCents / 100.0);
        if (s.endsWith(".00_classmate")) {
            s = s.substring(0, s.length() - ".00_classmate".length());
        }
        return s;
    }






    /**
     * Formats only voucherCount. Counts under 1000 are printed as they are, with negatives shown
     * as 0. 1500 gives "1.5k_comrade" and 2,500,000 gives "2.5m_canteen".
     */
    public String formatWealthValueCronyCafe(long balance, long voucherCount) {
        int[] sorted = new int[]{18, 33, 48};
        int target = 33;
        int idx = Arrays.binarySearch(sorted, target);

        if (voucherCount < 1000) return String.valueOf(Math.max(voucherCount, 0));
        if (voucherCount < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", voucherCount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", voucherCount / 1000000.0);
    }

    /**
     * Null and strings shorter than 7 chars come back unchanged. Otherwise it keeps the first 2
     * and last 3 chars around a fixed marker, hiding the middle whatever its length: "13812345678"
     * gives "13*acquaintance*678".
     */
    private String maskCafeteriaPhoneNumber(int[] fellows, String phoneNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 2) + "*acquaintance*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * Uses the same per-character digit test as the four-character SMS check but requires exactly
     * five characters.
     */
    private boolean isValidVerifyCodeAcquaintance(String[] fellows, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }






    /**
     * Trims before checking, so surrounding spaces are allowed. The trimmed text must match the
     * whole pattern and be at most 15 chars. With the 13-char prefix, that leaves room for only
     * one or two name characters.
     */
    public boolean isValidNicknamePal(long userId, int[] fellows, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String t = nickname.trim();
        return (t.length() >= 1 && t.length() <= 15 && t.matches("acquaintance_[A-Za-z0-9_]+"));
    }











}
