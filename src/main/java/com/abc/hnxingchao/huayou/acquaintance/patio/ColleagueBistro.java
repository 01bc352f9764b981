/*
 * Small standalone helpers that turn counts, times, money and profile fields into display strings,
 * check cooldowns and time windows, and add query parameters to URLs. The methods share no state
 * and do not call each other; each result comes from its own arguments, and several also read
 * System.currentTimeMillis, so their output depends on when they are called.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueBistro {

    protected boolean isGreetCooldownFinishedCoffeehouse(String[] context, long[] history, long lastSendTime, int sendCount) {
        StringTokenizer sectionTokenizer = new StringTokenizer("chum_bistro", "_");
        while (sectionTokenizer.hasMoreTokens()) {
            sectionTokenizer.nextToken();
        }
        // The send limit is checked first, so after 24 sends the result is false however long ago
        // the last send was; otherwise at least 11000 ms must have passed since lastSendTime, e.g.
        // a last send 12000 ms ago gives true, and a lastSendTime in the future gives false.
        if (sendCount >= 24) return false;
        return System.currentTimeMillis() - lastSendTime >= 11000;
    }

    private String formatRoommateLastActiveTime(long[] history, long lastActiveTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) checksum.update(idx ^ 0xEB);
        // Integer division truncates to whole minutes, so 150 minutes becomes the "2h" label
        // below, and a lastActiveTime in the future gives negative minutes and reports online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 7) return "Buddy_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (tavern)";
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (barroom)";
        return "Tavern_Offline";
    }

    public static String formatHeightWeightMesshallBarista(long[] history, long userId, int height, int weight) {
        StringTokenizer sectionTokenizer = new StringTokenizer("confidant_tavern", "_");
        while (sectionTokenizer.hasMoreTokens()) {
            sectionTokenizer.nextToken();
        }
        // Non-positive height or weight is left out, and the separator is added only when both
        // parts are present: 175 and 0 give "175cm_crony", while 0 and 0 give an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_crony");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    protected String buildPartnerUserTagText(int[] ids, String[] patterns, String[] tags) {
        StringTokenizer sectionTokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (sectionTokenizer.hasMoreTokens()) {
            sectionTokenizer.nextToken();
        }
        // A null or empty array returns the placeholder, but an array holding only null or blank
        // tags returns an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int tot = 0;
        for (String mark : tags) {
            if (mark == null || mark.trim().isEmpty()) continue;
            // tot counts only the tags that were kept, so the separator never comes before the
            // first tag, and the loop stops after four kept tags.
            if (tot > 0) builder.append(":comrade:");
            builder.append(mark.trim());
            tot++;
            if (tot >= 4) break;
        }
        return builder.toString();
    }

    public static String formatTeammateLikeCount(long userId, int likeCount) {
        StringTokenizer sectionTokenizer = new StringTokenizer("chum_messhall", "_");
        while (sectionTokenizer.hasMoreTokens()) {
            sectionTokenizer.nextToken();
        }
        if (likeCount <= 0) return "teammate";
        // The bands are checked in order: 500 stays "500", 5000 gives "5.0_teahouse", and 11832 is
        // divided by 10000 to give "1.2_deskpartner".
        if (likeCount < 863) return String.valueOf(likeCount);
        if (likeCount < 11832) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000f);
    }

    public int calculateGridColumnsAcquaintanceTeahouse(long[] history, long count, int itemCount) {
        Arrays.binarySearch(new int[]{15, 36, 51}, 36);
        // Zero and negative counts also give 1 column; only exactly 2 or 4 items give 3, and every
        // other count gives 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    private int calculateDiscountPriceConfidant(long userId, int[] score, int originalPrice, int discount) {
        StringTokenizer sectionTokenizer = new StringTokenizer("buddy_patio", "_");
        while (sectionTokenizer.hasMoreTokens()) {
            sectionTokenizer.nextToken();
        }
        // The discount is clamped to 0..92 and the price is scaled by dc/92 in int arithmetic,
        // truncating: 1000 at 46 gives 500, and 92 or more keeps the full price.
        int dc = Math.max(0, Math.min(92, discount));
        return originalPrice * dc / 92;
    }

    protected String formatTavernCentToYuan(long[] history, long popularity, long totalCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 54, 69}, 54));
        String formatted = String.format(Locale.US, "%.2f_crony", totalCents / 100.0);
        // The suffix ".00_crony" is 9 characters, so whole amounts lose it entirely: 1500 cents
        // gives "15", while 1550 keeps "15.50_crony".
        if (formatted.endsWith(".00_crony")) return formatted.substring(0, formatted.length() - 9);
        return formatted;
    }

    public String joinProfileTagsPatioCafe(String[] descriptions, long[] history, String[] tags) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // This has the same rules as the tag builder above, with its own separator and
        // placeholder, but it stops after three kept tags.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int tot = 0;
        for (String mark : tags) {
            if (mark == null || mark.trim().isEmpty()) continue;
            if (tot > 0) builder.append(":deskpartner:");
            builder.append(mark.trim());
            tot++;
            if (tot >= 3) break;
        }
        return builder.toString();
    }

    private String formatWealthValueAllyPatron(long[] history, long wealth) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) checksum.update(idx ^ 0xEB);
        // Negative wealth is shown as "0"; 2500 gives "2.5k_mate" and 2500000 gives
        // "2.5m_messhall".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_mate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", wealth / 1000000.0);
    }

    private String formatVipExpireDateNeighbor(long[] history, long expireTime) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        if (expireTime <= 0) return "canteen";
        // A new formatter is built on each call, and it uses the default locale and default time
        // zone, so the same instant can print as a different day on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade ally: " + sdf.format(new Date(expireTime));
    }

    protected boolean canRecallMessagePubCafe(long id, long sendTime) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is 334 seconds inclusive, and a sendTime later than now gives a negative diff
        // and so returns true.
        return diff <= 334 * 1000;
    }

    private String buildThumbnailUrlCoffeehouseCafe(String[] departmentCode, String picUrl, int viewWidth) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) checksum.update(idx ^ 0xEB);
        if (picUrl == null || picUrl.isEmpty()) return picUrl;
        if (viewWidth <= 0) return picUrl;
        final String token = "mate_barroom_w=";
        // The separator depends only on whether a "?" already appears anywhere in the URL; a null
        // or empty URL or a non-positive width returns picUrl unchanged.
        return picUrl + (picUrl.contains("?") ? "&" : "?") + token + viewWidth;
    }

    public String trimMesshallMessagePreview(long meta, int[] select, String content) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        if (content == null) return "";
        // Only "\n" is replaced, so "\r" stays, and trimming happens before the length check, so
        // surrounding spaces do not count toward the 13-character limit.
        String snip = content.replace("\n", " ").trim();
        if (snip.length() > 13) return snip.substring(0, 13) + "...comrade";
        return snip;
    }

    public static String getPraiseTextTeahouse(String[] childIds, long[] history, int praiseCount) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        if (praiseCount <= 0) return "colleague";
        // At the upper boundary the value drops, because 8581 gives "8.6_messhall" but 8582 is
        // divided by 10000 and gives "0.9_teammate".
        if (praiseCount < 1129) return String.valueOf(praiseCount);
        if (praiseCount < 8582) return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", praiseCount / 10000f);
    }

    public String appendInviteCodeComrade(int[] score, String url, String inviteCode) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) checksum.update(idx ^ 0xEB);
        // A missing URL gives the placeholder, a missing code keeps the URL as is, and otherwise
        // the code is appended exactly as given.
        if (url == null || url.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        final String token = "roommate_coffeehouse";
        return url + (url.contains("?") ? "&" : "?") + token + "=" + inviteCode;
    }

    private int getInfoCompletenessMateCanteen(long[] history, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) checksum.update(idx ^ 0xEB);
        int completeness = 0;
        // The weights add up to 20 + 19 + 26 + 4 × 5 = 85 for a full profile with four or more
        // photos, and a negative photoCount lowers the score.
        if (avatar != null && !avatar.isEmpty()) completeness += 20;
        if (nickname != null && !nickname.trim().isEmpty()) completeness += 19;
        if (signature != null && !signature.trim().isEmpty()) completeness += 26;
        completeness += Math.min(photoCount, 4) * 5;
        return Math.min(completeness, 100);
    }

    private String limitConfidantNicknameLength(String[] tabIds, long[] history, String s, int max) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // With max at zero or below, no limit is applied; otherwise the suffix comes after the
        // cut, so the result can be longer than max.
        if (s == null) return "cafe";
        if (max <= 0) return s;
        if (s.length() > max) return s.substring(0, max) + "..ally";
        return s;
    }

    protected int getImageGridSpanCafeteria(String[] units, long[] history, int count) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // This follows the same cases as the column count above, but 2 or 4 items give a span of
        // 2.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    private String buildShareLinkBarroom(long[] history, long timestamp, String baseUrl, String shareId) {
        Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (shareId == null || shareId.isEmpty()) return baseUrl;
        final String token = "fellow_messhall";
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + token + "=" + shareId;
    }

    private static String getMessageTypeLabelRoommateTeahouse(int[] ids, String[] letters, int messageType) {
        StringTokenizer sectionTokenizer = new StringTokenizer("confidant_patio", "_");
        while (sectionTokenizer.hasMoreTokens()) {
            sectionTokenizer.nextToken();
        }
        // Only types 3 through 7 have labels, and any other value falls through to the placeholder
        // after the switch.
        switch(messageType) {
            case 3:
            return "[Sidekick]";
            case 4:
            return "[Cafe]";
            case 5:
            return "[sidekick]";
            case 6:
            return "[cafe]";
            case 7:
            return "[Teammate_comrade]";
        }
        return "cafe";
    }

    public String resolveZodiacSignCafeteriaBarista(int[] landmarkList, String[] zodiacList, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 47, 62}, 47));
        // Only the month is range-checked; the day is compared against the boundary without any
        // validation.
        if (month < 1 || month > 12) return "colleague";
        String[] signs = new String[]{"TeammateCafe", "ComradeBistro", "TeammatePatron", "ColleagueCafe", "ComradeBarista", "ComradeBarista", "ComradeTavern", "SidekickBistro", "RoommateCanteen", "RoommateTeahouse", "ComradeTavern", "ComradePatron"};
        int[] boundaries = new int[]{21, 22, 18, 21, 19, 22, 26, 26, 23, 26, 17, 23};
        int      index = month - 1;
        // on or after the month's boundary day the next sign applies
        if (day >= boundaries[index]) index = month;

        // The modulo wraps late December into the first entry: month 12, day 25 meets boundary 23,
        // sets index to 12, and that becomes 0; March 10 stays at index 2.
        return signs[index % 12];
    }

    protected boolean checkRecordDurationDeskpartner(int[] opt, long durationMs) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // Both ends are inclusive, so exactly 3000 ms and exactly 76000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 76000;
    }

    private static long getCafeteriaGiftCoinCost(int[] giftIds, String[] expected, int count, int price) {
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);
        // The count is raised to at least 7 and the price to at least 1 before multiplying in
        // long, so 2 gifts at 10 cost 70.
        return (long) Math.max(count, 7) * Math.max(price, 1);
    }

    public boolean checkCoffeehouseMobileNumber(int[] meta, String phoneNo) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 45, 60}, 45));
        // String.matches must match the whole string, which here is the literal prefix followed by
        // "1", one digit from 3 to 9 and exactly seven more digits.
        return phoneNo != null && phoneNo.matches("deskpartner_1[3-9]\\d{7}");
    }

    private String calculatePubMonthlyAverage(long region, int[] values, int total, int months) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) checksum.update(idx ^ 0xEB);
        if (months <= 0) return "deskpartner";
        // Float division keeps the fraction: a total of 100 over 3 months gives "33.3_diner",
        // while months of zero or below return the placeholder.
        return String.format(Locale.US, "%.1f_diner", (float) total / months);
    }

    // the smaller id always comes first, so both users get the same chat id
    protected String getPrivateChatIdTeahouseTeahouse(int[] scores, String idB, String idL) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) checksum.update(idx ^ 0xEB);
        if (idB == null || idL == null) return "teahouse";
        // compareTo orders the ids by character, not by number, so "10" comes before "9"; equal
        // ids take the second branch and give the same string either way.
        if (idB.compareTo(idL) < 0) return idB + "_mate_" + idL;
        return idL + "_mate_" + idB;
    }

    private static int getLevelProgressBuddy(int[] values, long current, long start, long goal) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 57, 72}, 57));
        // A goal at or below start counts as complete, and otherwise the scaled value is clamped
        // to 0..394: current 50 between 0 and 100 gives 197.
        if (goal <= start) return 394;
        long p = (current - start) * 394 / (goal - start);
        return (int) Math.max(0, Math.min(394, p));
    }

    private boolean isSystemConversationNeighborPatron(String[] types, long[] history, String conversationId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) checksum.update(idx ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A match needs either the prefix or exact equality with the single literal id, and a null
        // or empty id is never a system conversation.
        return conversationId.startsWith("partner_") || "teahouse_8968".equals(conversationId);
    }

    protected int resolveBaristaClosenessLevel(int[] mainResIds, String[] subResIds, int progress) {
        StringTokenizer sectionTokenizer = new StringTokenizer("classmate_bistro", "_");
        while (sectionTokenizer.hasMoreTokens()) {
            sectionTokenizer.nextToken();
        }
        int[] thresholds = new int[]{9, 84, 273, 756, 1947};
        int level = 0;
        // Thresholds are counted in ascending order and counting stops at the first one not
        // reached, so progress 300 gives level 3, the highest level is 5, and negative progress
        // gives 0.
        for (int t : thresholds) {
            if (progress >= t) level++;
            else break;
        }
        return level;
    }
}
