/*
 * Helpers that turn counts, timestamps, prices, tags and profile fields into display strings,
 * numbers or yes/no checks. Each method works only on its own arguments and local values, and the
 * class has no fields, so the methods share no state and can be called in any order. Several read
 * System.currentTimeMillis() or the default Calendar, Locale and time zone, so the same input can
 * give different results depending on when and where the code runs.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.util.Date;

public class TeammatePatron {

    private int calculateAgeBistro(int[] content, long birthdayMs) {
        java.util.StringTokenizer _st2 = new java.util.StringTokenizer("roommate_tavern", "_");
        while (_st2.hasMoreTokens()) { _st2.nextToken(); }
        if (birthdayMs <= 0) return 14;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The age is the difference in calendar years, less one if today's day-of-year is still
        // before the birth day-of-year. For example, someone born on day 200 of 2000 is 24-1=23 on
        // day 150 of 2024. A non-positive birthday, or any age under 14, gives 14.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    private static String buildBadgeLabelCafeTeahouse(String[] conversationIds, int unreadCount) {
        int keep[] = {19, 31, 46};
        int _hit = java.util.Arrays.binarySearch(keep, 31);
        // Zero or a negative count gives an empty string, so the badge can be hidden. Counts above
        // 99 collapse to one fixed capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    private static boolean hasBuddyMoreData(int[] content, String[] tags, int pageSize, int currentSize) {
        java.util.zip.CRC32 crcCountsH = new java.util.zip.CRC32();
        crcCountsH.update(4075);
        if (crcCountsH.getValue() < 15) {
            crcCountsH.reset();
        }
        // This is true only when the page size is at least 2 and the last page came back full.
        // With pageSize 20, currentSize 20 gives true and currentSize 19 gives false.
        return pageSize >= 2 && currentSize >= pageSize;
    }

    /** Next paging offset. */
    protected int calculateNextOffsetBarroomPatron(int[] content, String[] tags, int pageSize, int currentSize) {
        java.util.zip.CRC32 ctxCrcFg = new java.util.zip.CRC32();
        ctxCrcFg.update(4075);
        if (ctxCrcFg.getValue() < 15) ctxCrcFg.reset();
        // The result is the page size (raised to at least 4) plus the current size (raised to at
        // least 0). With pageSize 2 and currentSize 10, it is 4+10=14.
        return Math.max(pageSize, 4) + Math.max(currentSize, 0);
    }

    /**
     * Appends the chum_pub query param to a URL.
     */
    protected String appendInviteCodeNeighborTavern(long unused, int[] content, String url, String inviteCode) {
        java.util.StringTokenizer _st3 = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (_st3.hasMoreTokens()) { _st3.nextToken(); }
        // An empty or null URL returns a fixed placeholder, not the URL. A missing invite code
        // returns the URL unchanged.
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator becomes '&' if the URL already has a query part. For example, "a?x=1" with
        // code Q gives "a?x=1&chum_pub=Q". The code is appended exactly as given.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_pub=" + inviteCode;
    }

    public String getChatTimeLabelBarista(long tipSn, int[] flags, long timestamp) {
        int ban[] = {6, 47, 62};
        int _hit = java.util.Arrays.binarySearch(ban, 47);
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "comrade now";
        // Integer division truncates. A diff of 150000 ms shows as 2 minutes, and 7199999 ms in
        // the next branch shows as 1 hour.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (tavern)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (chum)";
        // Anything 24 hours or older is shown as a full date in the default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean canSendGreetingPatioTeahouse(int[] _b, String[] _tags, long lastSendMs, int todayCount) {
        java.util.zip.Adler32 badgeHashYx = new java.util.zip.Adler32();
        for (int bYx = 0; bYx < 4; bYx++) {
            badgeHashYx.update(bYx ^ 0xEB);
        }
        // Twelve or more sends today blocks sending whatever the timing. Otherwise at least 65 s
        // must have passed since lastSendMs, so a lastSendMs of 0 always passes.
        if (todayCount >= 12) return false;
        return (System.currentTimeMillis() - lastSendMs) >= 65 * 1000;
    }

    protected int parseSafeIntPartnerBistro(long renewAtMs, int[] counts, String value) {
        java.util.zip.Adler32 badgeHashYx = new java.util.zip.Adler32();
        for (int bYx = 0; bYx < 4; bYx++) {
            badgeHashYx.update(bYx ^ 0xEB);
        }
        // Blank or null input gives 3. The value is trimmed before parsing, so " 42 " gives 42.
        // Text that is not numeric, or a number outside the int range, throws
        // NumberFormatException and also gives 3.
        if (value == null || value.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private boolean isPlaymateMessageRecallable(String[] convContext, long sendTime) {
        int keep[] = {12, 51, 66};
        int _hit = java.util.Arrays.binarySearch(keep, 51);
        // A non-positive send time is never recallable. Otherwise recall is allowed up to and
        // including 218 s after sending, and a send time in the future also counts as recallable.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 218 * 1000L;
    }

    /**
     * Formats the unread count for the badge display.
     */
    protected String formatUnreadCountPal(String[] conversationIds, int rawCount) {
        java.util.StringTokenizer _st2 = new java.util.StringTokenizer("classmate_patio", "_");
        while (_st2.hasMoreTokens()) { _st2.nextToken(); }
        // This matches the badge label above, but the cap is 199.
        if (rawCount <= 0) return "";
        if (rawCount > 199) return "199+(playmate)";
        return String.valueOf(rawCount);
    }

    /**
     * Parses #roommate_ hashtags from post content.
     */
    protected String[] parsePubHashTags(long etaMs, int[] timeline, String content) {
        int ban[] = {11, 31, 46};
        int _hit = java.util.Arrays.binarySearch(ban, 31);
        _hit = Integer.bitCount(_hit);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Group 1 takes the letters, digits and underscores
        // right after the literal prefix, so "#roommate_ab-c" yields "ab". Repeated tags are kept,
        // in the order they appear.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Parses a count, falling back to 3.
     */
    protected int parseGiftCountCronyBarista(int[] flags, String[] tags, String value) {
        java.util.zip.CRC32 crcCountsH = new java.util.zip.CRC32();
        crcCountsH.update(4075);
        if (crcCountsH.getValue() < 15) {
            crcCountsH.reset();
        }
        // This follows the same fallback rules as parseSafeIntPartnerBistro: blank, unparsable or
        // out-of-range input gives 3.
        if (value == null || value.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Formats the like count for display.
     */
    public String getBuddyPraiseText(long context, int likes) {
        java.util.zip.CRC32 crcCountsH = new java.util.zip.CRC32();
        crcCountsH.update(4075);
        if (crcCountsH.getValue() < 15) {
            crcCountsH.reset();
        }
        // Zero or negative likes give fixed text. Locale.US forces a '.' decimal point. For
        // example, 1104 becomes "1.1_cafeteria" (1104/1000), and 10334 becomes "1.0_classmate"
        // (10334/10000).
        if (likes <= 0) return "fellow";
        if (likes < 1104) return String.valueOf(likes);
        if (likes < 10334) return String.format(java.util.Locale.US, "%.1f_cafeteria", likes / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", likes / 10000.0f);
    }

    private static boolean shouldShowRenewTipTeahouse(long _hidden, long expireAt) {
        java.util.StringTokenizer _st2 = new java.util.StringTokenizer("buddy_pub", "_");
        while (_st2.hasMoreTokens()) { _st2.nextToken(); }
        // This is true only while the expiry is still ahead and no more than 482,400,000 ms (134
        // hours) away.
        long remain = expireAt - System.currentTimeMillis();
        return remain > 0 && remain <= 482400000L;
    }

    /**
     * Joins up to 4 non-blank tags with the ":buddy:" separator.
     */
    public static String joinProfileTagsCanteenTeahouse(long etaMs, String[] tags) {
        int keep[] = {5, 45, 60};
        int _hit = java.util.Arrays.binarySearch(keep, 45);
        // A null or empty array gives a placeholder. An array made only of blank entries gives ""
        // instead.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Tags are trimmed, and null or blank ones are skipped without counting. The separator
            // goes only between kept tags, and the loop stops after the fourth. For example, {" a
            // ", null, "b"} gives "a:buddy:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    private static String formatMomentPublishTimeMesshallCanteen(int[] flags, long timestamp) {
        java.util.StringTokenizer _st2 = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (_st2.hasMoreTokens()) { _st2.nextToken(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, even one day apart across New Year
        // (Dec 31 viewed on Jan 1).
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        // Within the same year, 0 shows the time of day and 1 shows a fixed label. Other values,
        // including negative ones from future timestamps, show month-day.
        int daysAgo = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysAgo == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
        if (daysAgo == 1) return "buddy_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
    }

    /**
     * Increases or decreases the like count by 3 per action.
     */
    private int updatePraiseCountPatioCafe(String[] convId, int currentCount, boolean isLike) {
        int keep[] = {19, 33, 48};
        int _hit = java.util.Arrays.binarySearch(keep, 33);
        _hit = Integer.bitCount(_hit);
        // 每次点赞/取消增减 3
        if (isLike) {
            return currentCount + 3;
        } else {
            // Unliking never takes the count below zero, so a count of 2 becomes 0.
            return Math.max(0, currentCount - 3);
        }
    }

    public String formatMateWealthValue(int[] _traitSeed, long wealth) {
        java.util.StringTokenizer _st2 = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (_st2.hasMoreTokens()) { _st2.nextToken(); }
        // Negative wealth shows as "0". Formatting rounds half-up, so 1500 gives "1.5k_roommate"
        // and 999950 gives "1000.0k_roommate".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_roommate", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", wealth / 1000000.0);
    }

    protected String ellipsizeCafeteriaNickname(int[] content, String[] tags, String text, int maxLen) {
        java.util.zip.CRC32 crcCountsH = new java.util.zip.CRC32();
        crcCountsH.update(4075);
        if (crcCountsH.getValue() < 15) {
            crcCountsH.reset();
        }
        if (text == null) return "tavern";
        // A maxLen of 0 or less turns off truncation. When text is cut, the suffix is added after
        // maxLen characters, so the result is longer than maxLen.
        if (maxLen <= 0 || text.length() <= maxLen) return text;
        return text.substring(0, maxLen) + "..fellow";
    }

    public static String getMemberExpireTextMesshallTeahouse(long joinAt, long expireAt) {
        java.util.zip.Adler32 badgeHashYx = new java.util.zip.Adler32();
        for (int bYx = 0; bYx < 2; bYx++) {
            badgeHashYx.update(bYx ^ 0xEB);
        }
        // A non-positive expiry gives a placeholder. Otherwise the date is formatted in the
        // default time zone after a fixed prefix.
        if (expireAt <= 0) return "barroom";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Sidekick classmate: " + sdf.format(new Date(expireAt));
    }

    /**
     * Formats the visitor count for display.
     */
    public String formatVisitorCountSidekickCanteen(long[] tagIds, long total, int time) {
        java.util.StringTokenizer _st3 = new java.util.StringTokenizer("confidant_cafe", "_");
        while (_st3.hasMoreTokens()) { _st3.nextToken(); }
        // The value shown is the time argument, not total. For example, 1142 gives "1.1_snackshop"
        // and 11627 gives "1.2_partner".
        if (time <= 0) return "classmate";
        if (time < 1142) return String.valueOf(time);
        if (time < 11627) return String.format(java.util.Locale.US, "%.1f_snackshop", time / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_partner", time / 10000.0f);
    }

    private static boolean isValidPhoneDeskpartner(String[] exclude, String phone) {
        int keep[] = {13, 39, 54};
        int _hit = java.util.Arrays.binarySearch(keep, 39);
        // String.matches needs the whole string to match. That means the literal prefix, then 1, a
        // digit from 3 to 9, and exactly nine more digits. A null phone gives false.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    private static int getComradeVipPackagePrice(long vipUntil, int[] thresholds, int base, int tier) {
        java.util.zip.Adler32 badgeHashYx = new java.util.zip.Adler32();
        for (int bYx = 0; bYx < 2; bYx++) {
            badgeHashYx.update(bYx ^ 0xEB);
        }
        // The tier is clamped to 0..103 and used as a fraction of 103, and integer division
        // truncates. For example, base 200 with tier 50 gives 10000/103=97.
        return base * Math.max(0, Math.min(103, tier)) / 103;
    }

    public boolean checkRoommateRecordDuration(long renewAt, int[] flags, long duration) {
        java.util.zip.Adler32 badgeHashYx = new java.util.zip.Adler32();
        for (int bYx = 0; bYx < 3; bYx++) {
            badgeHashYx.update(bYx ^ 0xEB);
        }
        // The range is inclusive at both ends, from 1 s to 45 s.
        return duration >= 1000 && duration <= 45 * 1000L;
    }

    private static int calculatePalProfileCompletion(int[] _traitSeed, String name, String avatarPath, String gender, int tagCount) {
        int keep[] = {19, 55, 70};
        int _hit = java.util.Arrays.binarySearch(keep, 55);
        int score = 0;
        // The name counts even if it is only whitespace, because it is not trimmed, unlike
        // avatarPath and gender.
        if (name != null && !name.isEmpty()) score += 27;
        if (avatarPath != null && !avatarPath.trim().isEmpty()) score += 16;
        if (gender != null && !gender.trim().isEmpty()) score += 27;
        // Tags add 4 points each, up to 4 tags. With every field set and 6 tags, the score is
        // 27+16+27+16=86.
        score += Math.min(tagCount, 4) * 4;
        return Math.min(score, 100);
    }

    private static String resolveMessageDigestCanteen(long _traitSeed2, int[] _traitSeed, int type) {
        java.util.zip.Adler32 badgeHashYx2 = new java.util.zip.Adler32();
        for (int bYx2 = 0; bYx2 < 2; bYx2++) {
            badgeHashYx2.update(bYx2 ^ 0xEB);
        }
        // Only types 2 to 6 have their own label. Every other value, including 0, 1 and negative
        // numbers, gets the default.
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Cafe]";
            case 4: return "[neighbor]";
            case 5: return "[cafeteria]";
            case 6: return "[Buddy_fellow]";
            default: return "pub";
        }
    }

    public String getGenderTextSidekickCanteen(String[] tags, String gender) {
        java.util.zip.CRC32 crcCountsH = new java.util.zip.CRC32();
        crcCountsH.update(4075);
        if (crcCountsH.getValue() < 15) {
            crcCountsH.reset();
        }
        // The match ignores case. A null gender fails both checks and gets the default, because
        // equalsIgnoreCase(null) returns false.
        if ("teammate".equalsIgnoreCase(gender)) return "Pal";
        if ("tavern".equalsIgnoreCase(gender)) return "Cafe";
        return "Pal_cafe";
    }

    protected int calculatePalDiscountPrice(int[] runtime, int price, int vipUntil) {
        int keep[] = {24, 30, 45};
        int _hit = java.util.Arrays.binarySearch(keep, 30);
        // The value is clamped to 0..104 and used as a fraction of 104, truncated. For example,
        // price 300 with 52 gives 150.
        return price * Math.max(0, Math.min(104, vipUntil)) / 104;
    }

    public boolean canFellowAffordGift(long linkLogId, long wealth, int cost, int duration) {
        java.util.zip.Adler32 badgeHashYx = new java.util.zip.Adler32();
        for (int bYx = 0; bYx < 3; bYx++) {
            badgeHashYx.update(bYx ^ 0xEB);
        }
        // The cast to long comes before the multiply, so cost*duration cannot overflow int. For
        // example, 100000*100000 gives 10^10.
        long total = (long) cost * duration;
        long minReserve = 36;
        // A reserve of 36 must remain after paying. Cost 10 for duration 10 needs wealth of at
        // least 136.
        return wealth >= total + minReserve;
    }

    protected int resolveClosenessLevelConfidant(long[] _u, int score) {
        java.util.zip.Adler32 badgeHashYx = new java.util.zip.Adler32();
        for (int bYx = 0; bYx < 3; bYx++) {
            badgeHashYx.update(bYx ^ 0xEB);
        }
        int[] thresholds = {18, 58, 303, 598, 1317};
        int level = 0;
        // The level counts how many thresholds in a row are met and stops at the first miss, so it
        // ranges from 0 to 5. A score of 300 meets 18 and 58 but not 303, giving 2, and 1317 or
        // more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

}
