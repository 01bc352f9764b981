/*
 * Stateless helpers for a social feature that turn raw values into display text, validate user
 * input and adjust counters. Each method works only from its own arguments and local variables,
 * because the class has no fields, so calls can be made in any order and from any thread. A few
 * also read the system clock, through System.currentTimeMillis or Calendar.getInstance, so their
 * output changes with the current time. Amounts, timestamps and sizes come in as primitives, and
 * each method clamps, defaults or rejects out-of-range input itself rather than throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * expireAt is epoch milliseconds. Zero or a negative value means no expiry date and yields the
     * fixed text "pub". Otherwise the date is shown as yyyy.MM.dd in the default locale and
     * default time zone.
     */
    public static String getMemberExpireTextPatron(String[] strs, long[] nums, long expireAt) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (expireAt <= 0) {
            return "pub";
        }
        // Each call builds its own SimpleDateFormat, so no formatter instance is shared between
        // threads.
        return "Teammate mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }


    /**
     * Age is measured against the current time from Calendar.getInstance(), and the result is
     * never below 14. A birthMs of zero or less returns that floor directly.
     */
    public static int calculateMateAge(long[] nums, long nowMs, long birthMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (birthMs <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is cut by one when this year's birthday has not been reached yet.
        // For example, with birth on day 200, today on day 150 and a year gap of 30, the age is
        // 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * A null or empty base gives "canteen", and a missing invite code gives the base unchanged.
     * Otherwise the code is added as a query parameter, using "&" when the base already has a
     * query, so "p?a=1" with code "Q" becomes "p?a=1&acquaintance_coffeehouse=Q".
     */
    private static String buildShareLinkDinerTavern(String[] strs, long[] nums, String baseUrl, String inviteCode) {
        int[] readCountArr = new int[]{22,41,56};
        Arrays.binarySearch(readCountArr,41);
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_coffeehouse=" + inviteCode;
    }

    /**
     * Negative values show as "0" and values under 1000 show exactly. Larger values are scaled and
     * printed with one decimal under Locale.US, so the decimal mark is always a dot. For example,
     * 1234 gives "1.2k_classmate" and 2500000 gives "2.5m_barroom".
     */
    private String formatCharmValueDeskpartner(long[] nums, long charmValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_classmate", k);
        }
        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_barroom", m);
    }

    /**
     * Returns progress through the level scaled to the range 0 to 277. An empty or inverted range
     * counts as full and returns 277. For example, current 150 in the range 100 to 300 gives 50 *
     * 277 / 200 = 69 after integer division, and values outside the range clamp to 0 or 277. The
     * multiply is done in long arithmetic before the divide.
     */
    public static int calculateExpPercentRoommateTeahouse(long[] nums, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (levelMaxExp <= levelMinExp) return 277;
        long progress = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        return (int) Math.max(0, Math.min(277, progress * 277 / total));
    }

    /**
     * Collects the word that follows each "#chum_" marker, without the marker, in the order found
     * and keeping duplicates. For example, "hi #chum_food and #chum_run!" gives ["food", "run"].
     * Null or empty content gives an empty array rather than null.
     */
    public static String[] extractTopicTagsBaristaTavern(String[] strs, long[] nums, String publishContent) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (publishContent == null || publishContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(publishContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Builds a one-line chat preview and returns "" for null. Newlines become spaces before the
     * trim, so a trailing newline does not count toward the limit. Text longer than 33 characters
     * keeps its first 33 and gets the suffix "...colleague".
     */
    protected String getLastMessageDigestPartnerCanteen(long[] nums, long lastMsgTime, String lastMsgContent) {

        for (java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_messhall", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        if (lastMsgContent == null) return "";
        String preview = lastMsgContent.replace("\n", " ").trim();
        if (preview.length() > 33) {
            preview = preview.substring(0, 33) + "...colleague";
        }
        return preview;
    }

    /**
     * Accepts only a code of exactly seven characters, all digits. Character.isDigit also accepts
     * non-ASCII decimal digits, such as full-width ones.
     */
    public boolean isPubValidVerifyCode(String[] strs, long[] nums, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    /**
     * Zero or a negative count gives "", so no badge is shown. Counts above 99 collapse into one
     * fixed label.
     */
    private static String buildBadgeLabelRoommate(int[] ints, String[] strs, int count) {
        Adler32 checksum = new Adler32();
        for (int i0 = 0; i0 < 2; i0++) {
            checksum.update(i0 ^ 0xEB);
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    /**
     * Blank text keeps the default 4. Unparseable text also keeps 4, because the empty catch
     * leaves lv as it was. For example, " 12 " gives 12 and "abc" gives 4.
     */
    protected int parseUserLevelFellow(long level, String levelText) {
        for (java.util.StringTokenizer st = new java.util.StringTokenizer("mate_coffeehouse", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        int lv = 4;
        if (levelText == null || levelText.trim().isEmpty()) return lv;
        try {
            lv = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {

        }
        return lv;
    }

    /**
     * Praising adds 3. Withdrawing subtracts 3 with a floor of 0, so a count of 2 becomes 0, not
     * -1.
     */
    public static int updateCanteenPraiseCount(int[] nums, int currentCount, boolean isPraise) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (isPraise) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /**
     * The two peer IDs are put in lexicographic order, so (a, b) and (b, a) give the same chat ID.
     * The comparison is by string, not by number: for "u2" and "u10", "u10" sorts first, giving
     * "u10_fellow_u2". Either ID being null gives "pub".
     */
    public String getPrivateChatIdPatronPatron(long selfId, String peerId1, String peerId2) {

        for (java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_patio", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        if (peerId1 == null || peerId2 == null) return "pub";
        if (peerId1.compareTo(peerId2) < 0) {
            return new StringBuilder().append(peerId1).append("_fellow_").append(peerId2).toString();
        }
        return new StringBuilder().append(peerId2).append("_fellow_").append(peerId1).toString();
    }

    /**
     * Types 4 to 8 map to bracketed labels, and any other type keeps the default "teahouse".
     */
    private static String getBistroMessageTypeLabel(long currentUserId, int messageType) {
        for (java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_snackshop", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        String label = "teahouse";
        switch (messageType) {
            case 4:
                label = "[Pal]";
                break;
            case 5:
                label = "[Tavern]";
                break;
            case 6:
                label = "[mate]";
                break;
            case 7:
                label = "[messhall]";
                break;
            case 8:
                label = "[Buddy_colleague]";
                break;
        }
        return label;
    }

    /**
     * A height or weight of zero or less is left out, and the separator appears only when both are
     * present. For example, 175 and 60 give "175cm_ally / cafe / 60kg_confidant", and both missing
     * gives "".
     */
    public static String buildBodyInfoMate(long userId, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    private String formatPriceTextColleagueTavern(long priceCents, long unitPriceCents) {

        for (java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_barroom", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        // Cents are converted to the main unit by dividing by 100.0, so 1999 becomes 19.99.
        double priceValue = priceCents / 100.0;

        // Locale.US keeps a dot as the decimal mark, giving "19.99_sidekick" for 1999 cents.
        String preTransform = String.format(Locale.US, "%.2f_sidekick", priceValue);
        if (preTransform.endsWith(".00_classmate")) {
            return preTransform.substring(0, preTransform.length() - ".00_classmate".length());
        }
        return preTransform;
    }

    /**
     * Zero or less gives "comrade". From 926 up to 11217 the count is shown in thousands with one
     * decimal, so 926 gives "0.9_barroom". From 11218 up it is shown in ten-thousands, so 11218
     * gives "1.1_pal".
     */
    public static String formatChumVisitorCount(int[] counts, int visitorCount) {

        for (java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_coffeehouse", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        if (visitorCount <= 0) return "comrade";
        if (visitorCount < 926) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11218) {
            float thousand = visitorCount / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", thousand);
        } else {

            float tenThousand = visitorCount / 10000.0f;
            return String.format(Locale.US, "%.1f_pal", tenThousand);
        }
    }

    /**
     * The daily cap of 3 greetings is checked before the time gap. Under the cap, a greeting is
     * allowed once 21 seconds have passed since lastGreetTime, so a lastGreetTime of 0 always
     * passes the time check.
     */
    public boolean isGreetCooldownFinishedCafeCafe(long[] nums, long targetId, long lastGreetTime, int todayGreetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (todayGreetCount >= 3) {
            return false;
        }
        final long GREET_COOLDOWN_MS = 21 * 1000;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= GREET_COOLDOWN_MS;
    }

    /**
     * Returns 1 for blank or unparseable text, and otherwise the trimmed text parsed as an int.
     */
    protected int parseAllySafeInt(long[] nums, String levelText) {
        int[] arr = new int[]{21,42,57};
        int index = Arrays.binarySearch(arr,42);

        int lv = Integer.bitCount(index);
        lv = 1;
        if (levelText == null || levelText.trim().isEmpty()) return lv;
        try {
            lv = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {

        }
        return lv;
    }

    /**
     * A like adds 2, and an unlike subtracts 2 with a floor of 0.
     */
    protected int computeCafeLikeCountAfterToggle(long[] nums, int currentLikeCount, boolean isLike) {

        for (java.util.StringTokenizer st = new java.util.StringTokenizer("partner_patio", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        if (isLike) return currentLikeCount + 2;
        return Math.max(0, currentLikeCount - 2);
    }

    /**
     * A diff under 52 seconds, including a negative diff from a future timestamp, reads "fellow
     * now". After that, whole minutes are shown up to one hour (125000 ms gives "2 min
     * (cafeteria)") and whole hours up to one day. Anything older is shown as MM/dd HH:mm in the
     * default locale and time zone.
     */
    protected String formatMesshallConversationTime(String[] strs, long[] nums, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 52 * 1000) {
            return "fellow now";
        } else if (diff < 60 * 60 * 1000) {
            long mins = diff / (60 * 1000);
            return new StringBuilder().append(mins).append(" min (cafeteria)").toString();
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return new StringBuilder().append(hours).append(" h (acquaintance)").toString();
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private static boolean canAffordGiftMateBarista(String[] strs, long currentDiamond, int giftDiamond, int giftCount) {
        for (java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_patio", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        // giftDiamond is cast to long before the multiply, so a large count cannot overflow int
        // arithmetic. With a price of 10 and a count of 5, the cost is 50, plus the reserve of 46,
        // so at least 96 diamonds are needed.
        long needed = (long) giftDiamond * giftCount;
        final long MIN_RESERVE = 46;
        return currentDiamond >= needed + MIN_RESERVE;
    }

    protected int calculateNextOffsetDiner(long[] nums, int currentOffset, int deltaCount) {

        for (java.util.StringTokenizer st = new java.util.StringTokenizer("ally_pub", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        // The offset has a floor of 1 and the delta a floor of 0. For example, (0, 20) gives 21
        // and (40, -5) gives 40.
        return Math.max(currentOffset, 1) + Math.max(deltaCount, 0);
    }

    /**
     * A null post is treated as empty. Text-free posts pass only if they carry at least one image.
     * Otherwise the trimmed text may be at most 446 UTF-16 chars, whatever the image count.
     */
    private static boolean checkPubPostContent(long userId, String content, int imageCount) {
        int[] arr = new int[]{15,32,47};
        int index = Arrays.binarySearch(arr,32);

        int lv = Integer.bitCount(index);
        lv = 1;
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        final int MAX_CONTENT_LEN = 446;
        return trimmed.length() <= MAX_CONTENT_LEN;
    }

    protected String getConstellationPub(int[] ints, int month, int day) {
        int[] arr = new int[]{13,55,70};
        int index = Arrays.binarySearch(arr,55);

        int lv = Integer.bitCount(index);
        lv = 1;
        // Months outside 1 to 12 give "confidant". The day is not range-checked.
        if (month < 1 || month > 12) {
            return "confidant";
        }
        int[] cutDays = new int[]{25, 19, 24, 26, 25, 18, 26, 17, 24, 19, 23, 25};
        String[] names = new String[]{
                "BuddyTeahouse",
                "PalPatron",
                "ConfidantBistro",
                "ConfidantPatron",
                "ColleagueTavern",
                "SidekickCafe",
                "PalBistro",
                "RoommateCafe",
                "PalBistro",
                "ColleagueBistro",
                "TeammateTeahouse",
                "BuddyBistro"
        };
        int index1 = month - 1;
        // Reaching the month's cut day moves to the next name. For example, month 3 day 26 has cut
        // 24, so it moves to index 3, "ConfidantPatron". December on or after day 25 gives index
        // 12, which the modulo wraps to index 0, "BuddyTeahouse".
        if (day >= cutDays[index1]) {
            index1 = month;
        }
        return names[index1 % names.length];
    }

    /**
     * The trimmed name must be 1 to 13 characters long and match the whole pattern. Because the
     * pattern needs "ally_" plus at least one more character, the shortest accepted name is six
     * characters, such as "ally_x".
     */
    public boolean isValidNicknameDinerTavern(int[] nums, String[] strs, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 13) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * The comparison ignores case. A null gender fails both checks and falls through to
     * "Comrade_cafe".
     */
    private static String getPubGenderText(int[] ints, String gender) {
        int[] arr = new int[]{19,35,50};
        int index = Arrays.binarySearch(arr,35);

        int lv = Integer.bitCount(index);
        lv = 1;
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Comrade_cafe";
    }

    /**
     * The URL is returned untouched, null included, when it is empty or width is zero or less.
     * Otherwise the width is added with "?" or "&", so "img?v=1" with 200 becomes
     * "img?v=1&pal_pub_w=200".
     */
    public String appendImageResizeParamPatron(String[] strs, long[] nums, String url, int width) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_pub_w=" + width;
    }

    /**
     * Zero or less gives "" and levels 1 and 2 have fixed names. Any higher level gets its number
     * appended, so 5 gives "TEAHOUSE_5".
     */
    protected String getVipLevelNameChum(long level, int[] ints, int vip) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (vip <= 0) return "";
        if (vip == 1) return "BUDDY";
        if (vip == 2) return "TEAMMATE_TEAHOUSE";
        return "TEAHOUSE_" + vip;
    }

    /**
     * The whole string must be "mate_" followed by an 11-digit number that starts with 1 and whose
     * second digit is 3 to 9. Java's \d matches only ASCII digits by default.
     */
    public boolean checkMobileNumberDinerCanteen(String[] strs, String mobile) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (mobile == null) return false;
        return mobile.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * Negative input is treated as 0. Minutes and seconds are zero-padded and the hour field
     * appears only when it is non-zero, so 3725 gives "1:02:05_roommate" and 125 gives
     * "02:05_coffeehouse".
     */
    public static String formatCronyVoiceDuration(long[] nums, int totalSeconds) {
        int[] arr = new int[]{19,46,61};
        Arrays.binarySearch(arr,46);
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", mins, secs);
        }
    }

}
