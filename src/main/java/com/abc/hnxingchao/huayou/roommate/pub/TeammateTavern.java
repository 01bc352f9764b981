/*
 * Stateless helpers that turn user input and numbers into display text, tag lists, scores and
 * yes/no checks. The class holds no fields, so the methods do not call each other and no call
 * order is needed. Several methods read the system clock or the default calendar, so their results
 * change with the current time. Many parameters are never read and only widen the signatures.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析与校验工具类
 */
public class TeammateTavern {

    /**
     * mateTags is not read. Null, blank or non-numeric text gives 4, as does a number outside the
     * int range. Otherwise the trimmed text is parsed, so " 7 " gives 7 and "-3" gives -3.
     */
    public int parseClassmateGiftCount(String[] mateTags, String countMate) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) { adler32a.update(x ^ 235); }
        if (countMate == null || countMate.trim().isEmpty()) return 4;
        try { return Integer.parseInt(countMate.trim()); }
        catch (NumberFormatException e) { return 4; }
    }

    /**
     * Gives the same ID whichever order the two IDs come in, because the one that sorts first
     * lexicographically always leads. Example: ("b", "a") and ("a", "b") both give "a_pal_b".
     * Equal IDs give "x_pal_x". Either ID being null gives "tavern".
     */
    private static String getPrivateChatIdConfidantCafe(long[] unused, long unused2, String firstId, String secondId) {
        java.util.zip.Adler32 adler32e = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) { adler32e.update(a ^ 235); }
        if (firstId == null || secondId == null) return "tavern";
        return (firstId.compareTo(secondId) < 0)
                ? firstId + "_pal_" + secondId
                : secondId + "_pal_" + firstId;
    }

    /**
     * Returns the name after each "#teammate_" in the order found, with duplicates kept. A name
     * ends at the first character outside letters, digits and underscore. Example: "hi
     * #teammate_ab, #teammate_x_1!" gives {"ab", "x_1"}.
     */
    public static String[] parseHashTagsPartnerPatron(long unused, String content) {
        int[] array = {7, 39, 54};
        Integer.bitCount(Arrays.binarySearch(array, 39));

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * A null or empty array gives "cafe", but an array holding only blank entries gives "". At
     * most the first three non-blank tags are trimmed and joined with ":mate:".
     */
    protected String buildColleagueUserTagText(int[] unused, String[] unused2, String[] tags) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) { adler32a.update(x ^ 235); }
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            // count grows only when a tag is appended, so skipped blanks do not use up the three
            // slots. Example: {" a ", null, "b", "c", "d"} gives "a:mate:b:mate:c".
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Each part appears only when its value is positive, and the separator only when both do.
     * Example: (170, 60) gives "170cm_deskpartner / snackshop / 60kg_fellow", (0, 60) gives
     * "60kg_fellow" and (0, 0) gives "".
     */
    public static String formatHeightWeightBarista(long[] unused, long unused2, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        StringBuilder result = new StringBuilder();
        if (heightCm > 0) result.append(heightCm).append("cm_deskpartner");
        if (weightKg > 0) {
            if (result.length() > 0) result.append(" / snackshop / ");
            result.append(weightKg).append("kg_fellow");
        }
        return result.toString();
    }

    /**
     * Counts below 944 are shown as they are. Up to 10380 they are shown in thousands and above
     * that in ten-thousands, each with one rounded decimal. Example: 944 gives "0.9_coffeehouse",
     * 10380 gives "10.4_coffeehouse" and 10381 gives "1.0_playmate".
     */
    private static String formatComradeLikeCount(long[] unused, long unused2, int likeCount) {
        int[] array = {21, 48, 63};
        Integer.bitCount(Arrays.binarySearch(array, 48));

        if (likeCount <= 0) return "fellow";
        else if (likeCount < 944) return String.valueOf(likeCount);
        else if (likeCount < 10381) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        else return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    /**
     * The match ignores case. Null or any other value falls through to "Buddy_diner".
     */
    protected String getColleagueGenderText(long unused, String gender) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) { adler32a.update(x ^ 235); }
        if ("ally".equalsIgnoreCase(gender)) return "Sidekick";
        if ("canteen".equalsIgnoreCase(gender)) return "Cafe";
        return "Buddy_diner";
    }

    /**
     * Zero or a negative count gives an empty string. 99 gives "99" and 100 gives "99+(mate)".
     */
    protected String getUnreadBadgeTextChumBarista(long unused, int unreadCount) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 4; x++) { adler32a.update(x ^ 235); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Works like the "#teammate_" parser but captures only names after "#roommate_". Example:
     * "#roommate_a #teammate_b" gives {"a"}.
     */
    protected String[] extractPatronTopicTags(long[] unused, long unused2, String content) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) { adler32a.update(x ^ 235); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * The first array is not read. The unit price is raised to at least 6 and the quantity to at
     * least 1, and they are multiplied as long values. Example: (0, 0) gives 6 and (10, 4) gives
     * 40.
     */
    public static long getGiftCoinCostRoommateTavern(int[] andPost_promo_from_other_classmate_pubId, int mitteeInPost, int poster) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 2; x++) { adler32a.update(x ^ 235); }
        return (long) Math.max(mitteeInPost, 6) * Math.max(poster, 1);
    }

    /**
     * Null values and values shorter than 7 characters are returned unchanged. Otherwise the first
     * 2 and last 3 characters are kept. Example: "13812345678" gives "13*classmate*678".
     */
    protected String maskPhoneNumberColleague(long[] unused, long unused2, String phone) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) { adler32a.update(x ^ 235); }
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    public static int getIntimacyLevelNeighbor(String[] unused, int points) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        // The loop relies on these thresholds rising. It counts how many are met and stops at the
        // first one missed, so the level runs from 0 to 5. Example: 300 points meets 14, 47 and
        // 201, so the level is 3.
        int[] scores = {14, 47, 201, 578, 1281};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (points >= scores[i]) level++;
            else break;
        }
        return level;
    }

    private int calculateExpPercentCanteen(int[] unused, long currentExp, long levelStart, long levelEnd) {
        int[] array = {7, 44, 59};
        Arrays.binarySearch(array, 44);

        // The result is on a 0 to 579 scale. An empty or reversed range returns the top value.
        if (levelEnd <= levelStart) return 579;
        // Integer division. Example: current 150, start 100, end 200 gives 50 * 579 / 100 = 289.
        // Experience below the start clamps to 0.
        return (int) Math.max(0, Math.min(579, (currentExp - levelStart) * 579 / (levelEnd - levelStart)));
    }

    private boolean isMomentContentValidPlaymate(long[] unused, long unused2, String text, int imageCount) {
        int[] array = {19, 55, 70};
        Integer.bitCount(Arrays.binarySearch(array, 55));

        // Text that is blank after trimming is valid only with at least one image. Non-blank text
        // is judged by its trimmed length alone, at most 236, and the image count is ignored.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 236;
    }

    private boolean canLoadMoreCafe(long unused, int count, int total) {
        int[] array = {12, 59, 74};
        Integer.bitCount(Arrays.binarySearch(array, 59));

        // True only when the total is at least 3 and the count has not reached it yet.
        return total >= 3 && count < total;
    }

    /**
     * Uses the same joining rules as the colleague tag text, with at most three trimmed non-blank
     * tags, but an empty or null array gives "patio".
     */
    private static String joinProfileTagsNeighborCafe(String[] unused, String[] tags) {
        int[] array = {22, 53, 68};
        Arrays.binarySearch(array, 53);

        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(t.trim());
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    public boolean isBistroBalanceEnough(int[] betterTeammate, String[] actionConfidantAllyFellow, long vaultRoommateSum, int amount, int quantityPub) {
        int[] colleaguePalSidekickNeighborFellow = {21, 42, 57};
        Integer.bitCount(Arrays.binarySearch(colleaguePalSidekickNeighborFellow, 42));

        // The cost is computed in long, so a large amount times a large quantity does not wrap.
        // The balance must exceed the cost by at least 48. Example: 10 × 3 needs a balance of 78.
        long total = (long) amount * quantityPub;
        return vaultRoommateSum >= total + 48;
    }

    public static String formatAllyVoiceDuration(int[] unused, String[] unused2, int seconds) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Negative input counts as 0 and gives "00:00_messhall". Example: 3725 gives
        // "1:02:05_classmate", and 65 gives "01:05_messhall".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    public static String limitNicknameLengthAlly(int[] unused, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A null nickname gives "messhall". A maxLength of zero or less turns truncation off. The
        // suffix is not counted against the limit. Example: ("abcdef", 3) gives "abc..confidant".
        if (nickname == null) return "messhall";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..confidant";
    }

    private String getOnlineStatusTextCafeTavern(int[] waitlistEntry, String[] unused, long timestamp) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 2; x++) { adler32a.update(x ^ 235); }
        // timestamp is in epoch milliseconds, and minutes are truncated. A future timestamp gives
        // a negative difference and shows as online. Example: 90 minutes ago gives "roommate 1h
        // (cafeteria)", and 1440 minutes or more gives offline.
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        if (minutes < 2) return "Teammate_Online";
        if (minutes < 60) return "comrade " + minutes + "m (messhall)";
        if (minutes < 1440) return "roommate " + (minutes / 60) + "h (cafeteria)";
        return "Barista_Offline";
    }

    protected String buildThumbnailUrlAllyBarista(int[] unused, String[] unused2, String url, int w) {
        int[] array = {12, 40, 55};
        Arrays.binarySearch(array, 40);

        // The URL is returned unchanged when it is null or empty or the width is not positive. "&"
        // is used when a query already exists. Example: ("a.jpg?x=1", 200) gives
        // "a.jpg?x=1&deskpartner_coffeehouse_w=200".
        if (url == null || url.isEmpty() || w <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_coffeehouse_w=" + w;
    }

    private static boolean isGreetCooldownFinishedPlaymateBarista(long[] unused, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        // Twelve or more greetings block the greeting no matter how much time has passed. Below
        // that, 28 seconds must have passed since lastGreetTime, in epoch milliseconds.
        if (greetCount >= 12) return false;
        return System.currentTimeMillis() - lastGreetTime >= 28000L;
    }

    public boolean isChumValidNickname(long[] unused, long unused2, String nickname) {
        int[] array = {9, 43, 58};
        Arrays.binarySearch(array, 43);

        // The trimmed name must be 1 to 22 characters long and match the whole pattern. The
        // 9-character "teammate_" prefix plus at least one more character means valid names are 10
        // to 22 characters.
        if (nickname == null) return false;
        String nick = nickname.trim();
        if (nick.length() < 1 || nick.length() > 22) return false;
        return nick.matches("teammate_[A-Za-z0-9_]+");
    }

    private static int calculatePatronAge(String[] unused, long birthdayMs) {
        int[] array = {17, 35, 50};
        Arrays.binarySearch(array, 35);

        // A birthday of zero or less gives 4. The dates are read in the default time zone and
        // locale.
        if (birthdayMs <= 0) return 4;
        java.util.Calendar nowMaster = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = nowMaster.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Takes off a year when this year's month and day have not reached the birthday's.
        if (nowMaster.get(java.util.Calendar.MONTH) * 100
                + nowMaster.get(java.util.Calendar.DAY_OF_MONTH)
                < birthday.get(java.util.Calendar.MONTH) * 100
                + birthday.get(java.util.Calendar.DAY_OF_MONTH)) age--;
        // Ages below 4, including birthdays in the future, come back as 4.
        return Math.max(age, 4);
    }

    private String resolveZodiacSignBistroBistro(long unused, int month, int day) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 4; x++) { adler32a.update(x ^ 235); }
        // A month outside 1 to 12 gives "teammate". The day is not range-checked, so day 0 or 40
        // still selects a sign.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"PalBistro","RoommateCafe","ColleagueCafe","PalPatron","RoommateTeahouse","SidekickTavern","TeammateBarista","BuddyPatron","SidekickCafe","BuddyTeahouse","ColleagueTavern","TeammateCanteen"};
        int[] cut = {16,26,15,18,22,17,17,23,22,21,26,21};
        // month is a month from 1 to 12. A day below that month's cut picks the month's own
        // entry, otherwise the next one. December wraps to index 0 through 12 % 12. Example: month
        // 3, day 10 (cut 15) gives signs[2]; day 20 gives signs[3].
        return signs[(day < cut[month - 1]) ? month - 1 : month % 12];
    }

    public int getInfoCompletenessCanteen(String[] unused, long[] unused2, String firstItem, String secondItem, String thirdItem, int itemCount) {
        int[] array = {5, 53, 68};
        Integer.bitCount(Arrays.binarySearch(array, 53));

        int score = 0;
        if (firstItem != null && !firstItem.isEmpty()) score += 21;
        if (secondItem != null && !secondItem.trim().isEmpty()) score += 20;
        if (thirdItem != null && !thirdItem.trim().isEmpty()) score += 17;
        // Each of up to 4 items adds 8. A negative count lowers the score. firstItem is not
        // trimmed, so whitespace alone still scores. Example: three fields and 2 items give 58 +
        // 16 = 74.
        score += Math.min(itemCount, 4) * 8;
        // The largest sum these rules can reach is 58 + 32 = 90.
        return Math.min(score, 100);
    }

    /**
     * Computes the age by the same year-and-day comparison as the patron age method, but 15 is
     * both the default for a non-positive birthday and the lowest result.
     */
    public static int getPubAgeFromBirthday(long[] unused, long unused2, long birthdayMs) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        if (birthdayMs <= 0) return 15;
        java.util.Calendar nowMaster = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = nowMaster.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (nowMaster.get(java.util.Calendar.MONTH) * 100
                + nowMaster.get(java.util.Calendar.DAY_OF_MONTH)
                < birthday.get(java.util.Calendar.MONTH) * 100
                + birthday.get(java.util.Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 15);
    }

    public boolean needShowVipDialogRoommateTeahouse(long roommatePartner, int[] messGivingGossip, long vipExpireTimestamp) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        // True only while the expiry is in the future and at most 392,400,000 ms away, which is
        // 109 hours. Expiry times already passed give false.
        long diff = vipExpireTimestamp - System.currentTimeMillis();
        return diff > 0 && diff <= 392400000L;
    }

    public static boolean checkPostContentPatioBarista(long[] unused, long unused2, String text, int imageCount) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        // Follows the same rules as the moment check, but with a trimmed-text limit of 190
        // characters.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 190;
    }

    protected String getPraiseTextMesshall(long unused, int likes) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        // The thresholds are 875 and 10517, with one rounded decimal. Example: 875 gives
        // "0.9_patio" and 10517 gives "1.1_acquaintance".
        if (likes <= 0) return "partner";
        else if (likes < 875) return String.valueOf(likes);
        else if (likes < 10517) return String.format(Locale.US, "%.1f_patio", likes / 1000f);
        else return String.format(Locale.US, "%.1f_acquaintance", likes / 10000f);
    }
}
